/*
 * Stores product rows, their attribute values per language and their barcodes, plus basket SKUs,
 * in SQLite tables reached through ProductsDatabase, while availability data and category trees
 * are kept as JSON files through JsonFileAccess. Product reads go through readProduct, which picks
 * one language per product with languageOfProduct and splits multi-valued attributes on newlines,
 * the reverse of how insertOrUpdateProduct joins them. Availability is loaded lazily once into a
 * volatile field and replaced whole by updateProductAvailability; category trees are cached per
 * language in a concurrent map, filled by updates or by the first read of a stored file. Colour
 * queries join both stores: live products from the database are filtered by availability groups
 * from the JSON data, then grouped under the top-level categories of the configuration language's
 * tree. Basket SKUs are keyed by SKU id plus colour id, so one SKU in two colours makes two rows.
 */
package com.norsazo.cooper.infrastructure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norsazo.base.JsonFileAccess;
import com.norsazo.colour.Colour;
import com.norsazo.cooper.infrastructure.ProductsDatabase.ProductAttributeColumns;
import com.norsazo.cooper.infrastructure.ProductsDatabase.ProductBarcodeColumns;
import com.norsazo.cooper.infrastructure.ProductsDatabase.ProductColumns;
import com.norsazo.cooper.infrastructure.ProductsDatabase.ProductSkuColumns;
import com.norsazo.cooper.infrastructure.ProductsDatabase.Tables;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.Product;
import com.norsazo.product.ProductAvailability;
import com.norsazo.product.ProductRepository;
import com.norsazo.product.ProductSku;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The product repository: products and basket SKUs in products.db, availability and categories in
 * JSON files of the section formats.
 */
public class JsonProductRepository implements ProductRepository {
    private static final String TAG = JsonProductRepository.class.getSimpleName();

    /**
     * Read once by availability() and rewritten by updateProductAvailability, through
     * JsonFileAccess's file methods rather than its asset reader.
     */
    static final String AVAILABILITY_FILE = "ProductAvailabilityGroups.json";
    /**
     * Followed by the language and ".json", so each language's tree has its own file, e.g.
     * "ProductCategories-en.json" for "en".
     */
    static final String CATEGORIES_FILE_PREFIX = "ProductCategories-";

    /**
     * Several values of one attribute (documents) share a row, one per line.
     */
    private static final String VALUE_SEPARATOR = "\n";

    private final JsonFileAccess json;
    private final ProductsDatabase productsDatabase;
    /**
     * Asked on every call rather than captured, so a change of configuration language shows on the
     * next attribute or category read.
     */
    private final Provider<String> configurationLanguage;

    /**
     * Null until first needed; volatile so the double-checked load in availability() and the plain
     * assignment in updateProductAvailability make a fully built object visible to other threads.
     */
    private volatile ProductAvailability availability;
    /**
     * Concurrent so lazy loads and updates on different threads need no lock. A language whose
     * file is missing or unreadable is never put here, so each read retries the file.
     */
    private final Map<String, CategoryEntry> categoriesByLanguage = Maps.newConcurrentMap();

    public JsonProductRepository(JsonFileAccess json, ProductsDatabase productsDatabase, Provider<String> configurationLanguage) {
        this.json = json;
        this.productsDatabase = productsDatabase;
        this.configurationLanguage = configurationLanguage;
    }

    // Products

