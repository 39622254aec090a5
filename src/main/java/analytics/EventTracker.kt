/*
 * Builds analytics events and hands them to EventSink. Each tracking method first pushes the
 * user's identity through identifyUser, then fills an EventProperties with chained put calls and
 * sends it under an event name. trackEvent takes the user as an argument, while the other methods
 * read it from SessionManager.getCurrentUser(). trackCategoryViewed gets its Context from
 * AnalyticsHolder; the others take it as a parameter.
 */
package analytics

import android.content.Context
import app.util2.DimensionUtils
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.model.Product2
import com.qualaro.model.UserSession as SessionManager
import java.util.Date
import props.EventProperties
import sink.EventSink
import analytics.AnalyticsHolder

class EventTracker {

    // Store user details with the event sink
    private fun identifyUser(context: Context, user: SessionManager?) {
        // A null user skips every setter, so nothing already stored in the sink is cleared.
        user?.let {
            EventSink.setUserId(context, it.id)

            EventSink.setFirstName(context, it.firstName)
            EventSink.setLastName(context, it.lastName)
            EventSink.setName(context, it.name)

            EventSink.setPhoneNumber(context, it.phoneNumber)

            // Set Email
            EventSink.setEmail(context, it.email)
        }
    }


    fun trackEvent(user: SessionManager?, context: Context, eventName: String) {
        // If user is null, user?.id.toString() yields the text "null", and that is what gets
        // encoded; the result is only put into the properties when user is non-null.
        val user_id = DimensionUtils.encode(user?.id.toString())
        // Identity is set before sendEvent, so the sink already holds the user's details when the
        // event goes out.
        identifyUser(context, user)
        val segmentProperties: EventProperties = EventProperties()
        // Without a user the event is still sent, but with empty properties.
        if (user != null){
            // "ID" carries the encoded id from DimensionUtils, not the raw user id.
            segmentProperties.put("Email", user.email)
                .put("ID", user_id)
                .put("Name", user.name)
                .put("FirstName", user.firstName)
                .put("LastName", user.lastName);
        }
        EventSink.sendEvent(context, eventName, segmentProperties)
    }


    fun trackCategoryViewed(categoryName: String) {
        val eventProperties = EventProperties()
        eventProperties.put("CategoryName",categoryName)

        // With no current context, neither identify nor send runs, and the event is dropped
        // without notice.
        AnalyticsHolder.currentContext()?.let { context ->
            identifyUser(context, SessionManager.getCurrentUser())
            EventSink.sendEvent(context, "Category Viewed", eventProperties)
        }
    }

    fun trackCheckout(context: Context, eventName: String, order: Order, checkoutType: String) {
        val segmentProperties: EventProperties = EventProperties()
        identifyUser(context, SessionManager.getCurrentUser())
        // This is an exact string match; any other event name gets the full purchase property set.
        if(eventName == "Begin Checkout"){
            segmentProperties.put("TotalPrice", order.totalPrice)
                .put("TotalItems", order.orderedItems.size)
                .put("Currency", AppConfig.isoCurrencyCode)
        }else{
            segmentProperties.put("TotalPrice", order.totalPrice)
                .put("TotalItems", order.orderedItems.size)
                .put("Currency", AppConfig.isoCurrencyCode)
                .put("Tax", order.tax)
                .put("Shipping", order.shippingRate)
                .put("TransactionId", order.finalOrderId)
                .put("CheckoutType", checkoutType)
                .put("PurchaseDate", Date())
        }
        EventSink.sendEvent(context, eventName, segmentProperties)
    }

    fun trackProductEvent(product: Product2, context: Context, eventName: String) {
        val segmentProperties: EventProperties = EventProperties()
        identifyUser(context, SessionManager.getCurrentUser())
        // Quantity reports the product's availableQuantity field.
        segmentProperties.put("Quantity", product.availableQuantity)
            .put("ProductName", product.name)
            .put("ProductPrice", product.sellingPrice)
            .put("ProductID", product.productID)
            .put("Currency", AppConfig.isoCurrencyCode)
        EventSink.sendEvent(context, eventName, segmentProperties)
    }

    fun trackSearch(context: Context, searchTerm: String) {
        val segmentProperties: EventProperties = EventProperties()
        identifyUser(context, SessionManager.getCurrentUser())
        segmentProperties.put("SearchTerm", searchTerm)
        EventSink.sendEvent(context, "Searched Product", segmentProperties)
    }

}
