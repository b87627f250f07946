package com.norsazo.cooper.infrastructure;

import android.net.Uri;

/**
 * Image addresses from the product data: full URLs, or paths inside the app's assets.
 */
public class Uris {

    private static final String ASSET_BASE = "file:///android_asset/";

    private Uris() {
    }

    /**
     * Null or blank gives null. Spaces are encoded, since data files carry them unencoded.
     */
    public static Uri getUriFromUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        String trimmed = url.trim().replace(" ", "%20");
        if (!trimmed.contains(":")) {
            trimmed = ASSET_BASE + (trimmed.startsWith("/") ? trimmed.substring(1) : trimmed);
        }
        return Uri.parse(trimmed);
    }
}
