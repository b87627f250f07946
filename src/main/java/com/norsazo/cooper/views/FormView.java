/*
 * Base of the form fields. It inflates the subclass's layout into a vertical LinearLayout, reads
 * the title attribute and redraws the title whenever the optional or valid flag changes.
 * Subclasses supply getValue and call notifyFinishedEntry when the user ends an entry; that call
 * goes to the listener set by setFormViewListener.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.cooper.R;

/**
 * One field of a form: a title (fieldTitle attribute) over the subclass's entry control. A field
 * marked invalid shows its title in the error colour with the error icon.
 */
public abstract class FormView extends LinearLayout {

    public interface FormViewListener {
        void formViewFinishedEntry(FormView formView);
    }

    /**
     * A listener that does nothing, so notifyFinishedEntry needs no null check;
     * setFormViewListener falls back to it when given null.
     */
    private static final FormViewListener DUMMY_LISTENER = new FormViewListener() {
        @Override
        public void formViewFinishedEntry(FormView formView) {
        }
    };

    private final TextView titleView;
    private CharSequence title;
    /**
     * Fields start optional and valid, so a new field's title carries the optional suffix until
     * setIsOptional(false) is called.
     */
    private boolean optional = true;
    private boolean valid = true;
    protected FormViewListener listener = DUMMY_LISTENER;

    public FormView(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        titleView = (TextView) findViewById(R.id.label_title);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormView);
        title = a.getText(R.styleable.FormView_fieldTitle);
        a.recycle();
        updateTitle();
    }

    public abstract String getValue();

    public void setFormViewListener(FormViewListener listener) {
        this.listener = listener == null ? DUMMY_LISTENER : listener;
    }

    public void setIsOptional(boolean optional) {
        this.optional = optional;
        updateTitle();
    }

    public boolean isOptional() {
        return optional;
    }

    public void setIsValid(boolean valid) {
        this.valid = valid;
        updateTitle();
    }

    public boolean isValid() {
        return valid;
    }

    protected void notifyFinishedEntry() {
        listener.formViewFinishedEntry(this);
    }

    private void updateTitle() {
        // If the layout has no label_title view, the flags are still kept but nothing is shown.
        if (titleView == null) {
            return;
        }
        String text = title == null ? "" : title.toString();
        // For example, an optional field titled "Email" shows "Email" followed by the
        // optional-field string; an empty title gets no suffix.
        if (optional && text.length() > 0) {
            text = text + " " + getContext().getString(R.string.registration_optional_field);
        }
        titleView.setText(text);
        // The title is hidden only when it is empty and the field is valid, so an invalid field
        // without a title still shows the error icon.
        titleView.setVisibility(text.length() == 0 && valid ? GONE : VISIBLE);
        titleView.setTextColor(getResources().getColor(valid ? R.color.login_normal_color : R.color.login_error_color));
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, valid ? 0 : R.drawable.ic_field_error, 0);
    }
}
