/*
 * Drives the scrapbook list fragment from a logged-out start through three log-in attempts against
 * a local server seeded from a temporary JSON file. setUp writes one user whose scrapbook holds
 * one colour and starts the server. The test then stores matching colour data in the app's
 * repository, attaches the fragment, subscribes to its bus for error events, and checks in turn
 * the log-in child fragment, a rejected malformed email, a rejected wrong password and the loaded
 * list. Error messages pile up in one list across the attempts, so each assertion depends on the
 * errors before it.
 */
package com.norsazo.cooper.scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.LogInFragment;
import com.norsazo.cooper.views.FormTextEntryView;
import com.norsazo.stubs.SantaMariaServer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ScrapbookListFragmentTest {
    private SantaMariaServer server;
    /**
     * Filled by onError in the order the bus delivers events; a new test instance starts it empty.
     */
    private final List<String> errors = Lists.newArrayList();

    @Before
    public void setUp() throws Exception {
        // The server reads its users and colours from this file; deleteOnExit removes it only when
        // the JVM exits, not after each test.
        File data = File.createTempFile("santamaria", ".json");
        data.deleteOnExit();
        // The single user's scrapbook refers to colour id c2, which the server's colours map names
        // "Deep Ocean", the name the test expects at the end.
        Files.write(data.toPath(), ("{\"users\": [{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"scrapbook\": {"
                + "\"colors\": [{\"colorId\": \"c2\"}]}}], \"colors\": {\"c2\": \"Deep Ocean\"}}").getBytes("UTF-8"));
        server = new SantaMariaServer(data);
        server.start(SantaMariaServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        // Stopping the server after each test frees its fixed port for the next setUp.
        server.stop();
    }

    /**
     * Invoked by the otto bus only once the test has registered itself on fragment.bus.
     */
    @Subscribe
    public void onError(ErrorEvent event) {
        errors.add(event.message);
    }

    @Test
    public void loggedOutShowsTheLogInFormAndLoggingInShowsTheScrapbook() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Stores a colour named "Deep Ocean" locally, the name the last assertion expects on the
        // scrapbook's colour item.
        new ColourDataRepository(new JsonFileAccess(new FileSystemAccess(activity)))
                .updateColours(ImmutableList.of(new Colour(2, "O2", "Deep Ocean", 20, 60, 110, "palette", null, null)));
        ScrapbookListFragment fragment = new ScrapbookListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the queued main-looper work so the log-in child fragment is attached and resumed
        // before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Registering after setup means errors holds only what the log-in clicks produce.
        fragment.bus.register(this);

        View view = fragment.getView();
        LogInFragment logIn = (LogInFragment) fragment.getChildFragmentManager().findFragmentById(R.id.not_logged_in_view);
        assertTrue(logIn.isResumed());
        assertEquals(View.GONE, view.findViewById(R.id.logged_in_view).getVisibility());

        ((FormTextEntryView) view.findViewById(R.id.email_field)).setValue("ann@example");
        // The address has no top-level domain, so validation rejects it before any request; the
        // error is asserted right away without idling.
        view.findViewById(R.id.log_in_button).performClick();
        assertEquals(ImmutableList.of(activity.getString(R.string.registration_invalid_fields_message)), errors);

        ((FormTextEntryView) view.findViewById(R.id.email_field)).setValue("ann@example.com");
        ((FormTextEntryView) view.findViewById(R.id.password_field)).setValue("wrong1");
        view.findViewById(R.id.log_in_button).performClick();
        // A wrong password is checked by the server, so the answer arrives later; index 1 holds it
        // because index 0 holds the validation error.
        AndroidHost.idleUntil(() -> errors.size() == 2);
        assertEquals(activity.getString(R.string.santamaria_scrapbook_invalid_credentials_error), errors.get(1));

        ((FormTextEntryView) view.findViewById(R.id.password_field)).setValue("secret1");
        view.findViewById(R.id.log_in_button).performClick();
        StickyListHeadersListView list = view.findViewById(R.id.list_view);
        // The adapter is set only after a successful log-in, so its presence marks the scrapbook
        // as loaded.
        AndroidHost.idleUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.logged_in_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.not_logged_in_view).getVisibility());
        // The one saved colour gives two rows, with the colour itself at position 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Deep Ocean", ((ScrapbookListItemColour) list.getAdapter().getItem(1)).getColour().getName());
    }
}
