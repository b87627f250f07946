/*
 * Stand-in for the ad and conversion tracking services (install, ad network and app-tracking SDKs),
 * which are not rebuilt here: it logs each tracked event and sends nothing anywhere.
 */
package com.norsazo.cooper.tracking;

import android.app.Activity;
import android.util.Log;

import com.norsazo.cooper.ConversionTracker;

public class LogConversionTracker implements ConversionTracker {
    private static final String TAG = "ConversionTracker";

    private final String service;

    public LogConversionTracker(String service) {
        this.service = service;
    }

    @Override public void trackActivityOnCreate(Activity activity) {
        Log.d(TAG, service + ": created " + activity.getClass().getSimpleName());
    }

    @Override public void trackActivityOnResume(Activity activity) {
        Log.d(TAG, service + ": resumed " + activity.getClass().getSimpleName());
    }
}
