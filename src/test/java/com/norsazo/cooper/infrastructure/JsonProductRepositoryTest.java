/*
 * Loads the bundled English products, availability groups and categories into a product repository
 * before each test. It then checks lookups by code, colour availability, categorised results,
 * category counts, name search, per-language filter trees, and the saved basket SKUs. The parsed
 * product list is applied as a full list: products missing from it are removed before each listed
 * product is inserted or updated, and availability and categories are applied afterwards. Every
 * test starts from this loaded state.
 */
package com.norsazo.cooper.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.colour.Colour;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.Product;
import com.norsazo.product.ProductAvailability;
import com.norsazo.product.ProductRepository.ProductColourAvailability;
import com.norsazo.product.ProductSku;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gson.stream.JsonReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.List;

/**
 * The bundled product sections, parsed by the feed's parsers and applied as the data update
 * applies them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonProductRepositoryTest {
    private JsonFileAccess json;
    private JsonProductRepository products;

    /**
     * Builds a test colour that differs only in its groups, so each case below varies just the
     * groups passed in.
     */
    private static Colour colourIn(String... groups) {
        return new Colour(1, "C1", "Test", 1, 2, 3, "Interior", null, ImmutableSet.copyOf(groups));
    }

    @Before
    public void applyBundledSections() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        json = new JsonFileAccess(new FileSystemAccess(app));
        products = new JsonProductRepository(json, new ProductsDatabase(app), () -> "en");
        List<Product> feed;
        try (JsonReader reader = json.openAssetReader("data/en/Products.json")) {
            feed = new ProductParserDecoWS().readProductsArray(reader);
        }
        // Removing before inserting means a product left out of the feed does not survive the
        // update.
        products.removeAllProductsNotIn(feed);
        for (Product product : feed) {
            products.insertOrUpdateProduct("en", product);
        }
        try (JsonReader reader = json.openAssetReader("data/en/ProductAvailabilityGroups.json")) {
            products.updateProductAvailability(ProductAvailability.read(reader));
        }
        try (JsonReader reader = json.openAssetReader("data/en/ProductCategories.json")) {
            products.updateProductCategories("en", CategoryEntry.read(reader));
        }
    }

    @Test
    public void productFeedParsesIntoTheRepository() {
        Product emulsion = products.getProductByCode("P1001",
                EnumSet.of(Product.Attribute.PRODUCT_NAME, Product.Attribute.PRODUCT_BENEFITS, Product.Attribute.PRODUCT_DATASHEET_URL));
        assertEquals("Silk Touch Interior Emulsion", emulsion.getAttributeValue(Product.Attribute.PRODUCT_NAME));
        // Benefits come back as bullet-prefixed lines joined by newlines.
        assertEquals("\u2022 Low odour\n\u2022 Durable wipeable finish", emulsion.getAttributeValue(Product.Attribute.PRODUCT_BENEFITS));
        assertEquals(ImmutableList.of("file:///android_asset/documents/P1001_tds.html"),
                emulsion.getAttributeValues(Product.Attribute.PRODUCT_DATASHEET_URL));
        assertFalse(emulsion.hasAttributeValue(Product.Attribute.FINISH));
        assertEquals(ImmutableSet.of("5010001000011", "5010001000028"), emulsion.getBarcodes());
        assertTrue(emulsion.isLive());
        // P1007 exists but is not live, and an unknown code gives null instead of throwing.
        assertFalse(products.getProductByCode("P1007", EnumSet.noneOf(Product.Attribute.class)).isLive());
        assertNull(products.getProductByCode("P9999", EnumSet.noneOf(Product.Attribute.class)));

        // A later feed is the full list: products missing from it are removed.
        products.removeAllProductsNotIn(ImmutableList.of(new Product("P1001", null, null, false)));
        // Only P1001 is kept; P1002, which was in the bundled feed, is gone.
        assertTrue(products.containsProductWithCode("P1001"));
        assertFalse(products.containsProductWithCode("P1002"));
    }

    @Test
    public void productsAreFilteredByColourAvailabilityAndCategory() {
        // P1005 is available through a named collection, while an unknown code reports NONE.
        assertEquals(ProductColourAvailability.COLLECTION, products.getColourAvailabilityForProductCode("P1005"));
        assertEquals("Wood Tones", products.getAvailabilityCollectionNameForProductCode("P1005"));
        assertEquals(ProductColourAvailability.NONE, products.getColourAvailabilityForProductCode("P9999"));

        // Colour.NONE: every live product; the expired P1007 is left out.
        assertEquals(ImmutableSet.of("P1001", "P1002", "P1003", "P1004", "P1005", "P1006"),
                products.getAvailableProductCodesForColour(Colour.NONE));
        // Of the loaded products, only P1004 matches a colour in the READY_MIXED group.
        assertEquals(ImmutableSet.of("P1004"), products.getAvailableProductCodesForColour(colourIn("READY_MIXED")));

        // For a colour in both groups, the categories come back with Interior first and Exterior
        // second.
        assertEquals(ImmutableList.of("Interior", "Exterior"),
                ImmutableList.copyOf(products.getCategorisedProductCodesForColour(colourIn("INTERIOR_TINT", "WOOD")).keySet()));
        // Within a category the codes keep the order P1001, then P1002.
        assertEquals(ImmutableList.of("P1001", "P1002"),
                products.getCategorisedProductCodesForColour(colourIn("INTERIOR_TINT")).get("Interior"));
        // A group that matches no product gives an empty map.
        assertTrue(products.getCategorisedProductCodesForColour(colourIn("UNKNOWN")).isEmpty());

        // A null id returns the root category, which is the top level.
        CategoryEntry root = products.getCategoryById(null);
        assertTrue(root.isTopLevelCategory());
        CategoryEntry walls = products.getCategoryById("walls");
        assertFalse(walls.isTopLevelCategory());
        // The interior category counts four products beneath it.
        assertEquals(4, products.getCategoryById("interior").getChildProductCount());

        // Lower-case search words match the capitalised product names, and P1002 comes before
        // P1001 in the result.
        assertEquals(ImmutableList.of("P1002", "P1001"), products.getProductCodesForNamesContaining("interior emulsion"));
    }

    @Test
    public void filterTreesAreKeptPerLanguage() throws IOException {
        // A repository with no saved tree for its language returns null.
        ProductFiltersRepository filters = new ProductFiltersRepository(json, "ProductFilters", () -> "en");
        assertNull(filters.getProductFilters());
        try (JsonReader reader = json.openAssetReader("data/en/ProductFilters.json")) {
            filters.updateProductFilters("en", CategoryEntry.read(reader));
        }
        // A French tree is saved next to the English one; the English read below must not be
        // affected by it.
        filters.updateProductFilters("fr", new CategoryEntry("q", "Où peignez-vous ?", null, null));

        // A new repository reads back the saved English tree, so the tree outlives the instance
        // that wrote it.
        CategoryEntry question = new ProductFiltersRepository(json, "ProductFilters", () -> "en").getProductFilters();
        assertEquals("Where are you painting?", question.getName());
        CategoryEntry inside = question.getChildEntries().get(0);
        assertEquals(1, inside.getChildEntries().size());
        // getRecursiveProductIds gathers codes from the whole subtree under the first answer,
        // which itself has one child.
        assertEquals(ImmutableSet.of("P1001", "P1002", "P1004", "P1006"), inside.getRecursiveProductIds());
    }

    @Test
    public void basketSkusMergeByColourAndKeepTheirPrices() {
        ProductSku sku = new ProductSku("SKU-1", "P1001", "Silk 2.5L", "2.5L", "Pastel",
                new BigDecimal("20.00"), new BigDecimal("24.00"));
        // Only this object gets a colour id; the later object has none, so the two differ by
        // colour.
        sku.setColourId(114);
        products.addSavedSku(sku);
        // Adding the same SKU with the same colour again merges into one entry with quantity 2.
        products.addSavedSku(sku);
        ProductSku otherColour = new ProductSku("SKU-1", "P1001", "Silk 2.5L", "2.5L", "Pastel",
                new BigDecimal("20.00"), new BigDecimal("24.00"));
        products.addSavedSku(otherColour);
        // Prices are updated by SKU code; the check below looks at the entry without a colour.
        products.updateSavedSkuPrices("SKU-1", new BigDecimal("18.50"), new BigDecimal("22.20"));

        List<ProductSku> saved = products.getSavedSkus();
        // Two entries remain: the coloured one first with quantity 2, then the uncoloured one.
        assertEquals(2, saved.size());
        assertEquals(114, saved.get(0).getColourId());
        assertEquals(2, saved.get(0).getQuantity());
        assertEquals(new BigDecimal("22.20"), saved.get(1).getPriceIncVat());

        // Deleting the coloured entry leaves only the uncoloured one.
        products.deleteSavedSku(saved.get(0));
        assertEquals(1, products.getSavedSkus().size());
    }
}
