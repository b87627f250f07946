/*
 * Stand-in for the commerce web site (https://<R.string.commerceDomain>): log-in, online basket,
 * checkout pages and special offers. It is a sign-in and payment service, so this is a plain
 * stand-in on 127.0.0.1 (https, with the key pair for 127.0.0.1 in commerce-stand-in.p12 beside
 * the data file, store and key password "stand-in") that answers the calls of DDCAccountController,
 * DDCOnlineBasketController, SkuService, CheckoutWebViewFragment and SpecialOffersFragment, keeps a
 * basket per session cookie and never takes a payment. Accounts and product SKUs come from a JSON
 * file (stubs/data/commerce/commerce.json):
 *   {"users": [{"username", "password", "accountName", "accountNumber", "pricingLive", "notLiveMessage"}],
 *    "skus": {"<product code>": [{"itemid", "name", "packsize", "colourgroup", "price_ex_vat", "price_inc_vat"}]}}
 *
 *   POST /api/login (username, password)  [{"type", "errormessage", "currentUser", "userPricing"}]
 *   POST /api/logout
 *   GET  /api/basketdata                  [{"itemid", "quantity", "note"}]
 *   POST /api/clearbasket                 true
 *   POST /api/addtobasket?ItemID&Quantity&Note   {"type": "success" | "error"}
 *   GET  /api/productskus?productCode     the product's SKUs
 *   GET  /api/mobilebasketdetails, /api/paymentresult, /api/special-offers, /profile/login   pages
 *
 * Run: java com.norsazo.stubs.CommerceServer <commerce.json> [port]   (port 8098 by default)
 */
