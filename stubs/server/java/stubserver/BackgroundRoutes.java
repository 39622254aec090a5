/*
 * Stands in for the backends the app reports to in the background, which cannot be reached here:
 *  - the in-house push server (FcmPushManager, SplashViewModel.pushClickEvent): POST <inHouseRegisterBaseUrl>/devices/register
 *    and POST <inHouseEventsBaseUrl>/events; without base urls in the store config ("addonconfig.inHousePush") the app
 *    posts to /devices/register and /events of the base-URL setting. A registration ({"id", "token", "appId", ...}) is
 *    kept under its app id and device id (a later one of the same device replaces it); an event ({"type", "value",
 *    "appId", "deviceId", "source"}) is kept with its registered device, and one of a device not registered gets a 404;
 *  - the events API (engineering metrics, checkout events, Klaviyo/WebEngage/telemetry without an url of their own):
 *    POST /api/v1/events (answered by StubServer.event, recorded here);
 *  - Zenravan tracking (tracking/ZenravanTracker): POST /api/zenravan?event_type=..&appid=..;
 *  - Leaflet price testing (app/device2/DeviceRegistrar): POST /api/v4/priceTesting?appId=.. registers the device
 *    ({"device_id", "session_token"}), PUT /api/v4/priceTesting/<device_id>?appId=.. renews its session token.
 * Every request these routes answer is kept (method, path, query, body, headers) so tests can ask what the server received.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackgroundRoutes {

    /** One request received: its method, path (without the query), query parameters, body and headers (names in lower case). */
    public record Received(String method, String path, Map<String, String> query, String body, Map<String, String> headers) {}

    private static final List<Received> RECEIVED = new ArrayList<>();
    /** Device id per fingerprint of the devices registered for price testing. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    /** The in-house push registrations by "appId/deviceId", each with the "events" received for it since. */
    private static final Map<String, Map<String, Object>> PUSH_DEVICES = new ConcurrentHashMap<>();

    private BackgroundRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        BackgroundRoutes r = new BackgroundRoutes();
        StubServer.Route events = routes.get("POST /api/v1/events");
        routes.put("POST /api/v1/events", recorded(events));
        routes.put("POST /devices/register", recorded(r::registerPushDevice));
        routes.put("POST /events", recorded(r::pushEvent));
        routes.put("POST /api/zenravan", recorded(r::zenravan));
        routes.put("POST /api/v4/priceTesting", recorded(r::registerDevice));
        routes.put("PUT /api/v4/priceTesting/*", recorded(r::renewSession));
    }

    /** The requests received so far on this path (e.g. "/api/v1/events"), oldest first. */
    public static List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        synchronized (RECEIVED) {
            for (Received r : RECEIVED) if (r.path().equals(path)) out.add(r);
        }
        return out;
    }

    /** The in-house push registration of device [deviceId] of app [appId] with the events received for it, or null. */
    public static Map<String, Object> pushDevice(String appId, String deviceId) {
        return PUSH_DEVICES.get(appId + "/" + deviceId);
    }

    private static StubServer.Route recorded(StubServer.Route route) {
        return request -> {
            synchronized (RECEIVED) {
                RECEIVED.add(new Received(request.method(), request.path(), request.query(), request.body(), request.headers()));
            }
            return route.handle(request);
        };
    }

    /** {"success": true, "data": {"did", "sid"}}: the device id (kept from the body's "did", else new) and a new session id. */
    private StubServer.Reply zenravan(StubServer.Request request) {
        Map<String, Object> body = StubServer.Json.obj(StubServer.Json.parse(request.body().isEmpty() ? "{}" : request.body()));
        Object did = body.get("did");
        Map<String, Object> data = new java.util.LinkedHashMap<>();
        data.put("did", did != null ? did : UUID.randomUUID().toString());
        data.put("sid", UUID.randomUUID().toString());
        Map<String, Object> reply = new java.util.LinkedHashMap<>();
        reply.put("success", true);
        reply.put("event_type", request.q("event_type"));
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }

    /** Registers the device by its "fingerprint": the same fingerprint keeps its device id; a new session token each time. */
    private StubServer.Reply registerDevice(StubServer.Request request) {
        if (request.q("appId").isEmpty()) return StubServer.failure(400, "appId is required", null);
        Map<String, Object> body = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        String fingerprint = String.valueOf(body.get("fingerprint"));
        String deviceId = devices.computeIfAbsent(fingerprint, f -> "dev-" + UUID.randomUUID());
        Map<String, Object> reply = new java.util.LinkedHashMap<>();
        reply.put("device_id", deviceId);
        reply.put("session_token", UUID.randomUUID().toString());
        return new StubServer.Reply(200, reply);
    }

    /** Renews the session token of a registered device; an unknown device id gets a 404 without a token. */
    private StubServer.Reply renewSession(StubServer.Request request) {
        String deviceId = request.path().substring(request.path().lastIndexOf('/') + 1);
        if (!devices.containsValue(deviceId)) return StubServer.failure(404, "no such device: " + deviceId, null);
        Map<String, Object> reply = new java.util.LinkedHashMap<>();
        reply.put("device_id", deviceId);
        reply.put("session_token", UUID.randomUUID().toString());
        return new StubServer.Reply(200, reply);
    }

    /** Keeps the device's registration (its id, token and app id are required) and answers it. */
    private StubServer.Reply registerPushDevice(StubServer.Request request) {
        Map<String, Object> device = new java.util.LinkedHashMap<>(StubServer.Json.obj(StubServer.Json.parse(request.body())));
        for (String key : List.of("id", "token", "appId")) {
            if (device.get(key) == null || String.valueOf(device.get(key)).isEmpty()) return StubServer.failure(400, key + " is required", null);
        }
        device.put("events", java.util.Collections.synchronizedList(new ArrayList<>()));
        PUSH_DEVICES.put(device.get("appId") + "/" + device.get("id"), device);
        Map<String, Object> reply = StubServer.success();
        reply.put("data", device);
        return new StubServer.Reply(200, reply);
    }

    /** Keeps the event with its registered device; a device not registered gets a 404. */
    @SuppressWarnings("unchecked")
    private StubServer.Reply pushEvent(StubServer.Request request) {
        Map<String, Object> event = StubServer.Json.obj(StubServer.Json.parse(request.body()));
        Map<String, Object> device = pushDevice(String.valueOf(event.get("appId")), String.valueOf(event.get("deviceId")));
        if (device == null) return StubServer.failure(404, "no such device: " + event.get("deviceId"), null);
        ((List<Object>) device.get("events")).add(event);
        Map<String, Object> reply = StubServer.success();
        reply.put("event", event.get("type"));
        return new StubServer.Reply(200, reply);
    }
}
