package com.norsazo.cooper.base;

import android.content.res.Resources;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;

/**
 * Translates names that come with the data (colour names, palettes, collections, scheme names,
 * section keys) through the keyvalue_* string arrays. Each such array lists a key followed by its
 * value, pair after pair.
 */
public class DataLocalization {
    private final Resources resources;
    private final Map<Integer, Map<String, String>> tables = Maps.newHashMap();

    @Inject
    public DataLocalization(Resources resources) {
        this.resources = resources;
    }

    /**
     * The value for the key in the key-value array; the key itself when the array has no entry
     * for it (or the array does not exist).
     */
    public String localizedValue(String key, int keyValueArrayId) {
        if (key == null) {
            return "";
        }
        String value = table(keyValueArrayId).get(key);
        return value == null ? key : value;
    }

    private synchronized Map<String, String> table(int keyValueArrayId) {
        Map<String, String> table = tables.get(keyValueArrayId);
        if (table == null) {
            table = Maps.newHashMap();
            String[] entries;
            try {
                entries = resources.getStringArray(keyValueArrayId);
            } catch (Resources.NotFoundException e) {
                entries = new String[0];
            }
            for (int i = 0; i + 1 < entries.length; i += 2) {
                table.put(entries[i], entries[i + 1]);
            }
            tables.put(keyValueArrayId, table);
        }
        return table;
    }

    public String getLocalizedColourName(Colour colour) {
        return localizedValue(colour.getName(), R.array.keyvalue_colourNames);
    }

    public String getLocalizedPaletteTitle(String paletteId) {
        return localizedValue(paletteId, R.array.keyvalue_colourPalettes);
    }

    /**
     * The collection's name on one line, as menu rows show it.
     */
    public String getLocalizedCollectionNameForMenu(String collectionName) {
        return localizedValue(collectionName, R.array.keyvalue_collectionNames).replaceAll("\\s*\\n\\s*", " ").trim();
    }
}
