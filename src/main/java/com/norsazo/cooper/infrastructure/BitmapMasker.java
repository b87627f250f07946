package com.norsazo.cooper.infrastructure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;

import com.norsazo.cooper.InterfaceStyle;
import com.squareup.picasso.Transformation;

/**
 * Cuts an image to the interface style's chip shape; outside the shape is transparent.
 */
public class BitmapMasker implements Transformation {

    private final InterfaceStyle style;

    public BitmapMasker(Context context) {
        this.style = InterfaceStyle.from(context);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap masked = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);

        ShapeDrawable mask = style.getShapeDrawableForBounds(new Rect(0, 0, source.getWidth(), source.getHeight()));
        mask.getPaint().setStyle(Paint.Style.FILL);
        mask.getPaint().setColor(0xFF000000);
        mask.getPaint().setAntiAlias(true);
        mask.draw(canvas);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        if (masked != source) {
            source.recycle();
        }
        return masked;
    }

    @Override
    public String key() {
        return "BitmapMasker(" + style.getChipShape() + ")";
    }
}
