package com.norsazo.cooper.rate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norsazo.cooper.connect.SocialEngagement;

/**
 * A prompt which prompts users to rate the app in Google Play, once a certain number of launches and a certain period
 * of time is experienced by the application. The user has the option to turn off the prompt forever in the future if
 * desired. This class also allows the user to visit any of the social media channels we manage.
 */
public class RateAppPrompt {
    private static final String TAG = "RateAppPrompt";

    /**
     * Both minimums default to 0, so if no setter is called the dialog shows on the first counted
     * launch.
     */
    private long minLaunchesUntilPrompt = 0;
    private long minDaysUntilPrompt     = 0;
    private boolean                           debug;
    private FragmentActivity                  hostActivity;
    private SharedPreferences                 preferences;

    private SocialEngagement socialEngagement;

    public RateAppPrompt(final FragmentActivity hostActivity, final SocialEngagement socialEngagement) {
        this.hostActivity = hostActivity;
        this.socialEngagement = socialEngagement;
        preferences = hostActivity.getSharedPreferences("rate_app_prefs", Context.MODE_PRIVATE);
    }

    public void setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
    }

    public void setMinDaysUntilPrompt(long minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Call once per launch. Each non-debug call adds one to the stored launch count until the user
     * opts out.
     */
    public void init() {
        // If testing, just show the dialog
        if (debug) {
            // Debug shows the dialog without touching the counters, so debug launches are never
            // counted.
            showDialog();
            return;
        }

        // If we have already opted out of the dialog, just return
        if (preferences.getBoolean("dont_show_again", false)) {
            return;
        }

        // Count this launch and save the time of the first launch if it has not yet been saved
        SharedPreferences.Editor editor = preferences.edit();
        // The current launch is counted before the check, so on the first launch the count already
        // reads 1.
        long launches = preferences.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launches);
        Long dateFirstLaunch = preferences.getLong("date_first_launch", 0);
        // 0 means no time has been saved yet, so the first counted launch stores its own time.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", dateFirstLaunch);
        }

        // Show the dialog if minimum conditions have been met
        if (launches >= minLaunchesUntilPrompt) {
            // The product is a long because minDaysUntilPrompt is a long. For example, 3 days
            // gives 259,200,000 ms.
            if (System.currentTimeMillis() >= dateFirstLaunch + (minDaysUntilPrompt * 24 * 60 * 60 * 1000)) {
                showDialog();
            }
        }

        // Commit the edits
        editor.commit();
    }

    private void showDialog() {
        final RateAppPromptDialogFragment dialogFragment = new RateAppPromptDialogFragment();
        dialogFragment.show(hostActivity.getSupportFragmentManager(), "RateAppPromptDialogFragment");
    }

    public void onClick(DialogFragment dialog, RateAppPromptDialogFragment.SelectedOption selectedOption) {
        SharedPreferences.Editor editor = preferences.edit();
        switch (selectedOption) {
            case RATE:
                Uri googlePlayUri = Uri.parse("market://details?id=" + hostActivity.getPackageName());
                Intent openInGooglePlay = new Intent(Intent.ACTION_VIEW, googlePlayUri);
                if (hostActivity.getPackageManager().queryIntentActivities(openInGooglePlay, 0).size() > 0) {
                    hostActivity.startActivity(openInGooglePlay);
                    editor.putBoolean("dont_show_again", true);
                } else {
                    Log.d(TAG, "Could not open Google Play to review the app");

                    googlePlayUri = Uri.parse("http://play.google.com/store/apps/details?id=" + hostActivity
                            .getPackageName());
                    openInGooglePlay = new Intent(Intent.ACTION_VIEW, googlePlayUri);
                    hostActivity.startActivity(openInGooglePlay);
                    editor.putBoolean("dont_show_again", true);
                }
                break;
            case REMIND:
                // Resetting both values restarts the full wait of launches and days. The next
                // init() counts from 1 again.
                editor.putLong("date_first_launch", System.currentTimeMillis());
                editor.putLong("launch_count", 0);
                break;
            case NO_THANKS:
                editor.putBoolean("dont_show_again", true);
                break;
            case TWITTER:
                socialEngagement.followOnTwitter(hostActivity);
                break;
            case FACEBOOK:
                socialEngagement.likeOnFacebook(hostActivity);
                break;
        }
        editor.commit();

        dialog.dismiss();
    }

}
