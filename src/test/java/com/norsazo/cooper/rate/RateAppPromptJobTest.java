/*
 * Checks the rating prompt across real launches of the home activity. The prompt preferences are
 * seeded with three earlier launches and a first launch four days ago. The first start then does
 * not ask, and the next start does. Clicking rate must open the store page for this package and
 * set the flag that stops any later prompt.
 */
package com.norsazo.cooper.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * J26: the home screen asks for a rating once the app has been launched often enough over enough
 * days, and not again once the user has rated it.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppPromptJobTest {

    /**
     * Idles the main looper so a prompt added through a fragment transaction is attached, then
     * looks it up by tag. A null result means no prompt was shown.
     */
    private static DialogFragment prompt(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("RateAppPromptDialogFragment");
    }

    @Test
    public void theFifthLaunchAfterThreeDaysAsksAndRatingOpensTheStoreOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the seeded values are stored before the activity reads
        // them.
        app.getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE).edit()
           .putLong("launch_count", 3)
           .putLong("date_first_launch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))
           .commit();
        HomeActivity home = AndroidHost.startHome();
        // The first start after seeding shows no prompt yet.
        assertNull(prompt(home));

        Intent launch = home.getIntent();
        // A second activity built from the same launch intent acts as the next app launch. This
        // one reaches the threshold and shows the prompt.
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        DialogFragment shown = prompt(home);
        assertNotNull(shown);
        shown.getDialog().findViewById(R.id.button_rating_rate).performClick();
        Intent rate = AndroidHost.nextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
        assertTrue(app.getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE).getBoolean("dont_show_again", false));

        // A further launch after rating shows nothing, because the flag set by the rate button is
        // read again.
        assertNull(prompt(Robolectric.buildActivity(HomeActivity.class, launch).setup().get()));
    }
}
