/*
 * Stand-in for android.net.http.AndroidHttpClient, which left the Android SDK at API 23 and is not
 * served. It keeps only the members the app calls and does the real work over Apache HttpClient
 * 4.5 (org.apache.http).
 */
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.IOException;

public final class AndroidHttpClient {
    private final CloseableHttpClient client;

    private AndroidHttpClient(String userAgent) {
        client = HttpClientBuilder.create()
                .setUserAgent(userAgent)
                .setMaxConnPerRoute(16)
                .setMaxConnTotal(32)
                .disableCookieManagement()
                .build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }
}
