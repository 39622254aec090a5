/*
 * Stands in for the customer-account part of the store's OWN REST API (<robin.api.url>/api), which cannot be reached
 * here; registered by StubServer's constructor, data in stubs/server/data/account-<appid>.json:
 *  (a store variant of stubs/server/data/store-variants.json uses its base store's account and reels files)
 *  - GET /api/countries?appid=X -> {"status":"success","countries":[{name, code, provinces:[{name, code}]}]}
 *    (the address form's countries and states: AddAddressApi, LoginApi.getCountryListAsync);
 *  - GET /api/v1/get_store_credits?appid=X&customer_id=C -> {"status":"success","current_points","earned_points",
 *    "spent_points","credit_history":[{code, amounts, credits, created_at, comment}]}: the customer's store-credit
 *    ledger (credits in cents), started on first sight from the file's "signup_credits" and kept in memory;
 *  - DELETE /api/customer?appid=X&customer_id=C -> {"status":"success","message"}: the customer's account is deleted
 *    (remembered while the server runs: a deleted customer has no credits and cannot be deleted again, 404) and the
 *    shop's Storefront customer of that id is deleted with its access tokens (it can no longer sign in);
 *  - GET /api/customer/qr_code?email=E -> {"status":"success","data":{"email","qr_code"}}: qr_code is a base64 PNG
 *    drawn from the e-mail (a 25x25 module grid with the three finder squares of a QR code and the SHA-256 bits of the
 *    e-mail in the other modules; no QR encoder is at hand, so it is not a scannable code);
 *  - GET /api/reels?appid=X&page=N&cursor=C -> {"status":"success","data":{"reels":[..],"next_cursor"}}: the store's
 *    shoppable video reels (stubs/server/data/reels-<appid>.json), REELS_PAGE_SIZE a page from the cursor (the id of
 *    the last reel shown; "" for the first page), next_cursor "" after the last page (ReelsApiCall).
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class AccountRoutes {

    private final StubServer server;
    /** Store-credit ledgers per "appid/customer id", oldest entry first. */
    private final Map<String, List<Map<String, Object>>> ledgers = new ConcurrentHashMap<>();
    /** Deleted customers, as "appid/customer id". */
    private final Set<String> deleted = ConcurrentHashMap.newKeySet();

    private AccountRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        AccountRoutes r = new AccountRoutes(server);
        server.routes.put("GET /api/countries", r::countries);
        server.routes.put("GET /api/v1/get_store_credits", r::storeCredits);
        server.routes.put("DELETE /api/customer", r::deleteCustomer);
        server.routes.put("GET /api/customer/qr_code", r::qrCode);
        server.routes.put("GET /api/reels", r::reels);
    }

    static final int REELS_PAGE_SIZE = 2;

    private StubServer.Reply reels(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        List<Object> all = StubServer.Json.list(StubServer.Json.obj(server.storeFile("reels", appId)).get("reels"));
        int from = StubServer.pageStart(request, all, REELS_PAGE_SIZE);
        if (from < 0) return StubServer.badPage(request);
        List<Object> page = all.subList(from, Math.min(all.size(), from + REELS_PAGE_SIZE));
        boolean more = from + page.size() < all.size();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reels", page);
        data.put("next_cursor", more ? StubServer.Json.obj(page.get(page.size() - 1)).get("id") : "");
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply countries(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        Map<String, Object> data = server.storeFile("account", appId);
        Map<String, Object> reply = StubServer.success();
        reply.put("countries", data == null ? List.of() : data.getOrDefault("countries", List.of()));
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply storeCredits(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        String customerId = request.q("customer_id");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        if (!customerId.matches("\\d+")) return StubServer.failure(400, "a numeric customer_id is required", null);
        String key = appId + "/" + customerId;
        if (deleted.contains(key)) return StubServer.failure(404, "no such customer: " + customerId, null);
        Map<String, Object> data = server.storeFile("account", appId);
        List<Map<String, Object>> ledger = ledgers.computeIfAbsent(key, k -> {
            List<Map<String, Object>> start = new ArrayList<>();
            if (data != null) {
                for (Object o : StubServer.Json.list(data.getOrDefault("signup_credits", List.of()))) {
                    Map<String, Object> seed = StubServer.Json.obj(o);
                    Map<String, Object> entry = new LinkedHashMap<>();
                    long credits = ((Number) seed.get("credits")).longValue();
                    entry.put("code", seed.getOrDefault("code", ""));
                    entry.put("credits", String.valueOf(credits));
                    entry.put("amounts", String.format(java.util.Locale.ROOT, "%.2f", credits / 100.0));
                    entry.put("created_at", LocalDate.now().toString());
                    entry.put("comment", seed.getOrDefault("comment", "null"));
                    start.add(entry);
                }
            }
            return start;
        });
        long earned = 0, spent = 0;
        for (Map<String, Object> entry : ledger) {
            long credits = Long.parseLong((String) entry.get("credits"));
            if (credits >= 0) earned += credits; else spent -= credits;
        }
        Map<String, Object> reply = StubServer.success();
        reply.put("current_points", String.valueOf(earned - spent));
        reply.put("earned_points", String.valueOf(earned));
        reply.put("spent_points", String.valueOf(spent));
        reply.put("credit_history", ledger);
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply deleteCustomer(StubServer.Request request) throws IOException {
        String appId = request.q("appid");
        String customerId = request.q("customer_id");
        if (server.loadStore(appId) == null) return StubServer.unknownStore(appId);
        if (!customerId.matches("\\d+")) return StubServer.failure(400, "a numeric customer_id is required", null);
        if (!deleted.add(appId + "/" + customerId)) return StubServer.failure(404, "no such customer: " + customerId, null);
        ledgers.remove(appId + "/" + customerId);
        server.storefront.deleteCustomer(String.valueOf(StubServer.Json.obj(server.loadStore(appId).get("apidata")).get("shopify_storefront_accesstoken")), customerId);
        Map<String, Object> reply = StubServer.success();
        reply.put("message", "Customer account deleted");
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply qrCode(StubServer.Request request) throws IOException {
        String email = request.q("email");
        if (!email.contains("@")) return StubServer.failure(400, "an email is required", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("email", email);
        data.put("qr_code", Base64.getEncoder().encodeToString(codeImage(email)));
        Map<String, Object> reply = StubServer.success();
        reply.put("data", data);
        return new StubServer.Reply(200, reply);
    }

    /** The PNG of the e-mail's module grid, 8 pixels a module with a 2-module margin. */
    private static byte[] codeImage(String email) throws IOException {
        final int modules = 25, scale = 8, margin = 2;
        byte[] bits;
        try {
            bits = MessageDigest.getInstance("SHA-256").digest(email.toLowerCase(java.util.Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int size = (modules + 2 * margin) * scale;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) image.setRGB(x, y, 0xFFFFFF);
        int bit = 0;
        for (int row = 0; row < modules; row++) {
            for (int col = 0; col < modules; col++) {
                boolean dark;
                int finder = finder(row, col, modules);
                if (finder >= 0) {
                    dark = finder != 1;
                } else {
                    dark = ((bits[(bit / 8) % bits.length] >> (bit % 8)) & 1) == 1;
                    bit++;
                }
                if (!dark) continue;
                for (int dy = 0; dy < scale; dy++) for (int dx = 0; dx < scale; dx++) {
                    image.setRGB((col + margin) * scale + dx, (row + margin) * scale + dy, 0);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** In a finder square (7x7 at three corners, with its white separator): 0 outer ring, 1 white ring or separator, 2 centre; else -1. */
    private static int finder(int row, int col, int modules) {
        int[][] corners = {{0, 0}, {0, modules - 7}, {modules - 7, 0}};
        for (int[] c : corners) {
            int r = row - c[0], k = col - c[1];
            if (r >= -1 && r <= 7 && k >= -1 && k <= 7) {
                if (r < 0 || r > 6 || k < 0 || k > 6) return 1;
                int ring = Math.min(Math.min(r, k), Math.min(6 - r, 6 - k));
                return ring == 0 ? 0 : ring == 1 ? 1 : 2;
            }
        }
        return -1;
    }
}
