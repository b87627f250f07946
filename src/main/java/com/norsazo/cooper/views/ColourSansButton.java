/*
 * A Button whose typeface comes from an injected TypefaceRepository, chosen by the variant named
 * in the typefaceVariant XML attribute. Both constructors run the same setup after the superclass
 * has applied the layout attributes.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.TypefaceRepository;

import javax.inject.Inject;

public class ColourSansButton extends Button {
    @Inject
    TypefaceRepository typefaceRepository;

    public ColourSansButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        commonConstructor(context, attrs);
    }

    public ColourSansButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        commonConstructor(context, attrs);
    }

    /**
     * In edit mode, the layout preview, nothing is injected and the default typeface stays.
     */
    private void commonConstructor(final Context context, final AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // Injection must come before the lookup below, because typefaceRepository is null until
        // the component fills it.
        CooperApplication.get(context).getAppComponent().inject(this);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Typeface);
        // The attribute holds a TypefaceVariant ordinal, default NORMAL, so its XML values must
        // follow the enum's declaration order for values()[index] to pick the intended variant.
        final int typefaceVariantIndex =
                a.getInt(R.styleable.Typeface_typefaceVariant, TypefaceRepository.TypefaceVariant.NORMAL.ordinal());
        a.recycle();
        setTypeface(typefaceRepository.getTypefaceForTitle(TypefaceRepository.TypefaceVariant.values()[typefaceVariantIndex]));
    }
}
