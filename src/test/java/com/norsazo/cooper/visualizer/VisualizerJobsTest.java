/*
 * Drives the visualizer from the home screen the way a user would. Each activity is built from the
 * intent the previous one started, taken through AndroidHost and next, and results go back by hand
 * with receiveResult. startVisualizer stores the launching controller and the visualizer's intent
 * in fields that saveAndShowSavedItems reads later, so it must run first within a test. The tests
 * check the saved colour ids and photo, when the remove-colour item shows, and that sharing sends
 * a PNG while deleting removes both the image file and the saved-items row.
 */
package com.norsazo.cooper.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.colour.chooser.ChooseColourActivity;
import com.norsazo.cooper.infrastructure.PhotoAcquirerActivity;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.saveditems.SavedItemsActivity;
import com.norsazo.cooper.saveditems.SavedItemsListFragment;
import com.norsazo.cooper.views.PaintColourView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/**
 * The visualizer jobs from the home screen: decorate a photo or the live scene with colours from
 * the colour chooser or picked from the photo, save it, and see, share and delete it among the
 * saved items.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualizerJobsTest {

    /**
     * Runs everything queued on the main looper, since dialogs, list fills and menu updates are
     * posted there rather than done at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the dialog from the last action is showing, then clicks the requested button
     * of the latest dialog. It idles again so the click's follow-up work runs.
     */
    private static void clickDialogButton(int which) {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Takes the next activity start seen by AndroidHost and fails at once if it targets another
     * class, so a wrong turn shows up where it happens.
     */
    private static Intent next(Class<?> expected) throws InterruptedException {
        Intent intent = AndroidHost.nextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Set by startVisualizer and read by saveAndShowSavedItems, which hands the visualizer's
     * result back to the activity that started it.
     */
    private ActivityController<LaunchingActivity> launching;
    private Intent visualizerIntent;

    /**
     * The launcher has just started LaunchingActivity. Built from that intent, it starts the
     * visualizer in turn, and that intent is kept before the visualizer itself is built.
     */
    private VisualizerActivity startVisualizer() throws Exception {
        launching = Robolectric.buildActivity(LaunchingActivity.class, next(LaunchingActivity.class)).setup();
        visualizerIntent = next(VisualizerActivity.class);
        return Robolectric.buildActivity(VisualizerActivity.class, visualizerIntent).setup().get();
    }

    /**
     * A tap on the active empty slot opens the chooser; the slot gets the first colour of the
     * first collection it lists.
     */
    private static int chooseCollectionColour(VisualizerActivity visualizer) throws Exception {
        ((ViewGroup) visualizer.findViewById(R.id.colour_buttons_layout)).getChildAt(0).performClick();
        // The chooser is built from the visualizer's start intent, and idling lets its section
        // list fill.
        Intent chooserIntent = next(ChooseColourActivity.class);
        ChooseColourActivity chooser = Robolectric.buildActivity(ChooseColourActivity.class, chooserIntent).setup().get();
        idle();
        // The collections come last in the chooser's list.
        ListView sections = chooser.findViewById(R.id.list_view);
        // The last row holds the collections; tapping its first entry and idling brings up that
        // collection's colour chips.
        ViewGroup collections = sections.getAdapter().getView(sections.getAdapter().getCount() - 1, null, sections)
                .findViewById(R.id.linear_layout);
        collections.getChildAt(0).performClick();
        idle();
        PaintColourView chip = (PaintColourView) ((ViewGroup) chooser.findViewById(R.id.collectionLayout)).getChildAt(0);
        chip.performClick();
        // Tapping a chip ends the chooser with a result. Passing that code and intent to the
        // visualizer fills its active slot. The chip's id is returned so callers can match it
        // against the saved colours.
        assertTrue(chooser.isFinishing());
        shadowOf(visualizer).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
        return chip.getColour().getId();
    }

    /** The live visualizer from the home screen, its first slot given a colour from the chooser. */
    private VisualizerActivity startLiveVisualizerWithACollectionColour() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        // The live entry goes straight to LaunchingActivity, with no photo step before it.
        AndroidHost.openSection(home, "VISUALIZER").getView().findViewById(R.id.live_visualizer_layout).performClick();
        VisualizerActivity visualizer = startVisualizer();
        chooseCollectionColour(visualizer);
        return visualizer;
    }

    /**
     * Saves through the menu and answers the dialog's negative button, which ends the visualizer
     * with a show-saved-items result. That result is handed to the launching activity, which then
     * starts SavedItemsActivity. startVisualizer must have run earlier in the same test, or
     * launching is null.
     */
    private ActivityController<SavedItemsActivity> saveAndShowSavedItems(VisualizerActivity visualizer) throws Exception {
        shadowOf(visualizer).clickMenuItem(R.id.save_button);
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(launching.get()).receiveResult(visualizerIntent, shadowOf(visualizer).getResultCode(), null);
        return Robolectric.buildActivity(SavedItemsActivity.class, next(SavedItemsActivity.class)).setup();
    }

    private static SavedItemsListFragment savedItemsList(ActivityController<SavedItemsActivity> savedItems) {
        return (SavedItemsListFragment) savedItems.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_saveditemslist);
    }

    /**
     * The saved-items list can hold rows of other kinds, so this returns the first row holding a
     * Visualization. It returns -1 when there is none, which the delete test checks.
     */
    private static int visualizationRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SavedItemsRepository.Visualization) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aPhotoDecoratedWithChosenAndPickedColoursIsSavedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = AndroidHost.startHome();
        // With no camera, the photo entry starts PhotoAcquirerActivity, which falls back to a
        // gallery pick.
        AndroidHost.openSection(home, "VISUALIZER").getView().findViewById(R.id.photo_visualizer_layout).performClick();

        // No camera here: the photo comes from the gallery.
        Intent acquire = next(PhotoAcquirerActivity.class);
        PhotoAcquirerActivity acquirer = Robolectric.buildActivity(PhotoAcquirerActivity.class, acquire).setup().get();
        Intent gallery = AndroidHost.nextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The URI is only a key: the shadow content resolver answers it with a bundled packshot
        // image, so the picked photo can be read.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, app.getAssets().open("packshots/P1003.png"));
        // Results go back up the chain, from the gallery to the acquirer and then from the
        // acquirer to the home screen. The positive dialog button then leads on to
        // LaunchingActivity.
        shadowOf(acquirer).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(home).receiveResult(acquire, Activity.RESULT_OK, shadowOf(acquirer).getResultIntent());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        VisualizerActivity visualizer = startVisualizer();
        int chosen = chooseCollectionColour(visualizer);

        // The second slot takes its colour from the photo: the chooser hands picking back to the
        // visualizer, and a touch offers the nearest colours.
        ViewGroup slots = (ViewGroup) visualizer.findViewById(R.id.colour_buttons_layout);
        // As with slot 0, the first tap makes empty slot 1 active and the second opens the
        // chooser.
        slots.getChildAt(1).performClick();
        slots.getChildAt(1).performClick();
        Intent chooserIntent = next(ChooseColourActivity.class);
        ChooseColourActivity chooser = Robolectric.buildActivity(ChooseColourActivity.class, chooserIntent).setup().get();
        // The pick button ends the chooser with a result code and no data, which switches the
        // visualizer to picking from the photo.
        chooser.findViewById(R.id.pick_colour_button).performClick();
        shadowOf(visualizer).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), null);
        // The frame's first child is the touch surface. A down and an up at (1, 1) form a tap;
        // obtain takes the down time, event time, action, x, y and meta state.
        View surface = ((ViewGroup) visualizer.findViewById(R.id.visualizer_frame)).getChildAt(0);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent nearestIntent = next(NearestColoursActivity.class);
        NearestColoursActivity nearest = Robolectric.buildActivity(NearestColoursActivity.class, nearestIntent).setup().get();
        idle();
        ListView nearestList = nearest.findViewById(android.R.id.list);
        // The first nearest colour's id is read before its row is clicked, so it can be matched in
        // the saved ids.
        int nearestColourId = ((Colour) nearestList.getAdapter().getItem(0)).getId();
        shadowOf(nearestList).performItemClick(0);
        shadowOf(visualizer).receiveResult(nearestIntent, shadowOf(nearest).getResultCode(), shadowOf(nearest).getResultIntent());

        ActivityController<SavedItemsActivity> savedItems = saveAndShowSavedItems(visualizer);
        ListView list = savedItemsList(savedItems).getListView();
        SavedItemsRepository.Visualization visualization =
                (SavedItemsRepository.Visualization) list.getAdapter().getItem(visualizationRow(list));
        // Slot order holds: the collection colour, the picked colour, then the untouched third
        // slot as EMPTY_SLOT.
        assertEquals(Arrays.asList(chosen, nearestColourId, DecorationColour.EMPTY_SLOT), visualization.getColourIds());
        assertTrue(visualization.hasPhotoData());
        assertTrue(visualization.getFullsizeImageFile().exists());
    }

    @Test
    public void theRemoveColourItemShowsOnlyForASlotWithAColour() throws Exception {
        // Slot 0 now has a colour and is active, so the item shows; tapping empty slot 1 makes
        // that slot active and hides the item.
        VisualizerActivity visualizer = startLiveVisualizerWithACollectionColour();
        assertTrue(removeColourItem(visualizer).isVisible());

        ((ViewGroup) visualizer.findViewById(R.id.colour_buttons_layout)).getChildAt(1).performClick();
        assertFalse(removeColourItem(visualizer).isVisible());
    }

    /** The item as the window's action bar menu holds it, prepared again only when it is invalidated. */
    private static MenuItem removeColourItem(Activity activity) {
        // Idles so any pending menu invalidation is handled. It then reads the options panel's
        // state and its menu field by reflection on the window, so it checks the menu already
        // shown instead of building a new one.
        idle();
        Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
                ReflectionHelpers.ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        return ReflectionHelpers.<Menu>getField(panel, "menu").findItem(R.id.menu_remove_colour);
    }

    @Test
    public void aSavedLiveVisualizationIsSharedAndDeleted() throws Exception {
        VisualizerActivity visualizer = startLiveVisualizerWithACollectionColour();
        ActivityController<SavedItemsActivity> savedItems = saveAndShowSavedItems(visualizer);

        ListView list = savedItemsList(savedItems).getListView();
        shadowOf(list).performItemClick(visualizationRow(list));
        VisualizationDetailActivity detail = Robolectric.buildActivity(VisualizationDetailActivity.class,
                next(VisualizationDetailActivity.class)).setup().get();
        // The image file is looked up now, while the row still exists, so its removal can be
        // checked after the delete.
        File image = ((SavedItemsRepository.Visualization) list.getAdapter().getItem(visualizationRow(list)))
                .getFullsizeImageFile();

        shadowOf(detail).clickMenuItem(R.id.menu_share_visualization);
        // Sharing starts a chooser wrapping the send intent, which must carry the PNG type and a
        // stream extra.
        Intent chooser = AndroidHost.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        // The positive button confirms the delete; the detail screen then finishes and the image
        // file is gone.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        assertFalse(image.exists());
        // Pausing and resuming the saved-items activity makes it refresh the list, after which no
        // Visualization row is left.
        savedItems.pause().resume();
        assertEquals(-1, visualizationRow(savedItemsList(savedItems).getListView()));
    }
}
