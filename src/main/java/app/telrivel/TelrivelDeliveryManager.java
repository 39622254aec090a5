/*
 * Runs the checkout delivery-option panel, which offers shipping, local delivery and store pickup.
 * It reads feature switches, image URLs and minimum-order rules from the add-on configuration
 * JSON, then shows, hides and tints views it finds by resource id. One of the two constructors
 * wires the option tiles and the date picker for an activity or fragment host. setDeliveryType
 * then resets the panel for the chosen option and starts that option's StorePickupApi lookup: a
 * shipping location, a local-delivery check by zipcode, typed place or map coordinates, or the
 * pickup store list. A successful lookup stores its answer in storeResponse and loads a delivery
 * calendar into the shared date picker; picking a date matches a weekday slot list, fills the time
 * spinner and writes deliveryParams, which validateSelection and buildSelectedAddress read
 * afterwards.
 */
package app.telrivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.resources.ResourceIds;
import app.resources.StringRes;
import app.resources.LayoutRes;
import app.resources.ColorRes;
import app.resources.StyleRes;

import app.dialog.AlertDialogHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.qualaro.model.Address2;
import com.qualaro.model.Product2;
import com.qualaro.model.DeliveryCalendar;
import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.model.AppConfig;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.activity.StoreListActivity;
import com.qualaro.robin.fragment.CartFragmentNew;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import app.parser.ProductCallback;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import localization.PlatformStrings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All panel state lives in instance fields that the asynchronous network callbacks read and
 * overwrite. A field such as storeResponse, deliveryParams or zipcodeValidated can therefore
 * change whenever a request completes, not only when the user taps a view.
 */
public class TelrivelDeliveryManager {

    /**
     * Looked up again by loadDeliveryConfig and by setDeliveryType; clearIfBelowMinimum depends on
     * one of these having run, which construction does when delivery options are enabled.
     */
    LinearLayout zipcodeLayout;
    private Activity activity;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Static, so every instance shares it; in this class it is only ever cleared, by a
     * validateSelection call that reaches its successful end.
     */
    public static boolean validationPending = false;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    /**
     * Created only when the inline pickup-location list loads; until then onStoreSelected returns
     * without acting.
     */
    private PickupStoreAdapter locationAdapter;
    /**
     * One dialog is reused across lookups. showProgress builds nothing new while it is showing, so
     * overlapping requests share it, and the first dismissProgress call closes it for all of them.
     */
    private AlertDialog progressDialog;
    LinearLayout dateTimeLayout;
    CardView minimumValueCard;
    FontTextView minimumValueText;
    FontTextView extraNoteView;
    private TelrivelDeliveryManager.DeliveryTypeListener deliveryTypeListener;
    /**
     * Each URL stays empty unless the configuration has an images object; loadOptionImages skips
     * an empty URL and leaves that tile's current image in place.
     */
    private String shippingOffImageUrl = "", shippingOnImageUrl = "", storePickupOffImageUrl = "", storePickupOnImageUrl = "",
            localDeliveryOffImageUrl = "", localDeliveryOnImageUrl = "";
    /**
     * Pixel size used both to resize the three option icons and as the Glide override size; 0
     * means unset and becomes 40 dp once the options object has been read.
     */
    private int imageSize = 0;
    CardView autoSearchCard;

    /**
     * Boxed defaults used while a key is absent: a date and time are required for store pickup and
     * local delivery but not for shipping, and no time slot or zipcode field is hidden until
     * configuration says so.
     */
    private Boolean requireDateTimeStorePickup = true,
            requireDateTimeLocalDelivery = true,
            fetchShippingTimeSlots = false,
            requireDateTimeShipping = false,
            hideShippingTimeSlot = false,
            hideLocalDeliveryTimeSlot = false,
            hideStorePickupTimeSlot = false,
            hideLocalDeliveryZipcode = false, zipcodeValidated = false;

    private View rootView;
    private boolean darkMode = false;
    private boolean storePickupSeparatePage = false,
            isFragmentHost;
    /**
     * outputDateFormat is the SimpleDateFormat pattern for the date values saved into
     * deliveryParams and analyticsParams; accentColor is a color string given to Color.parseColor
     * for the selected tile's background.
     */
    private String outputDateFormat = "MMM dd, yyyy", accentColor = "";
    private boolean textPincodeEnabled = false;

    /**
     * Current option, as set by setDeliveryType; public so callers can tell which option the saved
     * parameters belong to.
     */
    public int selectedDeliveryType = 0;
    /**
     * deliveryParams stays null until a date is picked or a pickup store with no date requirement
     * is chosen, and returns to null after each clearDateSelection. saveDeliveryParams rebuilds
     * both objects; putPickupLocation and the time spinner add keys. analyticsParams is never set
     * back to null here.
     */
    public JSONObject deliveryParams = null, analyticsParams = null;
    Date selectedDate = null;
    String selectedTime = "";
    private boolean minOrderStorePickupEnabled, minOrderDeliveryEnabled;
    private String placesApiKey = "", autoSearchCountry = "", placeholderColor = "";
    private Boolean autoSearchEnabled = false;
    JSONArray cartItemsJson;
    JSONObject deliveryOptionsJson;
    /**
     * Index into storeResponse.locations; -1 means no store is chosen, in which case
     * putPickupLocation and buildSelectedAddress skip their work.
     */
    private int selectedStoreIndex = -1;
    /**
     * Replaced by each successful lookup (shipping, zipcode, coordinates, pickup list or
     * showStoreAddress), while loadStoreDates only overwrites its days and blackouts. The date
     * listeners read its days, minDate, minDateSlots and locations.
     */
    public StorePickupApi.DeliveryOptions storeResponse;
    private Context ctx;
    /**
     * Null until setDeliveryType reaches one of its cases; clearIfBelowMinimum does nothing while
     * it is null. Unlike selectedDeliveryType it is not updated for an unknown type.
     */
    Integer selectedOptionType;
    /**
     * Minimum cart totals compared with CartActivity.cartTotal; the configured doubles are
     * narrowed to float when read.
     */
    private float minOrderStorePickupValue, minOrderDeliveryValue;
    private String minOrderStorePickupText = "", minOrderDeliveryText = "", extraNote = "";
    /**
     * Token replaced by a formatted price in the minimum-order texts: a text "Minimum {{amount}}"
     * with a value of 25 becomes "Minimum " followed by PriceFormatter.formatPrice(25).
     */
    String amountPlaceholder = "{{amount}}";
    private CartFragmentNew cartFragment;
    ListView storeListView;
    QualaroSqliteHelper cartRepository;

