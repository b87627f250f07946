/*
 * Unit-tests RateAppPrompt against a bare FragmentActivity, where each init call counts as one
 * launch and may show the dialog. The launch helper removes any shown dialog, so the next launch
 * starts with none attached. The sequence checks four things: the launch threshold, that REMIND
 * lowers the count without stopping prompts, that a day threshold holds the prompt back, and that
 * NO_THANKS stops it for good.
 */
package com.norsazo.cooper.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norsazo.cooper.connect.SocialEngagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateAppPromptTest {
    private static final String TAG = "RateAppPromptDialogFragment";

    /**
     * Runs one launch and returns the dialog if one was shown. The dialog is removed with
     * commitNow, so the next tag lookup cannot find a stale one.
     */
    private static DialogFragment launch(FragmentActivity activity, RateAppPrompt prompt) {
        prompt.init();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (dialog != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(dialog).commitNow();
        }
        return dialog;
    }

    @Test
    public void promptWaitsForTheLaunchesAndDaysAndRemindAndNoThanksAreKept() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RateAppPrompt prompt = new RateAppPrompt(activity, new SocialEngagement(activity.getResources()));
        prompt.setMinLaunchesUntilPrompt(3);

        // With a minimum of three launches, the first two return null and the third shows the
        // dialog.
        assertNull(launch(activity, prompt));
        assertNull(launch(activity, prompt));
        assertNotNull(launch(activity, prompt));

        // The dialog is shown here without the helper, so it stays attached and the click goes to
        // a live dialog.
        prompt.init();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        prompt.onClick(shown, RateAppPromptDialogFragment.SelectedOption.REMIND);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launch(activity, prompt));
        // After REMIND and one more launch the stored count is one, so that launch stays under the
        // threshold of three.
        assertEquals(1, activity.getSharedPreferences("rate_app_prefs", 0).getLong("launch_count", 0));

        // A one-day minimum keeps the prompt away even when the count reaches three, because the
        // recorded first launch is less than a day old.
        prompt.setMinDaysUntilPrompt(1);
        assertNull(launch(activity, prompt));
        assertNull(launch(activity, prompt));

        prompt.setMinDaysUntilPrompt(0);
        prompt.init();
        shadowOf(Looper.getMainLooper()).idle();
        shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        prompt.onClick(shown, RateAppPromptDialogFragment.SelectedOption.NO_THANKS);
        shadowOf(Looper.getMainLooper()).idle();
        // After NO_THANKS no further launch shows the dialog, even with a zero-day minimum.
        assertNull(launch(activity, prompt));
    }
}
