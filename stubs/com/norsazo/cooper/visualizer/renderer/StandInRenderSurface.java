/*
 * Stand-in for the visualizer's rendering engine and camera, which are not rebuilt. It draws the
 * photo (or, for the live visualizer, a plain scene in place of the camera picture) with one wall
 * band per colour slot tinted in that slot's colour, reports the pixel colour where a touch ends and
 * gives a snapshot of what it shows. No wall detection, lighting, camera or render thread: it is the
 * visualizer's GLSurfaceView, drawn as a plain view.
 */
package com.norsazo.cooper.visualizer.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import okio.ByteString;

public class StandInRenderSurface extends GLSurfaceView {

    public interface ColourListener {
        /**
         * @param rgb the colour shown where a touch ended, as 0xRRGGBB.
         */
        void onColourTouched(int rgb);
    }

    public static final int SLOT_COUNT = 3;

    private static final int SCENE_COLOUR = Color.rgb(214, 206, 190);
    private static final int TINT_ALPHA = 170;

    private final Integer[] slotColours = new Integer[SLOT_COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ColourListener listener;
    private ByteString photoData;
    private Bitmap photo;
    private int activeSlot;

    public StandInRenderSurface(Context context, ColourListener listener) {
        super(context);
        this.listener = listener;
        setWillNotDraw(false);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Shows the photo the data holds, and returns false when it holds none.
     */
    public boolean setPhotoData(ByteString photoData) {
        this.photoData = photoData;
        photo = photoData == null ? null : BitmapFactory.decodeByteArray(photoData.toByteArray(), 0, photoData.size());
        invalidate();
        return photo != null;
    }

    public ByteString getPhotoData() {
        return photoData;
    }

    /**
     * @param rgb the slot's red, green and blue from 0 to 1, or null for an empty slot.
     */
    public void setSlotColour(int slot, float[] rgb) {
        slotColours[slot] = rgb == null ? null : Color.rgb(rgb[0], rgb[1], rgb[2]);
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onColourTouched(colourAt(event.getX(), event.getY()));
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The colour shown at the point, as 0xRRGGBB.
     */
    private int colourAt(float x, float y) {
        Bitmap bitmap = snapshot();
        int px = Math.min(Math.max((int) x, 0), bitmap.getWidth() - 1);
        int py = Math.min(Math.max((int) y, 0), bitmap.getHeight() - 1);
        int colour = bitmap.getPixel(px, py);
        bitmap.recycle();
        return colour & 0xFFFFFF;
    }
}
