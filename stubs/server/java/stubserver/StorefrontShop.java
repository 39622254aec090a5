/*
 * Part of the stand-in for Shopify's Storefront GraphQL API (see StorefrontApi): one shop, seeded from its
 * storefront-<appid>.json, with its state (customers, access tokens, addresses, checkouts, orders, stock, gift card
 * balances) and the query and mutation roots as object graphs for StorefrontGraphQL. User error codes, fields and
 * messages follow Shopify's. Prices: discount codes (percentage, fixed or free_shipping, optional minimumSubtotal;
 * an order code (percentage/fixed) and a shipping code stay on a checkout together when each names the other's class
 * in "combinesWith", as Shopify's discount combinations; otherwise a new code replaces the applied ones),
 * shipping rates by country (optional freeAbove), taxes by country, gift cards paying what is due in turn.
 */
package stubserver;

import stubserver.StorefrontGraphQL.FieldError;
import stubserver.StorefrontGraphQL.Resolver;
import stubserver.StubServer.Json;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StorefrontApi.connection;
import static stubserver.StorefrontApi.decimal;
import static stubserver.StorefrontApi.gid;
import static stubserver.StorefrontApi.now;
import static stubserver.StorefrontApi.object;
import static stubserver.StorefrontApi.parseGid;

final class StorefrontShop {
    static final class Customer {
        String id, email, password, firstName, lastName, phone, defaultAddressId;
        boolean acceptsMarketing;
        List<Object> tags = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
    }

    record Line(String id, Map<String, Object> variant, int quantity, List<Object> customAttributes) {
        BigDecimal total() {
            return decimal(variant.get("price")).multiply(BigDecimal.valueOf(quantity));
        }
    }

    static final class Checkout {
        String token, key, email, note, country, completedAt, shippingHandle;
        boolean allowPartialAddresses;
        List<Line> lines = new ArrayList<>();
        List<Object> customAttributes = List.of();
        Map<String, Object> shippingAddress;
        final List<Map<String, Object>> discounts = new ArrayList<>();
        final List<Map<String, Object>> giftCards = new ArrayList<>();
        Order order;
    }

    record Order(String id, int number, String processedAt, Totals totals) {}

    /** What a checkout costs: per-line discounts, shipping, taxes, gift card -> amount it pays. */
    record Totals(BigDecimal linesSubtotal, Map<Line, BigDecimal> lineDiscounts, boolean discountApplicable, BigDecimal subtotal,
                  Map<String, Object> shippingRate, BigDecimal shipping, BigDecimal shippingDiscount, BigDecimal tax,
                  BigDecimal total, Map<Map<String, Object>, BigDecimal> giftCardsUsed, BigDecimal paymentDue) {}

    final String accessToken, currency;
    String baseUrl = "http://localhost:" + StubServer.DEFAULT_PORT, contextCountry;
    final Map<String, Checkout> checkouts = new LinkedHashMap<>();
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> variants = new LinkedHashMap<>();
    private final List<Map<String, Object>> giftCards = new ArrayList<>();
    private final List<Customer> customers = new ArrayList<>();
    private final Map<String, Customer> tokens = new LinkedHashMap<>();
    private final Map<String, String> tokenExpiry = new LinkedHashMap<>();
    private int nextId = 1, nextOrderNumber;

    StorefrontShop(Map<String, Object> data) {
        this.data = data;
        accessToken = String.valueOf(data.get("accessToken"));
        currency = Objects.toString(Json.obj(data.get("shop")).get("currencyCode"), "USD");
        nextOrderNumber = data.get("firstOrderNumber") instanceof Number n ? n.intValue() : 1001;
        for (Object p : Json.list(data.get("products"))) {
            for (Object v : Json.list(Json.obj(p).get("variants"))) {
                Json.obj(v).put("_product", p);
                variants.put(String.valueOf(Json.obj(v).get("id")), Json.obj(v));
            }
        }
        for (Object g : Json.list(data.get("giftCards"))) giftCards.add(Json.obj(g));
        for (int k = 0; k < giftCards.size(); k++) giftCards.get(k).putIfAbsent("id", String.valueOf(k + 1));
        for (Object seed : Json.list(data.get("customers"))) {
            Customer c = newCustomer(Json.obj(seed));
            for (Object a : Json.list(Json.obj(seed).get("addresses"))) addAddress(c, Json.obj(a));
        }
    }

    void context(String baseUrl, String country) {
        this.baseUrl = baseUrl;
        this.contextCountry = country;
    }

    Map<String, Object> queryRoot() {
        // The query root has just these two fields, so any other Storefront root field, such as
        // shop or products, gets the unknown-field error.
        return object("QueryRoot",
                "customer", (Resolver) a -> {
                    Customer c = customerByToken(a.get("customerAccessToken"));
                    return c == null ? null : customerView(c);
                },
                "node", (Resolver) a -> {
                    String[] id = parseGid(a.get("id"));
                    // Only checkouts resolve by id here, and any other global id, a product's for
                    // one, gives null; Shopify's node field answers for every type that implements
                    // Node.
                    return id[0].equals("Checkout") && checkouts.containsKey(id[1]) ? checkoutView(checkouts.get(id[1])) : null;
                });
    }

    // ---------------------------------------------------------------- customers

