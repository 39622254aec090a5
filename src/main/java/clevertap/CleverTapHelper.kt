/*
 * Sends analytics to CleverTap. Each tracker method turns its arguments into a property map and
 * hands it to push, which drops null values and sends the event through the default instance that
 * api obtains. trackLogin, trackOnboardingCountry and trackScreen also update the login, profile
 * or recorded screen before pushing their event. trackOrder instead builds a charged event with
 * one map per ordered item. The companion object is the tracker itself, so Kotlin and Java callers
 * reach the same methods.
 */
package clevertap

import android.app.Activity
import android.content.Context
import android.util.Log
import com.clevertap.android.sdk.CleverTapAPI
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.model.Product2
import com.qualaro.model.UserSession

/**
 * CleverTap integration: event names and the calls that push events, user logins and charged (order) events to
 * the CleverTap SDK's default instance (nothing is sent when the SDK has no account configured in the manifest).
 * Java reaches the tracker as `CleverTapHelper.instance`, Kotlin as `CleverTapHelper`.
 */
class CleverTapHelper {

    /**
     * Open so the companion object can extend it and serve as the tracker.
     */
    open class CleverTapTracker {

        fun getAddToCartEvent(): String = "Added To Cart"
        fun getRemoveFromCartEvent(): String = "Removed From Cart"
        fun getAddToWishlistEvent(): String = "Added To Wishlist"
        fun getRemovedFromWishlistEvent(): String = "Removed From Wishlist"
        fun getProductViewedEvent(): String = "Product Viewed"
        fun getLoginEvent(): String = "User Login"
        fun getScreenViewEvent(): String = "Screen Viewed"
        fun getSearchEvent(): String = "Product Searched"

        /**
         * A null context gives null. Otherwise the application context is used, falling back to
         * the given one. Any exception is logged and also gives null, so every caller's ?. call
         * then does nothing.
         */
        private fun api(context: Context?): CleverTapAPI? = try {
            if (context == null) null else CleverTapAPI.getDefaultInstance(context.applicationContext ?: context)
        } catch (e: Exception) {
            Log.w(TAG, "CleverTap unavailable: $e")
            null
        }

        /**
         * Null values are dropped because the SDK map holds non-null values. For example,
         * trackEvent(ctx, e, null) pushes e with no properties.
         */
        private fun push(context: Context?, event: String, properties: Map<String, Any?>) {
            val clean = HashMap<String, Any>()
            properties.forEach { (k, v) -> if (v != null) clean[k] = v }
            api(context)?.pushEvent(event, clean)
        }

        /**
         * Values may be null here. They are filtered later by push or in trackOrder.
         */
        private fun productProperties(product: Product2): HashMap<String, Any?> = hashMapOf(
            "Product ID" to product.productID,
            "Product Name" to product.name,
            "Price" to product.sellingPrice,
            "Quantity" to product.quantity,
            "Variant" to product.optionTitle,
            "Brand" to product.vendor,
            "Image" to product.imageUrl,
            "Currency" to AppConfig.isoCurrencyCode,
        )

        /** The current user's CleverTap profile (Identity, Name, Email, Phone), empty when nobody is logged in. */
        fun getCleverTapUser(): HashMap<String, Any> {
            val profile = HashMap<String, Any>()
            // With no logged-in user the map stays empty, and each field is added only when it is
            // non-empty.
            val user = UserSession.getCurrentUser() ?: return profile
            if (!user.id.isNullOrEmpty()) profile["Identity"] = user.id
            if (!user.name.isNullOrEmpty()) profile["Name"] = user.name
            if (!user.email.isNullOrEmpty()) profile["Email"] = user.email
            if (!user.phoneNumber.isNullOrEmpty()) profile["Phone"] = user.phoneNumber
            return profile
        }

        fun trackEvent(context: Context?, event: String, name: String?) {
            push(context, event, mapOf("Name" to name))
        }

        fun pushEvent(context: Context?, event: String, value: String?) {
            push(context, event, mapOf("Value" to value))
        }

