/*
 * Sits between the caller and VisualizerActivity. launchVisualizer either shows
 * VisualizerLaunchFragment with the colour ids when no mode is set, or starts this activity with
 * the LaunchInfo as an extra. onCreate injects dependencies and starts the visualizer for a
 * result, but only on first creation. onActivityResult maps the returned code to a failure alert,
 * the saved items screen or a photo-load alert, then finishes. Without the LaunchInfo extra, the
 * activity finishes at once.
 */
package com.norsazo.cooper.visualizer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.saveditems.SavedItemsActivity;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Starts the Visualizer for a result and handles the result codes it returns.
 */
public class LaunchingActivity extends BaseActivity {
    /**
     * Only results carrying this request code are interpreted. Any other code goes to the
     * superclass and the activity then finishes.
     */
    private static final int VISUALIZER_REQUEST = 1000;

    @Inject
    Bus bus;

    @Inject
    CompatibilityManager compatibilityManager;

    public static void launchVisualizer(FragmentActivity activity, LaunchInfo launchInfo) {
        // With a null mode, no Intent is built. Only the colour ids reach the fragment.
        if (launchInfo.getMode() == null) {
            VisualizerLaunchFragment.newInstance(launchInfo.getColourIds()).show(activity.getSupportFragmentManager(), "VisualizerLaunchFragment");
        } else {
            activity.startActivity(getIntent(activity, launchInfo));
        }
    }

    private static Intent getIntent(final Context context, final LaunchInfo launchInfo) {
        Intent intent = new Intent(context, LaunchingActivity.class);
        // onCreate reads the extra back under this exact key, so the two strings must stay
        // identical.
        intent.putExtra("com.norsazo.cooper.LAUNCH_INFO", launchInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before onActivityResult can use compatibilityManager.
        CooperApplication.get(this).getAppComponent().inject(this);

        final Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("com.norsazo.cooper.LAUNCH_INFO")) {
            final LaunchInfo launchInfo = extras.getParcelable("com.norsazo.cooper.LAUNCH_INFO");

            // When savedInstanceState is non-null the activity is being recreated, for example
            // after rotation, and the visualizer it started is still pending. Starting it again
            // would stack a second one.
            if (savedInstanceState == null) {
                startActivityForResult(VisualizerActivity.createIntent(this, launchInfo), VISUALIZER_REQUEST);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A visualizer failure is counted and an alert is shown before finishing.
        if (requestCode == VISUALIZER_REQUEST && resultCode == VisualizerActivity.RESULT_VISUALIZER_FAILURE) {
            // Increments the stored failure count and shows the alert, after which execution falls
            // through to finish() below.
            compatibilityManager.onVisualizerFailure(this);
        } else if (requestCode == VISUALIZER_REQUEST && resultCode == VisualizerActivity.RESULT_SHOW_SAVED_ITEMS) {
            // Saved items are started first and this activity then finishes, so going back from
            // saved items does not land here.
            final Intent savedItemsIntent = new Intent(this, SavedItemsActivity.class);
            startActivity(savedItemsIntent);
        } else if (requestCode == VISUALIZER_REQUEST && resultCode == VisualizerActivity.RESULT_PHOTO_LOAD_FAILED) {
            // Photo could not be loaded: tell the user and finish once the dialog is dismissed
            AlertDialogs.newCustomTitleBuilder(this, getString(android.R.string.dialog_alert_title),
                    android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.alert_visualizer_photo_load_failed_message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .create()
                    .show();
            // Returning early skips the finish() below. The activity stays open until the dialog's
            // OK button or a cancel calls finish().
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Reached by every branch except the photo-load one, including results with unrelated
        // request codes.
        finish();
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
