/*
 * Stand-in for the SantaMaria web service of the brand website (newsletter sign-up, scrapbook
 * accounts and colour names), which can't be had: a plain sign-in stand-in on 127.0.0.1. It answers
 * the log-in, log-out, registration, newsletter, scrapbook and colour calls of the app's
 * SantaMariaAccountController and ScrapbookDataController. Accounts, scrapbooks and colour names
 * may be seeded from a JSON file:
 *   {"users": [{"email": "", "password": "", "scrapbook": {"products": [{"globalId": "", "colorId": ""}],
 *                                                        "colors": [{"colorId": ""}]}}],
 *    "colors": {"colour id": "colour name"}}
 * Run: java com.norsazo.stubs.SantaMariaServer [port] [data.json]
 */
package com.norsazo.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a JSON API under /api/ on the loopback address, answering 403 to any request without a
 * non-empty api-key header and 400 to a malformed body or other runtime failure. Accounts are
 * keyed by lower-cased e-mail, and each is given a random scrapbook id whose scrapbook is kept in
 * a separate map. Log-in compares the trimmed passwords and returns a new session id together with
 * that scrapbook id; the scrapbook call then needs a session-id header that belongs to the
 * scrapbook's owner. Registration and newsletter sign-up share the first-name, last-name and
 * e-mail checks and report failures as a badEntities list; registration also needs a password of
 * at least six characters and an e-mail that is not yet used. Colour names come only from the seed
 * file, all state lives in memory, and start must run before stop, which uses the server that
 * start creates.
 */
public class SantaMariaServer {
    public static final int DEFAULT_PORT = 8471;

    private static final Pattern SESSION_PATH = Pattern.compile("/api/sessions/([^/]+)");
    private static final Pattern NEWSLETTER_PATH = Pattern.compile("/api/newsletters/([^/]+)/subscribers");
    private static final Pattern SCRAPBOOK_PATH = Pattern.compile("/api/scrapbooks/([^/]+)");
    private static final Pattern COLOUR_PATH = Pattern.compile("/api/colors/([^/]+)/([^/]+)");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> scrapbooks = new ConcurrentHashMap<>();
    private final Map<String, String> colourNames = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> subscribers = new ArrayList<>();
    private HttpServer server;

    public SantaMariaServer() {
    }

