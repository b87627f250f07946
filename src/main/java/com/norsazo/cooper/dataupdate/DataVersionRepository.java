package com.norsazo.cooper.dataupdate;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Stores the version of each data section and language that has been applied.
 */
public class DataVersionRepository {
    private static final String SEPARATOR = "|";

    private final SharedPreferences preferences;

    @Inject
    public DataVersionRepository(@Named("DataVersions") SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private static String keyFor(DataVersionLoader.DataVersion version) {
        return version.getEntityName() + SEPARATOR + version.getLanguage();
    }

    /**
     * A version is outdated when no version is stored for its section and language, or the stored
     * one differs from it.
     */
    public boolean isDataVersionOutdated(DataVersionLoader.DataVersion version) {
        String stored = preferences.getString(keyFor(version), null);
        return stored == null || !stored.equals(version.getVersionNumber());
    }

    public void updateDataVersion(DataVersionLoader.DataVersion version) {
        preferences.edit().putString(keyFor(version), version.getVersionNumber()).commit();
    }

    /**
     * Forgets the stored versions of the section in every language.
     */
    public void clearVersion(String entityName) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(entityName + SEPARATOR)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
