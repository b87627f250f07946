/*
 * Stand-in for the video host's oEmbed metadata service. Answers, on 127.0.0.1, the oEmbed call for
 * each video id of a folder's videos.json ([{"video_id", "title", "description", "thumbnail"}],
 * thumbnail a file of the folder) and serves those thumbnails.
 *
 *   GET /api/oembed.json?url=<video page URL ending in the id>   {"type": "video", "video_id",
 *                                                                 "title", "description",
 *                                                                 "thumbnail_url"}; 404 for an
 *                                                                 id it doesn't know
 *   GET /thumbnails/<file>                                        a thumbnail
 *
 * Run: java com.norsazo.stubs.VideoMetadataServer <folder> [port]   (port 8094 by default)
 */
package com.norsazo.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class VideoMetadataServer extends StandInServer {
    public static final int DEFAULT_PORT = 8094;

    private final File folder;
    private final Map<String, JsonObject> videos = new HashMap<>();

    private VideoMetadataServer(File folder) throws IOException {
        this.folder = folder;
        try (Reader reader = Files.newBufferedReader(new File(folder, "videos.json").toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement video : JsonParser.parseReader(reader).getAsJsonArray()) {
                videos.put(video.getAsJsonObject().get("video_id").getAsString(), video.getAsJsonObject());
            }
        }
    }

    /**
     * Starts serving the folder; port 0 picks a free port.
     */
    public static VideoMetadataServer start(File folder, int port) throws IOException {
        VideoMetadataServer metadata = new VideoMetadataServer(folder);
        metadata.serve(port);
        return metadata;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: VideoMetadataServer <folder> [port]");
            System.exit(2);
        }
        VideoMetadataServer metadata = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
        System.out.println("Video metadata on " + metadata.getBaseUrl() + " serving " + args[0]);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api/oembed.json")) {
                String query = exchange.getRequestURI().getRawQuery();
                // Only a query that begins with url= is read, and only up to its first &, so a url
                // placed after another parameter gives 404 in this stub, whereas the oEmbed
                // standard takes url as an ordinary query parameter wherever it stands.
                String url = query != null && query.startsWith("url=")
                        ? URLDecoder.decode(query.substring(4).split("&")[0], StandardCharsets.UTF_8) : "";
                JsonObject video = videos.get(url.substring(url.lastIndexOf('/') + 1));
                if (video == null) {
                    send(exchange, 404, "text/plain", ("Unknown video: " + url).getBytes(StandardCharsets.UTF_8));
                } else {
                    // The oEmbed standard also requires version, and for type video html, width
                    // and height; this stub sends none of them.
                    JsonObject answer = new JsonObject();
                    answer.addProperty("type", "video");
                    answer.addProperty("video_id", video.get("video_id").getAsLong());
                    answer.add("title", video.get("title"));
                    answer.add("description", video.get("description"));
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    answer.addProperty("thumbnail_url", (host == null ? getBaseUrl() : "http://" + host)
                            + "/thumbnails/" + video.get("thumbnail").getAsString());
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/thumbnails/") && new File(folder, path.substring(12)).isFile()
                    && !path.substring(12).contains("/") && !path.substring(12).startsWith(".")) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(folder, path.substring(12)).toPath()));
            } else {
                send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }
}
