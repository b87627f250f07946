/*
 * Stand-in for the web checkout of the tester ordering site (R.string.sampleOrderingBaseURL and
 * sampleOrderingURL), which is a payment service: a plain stand-in on 127.0.0.1 that walks the
 * pages the app's PaymentFragment loads and never takes a payment.
 *
 *   GET /mobile/checkout/multiadd.jsp?siteId&action=multiadd&ItemType=sku&ItemIDs&...&successURL&failURL
 *       the basket summary, linking to successURL (or redirecting to failURL when the basket is
 *       not a valid multiadd)
 *   GET /mobile/checkout/confirm_details.jsp, /mobile/checkout/paypal_mobile_checkout.jsp
 *       the confirmation page, linking to the success page with a new order id
 *   GET /mobile/checkout/iphone_success.jsp?orderId=<id>, /mobile/checkout/checkout_fail.jsp
 *   GET /testers[?colour=<code>]   the ordering website opened in a browser
 *
 * Run: java com.norsazo.stubs.TesterCheckoutServer [port]   (port 8096 by default)
 */
package com.norsazo.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TesterCheckoutServer extends StandInServer {
    public static final int DEFAULT_PORT = 8096;
    private static final String CHECKOUT = "/mobile/checkout/";

    private final AtomicInteger nextOrderId = new AtomicInteger(100001);

    /**
     * Port 0 picks a free port.
     */
    public static TesterCheckoutServer start(int port) throws IOException {
        TesterCheckoutServer checkoutServer = new TesterCheckoutServer();
        checkoutServer.serve(port);
        return checkoutServer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        TesterCheckoutServer checkoutServer = start(port);
        System.out.println("Tester checkout server on " + checkoutServer.getBaseUrl());
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            switch (path) {
                case CHECKOUT + "multiadd.jsp":
                    multiadd(exchange, query);
                    break;
                case CHECKOUT + "confirm_details.jsp":
                case CHECKOUT + "paypal_mobile_checkout.jsp":
                    page(exchange, 200, "Confirm your order",
                            "<p>No payment is taken by this test site.</p>"
                                    + "<p><a id=\"place-order\" href=\"" + CHECKOUT + "iphone_success.jsp?orderId="
                                    + nextOrderId.getAndIncrement() + "\">Place order</a></p>");
                    break;
                case CHECKOUT + "iphone_success.jsp":
                    page(exchange, 200, "Thank you", "<p>Order " + escape(query.get("orderId")) + " is placed.</p>");
                    break;
                case CHECKOUT + "checkout_fail.jsp":
                    page(exchange, 200, "Checkout failed", "<p>The order could not be taken.</p>");
                    break;
                case "/testers":
                    page(exchange, 200, "Order testers", query.containsKey("colour")
                            ? "<p>Testers of colour " + escape(query.get("colour")) + "</p>"
                            : "<p>Choose your testers.</p>");
                    break;
                default:
                    page(exchange, 404, "Not found", "<p>" + escape(path) + "</p>");
                    break;
            }
        } finally {
            exchange.close();
        }
    }

    private void multiadd(HttpExchange exchange, Map<String, String> query) throws IOException {
        String items = query.get("ItemIDs");
        String successUrl = query.get("successURL");
        String failUrl = query.getOrDefault("failURL", CHECKOUT + "checkout_fail.jsp");
        boolean valid = "multiadd".equals(query.get("action")) && "sku".equals(query.get("ItemType"))
                && query.get("siteId") != null && items != null && !items.isEmpty() && successUrl != null
                && successUrl.startsWith(CHECKOUT);
        if (!valid) {
            exchange.getResponseHeaders().set("Location", failUrl);
            exchange.sendResponseHeaders(302, -1);
            return;
        }

        StringBuilder body = new StringBuilder("<ul>");
        for (String item : items.split(",")) {
            body.append("<li>").append(escape(item)).append("</li>");
        }
        body.append("</ul><p>Delivery: ").append("Y".equals(query.get("courier")) ? "courier" : "standard").append("</p>");
        if (query.containsKey("postcode")) {
            body.append("<p>To: ").append(escape(query.get("firstname"))).append(' ')
                    .append(escape(query.get("lastname"))).append(", ").append(escape(query.get("address")))
                    .append(", ").append(escape(query.get("town"))).append(' ').append(escape(query.get("postcode")))
                    .append("</p>");
        }
        body.append("<p><a id=\"continue\" href=\"").append(escape(successUrl)).append("\">Continue</a></p>");
        page(exchange, 200, "Your testers", body.toString());
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                query.put(key, value);
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void page(HttpExchange exchange, int status, String title, String body) throws IOException {
        byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        send(exchange, status, "text/html; charset=utf-8", html);
    }
}
