package com.norsazo.cooper.project;

import com.norsazo.cooper.project.persistence.BaseItemsDb;
import com.norsazo.cooper.project.persistence.ProjectsDb;
import com.google.common.primitives.Ints;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Every call goes straight to ProjectsDb; no state is kept here.
 */
@Singleton
public class ProjectItemsRepository {

    private final ProjectsDb database;

    @Inject
    public ProjectItemsRepository(ProjectsDb database) {
        this.database = database;
    }

    public boolean containsProjects() {
        return database.getCount() > 0;
    }

    public int getSavedItemsCount() {
        return Ints.saturatedCast(database.getCount());
    }

    public List<Project> getAllProjects() {
        return database.getAllProjects(BaseItemsDb.ItemStatus.NORMAL);
    }

    public List<Project> getAllDeletedProjects() {
        return database.getAllProjects(BaseItemsDb.ItemStatus.DELETED);
    }

    public Project findProjectWithId(long projectId) {
        return database.getProjectWithId(projectId);
    }

    /**
     * Stamps the last-modified date with the current time before inserting.
     */
    public void addProject(Project project) {
        updateProjectTimeStamp(project);
        database.insertItem(project);
    }

    public void updateProject(Project project) {
        updateProjectTimeStamp(project);
        database.updateItem(project);
    }

    /**
     * Writes without touching the last-modified date, as the sync does with the service's copy.
     */
    public void updateOrAddProject(Project project) {
        if (database.containsItem(project)) {
            database.updateItem(project);
        } else {
            database.insertItem(project);
        }
    }

    /**
     * Soft delete: the project and its surfaces are marked, and stay stored until a sync has
     * told the service.
     */
    public void removeProjects(List<Project> projects) {
        for (Project project : projects) {
            updateProjectTimeStamp(project);
            project.setMarkedForDeletion(true);
            database.updateItem(project);
        }
    }

    public boolean removeProjectFromDB(Project project) {
        return database.deleteItem(project);
    }

    private void updateProjectTimeStamp(Project project) {
        project.setLastModifiedDate(Calendar.getInstance().getTime());
    }
}
