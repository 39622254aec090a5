/*
 * Supplies translation keys as plain string constants: static methods for Kotlin callers, and
 * instance methods on one shared object for Java callers. Nothing is looked up or stored here, and
 * every method returns a fixed key. A few instance methods return another member's result, so two
 * names yield the same key and changing the source changes both. There is no state to share and no
 * call order to keep.
 */
package localization;

/**
 * The translation keys of the platform's own labels: each member returns the key that
 * {@code LanguageManager.translate/translateOr} looks up in the store's (custom, then default) translations;
 * callers fall back to the app's string resource when the store has no translation for it.
 * <p>
 * Java callers reach the keys through {@link #INSTANCE} (also named {@code instance} and {@code Companion});
 * Kotlin callers use the static keys.
 */
public final class PlatformStrings {

    /**
     * INSTANCE, instance and Companion hold the same object, so whichever name a caller uses, the
     * key methods and a reference comparison behave alike.
     */
    public static final PlatformStrings INSTANCE = new PlatformStrings();
    public static final PlatformStrings instance = INSTANCE;
    public static final PlatformStrings Companion = INSTANCE;

    /** Title of the checkout screen. */
    public static final String CHECKOUT_BUTTON_TITLE = "cart_page_button_checkout";

    /**
     * Private, so the object in these three fields is the only one that code outside this class
     * can reach.
     */
    private PlatformStrings() {
    }

    // ---- keys used from Kotlin (static) ----

    public static String dayOffKey() {
        return "cart_page_delivery_slot_label_day_off";
    }

    public static String giftWrapperTitle() {
        return "cart_page_gift_wrapper_label_gift_title";
    }

    public static String giftWrapperPrice() {
        return "cart_page_gift_wrapper_label_gift_price";
    }

    public static String giftWrapperAddedTitle() {
        return "cart_page_gift_wrapper_label_gift_added_title";
    }

    public static String giftWrapperAddedDescription() {
        return "cart_page_gift_wrapper_label_gift_added_description";
    }

    public static String zipcodeCheckButtonKey() {
        return "cart_page_zipcode_validator_button_check";
    }

    public static String zipcodeRecheckButtonKey() {
        return "cart_page_zipcode_validator_button_recheck";
    }

    public static String pincodeHintKey() {
        return "cart_page_zipcode_validator_hint_pincode";
    }

    public static String enterZipcodeToastKey() {
        return "cart_page_toast_enter_zipcode";
    }

    // ---- keys used from Java (through INSTANCE / instance / Companion) ----

    public String getTitle() {
        // Both getTitle and checkoutButtonTitleKey return CHECKOUT_BUTTON_TITLE, so editing that
        // constant changes the key for Java callers of either name and for code that reads the
        // field directly.
        return CHECKOUT_BUTTON_TITLE;
    }

    public String checkoutButtonTitleKey() {
        return CHECKOUT_BUTTON_TITLE;
    }

    public String getDefaultLanguage() {
        return "cart_page_store_pickup_hint_time";
    }

    public String getBoxProductPrefix() {
        return "cart_page_box_product_prefix";
    }

    public String getFreeTextKey() {
        return "cart_page_box_product_label_free";
    }

    public String boxFreeLabel() {
        // Returns getFreeTextKey(), so both names give cart_page_box_product_label_free; change
        // the key in getFreeTextKey only.
        return getFreeTextKey();
    }

    public String getEmptyCartActionText() {
        return "cart_page_empty_cart_button_start_shopping";
    }

    public String fileLinkedLabel() {
        return "cart_page_label_file_linked";
    }

    public String removeProductLabel() {
        return "cart_page_button_remove_product";
    }

    public String quantityLimitReachedLabel() {
        return "cart_page_toast_quantity_limit_reached";
    }

    /**
     * The three conditional keys share the prefix cart_page_telrivel_label_conditional_ and differ
     * only in their last segment: delivery, pickup or shipping.
     */
    public String telrivelConditionalDeliveryLabel() {
        return "cart_page_telrivel_label_conditional_delivery";
    }

    public String telrivelConditionalPickupLabel() {
        return "cart_page_telrivel_label_conditional_pickup";
    }

    public String telrivelConditionalShippingLabel() {
        return "cart_page_telrivel_label_conditional_shipping";
    }

    public String getDateHint() {
        return "cart_page_telrivel_hint_date";
    }

    public String getPincodeHint() {
        // Delegates to the static pincodeHintKey(), so Java callers through INSTANCE and Kotlin
        // callers of the static method get cart_page_zipcode_validator_hint_pincode from one
        // place.
        return pincodeHintKey();
    }

    public String getShippingText() {
        return "cart_page_telrivel_label_shipping";
    }

    public String getLocalDeliveryText() {
        return "cart_page_telrivel_label_local_delivery";
    }

    public String getStorePickupText() {
        return "cart_page_telrivel_label_store_pickup";
    }

    public String getValidZipcodeMessage() {
        return "cart_page_telrivel_alert_valid_zipcode";
    }

    public String getZipcodeErrorMessage() {
        return "cart_page_telrivel_alert_zipcode_error";
    }

    public String getInvalidZipcodeMessage() {
        return "cart_page_telrivel_alert_invalid_zipcode";
    }

    public String getStorePickupInfoMessage() {
        return "cart_page_telrivel_alert_store_pickup_info";
    }

    public String getMinOrderStorePickupText() {
        return "cart_page_telrivel_label_min_order_store_pickup";
    }

    public String getMinOrderDeliveryText() {
        return "cart_page_telrivel_label_min_order_delivery";
    }

    public String getExtraNote() {
        return "cart_page_telrivel_label_extra_note";
    }

    /**
     * The local-delivery and shipping date-time alerts use separate keys ending in _datetime,
     * while the store-pickup alert key has no such suffix.
     */
    public String getInvalidLocalDeliveryWithDateTimeMessage() {
        return "cart_page_telrivel_alert_invalid_local_delivery_datetime";
    }

    public String getInvalidStorePickupMessage() {
        return "cart_page_telrivel_alert_invalid_store_pickup";
    }

    public String getInvalidShippingWithDateTimeMessage() {
        return "cart_page_telrivel_alert_invalid_shipping_datetime";
    }
}
