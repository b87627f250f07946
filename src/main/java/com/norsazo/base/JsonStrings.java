package com.norsazo.base;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;

/**
 * Reads and writes JSON arrays of strings.
 */
public final class JsonStrings {
    private JsonStrings() {
    }

    /**
     * Adds the strings of the array to the collection.
     */
    public static void readStrings(JsonReader reader, Collection<String> into) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            into.add(reader.nextString());
        }
        reader.endArray();
    }

    public static void writeStrings(JsonWriter writer, Iterable<String> strings) throws IOException {
        writer.beginArray();
        for (String string : strings) {
            writer.value(string);
        }
        writer.endArray();
    }
}
