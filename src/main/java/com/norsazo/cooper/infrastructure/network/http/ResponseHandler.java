package com.norsazo.cooper.infrastructure.network.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Receives the outcome of a WebClient request on the WebClient's thread. onPreExecute runs before
 * the request is sent; after it, either handleResponse and then onPostExecute run, or
 * handleException alone runs.
 */
public interface ResponseHandler {
    void onPreExecute(HttpRequestBase request);

    void handleResponse(String url, HttpResponse response) throws Exception;

    void handleException(Exception exception);

    void onPostExecute();
}
