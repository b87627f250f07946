package com.norsazo.cooper;

import android.app.Activity;

/**
 * Reports app starts to a conversion tracking service.
 */
public interface ConversionTracker {

    void trackActivityOnCreate(Activity activity);

    void trackActivityOnResume(Activity activity);
}
