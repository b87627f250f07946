/*
 * Writes a two-tone PNG, opens ColourFromPhotoActivity on its file Uri, touches each half of the
 * photo view and checks that the paint chip shows the nearest bundled colour, then taps the chip
 * and checks the colour id in the result. The bundled colours are stored before each test, so the
 * nearest-colour search and the expected-id lookup use the same data.
 */
package com.norsazo.cooper.colour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.views.PaintColourView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Touching a photo picks the repository colour nearest to the photo under the finger; tapping
 * that colour ends the screen with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourFromPhotoActivityTest {
    /**
     * Filled before each test and read here only to get Brick Dust's id.
     */
    private ColourDataRepository colours;

    @Before
    public void storeBundledColours() throws IOException {
        colours = BundledData.storeColours();
    }

    @Test
    public void theNearestColourToTheTouchedPointIsPicked() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Left half near Lagoon (79, 154, 156), right half near Brick Dust (156, 74, 58).
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // The left half (x below 100) is (75, 150, 160), 4 off Lagoon on each channel; the
                // right half is (150, 70, 55), off Brick Dust by 6, 4 and 3.
                photo.setPixel(x, y, x < 100 ? Color.rgb(75, 150, 160) : Color.rgb(150, 70, 55));
            }
        }
        // The activity takes a Uri, so the bitmap is first saved in the cache dir; PNG is
        // lossless, so every pixel keeps its value.
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity activity = Robolectric.buildActivity(ColourFromPhotoActivity.class,
                ColourFromPhotoActivity.createIntent(app, Uri.fromFile(file))).setup().get();
        // Runs queued main-thread work so the photo view is laid out and its width is not zero
        // before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        View photoView = activity.findViewById(R.id.photo);
        PaintColourView chip = activity.findViewById(R.id.paint_colour_view);

        // A quarter of the width is expected to fall on the left half of the photo, and three
        // quarters on the right half.
        touch(photoView, photoView.getWidth() / 4f);
        assertEquals("Lagoon", chip.getColour().getName());
        touch(photoView, photoView.getWidth() * 3 / 4f);
        assertEquals("Brick Dust", chip.getColour().getName());

        // Tapping the chip ends the activity with the colour shown last, Brick Dust.
        chip.performClick();
        assertTrue(activity.isFinishing());
        int brickDust = colours.getColourWithName("Brick Dust").getId();
        // A missing extra would read as 0 and fail against Brick Dust's id.
        assertEquals(brickDust, shadowOf(activity).getResultIntent().getIntExtra(Extras.COLOUR_ID, 0));
    }

    /**
     * Sends a single ACTION_DOWN at mid-height; the activity is expected to pick a colour on that
     * event alone, with no move or up event.
     */
    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
    }
}
