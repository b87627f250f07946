/*
 * Stand-in for the projects web service (log-in session, project and surface sync, specification
 * PDF), which can't be had: a plain sign-in/sync stand-in on 127.0.0.1 that answers the calls of the
 * app's SessionManager, ProjectSyncManager, SurfaceSyncManager and ProjectOverviewFragment. Answers
 * are the sync status envelope {"status": "success" | "error", "message": "", "result": ...}.
 * Any non-blank e-mail and password log in unless accounts are seeded from a JSON file:
 *   {"users": [{"username": "", "password": ""}]}
 * Run: java com.norsazo.stubs.ProjectsServer [port] [users.json]
 */
package com.norsazo.stubs;

import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers form-encoded calls with a JSON envelope whose status is success or error, and keeps
 * accounts, sessions, projects and surfaces only in in-memory maps. Each request first merges its
 * query and body parameters, then finds the user from a session parameter or a session cookie. The
 * log-in, session, register and remember paths work without a user; every other path answers "Not
 * logged in" when there is none. Log-in issues a random UUID session and also sets it as a cookie;
 * when no accounts are seeded, any non-blank e-mail and password pass. Project and surface sync
 * store each posted item per user by id, replacing a stored item only when the posted lastModified
 * is not older, and answer the stored items; for surfaces, only those whose projectId is in the
 * projects parameter are answered. The specification path builds a one-page PDF from a stored,
 * undeleted project and its undeleted surfaces, and runtime failures become an error envelope.
 */
public class ProjectsServer extends StandInServer {
    public static final int DEFAULT_PORT = 8099;

    private static final Pattern SPECIFICATION_PATH = Pattern.compile("/projects/(\\d+)/specification");

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, JsonObject>> projects = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, JsonObject>> surfaces = new ConcurrentHashMap<>();

    public ProjectsServer() {
    }

