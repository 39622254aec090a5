/*
 * Handles the result of a Storefront checkout line-items replacement and turns it into one
 * ProductCallback outcome. It first reports the result through CheckoutApi.trackCheckoutResult,
 * then branches on the result. GraphQL-level errors become short user messages, and user errors on
 * checkoutLineItemsReplace become "Checkout does not exist" or a retry message. A clean response
 * copies the checkout's ID, URL, totals, tax and note into the shared AppConfig.currentOrder
 * before onSuccess is called, while transport failures go to CheckoutApi.handleGraphError.
 */
package app.checkout

import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import app.localdb.Preferences2
import app.state.ConnectionMode
import app.state.TaskState
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * isZenbefen only selects the ConnectionMode used for tracking; order supplies the tracked data
 * and the custom attributes copied onto the current order.
 */
class CheckoutLineItemsCallback internal constructor(
    private val isZenbefen: Boolean,
    private val order: Order,
    private val callback: ProductCallback<Order>
) : (GraphCallResult<Storefront.Mutation>) -> Unit {

    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {

        // Tracking runs before the result type is examined, so it happens for successes and
        // failures alike; the two arms differ only in passing ZENBEFEN versus DEFAULT.
        when(isZenbefen) {
            true -> {
                CheckoutApi.trackCheckoutResult(
                    result,
                    order,
                    true,
                    ConnectionMode.ZENBEFEN,
                    TaskState.INITIATED
                )
            }
            else -> {
                CheckoutApi.trackCheckoutResult(
                    result,
                    order,
                    true,
                    ConnectionMode.DEFAULT,
                    TaskState.INITIATED
                )
            }
        }

        when (result) {

            is GraphCallResult.Success ->
                try {
                    if (result.response.hasErrors) {
                        try {
                            MyApplicationKt.logError(
                                Throwable(result.response.errors.toString()),
                                true
                            )

                            // When hasErrors is true but the error list is empty, the method
                            // returns after logging, and the callback receives neither onSuccess
                            // nor onError.
                            if (result.response.errors.isEmpty()) {
                                return
                            }

                            try {
                                // Only the first error decides the message: an exact "Timeout" or
                                // the rate-limit text both become "Connection lost", a message
                                // containing "Checkout is already completed" keeps that text, and
                                // anything else becomes "generic".
                                when {
                                    result.response.errors[0].message() == "Timeout" -> {
                                        callback.onError("Connection lost")
                                    }
                                    result.response.errors[0].message() == "Too many requests. Please try again in a few seconds" -> {
                                        callback.onError("Connection lost")
                                    }
                                    result.response.errors[0].message().contains("Checkout is already completed") -> {
                                        callback.onError("Checkout is already completed")
                                    }
                                    else -> {
                                        callback.onError("generic")
                                    }
                                }
                            } catch (e: Exception) {
                                MyApplicationKt.logError(Throwable(e.toString()), true)
                            }

                        } catch (e: Exception) {
                            MyApplicationKt.logError(Throwable(e.toString()), true)
                        }
                    } else {
                        // This branch is reached only when hasErrors is false; data is
                        // dereferenced with !!, so a null payload throws here and the outer catch
                        // reports the retry message.
                        if (!result.response.data!!.checkoutLineItemsReplace.userErrors.isNullOrEmpty()) {
                            // The first user error counts as a missing checkout if its message
                            // matches exactly or its code renders as "INVALID", which lets the
                            // caller react differently from a plain retry.
                            if (result.response.data!!.checkoutLineItemsReplace.userErrors[0].message == "Checkout does not exist" ||
                                result.response.data!!.checkoutLineItemsReplace.userErrors[0].code.toString() == "INVALID"
                            )
                                callback.onError("Checkout does not exist")
                            else {

                                // The whole data object is stringified, so the logged and tracked
                                // error carries every user error, not just the first.
                                val error = Throwable(result.response.data.toString())
                                MyApplicationKt.logError(
                                    error,
                                    true
                                )

                                ApiErrorTracker.logThrowable(
                                    screen = Screen.CART.key,
                                    func = "updateWebCheckout",
                                    throwable = error
                                )

                                callback.onError("Error while updating the checkout, Please try again.")
                            }
                        } else {

                            // On success the fields below overwrite the shared
                            // AppConfig.currentOrder, and that shared object, not the
                            // constructor's order, is what onSuccess receives.
                            val checkout = result.response.data!!.checkoutLineItemsReplace.checkout

                            AppConfig.currentOrder.checkoutID = checkout.id.toString()
                            AppConfig.currentOrder.shopifyCheckoutURL = checkout.webUrl
                            AppConfig.currentOrder.totalPrice = checkout.totalPrice.amount.toFloat()

                            // The currency code is recorded only when markets are enabled;
                            // otherwise marketPriceFormat keeps its earlier value.
                            if (AppConfig.shopifyMarketsEnabled) {
                                AppConfig.marketPriceFormat = checkout.totalPrice.currencyCode.name
                            }

                            AppConfig.currentOrder.tax = checkout.totalTax.amount.toFloat()
                            AppConfig.currentOrder.inclusiveTax = checkout.taxesIncluded
                            AppConfig.currentOrder.customAttributes = order.customAttributes
                            // This runs after price, tax, the inclusive-tax flag and attributes
                            // are set, because the cart total is derived from them.
                            AppConfig.currentOrder.calculateCartTotal()

                            // A null note or the literal string "null" leaves the existing note
                            // unchanged; for example, a checkout note of "null" does not overwrite
                            // a stored note "Leave at door".
                            if (!(checkout.note == null || checkout.note == "null")) {
                                AppConfig.currentOrder.note = checkout.note
                            }

                            // The checkout ID is persisted under CHECKOUT_ID; a failed save is
                            // only printed and does not prevent onSuccess.
                            try {
                                Preferences2.PreferenceManager2.save(
                                    "CHECKOUT_ID",
                                    checkout.id.toString()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            callback.onSuccess(AppConfig.currentOrder)

                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception in the Success branch, including a failed null assertion on
                    // data, is logged, tracked under the CART screen as updateWebCheckout, and
                    // reported with the retry message.
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()

                    ApiErrorTracker.logThrowable(
                        screen = Screen.CART.key,
                        func = "updateWebCheckout",
                        throwable = e,
                    )

                    callback.onError("Error while updating the checkout, Please try again.")
                }
            is GraphCallResult.Failure -> {
                try {
                    // Failures are delegated with the CART screen key and "updateCheckout" as
                    // context; if that handler throws, the caller gets "generic".
                    CheckoutApi.handleGraphError(result.error, callback, Screen.CART.key, "updateCheckout")
                } catch (e: java.lang.Exception) {
                    callback.onError("generic")
                }

            }

        }

    }
}
