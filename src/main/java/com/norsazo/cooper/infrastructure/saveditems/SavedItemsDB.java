/*
 * Each item is one row, with its type stored as the enum name. List fields are flattened to
 * comma-separated text on insert: colour ids as numbers and booleans as 1 or 0. allItemsByDate
 * splits them back. containsItem and deleteItem find rows by type, colour ids, product code and
 * full-size visualization filename, not by row id. Every public method is synchronized on this
 * helper, so calls from different threads run one at a time. The insert time comes from the clock
 * and sets the oldest-first order.
 */
package com.norsazo.cooper.infrastructure.saveditems;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Saved items and recent colours, one row each in saved_items. Rows come back oldest first.
 */
public class SavedItemsDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "saveditems.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new versions.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE = "saved_items";

    private interface Columns {
        String ID = "_id";
        String ITEM_TYPE = "item_type";
        String DATE = "date_saved";
        String COLOUR_IDS = "colour_ids";
        String PRODUCT_CODE = "product_code";
        String VOLUME = "volume";
        String VIS_FULLSIZE = "vis_fullsize_filename";
        String VIS_THUMB = "vis_thumb_filename";
        String VIS_PHOTO_DATA = "vis_photo_data_filename";
        String DARK_MODE_STATES = "dark_mode_states";
        String USED_FOR_DECORATION_STATES = "used_for_decoration_states";
    }

    /**
     * Rows that agree on these columns are the same item.
     */
    private static final String MATCH_ITEM = Columns.ITEM_TYPE + " = ? AND "
            + Columns.COLOUR_IDS + " = ? AND "
            + "IFNULL(" + Columns.PRODUCT_CODE + ", '') = ? AND "
            + "IFNULL(" + Columns.VIS_FULLSIZE + ", '') = ?";

    /**
     * This joiner is used only for colour ids. Booleans go through joinBooleans instead.
     */
    private static final Joiner JOINER = Joiner.on(',');
    /**
     * Empty pieces are dropped and whitespace is trimmed. So an empty list, stored as "", reads
     * back as an empty list, and " 3" parses as 3.
     */
    private static final Splitter SPLITTER = Splitter.on(',').omitEmptyStrings().trimResults();

    /**
     * Rows store name() and are read back with valueOf. Renaming or removing a constant therefore
     * makes allItemsByDate throw IllegalArgumentException on older rows.
     */
    public enum ItemType {
        SAVED_COLOUR,
        RECENT_COLOUR,
        SAVED_COLOUR_SELECTION,
        SAVED_PRODUCT,
        SAVED_COLOUR_SCHEME,
        SAVED_VISUALIZATION
    }

    /**
     * The list fields are final and start empty, so callers fill them in place. The other fields
     * may stay null and map to nullable columns.
     */
    public static class SavedItem {
        public final ItemType itemType;
        public final List<Integer> colourIds = Lists.newArrayList();
        public String productCode;
        public Double volume;
        public String visFullsizeFilename;
        public String visThumbFilename;
        public String visPhotoDataFilename;
        public final List<Boolean> darkModeStates = Lists.newArrayList();
        public final List<Boolean> usedForDecorationStates = Lists.newArrayList();

        public SavedItem(ItemType itemType) {
            this.itemType = itemType;
        }
    }

    public SavedItemsDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The NOT NULL text columns are always satisfied by insertItem, because joining an empty
        // list yields "" rather than null.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Columns.ITEM_TYPE + " TEXT NOT NULL,"
                + Columns.DATE + " INTEGER NOT NULL,"
                + Columns.COLOUR_IDS + " TEXT NOT NULL,"
                + Columns.PRODUCT_CODE + " TEXT,"
                + Columns.VOLUME + " REAL,"
                + Columns.VIS_FULLSIZE + " TEXT,"
                + Columns.VIS_THUMB + " TEXT,"
                + Columns.VIS_PHOTO_DATA + " TEXT,"
                + Columns.DARK_MODE_STATES + " TEXT NOT NULL,"
                + Columns.USED_FOR_DECORATION_STATES + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Null fields become "" to line up with IFNULL in MATCH_ITEM, since "= NULL" never matches in
     * SQL. For example, a null productCode matches a row whose product_code is NULL. Volume,
     * thumbnail and photo-data are not compared, so rows that differ only in those count as the
     * same item.
     */
    private static String[] matchArgs(SavedItem item) {
        return new String[]{
                item.itemType.name(),
                JOINER.join(item.colourIds),
                item.productCode == null ? "" : item.productCode,
                item.visFullsizeFilename == null ? "" : item.visFullsizeFilename};
    }

    /**
     * There is no duplicate check, so inserting the same item twice leaves two matching rows, and
     * a single deleteItem removes both. insertOrThrow raises SQLException if the insert fails.
     */
    public synchronized void insertItem(SavedItem item) {
        ContentValues values = new ContentValues();
        values.put(Columns.ITEM_TYPE, item.itemType.name());
        // This is wall-clock time in milliseconds. Two inserts in the same millisecond are ordered
        // by _id.
        values.put(Columns.DATE, System.currentTimeMillis());
        values.put(Columns.COLOUR_IDS, JOINER.join(item.colourIds));
        values.put(Columns.PRODUCT_CODE, item.productCode);
        values.put(Columns.VOLUME, item.volume);
        values.put(Columns.VIS_FULLSIZE, item.visFullsizeFilename);
        values.put(Columns.VIS_THUMB, item.visThumbFilename);
        values.put(Columns.VIS_PHOTO_DATA, item.visPhotoDataFilename);
        values.put(Columns.DARK_MODE_STATES, joinBooleans(item.darkModeStates));
        values.put(Columns.USED_FOR_DECORATION_STATES, joinBooleans(item.usedForDecorationStates));
        getWritableDatabase().insertOrThrow(TABLE, null, values);
    }

    public synchronized boolean containsItem(SavedItem item) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, MATCH_ITEM, matchArgs(item)) > 0;
    }

    public synchronized void deleteItem(SavedItem item) {
        // Removes every row that matches, not just one.
        getWritableDatabase().delete(TABLE, MATCH_ITEM, matchArgs(item));
    }

    public synchronized void deleteAllItems() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Counts the saved items; recent colours are not saved items.
     */
    public synchronized long getSavedItemsCount() {
        // Rows of RECENT_COLOUR are left out of the count.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, Columns.ITEM_TYPE + " != ?",
                new String[]{ItemType.RECENT_COLOUR.name()});
    }

    /**
     * Every row, oldest first.
     */
    public synchronized List<SavedItem> allItemsByDate() {
        List<SavedItem> result = Lists.newArrayList();
        // Ordering by _id after the date keeps the insert order when two rows share the same
        // timestamp.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null,
                Columns.DATE + " ASC, " + Columns.ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                // An item_type that is no longer an enum constant throws here.
                SavedItem item = new SavedItem(ItemType.valueOf(string(cursor, Columns.ITEM_TYPE)));
                for (String id : SPLITTER.split(string(cursor, Columns.COLOUR_IDS))) {
                    // A colour id piece that is not an integer throws NumberFormatException.
                    item.colourIds.add(Integer.valueOf(id));
                }
                item.productCode = string(cursor, Columns.PRODUCT_CODE);
                // getDouble cannot express NULL, so the column is checked first to keep a missing
                // volume distinct from 0.
                int volume = cursor.getColumnIndexOrThrow(Columns.VOLUME);
                item.volume = cursor.isNull(volume) ? null : cursor.getDouble(volume);
                item.visFullsizeFilename = string(cursor, Columns.VIS_FULLSIZE);
                item.visThumbFilename = string(cursor, Columns.VIS_THUMB);
                item.visPhotoDataFilename = string(cursor, Columns.VIS_PHOTO_DATA);
                item.darkModeStates.addAll(splitBooleans(string(cursor, Columns.DARK_MODE_STATES)));
                item.usedForDecorationStates.addAll(splitBooleans(string(cursor, Columns.USED_FOR_DECORATION_STATES)));
                result.add(item);
            }
        } finally {
            // The cursor is closed even if parsing a row throws.
            cursor.close();
        }
        return result;
    }

    /**
     * Throws IllegalArgumentException if the column does not exist, and returns null for a NULL
     * value.
     */
    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static String joinBooleans(List<Boolean> values) {
        StringBuilder result = new StringBuilder();
        for (Boolean value : values) {
            if (result.length() > 0) {
                result.append(',');
            }
            // A null entry is stored as '0'. For example, [true, null, false] is stored as
            // "1,0,0".
            result.append(Boolean.TRUE.equals(value) ? '1' : '0');
        }
        return result.toString();
    }

    private static List<Boolean> splitBooleans(String joined) {
        List<Boolean> result = Lists.newArrayList();
        for (String value : SPLITTER.split(joined)) {
            // Any piece other than "1" reads back as false.
            result.add("1".equals(value));
        }
        return result;
    }
}
