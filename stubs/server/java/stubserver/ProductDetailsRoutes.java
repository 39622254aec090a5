/*
 * Part of the store REST API stand-in (see StubServer): the product page's product, GET /api/v2/product, which the
 * app's parser/StoreApi.fetchProductDetail (ProductTask) reads with StoreHelper.parseProduct -> ProductJsonParser.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class ProductDetailsRoutes {
    private final StubServer server;

    ProductDetailsRoutes(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("GET /api/v2/product", this::product);
    }

    /**
     * GET /api/v2/product?appid=X&productid=P | handle=H [&collectionid=C&language_code=..&customerTags=..]
     * -> {"status":"success","product":<Shopify product JSON with its options, variants and images>}: the product of
     * the store file's "products" with id P or handle H, plus the keys its "product_extras" in pdp-extras-X.json give it
     * (see PdpExtrasRoutes); an unknown product gets the failure answer.
     */
    private StubServer.Reply product(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (appId.isEmpty()) return StubServer.failure(400, "appid is required", null);
        Map<String, Object> store = server.loadStore(appId);
        if (store == null) return StubServer.unknownStore(appId);
        String id = request.q("productid");
        String handle = request.q("handle");
        if (id.isEmpty() && handle.isEmpty()) return StubServer.failure(400, "productid or handle is required", null);
        for (Object o : StubServer.Json.list(store.getOrDefault("products", new ArrayList<>()))) {
            Map<String, Object> product = StubServer.Json.obj(o);
            boolean match = id.isEmpty() ? handle.equals(String.valueOf(product.get("handle")))
                    : id.equals(String.valueOf(product.get("id")));
            if (match) {
                Map<String, Object> copy = new LinkedHashMap<>(product);
                copy.remove("collections");
                copy.remove("best_selling_rank");
                Object extras = StubServer.Json.obj(PdpExtrasRoutes.extras(server, appId).get("product_extras")).get(String.valueOf(copy.get("id")));
                copy.putAll(StubServer.Json.obj(extras)); // the keys pdp-extras gives the product (images with videos, ...)
                Map<String, Object> reply = StubServer.success();
                reply.put("product", copy);
                return new StubServer.Reply(200, reply);
            }
        }
        return StubServer.failure(200, "no product " + (id.isEmpty() ? handle : id), "product_not_found_message");
    }
}
