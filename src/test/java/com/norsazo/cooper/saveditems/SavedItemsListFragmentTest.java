/*
 * Fills the saved-items list of a running SavedItemsActivity with one item of each kind, checks
 * the sectioned rows, then deletes a selection through the list's multi-choice action mode. The
 * test saves through the fragment's own repositories, so what it writes is what the list reads.
 * Colour and scheme data are loaded from the bundled English asset files, so colour ids 101 and
 * 102 and a scheme of 102 resolve to named entries.
 */
package com.norsazo.cooper.saveditems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.ColourScheme;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.visualizer.DecorationColour;
import com.google.common.collect.Lists;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

/**
 * Saved items of every kind are listed under their section, and a selection of them is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedItemsListFragmentTest {

    @Test
    public void savedItemsOfEachKindAreListedAndDeleted() throws IOException {
        ActivityController<SavedItemsActivity> controller = Robolectric.buildActivity(SavedItemsActivity.class).setup();
        SavedItemsListFragment fragment = (SavedItemsListFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_saveditemslist);
        // The colour and scheme assets are loaded into the fragment's repository so the ids used
        // below resolve.
        ColourDataRepository colours = fragment.colourRepository;
        JsonFileAccess json = new JsonFileAccess(new FileSystemAccess(RuntimeEnvironment.getApplication()));
        try (JsonReader reader = json.openAssetReader("data/en/Colours.json")) {
            colours.updateColours(colours.readColoursArray(reader));
        }
        try (JsonReader reader = json.openAssetReader("data/en/ColourSchemes.json")) {
            colours.updateColourSchemes(new ColourScheme.ColourSchemeParser().readColourSchemeMap(reader));
        }

        SavedItemsRepository saved = fragment.savedItemsRepository;
        Colour chalk = colours.getColourWithId(101);
        saved.saveItem(chalk);
        saved.saveItem(colours.getSchemesForColourId(102).get(0));
        // A colour selection is saved as a list of colour ids. Its row has no view the title
        // helper looks for, so it reads as an empty string.
        saved.saveItem(new SavedItemsRepository.ColourSelection(Lists.newArrayList(101, 102)));
        SavedItemsRepository.ProductWithColour product = new SavedItemsRepository.ProductWithColour("P1001");
        // The product is saved together with a colour.
        product.colour = chalk;
        saved.saveItem(product);
        // The saved visualization row also has no title view, so it too reads as an empty string.
        saved.saveNewVisualization(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), null,
                Lists.newArrayList(new DecorationColour(101, false, true)));
        // Pausing and resuming the activity lets the list pick up the items that were saved
        // directly through the repository.
        controller.pause().resume();

        ListView list = fragment.getListView();
        // Each section header is followed by its one row. The colour therefore sits at position 1
        // and the product at position 7, the two positions selected below.
        assertEquals(Lists.newArrayList("Colours", "Chalk Whisper", "Colour schemes", "Quiet Retreat", "Colour selections", "",
                "Products", "P1001", "Visualizations", ""), rowTitles(list));

        // Select the colour and the product, then delete them from the contextual bar.
        list.setItemChecked(1, true);
        list.setItemChecked(7, true);
        // ListView keeps the action mode and its callback in private fields, so the test reads
        // them by reflection to press delete as the contextual bar would.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        assertTrue(callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.menu_delete)));
        shadowOf(Looper.getMainLooper()).idle();

        // Five items were saved and two deleted, leaving three. The sections emptied by the
        // deletion lose their headers as well.
        assertEquals(3, saved.getSavedItemsCount());
        assertEquals(Lists.newArrayList("Colour schemes", "Quiet Retreat", "Colour selections", "", "Visualizations", ""),
                rowTitles(list));
    }

    /**
     * Builds each row's view from the adapter, stopping before the footers. For each row it takes
     * the first view found among header title, title and product name; rows with none of these
     * give an empty string.
     */
    private static List<String> rowTitles(ListView list) {
        List<String> titles = Lists.newArrayList();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.header_title);
            if (title == null) title = row.findViewById(R.id.title);
            if (title == null) title = row.findViewById(R.id.productName);
            titles.add(title == null ? "" : title.getText().toString());
        }
        return titles;
    }
}
