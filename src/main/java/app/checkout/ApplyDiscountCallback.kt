/*
 * Handles the result of the mutation that applies a discount code to the checkout. It copies the
 * returned checkout's ID, URL, totals, tax, duties and note into AppConfig.getCurrentOrder(). It
 * then adds up every discount allocated to line items and the first shipping discount allocation.
 * It reports exactly one outcome through the ProductCallback, and whether that is success depends
 * on the summed discount. Exceptions thrown while reading the response are logged to crashReporter
 * and ApiErrorTracker under the ORDER_SUMMARY screen key before an empty-string error is sent.
 */
package app.checkout

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.crashReporter
import translations.AppSession
import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import app.util2.LanguageManager

/**
 * enableMultiPleDiscountThreshold is read only when AppConfig.enableMultipleDiscounts is on, and
 * it must then be non-null. Otherwise the !! in the comparison throws inside the try, and the
 * outer catch turns that into an empty-string error.
 */
internal class ApplyDiscountCallback(
    private val callback: ProductCallback<Order>,
    private val enableMultiPleDiscountThreshold: Float?
) : (GraphCallResult<Storefront.Mutation>) -> Unit {
    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        if (result is GraphCallResult.Success) {
            // GraphQL-level errors on an otherwise successful call are treated as an invalid
            // coupon before any checkout data is read.
            if ((result as GraphCallResult.Success<*>).response.hasErrors) {
                callback.onError(
                    LanguageManager.translateOr(AppSession.instance.getTranslations(), "Invalid Coupon")
                )
            } else {
                try {
                    // The safe-call chain yields null when data or the mutation payload is
                    // missing, and isNullOrEmpty counts that as having no user errors.
                    val checkoutUserErrors =
                        (result as GraphCallResult.Success<Storefront.Mutation>).response.data
                            ?.checkoutDiscountCodeApplyV2?.checkoutUserErrors
                    if (!checkoutUserErrors.isNullOrEmpty()) {
                        // The whole response data is logged as a non-fatal error so the rejected
                        // code can be inspected, and the caller gets an empty message.
                        crashReporter.logError(
                            Throwable(result.response.data.toString()),
                            true
                        )
                        callback.onError(AppConstants.EMPTY_STRING)
                    } else {
                        val checkout: Storefront.Checkout? =
                            result.response.data?.checkoutDiscountCodeApplyV2?.checkout
                        if (checkout != null) {
                            // The shared current order is changed here, before the outcome is
                            // decided. A later onError therefore still leaves these new checkout
                            // values in place.
                            AppConfig.getCurrentOrder().checkoutID = checkout.id.toString()
                            AppConfig.getCurrentOrder().shopifyCheckoutURL = checkout.webUrl
                            AppConfig.getCurrentOrder().totalPrice = checkout.totalPrice.amount.toFloat()
                            if (AppConfig.shopifyMarketsEnabled) {
                                AppConfig.marketPriceFormat =
                                    checkout.totalPrice.currencyCode.name
                            }
                            AppConfig.getCurrentOrder().inclusiveTax = checkout.taxesIncluded
                            // The note is copied only when it is neither null nor the literal text
                            // "null", so a missing note keeps the order's earlier one.
                            if (checkout.note != null && checkout.note != "null") AppConfig.getCurrentOrder().note =
                                checkout.note
                            var totalCouponDiscount = 0F
                            // The discount amount is read back from the serialized MoneyV2 response data
                            if (checkout.lineItems != null && checkout.lineItems.edges.size > 0) {
                                // Each allocated amount is turned into JSON with Gson and read as
                                // responseData.amount, and an allocation without that key adds
                                // nothing. For example, line allocations of 5.00 and 2.50 give a
                                // total of 7.5 here. A non-numeric amount in this loop throws to
                                // the outer catch.
                                for (node in checkout.lineItems.edges) {
                                    for (allocation in node.node.discountAllocations) {
                                        val amount = allocation.allocatedAmount
                                        val gsonNew2: Gson = Gson()
                                        val jsonStringNew2: String = gsonNew2.toJson(amount)
                                        val jsonObjectNew2: JsonObject =
                                            gsonNew2.fromJson(jsonStringNew2, object : TypeToken<JsonObject>() {}.type)
                                        if (jsonObjectNew2.has("responseData")) {
                                            if (jsonObjectNew2.getAsJsonObject("responseData").has("amount")) {
                                                totalCouponDiscount += jsonObjectNew2.getAsJsonObject("responseData")
                                                    .get("amount").asFloat
                                            }
                                        }
                                    }
                                }
                            }

                            // Tax falls back to 0 when the checkout has no totalTax or no amount.
                            AppConfig.getCurrentOrder().tax = checkout.totalTax?.amount?.toFloat() ?: 0f
                            // Duties are written only when present, so an absent totalDuties
                            // leaves the earlier value unchanged.
                            if (checkout.totalDuties != null) AppConfig.getCurrentOrder().totalDuties =
                                checkout.totalDuties.amount.toFloat()

                            // Only the first shipping allocation is counted. If parsing its amount
                            // fails, the error is printed and the total stays as it was, so the
                            // line-item sum from above is kept.
                            if (checkout.shippingDiscountAllocations != null && checkout.shippingDiscountAllocations.size > 0) {
                                val demoAllocationAmount =
                                    checkout.shippingDiscountAllocations[0].allocatedAmount
                                val gsonNew2: Gson = Gson()
                                val jsonStringNew2: String = gsonNew2.toJson(demoAllocationAmount)
                                val jsonObjectNew2: JsonObject =
                                    gsonNew2.fromJson(jsonStringNew2, object : TypeToken<JsonObject>() {}.type)
                                if (jsonObjectNew2.has("responseData")) {
                                    if (jsonObjectNew2.getAsJsonObject("responseData").has("amount")
                                    ) {
                                        try {
                                            totalCouponDiscount += jsonObjectNew2.getAsJsonObject("responseData")
                                                .get("amount").asFloat
                                        }catch (e:Exception)
                                        {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }

                            // The order stores the combined line and shipping discount, for
                            // example 7.5 + 3.0 = 10.5.
                            AppConfig.getCurrentOrder().couponDiscount = totalCouponDiscount

                            if (AppConfig.enableMultipleDiscounts) {
                                // This is a strict comparison, so a total equal to the threshold
                                // is reported as a failed coupon. With a threshold of 0, a total
                                // of 0 fails and 0.01 succeeds.
                                if (totalCouponDiscount > enableMultiPleDiscountThreshold!!)
                                    callback.onSuccess(AppConfig.getCurrentOrder())
                                else
                                    callback.onError(LanguageManager.translateOr(AppSession.instance.getTranslations(), "Coupon Applied Failed"))
                            } else {
                                // A code can be accepted without reducing any amount. A total of
                                // exactly 0 is therefore logged with the response dump and
                                // reported as invalid.
                                if (totalCouponDiscount > 0) {
                                    callback.onSuccess(AppConfig.getCurrentOrder())
                                    return
                                } else {
                                    crashReporter.logError(
                                        Throwable((result as GraphCallResult.Success<Storefront.Mutation>).response.data.toString()),
                                        true
                                    )
                                    callback.onError("invalid_coupon")
                                }
                            }
                        } else {
                            // A response with no user errors and no checkout still ends in an
                            // empty-string error.
                            callback.onError(AppConstants.EMPTY_STRING)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the parsing above is reported to both crash logging and
                    // the API error tracker, so a malformed response never escapes the callback.
                    crashReporter.logException(e, true)
                    ApiErrorTracker.logThrowable(
                        Screen.ORDER_SUMMARY.key,
                        "applyDiscount",
                        e
                    )
                    e.printStackTrace()
                    callback.onError(AppConstants.EMPTY_STRING)
                    return
                }
            }
        }
        // A transport or network failure skips all order updates, and the message of its error is
        // passed to the caller.
        if (result is GraphCallResult.Failure) {
            ApiErrorTracker.logThrowable(
                Screen.ORDER_SUMMARY.key,
                "applyDiscount",
                result.error
            )
            callback.onError((result as GraphCallResult.Failure<Storefront.Mutation>).error.message)
        }
    }
}
