/*
 * Hosts ConnectFragment alone in a bare FragmentActivity and clicks each button in turn. Each
 * click's intent is read from the activity's queue of started intents, in order. Every button must
 * start exactly one intent, or each later assertion reads the wrong one.
 */
package com.norsazo.cooper.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.norsazo.cooper.R;
import com.norsazo.cooper.account.AccountType;
import com.norsazo.cooper.account.RegistrationActivity;
import com.norsazo.cooper.infrastructure.HTMLViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectFragmentTest {

    @Test
    public void eachConnectButtonStartsItsScreenOrMessage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ConnectFragment fragment = new ConnectFragment();
        // commitNow attaches the fragment at once; the idle below lets posted work finish before
        // the view is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment.getView();

        view.findViewById(R.id.newsletter_signup_button).performClick();
        // Takes the oldest unread started intent off the queue, so each assertion sees only the
        // preceding click's intent.
        Intent newsletter = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), newsletter.getComponent().getClassName());
        assertTrue(newsletter.getExtras().containsKey("com.norsazo.ACCOUNT_TYPE"));
        assertEquals(AccountType.NEWSLETTER, newsletter.getSerializableExtra("com.norsazo.ACCOUNT_TYPE"));

        view.findViewById(R.id.share_feedback_button).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertArrayEquals(new String[]{activity.getString(R.string.feedbackEmailAddress)}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The feedback body must begin with the package line and then a version line.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).startsWith("app-id: " + activity.getPackageName() + "\nv: "));

        view.findViewById(R.id.button_legal).performClick();
        Intent legal = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTMLViewActivity.class.getName(), legal.getComponent().getClassName());
        // Compared with the raw resource found by the name legal; 0 is what is read when the extra
        // is missing.
        assertEquals(activity.getResources().getIdentifier("legal", "raw", activity.getPackageName()),
                     legal.getIntExtra("RawResource", 0));

        view.findViewById(R.id.button_settings).performClick();
        assertEquals(ApplicationSettingsActivity.class.getName(),
                     shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        view.findViewById(R.id.button_accessibility).performClick();
        assertEquals(activity.getString(R.string.brandAccessibilityUrl), shadowOf(activity).getNextStartedActivity().getDataString());

        ViewGroup grid = view.findViewById(R.id.social_buttons_grid);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://twitter.com/norsazo", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
