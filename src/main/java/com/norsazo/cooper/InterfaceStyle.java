package com.norsazo.cooper;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;
import java.util.Locale;

/**
 * The shape of colour chips and masked images, set by R.string.colourChipShape: "square" (the
 * default), "rounded" or "circle".
 */
public class InterfaceStyle {

    public enum ChipShape {SQUARE, ROUNDED, CIRCLE}

    private static final float CORNER_FRACTION = 0.12f;
    private static final float CHIP_SPACING_DP = 4f;

    private final ChipShape chipShape;
    private final float density;

    public InterfaceStyle(ChipShape chipShape, float density) {
        this.chipShape = chipShape;
        this.density = density;
    }

    public static InterfaceStyle from(Context context) {
        String shapeName = context.getString(R.string.colourChipShape).trim().toUpperCase(Locale.US);
        ChipShape shape = ChipShape.SQUARE;
        for (ChipShape candidate : ChipShape.values()) {
            if (candidate.name().equals(shapeName)) {
                shape = candidate;
            }
        }
        return new InterfaceStyle(shape, context.getResources().getDisplayMetrics().density);
    }

    public ChipShape getChipShape() {
        return chipShape;
    }

    public ShapeDrawable getShapeDrawableForBounds(Rect bounds) {
        ShapeDrawable drawable;
        switch (chipShape) {
            case ROUNDED:
                float radius = Math.min(bounds.width(), bounds.height()) * CORNER_FRACTION;
                float[] radii = new float[8];
                Arrays.fill(radii, radius);
                drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
                break;
            case CIRCLE:
                drawable = new ShapeDrawable(new OvalShape());
                break;
            default:
                drawable = new ShapeDrawable(new RectShape());
                break;
        }
        drawable.setBounds(bounds);
        return drawable;
    }

    /**
     * Square chips touch each other in a scheme; shaped chips need a gap between them.
     */
    public int getColourSchemeChipSpacing() {
        return chipShape == ChipShape.SQUARE ? 0 : Math.round(CHIP_SPACING_DP * density);
    }
}
