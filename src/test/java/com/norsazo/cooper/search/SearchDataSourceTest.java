/*
 * Builds a SearchDataSource from the bundled colour repository and a product repository filled
 * from the English products asset, then checks what colour and product terms find. setUp parses
 * the asset feed, drops stored products not in it and inserts or updates every product in it, so
 * the database follows the feed. Product search uses the searchable attributes SearchModule reads
 * from resources, the same source the app uses. The database opened in setUp is closed after each
 * test.
 */
package com.norsazo.cooper.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.cooper.infrastructure.ProductParserDecoWS;
import com.norsazo.cooper.infrastructure.ProductsDatabase;
import com.norsazo.product.Product;
import com.google.common.collect.ImmutableList;
import com.google.gson.stream.JsonReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Search over the bundled colours and products, with the searchable product attributes the
 * search module reads from the resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchDataSourceTest {
    /**
     * Kept as a field only so closeDatabase can close it.
     */
    private ProductsDatabase database;
    private SearchDataSource search;

    @Before
    public void loadBundledData() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ColourDataRepository colours = BundledData.storeColours();
        JsonFileAccess json = new JsonFileAccess(new FileSystemAccess(app));
        // The database is assigned inside the argument list; the lambda is the language supplier,
        // fixed to "en".
        JsonProductRepository products = new JsonProductRepository(json, database = new ProductsDatabase(app), () -> "en");
        List<Product> feed;
        // try-with-resources closes the asset reader even when parsing throws.
        try (JsonReader reader = json.openAssetReader("data/en/Products.json")) {
            feed = new ProductParserDecoWS().readProductsArray(reader);
        }
        // Removal runs before the upserts, so products stored earlier but missing from the feed do
        // not show up in results.
        products.removeAllProductsNotIn(feed);
        for (Product product : feed) {
            products.insertOrUpdateProduct("en", product);
        }
        // The searchable attributes come from the module rather than being listed here, so the
        // test follows the resource configuration.
        search = new SearchDataSource(colours, products, new SearchModule(app).provideSearchableProductAttributes());
    }

    @After
    public void closeDatabase() {
        database.close();
    }

    /**
     * Keeps the order of the result list, so the assertions check ordering as well as membership.
     */
    private static List<String> names(List<Colour> colours) {
        List<String> names = new ArrayList<>();
        for (Colour colour : colours) {
            names.add(colour.getName());
        }
        return names;
    }

    private static List<String> codes(List<Product> products) {
        List<String> codes = new ArrayList<>();
        for (Product product : products) {
            codes.add(product.getProductCode());
        }
        return codes;
    }

    @Test
    public void coloursMatchOnNameOrCodeIgnoringCase() {
        // Surrounding spaces and upper case still find both colours, in this order.
        assertEquals(ImmutableList.of("Deep Harbour", "Harbour Mist"), names(search.findColours(" HARBOUR ")));
        // A code-style term with lower-case letters and a space still finds exactly one colour.
        assertEquals(ImmutableList.of("Lagoon"), names(search.findColours("91gg 27")));
        // An empty term returns nothing rather than every colour.
        assertTrue(search.findColours("").isEmpty());
        assertTrue(search.findColours("no such colour").isEmpty());
    }

    @Test
    public void productsMatchOnTheSearchableAttributesOnly() {
        // Name, description and finish are searchable; coverage is not.
        assertEquals(ImmutableList.of("P1001", "P1002"), codes(search.findProducts("interior emulsion")));
        // A phrase from one product's searchable text finds only that product.
        assertEquals(ImmutableList.of("P1002"), codes(search.findProducts("surface flaws")));
        assertEquals(ImmutableList.of("P1005"), codes(search.findProducts("translucent")));
        assertTrue(search.findProducts("per litre").isEmpty());
    }
}
