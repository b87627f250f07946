/*
 * Exercises SavedItemsRepository over real file, database, colour and product stores inside the
 * Robolectric application. setUp fills the colour repository with 25 colours and one hand-picked
 * scheme under key 1, and the product store with P100, because saved items are resolved against
 * these when read. The tests cover a round trip for each kind of item, removal, the separate
 * capped list of recent colours, and purging of items whose colour or product is gone.
 */
package com.norsazo.cooper.infrastructure.saveditems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.ColourScheme;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.cooper.infrastructure.ProductsDatabase;
import com.norsazo.cooper.visualizer.DecorationColour;
import com.norsazo.product.Product;
import com.norsazo.saveditems.Saveable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedItemsRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ColourDataRepository colours;
    private SavedItemsRepository repository;

    /**
     * All three int arguments are set to the id, so colours differ only by id; e.g. colour(4)
     * gives "C4", "Colour 4", 4, 4, 4.
     */
    private static Colour colour(int id) {
        return new Colour(id, "C" + id, "Colour " + id, id, id, id, "palette", null, null);
    }

    @Before
    public void setUp() {
        FileSystemAccess files = new FileSystemAccess(app);
        colours = new ColourDataRepository(new JsonFileAccess(files));
        ImmutableList.Builder<Colour> all = ImmutableList.builder();
        for (int id = 1; id <= 25; id++) {
            all.add(colour(id));
        }
        colours.updateColours(all.build());
        // The scheme has two groups, [1, 2] and [3]; the test later finds it by the ids 1, 2 and 3
        // taken across both groups.
        colours.updateColourSchemes(ImmutableMap.<Integer, List<ColourScheme>>of(1, ImmutableList.of(
                new ColourScheme("Calm", "Cool", ColourScheme.SchemeType.HAND_PICKED,
                        ImmutableList.<List<Integer>>of(ImmutableList.of(1, 2), ImmutableList.of(3))))));
        JsonProductRepository products = new JsonProductRepository(new JsonFileAccess(files), new ProductsDatabase(app), () -> "en");
        // Only P100 is inserted, under language "en" as the supplier returns, so a
        // ProductWithColour with code "GONE" can never be resolved.
        products.insertOrUpdateProduct("en", new Product("P100", null, null, false));
        repository = new SavedItemsRepository(files, new SavedItemsDB(app), colours, products);
    }

    @Test
    public void everyKindOfItemComesBackFromTheDatabaseInTheOrderSaved() {
        SavedItemsRepository.ProductWithColour product = new SavedItemsRepository.ProductWithColour("P100");
        product.colour = colours.getColourWithId(4);
        product.volume = 2.5;
        ColourScheme scheme = colours.getSchemeWithIds(ImmutableList.of(1, 2, 3));
        repository.saveItem(colours.getColourWithId(1));
        repository.saveItem(scheme);
        repository.saveItem(new SavedItemsRepository.ColourSelection(ImmutableList.of(5, 6)));
        repository.saveItem(product);
        // A 40×20 bitmap with a null photo and two decoration slots, the second EMPTY_SLOT; the
        // assertions expect the thumbnail file to be written and no photo data to be stored.
        repository.saveNewVisualization(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), null,
                ImmutableList.of(new DecorationColour(7, true, true), new DecorationColour(DecorationColour.EMPTY_SLOT, false, false)));
        // Recent colours are kept apart from saved items, so six saves here give a count of five.
        repository.saveRecentColour(8);

        List<Saveable> saved = repository.getAllSavedItemsSortedByDate();
        assertEquals(5, saved.size());
        assertEquals(5, repository.getSavedItemsCount());
        assertEquals(colours.getColourWithId(1), saved.get(0));
        assertEquals(scheme, saved.get(1));
        assertEquals(ImmutableList.of(5, 6), ((SavedItemsRepository.ColourSelection) saved.get(2)).colourSelection);
        SavedItemsRepository.ProductWithColour savedProduct = (SavedItemsRepository.ProductWithColour) saved.get(3);
        assertEquals("P100", savedProduct.productCode);
        assertEquals(colours.getColourWithId(4), savedProduct.colour);
        assertEquals(Double.valueOf(2.5), savedProduct.volume);
        SavedItemsRepository.Visualization visualization = (SavedItemsRepository.Visualization) saved.get(4);
        assertEquals(ImmutableList.of(7, DecorationColour.EMPTY_SLOT), visualization.getColourIds());
        assertEquals(ImmutableList.of(true, false), visualization.getDarkModeStates());
        assertEquals(ImmutableList.of(true, false), visualization.getUsedForDecorationStates());
        assertTrue(visualization.getThumbnailImageFile().exists());
        assertFalse(visualization.hasPhotoData());

        assertTrue(repository.isItemSaved(product));
        repository.removeItem(product);
        // Removing the visualization must also delete its full-size image file, and with two of
        // five items gone the count drops to 3.
        repository.removeItem(visualization);
        assertFalse(repository.isItemSaved(product));
        assertFalse(visualization.getFullsizeImageFile().exists());
        assertEquals(3, repository.getSavedItemsCount());
    }

    @Test
    public void recentColoursAreKeptApartAndCappedByDroppingTheOldest() {
        for (int id = 1; id <= 21; id++) {
            repository.saveRecentColour(id);
        }
        repository.saveRecentColour(5);

        List<Colour> recent = repository.getRecentColoursSortedByDate();
        assertEquals(20, recent.size());
        assertEquals(colours.getColourWithId(2), recent.get(0));
        assertEquals(colours.getColourWithId(5), recent.get(19));
        assertEquals(0, repository.getSavedItemsCount());
    }

    @Test
    public void itemsWhoseColourOrProductIsGoneArePurged() {
        SavedItemsRepository.ProductWithColour unknownProduct = new SavedItemsRepository.ProductWithColour("GONE");
        repository.saveItem(colours.getColourWithId(1));
        repository.saveItem(colours.getColourWithId(25));
        repository.saveItem(unknownProduct);
        // The colour data now holds only colour 1, so saved colour 25 and the unknown product
        // "GONE" no longer resolve and must be purged.
        colours.updateColours(ImmutableList.of(colour(1)));

        repository.deleteInvalidSavedItems();

        assertEquals(ImmutableList.<Saveable>of(colours.getColourWithId(1)), repository.getAllSavedItemsSortedByDate());
    }
}
