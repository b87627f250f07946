/*
 * An AppCompatTextView whose typeface comes from an injected TypefaceRepository. The variant is
 * first taken from the typefaceVariant XML attribute and can later be changed through
 * setTypefaceVariant. Both constructors share one setup routine.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.TypefaceRepository;

import javax.inject.Inject;

public class ColourSansTextView extends AppCompatTextView {

    @Inject
    TypefaceRepository typefaceRepository;

    public ColourSansTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        commonConstructor(context, attrs);
    }

    public ColourSansTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        commonConstructor(context, attrs);
    }

    /**
     * Skipped entirely in edit mode, so no repository is injected there. Otherwise it injects
     * first, then maps the attribute's integer through TypefaceVariant.values(). NORMAL's ordinal
     * is the default, so XML values must match the enum order.
     */
    private void commonConstructor(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        CooperApplication.get(context).getAppComponent().inject(this);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Typeface);
        final int typefaceVariantIndex =
                a.getInt(R.styleable.Typeface_typefaceVariant, TypefaceRepository.TypefaceVariant.NORMAL.ordinal());
        // The TypedArray is recycled once the integer is read, since it is a pooled resource that
        // must not be used afterwards.
        a.recycle();
        setTypeface(typefaceRepository.getTypefaceForTitle(TypefaceRepository.TypefaceVariant.values()[typefaceVariantIndex]));
    }

    /**
     * Needs typefaceRepository to have been injected, which only happens outside edit mode. The
     * variant goes through the same getTypefaceForTitle lookup as construction.
     */
    public void setTypefaceVariant(TypefaceRepository.TypefaceVariant typefaceVariant) {
        setTypeface(typefaceRepository.getTypefaceForTitle(typefaceVariant));
    }
}
