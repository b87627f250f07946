/*
 * Checks that projects and surfaces stored through their repositories come back with their fields
 * set, gain a last modified stamp, and are deleted in two stages. The surface repository and
 * ProjectsDb share one SurfacesDb, so deleting a project reaches that project's surfaces. setUp
 * builds fresh repositories on the Robolectric application for each test.
 */
package com.norsazo.cooper.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norsazo.cooper.project.overview.Surface;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;
import com.norsazo.cooper.project.persistence.ProjectsDb;
import com.norsazo.cooper.project.persistence.SurfacesDb;
import com.google.common.collect.ImmutableList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectPersistenceTest {
    private ProjectItemsRepository projects;
    private SurfaceItemsRepository surfaces;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // One SurfacesDb instance is shared, so the project store and the surface repository see
        // the same surface data.
        SurfacesDb surfacesDb = new SurfacesDb(app);
        projects = new ProjectItemsRepository(new ProjectsDb(app, surfacesDb));
        surfaces = new SurfaceItemsRepository(surfacesDb);
    }

    private Project addProject(String title) {
        Project project = new Project();
        project.setTitle(title);
        // A fixed start date at epoch 0 lets the read-back compare exact dates.
        project.setStartDate(new Date(0));
        // Adding assigns the id that callers read from the project afterwards.
        projects.addProject(project);
        return project;
    }

    private Surface addSurface(Project project, String name) {
        Surface surface = new Surface();
        surface.setProjectId(project.getId());
        surface.setName(name);
        // The path is stored and compared as a plain string.
        surface.setPath("[{\"question\":\"Where?\",\"answer\":\"Inside\"}]");
        surface.setPaintingSystemId("PS1");
        surfaces.addSurface(surface);
        return surface;
    }

    @Test
    public void storedItemsAreStampedAndReadBack() {
        // Taken before adding, so any stamp set during the add is at least this value.
        long before = System.currentTimeMillis();
        Project project = addProject("Hall");
        Surface surface = addSurface(project, "Ceiling");

        Project stored = projects.findProjectWithId(project.getId());
        assertEquals("Hall", stored.getTitle());
        assertEquals(new Date(0), stored.getStartDate());
        assertTrue(stored.getLastModifiedDate().getTime() >= before);
        // The surface is found through its project's id.
        Surface storedSurface = surfaces.getAllSurfacesForProject(stored).get(0);
        assertEquals(surface.getId(), storedSurface.getId());
        assertEquals("Ceiling", storedSurface.getName());
        assertEquals("PS1", storedSurface.getPaintingSystemId());
        assertEquals(surface.getPath(), storedSurface.getPath());
        assertTrue(storedSurface.getLastModifiedDate().getTime() >= before);
    }

    @Test
    public void deletingIsSoftUntilTheRowIsRemoved() {
        Project kept = addProject("Kitchen");
        Project deleted = addProject("Garage");
        addSurface(deleted, "Door");
        // The stamp before deleting, kept to show that removal does not move it back.
        Date modified = deleted.getLastModifiedDate();

        // Marks the project as deleted rather than removing its row.
        projects.removeProjects(ImmutableList.of(deleted));

        // The count and the normal list leave out marked projects, so only Kitchen is left.
        assertEquals(1, projects.getSavedItemsCount());
        assertEquals(kept.getId(), projects.getAllProjects().get(0).getId());
        Project marked = projects.getAllDeletedProjects().get(0);
        assertEquals(deleted.getId(), marked.getId());
        assertFalse(marked.getLastModifiedDate().before(modified));
        // The project's surfaces are marked along with it: gone from the normal list, present in
        // the deleted one.
        assertTrue(surfaces.getAllSurfacesForProject(marked).isEmpty());
        assertEquals("Door", surfaces.getAllDeletedSurfacesForProject(marked).get(0).getName());

        // Removing the row returns true and takes the project's deleted surfaces with it.
        assertTrue(projects.removeProjectFromDB(marked));
        assertNull(projects.findProjectWithId(deleted.getId()));
        assertTrue(surfaces.getAllDeletedSurfacesForProject(marked).isEmpty());
        // Kitchen remains, so the store still holds projects.
        assertTrue(projects.containsProjects());
    }
}
