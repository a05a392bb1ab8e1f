// Replacement for the app's unavailable chat server (not the real backend): the REST calls.
package chatserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code GET /api/v1/billing/products}, {@code POST /api/v1/billing/purchased} and
 * {@code GET /api/v1/support/email}. The caller is known by the {@code device-id} header (the
 * app's user id). A purchase cannot be checked with the store here, so it is answered unpaid.
 */
public final class RestApi implements HttpHandler {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Settings settings;
    private final List<Map<String, Object>> products = new ArrayList<>();

    public RestApi(Settings settings) {
        this.settings = settings;
        String today = LocalDate.now().toString();
        int id = 1;
        for (String product : settings.getList("products",
                "voice_premium_week:1:99.00:RUB,voice_premium_month:2:299.00:RUB,voice_premium_year:3:1990.00:RUB")) {
            String[] parts = product.split(":");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id++);
            item.put("type", Integer.parseInt(parts[1]));
            item.put("active", true);
            item.put("price", parts[2]);
            item.put("currency", parts[3]);
            item.put("dateStart", today);
            item.put("dateEnd", null);
            item.put("productName", parts[0]);
            item.put("Description", "No ads, " + List.of("week", "month", "year").get(Integer.parseInt(parts[1]) - 1));
            item.put("osType", 1);
            item.put("method", 1);
            item.put("paidType", 1);
            products.add(item);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String deviceId = exchange.getRequestHeaders().getFirst("device-id");
        Hub.log("REST %s %s device-id %s", method, exchange.getRequestURI(), deviceId);
        try {
            if (method.equals("GET") && path.equals("/api/v1/billing/products")) {
                reply(exchange, 200, products);
            } else if (method.equals("POST") && path.equals("/api/v1/billing/purchased")) {
                purchased(exchange, deviceId);
            } else if (method.equals("GET") && path.equals("/api/v1/support/email")) {
                supportEmail(exchange, deviceId);
            } else {
                reply(exchange, 404, Map.of("error", "not found"));
            }
        } catch (Exception e) {
            Hub.log("REST error: %s", e);
            reply(exchange, 400, Map.of("error", String.valueOf(e.getMessage())));
        }
    }

    @SuppressWarnings("unchecked")
    private void purchased(HttpExchange exchange, String deviceId) throws IOException {
        Map<String, Object> body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JSON.readValue(in, Map.class);
        }
        Object purchaseId = body.get("purchaseId");
        Object purchaseToken = body.get("purchaseToken");
        if (purchaseId == null || purchaseToken == null || deviceId == null) {
            reply(exchange, 400, Map.of("error", "purchaseId, purchaseToken and device-id are needed"));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("premium", false);
        answer.put("purchaseId", purchaseId);
        reply(exchange, 200, answer);
    }

    private void supportEmail(HttpExchange exchange, String deviceId) throws Exception {
        String query = exchange.getRequestURI().getQuery();
        boolean fromSubscription = query != null && query.contains("fromSubscription=true");
        byte[] digest = MessageDigest.getInstance("SHA-256")
            .digest(String.valueOf(deviceId).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> answer = new HashMap<>();
        answer.put("hash", HexFormat.of().formatHex(digest, 0, 6));
        answer.put("mailTo", settings.get("supportMailTo", "support@voice.example"));
        answer.put("title", settings.get(fromSubscription ? "supportTitleSubscription" : "supportTitle",
            fromSubscription ? "Subscription question" : "Write to support"));
        answer.put("subject", settings.get("supportSubject", "Voice chat support, id %s"));
        reply(exchange, 200, answer);
    }

    private static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