    public ProjectsServer(File usersFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(usersFile.toPath(), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement user : data.getAsJsonArray("users")) {
                passwords.put(user.getAsJsonObject().get("username").getAsString(),
                        user.getAsJsonObject().get("password").getAsString());
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ProjectsServer server = args.length > 1 ? new ProjectsServer(new File(args[1])) : new ProjectsServer();
        System.out.println("Projects stand-in on http://127.0.0.1:" + server.start(port));
    }

    /**
     * Starts serving on the port (0 picks a free one) and returns the port.
     */
    public int start(int port) throws IOException {
        serve(port);
        return getPort();
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> parameters = parameters(exchange);
            String path = exchange.getRequestURI().getPath();
            String user = user(exchange, parameters);
            Matcher specification = SPECIFICATION_PATH.matcher(path);
            if (path.equals("/account/login")) {
                login(exchange, parameters);
            } else if (path.equals("/account/session")) {
                if (user == null) {
                    sendJson(exchange, error("Not logged in"));
                } else {
                    sendJson(exchange, success(sessionOf(exchange, parameters)));
                }
            } else if (path.equals("/account/register")) {
                register(exchange, parameters);
            } else if (path.equals("/account/remember")) {
                sendHtml(exchange, "<h2>Forgotten password</h2><p>Enter your e-mail address and we will send you a link"
                        + " to choose a new password.</p><form method='post' action='/account/remember'>"
                        + "<input name='username' type='email'><input type='submit' value='Send'></form>");
            } else if (user == null) {
                sendJson(exchange, error("Not logged in"));
            } else if (path.equals("/projects/sync")) {
                sendJson(exchange, success(merge(projects.computeIfAbsent(user, k -> new TreeMap<>()),
                        parameters.get("items"), null)));
            } else if (path.equals("/surfaces/sync")) {
                List<Long> projectIds = new ArrayList<>();
                for (String id : parameters.getOrDefault("projects", "").split(",")) {
                    if (!id.isEmpty()) {
                        projectIds.add(Long.parseLong(id));
                    }
                }
                sendJson(exchange, success(merge(surfaces.computeIfAbsent(user, k -> new TreeMap<>()),
                        parameters.get("items"), projectIds)));
            } else if (specification.matches()) {
                JsonObject project = projects.getOrDefault(user, new TreeMap<>()).get(Long.parseLong(specification.group(1)));
                if (project == null || project.get("deleted").getAsBoolean()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    send(exchange, 200, "application/pdf", specificationPdf(project, user));
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, Map<String, String> parameters) throws IOException {
        String username = parameters.getOrDefault("username", "").trim();
        String password = parameters.getOrDefault("password", "");
        boolean accepted = passwords.isEmpty()
                ? !username.isEmpty() && !password.isEmpty()
                : password.equals(passwords.get(username));
        if (!accepted) {
            sendJson(exchange, error("Unknown e-mail address or wrong password"));
            return;
        }
        String session = newSession(exchange, username);
        sendJson(exchange, success(session));
    }

    private void register(HttpExchange exchange, Map<String, String> parameters) throws IOException {
        String username = parameters.getOrDefault("username", "").trim();
        String password = parameters.getOrDefault("password", "");
        if (!"POST".equals(exchange.getRequestMethod()) || username.isEmpty() || password.isEmpty()) {
            sendHtml(exchange, "<h2>Register</h2><form method='post' action='/account/register'>"
                    + "<p>E-mail <input name='username' type='email'></p><p>Password <input name='password' type='password'></p>"
                    + "<input type='submit' value='Register'></form>");
            return;
        }
        passwords.put(username, password);
        newSession(exchange, username);
        sendHtml(exchange, "<h2>Welcome</h2><p>Your account is ready.</p>");
    }

    private String newSession(HttpExchange exchange, String username) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, username);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
        return session;
    }

    private String sessionOf(HttpExchange exchange, Map<String, String> parameters) {
        String session = parameters.get("session");
        if (session != null && sessions.containsKey(session)) {
            return session;
        }
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("session") && sessions.containsKey(pair[1])) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private String user(HttpExchange exchange, Map<String, String> parameters) {
        String session = sessionOf(exchange, parameters);
        return session == null ? null : sessions.get(session);
    }

    /**
     * Keeps the client's copy of each item unless the stored one was modified later; answers every
     * stored item (deleted ones too, so other devices drop them), limited to the given projects
     * when there are any.
     */
    private static synchronized JsonArray merge(Map<Long, JsonObject> store, String items, List<Long> projectIds) {
        if (items != null && !items.isEmpty()) {
            for (JsonElement element : JsonParser.parseString(items).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                long id = item.get("id").getAsLong();
                JsonObject stored = store.get(id);
                if (stored == null || lastModified(item) >= lastModified(stored)) {
                    store.put(id, item);
                }
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject item : store.values()) {
            if (projectIds == null || projectIds.contains(item.get("projectId").getAsLong())) {
                result.add(item);
            }
        }
        return result;
    }

    private static long lastModified(JsonObject item) {
        JsonElement value = item.get("lastModified");
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private byte[] specificationPdf(JsonObject project, String user) {
        List<String> lines = new ArrayList<>();
        lines.add("Specification: " + text(project, "title"));
        lines.add("Code: " + text(project, "code") + "    Created by: " + text(project, "creatorName"));
        lines.add(text(project, "description"));
        long projectId = project.get("id").getAsLong();
        for (JsonObject surface : surfaces.getOrDefault(user, new HashMap<>()).values()) {
            if (surface.get("projectId").getAsLong() == projectId && !surface.get("deleted").getAsBoolean()) {
                lines.add("Surface " + text(surface, "name") + ": painting system " + text(surface, "paintingSystemId"));
            }
        }
        return pdf(lines);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * A one-page PDF showing the lines in Helvetica.
     */
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            content.append('(').append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET");
        List<String> objects = Arrays.asList(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        addParameters(parameters, exchange.getRequestURI().getRawQuery());
        addParameters(parameters, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return parameters;
    }

    private static void addParameters(Map<String, String> parameters, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            parameters.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                    nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static JsonObject success(Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", "");
        if (result instanceof JsonElement) {
            answer.add("result", (JsonElement) result);
        } else {
            answer.addProperty("result", String.valueOf(result));
        }
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("message", message);
        return answer;
    }

    private static void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
