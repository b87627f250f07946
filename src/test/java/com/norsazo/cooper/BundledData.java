package com.norsazo.cooper;

import android.app.Application;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.cooper.infrastructure.ProductParserDecoWS;
import com.norsazo.cooper.infrastructure.ProductsDatabase;
import com.norsazo.product.Product;
import com.google.gson.stream.JsonReader;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Stores the bundled English data in the app's files and database, for tests that don't start the
 * program at its splash screen.
 */
public final class BundledData {

    /**
     * The colours of data/en/Colours.json, stored as the colour repository keeps them.
     */
    public static ColourDataRepository storeColours() throws IOException {
        JsonFileAccess json = new JsonFileAccess(new FileSystemAccess(RuntimeEnvironment.getApplication()));
        ColourDataRepository colours = new ColourDataRepository(json);
        try (JsonReader reader = json.openAssetReader("data/en/Colours.json")) {
            colours.updateColours(colours.readColoursArray(reader));
        }
        return colours;
    }

    /**
     * The products of data/en/Products.json, each inserted into the products database.
     */
    public static JsonProductRepository storeProducts() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        JsonFileAccess json = new JsonFileAccess(new FileSystemAccess(app));
        JsonProductRepository products = new JsonProductRepository(json, new ProductsDatabase(app), () -> "en");
        try (JsonReader reader = json.openAssetReader("data/en/Products.json")) {
            for (Product product : new ProductParserDecoWS().readProductsArray(reader)) {
                products.insertOrUpdateProduct("en", product);
            }
        }
        return products;
    }

    private BundledData() {
    }
}
