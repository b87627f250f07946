/*
 * Checks that deleting a row from the product table also removes the rows in product_attribute and
 * product_barcode that point to it through product_id. All rows are written directly with SQL on
 * the writable database, without going through the repository.
 */
package com.norsazo.cooper.infrastructure;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductsDatabaseTest {

    @Test
    public void deletingAProductRemovesItsAttributesAndBarcodes() {
        SQLiteDatabase db = new ProductsDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues product = new ContentValues();
        product.put("product_code", "P1");
        // insertOrThrow returns the new row id, used below as product_id in both child tables.
        long id = db.insertOrThrow("product", null, product);
        ContentValues attribute = new ContentValues();
        attribute.put("product_id", id);
        attribute.put("attribute_index", 0);
        attribute.put("attribute_language", "en");
        attribute.put("attribute_value", "Matt");
        db.insertOrThrow("product_attribute", null, attribute);
        ContentValues barcode = new ContentValues();
        barcode.put("product_id", id);
        barcode.put("barcode", "5010212345678");
        db.insertOrThrow("product_barcode", null, barcode);

        // No child row is deleted here, so the empty counts below come from the database itself.
        db.delete("product", "product_code = ?", new String[] {"P1"});

        // queryNumEntries counts every row in the table, so zero means both child rows went with
        // the product.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "product_attribute"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "product_barcode"));
    }
}
