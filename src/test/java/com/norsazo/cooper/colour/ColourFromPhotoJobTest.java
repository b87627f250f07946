/*
 * Runs the photo journey from the home screen once per photo source, replaying each activity
 * hand-off by hand, since Robolectric only records the intents it is asked to start. Home's intent
 * builds PhotoAcquirerActivity, whose gallery or camera request is answered by a PhotoSource that
 * writes a photo near Brick Dust; the acquirer's result goes back to home, which starts
 * ColourFromPhotoActivity; a touch in the middle and a chip tap return the colour, and home must
 * then show its detail. The steps must run in this order, because each intent comes out of the
 * previous result.
 */
package com.norsazo.cooper.colour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.PermissionUtils;
import com.norsazo.cooper.infrastructure.PhotoAcquirerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * J7: a photo chosen from the gallery or taken with the camera is shown, the touched point picks
 * the nearest colour, and that colour's detail opens on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourFromPhotoJobTest {

    /**
     * Idles the main looper first so fragment transactions queued by the last tap are committed
     * before main_frame is read.
     */
    private static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void aGalleryPhotoGivesTheNearestColourAndItsDetail() throws Exception {
        // The gallery answer points at this file by Uri, and the file is written only when the
        // request arrives.
        File galleryFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        pickColourFromPhoto(R.id.button_photo_from_gallery, gallery -> {
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            writePhoto(new FileOutputStream(galleryFile));
            return new Intent().setData(Uri.fromFile(galleryFile));
        });
    }

    @Test
    public void aCameraPhotoGivesTheNearestColourAndItsDetail() throws Exception {
        // Gives the emulated device a camera, mounted external storage and every permission
        // PermissionUtils lists for the camera, all before the camera button is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a phone, the public folders lie on the external storage; Robolectric puts them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                PermissionUtils.requiredCameraPermissions().toArray(new String[0]));
        pickColourFromPhoto(R.id.button_photo_from_camera, camera -> {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The camera writes its picture through the app's FileProvider.
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The app hands the camera a content Uri, so the photo is written through the
            // ContentResolver rather than to a file path.
            assertEquals("content", output.getScheme());
            writePhoto(RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output));
            // The camera's answer carries no data, since the photo is already stored at
            // EXTRA_OUTPUT.
            return new Intent();
        });
    }

    /**
     * Answers the acquirer's outgoing request as a gallery or camera app would: it writes the
     * photo and returns the result intent, and it may throw, so lambdas that open streams need no
     * try blocks.
     */
    private interface PhotoSource {
        Intent answer(Intent request) throws Exception;
    }

    /** A photo of a colour near Brick Dust (156, 74, 58). */
    private static void writePhoto(OutputStream out) throws Exception {
        // Every pixel is (150, 70, 55), so wherever the touch lands the nearest colour is Brick
        // Dust.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(150, 70, 55));
        // Closes the caller's stream once compress is done, so the file or content Uri holds a
        // complete PNG before the app reads it back.
        try (out) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void pickColourFromPhoto(int sourceButton, PhotoSource source) throws Exception {
        HomeActivity home = AndroidHost.startHome();
        // The home screen's pick button shows the photo source choice in main_frame, where the
        // source button is then tapped.
        home.findViewById(R.id.pick_colour_button).performClick();
        shown(home).getView().findViewById(sourceButton).performClick();

        // The source button's intent is taken from those home started, and the acquirer is built
        // from it by hand.
        Intent acquire = AndroidHost.nextStartedActivity();
        Activity acquirer = Robolectric.buildActivity(PhotoAcquirerActivity.class, acquire).setup().get();
        Intent request = shadowOf(acquirer).getNextStartedActivity();
        // Replies to the acquirer's request under that same intent, which Robolectric matches to
        // the request code the acquirer used.
        shadowOf(acquirer).receiveResult(request, Activity.RESULT_OK, source.answer(request));
        // The acquirer finishes as soon as it has the photo.
        assertTrue(acquirer.isFinishing());
        // The acquirer's result is handed to home under the intent home used to start it.
        shadowOf(home).receiveResult(acquire, Activity.RESULT_OK, shadowOf(acquirer).getResultIntent());

        // Home answers the photo by starting ColourFromPhotoActivity, which is built here from
        // that intent.
        Intent pick = AndroidHost.nextStartedActivity();
        Activity picker = Robolectric.buildActivity(ColourFromPhotoActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View photoView = picker.findViewById(R.id.photo);
        long now = SystemClock.uptimeMillis();
        // Touches the middle of the photo; with a uniform photo, any point gives Brick Dust.
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                photoView.getWidth() / 2f, photoView.getHeight() / 2f, 0));
        picker.findViewById(R.id.paint_colour_view).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result goes to home, which is expected to show Brick Dust's detail with the
        // colour's name as its title.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals(ColourDetailFragment.class, shown(home).getClass());
        assertEquals("Brick Dust", home.getTitle().toString());
    }
}
