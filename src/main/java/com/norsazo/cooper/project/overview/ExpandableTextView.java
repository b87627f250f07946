/*
 * Text view that shows at most trimLength characters plus an ellipsis, and the full text once
 * toggled. setText stores the full text, returns to the contracted form and works out whether
 * trimming applies. toggleTextArea flips the shown form without touching the stored text. The
 * listener hears the trim flag only when it changes, and gets a contracted or expanded event after
 * every setText or toggle.
 */
package com.norsazo.cooper.project.overview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norsazo.cooper.R;

/**
 * Shows a text trimmed to trimLength characters with an ellipsis until it is expanded.
 */
public class ExpandableTextView extends TextView {

    private static final int DEFAULT_TRIM_LENGTH = 120;
    private static final String ELLIPSIS = "\u2026";

    public interface OnExpandedChangeListener {
        void onExpanded();

        void onContracted();

        void onShouldBeTrimmedChanged(boolean shouldBeTrimmed);
    }

    private CharSequence originalText;
    private boolean expanded;
    private boolean shouldBeTrimmed;
    private int trimLength = DEFAULT_TRIM_LENGTH;
    private OnExpandedChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            trimLength = a.getInt(R.styleable.ExpandableTextView_trimLength, DEFAULT_TRIM_LENGTH);
            a.recycle();
        }
        // Field initializers such as trimLength run only after the TextView constructor, which
        // already passed the layout text through the setText override; calling it again measures
        // that text against the real trimLength.
        setText(originalText);
    }

    public void setOnChangeListener(OnExpandedChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            // Replays the current state at once, so a newly attached listener starts in sync
            // without waiting for the next change.
            listener.onShouldBeTrimmedChanged(shouldBeTrimmed);
            if (expanded) {
                listener.onExpanded();
            } else {
                listener.onContracted();
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        expanded = false;
        // Example: with trimLength 120, a 121-character text is trimmed to 120 characters plus the
        // ellipsis, while exactly 120 characters are shown whole.
        boolean trimmed = text != null && text.length() > trimLength;
        super.setText(displayedText(), type);
        if (trimmed != shouldBeTrimmed) {
            shouldBeTrimmed = trimmed;
            if (listener != null) {
                listener.onShouldBeTrimmedChanged(trimmed);
            }
        }
        // Sent on every setText because expanded was just reset to false.
        if (listener != null) {
            listener.onContracted();
        }
    }

    public void toggleTextArea() {
        // Text short enough to show whole cannot expand, so toggling it does nothing and sends no
        // event.
        if (!shouldBeTrimmed) {
            return;
        }
        expanded = !expanded;
        super.setText(displayedText(), BufferType.NORMAL);
        if (listener != null) {
            if (expanded) {
                listener.onExpanded();
            } else {
                listener.onContracted();
            }
        }
    }

    private CharSequence displayedText() {
        if (originalText == null || expanded || originalText.length() <= trimLength) {
            return originalText;
        }
        return originalText.subSequence(0, trimLength) + ELLIPSIS;
    }
}
