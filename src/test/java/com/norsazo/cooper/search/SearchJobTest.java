/*
 * Runs the search journey from HomeActivity: selecting the search menu item starts SearchActivity
 * for a result, the test builds that activity from the captured intent, types a term and waits for
 * it to settle. The search's result is then handed back to home by hand with receiveResult,
 * because Robolectric does not route results between activities. One test picks a product and
 * expects its details in main_frame; the other backs out of an empty search and expects the colour
 * chooser still shown.
 */
package com.norsazo.cooper.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.colour.chooser.ChooseColourFragment;
import com.norsazo.cooper.product.ProductDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * J8: the action bar's search finds colours and products, and a picked result opens on the home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * Idles the main looper so fragment transactions started by the delivered result are committed
     * before main_frame is read.
     */
    private static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /**
     * Polls up to 500 rounds of 10 ms for the given view to appear, asserts it is visible, and
     * returns the search activity for further checks.
     */
    private static Activity search(HomeActivity home, String term, int shownWhenDone) throws InterruptedException {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
        // Taking the intent home started for a result keeps the search activity tied to that
        // request.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.editText_search)).setText(term);
        View done = search.findViewById(shownWhenDone);
        // The filter runs on its own thread and reports on the main one.
        for (int i = 0; i < 500 && done.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, done.getVisibility());
        return search;
    }

    @Test
    public void aFoundProductOpensOnTheHomeScreen() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        Activity search = search(home, "garden", R.id.listwrapper);

        StickyListHeadersListView list = search.findViewById(R.id.list);
        ListAdapter results = list.getAdapter();
        // For "garden", one colour and one product are expected, colour first and product second.
        assertEquals(2, results.getCount());
        assertTrue(results.getItem(0) instanceof SearchResultsAdapter.ColourSearchResultsItem);
        assertTrue(results.getItem(1) instanceof SearchResultsAdapter.ProductSearchResultsItem);
        // Position 1 is the product row, so the finished search should open product details.
        list.getWrappedList().performItemClick(null, 1, 1);
        assertTrue(search.isFinishing());
        // Passing the search's own intent lets the shadow match the result to home's pending
        // request.
        shadowOf(home).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());

        Fragment details = shown(home);
        assertEquals(ProductDetailsFragment.class, details.getClass());
        // The details view must show the picked product's name.
        assertEquals("Garden Wood Stain",
                ((TextView) details.getView().findViewById(R.id.productName)).getText().toString());
    }

    @Test
    public void aSearchWithNoResultsSaysSoAndLeavesTheHomeScreenAsItWas() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        Activity search = search(home, "no such paint", R.id.text_no_results);

        // Backing out finishes the search without choosing anything, so RESULT_CANCELED is
        // delivered.
        search.onBackPressed();
        assertTrue(search.isFinishing());
        shadowOf(home).receiveResult(search.getIntent(), Activity.RESULT_CANCELED, shadowOf(search).getResultIntent());
        // A cancelled search must leave home showing the colour chooser.
        assertTrue(shown(home) instanceof ChooseColourFragment);
    }
}
