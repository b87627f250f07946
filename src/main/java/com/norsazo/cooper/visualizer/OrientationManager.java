/*
 * Turns raw sensor angles into one of four right-angle orientations relative to the screen, and
 * passes each result to a listener. The constructor records the display's rotation as a degree
 * offset. onOrientationChanged adds that offset, wraps the angle and rounds it against the last
 * result, so readings near a boundary don't flicker. storedOrientation is the only mutable state.
 */
package com.norsazo.cooper.visualizer;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.google.common.base.Preconditions;

public class OrientationManager extends OrientationEventListener {

    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_PORTRAIT_INVERTED = 180;
    public static final int ORIENTATION_LANDSCAPE_LEFT = 270;
    public static final int ORIENTATION_LANDSCAPE_RIGHT = 90;
    /**
     * Extra degrees past the 45-degree midpoint that a reading must pass before the rounded
     * orientation changes.
     */
    private static final int ORIENTATION_HYSTERESIS = 5;

    private final OrientationManagerListener listener;
    private final int orientationCorrection;
    /**
     * -1 means no reading yet, so the first reading is rounded without hysteresis; after that it
     * always holds 0, 90, 180 or 270.
     */
    private int storedOrientation = -1;

    public OrientationManager(Context context, OrientationManagerListener listener) {
        super(context);
        this.listener = Preconditions.checkNotNull(listener, "OrientationManagerListener cannot be null");
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        // getRotation gives 0 to 3 quarter turns, so this is 0, 90, 180 or 270 degrees.
        orientationCorrection = defaultDisplay.getRotation() * 90;
    }

    /**
     * Keeps the last orientation while the new reading stays close to it,
     * otherwise snaps to the nearest multiple of 90 degrees.
     */
    private int roundOrientation(int orientation, int lastOrientation) {
        if(lastOrientation != -1) {
            final int diff = Math.abs(orientation - lastOrientation);
            // Distance the short way round the circle: last 0 and reading 350 give diff 350 and
            // dist 10, so 0 is kept.
            final int dist = Math.min(diff, 360 - diff);
            if(dist < 45 + ORIENTATION_HYSTERESIS) {
                return lastOrientation;
            }
        }

        // Rounds to the nearest quarter turn: 134 gives 179/90 = 1, so 90; 320 gives 4*90 = 360,
        // which the modulo maps to 0.
        return (((orientation + 45) / 90) * 90) % 360;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The listener reports ORIENTATION_UNKNOWN when the angle can't be determined, such as
        // when the device lies flat. Those readings are dropped.
        if(orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        orientation += orientationCorrection;
        // 360 itself is left unchanged here; the modulo in roundOrientation maps it to 0.
        while(orientation > 360) {
            orientation -= 360;
        }

        storedOrientation = roundOrientation(orientation, storedOrientation);
        listener.setOrientation(storedOrientation);
    }


    public interface OrientationManagerListener {
        void setOrientation(int orientation);
    }
}