package com.norsazo.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CommerceServer {
    public static final int DEFAULT_PORT = 8098;
    private static final String KEY_STORE = "commerce-stand-in.p12";
    private static final char[] KEY_STORE_PASSWORD = "stand-in".toCharArray();
    private static final String SESSION_COOKIE = "JSESSIONID";

    private final JsonArray users;
    private final JsonObject skus;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final HttpsServer server;

    private static class Session {
        JsonObject user;
        final Map<String, JsonObject> basket = new LinkedHashMap<>();
    }

    private CommerceServer(File dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            users = data.getAsJsonArray("users");
            skus = data.getAsJsonObject("skus");
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dataFile.getParentFile(), KEY_STORE))));
        server.createContext("/", this::handle);
    }

    /**
     * Port 0 picks a free port.
     */
    public static CommerceServer start(File dataFile, int port) throws IOException {
        CommerceServer commerceServer = new CommerceServer(dataFile, port);
        commerceServer.server.start();
        return commerceServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "https://127.0.0.1:" + getPort();
    }

    private static SSLContext sslContext(File keyStoreFile) throws IOException {
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, KEY_STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot read the key pair in " + keyStoreFile, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: CommerceServer <commerce.json> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        CommerceServer commerceServer = start(new File(args[0]), port);
        System.out.println("Commerce server on " + commerceServer.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Session session = session(exchange);
            switch (path) {
                case "/api/login":
                    logIn(exchange, session, parseForm(readBody(exchange)));
                    break;
                case "/api/logout":
                    session.user = null;
                    session.basket.clear();
                    send(exchange, 200, "application/json", "{}");
                    break;
                case "/api/basketdata": {
                    JsonArray items = new JsonArray();
                    for (JsonObject item : session.basket.values()) {
                        items.add(item);
                    }
                    send(exchange, 200, "application/json", items.toString());
                    break;
                }
                case "/api/clearbasket":
                    session.basket.clear();
                    send(exchange, 200, "application/json", "true");
                    break;
                case "/api/addtobasket":
                    addToBasket(exchange, session, query);
                    break;
                case "/api/productskus": {
                    JsonElement productSkus = skus.get(query.getOrDefault("productCode", ""));
                    send(exchange, 200, "application/json", productSkus == null ? "[]" : productSkus.toString());
                    break;
                }
                case "/api/mobilebasketdetails":
                    basketPage(exchange, session);
                    break;
                case "/api/paymentresult":
                    session.basket.clear();
                    page(exchange, "Order placed", "<p>Thank you. No payment is taken by this test site.</p>");
                    break;
                case "/api/special-offers":
                    page(exchange, "Special offers", specialOffers());
                    break;
                case "/profile/login":
                    page(exchange, "Create an account", "<p>Accounts of this test site are set in its data file.</p>");
                    break;
                default:
                    send(exchange, 404, "text/plain", "Not found: " + path);
                    break;
            }
        } finally {
            exchange.close();
        }
    }

    private void logIn(HttpExchange exchange, Session session, Map<String, String> form) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject user = findUser(form.get("username"), form.get("password"));
        if (user == null) {
            answer.addProperty("type", "error");
            answer.addProperty("errormessage", "The e-mail address or password is not correct.");
        } else {
            session.user = user;
            JsonObject currentUser = new JsonObject();
            currentUser.addProperty("web_username", user.get("username").getAsString());
            currentUser.addProperty("ddc_account_name", user.get("accountName").getAsString());
            currentUser.addProperty("ddc_account_num", user.get("accountNumber").getAsString());
            JsonObject pricing = new JsonObject();
            pricing.addProperty("live", !user.has("pricingLive") || user.get("pricingLive").getAsBoolean());
            pricing.addProperty("not_live_message", user.has("notLiveMessage") ? user.get("notLiveMessage").getAsString() : "");
            answer.addProperty("type", "success");
            answer.add("currentUser", currentUser);
            answer.add("userPricing", pricing);
        }
        JsonArray answers = new JsonArray();
        answers.add(answer);
        send(exchange, 200, "application/json", answers.toString());
    }

    private JsonObject findUser(String username, String password) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(username) && user.get("password").getAsString().equals(password)) {
                return user;
            }
        }
        return null;
    }

    private void addToBasket(HttpExchange exchange, Session session, Map<String, String> query) throws IOException {
        String itemId = query.get("ItemID");
        int quantity;
        try {
            quantity = Integer.parseInt(query.getOrDefault("Quantity", ""));
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        JsonObject answer = new JsonObject();
        if (itemId == null || quantity <= 0 || !skuExists(itemId)) {
            answer.addProperty("type", "error");
        } else {
            String note = query.getOrDefault("Note", "");
            JsonObject item = new JsonObject();
            item.addProperty("itemid", itemId);
            item.addProperty("quantity", String.valueOf(quantity));
            item.addProperty("note", note);
            session.basket.put(itemId + "\n" + note, item);
            answer.addProperty("type", "success");
        }
        send(exchange, 200, "application/json", answer.toString());
    }

    private boolean skuExists(String itemId) {
        for (Map.Entry<String, JsonElement> product : skus.entrySet()) {
            for (JsonElement sku : product.getValue().getAsJsonArray()) {
                if (itemId.equals(sku.getAsJsonObject().get("itemid").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void basketPage(HttpExchange exchange, Session session) throws IOException {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject item : session.basket.values()) {
            body.append("<li>").append(escape(item.get("itemid").getAsString())).append(" x ")
                    .append(escape(item.get("quantity").getAsString())).append(' ')
                    .append(escape(item.get("note").getAsString())).append("</li>");
        }
        body.append("</ul><p><a id=\"pay\" href=\"/api/paymentresult\">Place order</a></p>");
        page(exchange, "Your basket", body.toString());
    }

    private String specialOffers() {
        StringBuilder body = new StringBuilder("<ul>");
        for (Map.Entry<String, JsonElement> product : skus.entrySet()) {
            JsonArray productSkus = product.getValue().getAsJsonArray();
            if (productSkus.size() > 0) {
                String itemId = productSkus.get(0).getAsJsonObject().get("itemid").getAsString();
                body.append("<li><a href=\"/product?code=").append(escape(product.getKey())).append("&amp;itemId=")
                        .append(escape(itemId)).append("\">").append(escape(product.getKey())).append("</a></li>");
            }
        }
        return body.append("</ul>").toString();
    }

    private Session session(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] parts = cookie.trim().split("=", 2);
                if (parts.length == 2 && parts[0].equals(SESSION_COOKIE) && sessions.containsKey(parts[1])) {
                    return sessions.get(parts[1]);
                }
            }
        }
        String id = UUID.randomUUID().toString();
        Session session = new Session();
        sessions.put(id, session);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
        return session;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                form.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void page(HttpExchange exchange, String title, String body) throws IOException {
        send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
