/*
 * Stands in for the parts of the store's OWN REST API (<robin.api.url>/api) that keep customers coming back: the
 * notifications the store sent (GET /api/getNotifications) and the products of a saved list by their ids
 * (GET /api/v1/fetchProducts/withID, read by the wishlist), and a signed-in customer's wishlist kept by the
 * store's loyalty app Growave (GET /api/v4/wishlist/getwishlist | addproducttowishlist | removeproductfromwishlist,
 * held in memory per store and customer e-mail while the server runs). Answers come from the store file's "notifications"
 * and "products" lists (stubs/server/data/store-<appid>.json); registered by StubServer's constructor.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class EngagementRoutes {

    private final StubServer server;
    /** Wishlists per "appid/email": product id -> variant id ("" when none was given), in the order added. */
    private final Map<String, Map<String, String>> wishlists = new ConcurrentHashMap<>();

    private EngagementRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        EngagementRoutes r = new EngagementRoutes(server);
        server.routes.put("GET /api/getNotifications", r::notifications);
        server.routes.put("GET /api/v1/fetchProducts/withID", r::productsById);
        server.routes.put("GET /api/v4/wishlist/getwishlist", r::wishlist);
        server.routes.put("GET /api/v4/wishlist/addproducttowishlist", q -> r.changeWishlist(q, true));
        server.routes.put("GET /api/v4/wishlist/removeproductfromwishlist", q -> r.changeWishlist(q, false));
    }

    /**
     * GET /api/getNotifications?appid=X&appInstallTimeStamp=T -> {"status":"success","data":[{title,message,type,
     * value,imageurl}]}: the notifications of X sent at or after T (milliseconds), newest first.
     */
    private StubServer.Reply notifications(StubServer.Request request) throws java.io.IOException {
        String appId = request.q("appid");
        if (appId.isEmpty()) return StubServer.failure(400, "appid is required", null);
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        long installed;
        try {
            installed = request.q("appInstallTimeStamp").isEmpty() ? 0 : Long.parseLong(request.q("appInstallTimeStamp"));
        } catch (NumberFormatException e) {
            return StubServer.failure(400, "appInstallTimeStamp must be a number: " + request.q("appInstallTimeStamp"), null);
        }
        List<Map<String, Object>> sent = new ArrayList<>();
        for (Object o : StubServer.Json.list(store.get("notifications"))) {
            Map<String, Object> n = StubServer.Json.obj(o);
            if (((Number) n.get("sent_at")).longValue() >= installed) sent.add(n);
        }
        sent.sort(Comparator.comparingLong((Map<String, Object> n) -> ((Number) n.get("sent_at")).longValue()).reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> n : sent) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : List.of("title", "message", "type", "value", "imageurl")) {
                if (n.containsKey(key)) item.put(key, n.get(key));
            }
            data.add(item);
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }

    /**
     * GET /api/v1/fetchProducts/withID?appid=X&ids=1,2,.. -> {"status":"success","shopify_products":[Shopify product
     * JSON]}: the store's products of those ids, in the order asked; unknown ids are left out.
     */
    private StubServer.Reply productsById(StubServer.Request request) throws java.io.IOException {
        String appId = request.q("appid");
        if (appId.isEmpty()) return StubServer.failure(400, "appid is required", null);
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        List<Object> found = new ArrayList<>();
        for (String id : request.q("ids").split(",")) {
            for (Object o : StubServer.Json.list(store.get("products"))) {
                if (!id.trim().isEmpty() && id.trim().equals(String.valueOf(StubServer.Json.obj(o).get("id")))) found.add(o);
            }
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("shopify_products", found);
        return new StubServer.Reply(200, reply);
    }

    /** The wishlist of the customer named by the request's appid and email; null (with a failure) when either is unknown. */
    private Map<String, String> wishlistOf(StubServer.Request request, StubServer.Reply[] failure) throws java.io.IOException {
        String appId = request.q("appid");
        String email = request.q("email").toLowerCase(java.util.Locale.ROOT);
        if (appId.isEmpty() || email.isEmpty()) {
            failure[0] = StubServer.failure(400, "appid and email are required", null);
            return null;
        }
        if (server.loadStore(appId) == null) {
            failure[0] = StubServer.unknownStore(appId);
            return null;
        }
        return wishlists.computeIfAbsent(appId + "/" + email, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /**
     * GET /api/v4/wishlist/getwishlist?email=E&appid=X -> {"status":"success","data":[{productId,variant_id,title,
     * handle,image}],"share_url":..}: the products E saved, oldest first.
     */
    private StubServer.Reply wishlist(StubServer.Request request) throws java.io.IOException {
        StubServer.Reply[] failure = new StubServer.Reply[1];
        Map<String, String> saved = wishlistOf(request, failure);
        if (saved == null) return failure[0];
        Map<String, Object> store = server.loadStore(request.q("appid"));
        List<Object> data = new ArrayList<>();
        synchronized (saved) {
            for (Map.Entry<String, String> e : saved.entrySet()) {
                for (Object o : StubServer.Json.list(store.get("products"))) {
                    Map<String, Object> p = StubServer.Json.obj(o);
                    if (!e.getKey().equals(String.valueOf(p.get("id")))) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("productId", e.getKey());
                    item.put("variant_id", e.getValue());
                    item.put("title", p.get("title"));
                    item.put("handle", p.get("handle"));
                    item.put("image", StubServer.Json.obj(p.get("image")).get("src"));
                    data.add(item);
                }
            }
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        reply.put("share_url", store.get("storeUrl") + "/apps/wishlist?share=" + Integer.toHexString(request.q("email").hashCode()));
        return new StubServer.Reply(200, reply);
    }

    /** GET /api/v4/wishlist/addproducttowishlist | removeproductfromwishlist ?email=E&product_id=P[&variant_id=V]&appid=X. */
    private StubServer.Reply changeWishlist(StubServer.Request request, boolean add) throws java.io.IOException {
        StubServer.Reply[] failure = new StubServer.Reply[1];
        Map<String, String> saved = wishlistOf(request, failure);
        if (saved == null) return failure[0];
        String productId = request.q("product_id");
        if (productId.isEmpty()) return StubServer.failure(400, "product_id is required", null);
        boolean known = StubServer.Json.list(server.loadStore(request.q("appid")).get("products")).stream()
                .anyMatch(o -> productId.equals(String.valueOf(StubServer.Json.obj(o).get("id"))));
        if (!known) return StubServer.failure(404, "no product " + productId, null);
        if (add) saved.put(productId, request.q("variant_id"));
        else if (saved.remove(productId) == null) return StubServer.failure(404, "product " + productId + " is not in the wishlist", null);
        return new StubServer.Reply(200, StubServer.success());
    }
}
