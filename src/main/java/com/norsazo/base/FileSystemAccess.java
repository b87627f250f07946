package com.norsazo.base;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's private files and its bundled assets.
 */
public class FileSystemAccess {
    private final Context context;

    public FileSystemAccess(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public InputStream openFileInput(String filename) throws FileNotFoundException {
        return context.openFileInput(filename);
    }

    /**
     * Replaces the file's content.
     */
    public OutputStream openFileOutput(String filename) throws FileNotFoundException {
        return context.openFileOutput(filename, Context.MODE_PRIVATE);
    }

    public File getFileStreamPath(String filename) {
        return context.getFileStreamPath(filename);
    }

    public boolean fileExists(String filename) {
        return getFileStreamPath(filename).exists();
    }

    public boolean deleteFile(String filename) {
        return context.deleteFile(filename);
    }

    /**
     * Opens a file bundled in the assets, by its path below the assets folder.
     */
    public InputStream openAsset(String path) throws IOException {
        return context.getAssets().open(path);
    }
}
