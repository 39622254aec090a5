/*
 * Stands in for the delivery paths of the store's OWN REST API (<robin.api.url>/api), which cannot be reached here
 * (CartApi, read by CartRepositoryImpl for DeliveryViewModel):
 *  - GET /api/delivery/private_slots ?appid=X&service_option=S -> {"status":"success","data":{"limits":[{"date":
 *    "dd/MMM/yyyy","slots_available":n}..],"pd_cutoff":h,"pd_dayoff":"Sun,.."}}: the private delivery days, one a day
 *    from tomorrow, with the slots left of each (slots_per_day of the store's file);
 *  - GET /api/delivery/validate_slot ?appid=X&service_option=S&date=D -> {"status":"success","slot_time":..} when D is
 *    one of those days with a slot left, else {"status":"error","message":..} (no day chosen, or a full one);
 *  - POST /api/delivery_options ?appid=X&method_name=store_pickup -> {"status":"success","locations":[..],"calendar":
 *    {"minDate":"yyyy-MM-dd"}}: the pickup stores with their opening hours (StorePickupApi.fetchPickupLocations);
 *  - GET /api/telrivel/store_pickup/fetchcalendar ?appid=X&store_id=L -> {"status":"success","calendar":{"daysOfWeek":
 *    [{"day":"monday","timeInterval":[..]}..],"disabled":[]}}: the week days store L is open, with its time slots;
 *  - POST /api/fetch_calendar ?appid=X&delivery_type=store_pickup&store_id=L -> {"status":"success","type":"days",
 *    "days":[..],"minDate":"yyyy/MM/dd","maxDate":..}: the days a pickup at L can be booked (tomorrow on);
 * the store pickup service (Zapiet's rates host, on <robin.api.url>/storepickup) and the id it gives:
 *  - POST /storepickup/v1/checkouts, headers X-Shopify-Shop-Domain and X-Shopify-Topic: checkouts/update, body the
 *    web cart's {"cart_token","line_items","note_attributes":[{"name":"Checkout-Method",..},{"name":
 *    "Pickup-Location-Id",..}]} (StorePickupApi.sendCheckoutUpdate) -> {"status":"success"}; the update is kept;
 *  - GET /api/v4/generateZapietId ?date=yyyy/MM/dd&time=T&method=pickup|delivery|shipping&location_id=L ->
 *    {"status":"success","telrivelId":"M=P&L=..&D=..&T=.."} once a checkout update for that method (for a pickup:
 *    that store) has come, else {"status":"failure"};
 * and the fast checkouts of the product page and cart (CheckoutViewModel through CartAndPdpApiCall):
 *  - POST /api/v1/razorpay/checkout ?appid=X, body RazorpayRequestBody -> {"status":"success","html_content":..}: the
 *    Razorpay payment page of the checkout (amount in paise, its lines, the customer's prefill);
 *  - POST /api/shop-flo-checkoutv2, body ShopFloOCCRequestBody -> {"status":"success","checkout_url":..}: the ShopFlo
 *    checkout page of the checkout, at <this server>/shopflo/checkout/<n>, which GET serves (its lines and total).
 * Both refuse a body without a checkout id or lines ({"status":"failure","message":..}).
 * Data: stubs/server/data/delivery-<appid>.json; registered by StubServer's constructor.
 */
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds a fake delivery and checkout backend by adding handlers to the server's shared route map,
 * and most handlers first load the app's delivery file through storeFile, answering the
 * unknown-store failure when it or the section they need is missing. Dates are not stored but
 * worked out from the current clock on each call, and validateSlot rebuilds the same day list as
 * privateSlots to match the asked date string. Two pieces of state live in the instance:
 * lastCheckoutUpdate, written by checkoutUpdate and read by telrivelId, so an id is only given
 * after an update has arrived; and the shopFloPages list, which grows with each shopFlo call and
 * is served by shopFloPage from a 1-based number.
 */
final class DeliveryRoutes {

    private final StubServer server;

