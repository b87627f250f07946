package com.norsazo.cooper.infrastructure.network.sync;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.text.ParseException;

/**
 * Reads the status envelope of a sync service answer:
 * {"status": "success" | "error", "message": "...", "result": payload}.
 * The payload is read by getResult, and only when the status is success.
 *
 * @param <T> The type of the payload.
 */
public abstract class JsonSyncResultParser<T> {

    private static final String STATUS_SUCCESS = "success";

    private boolean success;
    private String message;
    private T value;

    protected abstract T getResult(JsonReader reader) throws IOException, ParseException;

    public void parseJsonResult(JsonReader reader) throws IOException, ParseException {
        success = false;
        message = null;
        value = null;
        String status = null;
        boolean resultRead = false;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("status".equals(name)) {
                status = reader.nextString();
            } else if ("message".equals(name) && reader.peek() != JsonToken.NULL) {
                message = reader.nextString();
            } else if ("result".equals(name) && STATUS_SUCCESS.equals(status) && reader.peek() != JsonToken.NULL) {
                value = getResult(reader);
                resultRead = true;
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        // The status must come before the result; a result that was skipped makes the answer a
        // failure.
        success = STATUS_SUCCESS.equals(status) && resultRead;
        if (!success && message == null) {
            message = "Sync status " + status;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }
}
