/*
 * Builds event bodies for one shared tracker and posts each body through EventUploader.
 * identifyUser stores the customer's properties, and every later track call copies them next to
 * the event's own properties. Events sent before any identifyUser therefore carry an empty
 * customer object. The product, hold and order calls turn model objects into flat property maps
 * and fill missing values with empty strings or zero. The customer object is swapped and read
 * under the tracker's own lock, so another thread sees either the old or the new properties in
 * full.
 */
package klaviyo

import analytics.EventUploader
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.model.Product2
import com.qualaro.model.UserSession
import org.json.JSONArray
import org.json.JSONObject

/**
 * Klaviyo integration (store config "addonflags.klaviyo"): events are sent in Klaviyo's track format
 * ({"token", "event", "customer_properties", "properties", "time"}) with the store's public key to the
 * configured "klaviyo_url" ([AppConfig.klaviyoUrl]), or to the store's events API when none is set.
 * The event name of the product/order calls is the one the caller put in [AppConstants.EVENT].
 */
class KlaviyoTracker private constructor() {

    /**
     * Always replaced as a whole by identifyUser and never changed in place.
     */
    private var customer = JSONObject()

    /** Identifies the customer the next events belong to, and reports the current event for them. */
    fun identifyUser(user: UserSession?) {
        // A null user keeps the previous customer and sends nothing.
        if (user == null) return
        val props = JSONObject()
        // Empty fields are left out rather than sent as "". The backslash only keeps Kotlin from
        // treating $email as a template.
        if (!user.email.isNullOrEmpty()) props.put("\$email", user.email)
        if (!user.id.isNullOrEmpty()) props.put("\$id", user.id)
        if (!user.firstName.isNullOrEmpty()) props.put("\$first_name", user.firstName)
        if (!user.lastName.isNullOrEmpty()) props.put("\$last_name", user.lastName)
        if (!user.phoneNumber.isNullOrEmpty()) props.put("\$phone_number", user.phoneNumber)
        synchronized(this) { customer = props }
        // This event is dropped by track when AppConstants.EVENT is null or empty at that moment.
        track(AppConstants.EVENT, JSONObject())
    }

    fun trackEvent(event: String) {
        track(event, JSONObject())
    }

    fun trackProductEvent(product: Product2) {
        track(AppConstants.EVENT, productProperties(product))
    }

    /** A product was reserved (cart hold) under [holdProductId]. */
    fun trackCartHoldProduct(holdProductId: String?, product: Product2) {
        // put returns the same JSONObject, so the hold id joins the product's map. A null id is
        // sent as "".
        track(AppConstants.EVENT, productProperties(product).put("HoldProductID", holdProductId ?: ""))
    }

    fun trackOrderEvent(event: String, order: Order, pendingCount: Int, totalCount: Int, screen: String?) {
        val items = JSONArray()
        val names = JSONArray()
        // Each item adds its property map to Items and its name to ItemNames, both in the same
        // order. A null list gives two empty arrays and ItemCount 0.
        order.orderedItems?.forEach {
            items.put(productProperties(it))
            names.put(it.name ?: "")
        }
        // OrderId falls back from finalOrderId to randomOrderID, then to "".
        val props = JSONObject()
            .put("\$value", order.totalPrice.toDouble())
            .put("OrderId", order.finalOrderId ?: order.randomOrderID ?: "")
            .put("CheckoutId", order.checkoutID ?: "")
            .put("CheckoutURL", order.shopifyCheckoutURL ?: "")
            .put("ItemNames", names)
            .put("Items", items)
            .put("ItemCount", order.orderedItems?.size ?: 0)
            .put("PendingCount", pendingCount)
            .put("TotalCount", totalCount)
            .put("Source", screen ?: "")
            .put("Currency", AppConfig.isoCurrencyCode)
        // DiscountCode is sent only when a code is present.
        if (!order.orderDiscountCode.isNullOrEmpty()) props.put("DiscountCode", order.orderDiscountCode)
        track(event, props)
    }

    fun trackSearch(event: String, term: String, numberOfResults: String?, page: Int, radius: Int) {
        // ReturnedResults is parsed from text: "12" becomes 12, while null or "abc" becomes 0.
        track(
            event,
            JSONObject()
                .put("SearchTerm", term)
                .put("ReturnedResults", numberOfResults?.toIntOrNull() ?: 0)
                .put("Page", page)
                .put("Radius", radius),
        )
    }

    /**
     * Prices are converted from Float to Double, with null becoming 0.0. Quantity defaults to 0.
     */
    private fun productProperties(product: Product2): JSONObject = JSONObject()
        .put("ProductID", product.productID ?: "")
        .put("ProductName", product.name ?: "")
        .put("SKU", product.sku ?: "")
        .put("Brand", product.vendor ?: "")
        .put("Price", (product.sellingPrice ?: 0f).toDouble())
        .put("CompareAtPrice", (product.retailPrice ?: 0f).toDouble())
        .put("Quantity", product.quantity ?: 0)
        .put("ImageURL", product.imageUrl ?: "")
        .put("URL", product.productURL ?: "")
        .put("Variant", product.optionTitle ?: "")
        .put("Currency", AppConfig.isoCurrencyCode)

    private fun track(event: String?, properties: JSONObject) {
        // A null or empty event name sends nothing at all.
        if (event.isNullOrEmpty()) return
        // The customer object is copied under the lock, so the body does not share it with the
        // tracker. The time is sent in seconds, so 12_345_678 ms becomes 12345.
        val body = JSONObject()
            .put("provider", "klaviyo")
            .put("token", AppConfig.publicKey ?: "")
            .put("event", event)
            .put("eventName", event)
            .put("customer_properties", synchronized(this) { JSONObject(customer.toString()) })
            .put("properties", properties)
            .put("time", System.currentTimeMillis() / 1000)
        // The body is posted to AppConfig.klaviyoUrl as it stands at each call.
        EventUploader.post(AppConfig.klaviyoUrl, body)
    }

    companion object {
        @JvmField
        val instance = KlaviyoTracker()
    }
}
