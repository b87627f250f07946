package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.project.BaseModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * What the project and surface sync share: the items go, as a JSON array with the session
 * parameters, to a sync call of the projects service, which answers its copies of them. Nothing is
 * sent without a valid account.
 */
abstract class ItemSyncManager<T extends BaseModel> {

    private final WebClient webClient;
    private final SessionHandler sessionManager;
    private final Executor mainThreadExecutor;

    ItemSyncManager(WebClient webClient, SessionHandler sessionManager, Executor mainThreadExecutor) {
        this.webClient = webClient;
        this.sessionManager = sessionManager;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    abstract T readItem(JsonReader reader) throws IOException;

    abstract JsonObject toJson(T item);

    /**
     * Without a valid account the sync ends at once: the result handler gets its result on the
     * main thread and true is returned.
     */
    boolean finishedWithoutAccount(final JsonSyncResponseHandler.SyncResultHandler<Void> resultHandler) {
        if (sessionManager.hasValidAccount()) {
            return false;
        }
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                resultHandler.handleResult(null);
            }
        });
        return true;
    }

    /**
     * The session parameters with the items under "items".
     */
    Map<String, String> parametersSending(List<T> items) {
        JsonArray array = new JsonArray();
        for (T item : items) {
            array.add(toJson(item));
        }
        Map<String, String> parameters = new HashMap<>(sessionManager.getSessionParameters());
        parameters.put("items", array.toString());
        return parameters;
    }

    /**
     * Posts the parameters to the sync call at the path; the copies answered go to the handler on
     * the main thread.
     */
    void post(String path, final Map<String, String> parameters,
              JsonSyncResponseHandler.SyncResultHandler<List<T>> copiesHandler) {
        JsonSyncResponseHandler<List<T>> handler = new JsonSyncResponseHandler<List<T>>(mainThreadExecutor, copiesHandler) {
            @Override
            public Map<String, String> getServiceParameters() {
                return parameters;
            }

            @Override
            public List<T> handleJsonBody(JsonReader reader) throws IOException, ParseException {
                List<T> items = new ArrayList<>();
                while (reader.hasNext()) {
                    items.add(readItem(reader));
                }
                return items;
            }
        };
        webClient.post(sessionManager.resolveUrl(path), handler.getServiceParameters(), handler);
    }

    static boolean isLater(Date date, Date than) {
        return than == null || (date != null && date.after(than));
    }

    static Date readDate(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return new Date(reader.nextLong());
    }

    static String readString(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return reader.nextString();
    }
}