    private DeliveryRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        DeliveryRoutes r = new DeliveryRoutes(server);
        server.routes.put("GET /api/delivery/private_slots", r::privateSlots);
        server.routes.put("GET /api/delivery/validate_slot", r::validateSlot);
        server.routes.put("POST /api/delivery_options", r::pickupLocations);
        server.routes.put("GET /api/telrivel/store_pickup/fetchcalendar", r::storeWeek);
        server.routes.put("POST /api/fetch_calendar", r::pickupCalendar);
        server.routes.put("POST /storepickup/v1/checkouts", r::checkoutUpdate);
        server.routes.put("GET /api/v4/generateZapietId", r::telrivelId);
        server.routes.put("POST /api/v1/razorpay/checkout", r::razorpay);
        server.routes.put("POST /api/shop-flo-checkoutv2", r::shopFlo);
        server.routes.put("GET /shopflo/checkout/*", r::shopFloPage);
    }

    /** The delivery settings of the app id (a store variant's are its base store's), or null when the store has no delivery file. */
    private Map<String, Object> delivery(String appId) throws IOException {
        return server.storeFile("delivery", appId);
    }

    /** The private delivery days from tomorrow on, with their slots left. */
    private static List<Object> days(Map<String, Object> privateDelivery) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        List<Object> days = new ArrayList<>();
        for (Object slots : StubServer.Json.list(privateDelivery.get("slots_per_day"))) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            Map<String, Object> limit = new LinkedHashMap<>();
            limit.put("date", format.format(day.getTime()));
            limit.put("slots_available", slots);
            days.add(limit);
        }
        return days;
    }

    private StubServer.Reply privateSlots(StubServer.Request req) throws IOException {
        Map<String, Object> delivery = delivery(req.q("appid"));
        if (delivery == null || !delivery.containsKey("private_delivery")) return StubServer.unknownStore(req.q("appid"));
        Map<String, Object> privateDelivery = StubServer.Json.obj(delivery.get("private_delivery"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("limits", days(privateDelivery));
        data.put("pd_cutoff", privateDelivery.get("cutoff_hour"));
        data.put("pd_dayoff", privateDelivery.get("days_off"));
        Map<String, Object> json = StubServer.success();
        json.put("data", data);
        return new StubServer.Reply(200, json);
    }

    private StubServer.Reply validateSlot(StubServer.Request req) throws IOException {
        Map<String, Object> delivery = delivery(req.q("appid"));
        if (delivery == null || !delivery.containsKey("private_delivery")) return StubServer.unknownStore(req.q("appid"));
        Map<String, Object> privateDelivery = StubServer.Json.obj(delivery.get("private_delivery"));
        String date = req.q("date");
        String message = "Please choose a delivery date";
        for (Object o : days(privateDelivery)) {
            Map<String, Object> day = StubServer.Json.obj(o);
            if (!date.isEmpty() && date.equals(day.get("date"))) {
                if (((Number) day.get("slots_available")).intValue() > 0) {
                    Map<String, Object> json = StubServer.success();
                    json.put("slot_time", privateDelivery.get("slot_time"));
                    return new StubServer.Reply(200, json);
                }
                message = "No delivery slot is left on " + date;
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "error");
        json.put("message", message);
        return new StubServer.Reply(200, json);
    }

    private static final List<String> WEEK = List.of("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday");

    private Map<String, Object> storePickup(String appId) throws IOException {
        Map<String, Object> delivery = delivery(appId);
        return delivery == null || !delivery.containsKey("store_pickup") ? null : StubServer.Json.obj(delivery.get("store_pickup"));
    }

    /** The pickup store [id] of the store's file, or null. */
    private static Map<String, Object> location(Map<String, Object> pickup, String id) {
        for (Object o : StubServer.Json.list(pickup.get("locations"))) {
            if (id.equals(StubServer.Json.obj(o).get("id"))) return StubServer.Json.obj(o);
        }
        return null;
    }

    private static List<Object> openDays(Map<String, Object> location) {
        List<Object> closed = StubServer.Json.list(location.get("closed_days"));
        return WEEK.stream().filter(d -> !closed.contains(d)).map(d -> (Object) d).toList();
    }

    private static String day(int daysFromToday, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime());
    }

    private StubServer.Reply pickupLocations(StubServer.Request req) throws IOException {
        Map<String, Object> pickup = storePickup(req.q("appid"));
        if (pickup == null) return StubServer.unknownStore(req.q("appid"));
        if (!"store_pickup".equals(req.q("method_name"))) return StubServer.failure(200, "no " + req.q("method_name") + " here", null);
        List<Object> locations = new ArrayList<>();
        for (Object o : StubServer.Json.list(pickup.get("locations"))) {
            Map<String, Object> location = new LinkedHashMap<>(StubServer.Json.obj(o));
            List<Object> closed = StubServer.Json.list(location.remove("closed_days"));
            List<Object> hours = new ArrayList<>();
            for (String d : WEEK) hours.add(new LinkedHashMap<>(Map.of("day", d, "open", "09:00", "close", "18:00", "closed", closed.contains(d))));
            location.put("opening_hours", hours);
            locations.add(location);
        }
        Map<String, Object> json = StubServer.success();
        json.put("locations", locations);
        json.put("calendar", new LinkedHashMap<>(Map.of("minDate", day(1, "yyyy-MM-dd"))));
        return new StubServer.Reply(200, json);
    }

    private StubServer.Reply storeWeek(StubServer.Request req) throws IOException {
        Map<String, Object> pickup = storePickup(req.q("appid"));
        if (pickup == null) return StubServer.unknownStore(req.q("appid"));
        Map<String, Object> location = location(pickup, req.q("store_id"));
        if (location == null) return StubServer.failure(200, "no pickup store " + req.q("store_id"), null);
        List<Object> week = new ArrayList<>();
        for (Object d : openDays(location)) week.add(new LinkedHashMap<>(Map.of("day", d, "timeInterval", pickup.get("time_slots"))));
        Map<String, Object> calendar = new LinkedHashMap<>();
        calendar.put("daysOfWeek", week);
        calendar.put("disabled", List.of());
        Map<String, Object> json = StubServer.success();
        json.put("calendar", calendar);
        return new StubServer.Reply(200, json);
    }

    private StubServer.Reply pickupCalendar(StubServer.Request req) throws IOException {
        Map<String, Object> pickup = storePickup(req.q("appid"));
        if (pickup == null) return StubServer.unknownStore(req.q("appid"));
        Map<String, Object> location = location(pickup, req.q("store_id"));
        if (location == null) return StubServer.failure(200, "no pickup store " + req.q("store_id"), null);
        Map<String, Object> json = StubServer.success();
        json.put("type", "days");
        json.put("days", openDays(location));
        json.put("minDate", day(1, "yyyy/MM/dd"));
        json.put("maxDate", day(((Number) pickup.get("booking_days")).intValue(), "yyyy/MM/dd"));
        json.put("timezone", location.get("timezone"));
        return new StubServer.Reply(200, json);
    }

    /** The note attributes (name -> value) of the last checkout update the store pickup service got, or null. */
    private volatile Map<String, Object> lastCheckoutUpdate;

    private StubServer.Reply checkoutUpdate(StubServer.Request req) {
        if (!"checkouts/update".equals(req.headers().get("x-shopify-topic")) || req.headers().getOrDefault("x-shopify-shop-domain", "").isEmpty()) {
            return StubServer.failure(400, "a checkouts/update of a shop is expected", null);
        }
        Map<String, Object> attributes = new LinkedHashMap<>();
        for (Object o : StubServer.Json.list(StubServer.Json.obj(StubServer.Json.parse(req.body())).get("note_attributes"))) {
            attributes.put(String.valueOf(StubServer.Json.obj(o).get("name")), StubServer.Json.obj(o).get("value"));
        }
        lastCheckoutUpdate = attributes;
        return new StubServer.Reply(200, StubServer.success());
    }

    private StubServer.Reply telrivelId(StubServer.Request req) {
        Map<String, Object> update = lastCheckoutUpdate;
        String method = req.q("method");
        boolean pickup = "pickup".equals(method);
        if (update == null || pickup && !("pickup".equals(update.get("Checkout-Method")) && req.q("location_id").equals(update.get("Pickup-Location-Id")))) {
            return StubServer.failure(200, "no checkout update for this " + method, null);
        }
        StringBuilder id = new StringBuilder("M=").append(method.isEmpty() ? "" : method.substring(0, 1).toUpperCase(Locale.ROOT));
        if (!req.q("location_id").isEmpty()) id.append("&L=").append(req.q("location_id"));
        if (!req.q("date").isEmpty()) id.append("&D=").append(req.q("date"));
        if (!req.q("time").isEmpty()) id.append("&T=").append(req.q("time"));
        Map<String, Object> json = StubServer.success();
        json.put("telrivelId", id.toString());
        return new StubServer.Reply(200, json);
    }

    private final List<String> shopFloPages = new ArrayList<>();

    private static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private StubServer.Reply razorpay(StubServer.Request req) throws IOException {
        if (delivery(req.q("appid")) == null) return StubServer.unknownStore(req.q("appid"));
        Map<String, Object> body = StubServer.Json.obj(StubServer.Json.parse(req.body()));
        List<Object> lines = StubServer.Json.list(body.get("line_items"));
        if (String.valueOf(body.getOrDefault("checkout_id", "")).isEmpty() || lines.isEmpty()) {
            return StubServer.failure(200, "checkout_id and line_items are required", null);
        }
        long paise = Math.round(((Number) body.get("amount")).doubleValue() * 100);
        StringBuilder page = new StringBuilder("<html><body><h1>Pay ").append(html(body.get("currency"))).append(' ')
                .append(String.format(Locale.US, "%.2f", paise / 100.0)).append("</h1><ul>");
        for (Object o : lines) {
            Map<String, Object> line = StubServer.Json.obj(o);
            page.append("<li>").append(html(line.get("name"))).append(" x").append(line.get("quantity")).append("</li>");
        }
        page.append("</ul><script>var options = {\"amount\": ").append(paise).append(", \"currency\": \"").append(html(body.get("currency")))
                .append("\", \"prefill\": {\"name\": \"").append(html(body.get("name"))).append("\", \"email\": \"").append(html(body.get("email")))
                .append("\", \"contact\": \"").append(html(body.get("phone_number"))).append("\"}, \"notes\": {\"checkout_id\": \"")
                .append(html(body.get("checkout_id"))).append("\"}};</script></body></html>");
        Map<String, Object> json = StubServer.success();
        json.put("html_content", page.toString());
        return new StubServer.Reply(200, json);
    }

    private StubServer.Reply shopFlo(StubServer.Request req) throws IOException {
        Map<String, Object> body = StubServer.Json.obj(StubServer.Json.parse(req.body()));
        String appId = String.valueOf(body.getOrDefault("appid", ""));
        if (delivery(appId) == null) return StubServer.unknownStore(appId);
        List<Object> items = StubServer.Json.list(body.get("items"));
        if (String.valueOf(body.getOrDefault("checkoutId", "")).isEmpty() || items.isEmpty()) {
            return StubServer.failure(200, "checkoutId and items are required", null);
        }
        StringBuilder page = new StringBuilder("<html><body><h1>ShopFlo checkout</h1><ul>");
        double total = 0;
        for (Object o : items) {
            Map<String, Object> item = StubServer.Json.obj(o);
            Map<String, Object> price = item.get("line_price") == null ? Map.of() : StubServer.Json.obj(item.get("line_price"));
            int quantity = ((Number) item.get("quantity")).intValue();
            double unit = Double.parseDouble(String.valueOf(price.getOrDefault("total", "0")));
            for (Object d : StubServer.Json.list(price.get("discounts"))) unit -= Double.parseDouble(String.valueOf(StubServer.Json.obj(d).get("amount")));
            total += unit * quantity;
            page.append("<li>").append(html(item.get("name"))).append(" x").append(quantity).append("</li>");
        }
        page.append("</ul><p>Total ").append(String.format(Locale.US, "%.2f", total)).append("</p></body></html>");
        int n;
        synchronized (shopFloPages) {
            shopFloPages.add(page.toString());
            n = shopFloPages.size();
        }
        Map<String, Object> json = StubServer.success();
        json.put("checkout_url", "http://" + req.headers().getOrDefault("host", "localhost") + "/shopflo/checkout/" + n);
        return new StubServer.Reply(200, json);
    }

    private StubServer.Reply shopFloPage(StubServer.Request req) {
        String n = req.path().substring(req.path().lastIndexOf('/') + 1);
        synchronized (shopFloPages) {
            if (n.matches("\\d+") && Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= shopFloPages.size()) {
                return new StubServer.Reply(200, new StubServer.Html(shopFloPages.get(Integer.parseInt(n) - 1)));
            }
        }
        return StubServer.failure(404, "no checkout " + n, null);
    }
}
