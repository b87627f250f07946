/*
 * Runs the connect section from a started home screen. A SantaMariaServer is started on its
 * default port for each test and stopped after it. The test goes through the section's buttons in
 * turn: it checks the dial and about intents, then builds the settings and sign-up screens from
 * the intents their buttons started. Last, it waits for the server to record the newsletter
 * subscriber.
 */
package com.norsazo.cooper.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.RegistrationActivity;
import com.norsazo.cooper.infrastructure.HTMLViewActivity;
import com.norsazo.cooper.views.FormCheckBoxView;
import com.norsazo.cooper.views.FormTextEntryView;
import com.norsazo.stubs.SantaMariaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J23: the connect section's actions, from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectJobTest {
    /**
     * The server records newsletter sign-ups, and the test reads them back at the end.
     */
    private SantaMariaServer server;

    @Before
    public void setUp() throws Exception {
        server = new SantaMariaServer();
        server.start(SantaMariaServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void connectCallsTheHotlineOpensTheAboutPageKeepsTheSettingAndSignsUpForTheNewsletter() throws Exception {
        // Telephony is declared before the home screen starts, so the device reports it can place
        // calls.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        HomeActivity home = AndroidHost.startHome();
        View connect = AndroidHost.openSection(home, "CONNECT").getView();

        // The version text is any name, two spaces, then digits in parentheses.
        assertTrue(((TextView) connect.findViewById(R.id.version_text_view)).getText().toString().matches(".+  \\(\\d+\\)"));
        connect.findViewById(R.id.call_hotline_button).performClick();
        Intent dial = AndroidHost.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For the dial URI, the scheme-specific part is the number alone.
        assertEquals(home.getString(R.string.hotlinePhoneNumber), dial.getData().getSchemeSpecificPart());

        connect.findViewById(R.id.button_acknowledgements).performClick();
        Intent about = AndroidHost.nextStartedActivity();
        assertEquals(HTMLViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(R.raw.acknowledgements, about.getIntExtra("RawResource", 0));

        connect.findViewById(R.id.button_settings).performClick();
        ApplicationSettingsActivity settings = Robolectric.buildActivity(ApplicationSettingsActivity.class,
                AndroidHost.nextStartedActivity()).setup().get();
        // Without this idle, the preference list has no laid-out rows to click.
        shadowOf(Looper.getMainLooper()).idle();
        ListView preferences = settings.getListView();
        // Clicking row 1 must toggle the share-usage preference. The read below defaults to true,
        // so only a stored false passes.
        preferences.performItemClick(preferences.getChildAt(1), 1, 1);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home)
                                     .getBoolean(home.getString(R.string.pref_key_share_usage_stats), true));

        connect.findViewById(R.id.newsletter_signup_button).performClick();
        RegistrationActivity signUp = Robolectric.buildActivity(RegistrationActivity.class,
                AndroidHost.nextStartedActivity()).setup().get();
        // Lets the form finish building before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((FormTextEntryView) signUp.findViewById(R.id.first_name_field)).setValue("Cy");
        ((FormTextEntryView) signUp.findViewById(R.id.last_name_field)).setValue("Ng");
        ((FormTextEntryView) signUp.findViewById(R.id.email_field)).setValue("cy@example.com");
        ((FormTextEntryView) signUp.findViewById(R.id.confirm_email_field)).setValue("cy@example.com");
        ((FormCheckBoxView) signUp.findViewById(R.id.term_conditions_field)).findViewById(R.id.check_box).performClick();
        // The request goes out asynchronously, so the loop below waits for the server to record
        // it.
        signUp.findViewById(R.id.register_button).performClick();
        // Up to 500 rounds of 10 ms, so about five seconds, ending as soon as a subscriber
        // arrives. If none arrives, get(0) below throws.
        for (int i = 0; i < 500 && server.getSubscribers().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("cy@example.com", server.getSubscribers().get(0).get("email").getAsString());
    }
}
