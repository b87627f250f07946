/*
 * The app's entry point for HTTP calls. get and post build an Apache request, and execute sets the
 * timeouts and hands the work to the executor. There the request gets its stored cookies, runs on
 * the shared AndroidHttpClient, saves its Set-Cookie headers, and passes the response to the
 * handler. A request that cannot be built fails through failLater, so that failure reaches the
 * handler on the executor rather than during the call. A GET whose URL is not http(s) goes to the
 * JsonClient instead.
 */
package com.norsazo.cooper.infrastructure.network.http;

import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.norsazo.cooper.infrastructure.JsonClient;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.google.common.collect.Lists;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Runs HTTP requests on the network executor and hands each response to its ResponseHandler on
 * that thread. A path that is not an http(s) URL names a JSON file of the app's data and is read
 * through the JsonClient, which is how the update from the bundled data is served.
 */
@Singleton
public class WebClient {
    private static final String TAG = WebClient.class.getSimpleName();
    private static final int DEFAULT_TIMEOUT_MILLIS = 30000;

    private final Executor executor;
    private final Provider<AndroidHttpClient> httpClientFactory;
    private final JsonClient jsonClient;
    private final CookieJar cookieJar;
    /**
     * Created on first use by httpClient() and then reused for every request.
     */
    private AndroidHttpClient httpClient;

    @Inject
    public WebClient(Executor executor, Provider<AndroidHttpClient> httpClientFactory, JsonClient jsonClient, CookieJar cookieJar) {
        this.executor = executor;
        this.httpClientFactory = httpClientFactory;
        this.jsonClient = jsonClient;
        this.cookieJar = cookieJar;
    }

    public void get(String url, ResponseHandler handler) {
        get(url, DEFAULT_TIMEOUT_MILLIS, handler);
    }

    /**
     * A timeout of 0 or less uses the default timeout.
     */
    public void get(String url, int timeoutMillis, ResponseHandler handler) {
        // The scheme test ignores case, so "HTTPS" counts as web. A relative path has no scheme
        // and is read locally.
        if (!isWebUrl(url)) {
            getLocal(url, handler);
            return;
        }
        HttpGet request;
        try {
            // HttpGet rejects a malformed URI with IllegalArgumentException, which is delivered to
            // the handler asynchronously like any request failure.
            request = new HttpGet(url);
        } catch (IllegalArgumentException e) {
            failLater(handler, e);
            return;
        }
        execute(request, timeoutMillis, handler);
    }

    /**
     * Posts the parameters as a form.
     */
    public void post(String url, Map<String, String> parameters, ResponseHandler handler) {
        HttpPost request;
        try {
            request = new HttpPost(url);
            List<NameValuePair> form = Lists.newArrayList();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                form.add(new BasicNameValuePair(parameter.getKey(), parameter.getValue()));
            }
            request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        } catch (Exception e) {
            failLater(handler, e);
            return;
        }
        execute(request, DEFAULT_TIMEOUT_MILLIS, handler);
    }

    private static boolean isWebUrl(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void getLocal(String path, ResponseHandler handler) {
        // Only a DefaultJsonResponseHandler can be served by the JsonClient; any other handler, or
        // a null path, gets an IOException instead.
        if (path != null && handler instanceof DefaultJsonResponseHandler) {
            jsonClient.get(path, (DefaultJsonResponseHandler) handler);
        } else {
            failLater(handler, new IOException("Not a web URL: " + path));
        }
    }

    private void failLater(final ResponseHandler handler, final Exception exception) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.handleException(exception);
            }
        });
    }

    /**
     * The method is synchronized so that requests running at the same time on the executor create
     * only one client.
     */
    private synchronized AndroidHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = httpClientFactory.get();
        }
        return httpClient;
    }

    private void execute(final HttpRequestBase request, int timeoutMillis, final ResponseHandler handler) {
        // A timeout of 0 or -5, for example, becomes 30000 ms. The same value applies to
        // connecting, to waiting for a pooled connection, and to each socket read.
        int timeout = timeoutMillis > 0 ? timeoutMillis : DEFAULT_TIMEOUT_MILLIS;
        request.setConfig(RequestConfig.custom()
                .setConnectTimeout(timeout)
                .setConnectionRequestTimeout(timeout)
                .setSocketTimeout(timeout)
                .build());
        // The URL is read once, before the request runs, so cookies are looked up and stored under
        // the same string that is passed to the handler.
        final String url = request.getURI().toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                try {
                    handler.onPreExecute(request);
                    String cookie = cookieJar.getCookie(url);
                    if (cookie != null && !cookie.isEmpty()) {
                        request.setHeader("Cookie", cookie);
                    }
                    response = httpClient().execute(request);
                    for (Header header : response.getHeaders("Set-Cookie")) {
                        cookieJar.setCookie(url, header.getValue());
                    }
                    handler.handleResponse(url, response);
                } catch (Exception e) {
                    Log.w(TAG, "Request failed: " + url, e);
                    handler.handleException(e);
                    return;
                } finally {
                    // The finally block still runs on the early return, so the entity is consumed
                    // and the connection given back in every case.
                    release(response);
                }
                handler.onPostExecute();
            }
        });
    }

    private static void release(HttpResponse response) {
        if (response != null) {
            try {
                // Consuming the entity reads whatever the handler left unread. An IO error here is
                // ignored, because the handler has already been called by this point.
                EntityUtils.consume(response.getEntity());
            } catch (IOException ignored) {
            }
        }
    }
}
