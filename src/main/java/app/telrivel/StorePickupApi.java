/*
 * Calls the backend behind store pickup, local delivery, reviews and checkout. Each fetch method
 * builds a URL from AppConstants, sends it asynchronously through StoreApi, turns the JSON reply
 * into a DeliveryCalendar, DeliveryOptions or Product2, and answers through a ProductCallback. A
 * parse failure inside a reply is printed, and the partly filled model is still passed to
 * onSuccess. Transport errors are logged through AppLogger and reported as "generic". The checkout
 * path reads the static pickupConfig that initialize stores, so initialize must run before
 * updateCheckout; sendCheckoutUpdate then hands off to generateTelrivelId, which answers through
 * onSuccess in every branch shown.
 */
package app.telrivel;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DeliveryCalendar;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductReview;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.LogLevel;
import app.cart.CartHelper;
import app.core.ApiConfig;
import analytics2.MetricType;
import app.parser.ProductCallback;
import parser.StoreApi;
import localization.PlatformStrings;
import app.resources.AppResources;
import app.util.AppLogger;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;

/**
 * Every member is static, so callers never make an instance, and the mutable static fields below
 * are shared by all callers and all in-flight requests.
 */
public class StorePickupApi {

    /**
     * A single dash-separated year-month-day formatter used in two ways: fetchPickupLocations and
     * both local delivery methods parse minDate with it, and fetchStoreCalendar formats blackout
     * dates with it. The other helpers build their own slash-separated formatters.
     */
    final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A shared, publicly writable calendar that starts empty; the calendar fetches below build a
     * fresh DeliveryCalendar per reply and do not write to it.
     */
    public static DeliveryCalendar cachedCalendar = new DeliveryCalendar();
    /**
     * Request headers for the add-to-cart call in postCartItems; the static block fills it, and it
     * stays null if that JSON literal cannot be parsed.
     */
    static JSONObject headers = null;
    /**
     * fetchStoreCalendar copies this value into every DaySlots it builds, through setLocationId,
     * so it should be set before that fetch runs.
     */
    public static String selectedDate;
    /**
     * Set only by initialize. sendCheckoutUpdate reads the selected delivery type, date, time,
     * location and storeResponse from it, both before the checkout post and in its callbacks.
     */
    static TelrivelDeliveryManager pickupConfig = null;

    static {
        // The literal uses single quotes, which the org.json tokenizer accepts as string
        // delimiters, so this parses to an object with one User-Agent key holding a fixed desktop
        // browser string.
        try {
            headers = new JSONObject("{'User-Agent': 'Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5)"
                    + " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36'}");
        } catch (JSONException ex) {
            // On failure only the stack trace is printed, and headers keeps its null value for the
            // rest of the process.
            ex.printStackTrace();
        }
    }

    /**
     * Returns "" for a null date; otherwise it formats with a new slash-separated year/month/day
     * formatter, so there is no shared formatter state between calls.
     */
    private static String formatSlashDate(Date date) {
        return date != null ? new SimpleDateFormat("yyyy/MM/dd")
                .format(date) : "";
    }

    /**
     * Returns true only when some entry has exactly the given day text (case-sensitive equals) and
     * its closed flag is set; an open entry for the same day does not cancel a closed one. It
     * iterates openingHours directly, so the location needs at least one addOpeningHour call
     * first, because that list starts null.
     */
    static boolean isClosedOn(PickupLocation location, String day) {
        for (OpeningHour oh : location.openingHours)
            if (oh.day.equals(day) && oh.closed) return true;
        return false;
    }

    /**
     * Keeps a calendar's minimum date from lying before today. Both strings are read with the same
     * slash pattern and compared: if the server value is two days before today, today's
     * slash-formatted string is returned; if it is today or later, the original string comes back
     * untouched.
     */
    static String clampMinDate(String origMinDate) {
        Calendar c = Calendar.getInstance();
        DateFormat d = new SimpleDateFormat("yyyy/MM/dd");
        // Today is formatted to a string and then parsed back at the next step, which drops the
        // time of day; both Dates are therefore midnight values, and a server date equal to today
        // compares as equal rather than earlier.
        String dActual = d.format(c.getTime());
        // The null start values let the check below detect which parse failed, because
        // ParseException leaves the failing variable unassigned.
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = d.parse(origMinDate);
            d2 = d.parse(dActual);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Any string the slash pattern cannot read, such as a dash-separated date, falls through
        // here and is returned as given, without clamping.
        if (d1 == null || d2 == null) {
            return origMinDate;
        }
        // Only a strictly earlier date is replaced; the later and equal branches both keep the
        // server's own formatting.
        if (d1.compareTo(d2) < 0) {
            return dActual;
        } else if (d1.compareTo(d2) > 0) {
            return origMinDate;
        } else {
            return origMinDate;
        }
    }

    /**
     * Entry point used by initialize once the cart-clear request finishes; all work happens in
     * postCartItems.
     */
    static void addToCart(final List<Product2> items, final ProductCallback<String> callback) {
        postCartItems(items, callback);
    }

    /**
     * Package-level name for formatSlashDate; sendCheckoutUpdate uses it to turn
     * pickupConfig.selectedDate into the slash string sent to generateTelrivelId, and a null date
     * becomes "".
     */
    static String formatDate(Date date) {
        return formatSlashDate(date);
    }

    /**
     * Public path into the checkout post. The callback ends up with either a newly generated id or
     * the telrivelId passed in here, as sendCheckoutUpdate and generateTelrivelId decide.
     */
    static void updateCheckout(String telrivelId, JSONArray cartItems, ProductCallback<String> callback) {
        sendCheckoutUpdate(telrivelId, cartItems, callback);
    }

