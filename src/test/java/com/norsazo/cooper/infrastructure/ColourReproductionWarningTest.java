/*
 * Checks that the colour reproduction warning is posted on the bus as a notification the first
 * time displayWarningIfNeeded runs, is not posted again by a new instance that shares the same
 * preferences, and is posted every time displayWarning is called directly. The listener collects
 * the notifications so their count can be checked after each call.
 */
package com.norsazo.cooper.infrastructure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.norsazo.cooper.NotificationEvent;
import com.norsazo.cooper.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColourReproductionWarningTest {

    /**
     * Collects every NotificationEvent posted on the bus, in order.
     */
    public static class Listener {
        final List<NotificationEvent> events = new ArrayList<>();

        @Subscribe
        public void onNotificationEvent(NotificationEvent event) {
            events.add(event);
        }
    }

    @Test
    public void warningShowsItselfOnceButAlwaysOnRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("test", Context.MODE_PRIVATE);
        // ThreadEnforcer.ANY lets the test thread use the bus without thread checks.
        Bus bus = new Bus(ThreadEnforcer.ANY);
        Listener listener = new Listener();
        bus.register(listener);

        ColourReproductionWarning warning = new ColourReproductionWarning(bus, prefs);
        warning.displayWarningIfNeeded(activity);
        assertEquals(1, listener.events.size());
        assertEquals(activity.getString(R.string.alert_message_reproduction_warning), listener.events.get(0).message);

        // A fresh instance sharing the same preferences posts nothing, so the once-only state is
        // not held per instance.
        new ColourReproductionWarning(bus, prefs).displayWarningIfNeeded(activity);
        assertEquals(1, listener.events.size());

        // displayWarning posts regardless of whether the warning was already shown.
        warning.displayWarning(activity);
        assertEquals(2, listener.events.size());
    }
}
