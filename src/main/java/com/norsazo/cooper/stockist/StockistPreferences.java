/*
 * Keeps the last stockist search's typed place, product range and list-or-map choice in the
 * default SharedPreferences, so they survive across launches. Each setter writes one key with
 * apply: reads through the same preferences see the new value at once, while the disk write
 * happens asynchronously.
 */
package com.norsazo.cooper.stockist;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Remembers the last stockist search: the place typed, the product range and list or map.
 */
public class StockistPreferences {
    private static final String LOCATION_KEY = "StockistSearchLocation";
    private static final String PRODUCT_RANGE_KEY = "StockistSearchProductRange";
    private static final String SHOW_MAP_KEY = "StockistSearchShowMap";

    private final SharedPreferences preferences;

    @Inject
    public StockistPreferences(@Named("Default") SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getLocation() {
        // Returns "" rather than null before any place has been saved.
        return preferences.getString(LOCATION_KEY, "");
    }

    public void setLocation(String location) {
        preferences.edit().putString(LOCATION_KEY, location).apply();
    }

    public String getProductRange() {
        // Returns null until a range has been saved.
        return preferences.getString(PRODUCT_RANGE_KEY, null);
    }

    public void setProductRange(String productRange) {
        preferences.edit().putString(PRODUCT_RANGE_KEY, productRange).apply();
    }

    public boolean isShowingMap() {
        return preferences.getBoolean(SHOW_MAP_KEY, false);
    }

    public void setShowingMap(boolean showingMap) {
        preferences.edit().putBoolean(SHOW_MAP_KEY, showingMap).apply();
    }
}
