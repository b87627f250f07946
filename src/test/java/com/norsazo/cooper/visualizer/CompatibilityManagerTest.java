/*
 * Writes a compatibility list as JSON to a temporary file and serves it from
 * CompatibilityListServer on a free port. It then builds CompatibilityManager with a WebClient
 * that sends its requests to that port. Each build waits for the single network thread to drain,
 * so the verdict and expiry stored in the default shared preferences can be read straight after.
 * One test moves the stored expiry to show when a new list takes effect; the other checks how the
 * visualizer launcher follows the verdict.
 */
package com.norsazo.cooper.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.cooper.infrastructure.network.http.ResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.stubs.CompatibilityListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompatibilityManagerTest {
    private static final String VERDICT = "com.norsazo.cooper.VISUALIZER_COMPATIBILITY";
    private static final String EXPIRY = "com.norsazo.cooper.COMPATIBILITY_LIST_EXPIRY";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Manufacturer and model joined by a space and wrapped in quotes, so it can go straight into a
     * JSON array.
     */
    private final String device = "\"" + Build.MANUFACTURER + " " + Build.MODEL + "\"";
    private File list;
    private CompatibilityListServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        list = File.createTempFile("compatibility", ".json");
        server = new CompatibilityListServer(list);
        // Port 0 lets the system pick a free port; the returned port is what the WebClient
        // rewrites request URLs to.
        port = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Builds a manager the way the app does, with its requests sent to the test's server. */
    private void createManager(String whiteList, String blackList, double expiryDays) throws Exception {
        // For createManager(device, "\".*\"", 2) this writes {"white-list": [device],
        // "black-list": [".*"], "list-expiry-days": 2.0}; the double always prints with a decimal
        // point.
        Files.write(list.toPath(), ("{\"white-list\": [" + whiteList + "], \"black-list\": [" + blackList
                + "], \"list-expiry-days\": " + expiryDays + "}").getBytes(StandardCharsets.UTF_8));
        // The manager's fetch runs on this one thread; shutting it down and awaiting termination
        // blocks until that work is done, so the preferences are settled before any assertion.
        ExecutorService network = Executors.newSingleThreadExecutor();
        WebClient webClient = new WebClient(network, () -> AndroidHttpClient.newInstance("test"), null, new CookieJar()) {
            @Override
            public void get(String url, int timeoutMillis, ResponseHandler handler) {
                // Swaps the first ":<digits>/" for the test port, so ":443/" becomes ":" + port +
                // "/"; a URL with no explicit port passes through unchanged.
                super.get(url.replaceFirst(":\\d+/", ":" + port + "/"), timeoutMillis, handler);
            }
        };
        new CompatibilityManager(app.getResources(), webClient, preferences, null);
        network.shutdown();
        assertTrue(network.awaitTermination(10, TimeUnit.SECONDS));
    }

    @Test
    public void theVerdictIsKeptUntilTheListExpires() throws Exception {
        long now = System.currentTimeMillis();
        createManager(device, "\".*\"", 2);
        assertEquals("Compatible", preferences.getString(VERDICT, null));
        long expiry = preferences.getLong(EXPIRY, 0);
        // The device is on both lists and the verdict is Compatible, so the white list wins. The
        // expiry must be now plus 2 days (172,800,000 ms), within a minute of slack.
        assertTrue(Math.abs(expiry - now - 2 * 24 * 3600 * 1000L) < 60000);

        // The expiry is still ahead, so this list, which no longer white-lists the device, leaves
        // the kept verdict alone.
        createManager("", "\".*\"", 2);
        assertEquals("Compatible", preferences.getString(VERDICT, null));

        // An expiry in the past lets the next list apply, and its catch-all black-list entry now
        // decides.
        preferences.edit().putLong(EXPIRY, now - 1).commit();
        createManager("", "\".*\"", 2);
        assertEquals("Incompatible", preferences.getString(VERDICT, null));

        preferences.edit().putLong(EXPIRY, now - 1).commit();
        // With both lists empty, the verdict is removed rather than set to either value.
        createManager("", "", 0);
        assertEquals(null, preferences.getString(VERDICT, null));
    }

    @Test
    @Config(application = CooperApplication.class)
    public void theLauncherOffersTheLiveVisualizerUnlessTheDeviceIsBlackListed() throws Exception {
        createManager("", device, 2);
        View launcher = AndroidHost.openSection(AndroidHost.startHome(), "VISUALIZER").getView();
        assertEquals(View.GONE, launcher.findViewById(R.id.live_visualizer_layout).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.unavailable_live_visualizer_notice).getVisibility());

        // Expiry 0 lets the next build replace the black-list verdict. After idling, the launcher
        // view from the first lookup, never reopened, shows the live visualizer.
        preferences.edit().putLong(EXPIRY, 0).commit();
        createManager(device, "", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.live_visualizer_layout).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.unavailable_live_visualizer_notice).getVisibility());
    }
}
