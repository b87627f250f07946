package com.norsazo.cooper.infrastructure;

import com.norsazo.base.JsonFileAccess;
import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Reads JSON files bundled with the app off the calling thread and hands them to
 * a response handler, as WebClient does for web responses.
 */
public class JsonClient {
    private static final String ASSET_URL_PREFIX = "file:///android_asset/";

    private final Executor networkExecutor;
    private final JsonFileAccess jsonFileAccess;

    @Inject
    public JsonClient(Executor networkExecutor, JsonFileAccess jsonFileAccess) {
        this.networkExecutor = networkExecutor;
        this.jsonFileAccess = jsonFileAccess;
    }

    /**
     * Reads the JSON file named by the path (see openReader) and hands it to the handler. A missing
     * or unreadable file, and any error while the handler reads it, go to handleException.
     */
    public void get(final String path, final DefaultJsonResponseHandler handler) {
        networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JsonReader reader = null;
                try {
                    reader = openReader(path);
                    handler.handleJsonResponse(reader);
                } catch (Exception e) {
                    handler.handleException(e);
                    return;
                } finally {
                    closeQuietly(reader);
                }
                handler.onPostExecute();
            }
        });
    }

    /**
     * Both "file:///android_asset/data/en/versions.json" and "data/en/versions.json" name the
     * bundled asset data/en/versions.json.
     */
    private JsonReader openReader(String path) throws IOException {
        if (path.startsWith(ASSET_URL_PREFIX)) {
            path = path.substring(ASSET_URL_PREFIX.length());
        }
        return jsonFileAccess.openAssetReader(path);
    }

    private static void closeQuietly(JsonReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
