/*
 * Caches one CategoryEntry tree per language code, backed by one JSON file per section and
 * language. getProductFilters asks the language provider on every call, so a changed language
 * selects another cache entry, and it reads the file only when that language has no entry yet.
 * updateProductFilters writes the file and then replaces the entry. The concurrent map lets reads
 * and updates come from different threads.
 */
package com.norsazo.base;

import android.util.Log;

import com.norsazo.product.CategoryEntry;
import com.google.common.collect.Maps;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one question tree of the data update (the product filters or the surface wizard), per
 * language. Each tree is kept in the app's files and read from there on first use.
 */
public class ProductFiltersRepository {
    private static final String TAG = ProductFiltersRepository.class.getSimpleName();

    private final JsonFileAccess json;
    private final String sectionKey;
    private final Provider<String> configurationLanguage;
    private final Map<String, CategoryEntry> filtersByLanguage = Maps.newConcurrentMap();

    public ProductFiltersRepository(JsonFileAccess json, String sectionKey, Provider<String> configurationLanguage) {
        this.json = json;
        this.sectionKey = sectionKey;
        this.configurationLanguage = configurationLanguage;
    }

    /**
     * For example, section key "filters" and language "de" give "filters-de.json"; the section key
     * keeps the trees of different sections apart in the same files folder.
     */
    String fileNameForLanguage(String language) {
        return sectionKey + "-" + language + ".json";
    }

    /**
     * The tree in the configuration language; null when none has been stored.
     */
    public CategoryEntry getProductFilters() {
        String language = configurationLanguage.get();
        CategoryEntry filters = filtersByLanguage.get(language);
        // A missing or unreadable file leaves nothing cached, so this call returns null and the
        // next call tries the file again.
        if (filters == null) {
            String fileName = fileNameForLanguage(language);
            if (json.fileExists(fileName)) {
                try (JsonReader reader = json.openFileReader(fileName)) {
                    filters = CategoryEntry.read(reader);
                    filtersByLanguage.put(language, filters);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "Unable to read " + fileName, e);
                }
            }
        }
        return filters;
    }

    public void updateProductFilters(String language, final CategoryEntry filters) {
        if (filters == null) {
            return;
        }
        try {
            json.writeFile(fileNameForLanguage(language), new JsonFileAccess.JsonWriting() {
                @Override
                public void write(JsonWriter writer) throws IOException {
                    filters.write(writer);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "Unable to store " + sectionKey + " for " + language, e);
        }
        // The cache is updated even when the write failed, so the new tree is used for the rest of
        // the process but may be gone after a restart.
        filtersByLanguage.put(language, filters);
    }
}
