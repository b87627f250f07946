/*
 * Starts HomeActivity through AndroidHost while a NewsFeedServer serves the files under
 * stubs/data/newsfeed on its DEFAULT_PORT, then opens the NEWS section. The test reads the titles
 * in the grid and waits for a thumbnail to load. It then clicks the second article and checks the
 * HTML handed to the detail fragment's web view. The fixed port matters because the app is not
 * given the server's address.
 */
package com.norsazo.cooper.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.stubs.NewsFeedServer;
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
 * The home screen's NEWS section against the stand-in feed the settings name.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
    private NewsFeedServer feed;

    @Before
    public void setUp() throws Exception {
        // DEFAULT_PORT rather than 0, since the app builds its own address to the feed; the image
        // address checked later uses port 8092.
        feed = NewsFeedServer.start(new File("stubs/data/newsfeed"), NewsFeedServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        feed.stop();
    }

    @Test
    public void theFeedsNewsIsListedAndAnArticleOpens() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        Fragment news = AndroidHost.openSection(home, "NEWS");
        GridView grid = (GridView) news.getView().findViewById(R.id.gridView);
        // Polls at most 200 times, idling the main looper and sleeping 50 ms, so the adapter has
        // about ten seconds to fill; if it stays empty, the title assertion fails with an empty
        // list.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        List<String> titles = Lists.newArrayList();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh row for each position, so titles are read
            // even for rows not laid out on screen.
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name)).getText().toString());
        }
        assertEquals(ImmutableList.of("New colours for spring", "Painting outdoor wood"), titles);
        AndroidHost.idleUntil(() -> grid.getChildCount() > 0
                && AndroidHost.showsLoadedPicture(grid.getChildAt(0).findViewById(R.id.thumbnail)));

        // Position 1 is "Painting outdoor wood"; the idle that follows commits the fragment
        // transaction the click starts.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment article = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(article instanceof NewsArticleDetailFragment);
        // The page is the data of the shadow's last loadDataWithBaseURL call, so the check covers
        // the HTML the fragment built.
        String page = shadowOf((WebView) article.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Painting outdoor wood") && page.contains("two coats last longest")
                && page.contains("http://127.0.0.1:8092/news/images/n2.png"));
    }
}