    @Override
    public Product getProductByCode(String productCode, Set<Product.Attribute> attributes) {
        // A null code can match no row, and returning early keeps null out of the selection
        // arguments.
        if (productCode == null) {
            return null;
        }
        SQLiteDatabase db = productsDatabase.getReadableDatabase();
        // Matches by code whatever the deleted flag holds, unlike getAllProducts, so a deleted
        // product can still be fetched; only the first matching row is used.
        try (Cursor cursor = db.query(Tables.PRODUCT, null, ProductColumns.PRODUCT_CODE + " = ?",
                new String[]{productCode}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return readProduct(db, cursor, attributes);
        }
    }

    @Override
    public List<Product> getAllProducts(Set<Product.Attribute> attributes) {
        SQLiteDatabase db = productsDatabase.getReadableDatabase();
        List<Product> result = Lists.newArrayList();
        // Deleted rows are skipped and products come back in product-code order.
        try (Cursor cursor = db.query(Tables.PRODUCT, null, ProductColumns.PRODUCT_DELETED + " = 0",
                null, null, null, ProductColumns.PRODUCT_CODE)) {
            while (cursor.moveToNext()) {
                // Each row costs up to three more queries (language, attributes, barcodes), run
                // while this cursor is still open.
                result.add(readProduct(db, cursor, attributes));
            }
        }
        return result;
    }

    private Product readProduct(SQLiteDatabase db, Cursor productRow, Set<Product.Attribute> attributes) {
        // The row id, not the code, links the attribute and barcode tables to this product.
        long productId = productRow.getLong(productRow.getColumnIndexOrThrow(ProductColumns.PRODUCT_ID));
        Product product = new Product(
                productRow.getString(productRow.getColumnIndexOrThrow(ProductColumns.PRODUCT_CODE)),
                dateAt(productRow, ProductColumns.PRODUCT_LIVE_START_TIME),
                dateAt(productRow, ProductColumns.PRODUCT_LIVE_END_TIME),
                productRow.getInt(productRow.getColumnIndexOrThrow(ProductColumns.PRODUCT_DELETED)) != 0);
        // An empty set skips both the language lookup and the attribute query; barcodes are loaded
        // in every case.
        if (!attributes.isEmpty()) {
            String language = languageOfProduct(db, productId);
            try (Cursor cursor = db.query(Tables.PRODUCT_ATTRIBUTE,
                    new String[]{ProductAttributeColumns.ATTRIBUTE_INDEX, ProductAttributeColumns.ATTRIBUTE_VALUE},
                    ProductColumns.PRODUCT_ID + " = ? AND " + ProductAttributeColumns.ATTRIBUTE_LANGUAGE + " = ?",
                    new String[]{String.valueOf(productId), language}, null, null, null)) {
                while (cursor.moveToNext()) {
                    // Stored indexes with no matching Attribute give null and are skipped, as are
                    // attributes the caller did not ask for.
                    Product.Attribute attribute = Product.Attribute.withIndex(cursor.getInt(0));
                    if (attribute != null && attributes.contains(attribute)) {
                        setStoredValue(product, attribute, cursor.getString(1));
                    }
                }
            }
        }
        // A linked set keeps the query's row order while dropping a repeated barcode.
        Set<String> barcodes = new LinkedHashSet<>();
        try (Cursor cursor = db.query(Tables.PRODUCT_BARCODE, new String[]{ProductBarcodeColumns.BARCODE},
                ProductColumns.PRODUCT_ID + " = ?", new String[]{String.valueOf(productId)}, null, null, null)) {
            while (cursor.moveToNext()) {
                barcodes.add(cursor.getString(0));
            }
        }
        product.setBarcodes(barcodes);
        return product;
    }

    private static void setStoredValue(Product product, Product.Attribute attribute, String stored) {
        // Datasheet and website-URL values were joined with VALUE_SEPARATOR on write; splitting
        // appends each again and drops empty pieces, so a stored "a\n\nb" gives two values. Any
        // other attribute is set whole, newlines included.
        if (attribute.isDatasheetAttribute() || attribute.isWebsiteUrlAttribute()) {
            for (String value : Splitter.on(VALUE_SEPARATOR).omitEmptyStrings().split(stored)) {
                product.appendAttributeValue(attribute, value);
            }
        } else {
            product.setAttributeValue(attribute, stored);
        }
    }

    /**
     * The configuration language when the product has values in it, else the first language it
     * has values in.
     */
    private String languageOfProduct(SQLiteDatabase db, long productId) {
        String configured = configurationLanguage.get();
        String first = null;
        // Distinct languages in ascending order, so the fallback is the alphabetically first one,
        // e.g. "de" before "fr" when the configured "en" has no rows.
        try (Cursor cursor = db.query(true, Tables.PRODUCT_ATTRIBUTE, new String[]{ProductAttributeColumns.ATTRIBUTE_LANGUAGE},
                ProductColumns.PRODUCT_ID + " = ?", new String[]{String.valueOf(productId)}, null, null,
                ProductAttributeColumns.ATTRIBUTE_LANGUAGE, null)) {
            while (cursor.moveToNext()) {
                String language = cursor.getString(0);
                if (language.equals(configured)) {
                    return language;
                }
                if (first == null) {
                    first = language;
                }
            }
        }
        // With no attribute rows at all the configured language is returned, and the attribute
        // query that follows simply finds nothing.
        return first == null ? configured : first;
    }

    private static Date dateAt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // Times are stored as epoch milliseconds; a NULL column means no bound and maps to null.
        return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
    }

