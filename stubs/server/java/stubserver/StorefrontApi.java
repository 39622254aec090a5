/*
 * Stands in for Shopify's Storefront GraphQL API (https://<shop>/api/<version>/graphql.json), which the app reaches
 * through the Mobile Buy SDK stand-in (stubs/java/com/shopify/buy3: POST {"query": ..} to <robin.api.url>/storefront/graphql
 * with header X-Shopify-Storefront-Access-Token), plus the web checkout page the checkout's webUrl points at.
 *
 * The access token picks the shop: the data file stubs/server/data/storefront-<appid>.json whose "accessToken" it is
 * (a wrong or missing token gets Shopify's 401). Each shop is seeded once per server instance from its file (products
 * and variants, discount codes, gift cards, shipping rates, taxes, seed customers, multipass secret) and keeps its own
 * state in memory: customers, access tokens, addresses, checkouts, orders, stock, gift card balances. Documents are
 * executed for real (StorefrontGraphQL) against that state (StorefrontShop), answering only the selected fields.
 *
 *   POST /storefront/graphql   query { customer(customerAccessToken), node(id) (... on Checkout) }; mutation { customerCreate,
 *                              customerAccessTokenCreate/CreateWithMultipass/Renew, customerRecover, customerUpdate,
 *                              customerAddressCreate/Update/Delete, checkoutCreate, checkoutLineItemsReplace,
 *                              checkoutAttributesUpdateV2, checkoutEmailUpdateV2, checkoutShippingAddressUpdateV2,
 *                              checkoutShippingLineUpdate, checkoutDiscountCodeApplyV2/Remove, checkoutGiftCardsAppend,
 *                              checkoutGiftCardRemoveV2 }: what the Mobile Buy SDK stand-in can send
 *   GET  /checkouts/<token>    the web checkout (webUrl): lines, totals and a form; POSTing it completes the checkout
 *                              (stock and gift card balances taken, order created; then 303 to .../thank_you)
 * A customer deleted through the REST replacement's DELETE /api/customer (AccountRoutes) leaves its shop here too.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubserver.StorefrontGraphQL.FieldError;
import stubserver.StorefrontGraphQL.Resolver;
import stubserver.StubServer.Json;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class StorefrontApi {
    static final String TOKEN_HEADER = "X-Shopify-Storefront-Access-Token";
    private static final String INVALID_TOKEN =
            "[API] Invalid API key or access token (unrecognized login or wrong password)";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> COUNTRY_CODES = new HashMap<>();

    static {
        for (String code : Locale.getISOCountries()) {
            COUNTRY_CODES.put(code.toLowerCase(Locale.ROOT), code);
            COUNTRY_CODES.put(new Locale("", code).getDisplayCountry(Locale.ENGLISH).toLowerCase(Locale.ROOT), code);
        }
    }

    private final Path dataDir;
    private final Map<String, StorefrontShop> shopsByFile = new HashMap<>();

    StorefrontApi(Path dataDir) {
        this.dataDir = dataDir;
    }

    void register(HttpServer http) {
        http.createContext("/storefront/graphql", exchange -> answer(exchange, this::graphql));
        http.createContext("/checkouts/", exchange -> answer(exchange, this::checkoutPage));
    }

    private record Reply(int status, String contentType, String body, String location) {
        static Reply json(int status, Object json) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(json), null);
        }
    }

    private interface Handler {
        Reply handle(HttpExchange exchange, String body) throws IOException;
    }

    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        Reply reply;
        try {
            reply = handler.handle(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply = Reply.json(500, Map.of("errors", List.of(Map.of("message", "Internal error: " + e))));
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        if (reply.location() != null) exchange.getResponseHeaders().set("Location", reply.location());
        exchange.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort());
    }

    /** The shop whose data file has this access token (files are looked up per request, each seeded once). */
    private synchronized StorefrontShop shop(String accessToken) throws IOException {
        if (accessToken == null || accessToken.isBlank()) return null;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "storefront-*.json")) {
            for (Path file : files) {
                StorefrontShop shop = shopsByFile.get(file.getFileName().toString());
                if (shop == null) {
                    shop = new StorefrontShop(Json.obj(Json.parse(Files.readString(file, StandardCharsets.UTF_8))));
                    shopsByFile.put(file.getFileName().toString(), shop);
                }
                if (accessToken.trim().equals(shop.accessToken)) return shop;
            }
        }
        return null;
    }

    /** Deletes the customer of this numeric id from the shop with this access token (as the store's Admin API does). */
    void deleteCustomer(String accessToken, String id) throws IOException {
        StorefrontShop shop = shop(accessToken);
        if (shop == null) return;
        synchronized (shop) {
            shop.deleteCustomer(gid("Customer", id));
        }
    }

    // ---------------------------------------------------------------- POST /storefront/graphql

    private Reply graphql(HttpExchange exchange, String body) throws IOException {
        StorefrontShop shop = shop(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        if (shop == null) return Reply.json(401, Map.of("errors", INVALID_TOKEN));
        if (!exchange.getRequestMethod().equalsIgnoreCase("POST")) {
            return Reply.json(405, Map.of("errors", List.of(Map.of("message", "Use POST"))));
        }
        Object query;
        try {
            query = Json.obj(Json.parse(body)).get("query");
        } catch (RuntimeException e) {
            return Reply.json(400, Map.of("errors", List.of(Map.of("message", "Body is not JSON: " + e.getMessage()))));
        }
        if (!(query instanceof String) || query.toString().isBlank()) {
            return Reply.json(200, Map.of("errors", List.of(Map.of("message", "No query string was present"))));
        }
        String baseUrl = baseUrl(exchange);
        synchronized (shop) {
            return Reply.json(200, StorefrontGraphQL.run((String) query, operation -> {
                Object country = Json.obj(operation.directives().get("inContext")).get("country");
                shop.context(baseUrl, country == null ? null : country.toString());
                return operation.type().equals("mutation") ? shop.mutationRoot() : shop.queryRoot();
            }));
        }
    }

    // ---------------------------------------------------------------- the web checkout

    private Reply checkoutPage(HttpExchange exchange, String body) {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String token = parts.length > 2 ? parts[2] : "";
        StorefrontShop shop;
        synchronized (this) {
            shop = shopsByFile.values().stream().filter(s -> s.checkouts.containsKey(token)).findFirst().orElse(null);
        }
        if (shop == null) return html(404, page("Checkout not found", "<p>This checkout does not exist.</p>"));
        synchronized (shop) {
            shop.context(baseUrl(exchange), null);
            StorefrontShop.Checkout c = shop.checkouts.get(token);
            if (exchange.getRequestMethod().equalsIgnoreCase("POST") && c.order == null) {
                Map<String, String> form = new LinkedHashMap<>();
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                String problem = shop.complete(c, form);
                if (problem != null) return html(422, page("Checkout", "<p><b>" + esc(problem) + "</b></p>" + checkoutHtml(shop, c)));
                return new Reply(303, "text/html; charset=utf-8", "", shop.baseUrl + "/checkouts/" + token + "/thank_you");
            }
            if (c.order == null) return html(200, page("Checkout", checkoutHtml(shop, c)));
            return html(200, page("Thank you", "<p>Order #" + c.order.number() + " is confirmed.</p>" + checkoutHtml(shop, c)));
        }
    }

    private static Reply html(int status, String html) {
        return new Reply(status, "text/html; charset=utf-8", html, null);
    }

    /** The checkout's lines and totals; while open, a form for the email and shipping address and to pay. */
    private static String checkoutHtml(StorefrontShop shop, StorefrontShop.Checkout c) {
        StorefrontShop.Totals t = c.order != null ? c.order.totals() : shop.totals(c);
        StringBuilder html = new StringBuilder("<table>");
        for (StorefrontShop.Line line : c.lines) {
            row(html, line.quantity() + " x " + StubServer.Json.obj(line.variant().get("_product")).get("title") + " - " + line.variant().get("title"), line.total());
        }
        row(html, "Subtotal", t.subtotal());
        row(html, "Shipping", t.shipping().subtract(t.shippingDiscount()));
        row(html, "Taxes", t.tax());
        row(html, "Total (" + shop.currency + ")", t.total());
        row(html, "Payment due", t.paymentDue());
        html.append("</table>");
        if (c.order != null) return html.toString();
        Map<String, Object> address = c.shippingAddress != null ? c.shippingAddress : Map.of();
        html.append("<form method=post>");
        for (String f : new String[] {"email", "firstName", "lastName", "address1", "city", "province", "zip", "country"}) {
            Object value = f.equals("email") ? c.email : address.get(f);
            html.append("<p><label>").append(f).append(" <input name=").append(f).append(" value=\"")
                    .append(esc(value == null ? "" : value.toString())).append("\"></label></p>");
        }
        return html.append("<button type=submit>Pay now</button></form>").toString();
    }

    private static void row(StringBuilder html, String label, BigDecimal amount) {
        html.append("<tr><td>").append(esc(label)).append("</td><td>").append(amount.setScale(2, RoundingMode.HALF_UP).toPlainString()).append("</td></tr>");
    }

    private static String page(String title, String content) {
        return "<!doctype html><html><head><meta name=viewport content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + content + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers shared with StorefrontShop

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Country code of a country name or code, null if unknown. */
    static String countryCode(Object country) {
        return country == null ? null : COUNTRY_CODES.get(country.toString().trim().toLowerCase(Locale.ROOT));
    }

    static String countryName(String code) {
        return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }

    /** "gid://shopify/<Type>/<id>" from a global id, plain or base64 encoded as older API versions sent them. */
    static String[] parseGid(Object raw) {
        if (raw == null) return new String[] {"", ""};
        String id = raw.toString().trim();
        if (!id.startsWith("gid://")) {
            try {
                String decoded = new String(Base64.getMimeDecoder().decode(id), StandardCharsets.UTF_8);
                if (!decoded.startsWith("gid://")) return new String[] {"", id};
                id = decoded;
            } catch (IllegalArgumentException e) {
                return new String[] {"", id};
            }
        }
        int q = id.indexOf('?');
        if (q >= 0) id = id.substring(0, q);
        String[] parts = id.split("/");
        return parts.length >= 5 && id.startsWith("gid://shopify/") ? new String[] {parts[3], parts[4]} : new String[] {"", id};
    }

    static String gid(String type, Object id) {
        return "gid://shopify/" + type + "/" + id;
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static String in(long days) {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(days, ChronoUnit.DAYS).toString();
    }

    static BigDecimal decimal(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP);
    }

    /** A GraphQL object: its type name and fields (values or Resolvers) in pairs. */
    static Map<String, Object> object(String type, Object... fields) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("__typename", type);
        for (int k = 0; k < fields.length; k += 2) o.put((String) fields[k], fields[k + 1]);
        return o;
    }

    /** A Relay connection over nodes, paged by first/after/last/before (cursors are base64 positions), reverse. */
    static Resolver connection(String nodeType, Function<Map<String, Object>, List<?>> nodes) {
        return args -> {
            List<Object> items = new ArrayList<>(nodes.apply(args));
            if (Boolean.TRUE.equals(args.get("reverse"))) java.util.Collections.reverse(items);
            if (args.get("first") == null && args.get("last") == null) throw new FieldError("you must provide one of first or last");
            int from = 0, to = items.size();
            if (args.get("after") != null) from = Math.min(to, cursorIndex(args.get("after")) + 1);
            if (args.get("before") != null) to = Math.max(from, Math.min(to, cursorIndex(args.get("before"))));
            if (args.get("first") instanceof Number n) to = Math.min(to, from + Math.max(0, n.intValue()));
            if (args.get("last") instanceof Number n) from = Math.max(from, to - Math.max(0, n.intValue()));
            List<Object> edges = new ArrayList<>();
            for (int k = from; k < to; k++) edges.add(object(nodeType + "Edge", "cursor", cursor(k), "node", items.get(k)));
            return object(nodeType + "Connection", "edges", edges, "nodes", new ArrayList<>(items.subList(from, to)),
                    "pageInfo", object("PageInfo", "hasNextPage", to < items.size(), "hasPreviousPage", from > 0,
                            "startCursor", from < to ? cursor(from) : null, "endCursor", from < to ? cursor(to - 1) : null));
        };
    }

    private static String cursor(int index) {
        return Base64.getEncoder().encodeToString(("cursor:" + index).getBytes(StandardCharsets.UTF_8));
    }

    private static int cursorIndex(Object cursor) {
        try {
            String text = new String(Base64.getDecoder().decode(cursor.toString()), StandardCharsets.UTF_8);
            return Integer.parseInt(text.substring("cursor:".length()));
        } catch (RuntimeException e) {
            throw new FieldError("Invalid cursor: " + cursor);
        }
    }
}
