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
     * Null or blank gives null. Spaces in web addresses are encoded, since data files carry them
     * unencoded; an asset path is kept as it is, because assets are opened by that exact name.
     */
    public static Uri getUriFromUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        String trimmed = url.trim();
        if (!trimmed.contains(":")) {
            return Uri.parse(ASSET_BASE + (trimmed.startsWith("/") ? trimmed.substring(1) : trimmed));
        }
        return Uri.parse(trimmed.replace(" ", "%20"));
    }
}
