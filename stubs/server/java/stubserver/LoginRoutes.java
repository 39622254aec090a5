/*
 * Stands in for the sign-in services the app reaches besides the Storefront API, which cannot be reached here:
 *  - the store's OWN REST API (<robin.api.url>/api):
 *      POST /api/login/social?appid=X     {firstname, lastname, email} -> {"status":"success","data":<password>}: the
 *           password of the store customer a Google / Facebook login signs in as (a new customer is created through
 *           the Storefront replacement's customerCreate with a generated password)
 *      GET  /api/sf_token?appid=X         -> {"status":"success","sfToken":"<cipherHex>:<ivHex>"}: the shop's valid
 *           Storefront access token, AES-CBC encrypted with MD5(secret key + X-DEVICE-HASH) as app.core.TokenCipher reads it
 *      POST /api/customer/tag             -> success (the customer tagged as an app user)
 *  - the OTP service (AppConstants.OTP_LOGIN_BASE_API_URL: <robin.api.url>/otp, or /api when the store sets none):
 *      POST /otp/login/phone {appid, phone}, /otp/login/email {appid, phone, verificationId = the customer's e-mail}
 *           -> {"status":201,"validity":<seconds>}: a new 6-digit code "sent" by text message (kept in smsOutbox(),
 *           the phone's inbox) to a phone number of a store customer; another number gets 404 with the message
 *      POST /otp/verify {appid, phone, otp[, verificationId]} -> {"status":200, email, password} of that customer
 *           (for the stores login.json lists under multipassApps {"status":200, email, token}: a Shopify Multipass
 *           token made with the shop's multipassSecret); a wrong or expired code gets 400 {"status":"failure","message":"Invalid OTP"}
 *  - Shopify's customer accounts (https://shopify.com, here <robin.api.url>/accounts, AppConstants.SHOPIFY_ACCOUNTS_URL):
 *      GET  /accounts/<shop id>/auth/oauth/authorize?client_id&redirect_uri&state&code_challenge: the login page;
 *      POST /accounts/<shop id>/auth/login (email, password + the authorize parameters): 302 to redirect_uri?code=..&state=..
 *      POST /accounts/<shop id>/auth/oauth/token: grant_type authorization_code (PKCE S256 checked), refresh_token or
 *           token-exchange -> {access_token, refresh_token, id_token, expires_in}
 *      POST /accounts/<shop id>/account/customer/api/<version>/graphql (Authorization: access token): the customer
 *           query, and storefrontCustomerAccessTokenCreate (a Storefront customer access token of that customer)
 *      GET  /accounts/<shop id>/auth/logout?id_token_hint=..: ends the session
 * The customers are the seed customers of the shop's Storefront data (stubs/server/data/storefront-<appid>.json);
 * the code validity comes from stubs/server/data/login.json (the phone login's countries: AccountRoutes). Registered by StubServer's constructor.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's sign-in calls from in-memory state rather than from real services. One-time
 * codes, authorization grants and tokens live in maps of this instance and are gone when it is
 * discarded. The codes that would go out by text message are kept in the static SMS map, where
 * tests read them through smsOutbox. Customers are the seed records of the store's Storefront
 * data, and new social customers are created through the local Storefront replacement. Password
 * logins, OTP and the OAuth flow therefore all resolve to those same records.
 */
