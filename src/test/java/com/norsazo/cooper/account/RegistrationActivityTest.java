/*
 * Drives the newsletter sign-up form against a local server that is started before each test and
 * stopped after it. The test fills in the name and email fields and shows that pressing register
 * without ticking the terms sends nothing. It then ticks the terms, registers again, and polls the
 * main looper until the success dialog is showing. Finally it checks that the server received the
 * email and that confirming the dialog finishes the activity.
 */
package com.norsazo.cooper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.norsazo.cooper.R;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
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
    public void newsletterSignUpSendsTheFormAndFinishesAfterTheThanks() throws Exception {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class,
                RegistrationActivity.getIntent(RuntimeEnvironment.getApplication(), AccountType.NEWSLETTER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The newsletter form hides the password field.
        assertEquals(View.GONE, activity.findViewById(R.id.password_field).getVisibility());
        ((FormTextEntryView) activity.findViewById(R.id.first_name_field)).setValue("Cy");
        ((FormTextEntryView) activity.findViewById(R.id.last_name_field)).setValue("Ng");
        ((FormTextEntryView) activity.findViewById(R.id.email_field)).setValue("cy@example.com");
        ((FormTextEntryView) activity.findViewById(R.id.confirm_email_field)).setValue("cy@example.com");
        activity.findViewById(R.id.register_button).performClick();
        // With the terms unticked the form is not sent, so the server has no subscriber yet.
        assertTrue(server.getSubscribers().isEmpty());

        ((FormCheckBoxView) activity.findViewById(R.id.term_conditions_field)).findViewById(R.id.check_box).performClick();
        activity.findViewById(R.id.register_button).performClick();
        AlertDialog thanks = null;
        // Polls up to 500 times, 10 ms apart, because the server's reply can arrive after the
        // click returns. A dialog counts only if it shows the success message, so no other dialog
        // is taken for it.
        for (int i = 0; i < 500 && thanks == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (latest != null && latest.isShowing()
                    && activity.getString(R.string.newsletter_registration_succeeded_message)
                               .equals(shadowOf(latest).getMessage().toString())) {
                thanks = latest;
            }
            Thread.sleep(10);
        }
        assertEquals("cy@example.com", server.getSubscribers().get(0).get("email").getAsString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the thanks dialog's positive button is what finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
