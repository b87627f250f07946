package com.norsazo.cooper.commerce;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;
import dagger.multibindings.IntoSet;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

@dagger.Module
public class DebugCommerceModule {
    final Context appContext;

    public DebugCommerceModule(Context appContext) {
        this.appContext = appContext;
    }

    @Provides
    @IntoSet
    OkHttpClient provideOkHttpClient(WebKitCookieHandler cookieHandler) {
        OkHttpClient client = CommerceModule.createOkHttpClient(appContext);
        
        client.setHostnameVerifier(createBadHostNameVerifier());
        client.setSslSocketFactory(createBadSslSocketFactory());
        client.setCookieHandler(cookieHandler);
        
        return client;
    }

    private static HostnameVerifier createBadHostNameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }

    private static SSLSocketFactory createBadSslSocketFactory() {
        try {
            // Create a trust manager that does not validate certificate chains
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }

                @Override
                public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                }
            }};

            // Install the all-trusting trust manager
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, null);

            return sc.getSocketFactory();

        } catch (Exception e) {
            throw new AssertionError(e);  // shouldn't happen
        }
    }
}
