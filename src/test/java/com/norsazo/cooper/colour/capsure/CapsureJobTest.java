/*
 * Opens the device screen from the home screen, records one measurement through the fragment's
 * capsureDevice, connects, and taps the single listed record. Home must then show
 * ColourDetailFragment, titled with the matched colour's name.
 */
package com.norsazo.cooper.colour.capsure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.colour.ColourDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J6: from the colours section the device connects, its records are listed, and a listed colour
 * opens its detail on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CapsureJobTest {

    private static Fragment shown(HomeActivity home) {
        // Idles first so queued fragment transactions are committed before main_frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void aMeasuredColourIsListedAndOpensItsDetail() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        home.findViewById(R.id.connect_capsure_button).performClick();

        CapsureHomeFragment capsure = (CapsureHomeFragment) shown(home);
        // Lagoon's code, so the record matches a colour and can be tapped.
        capsure.capsureDevice.measure("91GG 27/241");
        capsure.getView().findViewById(R.id.button_capsure_connect).performClick();

        ListView records = ((CapsureColoursListFragment) shown(home)).getListView();
        // The one measurement gives exactly one row.
        assertEquals(1, records.getAdapter().getCount());
        shadowOf(records).performItemClick(0);

        assertEquals(ColourDetailFragment.class, shown(home).getClass());
        assertEquals("Lagoon", home.getTitle().toString());
    }
}