        fun trackProductEvent(context: Context?, event: String, product: Product2) {
            push(context, event, productProperties(product))
        }

        /**
         * trackProductEvent, pushProductEvent, trackProductView and trackWishlistEvent send the
         * same product map. Only the event name given by the caller differs.
         */
        fun pushProductEvent(context: Context?, event: String, product: Product2) {
            push(context, event, productProperties(product))
        }

        fun trackProductView(context: Context?, event: String, product: Product2) {
            push(context, event, productProperties(product))
        }

        fun trackWishlistEvent(context: Context?, event: String, product: Product2) {
            push(context, event, productProperties(product))
        }

        fun trackRemoveFromWishlist(context: Context?, user: Map<String, Any>?, product: Product2) {
            val props = productProperties(product)
            // Identity is added only when the user map is non-null and holds it.
            user?.get("Identity")?.let { props["Identity"] = it }
            push(context, getRemovedFromWishlistEvent(), props)
        }

        fun trackCheckoutItems(context: Context?, itemCount: Int) {
            push(context, "Checkout Started", mapOf("Item Count" to itemCount, "Currency" to AppConfig.isoCurrencyCode))
        }

        /** Logs the current user in on CleverTap (profile) and reports [event]. */
        fun trackLogin(activity: Activity?, event: String) {
            val profile = getCleverTapUser()
            // onUserLogin runs only for a non-empty profile, but the event is pushed either way,
            // possibly with no properties.
            if (profile.isNotEmpty()) api(activity)?.onUserLogin(profile)
            push(activity, event, profile)
        }

        fun trackOnboardingCountry(context: Context?, countryCode: String?, language: String?) {
            val profile = HashMap<String, Any>()
            if (!countryCode.isNullOrEmpty()) profile["Country"] = countryCode
            if (!language.isNullOrEmpty()) profile["Language"] = language
            // The profile is pushed only when it has a country or a language, while the event is
            // always pushed.
            if (profile.isNotEmpty()) api(context)?.pushProfile(profile)
            push(context, "Onboarding Country Selected", profile)
        }

        fun trackScreen(activity: Activity?, event: String, screenName: String?) {
            // A null or empty screen name skips recordScreen, and push then drops the null
            // property.
            if (!screenName.isNullOrEmpty()) api(activity)?.recordScreen(screenName)
            push(activity, event, mapOf("Screen Name" to screenName))
        }

        /** Reports a completed order as a CleverTap charged event with its items. */
        fun trackOrder(context: Context?, order: Order) {
            val details = HashMap<String, Any>()
            details["Amount"] = order.totalPrice
            // Falls back from finalOrderId to randomOrderID, then to an empty string.
            details["Charged ID"] = order.finalOrderId ?: order.randomOrderID ?: ""
            details["Currency"] = AppConfig.isoCurrencyCode
            if (!order.orderDiscountCode.isNullOrEmpty()) details["Coupon"] = order.orderDiscountCode
            val items = ArrayList<HashMap<String, Any>>()
            // Null orderedItems gives an empty item list, and the charged event is still sent.
            order.orderedItems?.forEach { p ->
                val item = HashMap<String, Any>()
                productProperties(p).forEach { (k, v) -> if (v != null) item[k] = v }
                items.add(item)
            }
            // Goes through pushChargedEvent rather than push, so details and items are not
            // null-filtered here.
            api(context)?.pushChargedEvent(details, items)
        }

        fun trackCoupon(context: Context?, couponCode: String?) {
            push(context, "Coupon Code Applied", mapOf("Coupon Code" to couponCode))
        }
    }

    /**
     * Extending the tracker lets Kotlin call CleverTapHelper.trackEvent(...) directly on the
     * class.
     */
    companion object : CleverTapTracker() {
        private const val TAG = "CleverTapHelper"

        /**
         * Exposes the companion to Java as a static field that points to the same object.
         */
        @JvmField
        val instance: CleverTapTracker = this
    }
}
