/*
 * Runs a single photo pick for a caller. getIntent marks the launch with a camera or gallery
 * action, and on a first launch onCreate resolves that action through getPhotoSource and starts
 * either a camera capture or a GET_CONTENT picker for a result. onActivityResult turns what comes
 * back into a file Uri: for the camera it is the output file chosen in advance, after a media
 * scan, and for the gallery it is a copy in the cache directory. The activity then finishes with
 * RESULT_OK and that Uri, or with RESULT_CANCELED. cameraOutputFilename links the launch to the
 * result and is saved in the instance state, so a rebuilt activity can still find the camera file.
 */
package com.norsazo.cooper.infrastructure;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteSink;
import com.google.common.io.ByteSource;
import com.google.common.io.Files;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Takes a photo with the camera or picks one from the gallery. Should be launched via
 * {@link #getIntent}. The activity will return {@link Activity#RESULT_OK} with the photo URI in
 * the "com.norsazo.cooper.PHOTO_URI" extra, which can be read with {@link #photoUriFromResult}.
 */
public class PhotoAcquirerActivity extends BaseActivity {
    private static final String TAG = PhotoAcquirerActivity.class.getSimpleName();
    private static final int REQUEST_LOAD_GALLERY_IMAGE = 5056;
    private static final String ACTION_FROM_PHOTO = "com.norsazo.cooper.ACTION_FROM_PHOTO";
    private static final String ACTION_FROM_GALLERY = "com.norsazo.cooper.ACTION_FROM_GALLERY";
    /**
     * Bundle key that keeps cameraOutputFilename across activity recreation while the camera app
     * is in the foreground.
     */
    private static final String CAMERA_FILENAME_STATE =
            "com.norsazo.cooper.CAMERA_FILENAME_STATE";
    private static final int REQUEST_LOAD_CAMERA_IMAGE = 5057;

    /**
     * The source travels as the intent action rather than as an extra, and getPhotoSource reads it
     * back later. The switch covers both enum values, so each source gets its own action.
     */
    public static Intent getIntent(Context context, PhotoSource pickFrom) {
        Intent result = new Intent(context, PhotoAcquirerActivity.class);
        switch (pickFrom) {
            case CAMERA -> result.setAction(ACTION_FROM_PHOTO);
            case GALLERY -> result.setAction(ACTION_FROM_GALLERY);
        }
        return result;
    }

    /**
     * Reads the extra written by finishWithResultFromPhotoUri and returns null if the result
     * intent does not have it.
     */
    public static Uri photoUriFromResult(Intent resultIntent) {
        return resultIntent.getParcelableExtra("com.norsazo.cooper.PHOTO_URI");
    }

    /**
     * Adapts a ContentResolver Uri to Guava's ByteSource so that copyTo can open the stream, copy
     * it and close it. Every call to openStream opens a new stream.
     */
    private static final class ContentResolverByteSource extends ByteSource {
        private final ContentResolver contentResolver;

        private final Uri uri;

        private ContentResolverByteSource(ContentResolver contentResolver, Uri uri) {
            // Checking for null here makes a bad argument fail when the object is built, not on
            // the first read.
            this.contentResolver = Preconditions.checkNotNull(contentResolver);
            this.uri = Preconditions.checkNotNull(uri);
        }

        @Override
        public InputStream openStream() throws IOException {
            return contentResolver.openInputStream(uri);
        }

        @Override
        public String toString() {
            return "ContentResolverByteSource(" + uri + ')';
        }
    }

    public enum PhotoSource {
        CAMERA, GALLERY
    }

    private String cameraOutputFilename;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved path is still null if no camera photo has been requested yet.
        outState.putString(CAMERA_FILENAME_STATE, cameraOutputFilename);
    }

    @Inject
    Bus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before acquirePhoto, because takePhoto may post to bus.
        CooperApplication.get(this).getAppComponent().inject(this);
        // Only a fresh launch starts the pick. When the activity is recreated, the external picker
        // or camera is already running, so only the saved path is restored and the result comes in
        // through onActivityResult.
        if (savedInstanceState == null) {
            acquirePhoto();
        } else {
            cameraOutputFilename = savedInstanceState.getString(CAMERA_FILENAME_STATE);
        }
    }

    /**
     * Resolved lazily from the launch intent's action, and left null if the action matches neither
     * constant.
     */
    private PhotoSource photoSource = null;

    private PhotoSource getPhotoSource() {
        if (photoSource == null) {
            if (ACTION_FROM_PHOTO.equals(getIntent().getAction())) {
                photoSource = PhotoSource.CAMERA;
            } else if (ACTION_FROM_GALLERY.equals(getIntent().getAction())) {
                photoSource = PhotoSource.GALLERY;
            }
        }
        return photoSource;
    }

    private void acquirePhoto() {
        switch (getPhotoSource()) {
            case CAMERA -> takePhoto();
            case GALLERY -> chooseFromGallery();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File cameraOutputFile = getCameraOutputFile();
        // Without an output file the camera has nowhere to write, so an ErrorEvent is posted and
        // the method returns before any camera intent is sent.
        if (cameraOutputFile == null) {
            bus.post(new ErrorEvent(this, getString(R.string.alert_message_photo_file_not_created)));
            return;
        }

        // Recorded before the launch so that getSelectedImageUri can find the file when the camera
        // returns.
        cameraOutputFilename = cameraOutputFile.getPath();

        // FileProvider turns the file into a content Uri, using the package name as the authority.
        // The two grant flags let the camera app write the image through that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName(),
                        cameraOutputFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_LOAD_CAMERA_IMAGE);
    }

    private void chooseFromGallery() {
        Intent galleryIntent = new Intent();
        // Accepts any image MIME type. The picker returns the chosen item as the data Uri of the
        // result intent.
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(galleryIntent, REQUEST_LOAD_GALLERY_IMAGE);
    }

    /**
     * Returns null when external storage is not mounted or when the Pictures subfolder is missing
     * and cannot be created. The file name carries a timestamp to the second, so a capture taken
     * at 14:05:09 is named IMG_ followed by the day's yyyyMMdd digits and then _140509.jpg.
     */
    private File getCameraOutputFile() {
        if (!HardwareUtils.hasMountedExternalStorage()) {
            Log.d(TAG, "The external storage was not mounted");
            return null;
        }

        File cameraOutputFolder = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "NorsaZo");

        if (!cameraOutputFolder.exists()) {
            if (!cameraOutputFolder.mkdirs()) {
                Log.d(TAG, "Failed to create directory");
                return null;
            }
        }

        // Locale.US keeps the timestamp digits in ASCII whatever the device locale is.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());

        String imageFilePath = cameraOutputFolder.getPath() + File.separator + "IMG_" + timestamp + ".jpg";
        return new File(imageFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A null Uri, which comes from a failed gallery copy, is reported to the caller as a
            // cancel.
            Uri photoUri = getSelectedImageUri(data);
            if (photoUri != null) {
                finishWithResultFromPhotoUri(this, photoUri);
            } else {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    /**
     * Both branches return a file Uri. The camera branch uses only the remembered path, while the
     * gallery branch reads the picked Uri from data.
     */
    private Uri getSelectedImageUri(Intent data) {
        switch (getPhotoSource()) {
            case CAMERA -> {
                // Request the media scanner to process the new file
                MediaScannerConnection.scanFile(
                        getApplicationContext(),
                        new String[]{cameraOutputFilename},
                        null,
                        null);
                // The path is the one set in takePhoto or restored from the saved state. The scan
                // above has no callback, so this returns before the media scanner has indexed the
                // file.
                return Uri.fromFile(new File(cameraOutputFilename));
            }
            case GALLERY -> {
                // The same cache file is reused for every gallery pick, so any earlier copy is
                // deleted first. If the copy fails, the partial file is deleted as well and null
                // is returned.
                File cachedFile = new File(getCacheDir(), "user_selected_photo.jpg");
                if (cachedFile.exists()) {
                    cachedFile.delete();
                }

                try {
                    copyGalleryImage(data.getData(), cachedFile);
                } catch (IOException e) {
                    Log.e(TAG, "Failed to copy selected gallery photo", e);
                    cachedFile.delete();
                    return null;
                }

                Uri uri = Uri.fromFile(cachedFile);
                // Picasso caches based on the uri, so we need to clear any cached value, as we're
                // just overwriting a single photo to one url.
                Picasso.get().invalidate(uri);
                return uri;
            }
            default -> {
                return null;
            }
        }
    }

    private void copyGalleryImage(Uri galleryUri, File outputFile) throws IOException {
        // Files.asByteSink is opened without append mode, so writing to it replaces the file's
        // contents, and copyTo closes both streams when it is done.
        ByteSink output = Files.asByteSink(outputFile);
        ContentResolverByteSource input = new ContentResolverByteSource(getContentResolver(),
                galleryUri);
        input.copyTo(output);
    }

    /**
     * Finishes the current activity and returns the given Uri as the result of taking or selecting
     * a photo.
     */
    private void finishWithResultFromPhotoUri(Activity activity, Uri photoUri) {
        Intent resultIntent = new Intent();
        // Must be the same key that photoUriFromResult reads.
        resultIntent.putExtra("com.norsazo.cooper.PHOTO_URI", photoUri);
        activity.setResult(RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
