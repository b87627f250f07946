/*
 * Dagger module that adds an OkHttpClient to a set binding. It starts from CommerceModule's base
 * client and then sets the platform's default hostname verifier, a default SSL socket factory and
 * the injected cookie handler.
 */
package com.norsazo.cooper.commerce;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;
import dagger.multibindings.IntoSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

@dagger.Module
public class DebugCommerceModule {
    final Context appContext;

    public DebugCommerceModule(Context appContext) {
        this.appContext = appContext;
    }

    @Provides
    @IntoSet
    OkHttpClient provideOkHttpClient(WebKitCookieHandler cookieHandler) {
        // The base client comes from CommerceModule.createOkHttpClient. The three setters below
        // replace whatever verifier, socket factory and cookie handler it had.
        OkHttpClient client = CommerceModule.createOkHttpClient(appContext);
        
        client.setHostnameVerifier(createDefaultHostNameVerifier());
        client.setSslSocketFactory(createDefaultSslSocketFactory());
        client.setCookieHandler(cookieHandler);
        
        return client;
    }

    private static HostnameVerifier createDefaultHostNameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private static SSLSocketFactory createDefaultSslSocketFactory() {
        try {
            // Install the platform default trust managers
            SSLContext sc = SSLContext.getInstance("SSL");
            // Passing null for the key managers and the random source, as well as the trust
            // managers, makes the context use the platform defaults for each.
            sc.init(null, null, null);

            return sc.getSocketFactory();

        } catch (Exception e) {
            // Checked exceptions from getInstance or init are rethrown as an AssertionError, so
            // the provider method needs no throws clause and a failure surfaces as an Error.
            throw new AssertionError(e);  // shouldn't happen
        }
    }
}
