/*
 * Feeds raw readings straight into OrientationManager.onOrientationChanged and records each
 * orientation its listener receives, to check rounding to 90-degree steps, hysteresis and dropped
 * readings.
 */
package com.norsazo.cooper.visualizer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrientationManagerTest {

    @Test
    public void keepsTheLastOrientationNearTheBoundary() {
        final List<Integer> reported = new ArrayList<>();
        OrientationManager manager = new OrientationManager(RuntimeEnvironment.getApplication(),
                new OrientationManager.OrientationManagerListener() {
                    @Override
                    public void setOrientation(int orientation) {
                        reported.add(orientation);
                    }
                });

        // 44 degrees rounds to 0 on its own, but lies within the hysteresis of 90; 350 is far from
        // 90 and snaps to 0; -1 (lying flat) is dropped.
        for (int reading : new int[]{10, 60, 44, -1, 350}) {
            manager.onOrientationChanged(reading);
        }

        // Five readings give four reports: 10→0, 60→90, 44→90, -1 dropped, 350→0; 90 appears
        // twice, so a reading that keeps the orientation is still reported.
        assertEquals(Arrays.asList(0, 90, 90, 0), reported);
    }
}
