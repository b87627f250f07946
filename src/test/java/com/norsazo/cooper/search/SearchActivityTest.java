/*
 * Opens SearchActivity over the bundled colours and searches the same term twice: with the colours
 * box unticked it expects the no-results text, and with it ticked it expects two result rows.
 * Tapping a row must finish the activity with that colour's id in its result intent.
 */
package com.norsazo.cooper.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.Extras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Typing filters the kinds of result whose box is ticked; a tapped result ends the search with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void storeBundledColours() throws Exception {
        // Content providers and bundled colours must exist before the activity is built, since its
        // search reads them.
        AndroidHost.createContentProviders();
        BundledData.storeColours();
    }

    /**
     * Sets the term, then polls up to 200 times, sleeping 10 ms and idling the main looper each
     * round, until the given view shows. The final assertion makes a timeout fail here rather than
     * in later checks.
     */
    private static void search(Activity activity, String term, View visibleWhenDone) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.editText_search)).setText(term);
        // The filter works on its own thread and reports on the main one.
        for (int i = 0; i < 200 && visibleWhenDone.getVisibility() != View.VISIBLE; i++) {
            SystemClock.sleep(10);
            // Idling runs whatever the filter thread has posted to the main looper, including the
            // visibility change being waited for.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, visibleWhenDone.getVisibility());
    }

    @Test
    public void onlyTickedKindsAreSearchedAndATappedColourIsTheResult() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), SearchActivity.SourceScreen.OTHER)).setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.list);

        ((CheckBox) activity.findViewById(R.id.checkBox_search_colours)).setChecked(false);
        // With colours excluded, the search is expected to end on the no-results view.
        search(activity, "harbour", activity.findViewById(R.id.text_no_results));

        ((CheckBox) activity.findViewById(R.id.checkBox_search_colours)).setChecked(true);
        search(activity, "harbour", activity.findViewById(R.id.listwrapper));
        // Ticking colours again brings back two rows for the same term.
        assertEquals(2, list.getAdapter().getCount());

        // The click goes to the wrapped list because the sticky-header view only wraps the
        // ListView that handles item clicks.
        list.getWrappedList().performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        // With 0 as the default, a missing COLOUR_ID extra makes the assertion fail.
        assertEquals(136, shadowOf(activity).getResultIntent().getIntExtra(Extras.COLOUR_ID, 0));
    }
}
