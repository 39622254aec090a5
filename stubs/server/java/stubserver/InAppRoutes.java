/*
 * Part of the store REST API stand-in (stubs/server): the push tool of the preview (agency) app (ClientApi through
 * StoreViewModel.sendInAppPush and registerPushNotification):
 *  - GET /api/push/inapp_settings?appid=X -> whether app X may send push notifications from inside the app, from
 *    stubs/server/data/inapp-push.json ({"apps": {appid: {"enabled": bool, ...}}}): {"status":"success","data":{..}}
 *    or a failure with the reason;
 *  - POST /api/push/send (a PushNotification: title, msg, isAndroid, isIos, name, type, value, appid) -> the push is
 *    checked (a client store of clients.json, a title and message, at least one platform) and kept as sent.
 * Registered by StubServer's constructor; the pushes sent since the start can be asked for with sent().
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InAppRoutes {

    private static final List<Map<String, Object>> SENT = new ArrayList<>();
    private final StubServer server;

    private InAppRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        InAppRoutes r = new InAppRoutes(server);
        server.routes.put("GET /api/push/inapp_settings", r::settings);
        server.routes.put("POST /api/push/send", r::send);
    }

    /** The push notifications sent since the server started, oldest first. */
    public static synchronized List<Map<String, Object>> sent() {
        return new ArrayList<>(SENT);
    }

    private StubServer.Reply settings(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (appId.isEmpty()) return StubServer.failure(400, "appid is required", null);
        Map<String, Object> apps = StubServer.Json.obj(StubServer.Json.obj(server.readData("inapp-push.json")).get("apps"));
        Map<String, Object> app = StubServer.Json.obj(apps.get(appId));
        if (!Boolean.TRUE.equals(app.get("enabled"))) {
            return StubServer.failure(200, "Push notifications cannot be sent from app '" + appId + "'", null);
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("data", app);
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply send(StubServer.Request request) throws IOException {
        Map<String, Object> push = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        String appId = String.valueOf(push.getOrDefault("appid", ""));
        boolean known = false;
        for (Object o : StubServer.Json.list(StubServer.Json.obj(server.readData("clients.json")).get("apps"))) {
            known |= appId.equals(StubServer.Json.obj(o).get("appid"));
        }
        if (!known) return StubServer.failure(200, "no client app '" + appId + "'", null);
        if (blank(push.get("title")) || blank(push.get("msg"))) return StubServer.failure(400, "title and msg are required", null);
        if (!Boolean.TRUE.equals(push.get("isAndroid")) && !Boolean.TRUE.equals(push.get("isIos"))) {
            return StubServer.failure(400, "no platform chosen", null);
        }
        synchronized (InAppRoutes.class) {
            SENT.add(push);
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("message", "Push notification sent");
        return new StubServer.Reply(200, reply);
    }

    private static boolean blank(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty();
    }
}
