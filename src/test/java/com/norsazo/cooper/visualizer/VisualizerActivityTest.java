/*
 * Loads the bundled colour data, then follows one live visualization from LaunchingActivity
 * through VisualizerActivity. It fills a slot through the chooser's result, saves, and routes the
 * save result back to the launcher. It then checks the stored colour ids and the samples ordered
 * from the saved item's detail screen. Each activity is built from the intent the previous one
 * started, and each result is handed back by hand with receiveResult.
 */
package com.norsazo.cooper.visualizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.colour.chooser.ChooseColourActivity;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.saveditems.SavedItemsActivity;
import com.google.common.collect.ImmutableList;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisualizerActivityTest {

    /**
     * Runs the main looper's queued tasks, so posted work such as showing a dialog or handling a
     * click takes effect before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSavedVisualizationOrdersEachOfItsColoursOnce() throws Exception {
        // The colour data, as the data update stores it.
        NearestColoursListFragment holder = new NearestColoursListFragment();
        // The fragment is never shown; it is injected only to reach its colourRepo.
        CooperApplication.get(RuntimeEnvironment.getApplication()).getAppComponent().inject(holder);
        try (JsonReader reader = new JsonReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("data/en/Colours.json"), StandardCharsets.UTF_8))) {
            holder.colourRepo.updateColours(holder.colourRepo.readColoursArray(reader));
        }

        // The first and the last slot get the same colour, and the middle one stays empty.
        LaunchingActivity launching = Robolectric.buildActivity(LaunchingActivity.class,
                new Intent().putExtra("com.norsazo.cooper.LAUNCH_INFO", LaunchInfo.newLiveInstance(ImmutableList.of(101))))
                .setup().get();
        // LaunchingActivity starts the visualizer for a result, and that same intent is reused to
        // build the visualizer and later to hand its result back.
        Intent visualizerIntent = shadowOf(launching).getNextStartedActivityForResult().intent;
        VisualizerActivity visualizer = Robolectric.buildActivity(VisualizerActivity.class, visualizerIntent).setup().get();

        ViewGroup slots = (ViewGroup) visualizer.findViewById(R.id.colour_buttons_layout);
        // The first tap makes slot 2 the active one and the second opens the chooser for it.
        slots.getChildAt(2).performClick();
        slots.getChildAt(2).performClick();
        Intent chooser = shadowOf(visualizer).getNextStartedActivityForResult().intent;
        assertEquals(ChooseColourActivity.class.getName(), chooser.getComponent().getClassName());
        // Answers the chooser with colour 101, which fills the active slot.
        shadowOf(visualizer).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(Extras.COLOUR_ID, 101));
        // Saving shows a dialog; its negative button ends the visualizer with
        // RESULT_SHOW_SAVED_ITEMS, which the launcher turns into starting SavedItemsActivity.
        shadowOf(visualizer).clickMenuItem(R.id.save_button);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(VisualizerActivity.RESULT_SHOW_SAVED_ITEMS, shadowOf(visualizer).getResultCode());

        shadowOf(launching).receiveResult(visualizerIntent, VisualizerActivity.RESULT_SHOW_SAVED_ITEMS, null);
        assertEquals(SavedItemsActivity.class.getName(),
                shadowOf(launching).getNextStartedActivity().getComponent().getClassName());

        // Only one visualization has been saved in this test, so the first entry is it.
        SavedItemsRepository.Visualization visualization = visualizer.savedItemsRepo
                .getSavedItemsSortedByDate(SavedItemsRepository.Visualization.class).get(0);
        // The untouched middle slot is stored as DecorationColour.EMPTY_SLOT, so each colour keeps
        // its slot index.
        assertEquals(Arrays.asList(101, DecorationColour.EMPTY_SLOT, 101), visualization.getColourIds());

        VisualizationDetailActivity detail = Robolectric.buildActivity(VisualizationDetailActivity.class,
                VisualizationDetailActivity.createIntent(visualizer, visualization)).setup().get();
        // The basket is emptied first so only this order counts. The ids 101, empty, 101 must give
        // one basket item, so the empty slot and the repeat are both skipped.
        detail.shoppingBasket.removeAllItems();
        shadowOf(detail).clickMenuItem(R.id.menu_order_samples);
        List<Colour> ordered = detail.shoppingBasket.getItems();
        assertEquals(1, ordered.size());
        assertEquals(101, ordered.get(0).getId());
    }
}
