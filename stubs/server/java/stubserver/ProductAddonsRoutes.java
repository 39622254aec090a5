/*
 * Stands in for the product page add-on paths of the store's OWN REST API (under <robin.api.url>/api), which cannot
 * be reached here. Answers are computed from the request and the store file's keys "deliverable_zipcodes"
 * ({zipcode: [delivery messages]}) and "sizecharts" ({productId: html table}); back-in-stock subscriptions are kept
 * in memory for the server's life.
 *
 *   POST /api/zipcode_validator                 {"appid","check_type","zipcode"} -> {"status":"success"|"failure","message"}
 *   GET  /api/v0.6/pincodecheck?appid&productid&pincode -> {"status",.."data":[{"available","message"}]}
 *   GET  /api/subscribe_backtostock_alert?appid with headers variant_id, product_id, email, alert_type (as the app
 *        sends them) -> {"status","message"}
 *   GET  /api/v0.7/sizechart?appid&productid    -> an HTML page with the product's size chart
 *   POST /api/product/questions                 {"appid","product_id","name","email","question"} -> {"status","message"}
 *   GET  /api/product/questions?product_id&appid -> {"status":"success","data":[{"id","question","answers":[{"id",
 *        "answer","name","votes_up","votes_down"}]}]} from the store file's "product_questions" ({productId: [..]})
 *   POST /api/product/answers/vote?appid&answer_id {"voteType":"up"|"down"} -> the answer's product's questions as
 *        above, with the vote counted (votes are kept in memory for the server's life)
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ProductAddonsRoutes {
    private final StubServer server;
    /** Back-in-stock subscriptions since the start: "variantId email". */
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
    /** Votes since the start per answer id: {up, down}. */
    private final Map<String, int[]> votes = new ConcurrentHashMap<>();

    ProductAddonsRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("POST /api/zipcode_validator", this::zipcodeValidator);
        routes.put("GET /api/v0.6/pincodecheck", this::pincodeCheck);
        routes.put("GET /api/subscribe_backtostock_alert", this::backInStock);
        routes.put("GET /api/v0.7/sizechart", this::sizeChart);
        routes.put("POST /api/product/questions", this::askQuestion);
        routes.put("GET /api/product/questions", this::questions);
        routes.put("POST /api/product/answers/vote", this::voteAnswer);
    }

    private static Map<String, Object> answer(boolean ok, String message) {
        Map<String, Object> json = StubServer.success();
        json.put("status", ok ? "success" : "failure");
        json.put("message", message);
        return json;
    }

    private static StubServer.Reply reply(boolean ok, String message) {
        return new StubServer.Reply(200, answer(ok, message));
    }

    @SuppressWarnings("unchecked")
    private List<Object> deliveryOf(Map<String, Object> store, String zipcode) {
        Object rows = StubServer.Json.obj(store.get("deliverable_zipcodes")).get(zipcode);
        return rows instanceof List ? (List<Object>) rows : null;
    }

    /** A zip code is deliverable when the store file lists it; the answer names the first delivery message. */
    private StubServer.Reply zipcodeValidator(StubServer.Request request) throws IOException {
        Map<String, Object> body;
        try {
            body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "body is not JSON: " + e.getMessage(), null);
        }
        String appId = String.valueOf(body.getOrDefault("appid", ""));
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        String zipcode = String.valueOf(body.getOrDefault("zipcode", "")).trim();
        if (zipcode.isEmpty()) return StubServer.failure(400, "zipcode is required", null);
        List<Object> delivery = deliveryOf(store, zipcode);
        if (delivery == null) return reply(false, "Sorry, we do not deliver to " + zipcode + " yet");
        return reply(true, "Delivery available to " + zipcode + (delivery.isEmpty() ? "" : ": " + delivery.get(0)));
    }

    /** The delivery rows of a pincode for a product of the store file. */
    private StubServer.Reply pincodeCheck(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        if (request.q("pincode").isEmpty() || request.q("productid").isEmpty()) {
            return StubServer.failure(400, "productid and pincode are required", null);
        }
        if (productOf(store, request.q("productid")) == null) return StubServer.failure(404, "no product " + request.q("productid"), null);
        List<Object> delivery = deliveryOf(store, request.q("pincode"));
        List<Object> data = new ArrayList<>();
        if (delivery == null) {
            data.add(Map.of("available", false, "message", "Not deliverable to " + request.q("pincode")));
        } else {
            for (Object message : delivery) data.add(Map.of("available", true, "message", String.valueOf(message)));
        }
        Map<String, Object> json = answer(delivery != null, delivery != null ? "deliverable" : "not deliverable");
        json.put("data", data);
        return new StubServer.Reply(200, json);
    }

    private static Map<String, Object> productOf(Map<String, Object> store, String productId) {
        for (Object o : StubServer.Json.list(store.get("products"))) {
            Map<String, Object> product = StubServer.Json.obj(o);
            if (productId.equals(String.valueOf(product.get("id")))) return product;
        }
        return null;
    }

    /** Keeps an e-mail subscription for an out-of-stock variant of a product of the store file. */
    private StubServer.Reply backInStock(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        Map<String, String> body = request.headers();
        String email = body.getOrDefault("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return StubServer.failure(400, "a valid email is required", null);
        Map<String, Object> product = productOf(store, String.valueOf(body.get("product_id")));
        if (product == null) return StubServer.failure(404, "no product " + body.get("product_id"), null);
        String variantId = String.valueOf(body.getOrDefault("variant_id", ""));
        Map<String, Object> variant = null;
        for (Object o : StubServer.Json.list(product.get("variants"))) {
            Map<String, Object> v = StubServer.Json.obj(o);
            if (variantId.isEmpty() || variantId.equals(String.valueOf(v.get("id")))) {
                variant = v;
                break;
            }
        }
        if (variant == null) return StubServer.failure(404, "no variant " + variantId + " of product " + product.get("id"), null);
        if (((Number) variant.getOrDefault("inventory_quantity", 0L)).longValue() > 0) {
            return reply(false, product.get("title") + " is in stock");
        }
        boolean added = subscriptions.add(variant.get("id") + " " + email.toLowerCase());
        return reply(true, added ? "We will email " + email + " when " + product.get("title") + " is back in stock"
                : email + " is already subscribed to " + product.get("title"));
    }

    /** The size chart page of a product (the store file's html table under its title), or a 404 page. */
    private StubServer.Reply sizeChart(StubServer.Request request) throws IOException {
        Map<String, Object> store = server.loadStore(request.q("appid"));
        Object chart = store == null ? null : StubServer.Json.obj(store.get("sizecharts")).get(request.q("productid"));
        Map<String, Object> product = store == null ? null : productOf(store, request.q("productid"));
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + (chart == null || product == null ? "<p>No size chart for this product</p>"
                : "<h3>" + product.get("title") + "</h3>" + chart) + "</body></html>";
        return new StubServer.Reply(chart == null || product == null ? 404 : 200, new StubServer.Html(html));
    }

    /** Takes a shopper's question about a product of the store file (the store answers it by email). */
    private StubServer.Reply askQuestion(StubServer.Request request) throws IOException {
        Map<String, Object> body;
        try {
            body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "body is not JSON: " + e.getMessage(), null);
        }
        String appId = String.valueOf(body.getOrDefault("appid", ""));
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        for (String key : List.of("product_id", "email", "question")) {
            if (String.valueOf(body.getOrDefault(key, "")).isBlank()) return StubServer.failure(400, key + " is required", null);
        }
        Map<String, Object> product = productOf(store, String.valueOf(body.get("product_id")));
        if (product == null) return StubServer.failure(404, "no product " + body.get("product_id"), null);
        return reply(true, "Thanks! The store will answer your question about " + product.get("title") + " by email.");
    }

    /** GET /api/product/questions?product_id&appid: the product's questions with their answers and votes. */
    private StubServer.Reply questions(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        String productId = request.q("product_id");
        if (productOf(store, productId) == null) return StubServer.failure(404, "no product " + productId, null);
        return new StubServer.Reply(200, questionsOf(store, productId));
    }

    /** POST /api/product/answers/vote?appid&answer_id {"voteType":"up"|"down"}: counts the vote, answers the list. */
    private StubServer.Reply voteAnswer(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        Map<String, Object> body;
        try {
            body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "body is not JSON: " + e.getMessage(), null);
        }
        Object type = body.get("voteType");
        if (!"up".equals(type) && !"down".equals(type)) return StubServer.failure(400, "voteType must be up or down", null);
        String answerId = request.q("answer_id");
        Object all = store.get("product_questions");
        Map<String, Object> byProduct = all == null ? Map.of() : StubServer.Json.obj(all);
        for (Map.Entry<String, Object> entry : byProduct.entrySet()) {
            for (Object q : StubServer.Json.list(entry.getValue())) {
                for (Object a : StubServer.Json.list(StubServer.Json.obj(q).get("answers"))) {
                    if (answerId.equals(idOf(StubServer.Json.obj(a).get("id")))) {
                        votes.computeIfAbsent(answerId, k -> new int[2])["up".equals(type) ? 0 : 1]++;
                        return new StubServer.Reply(200, questionsOf(store, entry.getKey()));
                    }
                }
            }
        }
        return StubServer.failure(404, "no answer " + answerId, null);
    }

    private static String idOf(Object id) {
        return id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id);
    }

    private Map<String, Object> questionsOf(Map<String, Object> store, String productId) {
        Object all = store.get("product_questions");
        Object listed = all == null ? null : StubServer.Json.obj(all).get(productId);
        List<Object> data = new ArrayList<>();
        for (Object q : listed == null ? List.of() : StubServer.Json.list(listed)) {
            Map<String, Object> question = new java.util.LinkedHashMap<>(StubServer.Json.obj(q));
            List<Object> answers = new ArrayList<>();
            for (Object a : StubServer.Json.list(question.get("answers"))) {
                Map<String, Object> answer = new java.util.LinkedHashMap<>(StubServer.Json.obj(a));
                int[] counted = votes.getOrDefault(idOf(answer.get("id")), new int[2]);
                answer.put("votes_up", ((Number) answer.get("votes_up")).intValue() + counted[0]);
                answer.put("votes_down", ((Number) answer.get("votes_down")).intValue() + counted[1]);
                answers.add(answer);
            }
            question.put("answers", answers);
            data.add(question);
        }
        Map<String, Object> json = StubServer.success();
        json.put("data", data);
        return json;
    }
}
