package app.core

import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants

/**
 * API-related constants, keys and shared values.
 */
class ApiConfig {

    /** Device vendor names. */
    enum class Vendor(val type: String) {
        HUAWEI("huawei"),
        HONOR("honor")
    }

    /** Integration names and keys. */
    enum class Integration(val value: String) {
        KLAVIYO("Klaviyo"),
        ZENRAVAN("zenravan"),
        QUALARO_ANALYTICS("qualaroAnalytics"),
        ROUTE_SHIPPING("routeShipping"),
        STACKED_DISCOUNT("stackedDiscount"),
        BACK_IN_STOCK("backInStock"),
        PR("personalizedRecommendation"),
        SOCIAL_LOGIN_GOOGLE("socialLoginGoogle"),
        SOCIAL_LOGIN_FACEBOOK("socialLoginFacebook"),
        REVIEWS("reviews"),
        EXCEPTION("exception"),
        URL("url"),
        KEY("key"),
        GROWAVE("growave"),
        NO_TOKEN("No Integration Token"),
        REWARDS("rewards"),
        INTEGRATION_NAME("name"),
        ZIPCODE_VALIDATOR("zipcodeValidator"),
        ZIPCODE("zipcode"),
        MINMAXIFY("minmaxify"),
        CHAT_ICON_URL("chatIcon"),
        CART_COUNT("cartCount"),
        ENABLED("isEnabled"),
        COUPON_CODE("couponCode"),
        USER_ID("userId"),
        VARIANT_ID("variantId"),
        PRODUCT_ID("productId"),
        SIZECHART("size chart"),
        TELRIVEL("telrivel"),
        BUYNOWPAYLATER("buyNowPayLater")
    }

    /** Review system identifiers. */
    enum class ReviewProvider(val type: String) {
        OKENDO("Okendo")
    }

    /** Resource type values. */
    enum class ResourceType(val type: String) {
        COLLECTIONS("collections"), PRODUCTS("products"), REWARD("reward")
    }

    /** Line item payload keys. */
    enum class LineItemKey(val type: String) {
        APPID("appId"),
        VARIANTID("variantId"),
        QUANTITY("quantity"),
        PRODUCTID("productId"),
        LINEITEMS("lineItems"),
        DISCOUNTCODE("discountCode")
    }

    /** Quantity placeholder token. */
    enum class QuantityToken(val value: String) {
        QUANTITY("{{quantity}}")
    }

    /** Client caching settings. */
    object CacheSettings {
        /** Paths that must not be cached; falls back to the defaults when the configured list is empty. */
        val preventCachingPaths: ArrayList<String>
            get() {
                return try {
                    val urls = AppConfig.newAddonObject.clientCaching.preventCachingArray
                    if (urls.isNotEmpty()) urls else defaultPreventCachingPaths
                } catch (e: Exception) {
                    e.printStackTrace()
                    ArrayList()
                }
            }

        private val defaultPreventCachingPaths = arrayListOf(
            "storedata","availability", "deliveryareas", "delivery_options", "fetchCalendar",
            "current_live", "live_video", "current_pending", "zipcode_validator",
            "delivery_pickup_time_slots", "mobile", "multipleDiscounts"
        )

        var timeoutMillis: Long = 500L
    }

    /** Keys and labels for rewards/referral UI. */
    object ReferralKeys {
        /** The keys themselves, for callers that go through an instance. */
        val instance get() = this
        val referAFriendLabel = "Refer a Friend"
        val birthdayGiftKey   = "birthday_gift"
    }

    /** IP check endpoint. */
    object IpCheckUrl {
        val ipCheckUrl = AppConstants.BASE_API_URL + "/v1/ip/check"
    }

    /** Customer profile field keys. */
    enum class CustomerField(val value: String) {
        CUSTOMERID("customer_id"),
        EMAIL("email"),
        PHONE("phone"),
        UNIQUEUSERID("unique_user_id"),
        SOURCE("Source"), QUALARO("Qualaro"), LUID("LUID")
    }

    /** Country list and onboarding keys. */
    object CountryKeys {
        val countryListKey     = "country_list"
        val fromOnBoardingKey  = "fromOnBoarding"
    }

    companion object {
        @JvmStatic
        var sessionId: String? = null

        @JvmStatic
        var analyticsKey: String? = null

        @JvmStatic
        var deviceToken: String? = null
    }

    /** Outside payment APIs whose calls are reported to engineering metrics (by name). */
    enum class ApiType(val value: String) {
        BUYNOWPAYLATER("buyNowPayLater")
    }
}