    /**
     * Loads one page of reviews for the given product ids and hands back a Product2 holding the
     * average rating, the parsed reviews and a review count. productIds and page are concatenated
     * into the query string without encoding.
     */
    public static void fetchReviews(final ProductCallback<Product2> callback, String productIds, int page) {
        try {
            StoreApi.fetchJsonObject(AppConstants.BASE_API_URL +
                    "/v1/reviews?appid="+AppConstants.APP_ID+"&productid=" + productIds + "&page=" + page, new ProductCallback<JSONObject>() {
                // One Product2 per request, because it is a field of this anonymous callback
                // object, created when the request is issued.
                Product2 product = new Product2();
                @Override
                public void onSuccess(JSONObject val) {
                    try {
                        // These defaults are written first so that a reply missing "rating" or
                        // "reviews" still yields a product with zero rating, zero counts and an
                        // empty review list, not one left in the model's constructor state.
                        product.setAverageRating(0.0f);
                        product.setRatingCount(0);
                        product.setReviewCount(0);
                        product.setReviews(new ArrayList<>());
                        // The rating is read as a string and parsed as a float; if it cannot be
                        // parsed, the outer catch runs, so the review list and counts stay at the
                        // defaults above.
                        product.setAverageRating(Float.parseFloat(val.getString("rating")));
                        List<ProductReview> reviews = new ArrayList<>();
                        JSONArray reviewArry = val.getJSONArray("reviews");
                        for (int i = 0; i < reviewArry.length(); i++) {
                            // The per-review try means one malformed entry is dropped and the loop
                            // moves on, so the list can be shorter than the array.
                            try {
                                ProductReview review = new ProductReview();
                                JSONObject reviewObj = reviewArry.getJSONObject(i);
                                // Images are optional; each array element becomes one ExtraImage,
                                // taking the element's toString as the URL.
                                if (reviewObj.has("img")) {
                                    JSONArray imageArry = reviewObj.getJSONArray("img");
                                    ArrayList<ProductReview.ExtraImage> extraImageList = new ArrayList<>();
                                    for (int j = 0; j < imageArry.length(); j++) {
                                        String imageUrl = imageArry.get(j).toString();
                                        ProductReview.ExtraImage extraImage = new ProductReview.ExtraImage(imageUrl);
                                        extraImageList.add(extraImage);
                                    }
                                    review.setExtraImages(extraImageList);
                                }
                                // The name, content, date and rating are required. If any one is
                                // missing, an exception is thrown before reviews.add, so the whole
                                // review is skipped.
                                review.setCustomerName(reviewObj.getString("customer_name"));
                                review.setReviewContent(reviewObj.getString("content"));
                                review.setTimestamp(reviewObj.getString("date"));
                                review.setRating((float)reviewObj.getDouble("rating"));
                                reviews.add(review);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        product.setReviews(reviews);
                        // An explicit review_count from the server wins. Without it the count is
                        // the number parsed on this page: ten entries with two malformed ones
                        // gives eight.
                        if (val.has("review_count")) {
                            product.setReviewCount(Integer.parseInt(val.getString("review_count")));
                        } else {
                            product.setReviewCount(reviews.size());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // onSuccess is reached even after a parse failure, so callers cannot tell a
                    // failed parse from a product that has no reviews except by its zeroed fields.
                    callback.onSuccess(product);
                }
                // The server's error text is logged but not passed on; the caller always gets the
                // fixed string "generic".
                public void onError(final String err) {
                    AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                    String integration = ApiConfig.Integration.TELRIVEL.getValue();
                    String empty = AppConstants.EMPTY_STRING;
                    logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                    callback.onError("generic");
                }
            });
        } catch (Exception ex) {
            AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
            String integration = ApiConfig.Integration.TELRIVEL.getValue();
            String empty = AppConstants.EMPTY_STRING;
            String message = ex.getMessage();
            String emptyValue = AppConstants.EMPTY_STRING;
            logger.log(integration, empty, 0, true, message, emptyValue, emptyValue, emptyValue, emptyValue, emptyValue, LogLevel.ERROR, MetricType.ERROR_TRACKER);
            ex.printStackTrace();
        }
    }


    /**
     * Fetches the calendar for the store_pickup delivery type, with variantId sent as store_id and
     * an empty JSON object as the request payload. Each known key present in the reply is copied
     * onto a new DeliveryCalendar; absent keys leave that field at the model's default.
     */
    public static void fetchStorePickupCalendar(ProductCallback<DeliveryCalendar> callback, String variantId) {
        try {

            DeliveryOptions options = new DeliveryOptions();

            JSONObject requestObject = new JSONObject();

            // delivery_type is fixed here, while fetchCalendarForType takes it as a parameter. The
            // two reply parsers are copies of each other, so a change to one must be repeated in
            // the other.
            StoreApi.fetchJsonCheckingStatusSimple(AppConstants.BASE_API_URL + "/fetch_calendar?"
                    + "appid=" + AppConstants.APP_ID + "&delivery_type=store_pickup&store_id=" + variantId, requestObject, new ProductCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    // A fresh calendar is built for each reply and handed straight to the
                    // callback.
                    DeliveryCalendar zenravanTracker = new DeliveryCalendar();
                    try {
                        // parse and include in response
                        if (response.has("dates")) {
                            // Dates are copied in array order as strings, with no reformatting or
                            // checking.
                            JSONArray datesArray = response.getJSONArray("dates");
                            ArrayList<String> dates = new ArrayList<>();
                            for (int i = 0; i < datesArray.length(); i++) {
                                dates.add(datesArray.getString(i));
                            }
                            zenravanTracker.setDates(dates);
                        }

                        if (response.has("days")) {
                            JSONArray daysArray = response.getJSONArray("days");
                            ArrayList<String> days = new ArrayList<>();
                            for (int i = 0; i < daysArray.length(); i++) {
                                days.add(daysArray.getString(i));
                            }
                            zenravanTracker.setDays(days);
                        }

                        // Each scalar key is guarded with has, so a missing key keeps the
                        // calendar's default; the value itself is read with the lenient opt
                        // getters.
                        if (response.has("type"))
                            zenravanTracker.setType(response.optString("type"));

                        if (response.has("status"))
                            zenravanTracker.setStatus(response.optString("status"));

                        // The minimum date passes through clampMinDate, so a slash-formatted date
                        // already in the past comes back as today.
                        if (response.has("minDate"))
                            zenravanTracker.setMinDate(clampMinDate(response.optString("minDate")));

                        if (response.has("maxDate"))
                            zenravanTracker.setMaxDate(response.optString("maxDate"));

                        if (response.has("timezone"))
                            zenravanTracker.setTimezone(response.optString("timezone"));

                        // optInt gives 0 when the value is present but not numeric.
                        if (response.has("interval"))
                            zenravanTracker.setInterval(response.optInt("interval"));


                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Always reached after parsing, so the caller's onSuccess runs for every reply
                    // that reaches this handler, well-formed or not.
                    callback.onSuccess(zenravanTracker);
                }

                @Override
                public void onError(String err) {
                    // The transport error is logged at error level with the integration name from
                    // ApiConfig; the other log arguments are the empty-string constant.
                    AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                    String integration = ApiConfig.Integration.TELRIVEL.getValue();
                    String empty = AppConstants.EMPTY_STRING;
                    logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                    callback.onError("generic");
                }
            });

        } catch (Exception e) {
            AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
            String integration = ApiConfig.Integration.TELRIVEL.getValue();
            String empty = AppConstants.EMPTY_STRING;
            String message = e.getMessage();
            String emptyValue = AppConstants.EMPTY_STRING;
            logger.log(integration, empty, 0, true, message, emptyValue, emptyValue, emptyValue, emptyValue, emptyValue, LogLevel.ERROR, MetricType.ERROR_TRACKER);
            e.printStackTrace();
        }
    }

    /**
     * Same request and reply parsing as fetchStorePickupCalendar, but the delivery type comes from
     * delId and variantId is sent as store_id.
     */
    public static void fetchCalendarForType(final ProductCallback<DeliveryCalendar> callback, String variantId, String delId) {
        try {

            JSONObject requestObject = new JSONObject();

            StoreApi.fetchJsonCheckingStatusSimple(AppConstants.BASE_API_URL + "/fetch_calendar?"
                    + "appid=" + AppConstants.APP_ID + "&delivery_type=" + delId+ "&store_id=" + variantId, requestObject, new ProductCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    // A new calendar per reply; minDate below gets the same clampMinDate treatment
                    // as in the store pickup fetch.
                    DeliveryCalendar zenravanTracker = new DeliveryCalendar();
                    try {
                        // parse and include in response
                        if (response.has("dates")) {
                            JSONArray datesArray = response.getJSONArray("dates");
                            ArrayList<String> dates = new ArrayList<>();
                            for (int i = 0; i < datesArray.length(); i++) {
                                dates.add(datesArray.getString(i));
                            }
                            zenravanTracker.setDates(dates);
                        }

                        if (response.has("days")) {
                            JSONArray daysArray = response.getJSONArray("days");
                            ArrayList<String> days = new ArrayList<>();
                            for (int i = 0; i < daysArray.length(); i++) {
                                days.add(daysArray.getString(i));
                            }
                            zenravanTracker.setDays(days);
                        }

                        if (response.has("type"))
                            zenravanTracker.setType(response.optString("type"));

                        if (response.has("status"))
                            zenravanTracker.setStatus(response.optString("status"));

                        if (response.has("minDate"))
                            zenravanTracker.setMinDate(clampMinDate(response.optString("minDate")));

                        if (response.has("maxDate"))
                            zenravanTracker.setMaxDate(response.optString("maxDate"));

                        if (response.has("timezone"))
                            zenravanTracker.setTimezone(response.optString("timezone"));

                        if (response.has("interval"))
                            zenravanTracker.setInterval(response.optInt("interval"));


                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Delivered whether or not the parse above finished, exactly as in
                    // fetchStorePickupCalendar.
                    callback.onSuccess(zenravanTracker);
                }

                @Override
                public void onError(String err) {
                    AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                    String integration = ApiConfig.Integration.TELRIVEL.getValue();
                    String empty = AppConstants.EMPTY_STRING;
                    logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                    callback.onError("generic");
                }
            });

        } catch (Exception e) {
            AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
            String integration = ApiConfig.Integration.TELRIVEL.getValue();
            String empty = AppConstants.EMPTY_STRING;
            String message = e.getMessage();
            String emptyValue = AppConstants.EMPTY_STRING;
            logger.log(integration, empty, 0, true, message, emptyValue, emptyValue, emptyValue, emptyValue, emptyValue, LogLevel.ERROR, MetricType.ERROR_TRACKER);
            e.printStackTrace();
        }
    }


    /**
     * Reads a store's weekly time slots and disabled dates from the store_pickup calendar
     * endpoint, adding the shop domain, app id and store id as query parameters. There is no outer
     * try here, so an exception thrown while the request is issued reaches the caller directly.
     */
    public static void fetchStoreCalendar(final Context context, String variantId, final ProductCallback<DeliveryOptions> callback) {
        StoreApi.fetchJsonObject(AppConstants.BASE_API_URL + "/telrivel/store_pickup/fetchcalendar" +
                "?domain=" + AppConstants.SHOPIFY_DOMAIN +
                "&appid=" + AppConstants.APP_ID +
                "&store_id=" + variantId, new ProductCallback<JSONObject>() {
            // A new DeliveryOptions per reply; only its days and blackouts lists are filled here,
            // so locations, minDate, locationId and minDateSlots keep their defaults.
            public void onSuccess(JSONObject cal) {
                DeliveryOptions options = new DeliveryOptions();
                try {
                    // A "failure" status sends the server's own message to onError and returns, so
                    // onSuccess is not called. A reply with no status key throws instead, and the
                    // caller gets onSuccess with empty options.
                    if (cal.getString("status").equals("failure")) {
                        callback.onError(cal.getString("message"));
                        return;
                    }
                    JSONObject calobj = cal.getJSONObject("calendar");
                    JSONArray days = calobj.getJSONArray("daysOfWeek");
                    for (int j = 0; j < days.length(); j++) {
                        List<String> slots1;
                        slots1 = new ArrayList<>();
                        // When the flag is on, every day's list starts with a translated
                        // placeholder taken from the hint_time resource, so real slots begin at
                        // index 1; code that reads slots must allow for this entry.
                        if(AppConfig.instorePickupLocalDeliveryEnabled){
                            slots1.add(LanguageManager.translateOr(PlatformStrings.INSTANCE.getDefaultLanguage(),context.getResources().getString(AppResources.StringRes.hint_time)));
                        }
                        DaySlots daySlots = new DaySlots();
                        daySlots.setDayOfWeek(days.getJSONObject(j).getString("day"));
                        // Each element of timeInterval is turned into text with String.valueOf, so
                        // non-string entries keep their JSON text form.
                        JSONArray slots = days.getJSONObject(j).getJSONArray("timeInterval");
                        for (int i = 0; i < slots.length(); i++) {
                            slots1.add(String.valueOf(slots.get(i)));
                        }
                        // Every DaySlots built here takes the static selectedDate value through
                        // setLocationId.
                        daySlots.setLocationId(selectedDate);
                        daySlots.setSlots(slots1);
                        options.days.add(daySlots);
                    }

                    // Each disabled entry is turned into text, its brackets are stripped and it is
                    // split on commas; only entries with exactly three parts are used, read as
                    // year, month and day. JSONArray text has no spaces after commas, so parseInt
                    // sees bare digits.
                    JSONArray blackouts = calobj.getJSONArray("disabled");
                    for (int j = 0; j < blackouts.length(); j++) {
                        // A bad entry, such as one with a non-numeric part, is skipped on its own
                        // without losing the others.
                        try {
                            String date = String.valueOf(blackouts.get(j));
                            date = date.replace("[", "");
                            date = date.replace("]", "");
                            String[] dates = date.split(",");
                            if (dates.length == 3) {
                                // getInstance starts from the current moment, but only the date
                                // survives because the result is formatted with the date-only
                                // pattern. The default lenient Calendar rolls out-of-range values
                                // forward, so day 32 lands in the next month.
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
                                // Calendar.MONTH counts from 0, so the server's middle number is
                                // taken as a zero-based month: 0 is January, and 11 is December,
                                // which dateFormat prints as 12.
                                calendar.set(Calendar.MONTH, Integer.parseInt(dates[1]));
                                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[2]));

                                Date blackout = calendar.getTime();
                                options.blackouts.add(dateFormat.format(blackout));
                            }
                        } catch (Exception itemerr) {
                            itemerr.printStackTrace();
                        }
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
                // Whatever was parsed before any failure is delivered, including empty lists.
                callback.onSuccess(options);
            }

            @Override
            public void onError(String err) {
                AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                String integration = ApiConfig.Integration.TELRIVEL.getValue();
                String empty = AppConstants.EMPTY_STRING;
                logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                callback.onError("generic");
            }
        });
    }


    /**
     * Lists store pickup locations for one page. The POST body carries the app id, the method name
     * and, when given, the cart products; the page number goes in the URL. Each location's
     * address, opening hours and the shared more-info settings are read, along with the earliest
     * pickup date.
     */
    public static void fetchPickupLocations(final ProductCallback<DeliveryOptions> callback, int page, JSONArray cart ) {
        try {
            final DeliveryOptions options = new DeliveryOptions();

            JSONObject mainObj = new JSONObject();
            mainObj.put("appid", AppConstants.APP_ID);
            mainObj.put("method_name", "store_pickup");
            // A null cart leaves cart_products out of the body entirely rather than sending an
            // empty array.
            if (cart != null) {
                mainObj.put("cart_products", cart);
            }
            StoreApi.fetchJsonCheckingStatusSimple(AppConstants.BASE_API_URL + "/delivery_options?" +
                    "appid=" + AppConstants.APP_ID + "&method_name=store_pickup&version=v2&page=" + page, mainObj, new ProductCallback<JSONObject>() {
                public void onSuccess(JSONObject jo) {
                    try {
                        // The failure status means no locations, and it is reported as "generic"
                        // with no options delivered.
                        if (jo.getString("status").equals("failure")) {
                            // no locations
                            callback.onError("generic");
                            return;
                        }
                        JSONArray locations = jo.getJSONArray("locations");
                        for (int i = 0; i < locations.length(); i++) {
                            PickupLocation location = new PickupLocation();
                            // These address keys are all required. A missing one throws out of the
                            // whole loop, so the caller receives the locations parsed before it
                            // and a null minDate.
                            location.setId(locations.getJSONObject(i).getString("id"));
                            location.setCompanyName(locations.getJSONObject(i).getString("company_name"));
                            location.setAddressLine1(locations.getJSONObject(i).getString("address_line_1"));
                            location.setAddressLine2(locations.getJSONObject(i).getString("address_line_2"));
                            location.setCity(locations.getJSONObject(i).getString("city"));
                            location.setPostalCode(locations.getJSONObject(i).getString("postal_code"));
                            location.setCountry(locations.getJSONObject(i).getString("country"));
                            location.setTimezone(locations.getJSONObject(i).getString("timezone"));

                            // state is preferred over province; if neither key exists, the
                            // location keeps its default empty state.
                            if(locations.getJSONObject(i).has("state")){
                                location.setState(locations.getJSONObject(i).getString("state"));
                            }else if(locations.getJSONObject(i).has("province")){
                                location.setState(locations.getJSONObject(i).getString("province"));
                            }

                            // These are global AppConfig fields, written again for every location,
                            // so after the loop they hold the last location's values. The defaults
                            // are an empty key, the text "More Information" and an empty URL.
                            AppConfig.moreInfoTextTranslationKey = locations.getJSONObject(i).optString("more_info_text_translation_key",AppConstants.EMPTY_STRING);
                            AppConfig.moreInfoText = locations.getJSONObject(i).optString("more_info_text","More Information");
                            AppConfig.moreInfoHtmlUrl = locations.getJSONObject(i).optString("more_info",AppConstants.EMPTY_STRING);

                            // opening_hours is required for each location. Every entry becomes one
                            // OpeningHour whose text joins open and close with " - ", so "09:00"
                            // and "17:00" give "09:00 - 17:00".
                            JSONArray opening_hours = locations.getJSONObject(i).getJSONArray("opening_hours");
                            for (int j = 0; j < opening_hours.length(); j++) {
                                String day = opening_hours.getJSONObject(j).getString("day");
                                String time = opening_hours.getJSONObject(j).getString("open") + " - " +
                                        opening_hours.getJSONObject(j).getString("close");
                                // getBoolean accepts JSON booleans or the strings "true" and
                                // "false"; any other value throws and ends the location loop.
                                Boolean closed = opening_hours.getJSONObject(j).getBoolean("closed");
                                location.addOpeningHour(new OpeningHour(day, time, closed));
                            }
                            options.locations.add(location);
                        }

                        // A calendar minDate is parsed with the dash-separated dateFormat. Without
                        // a calendar, minDate is the current instant from Joda-Time, time of day
                        // included.
                        if (jo.has("calendar")) {
                            String cal = jo.getJSONObject("calendar").getString("minDate");
                            options.minDate = dateFormat.parse(cal);
                        }else{
                            options.minDate = org.joda.time.DateTime.now().toDate();
                        }

                    } catch (Exception errlist) {
                        errlist.printStackTrace();
                    }
                    callback.onSuccess(options);
                }

                @Override
                public void onError(String err) {
                    AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                    String integration = ApiConfig.Integration.TELRIVEL.getValue();
                    String empty = AppConstants.EMPTY_STRING;
                    logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                    callback.onError("generic");
                }
            });
        } catch (JSONException err) {
            AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
            String integration = ApiConfig.Integration.TELRIVEL.getValue();
            String empty = AppConstants.EMPTY_STRING;
            String message = err.getMessage();
            String emptyValue = AppConstants.EMPTY_STRING;
            logger.log(integration, empty, 0, true, message, emptyValue, emptyValue, emptyValue, emptyValue, emptyValue, LogLevel.ERROR, MetricType.ERROR_TRACKER);
            err.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for local delivery options at a map position, sending the coordinates as strings and an
     * empty pincode. It reads the single matching location's id, weekly slots, the slots of the
     * earliest date, blackouts and the minimum date into one DeliveryOptions.
     */
    static void fetchLocalDeliveryByLatLng(final Context context, LatLng latlng, final ProductCallback<DeliveryOptions> callback, JSONArray cart ) {
        try {
            // Declared final because the anonymous callback below fills it in after the request
            // returns.
            final DeliveryOptions options = new DeliveryOptions();

            JSONObject mainObj = new JSONObject();
            mainObj.put("latitude", String.valueOf(latlng.latitude));
            mainObj.put("longitude", String.valueOf(latlng.longitude));
            mainObj.put("pincode", "");
            if (cart != null) {
                mainObj.put("cart_products", cart);
            }
            StoreApi.fetchJsonCheckingStatusSimple(AppConstants.BASE_API_URL + "/delivery_options?" +
                    "appid=" + AppConstants.APP_ID + "&method_name=local_delivery", mainObj, new ProductCallback<JSONObject>() {
                public void onSuccess(JSONObject jo) {
                    try {
                        // Here "locations" is a single object, not an array as in the pickup
                        // reply. Its id becomes options.locationId and is copied onto every
                        // DaySlots built below.
                        String id = jo.getJSONObject("locations").getString("id");
                        options.locationId = id;
                        JSONObject del = jo.getJSONObject("locations").getJSONObject("delivery");

                        List<DaySlots> _days = new ArrayList<>();

                        // The days are tried in this fixed Sunday-first order with lowercase keys,
                        // so the days list keeps that order with the missing days left out.
                        String[] daysOfWeek = new String[]{"sunday", "monday", "tuesday",
                                "wednesday", "thursday", "friday", "saturday"};

                        for (String s : daysOfWeek) {
                            try {
                                DaySlots daySlots = null;

                                // A missing weekday key throws before daySlots is assigned, so
                                // that day stays null and is left out. A failure after creation,
                                // for example a missing slots object, still adds the day, with its
                                // name set but the default empty slot list and an empty location
                                // id.
                                try {
                                    JSONObject day = del.getJSONObject(s);
                                    daySlots = new DaySlots();
                                    daySlots.setDayOfWeek(s);
                                    List<String> slots = new ArrayList<>();

                                    if(AppConfig.instorePickupLocalDeliveryEnabled){
                                        slots.add(LanguageManager.translateOr(PlatformStrings.INSTANCE.getDefaultLanguage(),context.getResources().getString(AppResources.StringRes.hint_time)));
                                    }
                                    JSONArray timeslots = day.getJSONObject("slots").getJSONArray("slots");

                                    for (int j = 0; j < timeslots.length(); j++) {
                                        JSONObject timeslot = timeslots.getJSONObject(j);
                                        String _timeslot = "";
                                        try {
                                            // Each slot reads "from - until". If either key is
                                            // missing, the text stays empty, and the length check
                                            // below drops that slot.
                                            _timeslot = timeslot.getString("from") + " - " +
                                                    timeslot.getString("until");
                                        } catch (Exception err) {
                                            err.printStackTrace();
                                        }

                                        if (_timeslot.length() > 0) {
                                            slots.add(_timeslot);
                                        }
                                    }

                                    daySlots.setLocationId(id);
                                    daySlots.setSlots(slots);
                                } catch (JSONException cal) {
                                    cal.printStackTrace();
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }

                                if (daySlots != null) {
                                    _days.add(daySlots);
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        // parse the slots of the min date
                        try {
                            // Slots for the earliest deliverable date come from
                            // calendar.minDateSlots and use the available_from and available_until
                            // keys. Each entry sets the day of week again, so the last entry's
                            // day_of_week wins.
                            JSONArray jsonAvailabilities = jo.getJSONObject("calendar").getJSONArray("minDateSlots");
                            DaySlots minDateSlot = new DaySlots();
                            List<String> slots = new ArrayList<>();
                            if(AppConfig.instorePickupLocalDeliveryEnabled){
                                slots.add(LanguageManager.translateOr(PlatformStrings.INSTANCE.getDefaultLanguage(),context.getResources().getString(AppResources.StringRes.hint_time)));
                            }

                            for (int i = 0; i < jsonAvailabilities.length(); i++) {
                                JSONObject timeslot = jsonAvailabilities.getJSONObject(i);
                                minDateSlot.setDayOfWeek(timeslot.getString("day_of_week"));

                                String _timeslot ="";

                                try {
                                    _timeslot = timeslot.getString("available_from") + " - " +
                                            timeslot.getString("available_until");
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }

                                if (_timeslot.length() > 0) {
                                    slots.add(_timeslot);
                                }
                            }

                            minDateSlot.setLocationId(id);
                            minDateSlot.setSlots(slots);
                            options.minDateSlots = minDateSlot;
                        } catch (Exception cal) {
                            cal.printStackTrace();
                        }

                        // Blackouts are kept as the server's raw text, unlike fetchStoreCalendar,
                        // which reformats them. options.days is only assigned after the blackout
                        // loop, so a missing blackouts array leaves days empty and minDate null
                        // even when weekday slots were parsed.
                        try {
                            List<String> _blackouts = new ArrayList<>();

                            for (int i = 0; i < del.getJSONArray("blackouts").length(); i++) {
                                String holiday = String.valueOf(del.getJSONArray("blackouts").get(i));
                                _blackouts.add(holiday);
                            }
                            options.blackouts = _blackouts;
                            options.days = _days;

                            String cal = jo.getJSONObject("calendar").getString("minDate");
                            // minDate must be dash-separated year-month-day; if it is not, the
                            // parse throws, but blackouts and days are already stored by then.
                            options.minDate = dateFormat.parse(cal);
                        } catch (Exception cal) {
                            cal.printStackTrace();
                        }
                    } catch (Exception errlist) {
                        errlist.printStackTrace();
                    }
                    // Delivered on every reply that reaches this handler, however much of it was
                    // parsed.
                    callback.onSuccess(options);
                }
                @Override
                public void onError(final String err) {
                    AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                    String integration = ApiConfig.Integration.TELRIVEL.getValue();
                    String empty = AppConstants.EMPTY_STRING;
                    logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                    callback.onError("generic");
                }
            });
        } catch (Exception cal) {
            cal.printStackTrace();
            callback.onError("generic");
        }
    }

    /**
     * Same flow as fetchLocalDeliveryByLatLng, but it looks up by pincode with empty coordinates,
     * and the method_name query value comes from date_type rather than being fixed.
     */
    static void fetchLocalDeliveryByPincode(final Context context, final String date_type, String pincode, final ProductCallback<DeliveryOptions> callback, JSONArray cart ) {
        try {
            final DeliveryOptions options = new DeliveryOptions();
            JSONObject mainObj = new JSONObject();
            mainObj.put("latitude", "");
            mainObj.put("longitude", "");
            mainObj.put("pincode", pincode);
            if (cart != null) {
                mainObj.put("cart_products", cart);
            }
            StoreApi.fetchJsonCheckingStatusSimple(AppConstants.BASE_API_URL + "/delivery_options?" +
                    "appid=" + AppConstants.APP_ID + "&method_name=" + date_type, mainObj,  new ProductCallback<JSONObject>() {
                public void onSuccess(JSONObject jo) {
                    try {
                        String id = jo.getJSONObject("locations").getString("id");
                        options.locationId = id;
                        JSONObject del = jo.getJSONObject("locations").getJSONObject("delivery");

                        List<DaySlots> _days = new ArrayList<>();

                        String[] daysOfWeek = new String[]{"sunday", "monday", "tuesday",
                                "wednesday", "thursday", "friday", "saturday"};


                        for (String s : daysOfWeek) {
                            try {
                                DaySlots daySlots = null;
                                // Unlike the lat/lng variant, absent weekday keys are filtered out
                                // with has before any parsing, so those days never reach the try
                                // block.
                                if (del.has(s)) {
                                    try {
                                        JSONObject day = del.getJSONObject(s);
                                        daySlots = new DaySlots();
                                        daySlots.setDayOfWeek(s);
                                        List<String> slots = new ArrayList<>();
                                        if(AppConfig.instorePickupLocalDeliveryEnabled){
                                            slots.add(LanguageManager.translateOr(PlatformStrings.INSTANCE.getDefaultLanguage(),context.getResources().getString(AppResources.StringRes.hint_time)));
                                        }

                                        JSONArray timeslots = day.getJSONObject("slots")
                                                .getJSONArray("slots");

                                        for (int j = 0; j < timeslots.length(); j++) {
                                            JSONObject timeslot = timeslots.getJSONObject(j);
                                            String _timeslot = "";

                                            try {
                                                _timeslot = timeslot.getString("from") + " - " +
                                                        timeslot.getString("until");
                                            } catch (Exception err) {
                                                err.printStackTrace();
                                            }

                                            if (_timeslot.length() > 0) {
                                                slots.add(_timeslot);
                                            }
                                        }

                                        daySlots.setLocationId(id);
                                        daySlots.setSlots(slots);
                                    } catch (JSONException cal) {
                                        cal.printStackTrace();
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }
                                    // Reached for every weekday key present, with whatever parts
                                    // of daySlots were set before any parse failure.
                                    _days.add(daySlots);
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        // parse the slots of the min date
                        try {
                            // The earliest date's slots are built the same way as in the lat/lng
                            // variant, including the optional placeholder first entry and the last
                            // day_of_week winning.
                            JSONArray jsonAvailabilities = jo.getJSONObject("calendar").getJSONArray("minDateSlots");
                            DaySlots minDateSlot = new DaySlots();
                            List<String> slots1 = new ArrayList<>();
                            if(AppConfig.instorePickupLocalDeliveryEnabled){
                                slots1.add(LanguageManager.translateOr(PlatformStrings.INSTANCE.getDefaultLanguage(),context.getResources().getString(AppResources.StringRes.hint_time)));
                            }

                            for (int i = 0; i < jsonAvailabilities.length(); i++) {

                                JSONObject timeslot = jsonAvailabilities.getJSONObject(i);
                                minDateSlot.setDayOfWeek(timeslot.getString("day_of_week"));
                                String _timeslot = "";

                                try {
                                    _timeslot = timeslot.getString("available_from") + " - " +
                                            timeslot.getString("available_until");
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }

                                if (_timeslot.length() > 0) {
                                    slots1.add(_timeslot);
                                }
                            }

                            minDateSlot.setLocationId(id);
                            minDateSlot.setSlots(slots1);
                            options.minDateSlots = minDateSlot;
                        } catch (Exception cal) {
                            cal.printStackTrace();
                        }

                        try {

                            List<String> _blackouts = new ArrayList<>();
                            for (int i = 0; i < del.getJSONArray("blackouts").length(); i++) {
                                String holiday = String.valueOf(del.getJSONArray("blackouts").get(i));
                                _blackouts.add(holiday);
                            }
                            options.blackouts = _blackouts;

                            // As in the lat/lng variant, days is only stored once the blackout
                            // loop finishes without an exception.
                            options.days = _days;

                            String cal = jo.getJSONObject("calendar").getString("minDate");
                            options.minDate = dateFormat.parse(cal);
                        } catch (Exception cal) {
                            cal.printStackTrace();
                        }
                    } catch (Exception errlist) {
                        errlist.printStackTrace();
                    }
                    callback.onSuccess(options);
                }

                @Override
                public void onError(final String err) {
                    AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                    String integration = ApiConfig.Integration.TELRIVEL.getValue();
                    String empty = AppConstants.EMPTY_STRING;
                    logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                    callback.onError("generic");
                }
            });
        } catch (Exception cal) {
            cal.printStackTrace();
            AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
            String integration = ApiConfig.Integration.TELRIVEL.getValue();
            String empty = AppConstants.EMPTY_STRING;
            String message = cal.getMessage();
            String emptyValue = AppConstants.EMPTY_STRING;
            logger.log(integration, empty, 0, true, message, emptyValue, emptyValue, emptyValue, emptyValue, emptyValue, LogLevel.ERROR, MetricType.ERROR_TRACKER);
            callback.onError("generic");
        }
    }


    /**
     * Asks the backend for an id tied to the chosen date, time, method and location. Every outcome
     * shown ends in callback.onSuccess: the server's telrivelId when the status is "success", and
     * otherwise the cartToken passed in, including on error replies and exceptions.
     */
    public static void generateTelrivelId(String date, String time, String method, String locationId, final ProductCallback callback, final String cartToken) {
        final String finalCartToken = cartToken;
        String url = AppConstants.BASE_API_URL + "/v4/generateZapietId"
                + "?date=" + date
                + "&time=" + time
                + "&method=" + method
                + "&location_id=" + locationId;
        // Only spaces are percent-encoded, so a time like "10:00 - 11:00" is sent as
        // "10:00%20-%2011:00"; other reserved characters pass through as they are.
        url = url.replace(" ","%20");
        JSONObject header = new JSONObject();
        try {
            // The signature is computed from the final URL, after the space replacement, so the
            // string that is signed matches the one requested; any later change to url would break
            // that match. If hashing or encoding throws, the request goes out without an
            // Authorization header.
            String telrivelSignature = DimensionUtils.computeHash(url);
            String encodedSignature = DimensionUtils.encode(telrivelSignature);
            header.put("Authorization", encodedSignature);
        }catch(Exception e){
            e.printStackTrace();
        }
        StoreApi.fetchJsonWithBody(url, header, new ProductCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jo) {
                try {

                    // A reply with no status, or any status other than "success", falls back to
                    // the cart token rather than reporting an error.
                    if (jo.has("status")) {
                        if (jo.getString("status").equals("success")) {
                            String telrivelId = jo.getString("telrivelId");
                            callback.onSuccess(telrivelId);
                        } else {
                            callback.onSuccess(finalCartToken);
                        }
                    } else {
                        callback.onSuccess(finalCartToken);
                    }

                } catch(Exception e){
                    AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                    String integration = ApiConfig.Integration.TELRIVEL.getValue();
                    String empty = AppConstants.EMPTY_STRING;
                    String message = e.getMessage();
                    String emptyValue = AppConstants.EMPTY_STRING;
                    logger.log(integration, empty, 0, true, message, emptyValue, emptyValue, emptyValue, emptyValue, emptyValue, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                    callback.onSuccess(finalCartToken);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                String integration = ApiConfig.Integration.TELRIVEL.getValue();
                String empty = AppConstants.EMPTY_STRING;
                logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                // Transport errors are logged, but the caller still gets onSuccess with the cart
                // token, so checkout can go on without a generated id.
                callback.onSuccess(finalCartToken);
            }

        });
    }


    /**
     * Posts an add-to-cart request for the first product, using its variant id and quantity as
     * query parameters. With an empty list no request is sent and nothing is called back. An
     * exception while building the request answers with an empty string.
     */
    private static void postCartItems(List<Product2> items, final ProductCallback<String> callback) {
        try {
            String atcTpl = AppConstants.STORE_URL + "/cart/add.js?id=%s&quantity=%d";

            // A one-element array, so the counter can be changed after capture and shared by
            // reference with CartItemsCallback along with the result array jo.
            final int[] i = {0};
            final JSONArray jo = new JSONArray();
            Iterator<Product2> iterator = items.iterator();
            // only the first item is sent
            if (iterator.hasNext()) {
                Product2 p = iterator.next();
                String url = String.format(atcTpl, DimensionUtils.toVariantId(p.optionString), p.quantity);

                // The store URL is forced to https before the request is sent.
                if (url.contains("http://"))
                    url = url.replace("http://", "https://");

                // The counter is raised before the request is issued, so CartItemsCallback sees a
                // count of one for the single item sent.
                i[0]++;
                StoreApi.fetchJsonWithBody(url, headers, new CartItemsCallback(jo, i, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onSuccess("");
        }
    }

    /**
     * Posts a checkout-update payload built from the line items, with telrivelId as cart_token,
     * then always moves on to generateTelrivelId for the current delivery type. The two answers
     * differ only in logging: the checkout response is not read either way.
     */
    private static void sendCheckoutUpdate(final String telrivelId, JSONArray lineItems, final ProductCallback<String> callback) {
        try {
            JSONObject header = new JSONObject();
            // These headers mark the body as JSON and give the shop domain and a checkouts/update
            // topic for the storepickup endpoint.
            header.put("Content-Type", "application/json");
            header.put("X-Shopify-Shop-Domain", AppConstants.SHOPIFY_DOMAIN);
            header.put("X-Shopify-Topic", "checkouts/update");

            // The template starts every order as a shipping checkout; the pickup branch below
            // replaces note_attributes as a whole.
            String x = "{\"cart_token\":\"%s\",\"line_items\":%s,\"note_attributes\":[{\"name\":\"Checkout-Method\",\"value\":\"shipping\"}]}";

            String properties = "[{\"name\":\"_TelrivelId\", \"value\":\"" + telrivelId + "\"}]";

            x = String.format(x, telrivelId, lineItems.toString());
            // Only the exact compact text "properties":[], as JSONArray.toString writes it, is
            // replaced, so each line item with empty properties gains a _TelrivelId property; line
            // items that already have properties keep theirs.
            x = x.replace("\"properties\":[]", "\"properties\":" + properties);

            // telrivelId is inserted into the JSON text without escaping, so a value containing a
            // double quote makes this parse throw and ends in the catch at the bottom.
            JSONObject order = new JSONObject(x);

            // delivery types: 0 = shipping, 1 = delivery, 2 = pickup
            if (pickupConfig.selectedDeliveryType == 2) {
                // The pickup note attributes replace the shipping array and add the selected
                // location's id, which the delivery and shipping cases do not send.
                String note_attributes = "[{\"name\":\"Checkout-Method\",\"value\":\"pickup\"},{\"name\":\"Pickup-Location-Id\",\"value\":\"" +
                        pickupConfig.getSelectedLocation().getId() + "\"}]";
                JSONArray locationDetails = new JSONArray(note_attributes);
                order.put("note_attributes", locationDetails);
            }

            // updated_at is the current time with milliseconds, followed by a literal Z character
            // in the pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            order.put("updated_at", sdf.format(new Date()));

            // Success and error take the same three branches, so id generation proceeds whether or
            // not the checkout post succeeded. A selectedDeliveryType outside 0 to 2 matches no
            // branch, and no further call is made.
            StoreApi.fetchJsonCheckingStatus(AppConstants.apiSetting() + "/storepickup/v1/checkouts", header, order, new ProductCallback<JSONObject>() {
                public void onSuccess(JSONObject resp) {
                    if (pickupConfig.selectedDeliveryType == 2) {
                        String _date = formatDate(pickupConfig.selectedDate);
                        // Pickup sends the slash-formatted selected date, the selected time and
                        // the chosen pickup location's id; the method strings match those returned
                        // by deliveryTypeName.
                        generateTelrivelId(_date, pickupConfig.selectedTime, "pickup", pickupConfig.getSelectedLocation().getId(),callback,telrivelId);
                    } else if (pickupConfig.selectedDeliveryType == 0) {
                        // Shipping has no date, time or location, so empty strings are sent in
                        // their place.
                        generateTelrivelId("", "", "shipping", "",callback,telrivelId);
                    } else if (pickupConfig.selectedDeliveryType == 1) {
                        String _date = formatDate(pickupConfig.selectedDate);
                        // Local delivery takes its location id from the delivery lookup stored in
                        // storeResponse rather than from a selected pickup location.
                        generateTelrivelId(_date, pickupConfig.selectedTime, "delivery", pickupConfig.storeResponse.locationId,callback,telrivelId);
                    }
                }

                @Override
                public void onError(String err) {
                    AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                    String integration = ApiConfig.Integration.TELRIVEL.getValue();
                    String empty = AppConstants.EMPTY_STRING;
                    logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);

                    if (pickupConfig.selectedDeliveryType == 2) {
                        String _date = formatDate(pickupConfig.selectedDate);
                        generateTelrivelId(_date, pickupConfig.selectedTime, "pickup", pickupConfig.getSelectedLocation().getId(),callback,telrivelId);
                    } else if (pickupConfig.selectedDeliveryType == 0) {
                        // delivery type is shipping
                        generateTelrivelId("", "", "shipping", "",callback,telrivelId);
                    } else if (pickupConfig.selectedDeliveryType == 1) {
                        // local delivery
                        String _date = formatDate(pickupConfig.selectedDate);
                        generateTelrivelId(_date, pickupConfig.selectedTime, "delivery", pickupConfig.storeResponse.locationId,callback,telrivelId);
                    }
                }
            });
        } catch (Exception ex) {
            // If the payload cannot be built, generateTelrivelId is skipped and the caller gets
            // back the telrivelId it passed in.
            ex.printStackTrace();
            callback.onSuccess(telrivelId);
        }
    }

    /**
     * Maps the numeric delivery type to the method names used in generateTelrivelId: 0 is
     * shipping, 1 is delivery, and every other value, negatives included, is pickup.
     */
    static String deliveryTypeName(int selectedDeliveryType) {
        if (selectedDeliveryType == 0)
            return "shipping";
        else if (selectedDeliveryType == 1)
            return "delivery";
        else
            return "pickup";
    }

    /**
     * Stores the config for the later checkout steps, then clears the cart. Items are added
     * whether the clear succeeds or fails, so the chain always carries on to postCartItems, and a
     * failed clear is only logged.
     */
    public static void initialize(TelrivelDeliveryManager config, final List<Product2> items, final ProductCallback<String> callback) {
        pickupConfig = config;
        CartHelper.clearCart(new ProductCallback() {
            @Override
            public void onSuccess(Object val) {
                addToCart(items, callback);
            }

            @Override
            public void onError(String err) {
                AppLogger.Logger logger = AppLogger.PhotoRequestHelper;
                String integration = ApiConfig.Integration.TELRIVEL.getValue();
                String empty = AppConstants.EMPTY_STRING;
                logger.log(integration, empty, 0, true, err, empty, empty, empty, empty, empty, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                addToCart(items, callback);
            }
        });

    }

    /**
     * One pickup store as read by fetchPickupLocations. Most text fields start as "", but
     * postalCode and timezone start null, and openingHours stays null until the first
     * addOpeningHour call.
     */
    public static class PickupLocation {

        String id = "";
        String companyName = "";
        String addressLine1 = "";
        String addressLine2 = "";
        String city = "";
        String postalCode;
        String country = "";
        String timezone;
        String state = "";

        List<OpeningHour> openingHours;

        /**
         * Creates the list on first use, so a location with no opening hours keeps a null list,
         * which isClosedOn expects to be filled.
         */
        public void addOpeningHour(OpeningHour openingHour) {
            if (openingHours == null) {
                openingHours = new ArrayList<>();
            }

            openingHours.add(openingHour);
        }

        public String getAddressLine1() {
            return addressLine1;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public String getCity() {
            return city;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCountry() {
            return country;
        }

        public String getId() {
            return id;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getState() {
            return state;
        }

        public void setAddressLine1(String addressLine1) {
            this.addressLine1 = addressLine1;
        }

        public void setAddressLine2(String addressLine2) {
            this.addressLine2 = addressLine2;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }
    }

    /**
     * One row of a location's opening hours. The private constructor can still be used from
     * StorePickupApi's own code, since nested members share access. hours holds the "open - close"
     * text, and closed is a boxed Boolean taken straight from the reply.
     */
    private static class OpeningHour {
        private OpeningHour(String day, String time, Boolean closed) {
            this.day = day;
            this.hours = time;
            this.closed = closed;
        }

        String day;
        String hours;
        Boolean closed;
    }

    /**
     * Result holder shared by the calendar, pickup and local delivery fetches, each filling only
     * some fields. locations is filled only by fetchPickupLocations, and locationId and
     * minDateSlots only by the local delivery methods. Blackouts are year-month-day strings from
     * fetchStoreCalendar but raw server text from local delivery.
     */
    public static class DeliveryOptions {

        /**
         * The lists start empty rather than null, so a reply that fails early still yields
         * iterable, empty collections.
         */
        public List<PickupLocation> locations = new ArrayList<>();
        public List<DaySlots> days = new ArrayList<>();
        public List<String> blackouts = new ArrayList<>();
        public Date minDate;
        public String locationId;
        public DaySlots minDateSlots;
    }

    /**
     * The slots offered on one weekday. locationId defaults to "" and slots to an empty list;
     * setSlots stores the given list itself rather than copying it, so later changes to that list
     * show through here.
     */
    public static class DaySlots {
        String dayOfWeek;
        List<String> slots = new ArrayList<>();
        String locationId = "";

        public String getLocationId() {
            return locationId;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public List<String> getSlots() {
            return slots;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public void setSlots(List<String> slots) {
            this.slots = slots;
        }
    }
}
