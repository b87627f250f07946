/*
 * Starts ChooseColourActivity with the visualizer's action and argument bundle, then ends it in
 * each way a colour can be chosen: the remove-colour menu item, the photo button, a collection
 * chip and a palette page. The photo button ends with its own result code; for the other paths,
 * resultColourId checks that the activity finishes with RESULT_OK before it reads the id. The chip
 * and palette paths also check that the colour becomes the newest recent one. Content providers
 * and bundled colours are prepared before each test.
 */
package com.norsazo.cooper.colour.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.colour.ColourPaletteFragment;
import com.norsazo.cooper.colour.collection.SmallCollectionListFragment;
import com.norsazo.cooper.views.PaintColourView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The picker the visualizer starts: whatever way a colour is chosen, the activity ends with that
 * colour's id, and the chosen colour becomes a recent one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseColourActivityTest {

    @Before
    public void storeBundledColours() throws Exception {
        AndroidHost.createContentProviders();
        BundledData.storeColours();
    }

    /**
     * hasExistingColour is the second flag of the bundle; the tests use the remove-colour menu
     * item only when it is true.
     */
    private static ChooseColourActivity startFromVisualizer(boolean hasExistingColour) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.norsazo.actions.CHOOSE_COLOUR").setClass(app, ChooseColourActivity.class)
                .putExtras(ChooseColourFragment.createArgsBundle(true, hasExistingColour));
        ChooseColourActivity activity = Robolectric.buildActivity(ChooseColourActivity.class, intent).setup().get();
        // Idles so the chooser fragment is in fragment_frame by the time the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment topFragment(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ChooseColourActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    private static int resultColourId(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default 0 tells a missing extra apart from -1 and from the colour ids used here.
        return shadowOf(activity).getResultIntent().getIntExtra(Extras.COLOUR_ID, 0);
    }

    @Test
    public void removingTheColourOrPickingFromAPhotoEndsThePickerAtOnce() {
        ChooseColourActivity activity = startFromVisualizer(true);
        shadowOf(activity).clickMenuItem(R.id.menu_remove_colour);
        // Removing the colour ends the activity with RESULT_OK and -1 in place of an id.
        assertEquals(-1, resultColourId(activity));

        activity = startFromVisualizer(false);
        activity.findViewById(R.id.pick_colour_button).performClick();
        assertTrue(activity.isFinishing());
        // The photo button ends the activity at once with RESULT_PICK_COLOUR instead of RESULT_OK.
        assertEquals(ChooseColourFragment.RESULT_PICK_COLOUR, shadowOf(activity).getResultCode());
    }

    @Test
    public void aColourTappedInACollectionIsTheResult() {
        ChooseColourActivity activity = startFromVisualizer(false);
        ChooseColourFragment chooser = (ChooseColourFragment) topFragment(activity);

        // Cells follow the arrangement row by row; empty cells get no chip and the graphic comes last.
        chooser.onCollectionPicked(chooser.collectionsRepo.findCollectionWithName("Wood Tones"));
        // Wood Tones gives seven chips for its filled cells plus the graphic last; children 2 and
        // 5 hold colours 105 and 122.
        ViewGroup grid = topFragment(activity).getView().findViewById(R.id.collectionLayout);
        assertEquals(7 + 1, grid.getChildCount());
        assertEquals(105, ((PaintColourView) grid.getChildAt(2)).getColour().getId());
        assertEquals(122, ((PaintColourView) grid.getChildAt(5)).getColour().getId());
        // Back returns to the chooser, and the same chooser object is used for the next pick.
        activity.onBackPressed();

        chooser.onCollectionPicked(chooser.collectionsRepo.findCollectionWithName("Designer Picks"));
        ListView subCollections = ((SmallCollectionListFragment) topFragment(activity)).getListView();
        // Designer Picks opens its sub-collections; position 1 is the second one.
        shadowOf(subCollections).performItemClick(1);
        grid = topFragment(activity).getView().findViewById(R.id.collectionLayout);
        // Child 3 of that grid is colour 115, and tapping it ends the picker.
        View chip = grid.getChildAt(3);
        assertEquals(115, ((PaintColourView) chip).getColour().getId());
        chip.performClick();

        assertEquals(115, resultColourId(activity));
        // The picked colour is now the most recent one.
        assertEquals(115, chooser.savedItemsRepo.getRecentColoursSortedByDate().get(0).getId());
    }

    @Test
    public void aColourChosenOnAPalettePageIsTheResult() {
        ChooseColourActivity activity = startFromVisualizer(false);
        ChooseColourFragment chooser = (ChooseColourFragment) topFragment(activity);
        // Shows the Interior palette's page in fragment_frame.
        chooser.onPalettePickedWithId("Interior");

        // What the page's jsInterface.chooseColour(id) runs on the main thread.
        ((ColourPaletteFragment) topFragment(activity)).colourPicked(115);

        // A palette pick gives the same result and recent entry as a collection chip.
        assertEquals(115, resultColourId(activity));
        assertEquals(115, chooser.savedItemsRepo.getRecentColoursSortedByDate().get(0).getId());
    }
}
