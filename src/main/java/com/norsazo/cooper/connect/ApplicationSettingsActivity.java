package com.norsazo.cooper.connect;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.TypefaceSpan;
import com.norsazo.cooper.infrastructure.TypefaceRepository;

import javax.inject.Inject;

/**
 * The app's settings (R.xml.preferences), kept in the default shared preferences.
 */
public class ApplicationSettingsActivity extends PreferenceActivity {
    @Inject
    TypefaceRepository typefaceRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CooperApplication.get(this).getAppComponent().inject(this);

        addPreferencesFromResource(R.xml.preferences);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SpannableString title = new SpannableString(getString(R.string.title_activity_application_settings));
            title.setSpan(new TypefaceSpan(typefaceRepository.getTypefaceForTitle(TypefaceRepository.TypefaceVariant.NORMAL)),
                          0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
