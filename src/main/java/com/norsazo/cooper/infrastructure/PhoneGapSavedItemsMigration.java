/*
 * Reads the legacy table row by row, turns each row into a Saveable through colourItem or
 * productItem, and stores it unless it is already saved. Both helpers return null for rows that
 * can't be matched to current data, and those rows are skipped. A runtime failure while opening or
 * reading is logged, and the file is deleted whether or not the import succeeded, so a broken file
 * is not retried on every launch.
 */
package com.norsazo.cooper.infrastructure;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.product.ProductRepository;
import com.norsazo.saveditems.Saveable;
import com.google.common.collect.ImmutableMap;

import java.io.File;

import javax.inject.Inject;

/**
 * Imports the saved items of the app's earlier PhoneGap version, whose web view kept them in the
 * WebSQL database file given here: table SavedItems, one row per item, with type "colour" (colourId)
 * or "product" (productCode and an optional colourId). Products are renamed through the product
 * code map. Items whose colour or product no longer exists are left out, and the file is deleted
 * afterwards, so the import runs once.
 */
public class PhoneGapSavedItemsMigration {
    private static final String TAG = PhoneGapSavedItemsMigration.class.getSimpleName();

    private final File database;
    private final SavedItemsRepository savedItems;
    private final ColourDataRepository colourRepository;
    private final ProductRepository productRepository;
    private final ImmutableMap<String, String> productCodeMap;

    @Inject
    public PhoneGapSavedItemsMigration(String packageName, File database, SavedItemsRepository savedItems,
            ColourDataRepository colourRepository, ProductRepository productRepository,
            ImmutableMap<String, String> productCodeMap) {
        this.database = database;
        this.savedItems = savedItems;
        this.colourRepository = colourRepository;
        this.productRepository = productRepository;
        this.productCodeMap = productCodeMap;
    }

    public void migrateSavedItems() {
        // A missing file means there is nothing to import; this also covers every run after the
        // file has been deleted.
        if (!database.isFile()) {
            return;
        }
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try {
                Cursor cursor = db.query("SavedItems", new String[]{"type", "colourId", "productCode"},
                        null, null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        // Column indexes follow the projection order above: 0 is type, 1 is
                        // colourId and 2 is productCode. A null colourId stays null instead of
                        // becoming 0.
                        Integer colourId = cursor.isNull(1) ? null : cursor.getInt(1);
                        // Any type other than "product", including null, is treated as a colour
                        // row.
                        Saveable item = "product".equals(cursor.getString(0))
                                ? productItem(cursor.getString(2), colourId)
                                : colourItem(colourId);
                        // The saved check keeps an item that is already present, or that appears
                        // twice in the table, from being stored twice.
                        if (item != null && !savedItems.isItemSaved(item)) {
                            savedItems.saveItem(item);
                        }
                    }
                } finally {
                    cursor.close();
                }
            } finally {
                db.close();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to import the saved items of the earlier version.", e);
        }
        // A failed delete is only logged. The next launch will then import again, and the saved
        // check above keeps that run from duplicating items.
        if (!database.delete()) {
            Log.w(TAG, "Unable to delete " + database);
        }
    }

    private Saveable colourItem(Integer colourId) {
        if (colourId == null) {
            return null;
        }
        Colour colour = colourRepository.getColourWithId(colourId);
        return colour == Colour.NONE ? null : colour;
    }

    private Saveable productItem(String legacyCode, Integer colourId) {
        if (legacyCode == null) {
            return null;
        }
        // Codes with no entry in the map are kept as they are; for example, a mapped "A1" → "B7"
        // is saved as B7, and an unmapped "C3" is saved as C3.
        String code = productCodeMap.containsKey(legacyCode) ? productCodeMap.get(legacyCode) : legacyCode;
        if (!productRepository.containsProductWithCode(code)) {
            return null;
        }
        SavedItemsRepository.ProductWithColour product = new SavedItemsRepository.ProductWithColour(code);
        if (colourId != null) {
            Colour colour = colourRepository.getColourWithId(colourId);
            // A product row whose colour no longer exists is dropped entirely, rather than saved
            // without its colour.
            if (colour == Colour.NONE) {
                return null;
            }
            product.colour = colour;
        }
        return product;
    }
}
