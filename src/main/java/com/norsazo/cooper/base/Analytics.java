package com.norsazo.cooper.base;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * Usage statistics, sent only when the user allows it in the settings.
 */
public class Analytics {

    private final String usageStatsKey;
    private final SharedPreferences prefs;

    public Analytics(String usageStatsKey, SharedPreferences prefs) {
        this.usageStatsKey = usageStatsKey;
        this.prefs = prefs;
    }

    /**
     * The device's maker and model, for example "samsung SM-G960F".
     */
    public static String getDeviceDescription() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
