/*
 * Stands in for the product page extras of the store's OWN REST API (under <robin.api.url>/api), which cannot be
 * reached here. Answers are computed from the request, the store file's products and stubs/server/data/
 * pdp-extras-<appid>.json ("pay_later", "cross_sell", "product_extras"); cross-sell events are kept in memory.
 *
 *   GET  /api/v4/shopify/emiPaymentGateway?appid&amount&languageCode (header Authorization)
 *        -> {"status":"success","text","replaceText","price","img","popUpImage"} for an amount the offer covers,
 *           else {"status":"failure","message"}
 *   GET  /api/v3/cross-sell?appid&pagetype&productid&deviceid[&customerid]&cartproductids&language_code
 *        -> {"status":"success","widget":false,"products":[Shopify product JSON]} (products in the cart left out); for a
 *           product in "cross_sell_widgets" ({productId: [{"widget_title","products":[ids]}]}) the store's widgets instead:
 *           {"status":"success","widget":true,"widget_products":[{"widget_title","products":[.. with "event_tag":true]}]}
 *   POST /api/v4/cross-sell/eventapi?appid  {"eventtype","productid","pagetype","cartproductids","deviceid",
 *        "customerid","triggeredat"} -> {"status":"success"}; kept, see crossSellEvents()
 *   GET  /api/v1/fetchProducts/withID?appid&ids=1,2,.. -> {"status":"success","shopify_products":[Shopify product JSON],
 *        "products":[..]}: the store's products of those ids, in the order asked (unknown ids left out; the wishlist
 *        reads them), and their price list (productId, productName, sellingPrice, retailPrice, ...), which the recently
 *        viewed carousel reads
 *   POST /api/files/upload  {"appId"?, "image": base64, "imageType": "jpg"|"jpeg"|"png"} (a review's photo, a product
 *        option's file) -> {"status":"success","key","imageUrl"}; the upload is kept, see uploads()
 *   DELETE /api/files?appid&path -> {"status":"success"} when an upload of that address or key was removed
 *   POST /api/v1/contact_for_price  {<the store form's request keys>, "product_title", "product_id", "appid"} (the
 *        store's contact-for-price form, its form_submit_url) -> {"status":"success","message"}; an "email" is required
 * A store variant (stubs/server/data/store-variants.json) uses its base store's pdp-extras file. The keys that
 * "product_extras" gives a product (images with videos, ...) are added by ProductDetailsRoutes' GET /api/v2/product.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PdpExtrasRoutes {
    private final StubServer server;
    /** Cross-sell events received since the start, in order. */
    private static final List<Map<String, Object>> EVENTS = new CopyOnWriteArrayList<>();
    /** Files uploaded since the start: address -> bytes. */
    private static final Map<String, byte[]> UPLOADS = new java.util.concurrent.ConcurrentHashMap<>();

    PdpExtrasRoutes(StubServer server) {
        this.server = server;
    }

    /** The cross-sell events the app sent (each the posted body plus "appid"), oldest first. */
    public static List<Map<String, Object>> crossSellEvents() {
        return new ArrayList<>(EVENTS);
    }

    /** The files uploaded so far, by the address the upload answered. */
    public static Map<String, byte[]> uploads() {
        return new LinkedHashMap<>(UPLOADS);
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("GET /api/v4/shopify/emiPaymentGateway", this::payLater);
        routes.put("GET /api/v3/cross-sell", this::crossSell);
        routes.put("POST /api/v4/cross-sell/eventapi", this::crossSellEvent);
        routes.put("POST /api/files/upload", this::upload);
        routes.put("POST /api/v1/contact_for_price", this::contactForPrice);
        routes.put("DELETE /api/files", this::deleteFile);
        routes.put("GET /api/v1/fetchProducts/withID", this::productsById);
    }

    static Map<String, Object> extras(StubServer server, String appId) throws IOException {
        Map<String, Object> extras = server.storeFile("pdp-extras", appId);
        return extras == null ? new LinkedHashMap<>() : extras;
    }

    private static double number(Object value, double otherwise) {
        try {
            return value == null ? otherwise : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The pay-later offer for the amount: one instalment of it, from the offer's minimum amount up. */
    private StubServer.Reply payLater(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        if (request.headers().getOrDefault("authorization", "").isEmpty()) return StubServer.failure(401, "Authorization is required", null);
        Object offer = extras(server, appId).get("pay_later");
        double amount = number(request.q("amount"), -1);
        if (!(offer instanceof Map<?, ?>)) return StubServer.failure(200, "no pay-later offer in this store", null);
        Map<String, Object> config = StubServer.Json.obj(offer);
        double min = number(config.get("min_amount"), 0);
        if (amount < min) {
            return StubServer.failure(200, String.format(Locale.ROOT, "pay later is offered from %.2f", min), null);
        }
        double instalment = amount / number(config.get("installments"), 1);
        String price = String.format(Locale.ROOT, "$%.2f", instalment);
        Map<String, Object> reply = StubServer.success();
        reply.put("text", String.valueOf(config.get("text")).replace("{price}", price));
        reply.put("replaceText", price);
        reply.put("price", String.format(Locale.ROOT, "%.2f", instalment));
        reply.put("img", config.get("img"));
        reply.put("popUpImage", config.get("popUpImage"));
        return new StubServer.Reply(200, reply);
    }

    private static Map<String, Object> productOf(Map<String, Object> store, String id) {
        for (Object o : StubServer.Json.list(store.get("products"))) {
            Map<String, Object> product = StubServer.Json.obj(o);
            if (id.trim().equals(String.valueOf(product.get("id")))) return product;
        }
        return null;
    }

    /** The store's recommendations for the product, less the product itself and what the cart already holds. */
    private StubServer.Reply crossSell(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        String productId = request.q("productid");
        if (productId.isEmpty()) return StubServer.failure(400, "productid is required", null);
        List<String> inCart = List.of(request.q("cartproductids").split(","));
        List<Object> products = new ArrayList<>();
        Object widgets = StubServer.Json.obj(extras(server, appId).getOrDefault("cross_sell_widgets", new LinkedHashMap<>())).get(productId);
        if (widgets instanceof List<?>) {
            List<Object> rows = new ArrayList<>();
            for (Object w : (List<?>) widgets) {
                Map<String, Object> row = new LinkedHashMap<>(StubServer.Json.obj(w));
                List<Object> tagged = new ArrayList<>();
                for (Object id : StubServer.Json.list(row.get("products"))) {
                    Map<String, Object> product = productOf(store, String.valueOf(id));
                    if (product == null || inCart.contains(String.valueOf(id))) continue;
                    Map<String, Object> copy = new LinkedHashMap<>(product);
                    copy.put("event_tag", true);
                    tagged.add(copy);
                }
                row.put("products", tagged);
                rows.add(row);
            }
            Map<String, Object> reply = StubServer.success();
            reply.put("widget", true);
            reply.put("widget_products", rows);
            return new StubServer.Reply(200, reply);
        }
        Object ids = StubServer.Json.obj(extras(server, appId).getOrDefault("cross_sell", new LinkedHashMap<>())).get(productId);
        if (ids instanceof List<?>) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> product = productOf(store, String.valueOf(id));
                if (product == null || id.equals(productId) || inCart.contains(String.valueOf(id))) continue;
                Map<String, Object> copy = new LinkedHashMap<>(product);
                copy.remove("collections");
                copy.remove("best_selling_rank");
                products.add(copy);
            }
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("widget", false);
        reply.put("products", products);
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply crossSellEvent(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        Map<String, Object> event;
        try {
            event = new LinkedHashMap<>(StubServer.Json.obj(StubServer.Json.parse(request.body())));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "the body is not JSON", null);
        }
        if (String.valueOf(event.getOrDefault("eventtype", "")).isEmpty() || String.valueOf(event.getOrDefault("productid", "")).isEmpty()) {
            return StubServer.failure(400, "eventtype and productid are required", null);
        }
        event.put("appid", appId);
        EVENTS.add(event);
        return new StubServer.Reply(200, StubServer.success());
    }

    private StubServer.Reply upload(StubServer.Request request) {
        Map<String, Object> body;
        try {
            body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "the body is not JSON", null);
        }
        String type = String.valueOf(body.getOrDefault("imageType", "")).toLowerCase(Locale.ROOT);
        if (!List.of("jpg", "jpeg", "png").contains(type)) return StubServer.failure(400, "imageType must be jpg or png", null);
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(String.valueOf(body.getOrDefault("image", "")));
        } catch (IllegalArgumentException e) {
            return StubServer.failure(400, "image is not base64", null);
        }
        if (bytes.length == 0) return StubServer.failure(400, "image is required", null);
        String key = java.util.UUID.randomUUID() + "." + type;
        String url = "http://" + request.headers().getOrDefault("host", "localhost") + "/api/files/" + key;
        UPLOADS.put(url, bytes);
        Map<String, Object> reply = StubServer.success();
        reply.put("key", key);
        reply.put("imageUrl", url);
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply contactForPrice(StubServer.Request request) throws IOException {
        Map<String, Object> body;
        try {
            body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "the body is not JSON", null);
        }
        String appId = String.valueOf(body.getOrDefault("appid", ""));
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        String email = String.valueOf(body.getOrDefault("email", "")).trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return StubServer.failure(400, "a valid email is required", null);
        Map<String, Object> product = productOf(store, String.valueOf(body.getOrDefault("product_id", "")));
        if (product == null) return StubServer.failure(400, "unknown product_id", null);
        Map<String, Object> reply = StubServer.success();
        reply.put("message", "Thank you! We will send the price of " + product.get("title") + " to " + email + ".");
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply deleteFile(StubServer.Request request) {
        String path = request.q("path");
        boolean removed = !path.isEmpty() && UPLOADS.keySet().removeIf(url -> url.equals(path) || url.endsWith("/" + path));
        return removed ? new StubServer.Reply(200, StubServer.success()) : StubServer.failure(404, "no file " + path, null);
    }

    /** The products of the ids asked, and their price list in the app's own shape. */
    private StubServer.Reply productsById(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (appId.isEmpty()) return StubServer.failure(400, "appid is required", null);
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        List<Object> found = new ArrayList<>(), prices = new ArrayList<>();
        for (String id : request.q("ids").split(",")) {
            Map<String, Object> product = id.isBlank() ? null : productOf(store, id);
            if (product == null) continue;
            found.add(product);
            List<Object> variants = StubServer.Json.list(product.getOrDefault("variants", new ArrayList<>()));
            Map<String, Object> first = variants.isEmpty() ? new LinkedHashMap<>() : StubServer.Json.obj(variants.get(0));
            double price = number(first.get("price"), 0);
            long stock = 0;
            for (Object v : variants) stock += (long) number(StubServer.Json.obj(v).get("inventory_quantity"), 0);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productId", String.valueOf(product.get("id")));
            row.put("handle", product.get("handle"));
            row.put("productName", product.get("title"));
            row.put("vendor", product.get("vendor"));
            row.put("imageUrl", product.get("image") instanceof Map<?, ?> ? StubServer.Json.obj(product.get("image")).get("src") : "");
            row.put("sellingPrice", price);
            row.put("retailPrice", number(first.get("compare_at_price"), price));
            row.put("hasOptions", variants.size() > 1);
            row.put("available_quantity", stock);
            prices.add(row);
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("shopify_products", found);
        reply.put("products", prices);
        return new StubServer.Reply(200, reply);
    }
}
