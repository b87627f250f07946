/*
 * Serves video metadata from the files under stubs/data/videos, then walks the home screen's
 * VIDEOS section end to end. It waits for the grid to fill, reads every row's title, taps the
 * second row and checks the detail fragment that takes the main frame, then presses play and
 * inspects the intent that starts. setUp starts the server on the class's default port and
 * tearDown stops it, so each test gets a fresh one.
 */
package com.norsazo.cooper.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.stubs.VideoMetadataServer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * The home screen's VIDEOS section: the bundled data's video ids, described by the stand-in
 * metadata server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {
    private VideoMetadataServer metadata;

    @Before
    public void setUp() throws Exception {
        metadata = VideoMetadataServer.start(new File("stubs/data/videos"), VideoMetadataServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        metadata.stop();
    }

    @Test
    public void theServedVideosAreListedAndOneOpensAndPlays() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        Fragment videos = AndroidHost.openSection(home, "VIDEOS");
        GridView grid = (GridView) videos.getView().findViewById(R.id.gridView);
        // The grid fills asynchronously, so this polls up to 200 times, 50 ms apart (about 10 s),
        // running the main looper's queued work each time; if the grid never fills, the loop just
        // ends and the title assertion fails.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        List<String> titles = Lists.newArrayList();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convert view asks the adapter for a new row at each position, and that row's
            // title text is read.
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(ImmutableList.of("Preparing a wall", "Cutting in", "Using a roller"), titles);

        // Position 1 is the second row, "Cutting in"; the idle after the click lets the fragment
        // transaction run before the frame is looked up.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(detail instanceof VideoDetailFragment);
        assertEquals("Cutting in", ((TextView) detail.getView().findViewById(R.id.videoTitle)).getText().toString());
        assertEquals("Paint straight edges along ceilings and frames.",
                ((TextView) detail.getView().findViewById(R.id.videoDescription)).getText().toString());
        detail.getView().findViewById(R.id.buttonPlayVideo).performClick();
        Intent play = AndroidHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The data string doubles as the failure message; 100002 is the id the metadata gives to
        // "Cutting in".
        assertTrue(play.getDataString(), play.getDataString().endsWith("/video/100002"));
    }
}
