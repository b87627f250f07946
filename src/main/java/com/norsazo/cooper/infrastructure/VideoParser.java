package com.norsazo.cooper.infrastructure;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;

/**
 * Reads the Videos section: an array of video ids, for example ["76979871", "80411122"].
 */
public class VideoParser {
    public List<String> readVideoIds(JsonReader reader) throws IOException {
        return JsonParsing.readStringArray(reader);
    }
}
