/*
 * Drives the surface wizard end to end under Robolectric. A project is stored, the overview is
 * shown inside the home activity, and a surface is added through the filter dialog and a product
 * grid cell. The test then checks what was persisted and what the overview lists. The main looper
 * is idled after each step that posts work, because fragment transactions and dialog changes take
 * effect only once queued messages run. The wizard answers include a detour (Interior, then back),
 * so the assertions show that only the answers on the final route are stored.
 */
package com.norsazo.cooper.project.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.persistence.ProjectsDb;
import com.norsazo.cooper.project.persistence.SurfacesDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectOverviewFragmentTest {

    /**
     * Runs every message queued on the paused main looper, so committed fragment transactions and
     * posted UI updates have happened before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares the given text with each child button's label by character content and clicks the
     * first match. If no button carries that label, the test fails here rather than going on with
     * nothing clicked.
     */
    private static void clickAnswer(Dialog dialog, String answer) {
        ViewGroup answers = (ViewGroup) dialog.findViewById(R.id.answer_buttons);
        for (int i = 0; i < answers.getChildCount(); i++) {
            Button button = (Button) answers.getChildAt(i);
            if (answer.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("No answer " + answer);
    }

    @Test
    public void aSurfaceFoundWithTheWizardKeepsOnlyThePathTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Project project = new Project();
        project.setTitle("Cottage");
        // The project is written to the database before the home screen starts, so the overview
        // fragment, which is given only its id, can load it.
        new ProjectItemsRepository(new ProjectsDb(app, new SurfacesDb(app))).addProject(project);

        // The app starts as usual: the splash screen stores the bundled data, then opens the home screen.
        HomeActivity home = AndroidHost.startHome();
        ProjectOverviewFragment overview = ProjectOverviewFragment.newInstance(project.getId(), -1);
        home.transitionToFragment(overview);
        idle();

        // Opens the surface filter dialog, which is looked up by its tag once the looper has run.
        overview.addNewItem();
        idle();
        Dialog dialog = ((SurfaceFilterDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("SurfaceFilter")).getDialog();
        ((EditText) dialog.findViewById(R.id.text_surface_name)).setText("Front wall");
        clickAnswer(dialog, "Interior");
        // Answering Interior and then pressing back undoes that step, so the route recorded
        // afterwards starts again from the first question.
        dialog.findViewById(R.id.button_back).performClick();
        clickAnswer(dialog, "Exterior");
        clickAnswer(dialog, "Brick, render or concrete");
        idle();

        SurfaceProductGridFragment grid = (SurfaceProductGridFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.main_frame);
        GridView gridView = (GridView) grid.getView().findViewById(R.id.gridView);
        // Asks the adapter for the first cell's view directly, so the click does not depend on the
        // grid having laid out its children.
        View cell = gridView.getAdapter().getView(0, null, gridView);
        cell.findViewById(R.id.include_in_spec).performClick();
        idle();

        // Including the product returns to the same overview fragment. The stored surface holds
        // the typed name, the painting system picked by the answers, and a JSON path with only the
        // two answers on the final route.
        assertSame(overview, home.getSupportFragmentManager().findFragmentById(R.id.main_frame));
        List<Surface> surfaces = new SurfaceItemsRepository(new SurfacesDb(app)).getAllSurfacesForProject(project);
        assertEquals(1, surfaces.size());
        assertEquals("Front wall", surfaces.get(0).getName());
        assertEquals("PS-EXT-MASONRY", surfaces.get(0).getPaintingSystemId());
        assertEquals("[{\"question\":\"Where is the surface?\",\"answer\":\"Exterior\"},"
                + "{\"question\":\"What is the surface made of?\",\"answer\":\"Brick, render or concrete\"}]",
                surfaces.get(0).getPath());
        // After the one surface is added, the overview's list adapter reports two rows.
        assertEquals(2, ((GridView) overview.getView().findViewById(android.R.id.list)).getAdapter().getCount());
    }
}
