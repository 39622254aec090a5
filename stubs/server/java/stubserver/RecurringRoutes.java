/*
 * Stands in for the subscription (recurring order) path of the store's OWN REST API (under <robin.api.url>/api),
 * which cannot be reached here. The plans come from stubs/server/data/recurring-orders.json ({productId: the
 * plan's "data"}); a store answers them only when its addonflags turn boldSubscriptionEnabled on.
 *
 *   GET /api/get_recurring_order_info?appid&product_id&variant_id&tags&product_type
 *       -> {"status":"success","data":{limited_subscription.lengths, prepaid, frequency_type, discount_percentage,
 *          subscription_only, csrf_token, shop_url, frequency_num, group_id, fixed_interval, recurring_mode, ..}}
 *          for a product with a plan, else {"status":"failure","message"}; answers counted, see plansAnswered()
 */
package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class RecurringRoutes {
    private static final AtomicInteger PLANS_ANSWERED = new AtomicInteger();
    private final StubServer server;

    RecurringRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("GET /api/get_recurring_order_info", this::recurringOrderInfo);
    }

    private StubServer.Reply recurringOrderInfo(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        Object enabled = StubServer.Json.obj(store.get("addonflags")).get("boldSubscriptionEnabled");
        if (!Boolean.TRUE.equals(enabled)) return StubServer.failure(200, "subscriptions are off in this store", null);
        String productId = request.q("product_id");
        if (productId.isEmpty()) return StubServer.failure(400, "product_id is required", null);
        Object plan = StubServer.Json.obj(server.readData("recurring-orders.json")).get(productId);
        if (!(plan instanceof Map<?, ?>)) return StubServer.failure(200, "no subscription plan for product " + productId, null);
        Map<String, Object> data = new LinkedHashMap<>(StubServer.Json.obj(plan));
        Object shop = StubServer.Json.obj(store.get("apidata")).get("shopifyDomain");
        if (shop != null) data.put("shop_url", shop);
        data.put("csrf_token", "csrf-" + appId + "-" + productId);
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        PLANS_ANSWERED.incrementAndGet();
        return new StubServer.Reply(200, reply);
    }

    /** How many subscription plans were answered since the start (a product page asks once per subscription view). */
    public static int plansAnswered() {
        return PLANS_ANSWERED.get();
    }
}
