/*
 * Part of the stand-in for the store's own REST API (see StubServer): the cart's route.
 * POST /api/checkout/availability?appid=<id>  body {"products": [{"product_id", "variant_id", "handle", ...}]}
 *   -> {"status": "success", "data": [{"product_id", "variant_id", "inventory_quantity", "price", "compare_at_price"}]}
 *   one entry per asked line whose variant the shop knows, with its stock and price as the shop's Storefront data
 *   (the storefront-*.json whose accessToken is the store's apidata.shopify_storefront_accesstoken) has them; an
 *   unknown store gets the failure answer. Each entry also says whether its variant can be shipped, delivered locally
 *   and picked up (telrivelConditionalShipping / Delivery / Pickup, the cart's delivery options): yes unless the
 *   store's delivery-<appid>.json lists the variant id under "unavailable" "shipping" / "delivery" / "pickup".
 *   With &minmaxify=true (the store's Minmaxify app) the answer also carries the store data's "minmaxify" limits:
 *   "general" (itemmin, itemmax, itemmult, minorder, maxorder, mintotalitems, maxtotalitems, multtotalitems,
 *   overridesubtotal, ...) and "custom_messages" (PROD_MAX_MSG, MIN_SUBTOTAL_MSG, INTRO_MSG, ... with Minmaxify's
 *   {{placeholders}}), which the app's cart checks quantities against (app/cart/limits/CartLimitValidator).
 */
package stubserver;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        Map<String, Map<String, Object>> variants = new LinkedHashMap<>();
        Map<String, String> productOf = new LinkedHashMap<>();
        Object token = Json.obj(store.get("apidata")).get("shopify_storefront_accesstoken");
        Map<String, Object> shop = null;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(server.dataDir(), "storefront-*.json")) {
            for (Path file : files) {
                Map<String, Object> candidate = Json.obj(server.readData(file.getFileName().toString()));
                if (token != null && token.equals(candidate.get("accessToken"))) shop = candidate;
            }
        }
        if (shop != null) {
            for (Object p : Json.list(shop.get("products"))) {
                Map<String, Object> product = Json.obj(p);
                for (Object v : Json.list(product.get("variants"))) {
                    Map<String, Object> variant = Json.obj(v);
                    variants.put(String.valueOf(variant.get("id")), variant);
                    productOf.put(String.valueOf(variant.get("id")), String.valueOf(product.get("id")));
                }
            }
        }
        Map<String, Object> delivery = server.storeFile("delivery", appId);
        Map<String, Object> unavailable = Json.obj(delivery == null ? null : delivery.get("unavailable"));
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
            for (String option : new String[]{"Shipping", "Delivery", "Pickup"}) {
                List<Object> refused = Json.list(unavailable.get(option.toLowerCase(Locale.ROOT)));
                entry.put("telrivelConditional" + option, !refused.contains(String.valueOf(variant.get("id"))));
            }
            data.add(entry);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "success");
        json.put("data", data);
        if ("true".equals(request.q("minmaxify")) && store.get("minmaxify") != null) {
            Map<String, Object> limits = Json.obj(store.get("minmaxify"));
            json.put("general", limits.get("general"));
            json.put("custom_messages", limits.get("custom_messages"));
        }
        return new StubServer.Reply(200, json);
    }
}
