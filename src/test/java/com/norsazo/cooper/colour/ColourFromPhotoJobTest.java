package com.norsazo.cooper.colour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.PhotoAcquirerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J7: a photo chosen from the gallery is shown, the touched point picks the nearest colour, and
 * that colour's detail opens on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourFromPhotoJobTest {

    private static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void aGalleryPhotoGivesTheNearestColourAndItsDetail() throws Exception {
        // A photo of a colour near Brick Dust (156, 74, 58), as the gallery hands it over.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(150, 70, 55));
        File galleryFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(galleryFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        HomeActivity home = AndroidHost.startHome();
        home.findViewById(R.id.pick_colour_button).performClick();
        shown(home).getView().findViewById(R.id.button_photo_from_gallery).performClick();

        Intent acquire = AndroidHost.nextStartedActivity();
        Activity acquirer = Robolectric.buildActivity(PhotoAcquirerActivity.class, acquire).setup().get();
        Intent gallery = shadowOf(acquirer).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(acquirer).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(galleryFile)));
        assertTrue(acquirer.isFinishing());
        shadowOf(home).receiveResult(acquire, Activity.RESULT_OK, shadowOf(acquirer).getResultIntent());

        Intent pick = AndroidHost.nextStartedActivity();
        Activity picker = Robolectric.buildActivity(ColourFromPhotoActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View photoView = picker.findViewById(R.id.photo);
        long now = SystemClock.uptimeMillis();
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                photoView.getWidth() / 2f, photoView.getHeight() / 2f, 0));
        picker.findViewById(R.id.paint_colour_view).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals(ColourDetailFragment.class, shown(home).getClass());
        assertEquals("Brick Dust", home.getTitle().toString());
    }
}
