package app.util2

import analytics2.AnalyticsKeys
import analytics2.MetricType
import app.api.LogLevel
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.Order
import com.qualaro.model.Product2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Business events of the shopping flow (cart adds, favourites, orders, viewed collections) recorded as
 * engineering business metrics.
 */
object AnalyticsEvents {

    /** The signed-in customer's id, kept for the events the engagement sink sends. */
    @JvmStatic
    fun setUserId(id: String?) = sink.EventSink.setUserId(com.qualaro.robin.kotlin.MyApplicationKt.instance.applicationContext, id)

    /** App modules events can be attributed to. */
    enum class Module(val value: String) {
        BACK_IN_STOCK("backInStock"),
        WISHLIST("wishlist"),
        CART("cart"),
        SEARCH("search"),
    }

    private fun productJson(product: Product2): JSONObject = JSONObject()
        .put("productId", product.productID ?: "")
        .put("name", product.name ?: "")
        .put("variant", product.optionTitle ?: "")
        .put("price", (product.sellingPrice ?: 0f).toDouble())
        .put("quantity", product.quantity ?: 0)

    @JvmStatic
    fun recordAddToCart(product: Product2?) {
        if (product == null) return
        Analytics.logMetrics(AnalyticsKeys.ADD_TO_CART.key, productJson(product), LogLevel.INFO, MetricType.BUSINESS_METRICS)
    }

    @JvmStatic
    fun recordMostFavoriteProduct(product: Product2?) {
        if (product == null) return
        Analytics.logMetrics("favoriteProduct", productJson(product), LogLevel.INFO, MetricType.BUSINESS_METRICS)
    }

    /** Records the products of [order] at the given stage ("checkoutClick", "orders", ...). */
    @JvmStatic
    fun recordOrder(order: Order?, stage: String) {
        if (order == null) return
        val items = JSONArray()
        order.orderedItems?.forEach { items.put(productJson(it)) }
        val json = JSONObject()
            .put("stage", stage)
            .put("orderId", order.finalOrderId ?: order.randomOrderID ?: "")
            .put("total", order.totalPrice.toDouble())
            .put("items", items)
        Analytics.logMetrics(AnalyticsKeys.CHECKOUT_PRODUCT.key, json, LogLevel.INFO, MetricType.BUSINESS_METRICS)
    }

    /** Records a viewed collection ({"title"/"handle", "collection_id"}). */
    @JvmStatic
    fun trackCollection(collection: JSONObject?) {
        if (collection == null) return
        Analytics.logMetrics(AnalyticsKeys.COLLECTION_VIEWED.key, collection, LogLevel.INFO, MetricType.BUSINESS_METRICS)
    }
}
