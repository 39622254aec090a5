package webengage

import analytics.EventUploader
import com.qualaro.model.UserSession
import org.json.JSONObject

/**
 * WebEngage integration: the event and attribute names the app reports under, the identified user and its
 * attributes, and event delivery. The store config ("addonflags.webengage", [setWebEngageConfig]) may rename
 * events (an "events" object, e.g. {"add_to_cart": "Cart Add"}) and give the endpoint ("url") events are posted
 * to; without one they go to the store's events API.
 */
class WebEngageTracker private constructor() {

    private var userId: String = ""
    private val userAttributes = LinkedHashMap<String, Any?>()

    // ---- attribute keys
    fun nameKey() = "Product Name"
    fun productIdKey() = "Product ID"
    fun productIdsKey() = "Product IDs"
    fun availableKey() = "Available"
    fun variantKey() = "Variant"
    fun collectionIdKey() = "Collection ID"
    fun quantityKey() = "Quantity"
    fun priceKey() = "Price"
    fun discountKey() = "Discount"
    fun retailPriceKey() = "Retail Price"
    fun availableQuantityKey() = "Available Quantity"
    fun imageUrlKey() = "Image URL"
    fun currencyKey() = "Currency"
    fun searchTermKey() = "Search Term"
    fun searchCountKey() = "No Of Results"
    fun titleKey() = "Title"
    fun valueKey() = "Value"
    fun itemCountKey() = "Item Count"
    fun totalValueKey() = "Total Value"
    fun totalCountKey() = "Total Count"
    fun couponCodeKey() = "Coupon Code"
    fun couponDiscountKey() = "Coupon Discount"
    fun offerAmountKey() = "Offer Amount"
    fun offerPriceKey() = "Offer Price"
    fun addressKey() = "Address"
    fun cityKey() = "City"
    fun stateKey() = "State"
    fun countryKey() = "Country"
    fun productsKey() = "Products"
    fun productNamesKey() = "Product Names"
    fun orderIdKey() = "Order ID"
    fun taxKey() = "Tax"
    fun shippingKey() = "Shipping"

    // ---- event names (renamable through the config's "events" object)
    private fun event(configKey: String, default: String): String =
        config?.optJSONObject("events")?.optString(configKey, default)?.ifEmpty { default } ?: default

    fun bannerEventName() = event("banner_clicked", "Banner Clicked")
    fun addToCartEvent() = event("add_to_cart", "Added To Cart")
    fun removeFromCartEvent() = event("remove_from_cart", "Removed From Cart")
    fun wishlistEvent() = event("add_to_wishlist", "Added To Wishlist")
    fun productEvent() = event("remove_from_wishlist", "Removed From Wishlist")
    fun productViewedEvent() = event("product_viewed", "Product Viewed")
    fun searchEvent() = event("search", "Searched")
    fun checkoutEvent() = event("checkout_started", "Checkout Started")
    fun shippingInfoEvent() = event("shipping_info", "Shipping Details Updated")
    fun purchaseEvent() = event("purchase", "Checkout Completed")
    fun offerEvent() = event("offer_failed", "Coupon Code Failed")
    fun offerSummaryEvent() = event("offer_applied", "Coupon Code Applied")
    fun registerEvent() = event("register", "User Registered")

    /** Identifies the user events are reported for (its id, name, email and phone become user attributes). */
    fun identifyUser(user: UserSession?) {
        if (user == null) return
        synchronized(this) {
            userId = user.id ?: ""
            userAttributes["we_email"] = user.email
            userAttributes["we_first_name"] = user.firstName
            userAttributes["we_last_name"] = user.lastName
            userAttributes["we_phone"] = user.phoneNumber
        }
        send("user", null, HashMap(userAttributes))
    }

    /** Sets custom user attributes. */
    fun setUserAttributes(attributes: HashMap<String, Any?>?) {
        if (attributes.isNullOrEmpty()) return
        synchronized(this) { userAttributes.putAll(attributes) }
        send("user", null, attributes)
    }

    fun trackEvent(eventName: String, attributes: HashMap<String, Any?>?) {
        send("event", eventName, attributes)
    }

    fun trackEventWithMap(eventName: String, attributes: HashMap<String, Any?>?) {
        send("event", eventName, attributes)
    }

    /** The user navigated to [screenName]. */
    fun trackScreen(screenName: String) {
        send("screen", screenName, null)
    }

    /** A page (web content or flow step) named [pageName] was shown. */
    fun trackPage(pageName: String) {
        send("page", pageName, null)
    }

    /** The cart-updated event's name: what the cart-update callers (CartDatabase, the product page) report under. */
    fun getCurrencyCode(): String = event("cart_updated", "Cart Updated")

    private fun send(type: String, name: String?, attributes: Map<String, Any?>?) {
        val body = JSONObject()
            .put("provider", "webengage")
            .put("type", type)
            .put("eventName", name ?: type)
            .put("userId", userId)
            .put("attributes", EventUploader.toJson(attributes))
            .put("timestamp", System.currentTimeMillis())
        val licenseCode = config?.optString("licenseCode", "") ?: ""
        if (licenseCode.isNotEmpty()) body.put("licenseCode", licenseCode)
        EventUploader.post(config?.optString("url", ""), body)
    }

    companion object {
        @Volatile
        private var config: JSONObject? = null

        @JvmField
        val instance = WebEngageTracker()

        /** The "webengage" block of the store config. */
        @JvmStatic
        fun setWebEngageConfig(webEngageConfig: JSONObject?) {
            config = webEngageConfig
        }
    }
}
