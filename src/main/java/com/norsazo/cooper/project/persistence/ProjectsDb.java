/*
 * Stores projects in their own database file and, through the SurfacesDb it is given, keeps their
 * surfaces in step. Marking a project deleted through updateItem also marks its unmarked surfaces,
 * stamped with the project's date. Removing a project through deleteItem first removes all of its
 * surface rows. The surface cascade is done in code, one call at a time, since the two tables sit
 * in separate databases.
 */
package com.norsazo.cooper.project.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.overview.Surface;

import java.util.Date;
import java.util.List;

/**
 * The projects. Deleting a project, softly or for good, does the same to its surfaces.
 */
public class ProjectsDb extends BaseItemsDb<Project> {

    /**
     * Column names of the project's own fields; the shared columns come from BaseItemsDb.
     */
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_CODE = "code";
    private static final String COLUMN_CREATOR_NAME = "creator_name";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_START_DATE = "start_date";

    /**
     * Cascade target for updateItem and deleteItem. It is a separate database, so a project and
     * its surfaces are not written in one transaction.
     */
    private final SurfacesDb surfacesDb;

    public ProjectsDb(Context context, SurfacesDb surfacesDb) {
        super(context, "projects.db");
        this.surfacesDb = surfacesDb;
    }

    @Override
    protected String getTableName() {
        return "projects";
    }

    @Override
    protected String getItemColumns() {
        return COLUMN_TITLE + " TEXT, " + COLUMN_CODE + " TEXT, " + COLUMN_CREATOR_NAME + " TEXT, "
                + COLUMN_DESCRIPTION + " TEXT, " + COLUMN_START_DATE + " INTEGER";
    }

    @Override
    protected void putItemValues(Project item, ContentValues values) {
        values.put(COLUMN_TITLE, item.getTitle());
        values.put(COLUMN_CODE, item.getCode());
        values.put(COLUMN_CREATOR_NAME, item.getCreatorName());
        values.put(COLUMN_DESCRIPTION, item.getDescription());
        // The start date is stored as epoch milliseconds, and null is stored as NULL.
        values.put(COLUMN_START_DATE, item.getStartDate() == null ? null : item.getStartDate().getTime());
    }

    @Override
    protected Project readItem(Cursor cursor) {
        Project project = new Project();
        project.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
        project.setCode(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CODE)));
        project.setCreatorName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CREATOR_NAME)));
        project.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DESCRIPTION)));
        int startDateColumn = cursor.getColumnIndexOrThrow(COLUMN_START_DATE);
        // A NULL column reads back as a null date rather than as epoch 0.
        project.setStartDate(cursor.isNull(startDateColumn) ? null : new Date(cursor.getLong(startDateColumn)));
        return project;
    }

    @Override
    public void updateItem(Project item) {
        // The project row is written first; the surfaces are marked only afterwards.
        super.updateItem(item);
        // Only marking cascades. Saving a project whose flag is false leaves its surfaces as they
        // are, including any that were marked earlier.
        if (item.isMarkedForDeletion()) {
            // Only unmarked surfaces are touched, so surfaces marked earlier keep their own dates.
            for (Surface surface : surfacesDb.getAllSurfacesForProject(item.getId(), ItemStatus.NORMAL)) {
                surface.setMarkedForDeletion(true);
                // Each surface takes the project's last-modified date, so both record the same
                // change time.
                surface.setLastModifiedDate(item.getLastModifiedDate());
                surfacesDb.updateItem(surface);
            }
        }
    }

    @Override
    public boolean deleteItem(Project item) {
        // Both statuses are walked, so marked surfaces are removed too, before the project row
        // itself.
        for (ItemStatus status : ItemStatus.values()) {
            for (Surface surface : surfacesDb.getAllSurfacesForProject(item.getId(), status)) {
                surfacesDb.deleteItem(surface);
            }
        }
        // The result reflects only the project row, not how many surfaces were removed.
        return super.deleteItem(item);
    }

    public List<Project> getAllProjects(ItemStatus status) {
        return getItems(status);
    }

    public Project getProjectWithId(long projectId) {
        // Returns null when absent and includes a project that is marked deleted.
        return getItemWithId(projectId);
    }
}
