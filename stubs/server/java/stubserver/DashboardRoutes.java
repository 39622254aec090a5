/*
 * Stands in for the merchant analytics of the store's OWN REST API (<robin.api.url>/api), which cannot be reached
 * here; the preview app's dashboard (AppAnalyticsApi) reads it. Data in data/analytics-<appid>.json (a store
 * variant uses its base store's file):
 * - GET /api/analytics/app?appid=X -> {"status":"success","data":{"events":[{"name","value"}],
 *   "products":[{"title","items":[{"key","label","docCount","labelDocCount"}]}]}}: the event totals, and each product
 *   report's rows, most counted first, keyed by product id and labelled with the product's title in the store file.
 *   A store without analytics gets empty lists; an unknown app id the unknown-store failure.
 * - GET /api/analytics/push?appid=X&page=N -> {"status":"success","data":{"notifications":[{"title","body","campaign",
 *   "sent_at","devices","opens","ctr"}],"page","pages"}}: the file's push notifications, newest first, PUSH_PAGE_SIZE a
 *   page, each with its click-through rate (opens of devices, "12.5%"); a page that is not a number from 1 a failure.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DashboardRoutes {

    private final StubServer server;

    DashboardRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("GET /api/analytics/app", this::appAnalytics);
        routes.put("GET /api/analytics/push", this::pushAnalytics);
    }

    static final int PUSH_PAGE_SIZE = 10;

    /** The analytics file of [appId], or of the store it is a variant of; null if none. */
    private Map<String, Object> analytics(String appId) throws IOException {
        String id = appId;
        for (int i = 0; i < 3 && id != null; i++) {
            if (Files.isRegularFile(server.dataDir().resolve("analytics-" + id + ".json"))) {
                return StubServer.Json.obj(server.readData("analytics-" + id + ".json"));
            }
            Object variant = StubServer.Json.obj(server.readData("store-variants.json")).get(id);
            id = variant instanceof Map<?, ?> v ? (String) v.get("_base") : null;
        }
        return null;
    }

    private StubServer.Reply appAnalytics(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        Map<String, Object> file = analytics(appId);
        Map<String, String> titles = new LinkedHashMap<>();
        for (Object p : StubServer.Json.list(store.get("products"))) {
            Map<String, Object> product = StubServer.Json.obj(p);
            titles.put(String.valueOf(product.get("id")), String.valueOf(product.get("title")));
        }
        List<Object> events = new ArrayList<>();
        List<Object> reports = new ArrayList<>();
        if (file != null) {
            for (Object e : StubServer.Json.list(file.get("events"))) {
                Map<String, Object> event = StubServer.Json.obj(e);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", event.get("name"));
                row.put("value", String.valueOf(((Number) event.get("count")).longValue()));
                events.add(row);
            }
            for (Object r : StubServer.Json.list(file.get("products"))) {
                Map<String, Object> report = StubServer.Json.obj(r);
                List<Map.Entry<String, Object>> counts = new ArrayList<>(StubServer.Json.obj(report.get("counts")).entrySet());
                counts.sort((a, b) -> Long.compare(((Number) b.getValue()).longValue(), ((Number) a.getValue()).longValue()));
                List<Object> items = new ArrayList<>();
                for (Map.Entry<String, Object> c : counts) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    int count = ((Number) c.getValue()).intValue();
                    item.put("key", c.getKey());
                    item.put("label", titles.getOrDefault(c.getKey(), ""));
                    item.put("docCount", count);
                    item.put("labelDocCount", count);
                    items.add(item);
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("title", report.get("title"));
                out.put("items", items);
                reports.add(out);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("events", events);
        data.put("products", reports);
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply pushAnalytics(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        Map<String, Object> file = analytics(appId);
        List<Map<String, Object>> pushes = new ArrayList<>();
        if (file != null) for (Object p : StubServer.Json.list(file.get("push"))) pushes.add(StubServer.Json.obj(p));
        pushes.sort((a, b) -> String.valueOf(b.get("sent_at")).compareTo(String.valueOf(a.get("sent_at"))));
        int start = StubServer.pageStart(request, pushes, PUSH_PAGE_SIZE);
        if (start < 0) return StubServer.failure(400, "page must be a number from 1", null);
        List<Object> notifications = new ArrayList<>();
        for (Map<String, Object> push : pushes.subList(start, Math.min(start + PUSH_PAGE_SIZE, pushes.size()))) {
            long devices = ((Number) push.get("devices")).longValue();
            long opens = ((Number) push.get("opens")).longValue();
            Map<String, Object> row = new LinkedHashMap<>(push);
            row.put("ctr", String.format(java.util.Locale.ROOT, "%.1f%%", devices == 0 ? 0.0 : opens * 100.0 / devices));
            notifications.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notifications", notifications);
        data.put("page", start / PUSH_PAGE_SIZE + 1);
        data.put("pages", (pushes.size() + PUSH_PAGE_SIZE - 1) / PUSH_PAGE_SIZE);
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }
}
