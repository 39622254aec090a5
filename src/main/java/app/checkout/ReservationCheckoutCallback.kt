/*
 * Processes the line-items replacement result for the reservation checkout flow, which is always
 * tracked under ConnectionMode.ZENBEFEN and writes into AppConfig.zenbefenCurrentOrder. In the
 * Success branch, GraphQL errors and checkoutLineItemsReplace user errors map to short messages
 * for the ProductCallback. A clean response stores the checkout ID, web URL and total price in
 * memory, and the ID and URL in preferences, before onSuccess is called. Failures are tracked as
 * reservationUpdateWebCheckout and then passed to CheckoutApi.handleGraphErrorSimple.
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

class ReservationCheckoutCallback internal constructor(
    private val order: Order,
    private val callback: ProductCallback<Order>
) : (GraphCallResult<Storefront.Mutation>) -> Unit {

    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        // Tracking always uses ZENBEFEN mode and runs before the result type is examined, so every
        // invocation is recorded once.
        CheckoutApi.trackCheckoutResult(
            result,
            order,
            true,
            ConnectionMode.ZENBEFEN,
            TaskState.INITIATED
        )

        when (result) {

            is GraphCallResult.Success ->
                try {
                    if (result.response.hasErrors) {
                        try {
                            MyApplicationKt.logError(
                                Throwable(result.response.errors.toString()),
                                true
                            )

                            // An error list that is empty despite hasErrors leads to an early
                            // return, which leaves the callback without any outcome.
                            if (result.response.errors.isEmpty()) {
                                return
                            }

                            try {
                                // Only the first error is inspected: timeout and rate-limit texts
                                // both yield "Connection lost", a message containing "Checkout is
                                // already completed" is passed through, and anything else yields
                                // "generic".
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
                    } else if (!result.response.data!!.checkoutLineItemsReplace.userErrors.isNullOrEmpty()) {
                        val data = result.response.data
                        if (data != null) {
                            // Only the first user error is checked; a message of "Checkout does
                            // not exist" or a code rendering as "INVALID" both report the checkout
                            // as missing.
                            val userError = data.checkoutLineItemsReplace.userErrors[0]
                            if (userError.message == "Checkout does not exist" ||
                                userError.code.toString() == "INVALID"
                            )
                                callback.onError("Checkout does not exist")
                            else {
                                // Other user errors are logged with the full data payload, but
                                // they are not sent to ApiErrorTracker on this path.
                                MyApplicationKt.logError(
                                    Throwable(data.toString()),
                                    true
                                )
                                callback.onError("Error while updating the checkout, Please try again.")
                            }
                        }

                    } else {
                        val checkout = result.response.data!!.checkoutLineItemsReplace.checkout

                        // Only the ID, URL and total price are copied; tax, note and cart total on
                        // zenbefenCurrentOrder keep their previous values.
                        AppConfig.zenbefenCurrentOrder.zenbefenCheckoutID = checkout.id.toString()
                        AppConfig.zenbefenCurrentOrder.zenbefenShopifyCheckoutURL = checkout.webUrl
                        AppConfig.zenbefenCurrentOrder.totalPrice =
                            checkout.totalPrice.amount.toFloat()


                        if (AppConfig.shopifyMarketsEnabled) {
                            AppConfig.marketPriceFormat =
                                checkout.totalPrice.currencyCode.name
                        }

                        // The ID and URL are saved under separate keys. If the first save throws,
                        // the URL is not saved, and either failure is only printed before
                        // onSuccess still runs.
                        try {
                            Preferences2.PreferenceManager2.save(
                                "ZENBEFEN_CHECKOUT_ID",
                                checkout.id.toString()
                            )
                            Preferences2.PreferenceManager2.save(
                                "ZENBEFEN_CHECKOUT_URL",
                                checkout.webUrl.toString()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        callback.onSuccess(AppConfig.zenbefenCurrentOrder)
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception in the Success branch is logged locally and reported with the
                    // address-and-email message, without ApiErrorTracker tracking.
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                    callback.onError(
                        "Error while updating Checkout with Address & Email"
                    )
                }
            is GraphCallResult.Failure -> {
                try {
                    // The failure is tracked before delegation, so it is recorded even when
                    // handleGraphErrorSimple throws and the caller receives "generic".
                    ApiErrorTracker.logThrowable(
                        screen = Screen.CART.key,
                        func ="reservationUpdateWebCheckout",
                        throwable = result.error
                    )
                    CheckoutApi.handleGraphErrorSimple(result.error, callback)
                } catch (e: java.lang.Exception) {
                    callback.onError("generic")
                }
            }
        }
    }
}