    private Customer newCustomer(Map<String, Object> in) {
        Customer c = new Customer();
        c.id = gid("Customer", 9000000 + nextId++);
        c.email = Objects.toString(in.get("email"), "").trim();
        c.password = Objects.toString(in.get("password"), "");
        c.firstName = (String) in.get("firstName");
        c.lastName = (String) in.get("lastName");
        c.phone = (String) in.get("phone");
        c.acceptsMarketing = Boolean.TRUE.equals(in.get("acceptsMarketing"));
        c.tags = new ArrayList<>(Json.list(in.get("tags")));
        customers.add(c);
        return c;
    }

    void deleteCustomer(String id) {
        customers.removeIf(c -> c.id.equals(id));
        tokens.values().removeIf(c -> c.id.equals(id));
    }

    private Customer customerByEmail(Object email) {
        return customers.stream().filter(c -> c.email.equalsIgnoreCase(Objects.toString(email, "").trim())).findFirst().orElse(null);
    }

    private Customer customerByToken(Object token) {
        String expiry = tokenExpiry.get(Objects.toString(token, ""));
        return expiry != null && expiry.compareTo(now()) > 0 ? tokens.get(token.toString()) : null;
    }

    private Customer signedIn(Map<String, Object> args) {
        Customer c = customerByToken(args.get("customerAccessToken"));
        if (c == null) throw new FieldError("Customer access token is invalid or expired");
        return c;
    }

    private Map<String, Object> issueToken(Customer c) {
        String token = StorefrontApi.randomHex(16);
        tokens.put(token, c);
        tokenExpiry.put(token, StorefrontApi.in(30));
        return tokenView(token);
    }

    private Map<String, Object> tokenView(String token) {
        return object("CustomerAccessToken", "accessToken", token, "expiresAt", tokenExpiry.get(token));
    }

    private Map<String, Object> customerView(Customer c) {
        List<Map<String, Object>> addresses = c.addresses.stream().map(StorefrontShop::addressView).toList();
        return object("Customer", "id", c.id, "email", c.email, "firstName", c.firstName, "lastName", c.lastName,
                "displayName", (Objects.toString(c.firstName, "") + " " + Objects.toString(c.lastName, "")).trim(),
                "phone", c.phone, "acceptsMarketing", c.acceptsMarketing, "tags", c.tags,
                "defaultAddress", addresses.stream().filter(a -> a.get("id").equals(c.defaultAddressId)).findFirst().orElse(null),
                "addresses", connection("MailingAddress", args -> addresses));
    }

