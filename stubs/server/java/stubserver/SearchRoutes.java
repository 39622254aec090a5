/*
 * Stands in for the saved-search part of the store's OWN REST API (not reachable here): POST /api/v4/addkeywords,
 * where a signed-in customer subscribes to new products for a search keyword (the "notify me" of search results
 * and the bell of a recent search). The subscriptions are kept in memory, per app id, while the server runs.
 */
package stubserver;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class SearchRoutes {
    private final StubServer server;
    /** Subscriptions per app id: {email, keyword}, one per email and keyword (case ignored). */
    private final Map<String, List<Map<String, Object>>> keywords = new ConcurrentHashMap<>();

    SearchRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("POST /api/v4/addkeywords", this::addKeyword);
    }

    /**
     * POST /api/v4/addkeywords?appid=X&type=subscribe with {"keyword":K,"email":E} -> {"status":"success","message":..};
     * a second subscription of the same email to the same keyword is kept once.
     */
    private StubServer.Reply addKeyword(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (appId.isEmpty()) return StubServer.failure(400, "appid is required", null);
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        if (!"subscribe".equals(request.q("type"))) return StubServer.failure(400, "unknown type: " + request.q("type"), null);
        Map<String, Object> body;
        try {
            body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        } catch (RuntimeException e) {
            return StubServer.failure(400, "the body must be a JSON object {keyword, email}", null);
        }
        String keyword = String.valueOf(body.getOrDefault("keyword", "")).trim();
        String email = String.valueOf(body.getOrDefault("email", "")).trim();
        if (keyword.isEmpty() || keyword.equals("null")) return StubServer.failure(400, "keyword is required", null);
        if (!email.contains("@")) return StubServer.failure(400, "a customer email is required", null);
        List<Map<String, Object>> saved = keywords.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>());
        synchronized (saved) {
            boolean known = saved.stream().anyMatch(s -> email.equalsIgnoreCase((String) s.get("email"))
                    && keyword.toLowerCase(Locale.ROOT).equals(String.valueOf(s.get("keyword")).toLowerCase(Locale.ROOT)));
            if (!known) saved.add(Map.of("email", email, "keyword", keyword));
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("message", "You will be notified of new products for \"" + keyword + "\"");
        return new StubServer.Reply(200, reply);
    }
}