    @Override
    public boolean containsProductWithCode(String productCode) {
        // Counts deleted products too, since productIdForCode ignores the deleted flag.
        return productIdForCode(productsDatabase.getReadableDatabase(), productCode) != null;
    }

    private static Long productIdForCode(SQLiteDatabase db, String productCode) {
        if (productCode == null) {
            return null;
        }
        try (Cursor cursor = db.query(Tables.PRODUCT, new String[]{ProductColumns.PRODUCT_ID},
                ProductColumns.PRODUCT_CODE + " = ?", new String[]{productCode}, null, null, null)) {
            // Null when no row matches; insertOrUpdateProduct and addSavedSku branch on that.
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    @Override
    public List<String> getProductCodesForNamesContaining(String text) {
        // Null or blank text gives the empty needle, which every name contains, so then all
        // non-deleted products that have a name match.
        String needle = text == null ? "" : text.trim().toLowerCase();
        // Keyed by code so each product appears once; both sides are lower-cased with the default
        // locale.
        Map<String, String> namesByCode = Maps.newHashMap();
        for (Product product : getAllProducts(ImmutableSet.of(Product.Attribute.PRODUCT_NAME))) {
            String name = product.getAttributeValue(Product.Attribute.PRODUCT_NAME);
            if (name != null && name.toLowerCase().contains(needle)) {
                namesByCode.put(product.getProductCode(), name);
            }
        }
        List<Map.Entry<String, String>> found = Lists.newArrayList(namesByCode.entrySet());
        // Sorted by name ignoring case; products with equal names keep no defined order among
        // themselves, because they come out of a HashMap.
        Collections.sort(found, (a, b) -> a.getValue().compareToIgnoreCase(b.getValue()));
        List<String> result = Lists.newArrayList();
        for (Map.Entry<String, String> entry : found) {
            result.add(entry.getKey());
        }
        return result;
    }

    @Override
    public void insertOrUpdateProduct(String language, Product product) {
        // One transaction covers the product row, its attributes in this language and its
        // barcodes, so an exception part way leaves the stored product unchanged.
        SQLiteDatabase db = productsDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(ProductColumns.PRODUCT_CODE, product.getProductCode());
            values.put(ProductColumns.PRODUCT_LIVE_START_TIME, product.getLiveFrom() == null ? null : product.getLiveFrom().getTime());
            values.put(ProductColumns.PRODUCT_LIVE_END_TIME, product.getLiveTo() == null ? null : product.getLiveTo().getTime());
            values.put(ProductColumns.PRODUCT_DELETED, product.isDeleted() ? 1 : 0);
            // Looked up inside the transaction so an existing product keeps its row id, which the
            // attribute, barcode and SKU rows refer to.
            Long productId = productIdForCode(db, product.getProductCode());
            if (productId == null) {
                productId = db.insertOrThrow(Tables.PRODUCT, null, values);
            } else {
                db.update(Tables.PRODUCT, values, ProductColumns.PRODUCT_ID + " = ?", new String[]{String.valueOf(productId)});
            }

            // Only this language's rows are replaced, so values in other languages stay; deleting
            // first also drops attributes the product no longer has in this language.
            db.delete(Tables.PRODUCT_ATTRIBUTE,
                    ProductColumns.PRODUCT_ID + " = ? AND " + ProductAttributeColumns.ATTRIBUTE_LANGUAGE + " = ?",
                    new String[]{String.valueOf(productId), language});
            for (Map.Entry<Product.Attribute, List<String>> attribute : product.getAttributeValues().entrySet()) {
                ContentValues attributeValues = new ContentValues();
                attributeValues.put(ProductColumns.PRODUCT_ID, productId);
                attributeValues.put(ProductAttributeColumns.ATTRIBUTE_INDEX, attribute.getKey().getIndex());
                attributeValues.put(ProductAttributeColumns.ATTRIBUTE_LANGUAGE, language);
                // Several values become one row, e.g. ["a.pdf", "b.pdf"] is stored as
                // "a.pdf\nb.pdf", which setStoredValue splits back for datasheet and URL
                // attributes.
                attributeValues.put(ProductAttributeColumns.ATTRIBUTE_VALUE, Joiner.on(VALUE_SEPARATOR).join(attribute.getValue()));
                db.insertOrThrow(Tables.PRODUCT_ATTRIBUTE, null, attributeValues);
            }

            // Barcodes do not depend on language, so the whole set is replaced.
            db.delete(Tables.PRODUCT_BARCODE, ProductColumns.PRODUCT_ID + " = ?", new String[]{String.valueOf(productId)});
            for (String barcode : product.getBarcodes()) {
                ContentValues barcodeValues = new ContentValues();
                barcodeValues.put(ProductColumns.PRODUCT_ID, productId);
                barcodeValues.put(ProductBarcodeColumns.BARCODE, barcode);
                db.insertOrThrow(Tables.PRODUCT_BARCODE, null, barcodeValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void removeAllProductsNotIn(List<Product> products) {
        // Only codes are compared; a product in the list need not be stored.
        Set<String> keep = Sets.newHashSet();
        for (Product product : products) {
            keep.add(product.getProductCode());
        }
        SQLiteDatabase db = productsDatabase.getWritableDatabase();
        List<String> remove = Lists.newArrayList();
        // Codes to drop are gathered before the transaction, over all rows including deleted ones;
        // an empty list marks every stored product for removal.
        try (Cursor cursor = db.query(Tables.PRODUCT, new String[]{ProductColumns.PRODUCT_CODE}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                if (!keep.contains(cursor.getString(0))) {
                    remove.add(cursor.getString(0));
                }
            }
        }
        // The deletes run in one transaction so the removal takes effect all at once or not at
        // all; only PRODUCT rows are deleted here.
        db.beginTransaction();
        try {
            for (String code : remove) {
                db.delete(Tables.PRODUCT, ProductColumns.PRODUCT_CODE + " = ?", new String[]{code});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Availability

    private ProductAvailability availability() {
        ProductAvailability result = availability;
        // Double-checked: the unlocked read serves the usual case, and the second read under the
        // lock stops two threads from both loading the file.
        if (result == null) {
            synchronized (this) {
                result = availability;
                if (result == null) {
                    // Starts empty, so a missing or unreadable file still gives an empty
                    // availability that is cached; the file is not read again until an update
                    // replaces it.
                    result = new ProductAvailability();
                    if (json.fileExists(AVAILABILITY_FILE)) {
                        try (JsonReader reader = json.openFileReader(AVAILABILITY_FILE)) {
                            result = ProductAvailability.read(reader);
                        } catch (IOException | RuntimeException e) {
                            Log.e(TAG, "Unable to read stored product availability.", e);
                        }
                    }
                    availability = result;
                }
            }
        }
        return result;
    }

    @Override
    public void updateProductAvailability(final ProductAvailability newAvailability) {
        // A null update is ignored and the current availability stays.
        if (newAvailability == null) {
            return;
        }
        try {
            json.writeFile(AVAILABILITY_FILE, new JsonFileAccess.JsonWriting() {
                @Override
                public void write(JsonWriter writer) throws IOException {
                    newAvailability.write(writer);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "Unable to store product availability.", e);
        }
        // The in-memory value is replaced even when the write failed, so this process sees the new
        // data while a later load reads whatever the file then holds.
        availability = newAvailability;
    }

    @Override
    public ProductColourAvailability getColourAvailabilityForProductCode(String productCode) {
        ProductAvailability.Entry entry = availability().get(productCode);
        // Unknown codes get NONE rather than null, so callers need no null check.
        return entry == null ? ProductColourAvailability.NONE : entry.colourAvailability;
    }

    @Override
    public Set<String> getAvailabilityGroupsForProductCode(String productCode) {
        ProductAvailability.Entry entry = availability().get(productCode);
        return entry == null ? ImmutableSet.<String>of() : entry.availabilityGroups;
    }

    @Override
    public String getAvailabilityCollectionNameForProductCode(String productCode) {
        ProductAvailability.Entry entry = availability().get(productCode);
        return entry == null ? null : entry.collectionName;
    }

    /**
     * Codes of the live products that can be had in the colour: for Colour.NONE every live
     * product, otherwise those whose availability groups share one with the colour.
     */
    public Set<String> getAvailableProductCodesForColour(Colour colour) {
        Set<String> result = new LinkedHashSet<>();
        // Asks for no attributes, so only product rows and barcodes are read.
        for (Product product : getAllProducts(ImmutableSet.<Product.Attribute>of())) {
            if (!product.isLive()) {
                continue;
            }
            // disjoint is false when the sets share a group, e.g. product groups {A, B} and colour
            // groups {B} keep the product.
            if (colour == Colour.NONE
                    || !Collections.disjoint(getAvailabilityGroupsForProductCode(product.getProductCode()), colour.getAvailabilityGroups())) {
                result.add(product.getProductCode());
            }
        }
        return result;
    }

    // Categories

    @Override
    public void updateProductCategories(String language, final CategoryEntry categories) {
        // A null tree is ignored and the cached one stays.
        if (categories == null) {
            return;
        }
        try {
            json.writeFile(CATEGORIES_FILE_PREFIX + language + ".json", new JsonFileAccess.JsonWriting() {
                @Override
                public void write(JsonWriter writer) throws IOException {
                    categories.write(writer);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "Unable to store product categories for " + language, e);
        }
        // Cached even when the write failed, so this process uses the new tree regardless.
        categoriesByLanguage.put(language, categories);
    }

    /**
     * The configuration language's tree; an empty root when none is stored.
     */
    private CategoryEntry categoryRoot() {
        String language = configurationLanguage.get();
        CategoryEntry root = categoriesByLanguage.get(language);
        // A cached tree is used without touching the file; otherwise the stored file is parsed and
        // cached on success.
        if (root == null) {
            String fileName = CATEGORIES_FILE_PREFIX + language + ".json";
            if (json.fileExists(fileName)) {
                try (JsonReader reader = json.openFileReader(fileName)) {
                    root = CategoryEntry.read(reader);
                    categoriesByLanguage.put(language, root);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "Unable to read " + fileName, e);
                }
            }
        }
        // The empty fallback is built fresh on each call and never cached.
        return root == null ? new CategoryEntry(null, null, null, null) : root;
    }

    @Override
    public CategoryEntry getCategoryById(String categoryId) {
        CategoryEntry root = categoryRoot();
        // A null id asks for the root itself.
        if (categoryId == null) {
            return root;
        }
        // The search covers the configuration language's tree, or the empty fallback root when
        // none is stored.
        return root.findEntryWithId(categoryId);
    }

    @Override
    public Map<String, List<String>> getCategorisedProductCodesForColour(Colour colour) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        // NONE gives an empty map here, although getAvailableProductCodesForColour treats NONE as
        // every live product.
        if (colour == Colour.NONE) {
            return result;
        }
        Set<String> available = getAvailableProductCodesForColour(colour);
        // Top-level categories only, in tree order; each keeps the available codes from its whole
        // subtree. Categories with none are left out, and a repeated name keeps only the later
        // list.
        for (CategoryEntry category : categoryRoot().getChildEntries()) {
            List<String> codes = Lists.newArrayList();
            for (String code : category.getRecursiveProductIds()) {
                if (available.contains(code)) {
                    codes.add(code);
                }
            }
            if (!codes.isEmpty()) {
                result.put(category.getName(), codes);
            }
        }
        return result;
    }

    // Basket SKUs

    @Override
    public List<ProductSku> getSavedSkus() {
        SQLiteDatabase db = productsDatabase.getReadableDatabase();
        ImmutableList.Builder<ProductSku> result = ImmutableList.builder();
        // Joined with the product table for the code; ordered by time added, then row id, so SKUs
        // added in the same millisecond keep insertion order.
        try (Cursor cursor = db.query(Tables.PRODUCT_JOIN_PRODUCT_SKU, new String[]{
                        ProductSkuColumns.SKU_ITEM_ID, ProductColumns.PRODUCT_CODE, ProductSkuColumns.SKU_NAME,
                        ProductSkuColumns.SKU_PACKSIZE, ProductSkuColumns.SKU_COLOUR_GROUP,
                        ProductSkuColumns.SKU_PRICE_EX_VAT, ProductSkuColumns.SKU_PRICE_INC_VAT,
                        ProductSkuColumns.SKU_QUANTITY, ProductSkuColumns.SKU_COLOUR_ID},
                null, null, null, null, ProductSkuColumns.SKU_TIME_STAMP + ", " + Tables.PRODUCT_SKU + ".rowid")) {
            while (cursor.moveToNext()) {
                // Prices are stored as plain text; decimal turns null or unparsable text into null
                // instead of failing the whole read.
                ProductSku sku = new ProductSku(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), decimal(cursor.getString(5)), decimal(cursor.getString(6)));
                sku.setQuantity(cursor.getInt(7));
                sku.setColourId(cursor.getInt(8));
                result.add(sku);
            }
        }
        return result.build();
    }

    private static BigDecimal decimal(String text) {
        try {
            return text == null ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A SKU already in the basket with the same colour gets the added quantity (at least one).
     * A SKU of a product not stored is not kept.
     */
    @Override
    public void addSavedSku(ProductSku productSku) {
        SQLiteDatabase db = productsDatabase.getWritableDatabase();
        Long productId = productIdForCode(db, productSku.getProductCode());
        if (productId == null) {
            Log.w(TAG, "Not adding SKU of unknown product " + productSku.getProductCode());
            return;
        }
        // Quantities below one count as one, e.g. 0 or -3 adds a single item.
        int added = Math.max(1, productSku.getQuantity());
        // SKU id and colour id as text, in the order skuWhere's placeholders expect.
        String[] key = skuKey(productSku);
        db.beginTransaction();
        try {
            // The read and the write share one transaction, so the quantity added to is the one
            // just read.
            Integer present = null;
            try (Cursor cursor = db.query(Tables.PRODUCT_SKU, new String[]{ProductSkuColumns.SKU_QUANTITY},
                    skuWhere(), key, null, null, null)) {
                if (cursor.moveToFirst()) {
                    present = cursor.getInt(0);
                }
            }
            if (present != null) {
                ContentValues values = new ContentValues();
                // e.g. 2 present and 3 added stores 5.
                values.put(ProductSkuColumns.SKU_QUANTITY, present + added);
                db.update(Tables.PRODUCT_SKU, values, skuWhere(), key);
            } else {
                ContentValues values = new ContentValues();
                values.put(ProductSkuColumns.SKU_ITEM_ID, productSku.getSkuId());
                // A missing title is stored as the empty string.
                values.put(ProductSkuColumns.SKU_NAME, productSku.getSkuTitle() == null ? "" : productSku.getSkuTitle());
                values.put(ProductSkuColumns.SKU_PACKSIZE, productSku.getPackSize());
                values.put(ProductSkuColumns.SKU_COLOUR_GROUP, productSku.getColourGroup());
                values.put(ProductSkuColumns.SKU_PRICE_EX_VAT, productSku.getPriceExcVat() == null ? null : productSku.getPriceExcVat().toPlainString());
                values.put(ProductSkuColumns.SKU_PRICE_INC_VAT, productSku.getPriceIncVat() == null ? null : productSku.getPriceIncVat().toPlainString());
                values.put(ProductSkuColumns.SKU_QUANTITY, added);
                // Time added, used to order getSavedSkus.
                values.put(ProductSkuColumns.SKU_TIME_STAMP, System.currentTimeMillis());
                values.put(ProductSkuColumns.SKU_COLOUR_ID, productSku.getColourId());
                values.put(ProductColumns.PRODUCT_ID, productId);
                db.insertOrThrow(Tables.PRODUCT_SKU, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateSavedSkuQuantity(ProductSku productSku, int quantity) {
        ContentValues values = new ContentValues();
        values.put(ProductSkuColumns.SKU_QUANTITY, quantity);
        // Touches only the row with this SKU id and colour; the object's quantity is set
        // afterwards even if no row matched.
        productsDatabase.getWritableDatabase().update(Tables.PRODUCT_SKU, values, skuWhere(), skuKey(productSku));
        productSku.setQuantity(quantity);
    }

    @Override
    public void deleteSavedSku(ProductSku productSku) {
        // Removes only the row for this SKU id and colour; the same SKU in other colours stays.
        productsDatabase.getWritableDatabase().delete(Tables.PRODUCT_SKU, skuWhere(), skuKey(productSku));
    }

    @Override
    public void updateSavedSkuPrices(String skuId, BigDecimal priceExcVat, BigDecimal priceIncVat) {
        ContentValues values = new ContentValues();
        values.put(ProductSkuColumns.SKU_PRICE_EX_VAT, priceExcVat == null ? null : priceExcVat.toPlainString());
        values.put(ProductSkuColumns.SKU_PRICE_INC_VAT, priceIncVat == null ? null : priceIncVat.toPlainString());
        // Matched by SKU id alone, so every colour of that SKU gets the new prices.
        productsDatabase.getWritableDatabase().update(Tables.PRODUCT_SKU, values,
                ProductSkuColumns.SKU_ITEM_ID + " = ?", new String[]{skuId});
    }

    /**
     * Used with skuKey, whose two values fill these placeholders in the same order.
     */
    private static String skuWhere() {
        return ProductSkuColumns.SKU_ITEM_ID + " = ? AND " + ProductSkuColumns.SKU_COLOUR_ID + " = ?";
    }

    private static String[] skuKey(ProductSku productSku) {
        return new String[]{productSku.getSkuId(), String.valueOf(productSku.getColourId())};
    }
}