    private static final String[] ADDRESS_FIELDS = {"address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "zip"};

    /** Copies the address fields given; the country is kept as its English name with its code beside. */
    private Map<String, Object> address(Map<String, Object> in, Map<String, Object> into) {
        for (String f : ADDRESS_FIELDS) if (in.containsKey(f)) into.put(f, in.get(f));
        String code = StorefrontApi.countryCode(into.get("country"));
        into.put("countryCode", code);
        if (code != null) into.put("country", StorefrontApi.countryName(code));
        into.putIfAbsent("id", gid("MailingAddress", 7000000 + nextId++));
        return into;
    }

    private Map<String, Object> addAddress(Customer c, Map<String, Object> in) {
        Map<String, Object> a = address(in, new LinkedHashMap<>());
        c.addresses.add(a);
        if (c.defaultAddressId == null) c.defaultAddressId = (String) a.get("id");
        return a;
    }

    private static Map<String, Object> addressView(Map<String, Object> a) {
        Map<String, Object> view = object("MailingAddress", "id", a.get("id"), "countryCodeV2", a.get("countryCode"),
                "name", (Objects.toString(a.get("firstName"), "") + " " + Objects.toString(a.get("lastName"), "")).trim());
        for (String f : ADDRESS_FIELDS) view.put(f, a.get(f));
        return view;
    }

    private static Map<String, Object> findAddress(Customer c, Object id) {
        String wanted = parseGid(id)[1];
        return c.addresses.stream().filter(a -> parseGid(a.get("id"))[1].equals(wanted)).findFirst().orElse(null);
    }

    private static Map<String, Object> userError(String type, String code, List<?> field, String message) {
        return object(type, "code", code, "field", field, "message", message);
    }

    private static Map<String, Object> customerError(String code, List<?> field, String message) {
        return userError("CustomerUserError", code, field, message);
    }

    /** A mutation payload: its fields and its user errors (under errorsName and under the older "userErrors"). */
    private static Map<String, Object> payload(String type, List<Map<String, Object>> errors, String errorsName, Object... fields) {
        Map<String, Object> p = object(type, fields);
        p.put(errorsName, errors);
        p.put("userErrors", errors);
        return p;
    }

    private static boolean validEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** Checks the fields of a customer create (self == null) or update input. */
    private List<Map<String, Object>> customerErrors(Map<String, Object> in, Customer self, String prefix) {
        List<Map<String, Object>> errors = new ArrayList<>();
        if (in.containsKey("email") || self == null) {
            String email = Objects.toString(in.get("email"), "").trim();
            Customer other = customerByEmail(email);
            if (email.isEmpty()) errors.add(customerError("BLANK", List.of(prefix, "email"), "Email can't be blank"));
            else if (!validEmail(email)) errors.add(customerError("INVALID", List.of(prefix, "email"), "Email is invalid"));
            else if (other != null && other != self) errors.add(customerError("TAKEN", List.of(prefix, "email"), "Email has already been taken"));
        }
        if (in.containsKey("password") || self == null) {
            int length = Objects.toString(in.get("password"), "").length();
            if (length == 0) errors.add(customerError("BLANK", List.of(prefix, "password"), "Password can't be blank"));
            else if (length < 5) errors.add(customerError("TOO_SHORT", List.of(prefix, "password"), "Password is too short (minimum is 5 characters)"));
            else if (length > 40) errors.add(customerError("TOO_LONG", List.of(prefix, "password"), "Password is too long (maximum is 40 characters)"));
        }
        String phone = (String) in.get("phone");
        if (phone != null && !phone.isEmpty()) {
            if (!phone.replaceAll("[\\s()-]", "").matches("\\+?\\d{6,15}")) {
                errors.add(customerError("INVALID", List.of(prefix, "phone"), "Phone is invalid"));
            } else if (customers.stream().anyMatch(c -> c != self && phone.equals(c.phone))) {
                errors.add(customerError("TAKEN", List.of(prefix, "phone"), "Phone has already been taken"));
            }
        }
        return errors;
    }

    /** Address checks: a known country; the fields Shopify requires unless partial addresses are allowed. */
    private static List<Map<String, Object>> addressErrors(Map<String, Object> in, String type, String prefix, boolean partial) {
        List<Map<String, Object>> errors = new ArrayList<>();
        if (!Objects.toString(in.get("country"), "").isBlank() && StorefrontApi.countryCode(in.get("country")) == null) {
            errors.add(userError(type, "INVALID", List.of(prefix, "country"), "Country is not supported"));
        }
        for (String f : partial ? new String[0] : new String[] {"lastName", "address1", "city", "country", "zip"}) {
            if (Objects.toString(in.get(f), "").isBlank()) {
                errors.add(userError(type, "BLANK", List.of(prefix, f), Character.toUpperCase(f.charAt(0)) + f.substring(1) + " can't be blank"));
            }
        }
        return errors;
    }

    /** Shopify Multipass: base64url(iv + AES-128-CBC(customer JSON) + HMAC-SHA256), keys from SHA-256 of the shop's
     *  multipassSecret; tokens older than 15 minutes are refused. The customer data, or null if the token fails. */
    private Map<String, Object> multipass(String token) {
        if (data.get("multipassSecret") == null) return null;
        try {
            byte[] keys = MessageDigest.getInstance("SHA-256").digest(data.get("multipassSecret").toString().getBytes(StandardCharsets.UTF_8));
            byte[] raw = Base64.getUrlDecoder().decode(token), signed = Arrays.copyOf(raw, raw.length - 32);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keys, 16, 16, "HmacSHA256"));
            if (!MessageDigest.isEqual(mac.doFinal(signed), Arrays.copyOfRange(raw, raw.length - 32, raw.length))) return null;
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys, 0, 16, "AES"), new IvParameterSpec(signed, 0, 16));
            Map<String, Object> login = Json.obj(Json.parse(new String(aes.doFinal(signed, 16, signed.length - 16), StandardCharsets.UTF_8)));
            Object created = login.get("created_at");
            boolean fresh = created == null || OffsetDateTime.parse(created.toString()).toInstant().isAfter(Instant.now().minusSeconds(900));
            return fresh && validEmail((String) login.get("email")) ? login : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- mutations

    Map<String, Object> mutationRoot() {
        Map<String, Object> m = object("Mutation");
        m.put("customerCreate", (Resolver) a -> {
            Map<String, Object> in = Json.obj(a.get("input"));
            List<Map<String, Object>> errors = customerErrors(in, null, "input");
            return payload("CustomerCreatePayload", errors, "customerUserErrors", "customer", errors.isEmpty() ? customerView(newCustomer(in)) : null);
        });
        m.put("customerAccessTokenCreate", (Resolver) a -> {
            Map<String, Object> in = Json.obj(a.get("input"));
            Customer c = customerByEmail(in.get("email"));
            boolean ok = c != null && c.password.equals(in.get("password"));
            return payload("CustomerAccessTokenCreatePayload", ok ? List.of() : List.of(customerError("UNIDENTIFIED_CUSTOMER", null,
                    "Unidentified customer")), "customerUserErrors", "customerAccessToken", ok ? issueToken(c) : null);
        });
        m.put("customerAccessTokenCreateWithMultipass", (Resolver) a -> {
            Map<String, Object> login = multipass(Objects.toString(a.get("multipassToken"), ""));
            Customer c = login == null ? null : customerByEmail(login.get("email"));
            if (login != null && c == null) {
                c = newCustomer(Map.of("email", login.get("email"), "password", StorefrontApi.randomHex(12)));
                // Only the email and the names are taken from the token; other data Shopify's
                // Multipass accepts, such as tag_string and addresses, is ignored here.
                c.firstName = (String) login.get("first_name");
                c.lastName = (String) login.get("last_name");
            }
            return payload("CustomerAccessTokenCreateWithMultipassPayload", c != null ? List.of() : List.of(customerError(
                    "INVALID_MULTIPASS_REQUEST", null, "Invalid multipass request")), "customerUserErrors", "customerAccessToken",
                    c == null ? null : issueToken(c));
        });
        m.put("customerAccessTokenRenew", (Resolver) a -> {
            String token = Objects.toString(a.get("customerAccessToken"), "");
            boolean ok = customerByToken(token) != null;
            if (ok) tokenExpiry.put(token, StorefrontApi.in(30));
            return payload("CustomerAccessTokenRenewPayload", ok ? List.of() : List.of(object("UserError", "field",
                    List.of("customerAccessToken"), "message", "Access token does not exist")), "userErrors", "customerAccessToken", ok ? tokenView(token) : null);
        });
        // This only checks that the email belongs to a customer; unlike Shopify, it sends no
        // password reset email.
        m.put("customerRecover", (Resolver) a -> payload("CustomerRecoverPayload", customerByEmail(a.get("email")) != null ? List.of()
                : List.of(customerError("UNIDENTIFIED_CUSTOMER", List.of("email"), "Could not find customer")), "customerUserErrors"));
        m.put("customerUpdate", (Resolver) a -> {
            Customer c = signedIn(a);
            Map<String, Object> in = Json.obj(a.get("customer"));
            List<Map<String, Object>> errors = customerErrors(in, c, "customer");
            Map<String, Object> newToken = null;
            if (errors.isEmpty()) {
                if (in.containsKey("email")) c.email = in.get("email").toString().trim();
                if (in.containsKey("firstName")) c.firstName = (String) in.get("firstName");
                if (in.containsKey("lastName")) c.lastName = (String) in.get("lastName");
                if (in.containsKey("phone")) c.phone = (String) in.get("phone");
                if (in.containsKey("acceptsMarketing")) c.acceptsMarketing = Boolean.TRUE.equals(in.get("acceptsMarketing"));
                if (in.containsKey("password")) { // a new password ends the customer's sessions
                    c.password = in.get("password").toString();
                    tokens.values().removeIf(owner -> owner == c);
                    tokenExpiry.keySet().retainAll(tokens.keySet());
                    newToken = issueToken(c);
                }
            }
            return payload("CustomerUpdatePayload", errors, "customerUserErrors", "customer", customerView(c), "customerAccessToken", newToken);
        });
        m.put("customerAddressCreate", (Resolver) a -> {
            Customer c = signedIn(a);
            List<Map<String, Object>> errors = addressErrors(Json.obj(a.get("address")), "CustomerUserError", "address", true);
            return payload("CustomerAddressCreatePayload", errors, "customerUserErrors", "customerAddress",
                    errors.isEmpty() ? addressView(addAddress(c, Json.obj(a.get("address")))) : null);
        });
        m.put("customerAddressUpdate", (Resolver) a -> {
            Map<String, Object> address = findAddress(signedIn(a), a.get("id"));
            List<Map<String, Object>> errors = address == null ? List.of(customerError("NOT_FOUND", List.of("id"), "Address does not exist"))
                    : addressErrors(Json.obj(a.get("address")), "CustomerUserError", "address", true);
            if (errors.isEmpty()) address(Json.obj(a.get("address")), address);
            return payload("CustomerAddressUpdatePayload", errors, "customerUserErrors", "customerAddress", errors.isEmpty() ? addressView(address) : null);
        });
        m.put("customerAddressDelete", (Resolver) a -> {
            Customer c = signedIn(a);
            Map<String, Object> address = findAddress(c, a.get("id"));
            if (address != null && c.addresses.remove(address) && address.get("id").equals(c.defaultAddressId)) {
                c.defaultAddressId = c.addresses.isEmpty() ? null : (String) c.addresses.get(0).get("id");
            }
            return payload("CustomerAddressDeletePayload", address != null ? List.of() : List.of(customerError("NOT_FOUND", List.of("id"),
                    "Address does not exist")), "customerUserErrors", "deletedCustomerAddressId", address != null ? address.get("id") : null);
        });
        checkoutMutations(m);
        return m;
    }

    private static Map<String, Object> checkoutError(String code, List<?> field, String message) {
        return userError("CheckoutUserError", code, field, message);
    }

    private static List<String> path(List<String> path, Object... more) {
        List<String> p = new ArrayList<>(path);
        for (Object o : more) p.add(o.toString());
        return p;
    }

    /** A mutation of an open checkout: the change returns the user errors (none = done); the payload has the checkout. */
    private Resolver change(String payloadType, BiFunction<Checkout, Map<String, Object>, List<Map<String, Object>>> change) {
        return a -> {
            Checkout c = checkouts.get(parseGid(a.get("checkoutId"))[1]);
            if (c != null && c.order != null) throw new FieldError("Checkout is already completed.");
            List<Map<String, Object>> errors = c == null ? List.of(checkoutError("INVALID", List.of("checkoutId"), "Checkout does not exist")) : change.apply(c, a);
            return payload(payloadType, errors, "checkoutUserErrors", "checkout", c == null ? null : checkoutView(c));
        };
    }

    /**
     * No checkout completion mutation is offered, such as Shopify's checkoutCompleteFree; a
     * checkout is completed only by complete, from the web form.
     */
    private void checkoutMutations(Map<String, Object> m) {
        m.put("checkoutCreate", (Resolver) a -> {
            Map<String, Object> in = Json.obj(a.get("input"));
            List<Map<String, Object>> errors = new ArrayList<>();
            List<Line> lines = lines(Json.list(in.get("lineItems")), List.of("input", "lineItems"), errors);
            String email = (String) in.get("email");
            if (email != null && !email.isBlank() && !validEmail(email)) errors.add(checkoutError("INVALID", List.of("input", "email"), "Email is invalid"));
            boolean partial = Boolean.TRUE.equals(in.get("allowPartialAddresses"));
            Map<String, Object> shipTo = in.get("shippingAddress") == null ? null : Json.obj(in.get("shippingAddress"));
            if (shipTo != null) errors.addAll(addressErrors(shipTo, "CheckoutUserError", "shippingAddress", partial));
            if (!errors.isEmpty()) return payload("CheckoutCreatePayload", errors, "checkoutUserErrors", "checkout", null);
            Checkout c = new Checkout();
            c.token = StorefrontApi.randomHex(16);
            c.key = StorefrontApi.randomHex(16);
            c.lines = lines;
            c.email = email;
            c.note = (String) in.get("note");
            c.allowPartialAddresses = partial;
            c.customAttributes = Json.list(in.get("customAttributes"));
            if (shipTo != null) c.shippingAddress = address(shipTo, new LinkedHashMap<>());
            c.country = Objects.toString(Json.obj(in.get("buyerIdentity")).get("countryCode"), contextCountry);
            checkouts.put(c.token, c);
            return payload("CheckoutCreatePayload", errors, "checkoutUserErrors", "checkout", checkoutView(c));
        });
        m.put("checkoutLineItemsReplace", change("CheckoutLineItemsReplacePayload", (c, a) -> {
            List<Map<String, Object>> errors = new ArrayList<>();
            List<Line> lines = lines(Json.list(a.get("lineItems")), List.of("lineItems"), errors);
            if (errors.isEmpty()) c.lines = lines;
            return errors;
        }));
        m.put("checkoutAttributesUpdateV2", change("CheckoutAttributesUpdateV2Payload", (c, a) -> {
            Map<String, Object> in = Json.obj(a.get("input"));
            if (in.containsKey("note")) c.note = (String) in.get("note");
            if (in.containsKey("customAttributes")) c.customAttributes = Json.list(in.get("customAttributes"));
            if (in.containsKey("allowPartialAddresses")) c.allowPartialAddresses = Boolean.TRUE.equals(in.get("allowPartialAddresses"));
            return List.of();
        }));
        m.put("checkoutEmailUpdateV2", change("CheckoutEmailUpdateV2Payload", (c, a) -> {
            if (!validEmail((String) a.get("email"))) return List.of(checkoutError("INVALID", List.of("email"), "Email is invalid"));
            c.email = a.get("email").toString().trim();
            return List.of();
        }));
        m.put("checkoutShippingAddressUpdateV2", change("CheckoutShippingAddressUpdateV2Payload", (c, a) -> {
            Map<String, Object> in = Json.obj(a.get("shippingAddress"));
            List<Map<String, Object>> errors = addressErrors(in, "CheckoutUserError", "shippingAddress", c.allowPartialAddresses);
            if (errors.isEmpty()) c.shippingAddress = address(in, new LinkedHashMap<>());
            return errors;
        }));
        m.put("checkoutShippingLineUpdate", change("CheckoutShippingLineUpdatePayload", (c, a) -> {
            Object handle = a.get("shippingRateHandle");
            if (rates(c, totals(c).subtotal()).stream().noneMatch(r -> r.get("handle").equals(handle))) {
                return List.of(checkoutError("SHIPPING_RATE_EXPIRED", List.of("shippingRateHandle"), "Shipping rate is not available for this checkout"));
            }
            c.shippingHandle = handle.toString();
            return List.of();
        }));
        m.put("checkoutDiscountCodeApplyV2", change("CheckoutDiscountCodeApplyV2Payload", (c, a) -> {
            String code = Objects.toString(a.get("discountCode"), "").trim();
            Map<String, Object> discount = Json.list(data.get("discountCodes")).stream().map(Json::obj)
                    .filter(d -> code.equalsIgnoreCase(String.valueOf(d.get("code")))).findFirst().orElse(null);
            if (discount == null) {
                return List.of(checkoutError("DISCOUNT_NOT_FOUND", List.of("discountCode"), "Unable to find a valid discount matching the code entered"));
            }
            if (totals(c).linesSubtotal().compareTo(decimal(discount.get("minimumSubtotal"))) < 0) {
                return List.of(checkoutError("CART_DOES_NOT_MEET_DISCOUNT_REQUIREMENTS_NOTICE", List.of("discountCode"),
                        "Your cart does not meet the requirements for the " + discount.get("code") + " discount code"));
            }
            boolean combines = !c.discounts.isEmpty() && c.discounts.stream().allMatch(d -> !discountClass(d).equals(discountClass(discount))
                    && Json.list(d.get("combinesWith")).contains(discountClass(discount)) && Json.list(discount.get("combinesWith")).contains(discountClass(d)));
            if (!combines) c.discounts.clear();
            c.discounts.add(discount);
            return List.of();
        }));
        m.put("checkoutDiscountCodeRemove", change("CheckoutDiscountCodeRemovePayload", (c, a) -> {
            c.discounts.clear();
            return List.of();
        }));
        m.put("checkoutGiftCardsAppend", change("CheckoutGiftCardsAppendPayload", (c, a) -> {
            List<Object> codes = Json.list(a.get("giftCardCodes"));
            List<Map<String, Object>> errors = new ArrayList<>(), cards = new ArrayList<>();
            for (int k = 0; k < codes.size(); k++) {
                String code = String.valueOf(codes.get(k)).replace(" ", "");
                Map<String, Object> card = giftCards.stream().filter(g -> code.equalsIgnoreCase(String.valueOf(g.get("code")))).findFirst().orElse(null);
                List<String> field = List.of("giftCardCodes", String.valueOf(k));
                if (card == null) errors.add(checkoutError("GIFT_CARD_NOT_FOUND", field, "Gift card code is invalid"));
                else if (c.giftCards.contains(card) || cards.contains(card)) errors.add(checkoutError("GIFT_CARD_ALREADY_APPLIED", field, "Code has already been applied"));
                else if (decimal(card.get("balance")).signum() <= 0) errors.add(checkoutError("GIFT_CARD_DEPLETED", field, "Gift card has no funds left"));
                else cards.add(card);
            }
            if (errors.isEmpty()) c.giftCards.addAll(cards);
            return errors;
        }));
        m.put("checkoutGiftCardRemoveV2", change("CheckoutGiftCardRemoveV2Payload", (c, a) -> {
            String id = parseGid(a.get("appliedGiftCardId"))[1];
            return c.giftCards.removeIf(card -> String.valueOf(card.get("id")).equals(id)) ? List.of()
                    : List.of(checkoutError("GIFT_CARD_NOT_FOUND", List.of("appliedGiftCardId"), "Gift card was not found on the checkout"));
        }));
    }

    /** Line item inputs -> lines (same variant and attributes merged, quantity 0 dropped), checking variants and stock. */
    private List<Line> lines(List<Object> inputs, List<String> field, List<Map<String, Object>> errors) {
        List<Line> lines = new ArrayList<>();
        for (int k = 0; k < inputs.size(); k++) {
            Map<String, Object> in = Json.obj(inputs.get(k));
            Map<String, Object> variant = variants.get(parseGid(in.get("variantId"))[1]);
            int quantity = in.get("quantity") instanceof Number n ? n.intValue() : 0;
            List<Object> attributes = Json.list(in.get("customAttributes"));
            if (variant == null) {
                errors.add(checkoutError("INVALID", path(field, k, "variantId"), "Variant is invalid"));
                continue;
            }
            if (quantity < 0) errors.add(checkoutError("GREATER_THAN_OR_EQUAL_TO", path(field, k, "quantity"), "Quantity must be greater than or equal to 0"));
            Line same = lines.stream().filter(l -> l.variant() == variant && l.customAttributes().equals(attributes)).findFirst().orElse(null);
            int total = quantity + (same == null ? 0 : same.quantity());
            if (total > stock(variant)) {
                errors.add(checkoutError("NOT_ENOUGH_IN_STOCK", path(field, k, "quantity"), stock(variant) <= 0
                        ? Json.obj(variant.get("_product")).get("title") + " is sold out" : "Not enough items available. Only " + stock(variant) + " left."));
            }
            if (same != null) lines.set(lines.indexOf(same), new Line(same.id(), variant, total, attributes));
            else if (quantity > 0) lines.add(new Line(String.valueOf(nextId++), variant, quantity, attributes));
        }
        return lines;
    }

    private static int stock(Map<String, Object> variant) {
        return variant.get("quantityAvailable") instanceof Number n ? n.intValue() : 0;
    }

    // ---------------------------------------------------------------- prices

    private static BigDecimal round(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    /** The shipping rates to the checkout's address (none without one): their price, or 0 from freeAbove on. */
    private List<Map<String, Object>> rates(Checkout c, BigDecimal subtotal) {
        List<Map<String, Object>> rates = new ArrayList<>();
        Object country = c.shippingAddress == null ? null : c.shippingAddress.get("countryCode");
        for (Object r : country == null ? List.of() : Json.list(data.get("shippingRates"))) {
            Map<String, Object> rate = new LinkedHashMap<>(Json.obj(r));
            if (rate.get("countries") != null && !Json.list(rate.get("countries")).contains(country)) continue;
            if (rate.get("freeAbove") != null && subtotal.compareTo(decimal(rate.get("freeAbove"))) >= 0) rate.put("price", "0.00");
            rates.add(rate);
        }
        return rates;
    }

    Totals totals(Checkout c) {
        BigDecimal linesSubtotal = c.lines.stream().map(Line::total).reduce(BigDecimal.ZERO, BigDecimal::add), discounted = BigDecimal.ZERO;
        Map<String, Object> d = appliedCode(c, "order"), s = appliedCode(c, "shipping");
        boolean applicable = applies(c, d, linesSubtotal);
        String type = d == null ? "" : String.valueOf(d.get("type"));
        Map<Line, BigDecimal> lineDiscounts = new IdentityHashMap<>();
        if (applicable && (type.equals("percentage") || type.equals("fixed"))) { // a fixed amount is spread in proportion
            BigDecimal fixed = decimal(d.get("value")).min(linesSubtotal);
            for (int k = 0; k < c.lines.size(); k++) {
                BigDecimal lineTotal = c.lines.get(k).total();
                BigDecimal share = type.equals("percentage") ? round(lineTotal.multiply(decimal(d.get("value"))).movePointLeft(2))
                        : k == c.lines.size() - 1 ? fixed.subtract(discounted) : round(fixed.multiply(lineTotal).divide(linesSubtotal, 10, RoundingMode.HALF_UP));
                lineDiscounts.put(c.lines.get(k), share);
                discounted = discounted.add(share);
            }
        }
        BigDecimal subtotal = linesSubtotal.subtract(discounted);
        Map<String, Object> rate = rates(c, subtotal).stream().filter(r -> r.get("handle").equals(c.shippingHandle)).findFirst().orElse(null);
        BigDecimal shipping = rate == null ? BigDecimal.ZERO : decimal(rate.get("price"));
        BigDecimal shippingDiscount = applies(c, s, linesSubtotal) ? shipping : BigDecimal.ZERO;
        Map<String, Object> taxes = Json.obj(data.get("taxes"));
        Object country = c.shippingAddress != null && c.shippingAddress.get("countryCode") != null ? c.shippingAddress.get("countryCode")
                : Objects.toString(c.country, Objects.toString(Json.obj(data.get("shop")).get("countryCode"), ""));
        BigDecimal rateOfTax = new BigDecimal(Objects.toString(Json.obj(taxes.get("rates")).get(String.valueOf(country)), "0"));
        boolean included = Boolean.TRUE.equals(taxes.get("included"));
        BigDecimal taxed = subtotal.add(Boolean.TRUE.equals(taxes.get("onShipping")) ? shipping.subtract(shippingDiscount) : BigDecimal.ZERO);
        BigDecimal tax = round(included ? taxed.subtract(taxed.divide(BigDecimal.ONE.add(rateOfTax), 10, RoundingMode.HALF_UP)) : taxed.multiply(rateOfTax));
        BigDecimal total = subtotal.add(shipping).subtract(shippingDiscount).add(included ? BigDecimal.ZERO : tax), due = total;
        Map<Map<String, Object>, BigDecimal> used = new IdentityHashMap<>();
        for (Map<String, Object> card : c.giftCards) {
            used.put(card, decimal(card.get("balance")).min(due));
            due = due.subtract(used.get(card));
        }
        return new Totals(linesSubtotal, lineDiscounts, applicable || applies(c, s, linesSubtotal), subtotal, rate, shipping, shippingDiscount, tax, total, used, due);
    }

    /** "shipping" for a free_shipping code, else "order". */
    private static String discountClass(Map<String, Object> d) {
        return "free_shipping".equals(String.valueOf(d.get("type"))) ? "shipping" : "order";
    }

    private static Map<String, Object> appliedCode(Checkout c, String discountClass) {
        return c.discounts.stream().filter(d -> discountClass(d).equals(discountClass)).findFirst().orElse(null);
    }

    private static boolean applies(Checkout c, Map<String, Object> d, BigDecimal linesSubtotal) {
        return d != null && !c.lines.isEmpty() && linesSubtotal.compareTo(decimal(d.get("minimumSubtotal"))) >= 0;
    }

    // ---------------------------------------------------------------- checkout views

    Map<String, Object> money(BigDecimal amount) {
        return object("MoneyV2", "amount", round(amount).toPlainString(), "currencyCode", currency);
    }

    private static List<Object> attributes(List<Object> list) {
        return list.stream().map(a -> (Object) object("Attribute", "key", Json.obj(a).get("key"), "value", Json.obj(a).get("value"))).toList();
    }

    private Map<String, Object> application(Checkout c, Totals t, Map<String, Object> d) {
        if (d == null) return null;
        String type = String.valueOf(d.get("type"));
        return object("DiscountCodeApplication", "code", d.get("code"), "applicable", applies(c, d, t.linesSubtotal()),
                "allocationMethod", type.equals("fixed") ? "ACROSS" : "EACH", "targetSelection", "ALL",
                "targetType", type.equals("free_shipping") ? "SHIPPING_LINE" : "LINE_ITEM",
                "value", type.equals("fixed") ? money(decimal(d.get("value"))) : object("PricingPercentageValue", "percentage",
                        type.equals("percentage") ? ((Number) d.get("value")).doubleValue() : 100.0));
    }

    private List<Object> allocations(BigDecimal amount, Map<String, Object> application) {
        return amount == null || amount.signum() == 0 ? List.of()
                : List.of(object("DiscountAllocation", "allocatedAmount", money(amount), "discountApplication", application));
    }

    private Map<String, Object> rateView(Map<String, Object> rate) {
        return object("ShippingRate", "handle", rate.get("handle"), "title", rate.get("title"), "price", money(decimal(rate.get("price"))));
    }

    private Map<String, Object> variantView(Map<String, Object> v) {
        Map<String, Object> product = Json.obj(v.get("_product"));
        List<Object> names = Json.list(product.get("options")).stream().map(o -> Json.obj(o).get("name")).toList();
        List<Object> values = v.get("options") != null ? Json.list(v.get("options")) : List.of(v.get("title")), selected = new ArrayList<>();
        for (int k = 0; k < Math.min(names.size(), values.size()); k++) selected.add(object("SelectedOption", "name", names.get(k), "value", values.get(k)));
        List<Object> images = Json.list(product.get("images"));
        int image = v.get("image") instanceof Number n ? n.intValue() : 0;
        return object("ProductVariant", "id", gid("ProductVariant", v.get("id")), "title", v.get("title"), "sku", v.get("sku"),
                "price", money(decimal(v.get("price"))), "compareAtPrice", v.get("compareAtPrice") == null ? null : money(decimal(v.get("compareAtPrice"))),
                "availableForSale", stock(v) > 0, "quantityAvailable", stock(v), "selectedOptions", selected,
                "image", image < images.size() ? object("Image", "url", images.get(image), "src", images.get(image)) : null,
                "product", object("Product", "id", gid("Product", product.get("id")), "handle", product.get("handle"), "title", product.get("title")));
    }

    Map<String, Object> checkoutView(Checkout c) {
        Totals t = c.order != null ? c.order.totals() : totals(c);
        Map<String, Object> application = application(c, t, appliedCode(c, "order")), shippingApplication = application(c, t, appliedCode(c, "shipping"));
        List<Object> applications = new ArrayList<>();
        if (application != null) applications.add(application);
        if (shippingApplication != null) applications.add(shippingApplication);
        List<Object> lines = c.lines.stream().map(l -> (Object) object("CheckoutLineItem", "id", gid("CheckoutLineItem", l.id()),
                "title", Json.obj(l.variant().get("_product")).get("title"), "quantity", l.quantity(), "variant", variantView(l.variant()),
                "customAttributes", attributes(l.customAttributes()), "discountAllocations", allocations(t.lineDiscounts().get(l), application))).toList();
        boolean requiresShipping = c.lines.stream().anyMatch(l -> !Boolean.FALSE.equals(l.variant().get("requiresShipping")));
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> card : c.giftCards) {
            BigDecimal used = t.giftCardsUsed().getOrDefault(card, BigDecimal.ZERO);
            String code = String.valueOf(card.get("code"));
            cards.add(object("AppliedGiftCard", "id", gid("AppliedGiftCard", card.get("id")), "amountUsed", money(used),
                    "balance", money(decimal(card.get("balance")).subtract(c.order != null ? BigDecimal.ZERO : used)),
                    "lastCharacters", code.substring(Math.max(0, code.length() - 4))));
        }
        // The rates are always reported ready, because they are computed on the spot; Shopify can
        // answer ready false while it is still computing them.
        Object shippingRates = c.shippingAddress == null || !requiresShipping ? null : object("AvailableShippingRates", "ready", true,
                "shippingRates", rates(c, t.subtotal()).stream().map(this::rateView).toList());
        // Here "ready" is fixed at true, "taxExempt" at false and "totalDuties" at null, whereas
        // Shopify sets them per checkout. The webUrl and orderStatusUrl point at this server's
        // baseUrl, not at a shop domain.
        return object("Checkout", "id", gid("Checkout", c.token), "webUrl", baseUrl + "/checkouts/" + c.token + "?key=" + c.key,
                "ready", true, "completedAt", c.completedAt, "email", c.email, "note", c.note, "currencyCode", currency,
                "requiresShipping", requiresShipping, "taxExempt", false, "taxesIncluded", Boolean.TRUE.equals(Json.obj(data.get("taxes")).get("included")),
                "customAttributes", attributes(c.customAttributes), "lineItems", connection("CheckoutLineItem", a -> lines),
                "lineItemsSubtotalPrice", money(t.linesSubtotal()), "subtotalPrice", money(t.subtotal()), "totalPrice", money(t.total()),
                "totalTax", money(t.tax()), "totalDuties", null, "paymentDue", money(t.paymentDue()),
                "shippingAddress", c.shippingAddress == null ? null : addressView(c.shippingAddress),
                "shippingLine", t.shippingRate() == null ? null : rateView(t.shippingRate()), "availableShippingRates", shippingRates,
                "shippingDiscountAllocations", allocations(t.shippingDiscount(), shippingApplication), "appliedGiftCards", cards,
                "discountApplications", connection("DiscountApplication", a -> applications),
                "orderStatusUrl", c.order == null ? null : baseUrl + "/checkouts/" + c.token + "/thank_you",
                "order", c.order == null ? null : object("Order", "id", c.order.id(), "name", "#" + c.order.number(),
                        "orderNumber", c.order.number(), "processedAt", c.order.processedAt(), "email", c.email,
                        "subtotalPrice", money(t.subtotal()), "totalPrice", money(t.total()), "totalTax", money(t.tax()),
                        "totalShippingPrice", money(t.shipping().subtract(t.shippingDiscount())),
                        "discountApplications", connection("DiscountApplication", a -> applications)));
    }

    /** Completes a checkout from the web checkout form (email, address fields): takes stock and gift card balances,
     *  picks the first shipping rate if none is chosen, creates the order. Returns what is missing, or null. */
    String complete(Checkout c, Map<String, String> form) {
        // No payment is taken: completion needs only the form's email and address, while Shopify's
        // checkout charges the payment due before it creates the order.
        if (c.lines.isEmpty()) return "Your cart is empty.";
        if (!form.getOrDefault("email", "").isBlank()) c.email = form.get("email").trim();
        if (!validEmail(c.email)) return "Enter a valid email.";
        Map<String, Object> address = new LinkedHashMap<>();
        form.forEach((k, v) -> { if (!k.equals("email") && !v.isBlank()) address.put(k, v); });
        if (!address.isEmpty()) c.shippingAddress = address(address, c.shippingAddress != null ? c.shippingAddress : new LinkedHashMap<>());
        if (c.lines.stream().anyMatch(l -> !Boolean.FALSE.equals(l.variant().get("requiresShipping")))) {
            List<Map<String, Object>> problems = addressErrors(c.shippingAddress == null ? Map.of() : c.shippingAddress, "CheckoutUserError", "shippingAddress", false);
            if (!problems.isEmpty()) return problems.get(0).get("message").toString();
            List<Map<String, Object>> rates = rates(c, totals(c).subtotal());
            if (rates.isEmpty()) return "We don't ship to " + c.shippingAddress.get("country") + ".";
            if (totals(c).shippingRate() == null) c.shippingHandle = (String) rates.get(0).get("handle");
        }
        for (Line l : c.lines) {
            if (stock(l.variant()) < l.quantity()) return "Only " + stock(l.variant()) + " left of " + Json.obj(l.variant().get("_product")).get("title") + ".";
        }
        Totals t = totals(c);
        for (Line l : c.lines) l.variant().put("quantityAvailable", stock(l.variant()) - l.quantity());
        t.giftCardsUsed().forEach((card, used) -> card.put("balance", decimal(card.get("balance")).subtract(used).toPlainString()));
        c.completedAt = now();
        c.order = new Order(gid("Order", 5000000 + nextOrderNumber), nextOrderNumber++, c.completedAt, t);
        return null;
    }
}
