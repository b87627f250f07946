/*
 * No stand-in itself: what the plain-HTTP stand-in servers of this folder share. Each is a JDK
 * HTTP server on 127.0.0.1 that hands every request to its handle method.
 */
package com.norsazo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public abstract class StandInServer {
    private HttpServer server;

    /**
     * Binds the port (0 picks a free one) and starts serving.
     */
    void serve(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    abstract void handle(HttpExchange exchange) throws IOException;

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A null content type sends no Content-Type header.
     */
    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
