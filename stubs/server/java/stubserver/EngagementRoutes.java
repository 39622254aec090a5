/*
 * Stands in for the parts of the store's OWN REST API (<robin.api.url>/api) that keep customers coming back: the
 * notifications the store sent (GET /api/getNotifications), and a signed-in customer's wishlist kept by the
 * store's loyalty app Growave (GET /api/v4/wishlist/getwishlist | addproducttowishlist | removeproductfromwishlist,
 * held in memory per store and customer e-mail while the server runs; POST /api/growave/wishlist/add adds the
 * products of a guest's device wishlist at sign-in), and Growave's loyalty points of that customer
 * (GET /api/growave/rules?rule_type=redeem, POST /api/growave/redeem, GET /api/growave/earn, POST
 * /api/growave/birthday, GET /api/v4/rewardearnpoints?rule_type=R for a social rule (a page visited, a share): the
 * balance starts from the store file's "growave" points and changes as points are spent or earned). Answers come from the store file's "notifications"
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
    /** Growave points balance per "appid/email", once the customer was seen; birthdays given per "appid/email". */
    private final Map<String, Integer> balances = new ConcurrentHashMap<>();
    private final Map<String, String> birthdays = new ConcurrentHashMap<>();
    /** The social earn rules ("appid/email/rule_type") whose points were given. */
    private final java.util.Set<String> earned = ConcurrentHashMap.newKeySet();
    private final java.util.concurrent.atomic.AtomicInteger codes = new java.util.concurrent.atomic.AtomicInteger(1000);

    private EngagementRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        EngagementRoutes r = new EngagementRoutes(server);
        server.routes.put("GET /api/getNotifications", r::notifications);
        server.routes.put("GET /api/v4/wishlist/getwishlist", r::wishlist);
        server.routes.put("GET /api/growave/rules", r::redeemRules);
        server.routes.put("POST /api/growave/redeem", r::redeem);
        server.routes.put("GET /api/growave/earn", r::earnRules);
        server.routes.put("POST /api/growave/birthday", r::birthday);
        server.routes.put("GET /api/v4/rewardearnpoints", r::earnPoints);
        server.routes.put("GET /api/v4/wishlist/addproducttowishlist", q -> r.changeWishlist(q, true));
        server.routes.put("GET /api/v4/wishlist/removeproductfromwishlist", q -> r.changeWishlist(q, false));
        server.routes.put("POST /api/growave/wishlist/add", r::addProducts);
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
        if (!sells(server.loadStore(request.q("appid")), productId)) return StubServer.failure(404, "no product " + productId, null);
        if (add) saved.put(productId, request.q("variant_id"));
        else if (saved.remove(productId) == null) return StubServer.failure(404, "product " + productId + " is not in the wishlist", null);
        return new StubServer.Reply(200, StubServer.success());
    }

    /** Whether the store file lists the product [productId]. */
    private static boolean sells(Map<String, Object> store, String productId) {
        return StubServer.Json.list(store.get("products")).stream()
                .anyMatch(o -> productId.equals(String.valueOf(StubServer.Json.obj(o).get("id"))));
    }

    /**
     * POST /api/growave/wishlist/add body {appid, email, products:[{product_id, variant_id}]}: adds the products (the
     * device's wishlist of a customer who just signed in) to E's wishlist; a product the store lacks is refused (404).
     */
    private StubServer.Reply addProducts(StubServer.Request request) throws java.io.IOException {
        Map<String, Object> body;
        try {
            body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "body is not JSON: " + e.getMessage(), null);
        }
        String appId = String.valueOf(body.getOrDefault("appid", ""));
        String email = String.valueOf(body.getOrDefault("email", "")).toLowerCase(java.util.Locale.ROOT);
        if (appId.isEmpty() || email.isEmpty()) return StubServer.failure(400, "appid and email are required", null);
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        Map<String, String> saved = wishlists.computeIfAbsent(appId + "/" + email, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
        for (Object o : StubServer.Json.list(body.get("products"))) {
            Map<String, Object> entry = StubServer.Json.obj(o);
            String productId = String.valueOf(entry.get("product_id"));
            if (!sells(store, productId)) return StubServer.failure(404, "no product " + productId, null);
            saved.put(productId, entry.get("variant_id") == null ? "" : String.valueOf(entry.get("variant_id")));
        }
        return new StubServer.Reply(200, StubServer.success());
    }

    // ---------------------------------------------------------------- Growave loyalty points

    private record Customer(String key, Map<String, Object> growave) {}

    /** The customer of the request's appid + email with the store's "growave" settings; null with a failure reply. */
    private Customer customer(StubServer.Request request, StubServer.Reply[] failure) throws java.io.IOException {
        String appId = request.q("appid");
        String email = request.q("email").toLowerCase(java.util.Locale.ROOT);
        if (appId.isEmpty() || email.isEmpty()) {
            failure[0] = StubServer.failure(400, "appid and email are required", null);
            return null;
        }
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) {
            failure[0] = StubServer.unknownStore(appId);
            return null;
        }
        Map<String, Object> growave = StubServer.Json.obj(store.get("growave"));
        String key = appId + "/" + email;
        Object start = StubServer.Json.obj(growave.get("points")).get(email);
        balances.putIfAbsent(key, start instanceof Number n ? n.intValue() : 0);
        return new Customer(key, growave);
    }

    private static StubServer.Reply data(Object data, String message) {
        Map<String, Object> reply = StubServer.success();
        if (message != null) reply.put("message", message);
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }

    /** GET /api/growave/rules?email=E&rule_type=redeem&appid=X -> data {points, rules:[{id,title,points,image_url}]}. */
    private StubServer.Reply redeemRules(StubServer.Request request) throws java.io.IOException {
        StubServer.Reply[] failure = new StubServer.Reply[1];
        Customer c = customer(request, failure);
        if (c == null) return failure[0];
        if (!request.q("rule_type").equals("redeem")) return StubServer.failure(400, "unknown rule_type " + request.q("rule_type"), null);
        List<Object> rules = new ArrayList<>();
        for (Object o : StubServer.Json.list(c.growave().get("redeem"))) {
            Map<String, Object> rule = new LinkedHashMap<>(StubServer.Json.obj(o));
            rule.remove("code_prefix");
            rules.add(rule);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("points", balances.get(c.key()));
        d.put("rules", rules);
        return data(d, null);
    }

    /** POST /api/growave/redeem?appid=X&rule_id=R&email=E -> data {discount_code, points}; spends the rule's points. */
    private StubServer.Reply redeem(StubServer.Request request) throws java.io.IOException {
        StubServer.Reply[] failure = new StubServer.Reply[1];
        Customer c = customer(request, failure);
        if (c == null) return failure[0];
        Map<String, Object> rule = null;
        for (Object o : StubServer.Json.list(c.growave().get("redeem"))) {
            if (String.valueOf(StubServer.Json.obj(o).get("id")).equals(request.q("rule_id"))) rule = StubServer.Json.obj(o);
        }
        if (rule == null) return StubServer.failure(404, "no reward " + request.q("rule_id"), null);
        int cost = ((Number) rule.get("points")).intValue();
        int[] left = {0};
        boolean spent = balances.compute(c.key(), (k, b) -> {
            left[0] = b;
            return b >= cost ? b - cost : b;
        }) != left[0] || cost == 0;
        if (!spent) return StubServer.failure(200, "Not enough points: " + cost + " needed, " + left[0] + " in the balance", null);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("discount_code", rule.get("code_prefix") + "-" + codes.incrementAndGet());
        d.put("points", balances.get(c.key()));
        return data(d, null);
    }

    /** GET /api/growave/earn?appid=X&email=E -> data {points, rules:[RewardItem]}: the birthday rule is completed once given. */
    private StubServer.Reply earnRules(StubServer.Request request) throws java.io.IOException {
        StubServer.Reply[] failure = new StubServer.Reply[1];
        Customer c = customer(request, failure);
        if (c == null) return failure[0];
        List<Object> rules = new ArrayList<>();
        for (Object o : StubServer.Json.list(c.growave().get("earn"))) {
            Map<String, Object> rule = new LinkedHashMap<>(StubServer.Json.obj(o));
            boolean done = "birthday_gift".equals(rule.get("rule_type")) ? birthdays.containsKey(c.key())
                    : earned.contains(c.key() + "/" + rule.get("rule_type"));
            rule.put("completed", done ? 1 : 0);
            rules.add(rule);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("points", balances.get(c.key()));
        d.put("rules", rules);
        return data(d, null);
    }

    /** POST /api/growave/birthday?appid=X&email=E&birthdate=YYYY-MM-DD -> gives the birthday rule's points once. */
    private StubServer.Reply birthday(StubServer.Request request) throws java.io.IOException {
        StubServer.Reply[] failure = new StubServer.Reply[1];
        Customer c = customer(request, failure);
        if (c == null) return failure[0];
        String date = request.q("birthdate");
        try {
            java.time.LocalDate.parse(date);
        } catch (java.time.format.DateTimeParseException e) {
            return StubServer.failure(400, "birthdate must be YYYY-MM-DD: " + date, null);
        }
        if (birthdays.putIfAbsent(c.key(), date) != null) return StubServer.failure(200, "The birthday was given already", null);
        int points = 0;
        for (Object o : StubServer.Json.list(c.growave().get("earn"))) {
            Map<String, Object> rule = StubServer.Json.obj(o);
            if ("birthday_gift".equals(rule.get("rule_type"))) points = Integer.parseInt(String.valueOf(rule.get("points")));
        }
        int gift = points;
        balances.merge(c.key(), gift, Integer::sum);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("points", balances.get(c.key()));
        return data(d, "+" + gift + " points");
    }

    /** GET /api/v4/rewardearnpoints?email=E&rule_type=R&appid=X -> gives the points of the earn rule R once. */
    private StubServer.Reply earnPoints(StubServer.Request request) throws java.io.IOException {
        StubServer.Reply[] failure = new StubServer.Reply[1];
        Customer c = customer(request, failure);
        if (c == null) return failure[0];
        String type = request.q("rule_type");
        Map<String, Object> rule = null;
        for (Object o : StubServer.Json.list(c.growave().get("earn"))) {
            if (type.equals(StubServer.Json.obj(o).get("rule_type"))) rule = StubServer.Json.obj(o);
        }
        if (rule == null) return StubServer.failure(404, "no earn rule " + type, null);
        if (!earned.add(c.key() + "/" + type)) return StubServer.failure(200, "The points of " + type + " were given already", null);
        int points = Integer.parseInt(String.valueOf(rule.get("points")));
        balances.merge(c.key(), points, Integer::sum);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("points", balances.get(c.key()));
        return data(d, "+" + points + " points");
    }
}
