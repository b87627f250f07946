package com.norsazo.cooper.infrastructure;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images bundled in the app's assets.
 */
public class LocalBitmapLoader {

    private static final String ASSET_BASE = "file:///android_asset/";

    private LocalBitmapLoader() {
    }

    public static Uri getUriForBitmapFromAssets(Context context, String assetPath) {
        return Uri.parse(ASSET_BASE + assetPath);
    }

    public static boolean doesBitmapExistInAssets(Context context, String assetPath) {
        try {
            // Opening the asset is the existence test, and any IOException, such as a missing
            // file, means false.
            InputStream stream = context.getAssets().open(assetPath);
            stream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Width and height of the image, read without decoding it; {0, 0} if it can't be read.
     */
    public static int[] getBitmapDimensionsFromAssets(Context context, String assetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream stream = context.getAssets().open(assetPath);
            try {
                BitmapFactory.decodeStream(stream, null, options);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            return new int[]{0, 0};
        }
        // With inJustDecodeBounds set, only the header is read and no bitmap is allocated; data
        // that doesn't decode leaves negative sizes, which the max turns into 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
