/*
 * Applies the result of a checkoutShippingLineUpdate mutation to AppConfig.currentOrder. When the
 * mutation returns no checkout user errors, it copies the checkout's ID, URL, total, tax and note,
 * attaches the shipping rates given at construction, and recalculates the cart total before
 * onSuccess is called. User errors, exceptions and transport failures each end in onError.
 */
package app.checkout

import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.model.ShippingRate
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * shippingRates is stored on the order only after a successful update, so a failed call leaves the
 * order's previous rates in place.
 */
class ShippingLineUpdateCallback internal constructor(
    private val shippingRates: List<ShippingRate>,
    private val callback: ProductCallback<Order>

) : (GraphCallResult<Storefront.Mutation>) -> Unit {

    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        when (result) {
            is GraphCallResult.Success ->
                try {
                    // A null list and an empty list both count as success; data itself is asserted
                    // non-null, so a missing payload throws into the catch below.
                    if (result.response.data!!.checkoutShippingLineUpdate.checkoutUserErrors == null ||
                        result.response.data!!.checkoutShippingLineUpdate.checkoutUserErrors.isEmpty()
                        ) {

                        val checkout = result.response.data!!.checkoutShippingLineUpdate.checkout
                        AppConfig.currentOrder.checkoutID = checkout.id.toString()
                        AppConfig.currentOrder.shopifyCheckoutURL = checkout.webUrl
                        AppConfig.currentOrder.totalPrice = checkout.totalPrice.amount.toFloat()

                        if (AppConfig.shopifyMarketsEnabled) {
                            AppConfig.marketPriceFormat = checkout.totalPrice.currencyCode.name
                        }

                        // The rates, tax and inclusive-tax flag are set before calculateCartTotal,
                        // so the recomputed total reflects the chosen shipping line.
                        AppConfig.currentOrder.shippingRates = shippingRates
                        AppConfig.currentOrder.tax = checkout.totalTax.amount.toFloat()
                        AppConfig.currentOrder.inclusiveTax = checkout.taxesIncluded
                        AppConfig.currentOrder.calculateCartTotal()

                        // The literal string "null" is treated like a null note and leaves the
                        // stored note untouched.
                        if (!(checkout.note == null || checkout.note == "null")) {
                            AppConfig.currentOrder.note = checkout.note
                        }

                        callback.onSuccess(AppConfig.currentOrder)

                    } else {

                        // All user errors are logged together as one string, but the caller only
                        // receives "generic".
                        MyApplicationKt.logError(
                            Throwable(result.response.data!!.checkoutShippingLineUpdate.checkoutUserErrors.toString()),
                            true
                        )
                        callback.onError("generic")

                    }
                }
                catch (e: Exception) {
                    // Exceptions are logged, tracked under the ORDER_SUMMARY screen as
                    // updateCheckout, and reported to the caller as "generic".
                    MyApplicationKt.logException(e, true)

                    ApiErrorTracker.logThrowable(
                        screen = Screen.ORDER_SUMMARY.key,
                        func = "updateCheckout",
                        throwable = e
                    )

                    e.printStackTrace()

                    callback.onError("generic")
                }
            is GraphCallResult.Failure -> {
                ApiErrorTracker.logThrowable(
                    screen = Screen.ORDER_SUMMARY.key,
                    func = "updateCheckout",
                    throwable = result.error
                )
                MyApplicationKt.logException(result.error, true)
                // Here the raw error message is forwarded to the caller, so the text shown depends
                // on the exception raised by the client library.
                callback.onError(result.error.message)
            }
        }
    }
}