    /**
     * Activity-hosted setup. activity and ctx must be set and cartRepository created before
     * setupActivityView, because that call ends in setDeliveryType, which may read the cart and
     * look up views at once. isFragmentHost stays false, so the places autocomplete fragment is
     * looked for in the activity's fragment manager.
     */
    public TelrivelDeliveryManager(AppCompatActivity activity, Context c) {
        this.activity = activity;
        this.ctx = c;
        cartRepository = new QualaroSqliteHelper(ctx);
        setupActivityView();
        isFragmentHost = false;
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so every success and error path
     * of a lookup can call it without checks; exceptions are only logged.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the delivery_options section of AppConfig.addonConfigJson into fields and applies
     * tile visibility and icon size. Every read shares one try block, so the first missing
     * required key stops the method: fields read before it keep their new values, the rest keep
     * their defaults. Required keys include all six image URLs once images exists, the options
     * object and the booleans read with getBoolean. Views are looked up in the activity even for
     * the fragment host.
     */
    private void loadDeliveryConfig() {
        try {

            // Reset to the global accent first, so a non-empty bg_color further down can replace
            // it.
            accentColor = AppConstants.ACCENT_COLOR;
            LinearLayout storePickupLayout = this.activity.findViewById(ResourceIds.telrivel_store_pickup_layout);
            LinearLayout shippingLayout = this.activity.findViewById(ResourceIds.telrivel_shipping_layout);
            LinearLayout localDeliveryLayout = this.activity.findViewById(ResourceIds.telrivel_local_delivery_layout);
            ImageView shippingImage = this.activity.findViewById(ResourceIds.telrivel_shipping_image);
            ImageView localDeliveryImage = this.activity.findViewById(ResourceIds.telrivel_local_delivery_image);
            ImageView storePickupImage = this.activity.findViewById(ResourceIds.telrivel_store_pickup_image);
            dateTimeLayout = this.activity.findViewById(ResourceIds.telrivel_date_time_linearlayout);
            LinearLayout dateLinear = this.activity.findViewById(ResourceIds.date_linear);
            autoSearchCard = this.activity.findViewById(ResourceIds.autoSearchView);
            zipcodeLayout = this.activity.findViewById(ResourceIds.telrivel_zipcode_layout);

            // Without a delivery_options section nothing below runs, and every flag keeps its
            // field default.
            if (AppConfig.addonConfigJson.has("delivery_options")) {
                if (AppConfig.addonConfigJson.getJSONObject("delivery_options").has("images")) {
                    JSONObject images = AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("images");
                    // All six keys use getString, so a partial images object throws at the first
                    // missing one and skips all later configuration.
                    shippingOffImageUrl = images.getString("shipping_off");
                    shippingOnImageUrl = images.getString("shipping_on");
                    storePickupOffImageUrl = images.getString("store_pickup_off");
                    storePickupOnImageUrl = images.getString("store_pickup_on");
                    localDeliveryOffImageUrl = images.getString("local_delivery_off");
                    localDeliveryOnImageUrl = images.getString("local_delivery_on");
                }

                if (AppConfig.addonConfigJson.getJSONObject("delivery_options").has("credentials")) {
                    JSONObject credentials = AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("credentials");
                    if (credentials.has("mapApiKey")) {
                        // Key later passed to Places.initialize in setupPlacesAutocomplete; empty
                        // when absent.
                        placesApiKey = credentials.getString("mapApiKey");
                    }
                }

                if (AppConfig.addonConfigJson.getJSONObject("delivery_options").has("config")) {
                    JSONObject config = AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("config");
                    if (config.has("autoSearchCountryCode")) {
                        // Country restriction for the autocomplete fragment; an empty value means
                        // no restriction is set.
                        autoSearchCountry = config.getString("autoSearchCountryCode");
                    }

                    if(config.has("placeholder_color")){
                        // Hint color for the date field, applied only by setupActivityView after
                        // this method returns.
                        placeholderColor = config.getString("placeholder_color");
                    }
                }

                if (AppConfig.addonConfigJson.getJSONObject("delivery_options").has("flags")) {
                    JSONObject flags = AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("flags");
                    if (flags.has("autoSearchDeliveryEnabled")) {
                        // Switches local delivery from a typed zipcode to the places autocomplete.
                        autoSearchEnabled = flags.getBoolean("autoSearchDeliveryEnabled");
                    }

                    // optBoolean falls back to false for a missing key, so these reads cannot
                    // abort the rest of the parsing the way getBoolean can.
                    fetchShippingTimeSlots = flags.optBoolean("fetchTimeSlotsApiForShipping", false);
                    // Stored into a static AppConfig field rather than into this instance.
                    AppConfig.storePickupMoreInfoEnabled = flags.optBoolean("store_pickup_more_info_enabled", false);
                }

                // getJSONObject throws when options is absent, which skips everything that
                // follows, including the tile visibility switches.
                JSONObject options = AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("options");

                if (options.has("hidezipcode_local_delivery")) {
                    hideLocalDeliveryZipcode = options.getBoolean("hidezipcode_local_delivery");
                }

                if (options.has("datetime_store_picker")) {
                    requireDateTimeStorePickup = options.getBoolean("datetime_store_picker");
                }
                if (options.has("datetime_local_delivery")) {
                    requireDateTimeLocalDelivery = options.getBoolean("datetime_local_delivery");
                }

                // Like the line after it, read with a false fallback so a missing key never
                // throws.
                requireDateTimeShipping = options.optBoolean("datetime_shipping", false);
                hideShippingTimeSlot = options.optBoolean("hidetimeslot_shipping", false);

                if (options.has("hidetimeslot_local_delivery")) {
                    hideLocalDeliveryTimeSlot = options.getBoolean("hidetimeslot_local_delivery");
                }

                if (options.has("hidetimeslot_store_pickup")) {
                    hideStorePickupTimeSlot = options.getBoolean("hidetimeslot_store_pickup");
                }

                if (options.has("storepickup_separate_page_enabled")) {
                    storePickupSeparatePage = options.getBoolean("storepickup_separate_page_enabled");
                }

                if (options.has("image_size")) {
                    // image_size is given in dp and converted to pixels; only a positive result
                    // resizes the three icons.
                    imageSize = DimensionUtils.dpToPx(options.getInt("image_size"));
                    if ((imageSize > 0)) {
                        ViewGroup.LayoutParams params = shippingImage.getLayoutParams();
                        params.width = imageSize;
                        params.height = imageSize;
                        shippingImage.setLayoutParams(params);

                        ViewGroup.LayoutParams params1 = localDeliveryImage.getLayoutParams();
                        params1.width = imageSize;
                        params1.height = imageSize;
                        localDeliveryImage.setLayoutParams(params1);

                        ViewGroup.LayoutParams params2 = storePickupImage.getLayoutParams();
                        params2.width = imageSize;
                        params2.height = imageSize;
                        storePickupImage.setLayoutParams(params2);
                    }
                }

                if (imageSize == 0) {
                    // Guarantees a non-zero Glide override even when no size was configured; the
                    // icons then keep their layout size.
                    imageSize = DimensionUtils.dpToPx(40.0);
                }

                // These three getBoolean reads are required; each one shows or removes its
                // option's tile.
                if (options.getBoolean("local_delivery_enabled")) {
                    localDeliveryLayout.setVisibility(View.VISIBLE);
                } else {
                    localDeliveryLayout.setVisibility(View.GONE);
                }

                if (options.getBoolean("shipping_enabled")) {
                    shippingLayout.setVisibility(View.VISIBLE);
                } else {
                    shippingLayout.setVisibility(View.GONE);
                }

                if (options.getBoolean("store_pickup_enabled")) {
                    storePickupLayout.setVisibility(View.VISIBLE);
                } else {
                    storePickupLayout.setVisibility(View.GONE);
                }

                // Dark mode skips the white and primary-text recoloring that setDeliveryType
                // applies to the tiles.
                darkMode = options.getBoolean("dark_mode");
                outputDateFormat = options.getString("output_date_format");

                // Only 0, 1 and 2 are accepted; any other default leaves selectedDeliveryType
                // unchanged, which is 0 on first load.
                switch (options.getInt("default")) {
                    case 0:
                        selectedDeliveryType = 0;
                        break;
                    case 1:
                        selectedDeliveryType = 1;
                        break;
                    case 2:
                        selectedDeliveryType = 2;
                        break;
                }

                // An empty bg_color keeps the global accent.
                if (options.has("bg_color")) {
                    if (options.getString("bg_color").length() > 0) {
                        accentColor = options.getString("bg_color");
                    }
                }

                // Read last, so a missing key here affects nothing else.
                textPincodeEnabled = options.getBoolean("text_pincode_enabled");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment-hosted counterpart of setupActivityView: the first views come from rootView, but
     * loadDeliveryConfig and setDeliveryType look up their views in the activity. Its date
     * listener always applies minDateSlots regardless of instorePickupLocalDeliveryEnabled, and
     * its date field gets neither the double-tap guard nor the placeholder color.
     */
    private void setupFragmentView(View rootView) {
        LinearLayout chooseDeliveryOptionLayout = rootView.findViewById(ResourceIds.telrivel_choose_delivery_option_layout);
        RelativeLayout telrivelContainer = rootView.findViewById(ResourceIds.telrivelContainer);

        // Global switch; when it is off only the two containers are hidden and no listener,
        // calendar or picker is created.
        if (AppConfig.telrivelDeliveryOptionsEnabled) {


            chooseDeliveryOptionLayout.setVisibility(View.VISIBLE);
            telrivelContainer.setVisibility(View.VISIBLE);

            LinearLayout storePickupLayout = rootView.findViewById(ResourceIds.telrivel_store_pickup_layout);
            LinearLayout shippingLayout = rootView.findViewById(ResourceIds.telrivel_shipping_layout);
            LinearLayout localDeliveryLayout = rootView.findViewById(ResourceIds.telrivel_local_delivery_layout);

            FontTextView shippingText = rootView.findViewById(ResourceIds.telrivel_shipping_text);

            FontTextView localDeliveryText = rootView.findViewById(ResourceIds.telrivel_local_delivery_text);

            FontTextView storePickupText = rootView.findViewById(ResourceIds.telrivel_store_pickup_text);
            LinearLayout timeLayout = rootView.findViewById(ResourceIds.time_layout);

            FontEditText dateEditView = rootView.findViewById(ResourceIds.date_editText);
            dateEditView.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            dateEditView.setHint(LanguageManager.translateOr(PlatformStrings.instance.getDateHint(), this.ctx.getResources().getString(StringRes.hint_date)));
            shippingText.setText(LanguageManager.translateOr(PlatformStrings.instance.getShippingText(), ctx.getString(StringRes.shipping_text)));
            localDeliveryText.setText(LanguageManager.translateOr(PlatformStrings.instance.getLocalDeliveryText(), ctx.getString(StringRes.delivery_slot_text)));
            storePickupText.setText(LanguageManager.translateOr(PlatformStrings.instance.getStorePickupText(), ctx.getString(StringRes.store_pickup_text)));
            // Configuration must load before setDeliveryType, which uses the default type, flags
            // and imageSize read there.
            loadDeliveryConfig();

            // Applies the configured default option, which also starts that option's first lookup.
            this.setDeliveryType(this.selectedDeliveryType);

            // Today's date, used for the picker's initial position here and again whenever
            // loadStoreDates rebuilds the picker.
            calendar = Calendar.getInstance();

            shippingLayout.setOnClickListener(this::onFragmentShippingClick);
            localDeliveryLayout.setOnClickListener(this::onFragmentLocalDeliveryClick);
            storePickupLayout.setOnClickListener(this::onFragmentStorePickupClick);

            // Runs when the user confirms a date: finds the matching weekday in
            // storeResponse.days, swaps in the earliest-date slots when they apply, checks store
            // closures, fills the time spinner and saves the choice.
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    String dayName = null;
                    try {
                        // monthOfYear arrives zero-based, so LocalDate is given month + 1 while
                        // Calendar.set below takes it unchanged. Locale.US keeps the weekday name
                        // in English whatever the device language.
                        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("EEEE", Locale.US);
                        LocalDate d = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
                        dayName = fmt.format(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Lowercases only the first letter to match getDayOfWeek: a Monday gives
                    // "Monday", then "monday".
                    dayName = dayName.substring(0, 1).toLowerCase() + dayName.substring(1);

                    String dateVal;

                    // Starts from the current moment, so the resulting Date carries the current
                    // time of day with the chosen year, month and day.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    Date date = cal.getTime();

                    // Both the chosen date and storeResponse.minDate go through the same
                    // StorePickupApi.dateFormat, so they compare equal whenever that format
                    // renders them identically.
                    dateVal = StorePickupApi.dateFormat.format(date);

                    // Every day entry whose name matches is processed; the break after an alert
                    // ends the scan and leaves the date field unchanged.
                    for (int i = 0; i < storeResponse.days.size(); i++) {
                        StorePickupApi.DaySlots daySlot = storeResponse.days.get(i);
                        if (dayName.equals(daySlot.getDayOfWeek())) {
                            // When the chosen date equals the earliest available date, that date's
                            // own slot list replaces the regular weekday slots.
                            if (storeResponse.minDateSlots != null) {
                                String dt = StorePickupApi.dateFormat.format(storeResponse.minDate);
                                if (dateVal.equals(dt)) {
                                    daySlot = storeResponse.minDateSlots;
                                }
                            }

                            if (selectedDeliveryType == 2) {
                                // For store pickup, a store closed on that weekday rejects the
                                // date; selectedStoreIndex must point at a valid location here.
                                if (StorePickupApi.isClosedOn(storeResponse.locations.get(selectedStoreIndex), dayName)) {
                                    AlertDialogHelper alert = new AlertDialogHelper();
                                    alert.showAlert(activity, ctx.getResources().getString(StringRes.title_message_text), ctx.getResources().getString(StringRes.store_pickup_blackout_error_message));
                                    break;
                                }
                            }

                            // The time-slot flag depends on the current option; an unknown option
                            // keeps the slots shown.
                            Boolean hideTimeSlot = false;
                            if (selectedDeliveryType == 2) {
                                hideTimeSlot = hideStorePickupTimeSlot;
                            } else if (selectedDeliveryType == 1) {
                                hideTimeSlot = hideLocalDeliveryTimeSlot;
                            } else if (selectedDeliveryType == 0) {
                                hideTimeSlot = hideShippingTimeSlot;
                            }

                            if (!hideTimeSlot) {
                                // setupTimeSpinner returns false for an empty slot list; the date
                                // is then not accepted and nothing is saved.
                                if (!setupTimeSpinner(daySlot)) {
                                    AlertDialogHelper alert = new AlertDialogHelper();
                                    alert.showAlert(activity, ctx.getResources().getString(StringRes.title_message_text), ctx.getResources().getString(StringRes.telrivel_delivery_slot_unavailable_message));
                                    break;
                                }

                                // The field always shows "MMM dd, yyyy" in the default locale;
                                // outputDateFormat only shapes the saved parameter values.
                                DateFormat f = new SimpleDateFormat("MMM dd, yyyy");
                                dateEditView.setText(f.format(date));
                                timeLayout.setVisibility(View.VISIBLE);

                                try {
                                    // saveDeliveryParams builds a new deliveryParams, so any time
                                    // saved for an earlier date is gone; the spinner listener
                                    // installed just before adds the new time when it reports a
                                    // selection.
                                    saveDeliveryParams(date, daySlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With time slots hidden, only the date is saved and no time key
                                // is ever added.
                                timeLayout.setVisibility(View.GONE);
                                DateFormat f = new SimpleDateFormat("MMM dd, yyyy");
                                dateEditView.setText(f.format(date));

                                try {
                                    saveDeliveryParams(date, daySlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            };


            // Created once per setup; loadStoreDates replaces it, and each applyCalendar call
            // configures whichever instance is current when its response arrives.
            datePickerDialog = DatePickerDialog.newInstance(dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            dateEditView.setOnClickListener(this::onFragmentDateClick);

        } else {
            // Feature off: both containers are hidden and datePickerDialog and calendar stay null.
            chooseDeliveryOptionLayout.setVisibility(View.GONE);
            telrivelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Activity-hosted setup of the option tiles, date field and date picker, called once from the
     * activity constructor.
     */
    private void setupActivityView() {

        LinearLayout chooseDeliveryOptionLayout = this.activity.findViewById(ResourceIds.telrivel_choose_delivery_option_layout);
        RelativeLayout telrivelContainer = this.activity.findViewById(ResourceIds.telrivelContainer);

        if (AppConfig.telrivelDeliveryOptionsEnabled) {


            chooseDeliveryOptionLayout.setVisibility(View.VISIBLE);
            telrivelContainer.setVisibility(View.VISIBLE);

            LinearLayout storePickupLayout = this.activity.findViewById(ResourceIds.telrivel_store_pickup_layout);
            LinearLayout shippingLayout = this.activity.findViewById(ResourceIds.telrivel_shipping_layout);
            LinearLayout localDeliveryLayout = this.activity.findViewById(ResourceIds.telrivel_local_delivery_layout);

            FontTextView shippingText = this.activity.findViewById(ResourceIds.telrivel_shipping_text);

            FontTextView localDeliveryText = this.activity.findViewById(ResourceIds.telrivel_local_delivery_text);

            FontTextView storePickupText = this.activity.findViewById(ResourceIds.telrivel_store_pickup_text);
            LinearLayout timeLayout = this.activity.findViewById(ResourceIds.time_layout);

            FontEditText dateEditView = this.activity.findViewById(ResourceIds.date_editText);
            dateEditView.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            dateEditView.setHint(LanguageManager.translateOr(PlatformStrings.instance.getDateHint(), this.ctx.getResources().getString(StringRes.hint_date)));
            shippingText.setText(LanguageManager.translateOr(PlatformStrings.instance.getShippingText(), ctx.getString(StringRes.shipping_text)));
            localDeliveryText.setText(LanguageManager.translateOr(PlatformStrings.instance.getLocalDeliveryText(), ctx.getString(StringRes.delivery_slot_text)));
            storePickupText.setText(LanguageManager.translateOr(PlatformStrings.instance.getStorePickupText(), ctx.getString(StringRes.store_pickup_text)));

            loadDeliveryConfig();

            this.setDeliveryType(this.selectedDeliveryType);

            calendar = Calendar.getInstance();

            shippingLayout.setOnClickListener(this::onShippingClick);
            localDeliveryLayout.setOnClickListener(this::onLocalDeliveryClick);
            storePickupLayout.setOnClickListener(this::onStorePickupClick);

            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    String dayName = null;

                    try {
                        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("EEEE", Locale.US);
                        LocalDate d = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
                        dayName = fmt.format(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dayName = dayName.substring(0, 1).toLowerCase() + dayName.substring(1);

                    String dateVal;

                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    Date date = cal.getTime();
                    dateVal = StorePickupApi.dateFormat.format(date);

                    //If the selected date is present in Date Response and corresponding to any availability if so then allow to create a further Order else not

                    for (int i = 0; i < storeResponse.days.size(); i++) {
                        // Null day entries are skipped instead of being compared.
                        if (storeResponse.days.get(i) == null) continue;
                        StorePickupApi.DaySlots daySlot = storeResponse.days.get(i);
                        if (dayName.equals(daySlot.getDayOfWeek())) {

                            // The earliest-date slot list applies only when
                            // instorePickupLocalDeliveryEnabled is off.
                            if (!AppConfig.instorePickupLocalDeliveryEnabled) {
                                if (storeResponse.minDateSlots != null) {
                                    String dt = StorePickupApi.dateFormat.format(storeResponse.minDate);
                                    if (dateVal.equals(dt)) {
                                        daySlot = storeResponse.minDateSlots;
                                    }
                                }
                            }

                            // Store pickup rejects a weekday on which the selected store is
                            // closed, showing the blackout message.
                            if (selectedDeliveryType == 2) {
                                if (StorePickupApi.isClosedOn(storeResponse.locations.get(selectedStoreIndex), dayName)) {
                                    AlertDialogHelper alert = new AlertDialogHelper();
                                    alert.showAlert(activity, ctx.getResources().getString(StringRes.title_message_text), ctx.getResources().getString(StringRes.store_pickup_blackout_error_message));
                                    break;
                                }
                            }

                            Boolean hideTimeSlot = false;
                            if (selectedDeliveryType == 2) {
                                hideTimeSlot = hideStorePickupTimeSlot;
                            } else if (selectedDeliveryType == 1) {
                                hideTimeSlot = hideLocalDeliveryTimeSlot;
                            } else if (selectedDeliveryType == 0) {
                                hideTimeSlot = hideShippingTimeSlot;
                            }

                            // Time slots shown: the date is accepted only if at least one slot
                            // exists for that day.
                            if (!hideTimeSlot) {

                                if (!setupTimeSpinner(daySlot)) {
                                    AlertDialogHelper alert = new AlertDialogHelper();
                                    alert.showAlert(activity, ctx.getResources().getString(StringRes.title_message_text), ctx.getResources().getString(StringRes.telrivel_delivery_slot_unavailable_message));

                                    break;
                                }

                                DateFormat f = new SimpleDateFormat("MMM dd, yyyy");
                                dateEditView.setText(f.format(date));
                                timeLayout.setVisibility(View.VISIBLE);
                                try {
                                    saveDeliveryParams(date, daySlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                timeLayout.setVisibility(View.GONE);
                                DateFormat f = new SimpleDateFormat("MMM dd, yyyy");
                                dateEditView.setText(f.format(date));
                                try {
                                    saveDeliveryParams(date, daySlot);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }
            };

            datePickerDialog = DatePickerDialog.newInstance(dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // Date taps go through onDateClick, which ignores repeated taps within a second.
            dateEditView.setOnClickListener(this::onDateClick);

            // placeholder_color goes to Color.parseColor, which accepts forms such as "#RRGGBB".
            if (!this.placeholderColor.isEmpty()) {
                dateEditView.setHintTextColor(Color.parseColor(this.placeholderColor));
            }

        } else {
            chooseDeliveryOptionLayout.setVisibility(View.GONE);
            telrivelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each tile handler, fragment or activity, passes only its own type to setDeliveryType.
     */
    private void onFragmentShippingClick(View view) {

        setDeliveryType(0);
    }

    private void onFragmentLocalDeliveryClick(View view) {

        setDeliveryType(1);
    }

    private void onFragmentStorePickupClick(View view) {

        setDeliveryType(2);
    }

    private void onShippingClick(View view) {

        this.setDeliveryType(0);
    }

    private void onLocalDeliveryClick(View view) {

        setDeliveryType(1);
    }

    private void onStorePickupClick(View view) {

        setDeliveryType(2);
    }

    /**
     * Elapsed-realtime time of the last accepted date-field tap.
     */
    private long lastClickTime = 0;

    private void onDateClick(View view) {
        try {
            // Ignores taps within one second of the last accepted one: taps at 5000 ms and 5600 ms
            // open the picker once, and a tap at 6100 ms opens it again. Only accepted taps move
            // lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // ctx must be a FragmentActivity; otherwise the cast throws and the exception is only
            // logged.
            this.datePickerDialog.show(((FragmentActivity) this.ctx).getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFragmentDateClick(View view) {

        try {
            // Fragment host opens the picker on every tap, with no time-based guard.
            this.datePickerDialog.show(((FragmentActivity) this.ctx).getSupportFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Notified from setDeliveryType with the new type before any view is updated. A listener
     * registered after construction misses the first type, which the constructor already applied.
     */
    public interface DeliveryTypeListener {
        void onDeliveryTypeChanged(int deliveryType);
    }

    /**
     * Bound to the change label in showStoreAddress; starts StoreListActivity from ctx.
     */
    private void openStoreList(View arg0) {
        Intent homeIntent = new Intent(this.ctx, StoreListActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.ctx.startActivity(homeIntent);
    }

    /**
     * Keyboard-action handler for the zipcode field; actionId and event are ignored, so any editor
     * action submits. It always returns false, so the action is never reported as consumed. The
     * date selection is cleared first, even for an empty field or while a request runs;
     * processingZipcode blocks a second request until the first answers. Unlike searchZipcode it
     * leaves the keyboard open.
     */
    private boolean onZipcodeSubmit(FontEditText zipcodeEditText, AtomicReference<Boolean> processingZipcode, LinearLayout dateTimeLayout,
                                    FrameLayout secondDivider,
                                    TextView v, int actionId, KeyEvent event) {

        clearDateSelection();
        if (zipcodeEditText.getText().length() == 0) {
            return false;
        } else if (processingZipcode.get()) {
            return false;
        } else {
            showProgress();
            processingZipcode.set(true);
            // Each cart line is sent as an object with variant_id (from the option string),
            // product_id, sku and quantity; a JSON error leaves the array partly filled.
            cartItemsJson = new JSONArray();
            try {

                List<Product2> cartItemList = CartDatabase.getCartItems(cartRepository, "");
                for (Product2 prod2 : cartItemList) {
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("variant_id", DimensionUtils.getVariantId(prod2.optionString));
                    itemJson.put("product_id", prod2.productID);
                    itemJson.put("sku", prod2.sku);
                    itemJson.put("quantity", prod2.quantity);

                    cartItemsJson.put(itemJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sends the typed zipcode and the cart lines; the callbacks below run when the service
            // answers.
            StorePickupApi.fetchLocalDeliveryByPincode(this.ctx, AppConstants.LOCAL_DELIVERY, zipcodeEditText.getText().toString(), new ProductCallback<StorePickupApi.DeliveryOptions>() {
                @Override
                public void onSuccess(StorePickupApi.DeliveryOptions response) {
                    try {
                        // A valid zipcode shows the date row only when local delivery requires a
                        // date and time; otherwise zipcodeValidated alone lets validateSelection
                        // pass.
                        if (requireDateTimeLocalDelivery) {
                            dateTimeLayout.setVisibility(View.VISIBLE);
                        } else {
                            dateTimeLayout.setVisibility(View.GONE);
                        }

                        zipcodeValidated = true;

                        // The success alert appears only when the translated valid-zipcode text is
                        // non-empty.
                        if (LanguageManager.translate(PlatformStrings.instance.getValidZipcodeMessage()).length() > 0) {
                            AlertDialogHelper alert = new AlertDialogHelper();
                            alert.showAlert(activity, AppConstants.EMPTY_STRING, LanguageManager.translateOr(PlatformStrings.instance.getValidZipcodeMessage(), ctx.getString(StringRes.telrivel_valid_zipcode_message)));
                        }

                        secondDivider.setVisibility(View.VISIBLE);
                        // Kept for the date listener, which reads this response's days and
                        // minimum-date slots.
                        storeResponse = response;

                        zipcodeEditText.clearFocus();

                        // The guard is released before the calendar request, while the progress
                        // dialog stays up until that second request answers.
                        processingZipcode.set(false);
                        // Loads the local-delivery calendar for the returned location into
                        // whichever date picker is current.
                        StorePickupApi.fetchCalendarForType(new ProductCallback<DeliveryCalendar>() {
                            @Override
                            public void onSuccess(DeliveryCalendar response) {
                                DimensionUtils.applyCalendar(datePickerDialog, response);
                                dismissProgress();
                            }

                            @Override
                            public void onError(String error) {
                                dismissProgress();
                            }
                        }, response.locationId, "local_delivery");
                    } catch (Exception e) {
                        dismissProgress();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error) {
                    dismissProgress();
                    zipcodeValidated = false;
                    zipcodeEditText.clearFocus();
                    AlertDialogHelper alert = new AlertDialogHelper();
                    // Message order: the translated zipcode error if it is non-empty, otherwise
                    // the generic resource text when the error string is "generic", otherwise the
                    // raw error. An error "generic" with no translation therefore shows
                    // generic_long_error_message.
                    String msg = LanguageManager.translate(PlatformStrings.instance.getZipcodeErrorMessage());
                    if (msg.length() == 0) {
                        if (error.equals("generic")) {
                            msg = ctx.getString(StringRes.generic_long_error_message);
                        } else {
                            msg = error;
                        }
                    }
                    alert.showAlert(activity, AppConstants.EMPTY_STRING, msg);
                    processingZipcode.set(false);

                }
            }, cartItemsJson);
            return false;
        }


    }

    /**
     * Pickup-list row click: -1 is ignored; otherwise the row becomes selectedStoreIndex, the
     * adapter highlights it, and loadStoreDates starts that store's date flow.
     */
    private void onStoreSelected(FrameLayout secondDivider, AdapterView adapter, View arg1, int position, long index) {

        try {
            if (locationAdapter == null) {
                return;
            }
            if (position == -1) return;
            secondDivider.setVisibility(View.VISIBLE);
            selectedStoreIndex = position;

            locationAdapter.setSelectedPosition(position);
            locationAdapter.notifyDataSetChanged();
            // Uses the row position directly as the index into storeResponse.locations, which the
            // adapter was built from.
            loadStoreDates(storeResponse.locations.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void putPickupLocation() {

        try {
            if (selectedDeliveryType != 2) {
                return;
            }
            if (selectedStoreIndex == -1) {
                return;
            }

            if (deliveryParams == null) {
                deliveryParams = new JSONObject();
            }
            StorePickupApi.PickupLocation location = storeResponse.locations.get(selectedStoreIndex);
            deliveryParams.put("Pickup-Location-Company", location.companyName);
            deliveryParams.put("Pickup-Location-Address-Line-1", location.addressLine1);
            if (location.addressLine2.length() > 0) {
                deliveryParams.put("Pickup-Location-Address-Line-2", location.addressLine2);
            }
            deliveryParams.put("Pickup-Location-Id", location.getId());
            deliveryParams.put("Pickup-Location-City", location.city);
            deliveryParams.put("Pickup-Location-Postal-Code", location.postalCode);
            deliveryParams.put("Pickup-Location-Country", location.country);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves a confirmed date. Both JSON objects are rebuilt, so keys from an earlier choice, the
     * time included, disappear. Store pickup gets Pickup-Date and no Delivery-Location-Id; other
     * options get Delivery-Date and the slot's location id. Pickup location fields are appended
     * last by putPickupLocation.
     */
    private void saveDeliveryParams(Date date, StorePickupApi.DaySlots daySlots) {
        try {
            selectedDate = date;
            // Uses the configured pattern in the default locale; with the default "MMM dd, yyyy"
            // the saved value matches the text shown in the date field.
            DateFormat dateFormat = new SimpleDateFormat(outputDateFormat);
            this.deliveryParams = new JSONObject();
            this.analyticsParams = new JSONObject();
            this.deliveryParams.put("Checkout-Method", StorePickupApi.deliveryTypeName(this.selectedDeliveryType));
            this.analyticsParams.put("FT", StorePickupApi.deliveryTypeName(this.selectedDeliveryType));
            if (this.selectedDeliveryType != 2) {
                this.deliveryParams.put("Delivery-Location-Id", daySlots.getLocationId());
            }
            // The analytics object always receives the location id, for store pickup as well.
            this.analyticsParams.put("LID", daySlots.getLocationId());
            if (this.selectedDeliveryType == 2) {
                this.deliveryParams.put("Pickup-Date", dateFormat.format(this.selectedDate));
            } else {
                //Here other Telrivel Delivery Type Details such as Local Delivery & Shipping are Handled.
                this.deliveryParams.put("Delivery-Date", dateFormat.format(this.selectedDate));
            }
            this.analyticsParams.put("DD", dateFormat.format(this.selectedDate));
            putPickupLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the "on" image for the selected option and the "off" image for the others: type 1
     * loads shipping_off, local_delivery_on and store_pickup_off. An unknown type leaves all three
     * URLs empty, so nothing is loaded. Views come from the activity.
     */
    private void loadOptionImages(int selectedDeliveryType) {
        try {

            ImageView shippingImage = this.activity.findViewById(ResourceIds.telrivel_shipping_image);
            ImageView localDeliveryImage = this.activity.findViewById(ResourceIds.telrivel_local_delivery_image);
            ImageView storePickupImage = this.activity.findViewById(ResourceIds.telrivel_store_pickup_image);

            String shippingImageUrl, localDeliveryUrl, storePickupUrl;
            shippingImageUrl = "";

            localDeliveryUrl = "";

            storePickupUrl = "";

            // Shown while each image loads.
            Drawable placeHolderDrawable = DimensionUtils.getPlaceholderDrawable(this.ctx);

            switch (selectedDeliveryType) {
                case 0:
                    shippingImageUrl = shippingOnImageUrl;
                    localDeliveryUrl = localDeliveryOffImageUrl;
                    storePickupUrl = storePickupOffImageUrl;
                    break;
                case 1:
                    shippingImageUrl = shippingOffImageUrl;
                    localDeliveryUrl = localDeliveryOnImageUrl;
                    storePickupUrl = storePickupOffImageUrl;

                    break;
                case 2:
                    shippingImageUrl = shippingOffImageUrl;
                    localDeliveryUrl = localDeliveryOffImageUrl;
                    storePickupUrl = storePickupOnImageUrl;

                    break;
            }

            if (shippingImageUrl.length() > 0) {
                // Decodes at imageSize square, shows the placeholder, caches on disk and loads at
                // high priority; dontTransform then clears the transformations set before it,
                // centerInside included.
                RequestOptions requestOptions = new RequestOptions()
                        .override(imageSize, imageSize)
                        .centerInside()
                        .placeholder(placeHolderDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).dontAnimate();

                requestOptions = requestOptions.dontTransform();

                Glide.with(this.ctx)
                        .load(shippingImageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(shippingImage);
            }
            if (localDeliveryUrl.length() > 0) {
                RequestOptions requestOptions = new RequestOptions()
                        .override(imageSize, imageSize)
                        .centerInside()
                        .placeholder(placeHolderDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).dontAnimate();

                requestOptions = requestOptions.dontTransform();

                Glide.with(this.ctx)
                        .load(localDeliveryUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(localDeliveryImage);
            }
            if (storePickupUrl.length() > 0) {
                RequestOptions requestOptions = new RequestOptions()
                        .centerInside()
                        .override(imageSize, imageSize)
                        .placeholder(placeHolderDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).dontAnimate();

                requestOptions = requestOptions.dontTransform();

                Glide.with(this.ctx)
                        .load(storePickupUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(storePickupImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh date choice for the given store. The previous date is cleared and the picker
     * rebuilt, dropping any calendar applied for an earlier store; the optional info message is
     * shown; then either the store's calendar is fetched or, when pickup needs no date, the date
     * row is hidden and the store saved at once.
     */
    private void loadStoreDates(StorePickupApi.PickupLocation storeLocation) {

        LinearLayout dateTimeLayout = this.activity.findViewById(ResourceIds.telrivel_date_time_linearlayout);

        this.clearDateSelection();
        // The rebuilt picker reuses dateSetListener and the calendar from setup, so setup must
        // have run first.
        this.datePickerDialog = DatePickerDialog.newInstance(this.dateSetListener, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));

        // The info alert appears only when its translated text is non-empty.
        if (LanguageManager.translate(PlatformStrings.instance.getStorePickupInfoMessage()).length() > 0) {
            AlertDialogHelper alert = new AlertDialogHelper();
            alert.showAlert(this.activity, "", LanguageManager.translate(PlatformStrings.instance.getStorePickupInfoMessage()));
        }

        if (this.requireDateTimeStorePickup) {
            try {
                String locationId = storeLocation.id;

                StorePickupApi.fetchStoreCalendar(this.ctx, locationId, new ProductCallback<StorePickupApi.DeliveryOptions>() {
                    @Override
                    public void onSuccess(StorePickupApi.DeliveryOptions response) {

                        try {
                            // Only days and blackouts are copied in; storeResponse keeps its
                            // locations, so selectedStoreIndex still refers to the same list.
                            storeResponse.days = response.days;
                            storeResponse.blackouts = response.blackouts;

                            dateTimeLayout.setVisibility(View.VISIBLE);

                            // A second request fetches the pickup calendar for the same location;
                            // an error leaves the rebuilt picker as created.
                            StorePickupApi.fetchStorePickupCalendar(new ProductCallback<DeliveryCalendar>() {
                                @Override
                                public void onSuccess(DeliveryCalendar response) {
                                    // Targets the outer field, so the picker current when the
                                    // answer arrives gets the calendar.
                                    DimensionUtils.applyCalendar(TelrivelDeliveryManager.this.datePickerDialog, response);
                                }

                                @Override
                                public void onError(String error) {

                                }
                            }, locationId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // A failed calendar request hides the date row, so no date can be picked
                        // for this store.
                        dateTimeLayout.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            dateTimeLayout.setVisibility(View.GONE);
            // clearDateSelection has just set deliveryParams to null, so this creates an object
            // that holds only the location fields.
            putPickupLocation();
        }
    }

    /**
     * Reads minimum-order flags, values and texts from AppConstants.ADD_ON_CONFIG, which is a
     * separate object from the one loadDeliveryConfig reads. Once delivery_options exists, its
     * flags and config objects are required; a missing one goes to logException and leaves the
     * later fields unread. Runs on every setDeliveryType, so the texts are translated again and
     * regain their {{amount}} token before any replacement.
     */
    private void loadDeliveryFlags() {

        try {
            if (AppConstants.ADD_ON_CONFIG.has("delivery_options")) {
                deliveryOptionsJson = AppConstants.ADD_ON_CONFIG.getJSONObject("delivery_options");
                if (deliveryOptionsJson.getJSONObject("flags").has("min_order_store_pick_up_enabled")) {
                    minOrderStorePickupEnabled = deliveryOptionsJson.getJSONObject("flags").getBoolean("min_order_store_pick_up_enabled");
                }
                if (deliveryOptionsJson.getJSONObject("flags").has("should_use_store_address")) {
                    // Stored into a static AppConstants field, not into this instance.
                    AppConstants.SHOULD_USE_STORE_ADDRESS = deliveryOptionsJson.getJSONObject("flags").getBoolean("should_use_store_address");
                }

                if (deliveryOptionsJson.getJSONObject("flags").has("min_order_delivery_enabled")) {
                    minOrderDeliveryEnabled = deliveryOptionsJson.getJSONObject("flags").getBoolean("min_order_delivery_enabled");
                }

                if (deliveryOptionsJson.getJSONObject("config").has("min_order_store_pick_up_value")) {
                    // Narrowed to float: a configured 25.0 compares against the cart total as
                    // 25.0f.
                    minOrderStorePickupValue = (float) deliveryOptionsJson.getJSONObject("config").getDouble("min_order_store_pick_up_value");
                }

                if (deliveryOptionsJson.getJSONObject("config").has("min_order_delivery_value")) {
                    minOrderDeliveryValue = (float) deliveryOptionsJson.getJSONObject("config").getDouble("min_order_delivery_value");
                }

                // Fresh templates replace any text whose token was replaced on an earlier call.
                minOrderStorePickupText = LanguageManager.translate(PlatformStrings.instance.getMinOrderStorePickupText());
                minOrderDeliveryText = LanguageManager.translate(PlatformStrings.instance.getMinOrderDeliveryText());
                extraNote = LanguageManager.translate(PlatformStrings.instance.getExtraNote());
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, true);
            e.printStackTrace();
        }
    }

    /**
     * Empties the date field and hides the date row, second divider and time row. deliveryParams
     * becomes null, so validateSelection sees no choice; selectedDate, selectedTime and
     * analyticsParams keep their values. Views are looked up in the activity.
     */
    private void clearDateSelection() {
        LinearLayout dateTimeLayout = this.activity.findViewById(ResourceIds.telrivel_date_time_linearlayout);
        FontEditText dateEditView = this.activity.findViewById(ResourceIds.date_editText);
        dateEditView.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        dateEditView.setHint(LanguageManager.translateOr(PlatformStrings.instance.getDateHint(), this.ctx.getResources().getString(StringRes.hint_date)));
        LinearLayout timeLayout = this.activity.findViewById(ResourceIds.time_layout);
        FrameLayout secondDivider = this.activity.findViewById(ResourceIds.second_divider);
        dateEditView.setText("");
        dateTimeLayout.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        this.deliveryParams = null;
    }

    /**
     * Hides the note when its text is empty; it never sets the view visible again.
     */
    private void showExtraNote() {
        try {
            if (extraNote != null && !extraNote.isEmpty()) {
                extraNoteView.setText(extraNote);
            } else {
                extraNoteView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Red for the minimum-order warning, primary text color for the note; both are centered.
     */
    private void styleMinimumText(FontTextView label, boolean attractAttention) {
        try {
            if (attractAttention) {
                label.setTextColor(this.ctx.getResources().getColor(ColorRes.red_g));
            } else {
                label.setTextColor(this.ctx.getResources().getColor(ColorRes.primary_text_color));
            }
            label.setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog from the progress layout, or returns when one is already
     * showing; ctx must be able to host a dialog.
     */
    private void showProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    return;
                }
            }

            View layout = ((LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutRes.template_progress_popup, null, false);
            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.ctx, StyleRes.MyDialogTheme);
            alertBuilder.setView(layout);
            // Not cancelable, so the user cannot close it; it closes only through dismissProgress.
            alertBuilder.setCancelable(false);
            progressDialog = alertBuilder.create();
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a message by option: local delivery uses the date-and-time text when a date is
     * required, otherwise the invalid-zipcode text; store pickup has its own text. Shipping gets a
     * message only when shipping slots are fetched: the date-and-time text if shipping requires a
     * date, the zipcode text if not.
     */
    private void showValidationError() {
        try {
            String msg = "";
            if (selectedDeliveryType == 1) {
                if (this.requireDateTimeLocalDelivery) {
                    msg = LanguageManager.translateOr(PlatformStrings.instance.getInvalidLocalDeliveryWithDateTimeMessage(), ctx.getResources().getString(StringRes.invalid_telrivel_local_delivery_with_datetime_message));
                } else {
                    //Local Delivery
                    msg = LanguageManager.translateOr(PlatformStrings.instance.getInvalidZipcodeMessage(), ctx.getResources().getString(StringRes.invalid_telrivel_zipcode_message));
                }
            } else if (selectedDeliveryType == 2) {
                //Store Pickup Option
                msg = LanguageManager.translateOr(PlatformStrings.instance.getInvalidStorePickupMessage(), ctx.getResources().getString(StringRes.invalid_telrivel_store_pickup_message));
            }else if(this.fetchShippingTimeSlots && selectedDeliveryType == 0) {
                if (this.requireDateTimeShipping) {
                    msg = LanguageManager.translateOr(PlatformStrings.instance.getInvalidShippingWithDateTimeMessage(), ctx.getResources().getString(StringRes.invalid_telrivel_shipping_with_datetime_message));
                } else {
                    msg = LanguageManager.translateOr(PlatformStrings.instance.getInvalidZipcodeMessage(), ctx.getResources().getString(StringRes.invalid_telrivel_zipcode_message));
                }
            }

            AlertDialogHelper alert = new AlertDialogHelper();

            alert.showAlert(activity, "", msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Central reset for an option change. It notifies the listener, looks up every view in the
     * activity, clears the zipcode, zipcodeValidated and the date selection, reloads the
     * minimum-order settings, then shows that option's inputs and starts its lookup.
     * loadOptionImages runs last, except when store pickup returns early below its minimum.
     */
    private void setDeliveryType(int deliveryType) {
        selectedDeliveryType = deliveryType;
        if (deliveryTypeListener != null) {
            deliveryTypeListener.onDeliveryTypeChanged(selectedDeliveryType);
        }

        // Views are fetched again on each call, and the fields set here are the ones
        // clearIfBelowMinimum uses later.
        storeListView = this.activity.findViewById(ResourceIds.store_lists);
        LinearLayout dateTimeLayout = this.activity.findViewById(ResourceIds.telrivel_date_time_linearlayout);
        LinearLayout timeLayout = this.activity.findViewById(ResourceIds.time_layout);
        zipcodeLayout = this.activity.findViewById(ResourceIds.telrivel_zipcode_layout);
        ImageView zipSearchView = this.activity.findViewById(ResourceIds.zipsearch);

        FontEditText zipcodeEditText = this.activity.findViewById(ResourceIds.telrivel_zipcode_editText);
        zipcodeEditText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        zipcodeEditText.setHint(LanguageManager.translateOr(PlatformStrings.instance.getPincodeHint(), this.ctx.getResources().getString(StringRes.enter_pincode_hint)));

        LinearLayout shippingLayout = this.activity.findViewById(ResourceIds.telrivel_shipping_layout);
        LinearLayout localDeliveryLayout = this.activity.findViewById(ResourceIds.telrivel_local_delivery_layout);
        LinearLayout storePickupLayout = this.activity.findViewById(ResourceIds.telrivel_store_pickup_layout);

        LinearLayout selectedPickupLocationLayout = this.activity.findViewById(ResourceIds.selected_pickup_location_layout);
        // The separate-page store summary starts hidden and only the store-pickup branch may show
        // it again.
        selectedPickupLocationLayout.setVisibility(View.GONE);

        final FrameLayout divider = this.activity.findViewById(ResourceIds.divider);
        final FrameLayout secondDivider = this.activity.findViewById(ResourceIds.second_divider);

        ImageView shippingImage = this.activity.findViewById(ResourceIds.telrivel_shipping_image);
        ImageView localDeliveryImage = this.activity.findViewById(ResourceIds.telrivel_local_delivery_image);
        ImageView storePickupImage = this.activity.findViewById(ResourceIds.telrivel_store_pickup_image);

        FontTextView shippingText = this.activity.findViewById(ResourceIds.telrivel_shipping_text);
        FontTextView localDeliveryText = this.activity.findViewById(ResourceIds.telrivel_local_delivery_text);
        FontTextView storePickupText = this.activity.findViewById(ResourceIds.telrivel_store_pickup_text);
        autoSearchCard = this.activity.findViewById(ResourceIds.autoSearchView);
        minimumValueCard = this.activity.findViewById(ResourceIds.telrivel_local_storepickup_minimum_value_view);
        minimumValueText = this.activity.findViewById(ResourceIds.tv_telrivel_local_storepickup_minimum_values_text);
        extraNoteView = this.activity.findViewById(ResourceIds.tv_telrivel_ExtraNote);

        // Falls back to the global accent when configuration left accentColor empty.
        if (accentColor.length() == 0) {
            accentColor = AppConstants.ACCENT_COLOR;
        }

        styleMinimumText(minimumValueText, true);
        styleMinimumText(extraNoteView, false);

        zipcodeEditText.setText("");
        // A new option invalidates any earlier zipcode check, so local delivery must validate
        // again.
        zipcodeValidated = false;

        clearDateSelection();

        // Must run before the switch, because the minimum checks below use the values it reads.
        loadDeliveryFlags();

        switch (deliveryType) {
            case 0:
                //Shipping Option is Selected
                selectedOptionType = deliveryType;
                dateTimeLayout.setVisibility(View.GONE);
                storeListView.setVisibility(View.GONE);
                zipcodeLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                autoSearchCard.setVisibility(View.GONE);
                minimumValueCard.setVisibility(View.GONE);

                // With shipping slots enabled, the shipping location is looked up with an empty
                // pincode; success shows the date row only when shipping requires a date and loads
                // the shipping calendar. No in-flight guard applies to this request.
                if(this.fetchShippingTimeSlots){
                    this.showProgress();

                    cartItemsJson = new JSONArray();
                    try {
                        List<Product2> products = CartDatabase.getCartItems(cartRepository, "");
                        for (Product2 prod2 : products) {
                            JSONObject itemJson = new JSONObject();
                            itemJson.put("variant_id", DimensionUtils.getVariantId(prod2.optionString));
                            itemJson.put("product_id", prod2.productID);
                            itemJson.put("sku", prod2.sku);
                            itemJson.put("quantity", prod2.quantity);

                            cartItemsJson.put(itemJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    StorePickupApi.fetchLocalDeliveryByPincode(this.ctx, "shipping", AppConstants.EMPTY_STRING, new ProductCallback<StorePickupApi.DeliveryOptions>() {
                        @Override
                        public void onSuccess(StorePickupApi.DeliveryOptions response) {
                            try {
                                // The date row depends on requireDateTimeShipping here, not on the
                                // local-delivery flag.
                                if (requireDateTimeShipping) {
                                    dateTimeLayout.setVisibility(View.VISIBLE);
                                } else {
                                    dateTimeLayout.setVisibility(View.GONE);
                                }

                                zipcodeValidated = true;

                                if (LanguageManager.translate(PlatformStrings.instance.getValidZipcodeMessage()).length() > 0) {
                                    AlertDialogHelper alert = new AlertDialogHelper();
                                    alert.showAlert(activity, AppConstants.EMPTY_STRING, LanguageManager.translateOr(PlatformStrings.instance.getValidZipcodeMessage(), ctx.getString(StringRes.telrivel_valid_zipcode_message)));
                                }
                                secondDivider.setVisibility(View.VISIBLE);
                                storeResponse = response;

                                zipcodeEditText.clearFocus();

                                StorePickupApi.fetchCalendarForType(new ProductCallback<DeliveryCalendar>() {
                                    @Override
                                    public void onSuccess(DeliveryCalendar response) {
                                        DimensionUtils.applyCalendar(datePickerDialog, response);
                                        dismissProgress();
                                    }

                                    @Override
                                    public void onError(String error) {
                                        dismissProgress();
                                    }
                                }, response.locationId, "shipping");

                            } catch (Exception e) {
                                dismissProgress();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(String error) {
                            try {
                                dismissProgress();
                                zipcodeEditText.clearFocus();
                                zipcodeValidated = false;
                                AlertDialogHelper alert = new AlertDialogHelper();
                                String msg = LanguageManager.translate(PlatformStrings.instance.getZipcodeErrorMessage());
                                if (msg.length() == 0) {
                                    if (error.equals("generic")) {
                                        msg = ctx.getString(StringRes.generic_long_error_message);
                                    } else {
                                        msg = error;
                                    }
                                }
                                alert.showAlert(activity, AppConstants.EMPTY_STRING, msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, cartItemsJson);
                }

                // Accent background for the selected tile, white for the rest.
                shippingLayout.setBackgroundColor(Color.parseColor(accentColor));
                localDeliveryLayout.setBackgroundColor(Color.WHITE);
                storePickupLayout.setBackgroundColor(Color.WHITE);

                // In light mode the selected tile's text and icon turn white and the others use
                // the primary text color; dark mode leaves those colors as they were.
                if (!darkMode) {
                    shippingText.setTextColor(Color.WHITE);
                    localDeliveryText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                    storePickupText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                    shippingImage.setColorFilter(Color.WHITE);
                    localDeliveryImage.setColorFilter(null);
                    storePickupImage.setColorFilter(null);
                }

                break;
            case 1:
                try {
                    // Auto-search replaces the typed zipcode with the places autocomplete; without
                    // it the autocomplete card is hidden.
                    if (this.autoSearchEnabled) {
                        zipcodeLayout.setVisibility(View.GONE);
                        setupPlacesAutocomplete();
                    } else {
                        autoSearchCard.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (this.minOrderDeliveryEnabled) {
                    try {
                        // With a minimum of 25, a total of 18 shows the warning and hides both
                        // address inputs; a total of 30 hides the warning and lets the helpers
                        // show inputs according to the auto-search and hide-zipcode flags.
                        if (CartActivity.cartTotal < minOrderDeliveryValue) {
                            minimumValueCard.setVisibility(View.VISIBLE);

                            zipcodeLayout.setVisibility(View.GONE);
                            setAutoSearchVisible(autoSearchCard, false);

                            // Replaces the token in the field itself; loadDeliveryFlags restores
                            // the template on the next setDeliveryType, so later calls see the
                            // token again.
                            minOrderDeliveryText = minOrderDeliveryText.replace(amountPlaceholder, PriceFormatter.formatPrice(minOrderDeliveryValue));
                            minimumValueText.setText(minOrderDeliveryText);
                            this.showExtraNote();

                        } else {
                            minimumValueCard.setVisibility(View.GONE);
                            setAutoSearchVisible(autoSearchCard, true);
                            setZipcodeVisible(zipcodeLayout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setZipcodeVisible(zipcodeLayout);
                    minimumValueCard.setVisibility(View.GONE);
                }

                selectedOptionType = deliveryType;  //0: Shipping, 1: Local Delivery, 2: Store Pickup
                divider.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.GONE);
                dateTimeLayout.setVisibility(View.GONE);
                storeListView.setVisibility(View.GONE);

                // Plain-text input for postcodes containing letters; when off, the layout's own
                // input type stays.
                if (textPincodeEnabled) {
                    zipcodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                // One guard per setDeliveryType call, shared by the search icon and the keyboard
                // action so both see the same in-flight request.
                AtomicReference processingZipcode = new AtomicReference<Boolean>(false);
                // Manual entry is wired when auto-search is on or the zipcode field is shown;
                // otherwise the field stays hidden and the lookup runs at once with an empty
                // pincode.
                if (autoSearchEnabled || !this.hideLocalDeliveryZipcode) {
                    zipSearchView.setOnClickListener(view -> {
                        // searchZipcode clears the date selection again itself, so this call only
                        // repeats that reset.
                        clearDateSelection();
                        this.searchZipcode(this.activity, zipcodeEditText, processingZipcode,
                                dateTimeLayout, secondDivider);
                    });

                    zipcodeEditText.setOnEditorActionListener(
                            (v, actionId, event) -> onZipcodeSubmit(zipcodeEditText,
                                    processingZipcode, dateTimeLayout, secondDivider,
                                    v, actionId, event)
                    );
                } else {
                    zipcodeLayout.setVisibility(View.GONE);
                    clearDateSelection();
                    showProgress();

                    processingZipcode.set(true);
                    cartItemsJson = new JSONArray();
                    try {

                        List<Product2> products = CartDatabase.getCartItems(cartRepository, "");

                        for (Product2 prod2 : products) {

                            JSONObject itemJson = new JSONObject();
                            itemJson.put("variant_id", DimensionUtils.getVariantId(prod2.optionString));
                            itemJson.put("product_id", prod2.productID);
                            itemJson.put("sku", prod2.sku);
                            itemJson.put("quantity", prod2.quantity);

                            cartItemsJson.put(itemJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Same success and error handling as searchZipcode, using an empty pincode and
                    // the local-delivery calendar.
                    StorePickupApi.fetchLocalDeliveryByPincode(this.ctx, AppConstants.LOCAL_DELIVERY, AppConstants.EMPTY_STRING, new ProductCallback<StorePickupApi.DeliveryOptions>() {
                        @Override
                        public void onSuccess(StorePickupApi.DeliveryOptions response) {
                            try {
                                if (requireDateTimeLocalDelivery) {
                                    dateTimeLayout.setVisibility(View.VISIBLE);
                                } else {
                                    dateTimeLayout.setVisibility(View.GONE);
                                }

                                zipcodeValidated = true;

                                if (LanguageManager.translate(PlatformStrings.instance.getValidZipcodeMessage()).length() > 0) {
                                    AlertDialogHelper alert = new AlertDialogHelper();
                                    alert.showAlert(activity, "", LanguageManager.translateOr(PlatformStrings.instance.getValidZipcodeMessage(), ctx.getString(StringRes.telrivel_valid_zipcode_message)));
                                }
                                secondDivider.setVisibility(View.VISIBLE);
                                storeResponse = response;

                                zipcodeEditText.clearFocus();
                                processingZipcode.set(false);
                                StorePickupApi.fetchCalendarForType(new ProductCallback<DeliveryCalendar>() {
                                    @Override
                                    public void onSuccess(DeliveryCalendar response) {
                                        DimensionUtils.applyCalendar(datePickerDialog, response);
                                        dismissProgress();
                                    }

                                    @Override
                                    public void onError(String error) {
                                        dismissProgress();
                                    }
                                }, response.locationId, AppConstants.LOCAL_DELIVERY);
                            } catch (Exception e) {
                                dismissProgress();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(String error) {
                            try {
                                dismissProgress();
                                zipcodeEditText.clearFocus();
                                zipcodeValidated = false;
                                AlertDialogHelper alert = new AlertDialogHelper();
                                String msg = LanguageManager.translate(PlatformStrings.instance.getZipcodeErrorMessage());
                                if (msg.length() == 0) {
                                    if (error.equals("generic")) {
                                        msg = ctx.getString(StringRes.generic_long_error_message);
                                    } else {
                                        msg = error;
                                    }
                                }
                                alert.showAlert(activity, "", msg);
                                processingZipcode.set(false);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, cartItemsJson);
                }

                shippingLayout.setBackgroundColor(Color.WHITE);
                // Same highlighting rules as shipping, applied to the local-delivery tile.
                localDeliveryLayout.setBackgroundColor(Color.parseColor(accentColor));
                storePickupLayout.setBackgroundColor(Color.WHITE);

                if (!this.darkMode) {
                    shippingText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                    localDeliveryText.setTextColor(Color.WHITE);
                    storePickupText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                    shippingImage.setColorFilter(null);
                    localDeliveryImage.setColorFilter(Color.WHITE);
                    storePickupImage.setColorFilter(null);
                }
                break;
            // Store pickup never uses the autocomplete card.
            case 2:
                autoSearchCard.setVisibility(View.GONE);
                if (minOrderStorePickupEnabled) {
                    try {
                        // Below the minimum, the warning is shown, the tile highlighted and the
                        // method returns, skipping the store list, the lookup and
                        // loadOptionImages.
                        if (CartActivity.cartTotal < minOrderStorePickupValue) {
                            zipcodeLayout.setVisibility(View.GONE);
                            minimumValueCard.setVisibility(View.VISIBLE);
                            minOrderStorePickupText = minOrderStorePickupText.replace(amountPlaceholder, PriceFormatter.formatPrice(minOrderStorePickupValue));
                            minimumValueText.setText(minOrderStorePickupText);
                            this.showExtraNote();
                            selectedOptionType = deliveryType;
                            shippingLayout.setBackgroundColor(Color.WHITE);
                            localDeliveryLayout.setBackgroundColor(Color.WHITE);
                            storePickupLayout.setBackgroundColor(Color.parseColor(accentColor));

                            if (!this.darkMode) {
                                shippingText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                                localDeliveryText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                                storePickupText.setTextColor(Color.WHITE);
                                shippingImage.setColorFilter(null);
                                localDeliveryImage.setColorFilter(null);
                                storePickupImage.setColorFilter(Color.WHITE);
                            }
                            return;
                        } else {
                            minimumValueCard.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Also reached when the minimum check throws; the warning card is hidden either
                // way.
                minimumValueCard.setVisibility(View.GONE);

                selectedOptionType = deliveryType;

                // Separate-page mode hides every inline input and starts StoreListActivity each
                // time store pickup is chosen.
                if (storePickupSeparatePage) {
                    storeListView.setVisibility(View.GONE);
                    dateTimeLayout.setVisibility(View.GONE);
                    zipcodeLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    secondDivider.setVisibility(View.GONE);
                    Intent i = new Intent(this.ctx, StoreListActivity.class);
                    this.ctx.startActivity(i);

                    shippingLayout.setBackgroundColor(Color.WHITE);
                    localDeliveryLayout.setBackgroundColor(Color.WHITE);
                    storePickupLayout.setBackgroundColor(Color.parseColor(accentColor));

                    if (StoreListActivity.selectedStoreIndex == -1) {
                        selectedPickupLocationLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectedPickupLocationLayout.setVisibility(View.GONE);
                    }

                    if (!this.darkMode) {
                        shippingText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                        localDeliveryText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                        storePickupText.setTextColor(Color.WHITE);
                        shippingImage.setColorFilter(null);
                        localDeliveryImage.setColorFilter(null);
                        storePickupImage.setColorFilter(Color.WHITE);
                    }
                } else {
                    storeListView.setVisibility(View.GONE);
                    dateTimeLayout.setVisibility(View.GONE);
                    zipcodeLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    secondDivider.setVisibility(View.GONE);

                    // Inline mode: shows progress and requests the pickup locations for the cart
                    // lines.
                    showProgress();

                    try {
                        cartItemsJson = new JSONArray();
                        List<Product2> products;
                        products = CartDatabase.getCartItems(this.cartRepository, "");

                        for (Product2 prod2 : products) {

                            JSONObject itemJson = new JSONObject();
                            itemJson.put("variant_id", DimensionUtils.getVariantId(prod2.optionString));
                            itemJson.put("product_id", prod2.productID);
                            itemJson.put("sku", prod2.sku);
                            itemJson.put("quantity", prod2.quantity);

                            cartItemsJson.put(itemJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    StorePickupApi.fetchPickupLocations(new ProductCallback<StorePickupApi.DeliveryOptions>() {
                        @Override
                        public void onSuccess(StorePickupApi.DeliveryOptions response) {
                            dismissProgress();
                            if (response != null) {

                                storeResponse = response;

                                // An empty list hides the list view and leaves both dividers
                                // hidden.
                                if (storeResponse.locations.size() == 0) {
                                    storeListView.setVisibility(View.GONE);
                                    return;
                                }


                                divider.setVisibility(View.VISIBLE);
                                storeListView.setVisibility(View.VISIBLE);
                                secondDivider.setVisibility(View.VISIBLE);

                                // The adapter receives storeResponse.locations, so row positions
                                // line up with selectedStoreIndex.
                                locationAdapter = new PickupStoreAdapter(ctx, storeResponse.locations);
                                // The first store becomes selectedStoreIndex as soon as the list
                                // loads, before any row click.
                                selectedStoreIndex = 0;

                                storeListView.setAdapter(locationAdapter);
                                // Resizes the list to the height of its rows.
                                DimensionUtils.setListViewHeightBasedOnChildren(storeListView);

                            } else {
                                storeListView.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                                secondDivider.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            dismissProgress();
                            AlertDialogHelper alert = new AlertDialogHelper();
                            // Error "generic" maps to the generic resource text; any other error
                            // text is shown as received.
                            if (error.equals("generic")) {
                                alert.showAlert(activity, "", ctx.getString(StringRes.generic_long_error_message));
                            } else {
                                alert.showAlert(activity, "", error);
                            }

                        }
                    }, 0, cartItemsJson);

                    // Set before the response arrives; until the adapter exists, onStoreSelected
                    // returns at once.
                    storeListView.setOnItemClickListener((adapter, view, position, index) -> onStoreSelected(secondDivider, adapter, view, position, index));

                    shippingLayout.setBackgroundColor(Color.WHITE);
                    localDeliveryLayout.setBackgroundColor(Color.WHITE);
                    storePickupLayout.setBackgroundColor(Color.parseColor(accentColor));

                    if (!this.darkMode) {
                        shippingText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                        localDeliveryText.setTextColor(Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR));
                        storePickupText.setTextColor(Color.WHITE);
                        shippingImage.setColorFilter(null);
                        localDeliveryImage.setColorFilter(null);
                        storePickupImage.setColorFilter(Color.WHITE);
                    }

                }
                break;
            default:
                break;
        }


        this.loadOptionImages(this.selectedDeliveryType);
    }

    /**
     * Fills the time spinner with the day's slots and installs a listener that copies the chosen
     * slot into selectedTime, deliveryParams and analyticsParams. Returns false when the list is
     * empty or setup throws, true otherwise.
     */
    private boolean setupTimeSpinner(StorePickupApi.DaySlots daySlot) {
        try {
            final List<String> slots = daySlot.getSlots();

            // An empty list makes the date listener reject the date with the slot-unavailable
            // alert.
            if (slots.size() == 0) return false;

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, LayoutRes.custom_simple_spinner_item, slots);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            AppCompatSpinner spinner = this.activity.findViewById(ResourceIds.time_spinner);
            spinner.setAdapter(adapter);
            // The first slot is preselected; the listener is attached afterwards.
            spinner.setSelection(0);
            adapter.notifyDataSetChanged();


            AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // With instorePickupLocalDeliveryEnabled, position 0 is never stored, and
                        // shipping with fetched slots stores Shipping-Time, the key
                        // validateSelection checks. Otherwise every valid position is stored and
                        // shipping uses Delivery-Time.
                        if (AppConfig.instorePickupLocalDeliveryEnabled) {
                            if (position > 0) {
                                selectedTime = slots.get(position);
                                if (selectedDeliveryType == 2) {
                                    deliveryParams.put("Pickup-Time", slots.get(position));
                                }else if(fetchShippingTimeSlots && selectedDeliveryType == 0) {
                                    deliveryParams.put("Shipping-Time", slots.get(position));
                                } else {
                                    deliveryParams.put("Delivery-Time", slots.get(position));
                                }
                                analyticsParams.put("DT", slots.get(position));
                            }
                        } else {
                            if (position != -1) {
                                selectedTime = slots.get(position);
                                if (selectedDeliveryType == 2) {
                                    deliveryParams.put("Pickup-Time", slots.get(position));
                                } else {
                                    deliveryParams.put("Delivery-Time", slots.get(position));
                                }
                                analyticsParams.put("DT", slots.get(position));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    //do nothing
                }
            };

            spinner.setOnItemSelectedListener(listener);

        } catch (Exception e) {

            e.printStackTrace();
            return false;

        }

        return true;
    }

    /**
     * Re-checks the current option's minimum against CartActivity.cartTotal and shows or hides the
     * warning and the inputs. Returns true, after clearing the date selection, whenever the
     * warning card ends up visible. Example: store pickup with a minimum of 25 and a total of 18
     * hides the store list and returns true.
     */
    public boolean clearIfBelowMinimum() {
        if (selectedOptionType != null) {

            if (selectedOptionType == 1) {
                if (this.minOrderDeliveryEnabled) {
                    try {
                        if (CartActivity.cartTotal < minOrderDeliveryValue) {
                            // Hides the date row too, so no stale date stays on screen under the
                            // warning.
                            zipcodeLayout.setVisibility(View.GONE);
                            dateTimeLayout.setVisibility(View.GONE);
                            minimumValueCard.setVisibility(View.VISIBLE);
                            minOrderDeliveryText = minOrderDeliveryText.replace(amountPlaceholder, PriceFormatter.formatPrice(minOrderDeliveryValue));
                            minimumValueText.setText(minOrderDeliveryText);
                            this.showExtraNote();
                            setAutoSearchVisible(autoSearchCard, false);
                        } else {
                            minimumValueCard.setVisibility(View.GONE);
                            setZipcodeVisible(zipcodeLayout);
                            setAutoSearchVisible(autoSearchCard, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    minimumValueCard.setVisibility(View.GONE);
                    setAutoSearchVisible(autoSearchCard, true);
                    setZipcodeVisible(zipcodeLayout);
                }
            } else if (selectedOptionType == 2) {
                if (this.minOrderStorePickupEnabled) {
                    try {
                        if (CartActivity.cartTotal < minOrderStorePickupValue) {
                            storeListView.setVisibility(View.GONE);
                            minimumValueCard.setVisibility(View.VISIBLE);
                            minOrderStorePickupText = minOrderStorePickupText.replace(amountPlaceholder, PriceFormatter.formatPrice(minOrderStorePickupValue));
                            minimumValueText.setText(minOrderStorePickupText);
                            this.showExtraNote();
                        } else {
                            // Above the minimum the inline store list is shown again.
                            storeListView.setVisibility(View.VISIBLE);
                            minimumValueCard.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    minimumValueCard.setVisibility(View.GONE);
                }
            } else {
                minimumValueCard.setVisibility(View.GONE);
            }
        }

        // Uses the card's visibility rather than a flag, so a warning still shown from earlier
        // also counts; the null check covers calls before setDeliveryType has found the card.
        if (minimumValueCard != null && minimumValueCard.getVisibility() == View.VISIBLE) {
            clearDateSelection();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when no store is chosen or the index is out of range, because the lookup
     * exception is caught.
     */
    StorePickupApi.PickupLocation getSelectedLocation() {
        try {
            return storeResponse.locations.get(selectedStoreIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds an address from the chosen pickup store, adding the phone from the current user's
     * default address when one exists; returns null when no store is chosen. storeResponse must
     * hold the list the index refers to.
     */
    public Address2 buildSelectedAddress() {
        if (selectedStoreIndex != -1) {
            Address2 selAddress = new Address2();
            StorePickupApi.PickupLocation selectedLocation = storeResponse.locations.get(selectedStoreIndex);

            selAddress.setAddress1(selectedLocation.getAddressLine1());
            selAddress.setAddress2(selectedLocation.getAddressLine2());

            selAddress.setCity(selectedLocation.getCity());
            selAddress.setCountry(selectedLocation.getCountry());
            selAddress.setState(selectedLocation.getState());
            selAddress.setZipcode(selectedLocation.getPostalCode());
            selAddress.setCompany(selectedLocation.getCompanyName());
            selAddress.setState(selectedLocation.getState());
            try {
                // The phone is copied only when a user is signed in and the default address has a
                // phone; any exception there is logged and the address is returned without it.
                if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().defaultAddress.getPhone() != null) {
                    selAddress.setPhone(UserSession.getCurrentUser().defaultAddress.getPhone());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return selAddress;
        }
        return null;
    }

    /**
     * Shows the autocomplete card only when enableMode and autoSearchEnabled are both true; every
     * other combination hides it.
     */
    void setAutoSearchVisible(CardView autoSearchView, boolean enableMode) {
        try {
            if (enableMode) {
                if (autoSearchEnabled) {
                    autoSearchView.setVisibility(View.VISIBLE);
                } else {
                    autoSearchView.setVisibility(View.GONE);
                }
            } else {
                if (autoSearchEnabled) {
                    autoSearchView.setVisibility(View.GONE);
                } else {
                    autoSearchView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visible only when auto-search is off and the zipcode field is not hidden by configuration:
     * auto-search on hides it, off with hidezipcode_local_delivery true hides it, both off shows
     * it.
     */
    void setZipcodeVisible(LinearLayout zipcodeLayout) {
        try {
            if (autoSearchEnabled) {
                zipcodeLayout.setVisibility(View.GONE);
            } else {
                if (hideLocalDeliveryZipcode) {
                    zipcodeLayout.setVisibility(View.GONE);
                } else {
                    zipcodeLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the soft keyboard attached to the field's window.
     */
    protected void hideKeyboard(Activity activity, FontEditText zipcodeView) {

        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(zipcodeView.getWindowToken(),
                0);
    }


    /**
     * Decides whether checkout may go on. With no deliveryParams, store pickup fails, local
     * delivery fails when a date is required or the zipcode is unvalidated, and shipping fails
     * only when it requires a date. With deliveryParams and instorePickupLocalDeliveryEnabled, the
     * required date and time keys must be present. Every other case passes and clears
     * validationPending. Example: local delivery without a date requirement and a validated
     * zipcode passes with null deliveryParams.
     */
    public boolean validateSelection() {
        try {
            if (this.deliveryParams == null) {
                if (selectedDeliveryType == 2) {
                    //Show Store PickUp Error Dialog
                    showValidationError();
                    return false;
                } else if (selectedDeliveryType == 1) {
                    if (this.requireDateTimeLocalDelivery) {
                        showValidationError();
                        return false;
                    } else {
                        if (!zipcodeValidated) {
                            showValidationError();
                            return false;
                        }
                    }

                }  if(selectedDeliveryType == 0 && this.requireDateTimeShipping){
                    showValidationError();
                    return false;
                }

            }else if(AppConfig.instorePickupLocalDeliveryEnabled){
                if (selectedDeliveryType == 2) {
                    // Pickup needs both keys; a date saved with its time slot hidden never gets
                    // Pickup-Time and fails here.
                    if(!deliveryParams.has("Pickup-Date") || !deliveryParams.has("Pickup-Time")){
                        showValidationError();
                        return false;
                    }
                } else if (selectedDeliveryType == 1) {
                    if (this.requireDateTimeLocalDelivery) {
                        if(!deliveryParams.has("Delivery-Date") || !deliveryParams.has("Delivery-Time")){
                            showValidationError();
                            return false;
                        }
                    }
                } else if(selectedDeliveryType == 0 && this.requireDateTimeShipping){
                    // Shipping is checked against Shipping-Time, the key the spinner writes for
                    // fetched shipping slots.
                    if(!deliveryParams.has("Delivery-Date") || !deliveryParams.has("Shipping-Time")){
                        showValidationError();
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            // An exception is only logged, and the method then reports success.
            e.printStackTrace();
        }

        validationPending = false;
        return true;
    }

    /**
     * Fragment-hosted setup. isFragmentHost and cartFragment must be set before setupFragmentView,
     * because the first setDeliveryType may call setupPlacesAutocomplete, which then searches the
     * fragment's child fragment manager; cartRepository is needed for any cart lookup it starts.
     */
    public TelrivelDeliveryManager(Activity a, Context c, View rootView, CartFragmentNew cartFragment) {
        this.activity = a;
        this.ctx = c;
        this.rootView = rootView;
        this.isFragmentHost = true;
        this.cartFragment = cartFragment;
        cartRepository = new QualaroSqliteHelper(ctx);
        setupFragmentView(rootView);
    }

    /**
     * Initializes Places once with the configured key and configures the autocomplete fragment
     * found in the host. If no fragment is found nothing is configured; selection errors are
     * ignored.
     */
    void setupPlacesAutocomplete() {
        try {

            if (!Places.isInitialized()) {
                Places.initialize(this.activity.getApplicationContext(), this.placesApiKey);
            }

            AutocompleteSupportFragment autocompleteFragment = null;

            if (this.isFragmentHost) {
                autocompleteFragment = (AutocompleteSupportFragment)
                        this.cartFragment.getChildFragmentManager().findFragmentById(ResourceIds.autocomplete_fragment);
            } else {
                autocompleteFragment = (AutocompleteSupportFragment) ((AppCompatActivity) this.activity).getSupportFragmentManager().findFragmentById(ResourceIds.autocomplete_fragment);
            }
            if (autocompleteFragment != null) {
                autocompleteFragment.setHint(LanguageManager.translateOr(PlatformStrings.instance.getPincodeHint(), this.ctx.getResources().getString(StringRes.enter_pincode_hint)));

                // The input view id comes from the Places library's resources, imported as R.
                EditText autoSearchEditText = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);// get edittext
                autoSearchEditText.setEllipsize(TextUtils.TruncateAt.END);
                autoSearchEditText.setHint(LanguageManager.translateOr(PlatformStrings.instance.getPincodeHint(), this.ctx.getResources().getString(StringRes.enter_pincode_hint)));
                // A bare float passed to setTextSize is in sp.
                autoSearchEditText.setTextSize(16);
                if(this.autoSearchCountry != null && !this.autoSearchCountry.equals("")){
                    autocompleteFragment.setCountry(this.autoSearchCountry);
                }
                // LAT_LNG must stay in this list, because the selection handler passes
                // place.getLatLng() to searchByLatLng.
                autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));
                autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                    @Override
                    public void onPlaceSelected(Place place) {
                        searchByLatLng(place.getLatLng());
                    }

                    @Override
                    public void onError(Status status) {
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the store chosen on the separate store-list page. It acts only for store pickup with
     * the separate page enabled; index -1 hides the summary. Otherwise it fills in the address,
     * stores response and index as storeResponse and selectedStoreIndex, and starts the date flow
     * for that store.
     */
    public void showStoreAddress(StorePickupApi.DeliveryOptions response, int index) {
        try {
            if (this.selectedDeliveryType == 2) {


                if (AppConfig.telrivelDeliveryOptionsEnabled && this.storePickupSeparatePage) {
                    TextView storeAddress1 = this.activity.findViewById(ResourceIds.store_address1);
                    FontTextView storeAddress2 = this.activity.findViewById(ResourceIds.store_address2);
                    TextView storeCity = this.activity.findViewById(ResourceIds.store_city);
                    TextView storePostalCode = this.activity.findViewById(ResourceIds.store_postal_code);
                    TextView storeCountry = this.activity.findViewById(ResourceIds.store_country);
                    LinearLayout selectedPickupLocationLayout = this.activity.findViewById(ResourceIds.selected_pickup_location_layout);
                    selectedPickupLocationLayout.setVisibility(View.GONE);

                    FontTextView changeText = this.activity.findViewById(ResourceIds.change_text);
                    // The change label reopens the store list.
                    changeText.setOnClickListener(this::openStoreList);

                    if (response.locations != null) {
                        if (index != -1) {
                            StorePickupApi.PickupLocation location = response.locations.get(index);
                            selectedPickupLocationLayout.setVisibility(View.VISIBLE);
                            storeAddress1.setText(location.getCompanyName() + " - " + location.getAddressLine1());
                            if (location.getAddressLine2().isEmpty()) {
                                storeAddress2.setVisibility(View.GONE);
                            }
                            storeAddress2.setText(location.getAddressLine2());
                            // Example: city "Springfield" with state "IL" shows "Springfield, IL";
                            // an empty state shows the city alone.
                            String city = location.getCity();
                            if (location.getState().length() > 0) {
                                city = city + ", " + location.getState();
                            }
                            storeCity.setText(city);
                            storePostalCode.setText(location.getPostalCode());
                            storeCountry.setText(location.getCountry());

                            this.storeResponse = response;
                            this.selectedStoreIndex = index;
                            //We will save it for later use i.e. in loading the dates through fetchStoreCalendar
                            this.loadStoreDates(response.locations.get(index));
                        } else {
                            selectedPickupLocationLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Search-icon counterpart of onZipcodeSubmit: same guard, cart lines and request, but the
     * keyboard is hidden on every path, right after sending rather than after the answer. Alerts
     * in the callbacks use the activity argument, while hideKeyboard uses the field.
     */
    void searchZipcode(Activity activity, FontEditText zipcodeEditText, AtomicReference<Boolean> processingZipcode,
                       LinearLayout dateTimeLayout, FrameLayout secondDivider) {
        clearDateSelection();
        if (zipcodeEditText.getText().length() == 0) {
            hideKeyboard(this.activity, zipcodeEditText);
            return;
        } else if (processingZipcode.get()) {
            hideKeyboard(this.activity, zipcodeEditText);
            return;
        } else {
            // The guard is set before the progress dialog, so a second tap during showProgress is
            // already rejected.
            processingZipcode.set(true);
            showProgress();

            cartItemsJson = new JSONArray();
            try {

                List<Product2> cartItemList = CartDatabase.getCartItems(cartRepository, "");
                for (Product2 prod2 : cartItemList) {
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("variant_id", DimensionUtils.getVariantId(prod2.optionString));
                    itemJson.put("product_id", prod2.productID);
                    itemJson.put("sku", prod2.sku);
                    itemJson.put("quantity", prod2.quantity);

                    cartItemsJson.put(itemJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            StorePickupApi.fetchLocalDeliveryByPincode(this.ctx, AppConstants.LOCAL_DELIVERY, zipcodeEditText.getText().toString(), new ProductCallback<StorePickupApi.DeliveryOptions>() {
                @Override
                public void onSuccess(StorePickupApi.DeliveryOptions response) {
                    try {
                        if (requireDateTimeLocalDelivery) {
                            dateTimeLayout.setVisibility(View.VISIBLE);
                        } else {
                            dateTimeLayout.setVisibility(View.GONE);
                        }

                        zipcodeValidated = true;

                        if (LanguageManager.translate(PlatformStrings.instance.getValidZipcodeMessage()).length() > 0) {
                            AlertDialogHelper alert = new AlertDialogHelper();
                            alert.showAlert(activity, "", LanguageManager.translateOr(PlatformStrings.instance.getValidZipcodeMessage(), ctx.getString(StringRes.telrivel_valid_zipcode_message)));
                        }

                        secondDivider.setVisibility(View.VISIBLE);
                        storeResponse = response;

                        zipcodeEditText.clearFocus();

                        processingZipcode.set(false);
                        StorePickupApi.fetchCalendarForType(new ProductCallback<DeliveryCalendar>() {
                            @Override
                            public void onSuccess(DeliveryCalendar response) {
                                DimensionUtils.applyCalendar(datePickerDialog, response);
                                dismissProgress();
                            }

                            @Override
                            public void onError(String error) {
                                dismissProgress();
                            }
                        }, response.locationId, AppConstants.LOCAL_DELIVERY);
                    } catch (Exception e) {
                        dismissProgress();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error) {
                    try {
                        dismissProgress();
                        zipcodeValidated = false;
                        zipcodeEditText.clearFocus();
                        AlertDialogHelper alert = new AlertDialogHelper();
                        String msg = LanguageManager.translate(PlatformStrings.instance.getZipcodeErrorMessage());
                        if (msg.length() == 0) {
                            if (error.equals("generic")) {
                                msg = ctx.getString(StringRes.generic_long_error_message);
                            } else {
                                msg = error;
                            }
                        }
                        alert.showAlert(activity, "", msg);
                        processingZipcode.set(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, cartItemsJson);
            hideKeyboard(this.activity, zipcodeEditText);
        }
    }


    /**
     * Only one listener is kept; a new one replaces the previous one.
     */
    public void setDeliveryTypeListener(DeliveryTypeListener deliveryTypeListener) {
        this.deliveryTypeListener = deliveryTypeListener;
    }

    /**
     * Coordinates picked in the autocomplete stand in for a zipcode: same progress dialog, cart
     * lines, success handling and calendar loading as the zipcode search, but the second divider
     * stays hidden and no guard blocks repeated selections.
     */
    void searchByLatLng(LatLng latLng) {
        LinearLayout dateTimeLayout = this.activity.findViewById(ResourceIds.telrivel_date_time_linearlayout);
        AtomicReference<Boolean> processingDates = new AtomicReference<Boolean>(false);
        clearDateSelection();

        showProgress();

        processingDates.set(true);

        cartItemsJson = new JSONArray();
        try {

            List<Product2> cartItemList = CartDatabase.getCartItems(cartRepository, "");
            for (Product2 prod2 : cartItemList) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("variant_id", DimensionUtils.getVariantId(prod2.optionString));
                itemJson.put("product_id", prod2.productID);
                itemJson.put("sku", prod2.sku);
                itemJson.put("quantity", prod2.quantity);

                cartItemsJson.put(itemJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StorePickupApi.fetchLocalDeliveryByLatLng(this.ctx, latLng, new ProductCallback<StorePickupApi.DeliveryOptions>() {
            @Override
            public void onSuccess(StorePickupApi.DeliveryOptions response) {
                try {
                    if (requireDateTimeLocalDelivery) {
                        dateTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        dateTimeLayout.setVisibility(View.GONE);
                    }

                    // A matched place counts as a validated zipcode for validateSelection.
                    zipcodeValidated = true;

                    if (LanguageManager.translate(PlatformStrings.instance.getValidZipcodeMessage()).length() > 0) {
                        AlertDialogHelper alert = new AlertDialogHelper();
                        alert.showAlert(activity, "", LanguageManager.translateOr(PlatformStrings.instance.getValidZipcodeMessage(), ctx.getString(StringRes.telrivel_valid_zipcode_message)));
                    }

                    storeResponse = response;

                    processingDates.set(false);

                    StorePickupApi.fetchCalendarForType(new ProductCallback<DeliveryCalendar>() {
                        @Override
                        public void onSuccess(DeliveryCalendar response) {
                            DimensionUtils.applyCalendar(datePickerDialog, response);
                            dismissProgress();
                        }

                        @Override
                        public void onError(String error) {
                            dismissProgress();
                        }
                    }, response.locationId, AppConstants.LOCAL_DELIVERY);

                } catch (Exception e) {
                    dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                try {
                    dismissProgress();
                    zipcodeValidated = false;
                    AlertDialogHelper alert = new AlertDialogHelper();
                    String msg = LanguageManager.translate(PlatformStrings.instance.getZipcodeErrorMessage());
                    if (msg.length() == 0) {
                        if (error.equals("generic")) {
                            msg = ctx.getString(StringRes.generic_long_error_message);
                        } else {
                            msg = error;
                        }
                    }
                    alert.showAlert(activity, "", msg);
                    processingDates.set(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, cartItemsJson);
    }
}
