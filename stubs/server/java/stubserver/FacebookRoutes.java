/*
 * Stands in for Facebook's Graph API (https://graph.facebook.com), the sign-in service behind Facebook login, which
 * cannot be reached here; registered by StubServer's constructor, served under <robin.api.url>/graph:
 *  - GET /graph/v16.0/me?access_token=T&fields=a,b,.. -> the requested fields (id, name, first_name, last_name, email,
 *    picture) of the Facebook account the access token was issued to (the Facebook app on the device hands the token
 *    to the login screen through the SDK's LoginManager); an unknown token gets 400 with Graph's OAuthException 190.
 * The accounts and their tokens are in stubs/server/data/facebook.json. v16.0 is the Graph version facebook-core 16.3.0
 * calls. Facebook's SDK builds https://graph.facebook.com addresses itself: the tests send them here.
 */
package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class FacebookRoutes {

    private final StubServer server;

    private FacebookRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        server.routes.put("GET /graph/v16.0/me", new FacebookRoutes(server)::me);
    }

    private StubServer.Reply me(StubServer.Request req) throws IOException {
        for (Object a : StubServer.Json.list(StubServer.Json.obj(server.readData("facebook.json")).get("accounts"))) {
            Map<String, Object> account = StubServer.Json.obj(a);
            if (!String.valueOf(account.get("access_token")).equals(req.q("access_token"))) continue;
            Map<String, Object> me = new LinkedHashMap<>();
            for (String field : String.valueOf(req.query().getOrDefault("fields", "id,name")).split(",")) {
                String name = field.replaceAll("\\..*", "").trim();
                if (name.equals("name")) me.put(name, account.get("first_name") + " " + account.get("last_name"));
                else if (name.equals("picture")) me.put(name, Map.of("data", Map.of("is_silhouette", true, "url", "")));
                else if (account.containsKey(name) && !name.equals("access_token")) me.put(name, account.get(name));
            }
            return new StubServer.Reply(200, me);
        }
        return new StubServer.Reply(400, Map.of("error", Map.of("message", "Invalid OAuth access token - Cannot parse access token",
                "type", "OAuthException", "code", 190)));
    }
}
