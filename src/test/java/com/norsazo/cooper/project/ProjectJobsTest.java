/*
 * Runs the projects section of HomeActivity against a local projects server loaded from a JSON
 * file; each test starts the server before home and stops it afterwards. logIn drives the login
 * activity and keeps the projects screen in projectsScreen, whose session manager and project
 * repository later steps use directly. After logging in, the longest test creates a project, adds
 * a surface through the question dialog, and reads the generated specification PDF back from the
 * cache directory.
 */
package com.norsazo.cooper.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.network.LoginHandlerActivity;
import com.norsazo.cooper.project.overview.ProjectOverviewFragment;
import com.norsazo.cooper.project.overview.Surface;
import com.norsazo.cooper.project.overview.SurfaceFilterDialogFragment;
import com.norsazo.stubs.ProjectsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The projects job from the home screen, against the projects stand-in: log in, create a project,
 * add a surface with the wizard, and download the project's specification.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {
    private ProjectsServer server;
    private HomeActivity home;
    /**
     * Set by logIn; it stays null in a test that has not logged in.
     */
    private ChooseProjectFragment projectsScreen;

    @Before
    public void startServerAndHome() throws Exception {
        server = new ProjectsServer(new File("stubs/data/projects.json"));
        server.start(ProjectsServer.DEFAULT_PORT);
        home = AndroidHost.startHome();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so fragment changes are committed before the main frame is read.
     */
    private Fragment shown() {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private LoginHandlerActivity logIn(String password) throws Exception {
        // Opening the section returns the projects screen, which is stored for the tests that use
        // its session manager or repository.
        projectsScreen = (ChooseProjectFragment) AndroidHost.openSection(home, "PROJECTS");
        projectsScreen.getView().findViewById(R.id.button_login).performClick();
        // The login button starts an activity rather than a fragment, and that activity is built
        // by hand from the intent.
        Intent intent = AndroidHost.nextStartedActivity();
        assertEquals(LoginHandlerActivity.class.getName(), intent.getComponent().getClassName());
        LoginHandlerActivity login = Robolectric.buildActivity(LoginHandlerActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.authentication_login_username)).setText("pro@example.com");
        ((TextView) login.findViewById(R.id.authentication_login_password)).setText(password);
        login.findViewById(R.id.authentication_login_button_ok).performClick();
        TextView status = login.findViewById(R.id.authentication_login_status);
        String failed = login.getString(R.string.login_handler_failed);
        // Polls up to 200 times with 50 ms sleeps, about 10 s, running the main looper each time;
        // it stops once the activity finishes or the status shows the failed text. Reaching the
        // limit returns without failing, which leaves the caller's asserts to catch it.
        for (int i = 0; i < 200 && !login.isFinishing() && !failed.contentEquals(status.getText()); i++) {
            idle();
            Thread.sleep(50);
        }
        return login;
    }

    /**
     * Clicks the dialog's answer button whose text equals answer, and fails with an AssertionError
     * when no button matches.
     */
    private static void clickAnswer(Dialog dialog, String answer) {
        ViewGroup answers = (ViewGroup) dialog.findViewById(R.id.answer_buttons);
        for (int i = 0; i < answers.getChildCount(); i++) {
            if (answer.contentEquals(((Button) answers.getChildAt(i)).getText())) {
                answers.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No answer " + answer);
    }

    @Test
    public void aWrongPasswordKeepsTheLogInOpenWithoutAnAccount() throws Exception {
        LoginHandlerActivity login = logIn("guess");

        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.login_handler_failed),
                ((TextView) login.findViewById(R.id.authentication_login_status)).getText().toString());
    }

    @Test
    public void afterLoggingOutTheServiceNoLongerSeesTheSession() throws Exception {
        // With secret as the password the login succeeds and the login activity finishes.
        assertTrue(logIn("secret").isFinishing());
        projectsScreen.sessionManager.logout();

        // A one-element array lets the lambda store the answer; null means the callback has not
        // come yet.
        Boolean[] loggedIn = new Boolean[1];
        projectsScreen.sessionManager.isLoggedIn(success -> loggedIn[0] = success);
        // isLoggedIn answers through its callback, so the test waits until the callback has set a
        // value.
        AndroidHost.idleUntil(() -> loggedIn[0] != null);
        assertFalse(loggedIn[0]);
        // Logging out also clears the local account.
        assertFalse(projectsScreen.sessionManager.hasValidAccount());
    }

    @Test
    public void aProjectWithASurfaceSyncsAndItsSpecificationDownloads() throws Exception {
        assertTrue(logIn("secret").isFinishing());

        // The first cell of the project grid adds a project.
        GridView projects = shown().getView().findViewById(android.R.id.list);
        // Cell 0 is built straight from the adapter and its logo is clicked, which opens the new
        // project form.
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.fragment_logo).performClick();
        Fragment form = shown();
        ((EditText) form.getView().findViewById(R.id.new_project_title_text)).setText("Cottage");
        // Idles so the title is in place before saving from the menu.
        idle();
        // The save control sits in the window's action area rather than in the fragment's view, so
        // it is looked up from the decor view.
        home.getWindow().getDecorView().findViewById(R.id.menu_new_project_button_save_layout).performClick();
        ProjectOverviewFragment overview = (ProjectOverviewFragment) shown();

        GridView surfaces = overview.getView().findViewById(android.R.id.list);
        // Cell 0 of the surfaces grid likewise opens the surface question dialog, which is found
        // by its tag.
        surfaces.getAdapter().getView(0, null, surfaces).findViewById(R.id.fragment_logo).performClick();
        idle();
        Dialog wizard = ((SurfaceFilterDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("SurfaceFilter")).getDialog();
        ((EditText) wizard.findViewById(R.id.text_surface_name)).setText("Kitchen wall");
        clickAnswer(wizard, "Interior");
        // The two answers lead to a grid of products for the surface.
        clickAnswer(wizard, "Plaster or plasterboard");
        GridView products = shown().getView().findViewById(R.id.gridView);
        // Including the first product in the specification completes the surface and returns to
        // the overview.
        products.getAdapter().getView(0, null, products).findViewById(R.id.include_in_spec).performClick();
        assertTrue(shown() instanceof ProjectOverviewFragment);

        overview.getView().findViewById(R.id.generate_spec_button).performClick();
        // The specification is opened through a PDF view intent.
        Intent pdf = AndroidHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());

        Project project = projectsScreen.projectItemsRepository.getAllProjects().get(0);
        surfaces = overview.getView().findViewById(android.R.id.list);
        // Position 1 holds the new surface, after the add cell at position 0.
        Surface surface = (Surface) surfaces.getAdapter().getItem(1);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "specification-" + project.getId() + ".pdf");
        // ISO-8859-1 maps each byte to one character, so the binary PDF can be searched as text.
        String specification = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(specification.startsWith("%PDF"));
        assertTrue(specification.contains("Specification: Cottage"));
        // The surface line names the painting system chosen through the dialog.
        assertTrue(specification.contains("Surface Kitchen wall: painting system " + surface.getPaintingSystemId()));
    }
}
