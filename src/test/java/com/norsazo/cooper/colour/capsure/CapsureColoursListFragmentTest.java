/*
 * Starts ChooseColourActivity with the visualizer's action and arguments, opens the device screen
 * from the chooser, feeds measurements through the fragment's capsureDevice and connects. It then
 * checks the records list: newest first, only matched rows enabled, an unmatched row's text, a row
 * added while connected, and the id returned when a matched row is tapped. Content providers and
 * bundled colours are prepared before each test so that codes can be matched.
 */
package com.norsazo.cooper.colour.capsure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.colour.chooser.ChooseColourActivity;
import com.norsazo.cooper.colour.chooser.ChooseColourFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Colours measured with the device are listed newest first; each record's code is matched with a
 * colour, and only matched records can be picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CapsureColoursListFragmentTest {

    @Before
    public void storeBundledColours() throws Exception {
        AndroidHost.createContentProviders();
        BundledData.storeColours();
    }

    private static Fragment topFragment(ChooseColourActivity activity) {
        // Idles first so the fragment swap queued by the last call is committed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    @Test
    public void recordsAreMatchedWithColoursByCode() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the same action and arguments as the visualizer start in ChooseColourActivityTest,
        // with no colour chosen yet.
        Intent intent = new Intent("com.norsazo.actions.CHOOSE_COLOUR").setClass(app, ChooseColourActivity.class)
                .putExtras(ChooseColourFragment.createArgsBundle(true, false));
        ChooseColourActivity activity = Robolectric.buildActivity(ChooseColourActivity.class, intent).setup().get();
        ((ChooseColourFragment) topFragment(activity)).onConnectCapsure();

        CapsureHomeFragment home = (CapsureHomeFragment) topFragment(activity);
        // Two records are made before connecting: Lagoon's code in lower case and a code that no
        // colour has.
        home.capsureDevice.measure("91gg 27/241");
        home.capsureDevice.measure("00XX 00/000");
        home.getView().findViewById(R.id.button_capsure_connect).performClick();

        CapsureColoursListFragment list = (CapsureColoursListFragment) topFragment(activity);
        ListView listView = list.getListView();
        ListAdapter adapter = listView.getAdapter();
        // Newest first, the unmatched code is row 0; it is disabled and shows its code in the
        // unavailable text.
        assertEquals(2, adapter.getCount());
        assertFalse(adapter.isEnabled(0));
        TextView unavailable = adapter.getView(0, null, listView).findViewById(R.id.unavailable_text);
        assertEquals(View.VISIBLE, unavailable.getVisibility());
        assertTrue(unavailable.getText().toString().contains("00XX 00/000"));
        // Row 1 is matched even though its code is in lower case.
        assertTrue(adapter.isEnabled(1));

        // A colour measured while connected joins the top of the list.
        home.capsureDevice.measure("38BG 07/205");
        // The new record becomes row 0, matched and enabled, without reconnecting.
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.isEnabled(0));

        // Row 2 is now the lower-case Lagoon record, pushed down by the new one.
        shadowOf(listView).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // 115 is Lagoon's id, the same id the colour detail tests open as Lagoon.
        assertEquals(115, shadowOf(activity).getResultIntent().getIntExtra(Extras.COLOUR_ID, 0));
    }
}
