/*
 * Stands in for the order history of the store's OWN REST API (<robin.api.url>/api), which cannot be reached here:
 *  - GET /api/orders and GET /api/v3/get_orders ?appid=X&customer_id=C (numeric, else 400) -> {"status":"success","orders":[..]}: the
 *    customer's orders, newest first (MyOrdersApi, StoreApi.OrdersTask; read by ProductJsonParser.parseOrders);
 *  - GET /api/orders/reorder and GET /api/v2/getOrdersById ?appid=X&order_id=O -> {"status":"success","order":{..}}:
 *    one order with its line_items (ReOrderApi / MyOrdersApi.getReOrderListAsync, OrderStatusAdapter).
 * Data: stubs/server/data/orders-<appid>.json, orders keyed by the customer's numeric id (the last part of a
 * gid://shopify/Customer/<id>); registered by StubServer's constructor.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderRoutes {

    private final StubServer server;

    private OrderRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        OrderRoutes r = new OrderRoutes(server);
        server.routes.put("GET /api/orders", r::orders);
        server.routes.put("GET /api/v3/get_orders", r::orders);
        server.routes.put("GET /api/orders/reorder", r::order);
        server.routes.put("GET /api/v2/getOrdersById", r::order);
    }

    /** The orders of each customer of the app id, or null when the store has no order file. */
    private Map<String, Object> customers(String appId) throws IOException {
        if (!appId.matches("[A-Za-z0-9_.-]+")) return null;
        try {
            return StubServer.Json.obj(StubServer.Json.obj(server.readData("orders-" + appId + ".json")).get("customers"));
        } catch (NoSuchFileException e) {
            return null;
        }
    }

    private StubServer.Reply orders(StubServer.Request req) throws IOException {
        Map<String, Object> customers = customers(req.q("appid"));
        if (customers == null) return StubServer.unknownStore(req.q("appid"));
        String id = req.q("customer_id");
        if (!id.matches("\\d+")) return StubServer.failure(400, "a numeric customer_id is required", null);
        List<Object> out = new ArrayList<>();
        Object list = customers.get(id);
        if (list != null) {
            for (Object o : StubServer.Json.list(list)) {
                Map<String, Object> order = new LinkedHashMap<>(StubServer.Json.obj(o));
                order.remove("line_items");
                out.add(order);
            }
        }
        Map<String, Object> json = StubServer.success();
        json.put("orders", out);
        return new StubServer.Reply(200, json);
    }

    private StubServer.Reply order(StubServer.Request req) throws IOException {
        Map<String, Object> customers = customers(req.q("appid"));
        if (customers == null) return StubServer.unknownStore(req.q("appid"));
        String id = req.q("order_id");
        id = id.substring(id.lastIndexOf('/') + 1);
        for (Object list : customers.values()) {
            for (Object o : StubServer.Json.list(list)) {
                if (id.equals(String.valueOf(StubServer.Json.obj(o).get("order_id")))) {
                    Map<String, Object> json = StubServer.success();
                    json.put("order", o);
                    return new StubServer.Reply(200, json);
                }
            }
        }
        return StubServer.failure(404, "no order " + id, null);
    }
}
