/*
 * Does a one-shot location lookup and reports it as a LocationFoundEvent or LocationFailedEvent on
 * the bus. requestLocation either answers at once from a fresh cached fix, or registers the shared
 * listener with every enabled non-passive provider and arms the timeout runnable. Whichever fires
 * first, the listener or the timeout, calls cancel, which unregisters the listener and disarms the
 * timeout, so one request posts one result. Updates and the timeout both run on the main looper.
 */
package com.norsazo.cooper.infrastructure;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Finds the device's current location once and posts the result on the bus: a recent last known
 * fix straight away, otherwise the first update from any enabled provider, or a failure when no
 * provider is enabled or none answers in time.
 */
public class LocationService {
    private static final long LOCATION_TIMEOUT_MS = 20000;
    /**
     * A cached fix counts as current only while it is younger than five minutes (300000 ms).
     */
    private static final long MAX_LAST_KNOWN_AGE_MS = 5 * 60 * 1000;

    public static class LocationFoundEvent {
        private final Location location;

        public LocationFoundEvent(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }
    }

    public static class LocationFailedEvent {
        public enum Reason { PROVIDER_DISABLED, TIMEOUT }

        private final Reason reason;

        public LocationFailedEvent(Reason reason) {
            this.reason = reason;
        }

        public Reason getReason() {
            return reason;
        }
    }

    private final LocationManager locManager;
    private final Bus bus;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Unregisters from every provider after the first fix, so later updates from slower
            // providers post nothing more.
            cancel();
            bus.post(new LocationFoundEvent(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { }

        @Override
        public void onProviderDisabled(String provider) { }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            cancel();
            bus.post(new LocationFailedEvent(LocationFailedEvent.Reason.TIMEOUT));
        }
    };

    @Inject
    public LocationService(LocationManager locManager, Bus bus) {
        this.locManager = locManager;
        this.bus = bus;
    }

    /**
     * Needs a location permission granted; without one the providers count as disabled.
     */
    public void requestLocation() {
        // Clears any earlier request first, so a second call restarts the lookup instead of
        // stacking listeners and timeouts.
        cancel();
        List<String> providers = new ArrayList<>(locManager.getProviders(true));
        // The passive provider only relays fixes that others asked for, so it is left out of both
        // the cached-fix search and the update requests.
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        try {
            Location lastKnown = null;
            for (String provider : providers) {
                Location location = locManager.getLastKnownLocation(provider);
                // Among fixes under five minutes old, the smallest accuracy radius wins; for
                // example, a 20 m fix taken 3 minutes ago beats a 50 m fix taken 1 minute ago,
                // while a 6-minute-old fix is ignored.
                if (location != null && System.currentTimeMillis() - location.getTime() < MAX_LAST_KNOWN_AGE_MS
                        && (lastKnown == null || location.getAccuracy() < lastKnown.getAccuracy())) {
                    lastKnown = location;
                }
            }
            if (lastKnown != null) {
                bus.post(new LocationFoundEvent(lastKnown));
                return;
            }
            for (String provider : providers) {
                locManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A missing location permission surfaces as SecurityException, and emptying the list
            // routes it to the PROVIDER_DISABLED outcome below.
            providers.clear();
        }
        if (providers.isEmpty()) {
            bus.post(new LocationFailedEvent(LocationFailedEvent.Reason.PROVIDER_DISABLED));
        } else {
            handler.postDelayed(timeout, LOCATION_TIMEOUT_MS);
        }
    }

    public void cancel() {
        handler.removeCallbacks(timeout);
        locManager.removeUpdates(listener);
    }
}
