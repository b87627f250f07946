/*
 * Runs the scrapbook section inside the home activity against a SantaMariaServer loaded from the
 * project's stub data file. Log-in goes through the section's form fields and button. List loading
 * and dialogs arrive asynchronously, so the tests wait with AndroidHost.idleUntil or idleASecond.
 * The tests cover a successful log-in that saves and opens a colour and then logs out, and a wrong
 * password that shows an error while the form stays. They also cover two failures that arrive
 * after the user has moved to another section and must show no dialog.
 */
package com.norsazo.cooper.scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.colour.ColourDetailFragment;
import com.norsazo.cooper.views.FormTextEntryView;
import com.norsazo.stubs.SantaMariaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * J24: the scrapbook section logs in to the account stand-in and lists the account's scrapbook.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrapbookJobTest {
    private SantaMariaServer server;
    private HomeActivity home;
    private View scrapbook;

    @Before
    public void setUp() throws Exception {
        // The path is relative, so the tests must run from a working directory that contains the
        // stubs folder.
        server = new SantaMariaServer(new File("stubs/data/santamaria.json"));
        server.start(SantaMariaServer.DEFAULT_PORT);
        home = AndroidHost.startHome();
        // The section's view is kept to reach the log-in form and the list.
        scrapbook = AndroidHost.openSection(home, "SCRAPBOOK").getView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills the email and password fields and presses log in. The answer arrives later, so callers
     * wait afterwards.
     */
    private void logIn(String password) {
        ((FormTextEntryView) scrapbook.findViewById(R.id.email_field)).setValue("ann@example.com");
        ((FormTextEntryView) scrapbook.findViewById(R.id.password_field)).setValue(password);
        scrapbook.findViewById(R.id.log_in_button).performClick();
    }

    @Test
    public void loggingInListsTheScrapbookAndItsColourOpensAndLoggingOutShowsTheFormAgain() throws Exception {
        logIn("secret1");
        StickyListHeadersListView list = scrapbook.findViewById(R.id.list_view);
        AndroidHost.idleUntil(() -> list.getAdapter() != null);
        ListAdapter items = list.getAdapter();
        // The list has four rows: the log-out row at 0, two colours, then one product with its
        // colour.
        assertEquals(4, items.getCount());
        Colour colour = ((ScrapbookListItemColour) items.getItem(1)).getColour();
        assertEquals("Linen Fold", colour.getName());
        assertEquals("Lagoon", ((ScrapbookListItemColour) items.getItem(2)).getColour().getName());
        ScrapbookDataController.ScrapbookItem product = ((ScrapbookListItemProduct) items.getItem(3)).getScrapbookItem();
        assertEquals("P1001", product.product.getProductCode());
        assertEquals("Chalk Whisper", product.colour.getName());

        ScrapbookListFragment fragment = (ScrapbookListFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // With the list at the top, child 1 is the row for adapter position 1, so its save button
        // saves the first colour.
        list.getWrappedList().getChildAt(1).findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.savedItemsRepository.isItemSaved(colour));

        // Clicking position 1 opens that colour's detail fragment, which sets the activity title
        // to the colour's name.
        list.getWrappedList().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ColourDetailFragment);
        assertEquals("Linen Fold", home.getTitle().toString());

        // Popping back rebuilds the scrapbook fragment's view, so the view and the list are looked
        // up again instead of reusing the old references.
        home.getSupportFragmentManager().popBackStackImmediate();
        scrapbook = home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
        StickyListHeadersListView shown = scrapbook.findViewById(R.id.list_view);
        // Waits until the rebuilt list has laid out a child, because the log-out button lives in
        // row 0's view.
        AndroidHost.idleUntil(() -> shown.getAdapter() != null && shown.getWrappedList().getChildCount() > 0);
        shown.getWrappedList().getChildAt(0).findViewById(R.id.log_out_button).performClick();
        AndroidHost.idleUntil(() -> scrapbook.findViewById(R.id.not_logged_in_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, scrapbook.findViewById(R.id.logged_in_view).getVisibility());
    }

    /**
     * Passes when no dialog was ever created or when the most recent one is no longer showing.
     */
    private static void assertNoDialogShows() {
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !latest.isShowing());
    }

    @Test
    public void aLogInThatFailsAfterTheScreenIsLeftTellsNothing() throws Exception {
        // The reply to the wrong password arrives after the products section has opened, and no
        // error dialog may appear.
        logIn("secret2");
        AndroidHost.openSection(home, "PRODUCTS");
        AndroidHost.idleASecond();
        assertNoDialogShows();
    }

    @Test
    public void aScrapbookLoadThatFailsAfterTheScreenIsLeftTellsNothing() throws Exception {
        logIn("secret1");
        StickyListHeadersListView list = scrapbook.findViewById(R.id.list_view);
        AndroidHost.idleUntil(() -> list.getAdapter() != null);
        ScrapbookListFragment fragment = (ScrapbookListFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);

        // With the server stopped, the reload fails, and that failure arrives after the section
        // has been left.
        server.stop();
        // As the log-in screen within it does when a stored log-in is done: the scrapbook loads again.
        fragment.onLogInSuccess();
        AndroidHost.openSection(home, "PRODUCTS");
        AndroidHost.idleASecond();
        assertNoDialogShows();
    }

    @Test
    public void aWrongPasswordIsToldAndTheFormStays() throws Exception {
        logIn("secret2");
        String wrong = home.getString(R.string.santamaria_scrapbook_invalid_credentials_error);
        // Waits until the latest alert dialog is showing the invalid-credentials text, comparing
        // through String.valueOf because the message is a CharSequence.
        AndroidHost.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
                && wrong.equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
        assertEquals(View.VISIBLE, scrapbook.findViewById(R.id.not_logged_in_view).getVisibility());
        assertEquals(View.GONE, scrapbook.findViewById(R.id.logged_in_view).getVisibility());
    }
}
