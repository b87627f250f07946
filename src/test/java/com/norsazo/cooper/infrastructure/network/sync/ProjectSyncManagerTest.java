/*
 * Runs ProjectSyncManager against a ProjectsServer on a free local port, with projects and
 * surfaces stored in the Robolectric application's databases. setUp builds, in order, the
 * WebClient, a SessionManager whose URLs point at that port, the repositories and both sync
 * managers, and then logs in. Everything runs on a direct executor, so each call and its callbacks
 * finish before the call returns. Changes from a second device are posted straight to the server
 * under the same session. Each synchronize call then reports "result" or "error".
 */
package com.norsazo.cooper.infrastructure.network.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.http.AndroidHttpClient;

import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.SessionManager;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.overview.Surface;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;
import com.norsazo.cooper.project.persistence.ProjectsDb;
import com.norsazo.cooper.project.persistence.SurfacesDb;
import com.norsazo.stubs.ProjectsServer;
import com.google.common.collect.ImmutableList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectSyncManagerTest {
    /**
     * Runs each task on the calling thread, so the boolean and string holders read right after a
     * call are already set by its callback.
     */
    private final Executor direct = Runnable::run;
    private ProjectsServer server;
    private int port;
    private SessionManager session;
    private ProjectItemsRepository projects;
    private SurfaceItemsRepository surfaces;
    private ProjectSyncManager sync;

    @Before
    public void setUp() throws Exception {
        server = new ProjectsServer();
        // Port 0 lets the server choose a free port; the returned port is kept because resolveUrl,
        // sendFromAnotherDevice and the restart in aRefusedSyncKeepsTheLocalChanges all reuse it.
        port = server.start(0);
        Application app = RuntimeEnvironment.getApplication();
        WebClient webClient = new WebClient(direct, () -> AndroidHttpClient.newInstance("test"), null, new CookieJar());
        session = new SessionManager(app, direct, webClient) {
            @Override
            public String resolveUrl(String path) {
                return "http://127.0.0.1:" + port + path;
            }
        };
        // One SurfacesDb instance is shared by ProjectsDb and SurfaceItemsRepository, so both
        // repositories work on the same surface store.
        SurfacesDb surfacesDb = new SurfacesDb(app);
        projects = new ProjectItemsRepository(new ProjectsDb(app, surfacesDb));
        surfaces = new SurfaceItemsRepository(surfacesDb);
        // The providers return the instances built above, so both sync managers share this test's
        // WebClient, session, executor and repositories.
        SurfaceSyncManager surfaceSync = SurfaceSyncManager_Factory.create(() -> webClient, () -> session,
                () -> direct, () -> projects).get();
        sync = ProjectSyncManager_Factory.create(() -> webClient, () -> session, () -> direct,
                () -> surfaceSync, () -> surfaces, () -> projects).get();

        // A one-element array lets the lambda record the outcome; if login fails, every test stops
        // here before syncing.
        final boolean[] loggedIn = {false};
        session.tryLogin("pro@example.com", "secret", success -> loggedIn[0] = success);
        assertTrue(loggedIn[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns "result" or "error" from whichever callback ran, or null if neither ran before
     * performSynchronization returned.
     */
    private String synchronize() {
        final String[] outcome = {null};
        sync.performSynchronization(new JsonSyncResponseHandler.SyncResultHandler<Void>() {
            @Override
            public void handleResult(Void result) {
                outcome[0] = "result";
            }

            @Override
            public void onError() {
                outcome[0] = "error";
            }
        });
        return outcome[0];
    }

    /** What another device of the same account sends. */
    private void sendFromAnotherDevice(String items) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/projects/sync").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("session=" + session.getSessionParameters().get("session") + "&items="
                    + URLEncoder.encode(items, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    private Project addProject(String title) {
        Project project = new Project();
        project.setTitle(title);
        projects.addProject(project);
        return project;
    }

    @Test
    public void sendsLocalChangesAndMergesTheServiceCopies() throws Exception {
        // The first sync uploads Hall, Garage and the Stairs surface, so the later changes are
        // made against copies the server already holds.
        Project hall = addProject("Hall");
        Project garage = addProject("Garage");
        Surface stairs = new Surface();
        stairs.setProjectId(hall.getId());
        stairs.setName("Stairs");
        surfaces.addSurface(stairs);
        assertEquals("result", synchronize());

        projects.removeProjects(ImmutableList.of(garage));
        // One minute ahead makes the server copies newer than anything edited locally during the
        // test; the assertions then expect the server's title to win for Hall.
        long later = System.currentTimeMillis() + 60000;
        sendFromAnotherDevice("[{\"id\":" + hall.getId() + ",\"title\":\"Hall and stairs\",\"lastModified\":" + later
                + ",\"deleted\":false},{\"id\":99,\"title\":\"Attic\",\"lastModified\":" + later + ",\"deleted\":false}]");
        assertEquals("result", synchronize());

        // Garage was deleted locally and not resent by the other device, so it stays gone and no
        // deletion is left waiting to be sent.
        assertNull(projects.findProjectWithId(garage.getId()));
        assertTrue(projects.getAllDeletedProjects().isEmpty());
        assertEquals("Hall and stairs", projects.findProjectWithId(hall.getId()).getTitle());
        // Project 99 never existed locally, so it is created with the server's id.
        assertEquals("Attic", projects.findProjectWithId(99).getTitle());
        assertEquals("Stairs", surfaces.getAllSurfacesForProject(hall).get(0).getName());

        // later + 1 makes this deletion newer than the Attic copy merged before, so the next sync
        // removes project 99.
        sendFromAnotherDevice("[{\"id\":99,\"title\":\"Attic\",\"lastModified\":" + (later + 1) + ",\"deleted\":true}]");
        assertEquals("result", synchronize());
        assertNull(projects.findProjectWithId(99));
    }

    @Test
    public void aRefusedSyncKeepsTheLocalChanges() throws Exception {
        Project garage = addProject("Garage");
        projects.removeProjects(ImmutableList.of(garage));
        // A restarted service has forgotten the session, and answers with an error status.
        server.stop();
        server = new ProjectsServer();
        // The same port is reused because resolveUrl builds addresses from the stored port.
        server.start(port);

        assertEquals("error", synchronize());
        assertEquals(garage.getId(), projects.getAllDeletedProjects().get(0).getId());

        final boolean[] loggedIn = {true};
        // The holder starts as true, so the assertion proves the callback ran and reported the
        // session as logged out.
        session.isLoggedIn(success -> loggedIn[0] = success);
        assertEquals(false, loggedIn[0]);
        assertEquals(false, session.hasValidAccount());
    }
}
