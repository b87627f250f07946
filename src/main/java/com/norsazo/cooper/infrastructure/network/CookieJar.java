package com.norsazo.cooper.infrastructure.network;

import android.webkit.CookieManager;

/**
 * The app's one cookie store. It keeps its cookies in the WebKit cookie manager, so web views and
 * the app's own HTTP requests share one session.
 */
public class CookieJar {

    private CookieManager cookieManager() {
        return CookieManager.getInstance();
    }

    /**
     * The Cookie header value for the URL, or null when no cookie applies to it.
     */
    public String getCookie(String url) {
        return cookieManager().getCookie(url);
    }

    /**
     * Stores one Set-Cookie header value received from the URL.
     */
    public void setCookie(String url, String setCookieValue) {
        cookieManager().setCookie(url, setCookieValue);
    }

    public void removeAllCookies() {
        cookieManager().removeAllCookies(null);
    }
}
