/*
 * A chain of bus events drives startup. onResume starts the local update. When the local
 * controller reports it has finished, saved items are migrated and the web update starts. When the
 * web controller finishes, invalid saved items are deleted and HomeActivity replaces this screen.
 * Progress events change the loading text along the way, and the conversion trackers are told
 * about create and resume.
 */
package com.norsazo.cooper;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.dataupdate.DataUpdateController;
import com.norsazo.cooper.dataupdate.Local;
import com.norsazo.cooper.dataupdate.Web;
import com.norsazo.cooper.infrastructure.PhoneGapSavedItemsMigration;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Set;

import javax.inject.Inject;

/**
 * Shows a splash screen whilst the app starts up, updating local data first and then Web data.
 */
public class SplashScreenActivity extends BaseActivity {

    @Inject Bus bus;
    @Inject @Local DataUpdateController localUpdateController;
    @Inject @Web DataUpdateController webUpdateController;
    @Inject PhoneGapSavedItemsMigration savedItemsMigration;
    @Inject SavedItemsRepository savedItemsRepository;
    @Inject DataLocalization dataLocalization;

    @Inject Set<ConversionTracker> conversionTrackers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are already set while BaseActivity's
        // onCreate runs.
        CooperApplication.get(this).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        TextView loadingText = (TextView) viewById(R.id.loading_text);
        ProgressBar progressBar = (ProgressBar) viewById(R.id.loading_indicator);

        String loadingTextDisplay = getString(R.string.loadingTextDisplay);
        // A resource string picks the loading style. "none" hides both the text and the spinner,
        // and any value other than the three listed keeps the layout's default look.
        switch (loadingTextDisplay) {
        case "none":
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            break;
        case "light":
            //noinspection deprecation
            loadingText.setTextAppearance(this, android.R.style.TextAppearance_Medium);
            break;
        case "dark":
            //noinspection deprecation
            loadingText.setTextAppearance(this, android.R.style.TextAppearance_Medium_Inverse);
            break;
        }

        for (ConversionTracker tracker : conversionTrackers) { tracker.trackActivityOnCreate(this); }
    }

    @Override public boolean isFullScreen() { return true; }

    @Override protected void onResume() {
        super.onResume();
        // The bus is registered here and unregistered in onPause, so finish and progress events
        // are only handled while the activity is resumed. The local update restarts on every
        // resume.
        bus.register(this);
        localUpdateController.startUpdatingData();

        for (ConversionTracker tracker : conversionTrackers) { tracker.trackActivityOnResume(this); }
    }

    @Override protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Subscribe public void dataUpdateFinished(DataUpdateController.DataUpdateFinishedEvent event) {
        // Both controllers have the same type, so the code compares references to tell which
        // update has finished. An event from any other sender is ignored.
        if (event.sender == localUpdateController) {
            savedItemsMigration.migrateSavedItems();
            // The web update begins only after the local update and the saved-item migration are
            // done.
            webUpdateController.startUpdatingData();
        }
        else if (event.sender == webUpdateController) {
            savedItemsRepository.deleteInvalidSavedItems();
            // This is the last step of the chain and runs only after the web update finishes.
            showHomeScreen();
        }
    }

    @Subscribe public void dataUpdateStartedUpdatingSection(DataUpdateController.DataUpdateProgressEvent event) {
        updateLoadingText(event.section);
    }

    private void updateLoadingText(String section) {
        ((TextView) viewById(R.id.loading_text)).setText(section == null
                ? getString(R.string.loading_message)
                : dataLocalization.localizedValue(section, R.array.keyvalue_dataUpdateMessages));
    }

    private void showHomeScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish removes the splash screen, so going back from HomeActivity does not return here.
        finish();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override public String getAnalyticsName() { return null; }
}