public final class LoginRoutes {
    private static final Map<String, List<String>> SMS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    private final Map<String, long[]> codes = new ConcurrentHashMap<>(); // phone -> {code, expiry ms}
    private final Map<String, String> socialPasswords = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> authCodes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>(); // token -> "shopId email"
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    private LoginRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server, HttpServer http) {
        LoginRoutes r = new LoginRoutes(server);
        server.routes.put("POST /api/login/social", r::social);
        server.routes.put("GET /api/sf_token", r::sfToken);
        server.routes.put("POST /api/customer/tag", req -> new StubServer.Reply(200, StubServer.success()));
        server.routes.put("POST /otp/login/phone", r::sendOtp);
        server.routes.put("POST /otp/login/email", r::sendOtp);
        server.routes.put("POST /otp/verify", r::verifyOtp);
        // the store's addonconfig.otp.login_with_otp_url_v2, else the REST API base (AppConfigParser)
        server.routes.put("POST /api/login/phone", r::sendOtp);
        server.routes.put("POST /api/login/email", r::sendOtp);
        server.routes.put("POST /api/verify", r::verifyOtp);
        http.createContext("/accounts/", r::accounts);
    }

    /** The text messages the OTP service sent to [phone], oldest first (the phone's inbox). */
    public static List<String> smsOutbox(String phone) {
        return SMS.getOrDefault(phone, List.of());
    }

    // ---------------------------------------------------------------- data

    private Map<String, Object> loginData() throws IOException {
        return StubServer.Json.obj(server.readData("login.json"));
    }

    /** The Storefront data of the app id (a store variant uses its base store's), or null. */
    private Map<String, Object> storefront(String appId) throws IOException {
        if (!appId.matches("[A-Za-z0-9_.-]+")) return null;
        Path file = server.dataDir().resolve("storefront-" + appId + ".json");
        if (!Files.isRegularFile(file)) {
            Path variants = server.dataDir().resolve("store-variants.json");
            if (!Files.isRegularFile(variants)) return null;
            Object v = StubServer.Json.obj(server.readData("store-variants.json")).get(appId);
            return v instanceof Map<?, ?> ? storefront(String.valueOf(StubServer.Json.obj(v).get("_base"))) : null;
        }
        return StubServer.Json.obj(server.readData(file.getFileName().toString()));
    }

    private static Map<String, Object> customerBy(Map<String, Object> storefront, String key, String value) {
        if (storefront == null || value == null) return null;
        for (Object c : StubServer.Json.list(storefront.get("customers"))) {
            Map<String, Object> customer = StubServer.Json.obj(c);
            if (value.equalsIgnoreCase(String.valueOf(customer.get(key)))) return customer;
        }
        return null;
    }

    /** A GraphQL document sent to the Storefront replacement with the shop's access token. */
    private Map<String, Object> storefrontCall(Map<String, Object> storefront, String query) throws IOException {
        String body = StubServer.Json.write(Map.of("query", query));
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + "/storefront/graphql"))
                .header("Content-Type", "application/json")
                .header(StorefrontApi.TOKEN_HEADER, String.valueOf(storefront.get("accessToken")))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        try {
            return StubServer.Json.obj(StubServer.Json.parse(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()));
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static String quote(String s) {
        return StubServer.Json.write(s);
    }

    private static Map<String, Object> body(StubServer.Request req) {
        Object parsed = req.body().isBlank() ? Map.of() : StubServer.Json.parse(req.body());
        return parsed instanceof Map<?, ?> ? StubServer.Json.obj(parsed) : Map.of();
    }

    // ---------------------------------------------------------------- REST API

    private StubServer.Reply social(StubServer.Request req) throws IOException {
        Map<String, Object> sf = storefront(req.q("appid"));
        if (sf == null) return StubServer.unknownStore(req.q("appid"));
        Map<String, Object> in = body(req);
        String email = String.valueOf(in.getOrDefault("email", "")).trim().toLowerCase();
        if (email.isEmpty()) return StubServer.failure(400, "email is required", null);
        String password = socialPasswords.get(email);
        Map<String, Object> seed = customerBy(sf, "email", email);
        if (password == null && seed != null) password = String.valueOf(seed.get("password"));
        if (password == null) {
            password = "Social-" + new BigInteger(64, RANDOM).toString(36);
            Map<String, Object> answer = storefrontCall(sf, "mutation { customerCreate(input: {email: " + quote(email)
                    + ", password: " + quote(password) + ", firstName: " + quote(String.valueOf(in.getOrDefault("firstname", "")))
                    + ", lastName: " + quote(String.valueOf(in.getOrDefault("lastname", ""))) + "}) { customerUserErrors { message } } }");
            List<Object> errors = StubServer.Json.list(StubServer.Json.obj(StubServer.Json.obj(answer.get("data")).get("customerCreate")).get("customerUserErrors"));
            if (!errors.isEmpty()) return StubServer.failure(422, String.valueOf(StubServer.Json.obj(errors.get(0)).get("message")), null);
            socialPasswords.put(email, password);
        }
        Map<String, Object> json = StubServer.success();
        json.put("data", password);
        return new StubServer.Reply(200, json);
    }

    private StubServer.Reply sfToken(StubServer.Request req) throws IOException {
        try {
            return encryptedToken(req);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private StubServer.Reply encryptedToken(StubServer.Request req) throws IOException, java.security.GeneralSecurityException {
        Map<String, Object> sf = storefront(req.q("appid"));
        if (sf == null) return StubServer.unknownStore(req.q("appid"));
        String deviceHash = req.headers().getOrDefault("x-device-hash", "");
        String secret = System.getProperty("robin.secret.key", "robin-local-secret-key-of-hs256-length");
        String key = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest((secret + deviceHash).getBytes(StandardCharsets.UTF_8)));
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(String.valueOf(sf.get("accessToken")).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> json = StubServer.success();
        json.put("sfToken", HexFormat.of().formatHex(encrypted) + ":" + HexFormat.of().formatHex(iv));
        return new StubServer.Reply(200, json);
    }

    // ---------------------------------------------------------------- OTP service

    private static Map<String, Object> otpFailure(int status, String message, String key) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "failure");
        json.put("message", message);
        json.put("translationKey", key);
        return json;
    }

    private StubServer.Reply sendOtp(StubServer.Request req) throws IOException {
        Map<String, Object> in = body(req);
        Map<String, Object> sf = storefront(String.valueOf(in.get("appid")));
        if (sf == null) return StubServer.unknownStore(String.valueOf(in.get("appid")));
        String phone = String.valueOf(in.getOrDefault("phone", "")).replaceAll("[\\s()-]", "");
        Map<String, Object> customer = customerBy(sf, "phone", phone);
        Object email = in.get("verificationId");
        if (customer == null && email != null) customer = customerBy(sf, "email", String.valueOf(email));
        if (customer == null) {
            return new StubServer.Reply(404, otpFailure(404, "No account is linked to this phone number. Enter your e-mail to continue.", "otp_phone_not_found"));
        }
        long validity = ((Number) loginData().get("otpValidity")).longValue();
        long code = 100000 + RANDOM.nextInt(900000);
        codes.put(phone, new long[]{code, System.currentTimeMillis() + validity * 1000});
        // The code is never delivered by text message, unlike a real OTP service; it is only
        // appended to this phone's list in SMS, where smsOutbox returns it to a test.
        SMS.computeIfAbsent(phone, p -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(code + " is your verification code. It is valid for " + validity + " seconds.");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", 201);
        json.put("message", "OTP sent");
        json.put("validity", validity);
        return new StubServer.Reply(201, json);
    }

    private StubServer.Reply verifyOtp(StubServer.Request req) throws IOException {
        Map<String, Object> in = body(req);
        Map<String, Object> sf = storefront(String.valueOf(in.get("appid")));
        if (sf == null) return StubServer.unknownStore(String.valueOf(in.get("appid")));
        String phone = String.valueOf(in.getOrDefault("phone", "")).replaceAll("[\\s()-]", "");
        long[] sent = codes.get(phone);
        if (sent == null || sent[1] < System.currentTimeMillis() || !String.valueOf(sent[0]).equals(String.valueOf(in.get("otp")))) {
            return new StubServer.Reply(400, otpFailure(400, "Invalid OTP", "invalid_otp_message"));
        }
        codes.remove(phone);
        Map<String, Object> customer = customerBy(sf, "phone", phone);
        if (customer == null) customer = customerBy(sf, "email", String.valueOf(in.get("verificationId")));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", 200);
        json.put("email", customer.get("email"));
        if (StubServer.Json.list(loginData().get("multipassApps")).contains(in.get("appid"))) {
            try {
                json.put("token", multipassToken(customer, String.valueOf(sf.get("multipassSecret"))));
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        } else {
            json.put("password", customer.get("password"));
        }
        return new StubServer.Reply(200, json);
    }

    /** Shopify Multipass token of the customer: base64url(iv + AES-128-CBC(customer JSON) + HMAC-SHA256), the
     *  encryption and signing keys the two halves of SHA-256(shop's multipass secret). */
    private static String multipassToken(Map<String, Object> customer, String secret) throws java.security.GeneralSecurityException {
        byte[] keys = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("email", customer.get("email"));
        login.put("created_at", java.time.OffsetDateTime.now().toString());
        login.put("first_name", customer.get("firstName"));
        login.put("last_name", customer.get("lastName"));
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys, 0, 16, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = aes.doFinal(StubServer.Json.write(login).getBytes(StandardCharsets.UTF_8));
        byte[] signed = new byte[16 + encrypted.length];
        System.arraycopy(iv, 0, signed, 0, 16);
        System.arraycopy(encrypted, 0, signed, 16, encrypted.length);
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(keys, 16, 16, "HmacSHA256"));
        byte[] signature = mac.doFinal(signed);
        byte[] token = java.util.Arrays.copyOf(signed, signed.length + signature.length);
        System.arraycopy(signature, 0, token, signed.length, signature.length);
        return Base64.getUrlEncoder().encodeToString(token);
    }

    // ---------------------------------------------------------------- customer accounts

    /** The Storefront data of the store whose apidata.shopify_store_id is [shopId], or null. */
    private Map<String, Object> shopOf(String shopId) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(server.dataDir(), "store-*.json")) {
            for (Path f : files) {
                String name = f.getFileName().toString();
                if (name.equals("store-variants.json")) continue;
                Object apidata = StubServer.Json.obj(server.readData(name)).get("apidata");
                if (apidata instanceof Map<?, ?> && shopId.equals(String.valueOf(StubServer.Json.obj(apidata).get("shopify_store_id")))) {
                    return storefront(name.substring("store-".length(), name.length() - ".json".length()));
                }
            }
        }
        return null;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (part.isEmpty()) continue;
            out.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String token(String prefix) {
        return prefix + new BigInteger(128, RANDOM).toString(36);
    }

    private void accounts(HttpExchange exchange) throws IOException {
        int status;
        Object reply;
        String location = null;
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/", 4); // "", accounts, shopId, rest
            String shopId = parts.length > 2 ? parts[2] : "";
            String rest = parts.length > 3 ? parts[3] : "";
            String method = exchange.getRequestMethod().toUpperCase();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (Boolean.getBoolean("robin.stub.log")) System.out.println("stub server: " + method + " " + exchange.getRequestURI());
            Map<String, Object> sf = shopOf(shopId);
            if (sf == null) {
                status = 404;
                reply = Map.of("error", "shop_not_found");
            } else if (method.equals("GET") && rest.equals("auth/oauth/authorize")) {
                status = 200;
                StringBuilder hidden = new StringBuilder();
                for (Map.Entry<String, String> e : query.entrySet()) {
                    hidden.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"").append(e.getValue().replace("\"", "&quot;")).append("\">");
                }
                reply = new StubServer.Html("<html><body><h1>Sign in</h1><form method=\"post\" action=\"/accounts/" + shopId + "/auth/login\">"
                        + hidden + "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\"><button>Continue</button></form></body></html>");
            } else if (method.equals("POST") && rest.equals("auth/login")) {
                Map<String, String> in = form(body);
                Map<String, Object> customer = customerBy(sf, "email", in.get("email"));
                if (customer == null || !String.valueOf(customer.get("password")).equals(in.get("password"))) {
                    status = 401;
                    reply = new StubServer.Html("<html><body><p>Incorrect email or password</p></body></html>");
                } else {
                    String code = token("code-");
                    authCodes.put(code, Map.of("email", String.valueOf(customer.get("email")), "challenge", in.getOrDefault("code_challenge", ""),
                            "client_id", in.getOrDefault("client_id", ""), "redirect_uri", in.getOrDefault("redirect_uri", "")));
                    status = 302;
                    location = in.get("redirect_uri") + "?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8)
                            + "&state=" + URLEncoder.encode(in.getOrDefault("state", ""), StandardCharsets.UTF_8);
                    reply = new StubServer.Html("");
                }
            } else if (method.equals("POST") && rest.equals("auth/oauth/token")) {
                Map<String, String> in = form(body);
                String email = null;
                String grant = in.getOrDefault("grant_type", "");
                if (grant.equals("authorization_code")) {
                    Map<String, String> granted = authCodes.remove(in.getOrDefault("code", ""));
                    String verifier = in.getOrDefault("code_verifier", "");
                    String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                            MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8)));
                    // Only the PKCE challenge and client_id are checked here. Unlike OAuth 2.0,
                    // the redirect_uri stored with the code is not compared with the one sent to
                    // the token endpoint, so a mismatched redirect_uri still gets tokens.
                    if (granted != null && granted.get("challenge").equals(challenge) && granted.get("client_id").equals(in.get("client_id"))) {
                        email = granted.get("email");
                    }
                } else if (grant.equals("refresh_token")) {
                    email = refreshTokens.get(in.getOrDefault("refresh_token", ""));
                } else if (grant.equals("urn:ietf:params:oauth:grant-type:token-exchange")) {
                    String owner = accessTokens.get(in.getOrDefault("subject_token", ""));
                    email = owner == null ? null : owner.substring(owner.indexOf(' ') + 1);
                }
                if (email == null) {
                    status = 400;
                    reply = Map.of("error", "invalid_grant", "error_description", "The grant is invalid or expired");
                } else {
                    String access = token("shcat_"), refresh = token("shcrt_");
                    accessTokens.put(access, shopId + " " + email);
                    refreshTokens.put(refresh, email);
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("access_token", access);
                    json.put("refresh_token", refresh);
                    // The id_token is just a random string, not the signed JWT an OpenID Connect
                    // id_token is, so no claims can be read from it or verified.
                    json.put("id_token", token("id-"));
                    json.put("token_type", "Bearer");
                    // expires_in is reported but never enforced. accessTokens and refreshTokens
                    // keep every issued token for the life of this instance, whereas a real access
                    // token stops working once that many seconds have passed.
                    json.put("expires_in", 3600);
                    status = 200;
                    reply = json;
                }
            } else if (method.equals("POST") && rest.startsWith("account/customer/api/") && rest.endsWith("/graphql")) {
                String owner = accessTokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
                Map<String, Object> customer = owner != null && owner.startsWith(shopId + " ")
                        ? customerBy(sf, "email", owner.substring(owner.indexOf(' ') + 1)) : null;
                if (customer == null) {
                    status = 401;
                    reply = Map.of("errors", List.of(Map.of("message", "Invalid token (401)")));
                } else {
                    status = 200;
                    reply = customerApi(sf, customer, String.valueOf(StubServer.Json.obj(StubServer.Json.parse(body)).get("query")));
                }
            } else if (method.equals("GET") && rest.equals("auth/logout")) {
                // Logout only answers success; the access and refresh tokens issued for the
                // session stay in their maps and keep working afterwards, unlike a real logout
                // that ends the session.
                status = 200;
                reply = StubServer.success();
            } else {
                status = 404;
                reply = Map.of("error", "no such path: " + exchange.getRequestURI().getPath());
            }
        } catch (Exception e) {
            status = 500;
            reply = Map.of("error", e.toString());
        }
        boolean page = reply instanceof StubServer.Html;
        byte[] bytes = (page ? ((StubServer.Html) reply).text() : StubServer.Json.write(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if (location != null) exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The Customer Account API answers the app asks for: the customer, or a Storefront token of the customer. */
    private Map<String, Object> customerApi(Map<String, Object> sf, Map<String, Object> customer, String query) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> answer = storefrontCall(sf, "mutation { customerAccessTokenCreate(input: {email: " + quote(String.valueOf(customer.get("email")))
                + ", password: " + quote(String.valueOf(customer.get("password"))) + "}) { customerAccessToken { accessToken } } }");
        Object token = StubServer.Json.obj(StubServer.Json.obj(StubServer.Json.obj(answer.get("data")).get("customerAccessTokenCreate")).get("customerAccessToken")).get("accessToken");
        // The GraphQL document is not parsed, unlike a GraphQL server. Any query that does not
        // contain the text storefrontCustomerAccessTokenCreate gets the whole customer object,
        // whatever fields it selects.
        if (query.contains("storefrontCustomerAccessTokenCreate")) {
            data.put("storefrontCustomerAccessTokenCreate", Map.of("customerAccessToken", token, "userErrors", List.of()));
        } else {
            // the customer's id is its Storefront id (the same customer of the shop)
            Map<String, Object> storefront = storefrontCall(sf, "query { customer(customerAccessToken: " + quote(String.valueOf(token)) + ") { id } }");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", StubServer.Json.obj(StubServer.Json.obj(storefront.get("data")).get("customer")).get("id"));
            c.put("firstName", customer.get("firstName"));
            c.put("lastName", customer.get("lastName"));
            c.put("displayName", customer.get("firstName") + " " + customer.get("lastName"));
            c.put("emailAddress", Map.of("emailAddress", customer.get("email")));
            c.put("phoneNumber", Map.of("phoneNumber", customer.get("phone")));
            c.put("tags", customer.getOrDefault("tags", List.of()));
            data.put("customer", c);
        }
        return Map.of("data", data);
    }
}
