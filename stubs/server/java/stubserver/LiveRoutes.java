/*
 * Stands in for the live video shopping part of the store's OWN REST API (<robin.api.url>/api), which cannot be
 * reached here, with its data in data/livevideo-<appid>.json (a store variant uses its base store's file):
 * - GET /api/livevideo/audience?appid=X -> the live sale on air: {"status","usertoken","data":{id, name,
 *   live_video, products (the store file's products, or the data file's "products", Shopify product JSON),
 *   reservation_enable, ...}}; a store
 *   without one gets {"status":"failure","message":...}.
 * - GET /api/livevideo/replay?id=R&appid=X -> a recorded live sale: {campaign_id, hd_url, start_time, end_time,
 *   reservation_enable, products (each with the second of the video it was shown at, product_start_time)}.
 * - GET /api/livevideo/replay_collection?category=C&appid=X&limit=N&start_time=T&video_id=V -> {"data":[replays]}.
 * - The reservation service (cart holds) at <api>/zenbefen/reservation, the store config's reservation_url:
 *   GET ?appid&email lists the customer's holds as {"data":{reserved, waitlisted, expired}} (a hold past its
 *   reservationEndTime is listed as expired); POST /claim holds a product for reservation_timings minutes
 *   (waitlisted when the variant's stock is all held); DELETE /<reservationId> releases a hold (an expired one
 *   answers "Reservation expired"); POST /checkout marks the named holds checked out and answers
 *   {"data":{"checkoutData":{checkoutId, checkoutReserveIds, checkoutToken}, "isSameCheckout"}}: the customer's
 *   first checkout id is kept and a later different one is told to use it; none still held -> statusCode 204.
 *   The list carries the order attribute of reserved products (noteAttr).
 * - POST /api/v4/zenbefen/analytics/record?id=recordVideoUserEvents&appid=X -> keeps each live/replay event;
 *   GET /api/v4/zenbefen/analytics/record[?appid=X] lists them (of all stores without appid).
 * Holds and events are kept in memory while the server runs.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class LiveRoutes {
    static final String RESERVATION = "/api/zenbefen/reservation";

    private final StubServer server;
    /** Holds per app id and customer e-mail (seeded from the data file on first use). */
    private final Map<String, List<Map<String, Object>>> holds = new ConcurrentHashMap<>();
    /** Analytics events per app id, in arrival order. */
    private final Map<String, List<Object>> events = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** The Shopify checkout id each customer's reserved products are checked out in. */
    private final Map<String, String> checkouts = new ConcurrentHashMap<>();

    LiveRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("GET /api/livevideo/audience", this::audience);
        routes.put("GET /api/livevideo/replay", this::replay);
        routes.put("GET /api/livevideo/replay_collection", this::replayCollection);
        routes.put("GET " + RESERVATION, this::reservations);
        routes.put("POST " + RESERVATION + "/claim", this::claim);
        routes.put("POST " + RESERVATION + "/checkout", this::checkout);
        routes.put("POST /api/v4/zenbefen/analytics/record", this::record);
        routes.put("GET /api/v4/zenbefen/analytics/record", this::recorded);
        routes.put("DELETE " + RESERVATION + "/*", this::release);
    }

    private Map<String, Object> liveData(String appId) throws IOException {
        String id = appId;
        for (int i = 0; i < 3 && id != null; i++) {
            if (Files.isRegularFile(server.dataDir().resolve("livevideo-" + id + ".json"))) {
                return StubServer.Json.obj(server.readData("livevideo-" + id + ".json"));
            }
            Map<String, Object> variants = StubServer.Json.obj(server.readData("store-variants.json"));
            Object variant = variants.get(id);
            id = variant instanceof Map<?, ?> v ? (String) v.get("_base") : null;
        }
        return null;
    }

    /** The store file's product [id] as the live service gives it: each variant with its admin_graphql_api_id. */
    private static Map<String, Object> product(Map<String, Object> store, Object id) {
        for (Object p : StubServer.Json.list(store.get("products"))) {
            Map<String, Object> product = StubServer.Json.obj(p);
            if (!String.valueOf(product.get("id")).equals(String.valueOf(id))) continue;
            for (Object v : StubServer.Json.list(product.get("variants"))) {
                Map<String, Object> variant = StubServer.Json.obj(v);
                variant.putIfAbsent("admin_graphql_api_id", "gid://shopify/ProductVariant/" + variant.get("id"));
                variant.putIfAbsent("product_id", product.get("id"));
            }
            return product;
        }
        return null;
    }

    private StubServer.Reply audience(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        Map<String, Object> data = liveData(appId);
        if (data == null || !(data.get("live") instanceof Map)) return StubServer.failure(200, "No live video right now", null);
        Map<String, Object> live = new LinkedHashMap<>(StubServer.Json.obj(data.get("live")));
        List<Object> products = new ArrayList<>();
        for (Object id : StubServer.Json.list(live.remove("product_ids"))) {
            Map<String, Object> p = product(store, id);
            if (p == null) p = product(data, id); // a product the store file lacks, kept with the live
            if (p != null) products.add(p);
        }
        live.put("products", products);
        Map<String, Object> reply = StubServer.success();
        reply.put("usertoken", data.get("usertoken"));
        reply.put("data", live);
        return new StubServer.Reply(200, reply);
    }

    private Map<String, Object> findReplay(Map<String, Object> data, String id) {
        for (Object r : StubServer.Json.list(data.getOrDefault("replays", List.of()))) {
            if (id.equals(StubServer.Json.obj(r).get("id"))) return StubServer.Json.obj(r);
        }
        return null;
    }

    private StubServer.Reply replay(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        Map<String, Object> data = liveData(appId);
        Map<String, Object> replay = data == null ? null : findReplay(data, request.q("id"));
        if (replay == null) return StubServer.failure(200, "This video is not available", null);
        Map<String, Object> reply = StubServer.success();
        for (String key : List.of("campaign_id", "hd_url", "start_time", "end_time", "reservation_enable")) {
            reply.put(key, replay.get(key));
        }
        String host = request.headers().getOrDefault("host", request.headers().getOrDefault("Host", ""));
        if (String.valueOf(reply.get("hd_url")).startsWith("/")) reply.put("hd_url", "http://" + host + reply.get("hd_url"));
        List<Object> products = new ArrayList<>();
        for (Object shown : StubServer.Json.list(replay.get("products"))) {
            Map<String, Object> s = StubServer.Json.obj(shown);
            Map<String, Object> p = product(store, s.get("id"));
            if (p == null) continue;
            p = new LinkedHashMap<>(p);
            p.put("product_start_time", s.get("product_start_time"));
            products.add(p);
        }
        reply.put("products", products);
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply replayCollection(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        Map<String, Object> data = liveData(appId);
        String category = request.q("category");
        int limit = request.q("limit").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.q("limit"));
        List<Object> list = new ArrayList<>();
        for (Object r : data == null ? List.of() : StubServer.Json.list(data.getOrDefault("replays", List.of()))) {
            Map<String, Object> replay = new LinkedHashMap<>(StubServer.Json.obj(r));
            if (!category.isEmpty() && !category.equals(replay.get("category"))) continue;
            if (replay.get("id").equals(request.q("video_id"))) continue;
            replay.remove("products");
            if (list.size() < limit) list.add(replay);
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("data", list);
        return new StubServer.Reply(200, reply);
    }

    // ---------------------------------------------------------------- reservations

    private List<Map<String, Object>> holdsOf(String appId, String email) throws IOException {
        String key = appId + "/" + email.toLowerCase(java.util.Locale.ROOT);
        List<Map<String, Object>> list = holds.get(key);
        if (list != null) return list;
        list = new CopyOnWriteArrayList<>();
        Map<String, Object> data = liveData(appId);
        Object seeded = data == null ? null : StubServer.Json.obj(data.getOrDefault("reservations", Map.of())).get(email);
        for (Object h : seeded == null ? List.of() : StubServer.Json.list(seeded)) {
            Map<String, Object> hold = new LinkedHashMap<>(StubServer.Json.obj(h));
            hold.put("appId", appId);
            hold.put("mobileUserEmailId", email);
            list.add(hold);
        }
        List<Map<String, Object>> known = holds.putIfAbsent(key, list);
        return known != null ? known : list;
    }

    /** A hold still "reserved" after its end time has expired. */
    private static void expire(Map<String, Object> hold) {
        Object end = hold.get("reservationEndTime");
        if ("reserved".equals(hold.get("status")) && end != null && Instant.parse((String) end).isBefore(Instant.now())) {
            hold.put("status", "expired");
        }
    }

    private StubServer.Reply reservations(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        String email = request.q("email");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        if (!email.contains("@")) return StubServer.failure(400, "email is required", null);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> reserved = new ArrayList<>(), waitlisted = new ArrayList<>(), expired = new ArrayList<>();
        for (Map<String, Object> hold : holdsOf(appId, email)) {
            expire(hold);
            switch (String.valueOf(hold.get("status"))) {
                case "reserved" -> reserved.add(hold);
                case "waitlisted" -> waitlisted.add(hold);
                case "expired" -> expired.add(hold);
                default -> { }
            }
        }
        data.put("reserved", reserved);
        data.put("waitlisted", waitlisted);
        data.put("expired", expired);
        // the checkout attribute that tags an order of reserved products
        data.put("noteAttr", Map.of("key", "reservation", "value", "zenbefen_reservation"));
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply claim(StubServer.Request request) throws IOException {
        Map<String, Object> body;
        try {
            body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "the body must be a JSON object", null);
        }
        String appId = String.valueOf(body.get("appId"));
        String email = String.valueOf(body.get("emailId"));
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        if (!email.contains("@")) return StubServer.failure(400, "Please sign in to reserve", null);
        if (!(body.get("productDetails") instanceof Map)) return StubServer.failure(400, "productDetails is required", null);
        Map<String, Object> detail = StubServer.Json.obj(body.get("productDetails"));
        Map<String, Object> data = liveData(appId);
        Map<String, Object> live = data == null ? Map.of() : StubServer.Json.obj(data.getOrDefault("live", Map.of()));
        long minutes = Long.parseLong(String.valueOf(live.getOrDefault("reservation_timings", "30")));
        // stock of the variant, less what all customers hold of it
        long stock = Long.MAX_VALUE;
        Map<String, Object> product = product(store, detail.get("productId"));
        if (product != null) {
            for (Object v : StubServer.Json.list(product.get("variants"))) {
                Map<String, Object> variant = StubServer.Json.obj(v);
                boolean same = String.valueOf(variant.get("id")).equals(String.valueOf(detail.get("variantId")))
                        || String.valueOf(variant.get("title")).equals(String.valueOf(detail.get("variantTitle")));
                if (same && "shopify".equals(variant.get("inventory_management")) && !"continue".equals(variant.get("inventory_policy"))) {
                    stock = ((Number) variant.get("inventory_quantity")).longValue();
                }
            }
        }
        for (List<Map<String, Object>> list : holds.values()) {
            for (Map<String, Object> h : list) {
                Map<String, Object> d = StubServer.Json.obj(h.get("productDetail"));
                if ("reserved".equals(h.get("status")) && String.valueOf(d.get("productId")).equals(String.valueOf(detail.get("productId")))
                        && String.valueOf(d.get("variantTitle")).equals(String.valueOf(detail.get("variantTitle")))) stock--;
            }
        }
        String id = "res-" + (1000 + nextId.getAndIncrement());
        Instant now = Instant.now();
        Map<String, Object> hold = new LinkedHashMap<>();
        hold.put("_id", id);
        hold.put("reservationId", id);
        hold.put("appId", appId);
        hold.put("mobileUserEmailId", email);
        hold.put("liveOrWalldropId", body.get("liveVideoId"));
        hold.put("liveSaleName", live.get("name"));
        hold.put("status", stock > 0 ? "reserved" : "waitlisted");
        hold.put("reservationStartTime", now.toString());
        hold.put("reservationEndTime", now.plusSeconds(minutes * 60).toString());
        hold.put("productDetail", detail);
        holdsOf(appId, email).add(hold);
        Map<String, Object> reply = StubServer.success();
        reply.put("message", stock > 0 ? "Reserved for " + minutes + " minutes" : "Added to the waitlist");
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply release(StubServer.Request request) {
        String id = request.path().substring(RESERVATION.length() + 1);
        for (List<Map<String, Object>> list : holds.values()) {
            for (Map<String, Object> hold : list) {
                if (!id.equals(hold.get("reservationId"))) continue;
                expire(hold);
                if ("expired".equals(hold.get("status"))) return StubServer.failure(200, "Reservation expired", null);
                list.remove(hold);
                Map<String, Object> reply = StubServer.success();
                reply.put("message", "Reservation removed");
                return new StubServer.Reply(200, reply);
            }
        }
        return StubServer.failure(404, "No such reservation", null);
    }

    private StubServer.Reply checkout(StubServer.Request request) throws IOException {
        Map<String, Object> body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        String appId = String.valueOf(body.get("appId"));
        String email = String.valueOf(body.get("email"));
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        List<Object> ids = new ArrayList<>();
        for (String id : String.valueOf(body.get("checkoutReserveId")).split(",")) {
            for (Map<String, Object> hold : holdsOf(appId, email)) {
                expire(hold);
                if (id.trim().equals(hold.get("reservationId")) && "reserved".equals(hold.get("status"))) {
                    hold.put("status", "checked_out");
                    ids.add(id.trim());
                }
            }
        }
        if (ids.isEmpty()) {
            Map<String, Object> expired = new LinkedHashMap<>();
            expired.put("status", "failure");
            expired.put("statusCode", 204);
            expired.put("message", "Your reservation has expired");
            return new StubServer.Reply(200, expired);
        }
        // the customer's holds go into one Shopify checkout: the first one sent, later ones are told to use it
        String key = appId + "/" + email.toLowerCase(java.util.Locale.ROOT);
        Object sent = body.get("checkoutId");
        Object known = checkouts.putIfAbsent(key, String.valueOf(sent));
        Map<String, Object> checkoutData = new LinkedHashMap<>();
        checkoutData.put("checkoutId", known != null ? known : sent);
        checkoutData.put("checkoutReserveIds", ids);
        checkoutData.put("checkoutToken", body.get("checkoutToken"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("checkoutData", checkoutData);
        data.put("isSameCheckout", known == null || known.equals(sent));
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }

    // ---------------------------------------------------------------- analytics

    private StubServer.Reply record(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        Object event;
        try {
            event = StubServer.Json.parse(request.body());
        } catch (RuntimeException e) {
            return StubServer.failure(400, "the body must be JSON", null);
        }
        if (!(event instanceof Map<?, ?> m) || m.get("eventType") == null) return StubServer.failure(400, "eventType is required", null);
        events.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>()).add(event);
        return new StubServer.Reply(200, StubServer.success());
    }

    private StubServer.Reply recorded(StubServer.Request request) {
        Map<String, Object> reply = StubServer.success();
        List<Object> list = new ArrayList<>();
        events.forEach((appId, recorded) -> {
            if (request.q("appid").isEmpty() || request.q("appid").equals(appId)) list.addAll(recorded);
        });
        reply.put("data", list);
        return new StubServer.Reply(200, reply);
    }
}
