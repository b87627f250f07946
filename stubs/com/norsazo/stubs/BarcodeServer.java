/*
 * Stand-in for the barcode lookup web service (R.string.barcodeServiceURL). Serves, on 127.0.0.1,
 * the product code of a barcode, looked up in the product data it is given: a product feed in the
 * data update's format (a JSON array of products with "ID" and "ArrayOfBarcodes"), such as
 * src/main/assets/data/en/Products.json.
 *
 *   GET /barcodes/<barcode>   200 {"barcode": "...", "productCode": "..."}, or 404 when no product
 *                             carries the barcode
 *
 * Run: java com.norsazo.stubs.BarcodeServer <products.json> [port]   (port 8095 by default)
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
import java.util.HashMap;
import java.util.Map;

public class BarcodeServer extends StandInServer {
    public static final int DEFAULT_PORT = 8095;
    private static final String PREFIX = "/barcodes/";

    private final Map<String, String> productCodesByBarcode = new HashMap<>();

    private BarcodeServer(File productsFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(productsFile.toPath(), StandardCharsets.UTF_8)) {
            JsonArray products = JsonParser.parseReader(reader).getAsJsonArray();
            for (JsonElement element : products) {
                JsonObject product = element.getAsJsonObject();
                JsonElement barcodes = product.get("ArrayOfBarcodes");
                if (product.has("ID") && barcodes != null && barcodes.isJsonArray()) {
                    for (JsonElement barcode : barcodes.getAsJsonArray()) {
                        productCodesByBarcode.put(barcode.getAsString(), product.get("ID").getAsString());
                    }
                }
            }
        }
    }

    /**
     * Starts serving the products' barcodes; port 0 picks a free port.
     */
    public static BarcodeServer start(File productsFile, int port) throws IOException {
        BarcodeServer barcodeServer = new BarcodeServer(productsFile);
        barcodeServer.serve(port);
        return barcodeServer;
    }

    /**
     * The lookup URL template, as R.string.barcodeServiceURL holds it.
     */
    public String getUrlTemplate() {
        return getBaseUrl() + PREFIX + "{barcode}";
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BarcodeServer <products.json> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        BarcodeServer barcodeServer = start(new File(args[0]), port);
        System.out.println("Barcode server on " + barcodeServer.getUrlTemplate() + " for " + args[0]);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"GET only\"}");
            } else if (!path.startsWith(PREFIX) || path.length() == PREFIX.length()) {
                send(exchange, 404, "{\"error\":\"Not found\"}");
            } else {
                String barcode = URLDecoder.decode(path.substring(PREFIX.length()), "UTF-8");
                String productCode = productCodesByBarcode.get(barcode);
                JsonObject answer = new JsonObject();
                answer.addProperty("barcode", barcode);
                if (productCode == null) {
                    answer.addProperty("error", "No product has this barcode");
                    send(exchange, 404, answer.toString());
                } else {
                    answer.addProperty("productCode", productCode);
                    send(exchange, 200, answer.toString());
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
