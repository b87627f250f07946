package com.norsazo.base;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Reads and writes JSON in the app's private files and reads the JSON bundled in the assets.
 */
public class JsonFileAccess {
    /**
     * Writes JSON to a writer that is closed afterwards.
     */
    public interface JsonWriting {
        void write(JsonWriter writer) throws IOException;
    }

    private final FileSystemAccess fileSystem;
    private final Gson gson = new Gson();

    @Inject
    public JsonFileAccess(FileSystemAccess fileSystem) {
        this.fileSystem = fileSystem;
    }

    public boolean fileExists(String filename) {
        return fileSystem.fileExists(filename);
    }

    /**
     * The caller closes the reader.
     */
    public JsonReader openFileReader(String filename) throws IOException {
        return readerFor(fileSystem.openFileInput(filename));
    }

    /**
     * The caller closes the reader.
     */
    public JsonReader openAssetReader(String path) throws IOException {
        return readerFor(fileSystem.openAsset(path));
    }

    public <T> T readAsset(String path, Type type) throws IOException {
        try (JsonReader reader = openAssetReader(path)) {
            return gson.fromJson(reader, type);
        }
    }

    /**
     * Writes to a temporary file first, so a failed write leaves the previous file in place.
     */
    public void writeFile(String filename, JsonWriting writing) throws IOException {
        String tempName = filename + ".tmp";
        OutputStream out = new BufferedOutputStream(fileSystem.openFileOutput(tempName));
        try (JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8))) {
            writing.write(writer);
        } catch (IOException | RuntimeException e) {
            fileSystem.deleteFile(tempName);
            throw e;
        }
        File temp = fileSystem.getFileStreamPath(tempName);
        if (!temp.renameTo(fileSystem.getFileStreamPath(filename))) {
            fileSystem.deleteFile(tempName);
            throw new IOException("Could not replace " + filename);
        }
    }

    private static JsonReader readerFor(InputStream in) {
        return new JsonReader(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
    }
}
