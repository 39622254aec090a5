/*
 * Part of the stand-in for the store's own REST API (see StubServer): the cart's route.
 * POST /api/checkout/availability?appid=<id>  body {"products": [{"product_id", "variant_id", "handle", ...}]}
 *   -> {"status": "success", "data": [{"product_id", "variant_id", "inventory_quantity", "price", "compare_at_price"}]}
 *   one entry per asked line whose variant the shop knows, with its stock and price as the shop's Storefront data
 *   (storefront-<appid>.json) has them; an unknown store gets the failure answer.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Json;

final class CartRoutes {

    private final StubServer server;

    CartRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("POST /api/checkout/availability", this::availability);
    }

    private StubServer.Reply availability(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (appId.isEmpty()) return StubServer.failure(400, "appid is required", null);
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        Map<String, Map<String, Object>> variants = new LinkedHashMap<>();
        Map<String, String> productOf = new LinkedHashMap<>();
        String shopFile = "storefront-" + appId + ".json";
        if (Files.isRegularFile(server.dataDir().resolve(shopFile))) {
            for (Object p : Json.list(Json.obj(server.readData(shopFile)).get("products"))) {
                Map<String, Object> product = Json.obj(p);
                for (Object v : Json.list(product.get("variants"))) {
                    Map<String, Object> variant = Json.obj(v);
                    variants.put(String.valueOf(variant.get("id")), variant);
                    productOf.put(String.valueOf(variant.get("id")), String.valueOf(product.get("id")));
                }
            }
        }
        List<Object> data = new ArrayList<>();
        for (Object line : Json.list(Json.obj(Json.parse(request.body())).get("products"))) {
            String variantId = String.valueOf(Json.obj(line).get("variant_id"));
            Map<String, Object> variant = variants.get(variantId.substring(variantId.lastIndexOf('/') + 1));
            if (variant == null) continue;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("product_id", productOf.get(String.valueOf(variant.get("id"))));
            entry.put("variant_id", variant.get("id"));
            entry.put("inventory_quantity", variant.get("quantityAvailable"));
            entry.put("price", variant.get("price"));
            if (variant.get("compareAtPrice") != null) entry.put("compare_at_price", variant.get("compareAtPrice"));
            data.add(entry);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "success");
        json.put("data", data);
        return new StubServer.Reply(200, json);
    }
}
