package com.norsazo.cooper.infrastructure;

import com.google.common.collect.ImmutableList;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Small readers shared by the JSON parsers.
 */
public final class JsonParsing {
    private JsonParsing() {
    }

    /**
     * Reads an array of strings; numbers are read as their text.
     */
    public static ImmutableList<String> readStringArray(JsonReader reader) throws IOException {
        ImmutableList.Builder<String> result = ImmutableList.builder();
        reader.beginArray();
        while (reader.hasNext()) {
            result.add(reader.nextString());
        }
        reader.endArray();
        return result.build();
    }
}
