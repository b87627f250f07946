/*
 * Starts the home screen, cuts the connection, and opens the videos section, expecting a
 * no-connectivity status and no adapter. It then restores the connection and waits for the list to
 * load from a local video metadata server. Connectivity is changed by replacing the shadowed
 * active network, broadcasting the connectivity action and idling the main looper so the receivers
 * run. The metadata server serves the files under stubs/data/videos, is started before each test
 * and is stopped after it.
 */
package com.norsazo.cooper.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.video.VideoListAdapter;
import com.norsazo.cooper.video.VideoListFragment;
import com.norsazo.stubs.VideoMetadataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/**
 * J27: the application's network receiver tells the screens of a lost and a regained connection;
 * the video list, whose ids came with the splash screen's data update, loads once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobTest {
    private VideoMetadataServer server;

    @Before
    public void setUp() throws Exception {
        server = VideoMetadataServer.start(new File("stubs/data/videos"), VideoMetadataServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void setConnected(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is modelled as having no active network at all; online as a Wi-Fi network in the
        // CONNECTED state.
        shadowOf(connectivity).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast makes registered receivers re-read the state, and idling the looper
        // delivers it straight away.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videosWaitOfflineAndLoadWhenTheConnectionComesBack() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        setConnected(false);
        VideoListFragment videos = (VideoListFragment) AndroidHost.openSection(home, "VIDEOS");
        assertEquals(home.getString(R.string.subtitle_no_video_connectivity),
                     ((TextView) videos.getView().findViewById(R.id.status)).getText().toString());
        // No adapter means no video list was built while offline.
        assertNull(videos.getAdapter());

        setConnected(true);
        // Loading happens off the main thread against the server, so the loop idles the looper and
        // sleeps 10 ms, up to 500 times (about five seconds), until an adapter appears.
        for (int i = 0; i < 500 && videos.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The server supplies three videos, and the second is named "Cutting in".
        assertEquals(3, videos.getAdapter().getCount());
        assertEquals("Cutting in", ((VideoListAdapter.VideoItem) videos.getAdapter().getItem(1)).getVideo().getName());
    }
}
