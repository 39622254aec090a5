/*
 * Part of the store REST API stand-in (stubs/server): stores that differ from a real store file in a few settings
 * (maintenance, launching soon, forced update, age popup, SDK restriction, password lock, onboarding ...), so that
 * each start gate of the app can be reached by its own app id. stubs/server/data/store-variants.json maps an app id
 * to {"_base": <app id of a store file>, <keys to change>}; objects are merged key by key, anything else replaces the
 * base value, and "appid" becomes the variant's own id.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class StoreVariants {
    interface Loader {
        Map<String, Object> load(String appId) throws IOException;
    }

    private StoreVariants() {}

    /** The store of a variant app id, or null when store-variants.json does not list it. */
    static Map<String, Object> load(Path dataDir, String appId, Loader stores) throws IOException {
        Path file = dataDir.resolve("store-variants.json");
        if (!Files.isRegularFile(file)) return null;
        Object variant = StubServer.Json.obj(StubServer.Json.parse(Files.readString(file))).get(appId);
        if (!(variant instanceof Map<?, ?>)) return null;
        Map<String, Object> changes = StubServer.Json.obj(variant);
        Map<String, Object> store = stores.load(String.valueOf(changes.remove("_base")));
        if (store == null) return null;
        merge(store, changes);
        store.put("appid", appId);
        return store;
    }

    private static void merge(Map<String, Object> into, Map<String, Object> changes) {
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            Object old = into.get(e.getKey());
            if (old instanceof Map<?, ?> && e.getValue() instanceof Map<?, ?>) {
                merge(StubServer.Json.obj(old), StubServer.Json.obj(e.getValue()));
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }
}
