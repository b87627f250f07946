package com.norsazo.cooper.infrastructure;

import android.app.Activity;
import android.content.SharedPreferences;

import com.norsazo.cooper.NotificationEvent;
import com.norsazo.cooper.R;
import com.squareup.otto.Bus;

/**
 * Warns that screen colours differ from paint. Shown by itself once, then only on request.
 */
public class ColourReproductionWarning {

    static final String PREF_WARNING_SHOWN = "ColourReproductionWarningShown";

    private final Bus bus;
    private final SharedPreferences prefs;

    public ColourReproductionWarning(Bus bus, SharedPreferences prefs) {
        this.bus = bus;
        this.prefs = prefs;
    }

    public void displayWarningIfNeeded(Activity activity) {
        if (!prefs.getBoolean(PREF_WARNING_SHOWN, false)) {
            prefs.edit().putBoolean(PREF_WARNING_SHOWN, true).apply();
            displayWarning(activity);
        }
    }

    public void displayWarning(Activity activity) {
        bus.post(new NotificationEvent(activity, activity.getString(R.string.button_colour_accuracy),
                activity.getString(R.string.alert_message_reproduction_warning)));
    }
}
