/*
 * A text span that sets the paint's typeface and turns on subpixel text for the run it covers.
 */
package com.norsazo.cooper.base;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in the given typeface.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Both measuring and drawing go through here, so the widths used for layout match the glyphs
     * drawn; the OR keeps the paint's other flags.
     */
    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
