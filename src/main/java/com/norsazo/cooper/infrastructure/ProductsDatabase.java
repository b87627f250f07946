/*
 * Defines and manages the SQLite schema for a local product catalogue: a product table keyed by an
 * auto-incremented id and a unique product code, plus attribute, barcode and SKU tables whose rows
 * each carry a product_id pointing back to it. onCreate builds the current schema by calling the
 * same helper methods that onUpgrade reuses, so a fresh install and an upgraded one end with the
 * same tables. Each child table gets an AFTER DELETE trigger on product that removes its rows, so
 * deleting a product also clears its children. The join strings give callers ready-made FROM
 * clauses over these tables.
 */
package com.norsazo.cooper.infrastructure;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ProductsDatabase extends SQLiteOpenHelper {

    private static final String TAG = ProductsDatabase.class.getSimpleName();

    private static final String DATABASE_NAME = "products.db";
    /**
     * Schema version milestones in ascending order; onUpgrade's cases are these values, and
     * DATABASE_VERSION is set to the last of them, 6.
     */
    private static final int VER_LAUNCH = 2;
    private static final int VER_BARCODES = 3;
    private static final int VER_INACTIVE_PRODUCTS = 4;
    private static final int VER_PRODUCT_SKU = 5;
    private static final int VER_SKU_MINUS_BRAND = 6;

    /**
     * Returns the current schema version as text, for example "6" while DATABASE_VERSION is
     * VER_SKU_MINUS_BRAND.
     */
    public static String getDatabaseVersion() {
        return String.valueOf(DATABASE_VERSION);
    }

    // NOTE: carefully update onUpgrade() when changing database versions to a newer version
    private static final int DATABASE_VERSION = VER_SKU_MINUS_BRAND;

    /**
     * The attribute and barcode joins are LEFT OUTER, so products with no rows there still appear
     * with null child columns, while the SKU join is INNER and leaves out any product that has no
     * SKU.
     */
    interface Tables {
        String PRODUCT = "product";
        String PRODUCT_ATTRIBUTE = "product_attribute";
        String PRODUCT_JOIN_PRODUCT_ATTRIBUTE = "product LEFT OUTER JOIN product_attribute ON "
                + "product.product_id = product_attribute.product_id";
        String PRODUCT_BARCODE = "product_barcode";
        String PRODUCT_JOIN_PRODUCT_BARCODE = "product LEFT OUTER JOIN product_barcode ON "
                + "product.product_id = product_barcode.product_id";
        String PRODUCT_SKU = "product_sku";
        String PRODUCT_JOIN_PRODUCT_SKU = "product INNER JOIN product_sku ON product.product_id "
                + "= product_sku.product_id";
    }

    interface ProductColumns {
        String PRODUCT_ID = "product_id";
        String PRODUCT_CODE = "product_code";
        String PRODUCT_LIVE_START_TIME = "product_live_start_time";
        String PRODUCT_LIVE_END_TIME = "product_live_end_time";
        String PRODUCT_DELETED = "product_deleted";
    }

    interface ProductAttributeColumns {
        String ATTRIBUTE_INDEX = "attribute_index";
        String ATTRIBUTE_LANGUAGE = "attribute_language";
        String ATTRIBUTE_VALUE = "attribute_value";
    }

    interface ProductBarcodeColumns {
        String BARCODE = "barcode";
    }

    interface ProductSkuColumns {
        String SKU_ITEM_ID = "sku_item_id";
        String SKU_NAME = "sku_name";
        String SKU_PACKSIZE = "sku_pack_size";
        String SKU_TIME_STAMP = "sku_time_stamp";
        String SKU_QUANTITY = "sku_quantity";
        String SKU_COLOUR_GROUP = "sku_colour_group";
        String SKU_PRICE_EX_VAT = "sku_price_ex_vat";
        String SKU_PRICE_INC_VAT = "sku_price_inc_vat";
        String SKU_COLOUR_ID = "sku_colour_id";
    }

    private interface Triggers {
        String PRODUCT_PRODUCT_ATTRIBUTE_DELETE = "product_product_attributes_delete";
        String PRODUCT_PRODUCT_BARCODE_DELETE = "product_product_barcodes_delete";
        String PRODUCT_PRODUCT_SKU_DELETE = "product_product_sku_delete";
    }

    private interface References {
        /**
         * Column constraint tying a child's product_id to product(product_id); SQLite enforces it
         * only when foreign key support is switched on for the connection, which nothing in this
         * class does.
         */
        String PRODUCT_ID = "REFERENCES " + Tables.PRODUCT + "(" + ProductColumns.PRODUCT_ID + ")";
    }

    public ProductsDatabase(Context context) {
        // SQLiteOpenHelper calls onCreate when the file does not exist yet, and onUpgrade when the
        // stored version is lower than DATABASE_VERSION; the null factory selects the default
        // cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // product_code must be present and distinct; with no ON CONFLICT clause, inserting a
        // duplicate code fails with a constraint error.
        String createProduct = "CREATE TABLE " + Tables.PRODUCT + " ("
                + ProductColumns.PRODUCT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ProductColumns.PRODUCT_CODE + " TEXT NOT NULL,"
                + "UNIQUE (" + ProductColumns.PRODUCT_CODE + "))";

        db.execSQL(createProduct);
        db.execSQL("CREATE INDEX product_code_index ON " + Tables.PRODUCT
                + "(" + ProductColumns.PRODUCT_CODE + ")");

        // Holds one value per product, attribute index and language, so a second insert for the
        // same triple is rejected; the index created next serves lookups by product and language.
        String createAttributes = "CREATE TABLE " + Tables.PRODUCT_ATTRIBUTE + " ("
                + ProductColumns.PRODUCT_ID + " INTEGER NOT NULL " + References.PRODUCT_ID + ","
                + ProductAttributeColumns.ATTRIBUTE_INDEX + " INTEGER NOT NULL,"
                + ProductAttributeColumns.ATTRIBUTE_LANGUAGE + " TEXT NOT NULL,"
                + ProductAttributeColumns.ATTRIBUTE_VALUE + " TEXT NOT NULL,"
                + "UNIQUE (" + ProductColumns.PRODUCT_ID + ","
                + ProductAttributeColumns.ATTRIBUTE_INDEX + ","
                + ProductAttributeColumns.ATTRIBUTE_LANGUAGE + "))";

        db.execSQL(createAttributes);
        db.execSQL("CREATE INDEX product_attribute_index ON " + Tables.PRODUCT_ATTRIBUTE
                + "(" + ProductColumns.PRODUCT_ID + "," + ProductAttributeColumns.ATTRIBUTE_LANGUAGE + ")");

        // Runs once per deleted product row and deletes that product's attributes, matching on
        // old.product_id, the id of the row just removed.
        db.execSQL("CREATE TRIGGER " + Triggers.PRODUCT_PRODUCT_ATTRIBUTE_DELETE
                + " AFTER DELETE ON " + Tables.PRODUCT
                + " BEGIN DELETE FROM " + Tables.PRODUCT_ATTRIBUTE
                + " WHERE " + Tables.PRODUCT_ATTRIBUTE + "." + ProductColumns.PRODUCT_ID + "="
                + "old." + ProductColumns.PRODUCT_ID + "; END;");

        // These steps run after product and product_attribute exist, because the live fields are
        // added to product with ALTER TABLE and the triggers fire on product deletes.
        createBarcodeTable(db);
        createProductSkuTable(db);
        addLiveFieldsToProductsTable(db);
    }

    /**
     * A SKU row is unique per item id and colour id, not per product, so one product may own many
     * SKUs; the price columns are TEXT, so numbers written to them are stored as text.
     */
    private void createProductSkuTable(SQLiteDatabase db) {
        String createProductSkuTable = "CREATE TABLE " + Tables.PRODUCT_SKU + "("
                + ProductSkuColumns.SKU_ITEM_ID + " TEXT NOT NULL,"
                + ProductSkuColumns.SKU_NAME + " TEXT NOT NULL,"
                + ProductSkuColumns.SKU_PACKSIZE + " TEXT,"
                + ProductSkuColumns.SKU_COLOUR_GROUP + " TEXT,"
                + ProductSkuColumns.SKU_PRICE_EX_VAT + " TEXT,"
                + ProductSkuColumns.SKU_PRICE_INC_VAT + " TEXT,"
                + ProductSkuColumns.SKU_QUANTITY + " INTEGER NOT NULL,"
                + ProductSkuColumns.SKU_TIME_STAMP + " INTEGER NOT NULL,"
                + ProductSkuColumns.SKU_COLOUR_ID + " INTEGER NOT NULL,"
                + ProductColumns.PRODUCT_ID + " INTEGER NOT NULL " + References.PRODUCT_ID + ","
                + "UNIQUE (" + ProductSkuColumns.SKU_ITEM_ID + ", " + ProductSkuColumns.SKU_COLOUR_ID + "))";

        db.execSQL(createProductSkuTable);
        db.execSQL("CREATE INDEX product_sku_index ON " + Tables.PRODUCT_SKU
                + "(" + ProductColumns.PRODUCT_ID + ")");
        // Deletes a product's SKUs when the product row is deleted; dropProductSkuTable removes
        // this trigger by the same name.
        db.execSQL("CREATE TRIGGER " + Triggers.PRODUCT_PRODUCT_SKU_DELETE
                + " AFTER DELETE ON " + Tables.PRODUCT
                + " BEGIN DELETE FROM " + Tables.PRODUCT_SKU
                + " WHERE " + Tables.PRODUCT_SKU + "." + ProductColumns.PRODUCT_ID + "="
                + "old." + ProductColumns.PRODUCT_ID + "; END;");
    }

    /**
     * Runs a statement and logs any failure instead of throwing. This lets drops of objects that
     * may not exist carry on, for example dropping the SKU table during an upgrade from version 2,
     * where no SKU table has been created yet.
     */
    private void execSQL(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Removes the trigger, the index and then the table, each through the logging wrapper, so a
     * missing object does not stop the others from being dropped.
     */
    private void dropProductSkuTable(SQLiteDatabase db) {
        execSQL(db, "DROP TRIGGER " + Triggers.PRODUCT_PRODUCT_SKU_DELETE);
        execSQL(db, "DROP INDEX product_sku_index");
        execSQL(db, "DROP TABLE " + Tables.PRODUCT_SKU);
    }

    /**
     * Because of ON CONFLICT REPLACE, a repeated (product_id, barcode) pair replaces the existing
     * row instead of failing; the index covers barcode alone, for lookups by barcode value.
     */
    private void createBarcodeTable(SQLiteDatabase db) {
        String createProductBarcodeTable = "CREATE TABLE " + Tables.PRODUCT_BARCODE + " ("
                + ProductColumns.PRODUCT_ID + " INTEGER NOT NULL " + References.PRODUCT_ID + ","
                + ProductBarcodeColumns.BARCODE + " TEXT NOT NULL,"
                + "UNIQUE (" + ProductColumns.PRODUCT_ID + ","
                + ProductBarcodeColumns.BARCODE + ") ON CONFLICT REPLACE)";

        db.execSQL(createProductBarcodeTable);
        db.execSQL("CREATE INDEX product_barcode_index ON " + Tables.PRODUCT_BARCODE
                + "(" + ProductBarcodeColumns.BARCODE + ")");

        db.execSQL("CREATE TRIGGER " + Triggers.PRODUCT_PRODUCT_BARCODE_DELETE
                + " AFTER DELETE ON " + Tables.PRODUCT
                + " BEGIN DELETE FROM " + Tables.PRODUCT_BARCODE
                + " WHERE " + Tables.PRODUCT_BARCODE + "." + ProductColumns.PRODUCT_ID + "="
                + "old." + ProductColumns.PRODUCT_ID + "; END;");
    }

    /**
     * Adds nullable live start and end times and a deleted flag. SQLite accepts adding a NOT NULL
     * column only with a non-null default, so existing rows get 0. These use db.execSQL directly,
     * so the call throws if the columns already exist.
     */
    private void addLiveFieldsToProductsTable(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + Tables.PRODUCT + " ADD " + ProductColumns.PRODUCT_LIVE_START_TIME
                + " INTEGER;");
        db.execSQL("ALTER TABLE " + Tables.PRODUCT + " ADD " + ProductColumns.PRODUCT_LIVE_END_TIME
                + " INTEGER;");
        db.execSQL("ALTER TABLE " + Tables.PRODUCT + " ADD " + ProductColumns.PRODUCT_DELETED
                + " INTEGER NOT NULL DEFAULT 0;");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade() from " + oldVersion + " to " + newVersion);

        // NOTE: This switch statement is designed to handle cascading database updates, starting at
        // the current version and falling through to all future upgrade cases. Only use "break;"
        // when you want to drop and recreate the entire database.
        int version = oldVersion;
        // Falls through from the stored version. With oldVersion 3, it adds the live fields and
        // then rebuilds the SKU table, ending at 6. With 4 or 5, it only drops and rebuilds the
        // SKU table, which discards its rows. A stored version outside 2 to 5 matches no case, and
        // version stays unchanged.
        switch (version) {
            case VER_LAUNCH:
                createBarcodeTable(db);
                version = VER_BARCODES;
            case VER_BARCODES:
                addLiveFieldsToProductsTable(db);
                version = VER_INACTIVE_PRODUCTS;
            case VER_INACTIVE_PRODUCTS:
            case VER_PRODUCT_SKU:
                dropProductSkuTable(db);
                createProductSkuTable(db);
                version = VER_SKU_MINUS_BRAND;
        }

        Log.d(TAG, "after upgrade logic, at version " + version);

        // Reached only when no case matched. The product and attribute drops go straight to
        // db.execSQL, so a missing table there throws, while the SKU and barcode drops tolerate
        // absence. onCreate then rebuilds an empty schema.
        if (version != DATABASE_VERSION) {
            Log.w(TAG, "Destroying old data during upgrade");

            dropProductSkuTable(db);
            db.execSQL("DROP TABLE " + Tables.PRODUCT);
            db.execSQL("DROP TABLE " + Tables.PRODUCT_ATTRIBUTE);
            execSQL(db, "DROP TABLE " + Tables.PRODUCT_BARCODE);

            // SQLiteOpenHelper runs onUpgrade inside a transaction, so if onCreate fails here the
            // drops above are rolled back as well.
            onCreate(db);
        }
    }
}
