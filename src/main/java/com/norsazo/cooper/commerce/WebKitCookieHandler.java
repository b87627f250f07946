/*
 * A java.net CookieHandler backed by the CookieJar and keyed by the full URI string. get returns
 * one Cookie header holding the jar's value, or no header. put stores every Set-Cookie value from
 * a response in the jar.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.cooper.infrastructure.network.CookieJar;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Lets the commerce HTTP client share its cookies with the web views through the cookie jar.
 */
public class WebKitCookieHandler extends CookieHandler {
    private final CookieJar cookieJar;

    @Inject
    public WebKitCookieHandler(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        String cookie = cookieJar.getCookie(uri.toString());
        // With an empty map, the HTTP client adds no Cookie header.
        if (cookie == null || cookie.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(cookie));
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            // Header names are compared ignoring case. A null key, such as the status line in
            // HttpURLConnection headers, is skipped because equalsIgnoreCase(null) is false.
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String value : header.getValue()) {
                    // Each value is stored with its own call, so several Set-Cookie headers lead
                    // to several writes to the jar.
                    cookieJar.setCookie(uri.toString(), value);
                }
            }
        }
    }
}
