/*
 * An icon-and-title button inflated from view_action_button. Its background is a filled
 * ShapeDrawable rebuilt whenever the colour or shape changes and again after every measure, so
 * styled shapes match the measured size. The title goes through a custom Spannable factory that
 * sizes text by braces: text inside {} is large, text outside is small. The title colour is picked
 * from two colour lists according to how bright the background is.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.R;

public class CooperActionButton extends FrameLayout {

    private final ImageView iconView;
    private final TextView titleTextView;
    /**
     * Kept here rather than handed to FrameLayout, because updateBackground needs it to paint the
     * shape drawable.
     */
    private int backgroundColor;
    /**
     * Starts as RECTANGLE, so the updateBackground called from setBackgroundColor in the
     * constructor already has a shape before setBackgroundShape runs.
     */
    private BackgroundShape backgroundShape = BackgroundShape.RECTANGLE;
    private Spannable.Factory buttonTitleFactory = new Spannable.Factory() {
        @Override
        public Spannable newSpannable(CharSequence source) {
            String strTitleText = source.toString();
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            // With no '{', with no '}', or with the first '{' after the first '}', the whole title
            // is large. For example, "x}{y" has '{' at 2 and '}' at 1, so it is all large.
            if (!strTitleText.contains("{") || strTitleText.indexOf("{") >= strTitleText.indexOf("}")) {
                addLargeText(spannable, source.toString());
            } else {
                int index = 0;
                // Trace for "a{b}c": open=1 and close=3 give small "a" and large "b", and index
                // becomes 4. Next, open=-1 and close=-1, so "c" is small and the loop ends.
                while (index < strTitleText.length()) {
                    int openIndex = strTitleText.indexOf("{", index);
                    final int closeIndex = openIndex >= 0 ? strTitleText.indexOf("}", openIndex) : -1;
                    if (closeIndex >= 0) {
                        if (openIndex > index) {
                            addSmallText(spannable, strTitleText.substring(index, openIndex));
                        }
                        addLargeText(spannable, strTitleText.substring(openIndex + 1, closeIndex));
                        index = closeIndex + 1;
                    } else {
                        addSmallText(spannable, strTitleText.substring(index, strTitleText.length()));
                        index = strTitleText.length();
                    }
                }
            }
            return spannable;
        }

        private void addSmallText(SpannableStringBuilder spannable, String substring) {
            addTextWithSpan(spannable, new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.cooper_button_small_textsize)), substring);
        }

        private void addLargeText(SpannableStringBuilder spannable, String substring) {
            addTextWithSpan(spannable, new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.cooper_button_large_textsize)), substring);
        }

        // Null text is ignored. The span covers exactly the text just appended, found from the
        // builder's length before and after.
        private void addTextWithSpan(SpannableStringBuilder spannable, Object span, String text) {
            if (text == null) {
                return;
            }
            int spanStart = spannable.length();
            int spanEnd = spanStart + text.length();
            spannable.append(text);
            spannable.setSpan(span, spanStart, spanEnd, 0);
        }
    };

    public CooperActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout. Both child lookups below depend on that.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_action_button, this);
        iconView = (ImageView) view.findViewById(R.id.icon_view);
        titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        // The factory must be set before setTitle, because TextView only runs it for text set with
        // BufferType.SPANNABLE.
        titleTextView.setSpannableFactory(buttonTitleFactory);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CooperActionButton);
        setIconDrawable(a.getDrawable(R.styleable.CooperActionButton_iconDrawable));
        setTitle(a.getString(R.styleable.CooperActionButton_titleText));
        setBackgroundColor(a.getColor(R.styleable.CooperActionButton_backgroundColour, getResources().getColor(R.color.cooper_button_bg)));
        final int typeIndex = a.getInt(R.styleable.CooperActionButton_shape, BackgroundShape.RECTANGLE.ordinal());
        // The shape attribute stores a BackgroundShape ordinal, default RECTANGLE, so its XML
        // values must follow the enum order.
        setBackgroundShape(BackgroundShape.values()[typeIndex]);
        a.recycle();
    }

    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title, TextView.BufferType.SPANNABLE);
    }

    /**
     * Overridden without calling super: the colour is stored and drawn through the shape drawable
     * instead of a plain colour background. The title text colour is updated to contrast with it.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        titleTextView.setTextColor(complementaryTextColour(backgroundColor));
        updateBackground();
    }

    public void setBackgroundShape(BackgroundShape shape) {
        backgroundShape = shape;
        updateBackground();
    }

    private Rect getBackgroundBounds() {
        return new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Before the first measure, the bounds are 0x0, so a STYLED shape is only correct once
     * onMeasure calls this again.
     */
    private void updateBackground() {
        ShapeDrawable shapeDrawable = null;
        switch (backgroundShape) {
            case RECTANGLE:
                shapeDrawable = new ShapeDrawable(new RectShape());
                break;
            case STYLED:
                shapeDrawable = InterfaceStyle.from(getContext()).getShapeDrawableForBounds(getBackgroundBounds());
                break;
        }
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(backgroundColor);

        setBackgroundDrawable(shapeDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilding after each measure keeps a STYLED shape sized to the current measured width
        // and height.
        updateBackground();
    }

    /**
     * Adds the three channels, each 0 to 255, so the sum runs from 0 to 765. For example, (200,
     * 200, 100) sums to 500, which is at least 493, so the dark title list is used. (100, 100,
     * 100) sums to 300 and gets the light list.
     */
    private ColorStateList complementaryTextColour(int rgb) {
        int luma = Color.red(rgb) + Color.green(rgb) + Color.blue(rgb);
        return luma >= 493
                ? getResources().getColorStateList(R.color.action_button_title_dark)
                : getResources().getColorStateList(R.color.action_button_title_light);
    }

    public static enum BackgroundShape {
        RECTANGLE, STYLED
    }
}
