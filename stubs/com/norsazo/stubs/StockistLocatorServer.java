/*
 * Stand-in for the stockist locator web service. Answers, on 127.0.0.1, with the stockists of a data
 * file that lie within the radius (km) of the point asked about, nearest first. The data file is a
 * JSON array of stores in the locator's own shape, each also listing its product ranges:
 *   [{"Name", "StoreDetails": {"ContactDetails": {...}, "Location": {..., "Latitude": "50.8",
 *     "Longitude": "4.3"}, "OpeningHours": {...}}, "ProductDetails": {"Tinted": true,
 *     "Ranges": ["DECORATIVE"]}}]
 *
 *   GET /stockists?lat=&lon=&radius=&lang=&range=   the stores in that shape; range ALL (or none)
 *                                                   takes every store, another range the stores
 *                                                   that list it
 *   GET /stores?lat=&lon=&radius=&range=            the same stores in the store-locator REST shape
 *                                                   [{name, address1, address2, town, postcode,
 *                                                   country, latitude, longitude, phone, email,
 *                                                   website, open, closed}]
 *
 * Run: java com.norsazo.stubs.StockistLocatorServer <data file> [port]   (port 8091 by default)
 */
package com.norsazo.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockistLocatorServer extends StandInServer {
    public static final int DEFAULT_PORT = 8091;
    private static final String ALL_RANGES = "ALL";

    private final JsonArray stores;

    private StockistLocatorServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            stores = JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    /**
     * Starts serving the data file; port 0 picks a free port.
     */
    public static StockistLocatorServer start(File dataFile, int port) throws IOException {
        StockistLocatorServer locator = new StockistLocatorServer(dataFile);
        locator.serve(port);
        return locator;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StockistLocatorServer <data file> [port]");
            System.exit(2);
        }
        StockistLocatorServer locator = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
        System.out.println("Stockist locator on " + locator.getBaseUrl() + " serving " + args[0]);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!path.equals("/stockists") && !path.equals("/stores")) {
                send(exchange, 404, "Not found: " + path);
                return;
            }
            List<JsonObject> found;
            try {
                found = storesNear(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                        Double.parseDouble(query.get("radius")), query.get("range"));
            } catch (NullPointerException | NumberFormatException e) {
                send(exchange, 400, "lat, lon and radius are required numbers");
                return;
            }
            JsonArray answer = new JsonArray();
            for (JsonObject store : found) {
                answer.add(path.equals("/stores") ? restShape(store) : store);
            }
            send(exchange, 200, answer.toString());
        } finally {
            exchange.close();
        }
    }

    private List<JsonObject> storesNear(final double lat, final double lon, double radiusKm, String range) {
        final Map<JsonObject, Double> distances = new HashMap<>();
        for (JsonElement element : stores) {
            JsonObject store = element.getAsJsonObject();
            JsonObject location = store.getAsJsonObject("StoreDetails").getAsJsonObject("Location");
            double distance = distanceKm(lat, lon, location.get("Latitude").getAsDouble(), location.get("Longitude").getAsDouble());
            if (distance <= radiusKm && hasRange(store, range)) {
                distances.put(store, distance);
            }
        }
        List<JsonObject> found = new ArrayList<>(distances.keySet());
        found.sort(Comparator.comparing(distances::get));
        return found;
    }

    private static boolean hasRange(JsonObject store, String range) {
        if (range == null || range.isEmpty() || range.equals(ALL_RANGES)) {
            return true;
        }
        JsonObject product = store.getAsJsonObject("ProductDetails");
        return product != null && product.has("Ranges") && product.getAsJsonArray("Ranges").contains(new JsonPrimitive(range));
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject restShape(JsonObject store) {
        JsonObject details = store.getAsJsonObject("StoreDetails");
        JsonObject location = details.getAsJsonObject("Location");
        JsonObject contact = details.getAsJsonObject("ContactDetails");
        JsonObject hours = details.getAsJsonObject("OpeningHours");
        JsonObject rest = new JsonObject();
        rest.add("name", store.get("Name"));
        rest.add("address1", location.get("Address"));
        rest.add("address2", location.get("AddressAddition"));
        rest.add("town", location.get("Town"));
        rest.add("postcode", location.get("Postcode"));
        rest.add("country", location.get("Country"));
        rest.addProperty("latitude", location.get("Latitude").getAsDouble());
        rest.addProperty("longitude", location.get("Longitude").getAsDouble());
        rest.add("phone", contact.get("Phone"));
        rest.add("email", contact.get("EmailAddress"));
        rest.add("website", contact.get("Homepage_URL"));
        JsonArray open = new JsonArray();
        JsonArray closed = new JsonArray();
        for (String key : new String[] {"Open_1", "Open_2", "Closed_1", "Closed_2"}) {
            if (hours != null && hours.has(key) && !hours.get(key).getAsString().isEmpty()) {
                (key.startsWith("Open") ? open : closed).add(hours.get(key));
            }
        }
        rest.add("open", open);
        rest.add("closed", closed);
        return rest;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, status == 200 ? "application/json; charset=utf-8" : "text/plain", body.getBytes(StandardCharsets.UTF_8));
    }
}
