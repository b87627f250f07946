/*
 * Stand-in for the news feed web server. Serves, on 127.0.0.1, the files of a folder as they are:
 * the stories JSON ({"stories": [{"id", "title", "contents", "thumbnailPath", "mainImagePath",
 * "hotTopic"}]}, image paths relative to it) and its images.
 *
 *   GET /<path>   the file <folder>/<path>
 *
 * Run: java com.norsazo.stubs.NewsFeedServer <folder> [port]   (port 8092 by default)
 */
package com.norsazo.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class NewsFeedServer extends StandInServer {
    public static final int DEFAULT_PORT = 8092;

    private final File folder;

    private NewsFeedServer(File folder) throws IOException {
        this.folder = folder.getCanonicalFile();
    }

    /**
     * Starts serving the folder; port 0 picks a free port.
     */
    public static NewsFeedServer start(File folder, int port) throws IOException {
        NewsFeedServer feed = new NewsFeedServer(folder);
        feed.serve(port);
        return feed;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: NewsFeedServer <folder> [port]");
            System.exit(2);
        }
        NewsFeedServer feed = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
        System.out.println("News feed on " + feed.getBaseUrl() + " serving " + args[0]);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (file.isFile() && file.toPath().startsWith(folder.toPath())) {
                String name = file.getName();
                send(exchange, 200, name.endsWith(".json") ? "application/json; charset=utf-8"
                        : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream",
                        Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, null, ("Not found: " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }
}
