package com.norsazo.cooper.infrastructure;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.norsazo.cooper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws views into pictures and shares them, with a message, through the system chooser.
 */
public class SharingService {

    static final int SHARE_IMAGE_SIZE = 800;
    private static final String SHARE_FILE_NAME = "share.png";

    private final File cacheDir;

    public SharingService(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * A square picture of the view with the share logo on it.
     */
    public static Bitmap drawViewToSharingBitmap(Resources resources, View view) {
        Bitmap bitmap = Bitmap.createBitmap(SHARE_IMAGE_SIZE, SHARE_IMAGE_SIZE, Bitmap.Config.ARGB_8888);
        drawViewToBitmap(bitmap, resources, view);
        drawShareLogo(resources, new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Lays the view out at the bitmap's size and draws it there.
     */
    public static void drawViewToBitmap(Bitmap bitmap, Resources resources, View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
        view.draw(new Canvas(bitmap));
    }

    /**
     * Draws the logo in the bottom right corner, inset by R.array.shareLogoInset (right, bottom).
     */
    public static void drawShareLogo(Resources resources, Canvas canvas) {
        Drawable logo = resources.getDrawable(R.drawable.share_logo);
        TypedArray insets = resources.obtainTypedArray(R.array.shareLogoInset);
        int insetRight = insets.getDimensionPixelSize(0, 0);
        int insetBottom = insets.getDimensionPixelSize(1, 0);
        insets.recycle();

        int right = canvas.getWidth() - insetRight;
        int bottom = canvas.getHeight() - insetBottom;
        logo.setBounds(right - logo.getIntrinsicWidth(), bottom - logo.getIntrinsicHeight(), right, bottom);
        logo.draw(canvas);
    }

    /**
     * Writes the picture to the cache and returns a chooser for sending it; the message, when not
     * null, goes along as text.
     */
    public Intent createIntentForSharing(Bitmap bitmap, String message, String chooserTitle, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        if (message != null) {
            send.putExtra(Intent.EXTRA_TEXT, message);
        }
        Uri imageUri = writeToCache(bitmap, context);
        if (imageUri != null) {
            send.putExtra(Intent.EXTRA_STREAM, imageUri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        return Intent.createChooser(send, chooserTitle);
    }

    private Uri writeToCache(Bitmap bitmap, Context context) {
        File file = new File(cacheDir, SHARE_FILE_NAME);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return FileProvider.getUriForFile(context, context.getPackageName(), file);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
