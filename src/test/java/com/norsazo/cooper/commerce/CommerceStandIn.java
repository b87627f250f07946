package com.norsazo.cooper.commerce;

import com.norsazo.stubs.CommerceServer;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Test-only: starts the commerce stand-in, which answers https with its own key pair, and makes
 * this JVM trust its certificate (the one the program's network security config names for
 * 127.0.0.1) beside the JDK's roots. The test classes run with @ConscryptMode(OFF), so that the
 * JDK's TLS, which reads the trust store named here, makes their connections.
 */
public final class CommerceStandIn {
    private static final String CERTIFICATE = "src/main/res/raw/commerce_stand_in.pem";
    private static final char[] PASSWORD = "trust".toCharArray();
    private static File trustStore;

    public static CommerceServer start(int port) throws Exception {
        trustCertificate();
        return CommerceServer.start(new File("stubs/data/commerce/commerce.json"), port);
    }

    private static void trustCertificate() throws Exception {
        if (trustStore == null) {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            TrustManagerFactory jdk = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            jdk.init((KeyStore) null);
            for (X509Certificate root : ((X509TrustManager) jdk.getTrustManagers()[0]).getAcceptedIssuers()) {
                trust.setCertificateEntry(root.getSubjectX500Principal().getName(), root);
            }
            try (InputStream in = new FileInputStream(CERTIFICATE)) {
                trust.setCertificateEntry("commerce-stand-in", CertificateFactory.getInstance("X.509").generateCertificate(in));
            }
            trustStore = File.createTempFile("commerce-trust", ".p12");
            trustStore.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, PASSWORD);
            }
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // OkHttp keeps the TLS socket factory of its first call, which an earlier test may have made
        // before this trust was in place.
        Field cached = OkHttpClient.class.getDeclaredField("defaultSslSocketFactory");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private CommerceStandIn() {
    }
}
