/*
 * Animates a snapshot of one view flying into another. The source view is drawn once into a bitmap
 * and placed in the root view's overlay at the source's bounds. It is then moved and resized over
 * half a second to the target's bounds while fading, and removed before the listener is called.
 * Both positions are read once, at the start, in the root's coordinates.
 */
package com.norsazo.cooper.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

/**
 * Flies a picture of a view into another view (a menu icon), then tells the listener.
 */
public class ViewAnimator {

    public interface CompletionListener {
        void finished();
    }

    private static final long DURATION_MS = 500;

    private ViewAnimator() {
    }

    /**
     * Without both views on screen there is nothing to draw, and the listener is told at once.
     */
    public static void animateToView(View fromView, View toView, final CompletionListener listener) {
        // A zero width or height would make Bitmap.createBitmap throw, and the overlay needs a
        // ViewGroup root, so those cases also go straight to the listener.
        if (fromView == null || toView == null || fromView.getWidth() == 0 || fromView.getHeight() == 0
                || !(fromView.getRootView() instanceof ViewGroup)) {
            listener.finished();
            return;
        }

        final ViewGroup root = (ViewGroup) fromView.getRootView();
        final Rect from = boundsInRoot(fromView, root);
        final Rect to = boundsInRoot(toView, root);

        Bitmap bitmap = Bitmap.createBitmap(fromView.getWidth(), fromView.getHeight(), Bitmap.Config.ARGB_8888);
        // The snapshot is taken once, so later changes to fromView do not appear in the flying
        // copy.
        fromView.draw(new Canvas(bitmap));
        final BitmapDrawable drawable = new BitmapDrawable(fromView.getResources(), bitmap);
        drawable.setBounds(from);

        final ViewGroupOverlay overlay = root.getOverlay();
        // The overlay draws above the root's children without taking part in layout.
        overlay.add(drawable);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                // Each edge moves linearly in t; the accelerate interpolator makes t grow slowly
                // at first, so the picture speeds up as it nears the target.
                drawable.setBounds(
                        interpolate(from.left, to.left, t),
                        interpolate(from.top, to.top, t),
                        interpolate(from.right, to.right, t),
                        interpolate(from.bottom, to.bottom, t));
                // Alpha fades from 255 to 64; at t = 0.5 it is round(255 - 191 × 0.5) = 160.
                drawable.setAlpha(interpolate(255, 64, t));
                root.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The copy is removed before the listener runs, so it is already gone when the
                // listener is told.
                overlay.remove(drawable);
                listener.finished();
            }
        });
        animator.start();
    }

    /**
     * Subtracts the two window positions to give the view's bounds in the root's own coordinates,
     * which the overlay uses. For example, a 40×40 view at (120, 300) with the root at (0, 24)
     * gives Rect(120, 276, 160, 316).
     */
    private static Rect boundsInRoot(View view, View root) {
        int[] viewLocation = new int[2];
        int[] rootLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        root.getLocationInWindow(rootLocation);
        int left = viewLocation[0] - rootLocation[0];
        int top = viewLocation[1] - rootLocation[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /**
     * Rounds to the nearest pixel; t = 0 gives start and t = 1 gives end.
     */
    private static int interpolate(int start, int end, float t) {
        return Math.round(start + (end - start) * t);
    }
}
