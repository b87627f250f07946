/*
 * Stand-in for the host of the visualizer compatibility lists. Serves, on 127.0.0.1, the list file
 * it is given, {"white-list": [regex], "black-list": [regex], "list-expiry-days": n}, read anew on
 * every request, at /compatibility.json.
 * Run: java com.norsazo.stubs.CompatibilityListServer <list.json> [port]   (port 8097 by default)
 */
package com.norsazo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CompatibilityListServer {
    public static final int DEFAULT_PORT = 8097;

    private final File listFile;
    private HttpServer server;

    public CompatibilityListServer(File listFile) {
        this.listFile = listFile;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        System.out.println("Compatibility list on http://127.0.0.1:"
                + new CompatibilityListServer(new File(args[0])).start(port) + "/compatibility.json");
    }

    /**
     * Starts serving on the port (0 picks a free one) and returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/compatibility.json", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!listFile.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(listFile.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
