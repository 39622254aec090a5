package app.checkout

import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import app.localdb.Preferences2
import app.state.ConnectionMode
import app.state.TaskState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.crashReporter

class CheckoutApi {
    companion object {

        internal object MutationRetryConfig : (RetryHandler.Builder<Storefront.Mutation>) -> Unit {
            override fun invoke(config: RetryHandler.Builder<Storefront.Mutation>) {
                config.exponentialBackoff(1.2f)
                config.maxAttempts(12)
                config.build()
            }
        }

        internal object CheckoutRetryConfig : (RetryHandler.Builder<Storefront.Mutation>) -> Unit {
            override fun invoke(config: RetryHandler.Builder<Storefront.Mutation>) {
                config.exponentialBackoff(1.2f)
                config.maxAttempts(12)
                config.build()
            }
        }

        internal object GiftCardRetryConfig : (RetryHandler.Builder<Storefront.Mutation>) -> Unit {
            override fun invoke(config: RetryHandler.Builder<Storefront.Mutation>) {
                config.exponentialBackoff(1.2f)
                config.maxAttempts(12)
                config.build()
            }
        }

        class CheckoutCreateCallback internal constructor(
            private val isZenbefen: Boolean,
            private val order: Order,
            private val callback: ProductCallback<Order>,
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {
            override fun invoke(
                result: GraphCallResult<Storefront.Mutation>
            ) {
                if (isZenbefen) {
                    trackCheckoutResult(
                        result,
                        order,
                        false,
                        ConnectionMode.ZENBEFEN,
                        TaskState.INITIATED,
                    )
                } else {
                    trackCheckoutResult(
                        result,
                        order,
                        false,
                        ConnectionMode.DEFAULT,
                        TaskState.INITIATED,
                    )
                }
                if (result is GraphCallResult.Success) {
                    try {
                        if (result.response.hasErrors) {
                            try {
                                crashReporter.recordThrowable(Throwable(result.response.errors.toString()), true)
                                if (result.response.errors.isNotEmpty()) {
                                    val timeout: Boolean =
                                        result.response.errors[0].message().equals(
                                            "Timeout"
                                        )
                                    try {
                                        if (timeout) {
                                            callback.onError("Connection lost")
                                        } else if (result.response.errors[0].message()
                                                .equals(
                                                    "Too many requests. Please try again in a " + "few " +
                                                            "seconds"
                                                )
                                        ) {
                                            callback.onError("Connection lost")
                                        } else {
                                            callback.onError("generic")
                                        }
                                    } catch (err: Exception) {
                                        crashReporter.recordThrowable(Throwable(err.toString()), true)
                                    }
                                }
                            } catch (err: Exception) {
                                crashReporter.recordThrowable(Throwable(err.toString()), true)
                            }
                        } else {
                            if (result.response.data!!.checkoutCreate.checkoutUserErrors?.isNotEmpty() == true) {
                                crashReporter.recordThrowable(Throwable(result.response.data.toString()), true)
                                if (result.response.data!!.checkoutCreate.checkoutUserErrors.size > 0) {
                                    handleCheckoutError(
                                        callback,
                                        result
                                    )
                                } else {
                                    callback.onError("generic")
                                }
                            } else {
                                val checkout = result.response.data!!.checkoutCreate.checkout
                                AppConfig.currentOrder.checkoutID =
                                    checkout.id.toString()
                                AppConfig.currentOrder.shopifyCheckoutURL =
                                    checkout.webUrl
                                AppConfig.currentOrder.totalPrice =
                                    checkout.totalPrice.amount.toFloat()
                                if (AppConfig.shopifyMarketsEnabled) {
                                    AppConfig.marketPriceFormat =
                                        checkout.totalPrice.currencyCode.name
                                }
                                var compareAtPriceDif = 0f
                                if (checkout.lineItems != null &&
                                    checkout.lineItems.edges.size > 0
                                ) {
                                    if (checkout.lineItems != null &&
                                        checkout.lineItems.edges != null
                                    ) {
                                        // Sum the first discount allocation of each line item,
                                        // read from its serialized response data
                                        for (i in checkout.lineItems.edges) {
                                            if (i.node.discountAllocations.size > 0) {
                                                val jsonObject: JsonObject =
                                                    Gson().fromJson(
                                                        Gson().toJson(i.node.discountAllocations[0].allocatedAmount),
                                                        object : TypeToken<JsonObject>() {}.type
                                                    )
                                                if (jsonObject.has("responseData") &&
                                                    jsonObject.getAsJsonObject("responseData")
                                                        .has("amount")
                                                ) {
                                                    try {
                                                        compareAtPriceDif += jsonObject.getAsJsonObject(
                                                            "responseData"
                                                        ).get("amount").asFloat
                                                    } catch (err: Exception) {
                                                        err.printStackTrace()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                AppConfig.currentOrder.couponDiscount = compareAtPriceDif
                                AppConfig.currentOrder.tax =
                                    checkout.totalTax.amount.toFloat()
                                AppConfig.currentOrder.inclusiveTax = checkout.taxesIncluded
                                AppConfig.currentOrder.customAttributes =
                                    order.customAttributes
                                AppConfig.currentOrder.calculateCartTotal()
                                if (checkout.note != null && checkout.note != "null") {
                                    AppConfig.currentOrder.note = checkout.note
                                }
                                try {
                                    with(Preferences2.PreferenceManager2) {
                                        putString(
                                            "CHECKOUT_ID",
                                            checkout.id.toString()
                                        )
                                        putString(
                                            "CHECKOUT_URL",
                                            checkout.webUrl.toString()
                                        )
                                    }
                                } catch (err: Exception) {
                                    err.printStackTrace()
                                }
                                callback.onSuccess(AppConfig.currentOrder)
                            }
                        }
                    } catch (err: Exception) {
                        crashReporter.recordException(err, true)
                        err.printStackTrace()
                        ApiErrorTracker.logThrowable(
                            Screen.ORDER_SUMMARY.key,
                            "createCheckout",
                            err,
                        )
                        callback.onError("generic")
                    }
                } else if (result is GraphCallResult.Failure) {
                    try {
                        handleGraphError(
                            result.error,
                            callback,
                            Screen.ORDER_SUMMARY.key,
                            "createCheckout"
                        )
                    } catch (err: Exception) {
                        callback.onError("generic")
                    }
                }
            }
        }

        class ZenbefenCheckoutCallback internal constructor(
            private val order: Order,
            private val callback: ProductCallback<Order>,
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {
            override fun invoke(
                result: GraphCallResult<Storefront.Mutation>
            ) {
                trackCheckoutResult(
                    result,
                    order,
                    false,
                    ConnectionMode.ZENBEFEN,
                    TaskState.INITIATED,
                )
                if (result is GraphCallResult.Success) {
                    trackCheckoutResult(
                        result,
                        order,
                        false,
                        ConnectionMode.ZENBEFEN,
                        TaskState.INITIATED,
                    )
                    try {
                        if (result.response.hasErrors) {
                            try {
                                crashReporter.recordThrowable(Throwable(result.response.errors.toString()), true)
                                if (result.response.errors.isNotEmpty()) {
                                    val timeout: Boolean =
                                        result.response.errors[0].message().equals(
                                            "Timeout"
                                        )
                                    try {
                                        if (timeout) {
                                            callback.onError("Connection lost")
                                        } else if (result.response.errors[0].message()
                                                .equals(
                                                    "Too many requests. Please try again in a " + "few " +
                                                            "seconds"
                                                )
                                        ) {
                                            callback.onError("Connection lost")
                                        } else {
                                            callback.onError("generic")
                                        }
                                    } catch (err: Exception) {
                                        crashReporter.recordThrowable(Throwable(err.toString()), true)
                                    }
                                }
                            } catch (err: Exception) {
                                crashReporter.recordThrowable(Throwable(err.toString()), true)
                            }
                        } else {
                            if (result.response.data!!.checkoutCreate.checkoutUserErrors?.isNotEmpty() == true) {
                                crashReporter.recordThrowable(Throwable(result.response.data.toString()), true)
                                if (result.response.data!!.checkoutCreate.checkoutUserErrors.size > 0) {
                                    handleCheckoutError(
                                        callback,
                                        result
                                    )
                                } else {
                                    callback.onError("generic")
                                }
                            } else {
                                val checkout = result.response.data!!.checkoutCreate.checkout
                                AppConfig.zenbefenCurrentOrder.zenbefenCheckoutID =
                                    checkout.id.toString()
                                AppConfig.zenbefenCurrentOrder.zenbefenShopifyCheckoutURL =
                                    checkout.webUrl
                                AppConfig.zenbefenCurrentOrder.totalPrice =
                                    checkout.totalPrice.amount.toFloat()
                                if (AppConfig.shopifyMarketsEnabled) {
                                    AppConfig.marketPriceFormat =
                                        checkout.totalPrice.currencyCode.name
                                }
                                AppConfig.zenbefenCurrentOrder.customAttributes =
                                    order.customAttributes
                                try {
                                    with(Preferences2.PreferenceManager2) {
                                        putString(
                                            "ZENBEFEN_CHECKOUT_ID",
                                            checkout.id.toString()
                                        )
                                        putString(
                                            "ZENBEFEN_CHECKOUT_URL",
                                            checkout.webUrl.toString()
                                        )
                                    }
                                } catch (err: Exception) {
                                    err.printStackTrace()
                                }
                                callback.onSuccess(AppConfig.zenbefenCurrentOrder)
                            }
                        }
                    } catch (err: Exception) {
                        crashReporter.recordException(err, true)
                        err.printStackTrace()
                        callback.onError("generic")
                    }
                } else if (result is GraphCallResult.Failure) {
                    try {
                        handleGraphError(
                            result.error,
                            callback,
                            Screen.ZENBEFEN.key,
                            "reservationCreateWebCheckout",
                        )
                    } catch (err: Exception) {
                        callback.onError("generic")
                    }
                }
            }
        }

        class GiftCardApplyCallback internal constructor(
            private val callback: ProductCallback<Order>,
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {
            override fun invoke(
                result: GraphCallResult<Storefront.Mutation>
            ) {
                if (result is GraphCallResult.Success) {
                    try {
                        if (result.response.data!!.checkoutGiftCardsAppend.checkoutUserErrors?.isNotEmpty() == true) {
                            crashReporter.recordThrowable(Throwable(result.response.data.toString()), true)
                            callback.onError("invalid_coupon")
                        } else {
                            val checkout: Storefront.Checkout = result.response.data!!.checkoutGiftCardsAppend.checkout
                            val amount: String = checkout.appliedGiftCards[0].amountUsed.amount
                            if (amount.toFloat() > 0) {
                                AppConfig.currentOrder.checkoutID = checkout.id.toString()
                                AppConfig.currentOrder.shopifyCheckoutURL = checkout.webUrl
                                AppConfig.currentOrder.totalPrice = checkout.totalPrice.amount.toFloat() -
                                    checkout.appliedGiftCards[0].amountUsed.amount.toFloat()
                                if (AppConfig.shopifyMarketsEnabled) {
                                    AppConfig.marketPriceFormat = checkout.totalPrice.currencyCode.name
                                }
                                AppConfig.currentOrder.appliedGiftCardID = checkout.appliedGiftCards[0].id
                                    .toString()
                                AppConfig.currentOrder.tax = checkout.totalTax.amount.toFloat()
                                AppConfig.currentOrder.inclusiveTax = checkout.taxesIncluded
                                if (checkout.note != null && checkout.note != "null") {
                                    AppConfig.currentOrder.note = checkout.note
                                }
                                callback.onSuccess(AppConfig.currentOrder)
                            } else {
                                crashReporter.recordThrowable(Throwable(result.response.data.toString()), true)
                                callback.onError(
                                    "Unfortunately, there was an issue while applying the Gift Card",
                                )
                            }
                        }
                    } catch (err: Exception) {
                        crashReporter.recordException(err, true)
                        err.printStackTrace()
                        callback.onError("invalid_coupon")
                    }
                } else if (result is GraphCallResult.Failure) {
                    ApiErrorTracker.logThrowable(
                        Screen.ORDER_SUMMARY.key,
                        "applyGiftCard",
                        result.error,
                    )
                    crashReporter.recordThrowable(Throwable(result.error.message.toString()), true)
                    callback.onError(result.error.message)
                }
            }
        }
    }
}
