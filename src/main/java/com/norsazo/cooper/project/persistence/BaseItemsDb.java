/*
 * Maps model items to rows of one SQLite table per subclass, and each subclass opens its own
 * database file. Subclasses supply the table name, their column definitions and the conversion of
 * their own fields. toValues and fromCursor wrap that conversion with the shared id, last-modified
 * and deleted columns, so subclasses never touch those columns themselves. Reads go through
 * queryItems, which returns the items ordered by id; getItems and getCount split rows on the
 * deleted flag, while id lookups ignore it.
 */
package com.norsazo.cooper.project.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norsazo.cooper.project.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One SQLite table of items. A delete by the user only marks the row (soft delete) so the next
 * sync can tell the service; every row keeps its last-modified date.
 */
public abstract class BaseItemsDb<T extends BaseModel> extends SQLiteOpenHelper {

    /**
     * NORMAL selects rows whose deleted column is 0 and DELETED selects rows where it is 1, in
     * getItems and in subclass queries.
     */
    public enum ItemStatus {
        NORMAL, DELETED
    }

    /**
     * Shared columns that every table has ahead of the subclass columns; subclasses use
     * COLUMN_DELETED in their own selections.
     */
    protected static final String COLUMN_ID = "_id";
    protected static final String COLUMN_LAST_MODIFIED = "last_modified";
    protected static final String COLUMN_DELETED = "deleted";

    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on existing files,
     * and the onUpgrade body here leaves the schema as it is.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The file name comes from the subclass, so each table lives in its own database, opened on
     * first use by getReadableDatabase or getWritableDatabase.
     */
    protected BaseItemsDb(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    /**
     * Concatenated unquoted into every SQL statement and query of this class.
     */
    protected abstract String getTableName();

    /**
     * Column definitions of the item's own fields, e.g. "name TEXT, path TEXT".
     */
    protected abstract String getItemColumns();

    /**
     * Adds only the subclass's own columns; toValues has already put the last-modified and deleted
     * values.
     */
    protected abstract void putItemValues(T item, ContentValues values);

    /**
     * Builds a new item from the subclass columns at the cursor's current row; fromCursor then
     * sets the id, date and deleted flag on it.
     */
    protected abstract T readItem(Cursor cursor);

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from handing out an id again after its row is deleted;
        // deleted defaults to 0, so rows start unmarked.
        db.execSQL("CREATE TABLE " + getTableName() + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_LAST_MODIFIED + " INTEGER, " + COLUMN_DELETED + " INTEGER NOT NULL DEFAULT 0, "
                + getItemColumns() + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The date is stored as epoch milliseconds, and null stays NULL. The id is left out, so an
     * update never rewrites it and an insert gets one from SQLite unless insertItem adds it.
     */
    private ContentValues toValues(T item) {
        ContentValues values = new ContentValues();
        Date lastModified = item.getLastModifiedDate();
        values.put(COLUMN_LAST_MODIFIED, lastModified == null ? null : lastModified.getTime());
        values.put(COLUMN_DELETED, item.isMarkedForDeletion() ? 1 : 0);
        putItemValues(item, values);
        return values;
    }

    private T fromCursor(Cursor cursor) {
        T item = readItem(cursor);
        item.setId(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        int lastModifiedColumn = cursor.getColumnIndexOrThrow(COLUMN_LAST_MODIFIED);
        // A NULL column comes back as a null date rather than as epoch 0.
        item.setLastModifiedDate(cursor.isNull(lastModifiedColumn) ? null : new Date(cursor.getLong(lastModifiedColumn)));
        item.setMarkedForDeletion(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DELETED)) != 0);
        return item;
    }

    /**
     * Counts the items that are not marked as deleted.
     */
    public long getCount() {
        // Counts only rows whose deleted column is 0, so soft-deleted items are not counted.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), getTableName(), COLUMN_DELETED + " = ?",
                new String[]{"0"});
    }

    /**
     * Inserts the item and gives it the new row id; an item that already has an id keeps it.
     */
    public void insertItem(T item) {
        ContentValues values = toValues(item);
        if (item.getId() > 0) {
            values.put(COLUMN_ID, item.getId());
        }
        item.setId(getWritableDatabase().insertOrThrow(getTableName(), null, values));
    }

    public void updateItem(T item) {
        // Matches on id only. If no row has that id, nothing is written and the item is not
        // inserted.
        getWritableDatabase().update(getTableName(), toValues(item), COLUMN_ID + " = ?",
                new String[]{String.valueOf(item.getId())});
    }

    public boolean containsItem(T item) {
        // Counts the row whatever its deleted flag, so a soft-deleted item still counts as
        // contained.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), getTableName(), COLUMN_ID + " = ?",
                new String[]{String.valueOf(item.getId())}) > 0;
    }

    /**
     * Removes the row itself.
     */
    public boolean deleteItem(T item) {
        // A hard delete; it returns true only when a row with the item's id existed.
        return getWritableDatabase().delete(getTableName(), COLUMN_ID + " = ?",
                new String[]{String.valueOf(item.getId())}) > 0;
    }

    /**
     * Removes every row of the table the given item belongs to.
     */
    public void deleteAllItems(T item) {
        // With no where clause, every row is removed, marked or not.
        getWritableDatabase().delete(getTableName(), null, null);
    }

    protected List<T> queryItems(String selection, String[] selectionArgs) {
        List<T> items = new ArrayList<>();
        // A null column list reads every column, which fromCursor needs. Rows come back ordered by
        // ascending id.
        Cursor cursor = getReadableDatabase().query(getTableName(), null, selection, selectionArgs, null, null,
                COLUMN_ID);
        // The finally block closes the cursor even when readItem or a column lookup throws.
        try {
            while (cursor.moveToNext()) {
                items.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    protected List<T> getItems(ItemStatus status) {
        // Example: NORMAL queries "deleted = ?" with "0", and DELETED queries it with "1".
        return queryItems(COLUMN_DELETED + " = ?", new String[]{status == ItemStatus.DELETED ? "1" : "0"});
    }

    /**
     * Finds the row whatever its deleted flag and returns null when no row has the id.
     */
    protected T getItemWithId(long id) {
        List<T> items = queryItems(COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        return items.isEmpty() ? null : items.get(0);
    }
}
