/*
 * Checks VimeoVideoRepository against metadata served from stubs/data/videos. The load helper
 * stores a list of ids, starts an asynchronous load and blocks until its callback fires. Each test
 * then inspects the delivered list or failure, and what getVideoById can still find.
 */
package com.norsazo.cooper.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.norsazo.stubs.VideoMetadataServer;
import com.google.common.collect.ImmutableList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Video metadata from the stand-in metadata server, one call per stored id, in the stored order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VimeoVideoRepositoryTest {
    private VideoMetadataServer server;
    private VimeoVideoRepository repository;
    private List<Video> videos;
    private Exception failure;
    private boolean finished;

    @Before
    public void setUp() throws IOException {
        server = VideoMetadataServer.start(new File("stubs/data/videos"), VideoMetadataServer.DEFAULT_PORT);
        repository = new VimeoVideoRepository(RuntimeEnvironment.getApplication().getSharedPreferences("Default", Context.MODE_PRIVATE),
                RuntimeEnvironment.getApplication().getResources());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the ids before loading, since the load works from the stored list, then waits at most
     * 10 s. It idles the main looper while it waits so that a callback posted there can run. If
     * the callback never comes, finished stays false and videos and failure keep the previous
     * load's values.
     */
    private void load(String... ids) {
        repository.storeVideoIds(ImmutableList.copyOf(ids));
        finished = false;
        repository.loadVideos((v, e) -> {
            videos = v;
            failure = e;
            finished = true;
        });
        long end = System.currentTimeMillis() + 10000;
        while (!finished && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    @Test
    public void loadsTheMetadataOfEachStoredIdInOrder() {
        // Stored as 100002 then 100001, so the result follows the stored order, not the numeric
        // one.
        load("100002", "100001");

        assertNull(failure);
        assertEquals(2, videos.size());
        Video video = videos.get(0);
        assertEquals("100002", video.getId());
        assertEquals("Cutting in", video.getName());
        assertEquals("Paint straight edges along ceilings and frames.", video.getDescription());
        // The thumbnail URL is built on the test server's base URL, while the playable URL is the
        // Vimeo player address for the id.
        assertEquals(server.getBaseUrl() + "/thumbnails/100002.png", video.getThumbnailUrl());
        assertEquals("https://player.vimeo.com/video/100002", video.getUrl());
        assertEquals("Preparing a wall", videos.get(1).getName());
        assertEquals(video, repository.getVideoById("100002"));
    }

    @Test
    public void anUnknownIdFailsTheLoadAndKeepsTheLastList() {
        // The first load succeeds and becomes the kept list. The second holds the unknown id
        // 999999, so its callback gets a failure and a null list. Lookups still answer from the
        // 100003 list, where 100001 is absent.
        load("100003");
        load("100001", "999999");

        assertNotNull(failure);
        assertNull(videos);
        assertEquals("Using a roller", repository.getVideoById("100003").getName());
        assertNull(repository.getVideoById("100001"));
    }
}
