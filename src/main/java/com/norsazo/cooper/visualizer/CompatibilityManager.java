/*
 * Keeps a cached verdict on whether this device can run the visualizer, and a count of visualizer
 * failures, in the injected shared preferences. When the stored expiry time has passed, the
 * constructor requests the compatibility lists from a URL string resource. The response handler
 * parses them with Gson into CompatibilityLists, matches the device description against their
 * regular expressions, and writes the new expiry time and the verdict together.
 * isKnownIncompatible only reads the stored verdict, so it answers from the last applied download
 * until a newer one arrives. onVisualizerFailure increments a persistent counter and shows an
 * alert.
 */
package com.norsazo.cooper.visualizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.Analytics;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Singleton scope means the expiry check, and any request it starts, runs once per component
 * rather than once per injection.
 */
@Singleton
public class CompatibilityManager {
    private static final String TAG = "CompatibilityManager";

    /**
     * Holds COMPATIBLE or INCOMPATIBLE. An absent key means the verdict is unknown.
     */
    private static final String VISUALIZER_COMPATIBILITY_PREFERENCE = "com.norsazo.cooper.VISUALIZER_COMPATIBILITY";
    private static final String VISUALIZER_COMPATIBILITY_REPORTED_VERSION_PREFERENCE = "com.norsazo.cooper.VISUALIZER_COMPATIBILITY_REPORTED_VERSION";
    private static final String FAILURE_COUNT_PREFERENCE = "com.norsazo.cooper.FAILURE_COUNT";
    /**
     * Epoch milliseconds after which the lists are fetched again. The default of 0 forces a fetch
     * on first run.
     */
    private static final String COMPATIBILITY_LIST_EXPIRY_PREFERENCE = "com.norsazo.cooper.COMPATIBILITY_LIST_EXPIRY";

    private static final String COMPATIBLE = "Compatible";
    private static final String INCOMPATIBLE = "Incompatible";

    private final Gson gson = new Gson();

    private final SharedPreferences sharedPreferences;
    private final PackageInfo packageInfo;

    @Inject
    public CompatibilityManager(final Resources resources, final WebClient webClient, @Named(value = "Default") final SharedPreferences sharedPreferences, final PackageInfo packageInfo) {
        this.sharedPreferences = sharedPreferences;
        this.packageInfo = packageInfo;

        // Refresh the compatibility lists once the cached ones have expired
        final long expiryTime = sharedPreferences.getLong(COMPATIBILITY_LIST_EXPIRY_PREFERENCE, 0);
        // Example: a stored expiry of 1,000 ms against a current time of 2,000 ms sends the
        // request. The expiry only moves forward when a response is parsed, so until then each new
        // instance asks again.
        if (expiryTime < new Date().getTime()) {
            // The handler is built fresh for each request and writes to the same shared
            // preferences this instance reads from.
            webClient.get(resources.getString(R.string.compatibilityListUrl), 0, getResponseHandler());
        }
    }

    private DefaultJsonResponseHandler getResponseHandler() {
        return new DefaultJsonResponseHandler() {
            @Override
            public void handleJsonResponse(final JsonReader reader) throws IOException {
                // Fails fast with an AssertionError if the response is delivered on the main
                // thread, because parsing and the preference edits below run inline.
                if (Threading.isOnMainThread()) {
                    throw new AssertionError("JSON responses should NOT be handled on the main thread");
                }

                final CompatibilityLists compatibilityLists = gson.fromJson(reader, new TypeToken<CompatibilityLists>() {
                }.getType());

                final SharedPreferences.Editor editor = sharedPreferences.edit();

                // The expiry is measured from the moment of parsing, not from when the request was
                // sent.
                editor.putLong(COMPATIBILITY_LIST_EXPIRY_PREFERENCE, compatibilityLists.getListExpiryTime());

                // Only this device's verdict is stored. The downloaded lists are dropped once the
                // handler returns.
                switch (compatibilityLists.getDeviceCompatibility()) {
                    case KNOWN_COMPATIBLE:
                        editor.putString(VISUALIZER_COMPATIBILITY_PREFERENCE, COMPATIBLE);
                        break;
                    case KNOWN_INCOMPATIBLE:
                        editor.putString(VISUALIZER_COMPATIBILITY_PREFERENCE, INCOMPATIBLE);
                        break;
                    // Removing the key, rather than storing a third value, returns a device that
                    // is on neither list to the unknown state, even if it had a verdict before.
                    case UNKNOWN:
                        editor.remove(VISUALIZER_COMPATIBILITY_PREFERENCE);
                        break;
                }

                // apply() makes the expiry and the verdict visible together in memory and writes
                // them to disk asynchronously.
                editor.apply();
            }

            @Override
            public void handleException(final Exception e) {
            }
        };
    }

    public boolean isKnownIncompatible() {
        // With a null default, a missing verdict compares unequal, so both unknown and compatible
        // devices return false.
        return INCOMPATIBLE.equals(sharedPreferences.getString(VISUALIZER_COMPATIBILITY_PREFERENCE, null));
    }

    public void onVisualizerFailure(final Context context) {
        incrementVisualizerFailureCount();

        AlertDialogs.newCustomTitleBuilder(context, null, android.R.drawable.ic_dialog_alert)
                .setMessage(R.string.visualizer_failed)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The counter persists across restarts and starts from 0 when the key is unset.
     */
    private void incrementVisualizerFailureCount() {
        int count = sharedPreferences.getInt(FAILURE_COUNT_PREFERENCE, 0);
        count++;
        sharedPreferences.edit().putInt(FAILURE_COUNT_PREFERENCE, count).apply();
    }

    public enum VisualizerMode {
        LIVE, PHOTO
    }

    /**
     * Gson target for the downloaded JSON. The SerializedName annotations map the fields to the
     * hyphenated keys.
     */
    public static class CompatibilityLists {
        @SerializedName("white-list")
        private List<String> whiteList;

        @SerializedName("black-list")
        private List<String> blackList;

        @SerializedName("list-expiry-days")
        private double daysToExpiry;

        /**
         * The white list is checked first, so a description that matches patterns in both lists is
         * KNOWN_COMPATIBLE. String.matches requires each pattern to cover the whole description:
         * "ABC.*" matches "ABC 123", but "ABC" alone does not.
         */
        public Compatibility getDeviceCompatibility() {
            final String deviceDescription = Analytics.getDeviceDescription();

            for (String compatibleDeviceDescription : whiteList) {
                if (deviceDescription.matches(compatibleDeviceDescription)) {
                    return Compatibility.KNOWN_COMPATIBLE;
                }
            }

            for (String incompatibleDeviceDescription : blackList) {
                if (deviceDescription.matches(incompatibleDeviceDescription)) {
                    return Compatibility.KNOWN_INCOMPATIBLE;
                }
            }

            return Compatibility.UNKNOWN;
        }

        /**
         * Turns the fractional day count into an absolute timestamp. For example, 0.5 days gives
         * 0.5 × 86,400,000 = 43,200,000 ms, which is rounded and added to the current time.
         */
        public long getListExpiryTime() {
            final double millisPerDay = 24 * 60 * 60 * 1000;
            double millisToExpiry = daysToExpiry * millisPerDay;
            return new Date().getTime() + Math.round(millisToExpiry);
        }

        public static enum Compatibility {
            UNKNOWN,
            KNOWN_COMPATIBLE,
            KNOWN_INCOMPATIBLE
        }
    }
}