    public SantaMariaServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            if (data.has("users")) {
                for (JsonElement user : data.getAsJsonArray("users")) {
                    JsonObject userObject = user.getAsJsonObject();
                    addUser(userObject, userObject.has("scrapbook") ? userObject.getAsJsonObject("scrapbook") : new JsonObject());
                }
            }
            if (data.has("colors")) {
                for (Map.Entry<String, JsonElement> colour : data.getAsJsonObject("colors").entrySet()) {
                    colourNames.put(colour.getKey(), colour.getValue().getAsString());
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        SantaMariaServer server = args.length > 1 ? new SantaMariaServer(new File(args[1])) : new SantaMariaServer();
        System.out.println("SantaMaria stand-in on http://127.0.0.1:" + server.start(port));
    }

    /**
     * Starts serving on the port (0 picks a free one) and returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<JsonObject> getSubscribers() {
        synchronized (subscribers) {
            return new ArrayList<>(subscribers);
        }
    }

    private void addUser(JsonObject user, JsonObject scrapbook) {
        String scrapbookId = UUID.randomUUID().toString();
        user.addProperty("scrapbookId", scrapbookId);
        user.remove("scrapbook");
        if (!scrapbook.has("products")) {
            scrapbook.add("products", new JsonArray());
        }
        if (!scrapbook.has("colors")) {
            scrapbook.add("colors", new JsonArray());
        }
        scrapbooks.put(scrapbookId, scrapbook);
        users.put(user.get("email").getAsString().toLowerCase(), user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String apiKey = exchange.getRequestHeaders().getFirst("api-key");
            if (apiKey == null || apiKey.isEmpty()) {
                send(exchange, 403, message("Missing api-key"));
                return;
            }
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Matcher matcher;
            if (method.equals("POST") && path.equals("/api/sessions")) {
                logIn(exchange, body(exchange));
            } else if (method.equals("DELETE") && (matcher = SESSION_PATH.matcher(path)).matches()) {
                sessions.remove(matcher.group(1));
                send(exchange, 204, null);
            } else if (method.equals("POST") && path.equals("/api/users")) {
                register(exchange, body(exchange));
            } else if (method.equals("POST") && NEWSLETTER_PATH.matcher(path).matches()) {
                subscribe(exchange, body(exchange));
            } else if (method.equals("GET") && (matcher = SCRAPBOOK_PATH.matcher(path)).matches()) {
                scrapbook(exchange, matcher.group(1));
            } else if (method.equals("GET") && (matcher = COLOUR_PATH.matcher(path)).matches()) {
                String name = colourNames.get(matcher.group(2));
                if (name == null) {
                    send(exchange, 404, message("Unknown colour"));
                } else {
                    JsonObject colour = new JsonObject();
                    colour.addProperty("name", name);
                    send(exchange, 200, colour);
                }
            } else {
                send(exchange, 404, message("Not found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, message("Bad request"));
        }
    }

    private void logIn(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject user = users.get(string(request, "email").toLowerCase());
        if (user == null || !string(user, "password").equals(string(request, "password"))) {
            send(exchange, 401, message("Invalid e-mail or password"));
            return;
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, string(user, "email").toLowerCase());
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", sessionId);
        session.addProperty("scrapbookId", string(user, "scrapbookId"));
        send(exchange, 200, session);
    }

    private void register(HttpExchange exchange, JsonObject request) throws IOException {
        List<String> badEntities = badPersonEntities(request);
        if (string(request, "password").length() < 6) {
            badEntities.add("PASSWORD");
        }
        if (users.containsKey(string(request, "email").toLowerCase())) {
            badEntities.add("EMAIL");
        }
        if (!badEntities.isEmpty()) {
            sendBadEntities(exchange, badEntities);
            return;
        }
        addUser(request, new JsonObject());
        send(exchange, 201, new JsonObject());
    }

    private void subscribe(HttpExchange exchange, JsonObject request) throws IOException {
        List<String> badEntities = badPersonEntities(request);
        if (!badEntities.isEmpty()) {
            sendBadEntities(exchange, badEntities);
            return;
        }
        synchronized (subscribers) {
            subscribers.add(request);
        }
        send(exchange, 201, new JsonObject());
    }

    private List<String> badPersonEntities(JsonObject request) {
        List<String> badEntities = new ArrayList<>();
        if (string(request, "firstName").isEmpty()) {
            badEntities.add("FIRST_NAME");
        }
        if (string(request, "lastName").isEmpty()) {
            badEntities.add("LAST_NAME");
        }
        if (!EMAIL.matcher(string(request, "email")).matches()) {
            badEntities.add("EMAIL");
        }
        return badEntities;
    }

    private void scrapbook(HttpExchange exchange, String scrapbookId) throws IOException {
        String sessionId = exchange.getRequestHeaders().getFirst("session-id");
        String email = sessionId == null ? null : sessions.get(sessionId);
        JsonObject scrapbook = scrapbooks.get(scrapbookId);
        if (email == null || scrapbook == null || !scrapbookId.equals(string(users.get(email), "scrapbookId"))) {
            send(exchange, 401, message("Invalid session"));
            return;
        }
        JsonArray projects = new JsonArray();
        projects.add(scrapbook);
        JsonObject response = new JsonObject();
        response.add("projects", projects);
        send(exchange, 200, response);
    }

    private void sendBadEntities(HttpExchange exchange, List<String> badEntities) throws IOException {
        JsonObject response = new JsonObject();
        response.add("badEntities", new Gson().toJsonTree(badEntities));
        send(exchange, 400, response);
    }

    private static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
