/*
 * Wraps the SurfacesDb store with surface-level operations: counting, listing a project's normal
 * or deleted surfaces, lookup by id, inserting, updating, and marking or removing rows. Add,
 * update and soft removal stamp the current time on the surface before writing, while
 * updateOrAddSurface writes without stamping.
 */
package com.norsazo.cooper.project.overview;

import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.persistence.BaseItemsDb;
import com.norsazo.cooper.project.persistence.SurfacesDb;
import com.google.common.primitives.Ints;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SurfaceItemsRepository {

    private final SurfacesDb database;

    @Inject
    public SurfaceItemsRepository(SurfacesDb database) {
        this.database = database;
    }

    public boolean containsSurfaces() {
        long numberOfItems = database.getCount();
        return numberOfItems > 0;
    }

    /**
     * Counts above Integer.MAX_VALUE are clamped to that value instead of wrapping to a negative
     * int.
     */
    public int getItemCount() {
        long numberOfItems = database.getCount();
        return Ints.saturatedCast(numberOfItems);
    }

    /**
     * Returns only surfaces with NORMAL status; the deleted ones come from the method below.
     */
    public List<Surface> getAllSurfacesForProject(Project project) {
        return database.getAllSurfacesForProject(project.getId(), BaseItemsDb.ItemStatus.NORMAL);
    }

    public List<Surface> getAllDeletedSurfacesForProject(Project project) {
        return database.getAllSurfacesForProject(project.getId(), BaseItemsDb.ItemStatus.DELETED);
    }

    public boolean isSurfaceSaved(Surface surface) {
        return database.containsItem(surface);
    }

    public void addSurface(Surface surface) {
        updateSurfaceTimeStamp(surface);

        database.insertItem(surface);
    }

    public void updateSurface(Surface surface) {
        updateSurfaceTimeStamp(surface);

        database.updateItem(surface);
    }

    /**
     * Chooses insert or update by whether the store already holds the surface, and leaves the
     * last-modified date unchanged.
     */
    public void updateOrAddSurface(Surface surface) {
        if (database.containsItem(surface)) {
            database.updateItem(surface);
        } else {
            database.insertItem(surface);
        }
    }

    private void updateSurfaceTimeStamp(Surface surface) {
        Date currentTimeStamp = Calendar.getInstance().getTime();
        surface.setLastModifiedDate(currentTimeStamp);
    }

    /**
     * Soft delete: the surface stays in the store, stamped and marked for deletion, and the method
     * returns true once the update call returns.
     */
    public boolean removeSurface(Surface surface) {
        updateSurfaceTimeStamp(surface);
        surface.setMarkedForDeletion(true);

        database.updateItem(surface);
        return true;
    }

    /**
     * Hard delete that returns the store's own result.
     */
    public boolean removeSurfaceFromDB(Surface surface) {
        return database.deleteItem(surface);
    }

    /**
     * Stops at the first surface whose removal reports false and returns false; an empty list
     * returns true.
     */
    public boolean removeSurfaces(List<Surface> surfaces) {
        for (Surface surface : surfaces) {
            if (!removeSurface(surface)) {
                return false;
            }
        }

        return true;
    }

    public void deleteAllSurfaces() {
        database.deleteAllItems(new Surface());
    }

    protected String getTag() {
        return "SurfaceItemsRepository";
    }

    public Surface findSurfaceWithId(long surfaceId){
        return database.getSurfaceWithId(surfaceId);
    }
}
