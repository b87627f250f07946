/*
 * Stand-in for the visualizer's rendering engine and camera, which are not rebuilt. It draws the
 * photo (or, for the live visualizer, a plain scene in place of the camera picture) with one wall
 * band per colour slot tinted in that slot's colour, gives the pixel colour at a touched point and
 * a snapshot of what it shows. No wall detection, lighting or camera.
 */
package com.norsazo.cooper.visualizer.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class StandInRenderSurface extends View {

    public static final int SLOT_COUNT = 3;

    private static final int SCENE_COLOUR = Color.rgb(214, 206, 190);
    private static final int TINT_ALPHA = 170;

    private final Integer[] slotColours = new Integer[SLOT_COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap photo;
    private int activeSlot;

    public StandInRenderSurface(Context context) {
        super(context);
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        invalidate();
    }

    /**
     * @param rgb the slot's colour, or null for an empty slot.
     */
    public void setSlotColour(int slot, Integer rgb) {
        slotColours[slot] = rgb;
        invalidate();
    }

    public void setActiveSlot(int slot) {
        activeSlot = slot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawScene(canvas, getWidth(), getHeight(), true);
    }

    private void drawScene(Canvas canvas, int width, int height, boolean markActiveSlot) {
        if (photo != null) {
            canvas.drawBitmap(photo, null, new Rect(0, 0, width, height), paint);
        } else {
            canvas.drawColor(SCENE_COLOUR);
        }
        int bandWidth = width / SLOT_COUNT;
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            Rect band = new Rect(slot * bandWidth, height / 6, (slot + 1) * bandWidth, height * 5 / 6);
            if (slotColours[slot] != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(slotColours[slot]);
                paint.setAlpha(TINT_ALPHA);
                canvas.drawRect(band, paint);
            }
            if (markActiveSlot && slot == activeSlot) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.WHITE);
                canvas.drawRect(band, paint);
            }
        }
        paint.setAlpha(255);
    }

    /**
     * What the surface shows, without the mark of the active slot.
     */
    public Bitmap snapshot() {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        if (getWidth() == 0 && photo != null) {
            width = photo.getWidth();
            height = photo.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawScene(new Canvas(bitmap), width, height, false);
        return bitmap;
    }

    /**
     * The colour shown at the point, as 0xRRGGBB.
     */
    public int colourAt(float x, float y) {
        Bitmap bitmap = snapshot();
        int px = Math.min(Math.max((int) x, 0), bitmap.getWidth() - 1);
        int py = Math.min(Math.max((int) y, 0), bitmap.getHeight() - 1);
        int colour = bitmap.getPixel(px, py);
        bitmap.recycle();
        return colour & 0xFFFFFF;
    }

    /**
     * The slot whose wall band holds the point.
     */
    public int slotAt(float x) {
        int bandWidth = Math.max(getWidth() / SLOT_COUNT, 1);
        return Math.min(Math.max((int) x / bandWidth, 0), SLOT_COUNT - 1);
    }
}
