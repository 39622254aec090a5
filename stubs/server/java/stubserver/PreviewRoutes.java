/*
 * Part of the store REST API stand-in (stubs/server): the store directory the preview (agency) app looks client
 * stores up in (PreviewApi / ClientApi): GET /api/apps/by_id and GET /api/apps/search, answered from
 * stubs/server/data/clients.json ({"apps": [client, ..]} in the shape of AppClient).
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PreviewRoutes {
    private final StubServer server;

    private PreviewRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        PreviewRoutes routes = new PreviewRoutes(server);
        server.routes.put("GET /api/apps/by_id", routes::byId);
        server.routes.put("GET /api/apps/search", routes::search);
    }

    private List<Object> clients() throws IOException {
        return StubServer.Json.list(StubServer.Json.obj(server.readData("clients.json")).get("apps"));
    }

    /** GET /api/apps/by_id?appid=X -> {"status":"success","apps":[the client X]} (no apps when there is none). */
    private StubServer.Reply byId(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (appId.isEmpty()) return StubServer.failure(400, "appid is required", null);
        List<Object> found = new ArrayList<>();
        for (Object o : clients()) {
            if (appId.equalsIgnoreCase(String.valueOf(StubServer.Json.obj(o).get("appid")))) found.add(o);
        }
        return answer(found);
    }

    /** GET /api/apps/search?query=Q -> the clients whose name or app id contains Q (any case). */
    private StubServer.Reply search(StubServer.Request request) throws IOException {
        String query = request.q("query").toLowerCase(Locale.ROOT);
        if (query.isEmpty()) return StubServer.failure(400, "query is required", null);
        List<Object> found = new ArrayList<>();
        for (Object o : clients()) {
            Map<String, Object> client = StubServer.Json.obj(o);
            String text = (client.get("name") + " " + client.get("appid")).toLowerCase(Locale.ROOT);
            if (text.contains(query)) found.add(o);
        }
        return answer(found);
    }

    private static StubServer.Reply answer(List<Object> apps) {
        Map<String, Object> reply = StubServer.success();
        reply.put("apps", apps);
        return new StubServer.Reply(200, reply);
    }
}
