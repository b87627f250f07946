package com.norsazo.cooper.infrastructure;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class HardwareUtils {

    private HardwareUtils() {
    }

    public static boolean hasCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasMountedExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
