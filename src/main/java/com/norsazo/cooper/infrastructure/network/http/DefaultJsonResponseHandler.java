/*
 * Base class for handlers that want a JSON body. handleResponse checks the status and the body,
 * picks the charset, and passes a JsonReader to the subclass's handleJsonResponse; the pre- and
 * post-execute hooks do nothing.
 */
package com.norsazo.cooper.infrastructure.network.http;

import com.google.common.base.Charsets;
import com.google.common.io.Closeables;
import com.google.gson.stream.JsonReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.ParseException;

/**
 * Reads a successful response body as JSON. A status outside 2xx, or a response without a body,
 * goes to handleException.
 */
public abstract class DefaultJsonResponseHandler implements ResponseHandler {

    public abstract void handleJsonResponse(JsonReader reader) throws IOException, ParseException;

    @Override
    public void onPreExecute(HttpRequestBase request) {
    }

    @Override
    public void handleResponse(String url, HttpResponse response) throws Exception {
        int status = response.getStatusLine().getStatusCode();
        // A status such as 404 or 500 is thrown as HttpResponseException carrying that status,
        // which handlers such as the barcode service inspect in handleException; 3xx statuses are
        // refused as well.
        if (status < 200 || status >= 300) {
            throw new HttpResponseException(status, url + ": " + response.getStatusLine().getReasonPhrase());
        }
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            throw new IOException(url + ": no response body");
        }
        ContentType contentType = ContentType.get(entity);
        // A charset named in the Content-Type header wins; if there is no header, or it names no
        // charset, the body is read as UTF-8.
        Charset charset = contentType != null && contentType.getCharset() != null
                ? contentType.getCharset() : Charsets.UTF_8;
        InputStreamReader body = new InputStreamReader(entity.getContent(), charset);
        try {
            handleJsonResponse(new JsonReader(body));
        } finally {
            // The body is closed even when handleJsonResponse throws, and errors on closing are
            // dropped.
            Closeables.closeQuietly(body);
        }
    }

    @Override
    public void onPostExecute() {
    }
}
