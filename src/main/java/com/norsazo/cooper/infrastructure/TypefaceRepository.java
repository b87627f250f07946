package com.norsazo.cooper.infrastructure;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's title typefaces, read from assets/fonts. A variant whose font can't be read falls
 * back to the system typeface of the same weight.
 */
public class TypefaceRepository {

    /**
     * Ordinals are the values of the typefaceVariant attribute.
     */
    public enum TypefaceVariant {
        NORMAL("fonts/ColourSans-Regular.ttf", Typeface.NORMAL),
        BOLD("fonts/ColourSans-Bold.ttf", Typeface.BOLD),
        LIGHT("fonts/ColourSans-Light.ttf", Typeface.NORMAL);

        final String assetPath;
        final int fallbackStyle;

        TypefaceVariant(String assetPath, int fallbackStyle) {
            this.assetPath = assetPath;
            this.fallbackStyle = fallbackStyle;
        }
    }

    private final AssetManager assetManager;
    private final Map<TypefaceVariant, Typeface> typefaces = new EnumMap<>(TypefaceVariant.class);

    public TypefaceRepository(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public synchronized Typeface getTypefaceForTitle(TypefaceVariant variant) {
        Typeface typeface = typefaces.get(variant);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(assetManager, variant.assetPath);
            } catch (RuntimeException e) {
                typeface = Typeface.defaultFromStyle(variant.fallbackStyle);
            }
            typefaces.put(variant, typeface);
        }
        return typeface;
    }
}
