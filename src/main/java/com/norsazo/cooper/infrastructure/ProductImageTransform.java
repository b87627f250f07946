/*
 * Draws the source, scaled to fit without cropping, onto a new ARGB_8888 bitmap of the requested
 * size, leaving an inset border, and optionally desaturates it and makes it half transparent. key
 * encodes every field, so Picasso caches each size and grey state separately.
 */
package com.norsazo.cooper.infrastructure;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.norsazo.cooper.R;
import com.squareup.picasso.Transformation;

/**
 * Fits a pack shot, whole and centred, into the target size less the product image inset. A
 * product that is no longer sold is shown faded to grey.
 */
public class ProductImageTransform implements Transformation {

    private final int width;
    private final int height;
    private final boolean greyedOut;
    private final int inset;

    public ProductImageTransform(int width, int height, boolean greyedOut, Resources resources) {
        this.width = width;
        this.height = height;
        this.greyedOut = greyedOut;
        this.inset = resources.getDimensionPixelSize(R.dimen.productImageInset);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Sizes that are not pixels (MATCH_PARENT, WRAP_CONTENT) keep the image's own size.
        int targetWidth = width > 0 ? width : source.getWidth();
        int targetHeight = height > 0 ? height : source.getHeight();

        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // The floor of 1 keeps the scale positive when twice the inset is as large as the target.
        float availableWidth = Math.max(1, targetWidth - 2 * inset);
        float availableHeight = Math.max(1, targetHeight - 2 * inset);
        // For example, a 200×100 target with an inset of 10 and a 400×400 source leaves 180×80 of
        // room. The scale is min(0.45, 0.2) = 0.2, so the image is drawn at 80×80 with left 60 and
        // top 10.
        float scale = Math.min(availableWidth / source.getWidth(), availableHeight / source.getHeight());
        float drawnWidth = source.getWidth() * scale;
        float drawnHeight = source.getHeight() * scale;
        float left = (targetWidth - drawnWidth) / 2f;
        float top = (targetHeight - drawnHeight) / 2f;

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (greyedOut) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            // Half opacity on top of zero saturation gives the faded grey look.
            paint.setAlpha(128);
        }
        canvas.drawBitmap(source, null, new RectF(left, top, left + drawnWidth, top + drawnHeight), paint);

        if (result != source) {
            // Picasso requires a transformation that returns a new bitmap to recycle the source,
            // and result here is always a freshly created bitmap.
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "ProductImageTransform(" + width + "x" + height + "," + greyedOut + "," + inset + ")";
    }
}
