/*
 * Stores surfaces in their own database file, with each row tied to a project by its project id.
 * The base class handles the shared columns and the soft-delete flag. The lookup by project
 * filters on both the project id and the deleted flag, which ProjectsDb uses for its cascades.
 */
package com.norsazo.cooper.project.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norsazo.cooper.project.overview.Surface;

import java.util.List;

/**
 * The surfaces of all projects, each row keyed by its project id.
 */
public class SurfacesDb extends BaseItemsDb<Surface> {

    /**
     * The project id is a plain integer column with no foreign key, since projects live in a
     * separate database.
     */
    private static final String COLUMN_PROJECT_ID = "project_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_PAINTING_SYSTEM_ID = "painting_system_id";

    public SurfacesDb(Context context) {
        super(context, "surfaces.db");
    }

    @Override
    protected String getTableName() {
        return "surfaces";
    }

    @Override
    protected String getItemColumns() {
        return COLUMN_PROJECT_ID + " INTEGER, " + COLUMN_NAME + " TEXT, " + COLUMN_PATH + " TEXT, "
                + COLUMN_PAINTING_SYSTEM_ID + " TEXT";
    }

    @Override
    protected void putItemValues(Surface item, ContentValues values) {
        // A surface whose project id was never set is stored with 0, the default value of a Java
        // long.
        values.put(COLUMN_PROJECT_ID, item.getProjectId());
        values.put(COLUMN_NAME, item.getName());
        // Stores the serialized path string as it is given.
        values.put(COLUMN_PATH, item.getPath());
        values.put(COLUMN_PAINTING_SYSTEM_ID, item.getPaintingSystemId());
    }

    @Override
    protected Surface readItem(Cursor cursor) {
        Surface surface = new Surface();
        surface.setProjectId(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_PROJECT_ID)));
        surface.setName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)));
        surface.setPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PATH)));
        surface.setPaintingSystemId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PAINTING_SYSTEM_ID)));
        return surface;
    }

    /**
     * Matches on both the project and the flag. Example: project 3 with NORMAL selects rows where
     * project_id is 3 and deleted is 0, ordered by id.
     */
    public List<Surface> getAllSurfacesForProject(long projectId, ItemStatus status) {
        return queryItems(COLUMN_PROJECT_ID + " = ? AND " + COLUMN_DELETED + " = ?",
                new String[]{String.valueOf(projectId), status == ItemStatus.DELETED ? "1" : "0"});
    }

    public Surface getSurfaceWithId(long surfaceId) {
        // Returns null when absent, and a surface marked deleted is still returned.
        return getItemWithId(surfaceId);
    }
}
