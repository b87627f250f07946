/*
 * Builds an https Uri with the injected commerce domain as authority and the caller's path.
 * Because the encoded setters are used, both are used as given without further escaping; for
 * example, the path /basket gives https, the domain as host and /basket as path.
 */
package com.norsazo.cooper.commerce;

import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Builds https addresses on the commerce domain.
 */
public class UriFactory {
    private final String commerceDomain;

    @Inject
    public UriFactory(@Named("CommerceDomain") String commerceDomain) {
        this.commerceDomain = commerceDomain;
    }

    public Uri getUriForPath(String path) {
        return new Uri.Builder()
                .scheme("https")
                .encodedAuthority(commerceDomain)
                .encodedPath(path)
                .build();
    }
}
