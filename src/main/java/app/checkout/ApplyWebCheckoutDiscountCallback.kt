/*
 * Handles the result of applying a discount code to the web checkout. It updates
 * AppConfig.getCurrentOrder() with the checkout's ID, URL, totals, tax and note, and sums the
 * discounts allocated to line items plus the first shipping allocation. The checkout ID and URL
 * are then saved to Preferences2 under CHECKOUT_ID and CHECKOUT_URL. Success does not depend on
 * the discount amount: any response without user errors that parses reaches onSuccess. Parsing
 * exceptions are logged under the CART screen key.
 */
package app.checkout

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.crashReporter
import app.localdb.Preferences2
import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback

internal class ApplyWebCheckoutDiscountCallback(private val callback: ProductCallback<Order>) :
    (GraphCallResult<Storefront.Mutation>) -> Unit {
    /**
     * Each branch below ends in exactly one onSuccess or onError call for a Success or Failure
     * result.
     */
    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        if (result is GraphCallResult.Success) {
            try {
                // The !! and the plain property chain mean that missing data or a missing mutation
                // payload throws here. The outer catch then reports it as an empty-string error.
                val checkoutUserErrors = (result as GraphCallResult.Success<Storefront.Mutation>).response.data!!
                    .checkoutDiscountCodeApplyV2
                    .checkoutUserErrors
                // Any user error rejects the code: the response is logged and the order is left
                // untouched.
                if (!checkoutUserErrors.isNullOrEmpty()) {
                    crashReporter.logError(
                        Throwable(result.response.data.toString()),
                        true
                    )
                    callback.onError("")
                } else {
                    val checkout: Storefront.Checkout = result.response.data!!
                        .checkoutDiscountCodeApplyV2
                        .checkout
                    // These fields are written before the discount is summed, so they stay updated
                    // even if later parsing throws.
                    AppConfig.getCurrentOrder().checkoutID = checkout.id.toString()
                    AppConfig.getCurrentOrder().shopifyCheckoutURL = checkout.webUrl
                    AppConfig.getCurrentOrder().totalPrice = checkout.totalPrice.amount.toFloat()
                    if (AppConfig.shopifyMarketsEnabled) {
                        AppConfig.marketPriceFormat =
                            checkout.totalPrice.currencyCode.name
                    }
                    // Unlike the order-summary path, tax has no null fallback here, so a missing
                    // totalTax throws to the outer catch.
                    AppConfig.getCurrentOrder().tax = checkout.totalTax.amount.toFloat()
                    AppConfig.getCurrentOrder().inclusiveTax = checkout.taxesIncluded
                    if (checkout.note != null && checkout.note != "null") AppConfig.getCurrentOrder().note =
                        checkout.note
                    var totalCouponDiscount  = 0F
                    // The discount amount is read back from the serialized MoneyV2 response data
                    if (checkout.lineItems != null && checkout.lineItems.edges.size > 0) {

                        // Each allocation's amount is read from the responseData.amount key of its
                        // Gson serialization. For example, allocations of 4.00 and 1.00 add 5.0 to
                        // the total.
                        for (node in checkout.lineItems.edges) {
                            for (allocation in node.node.discountAllocations) {
                                val demoAllocationAmount =
                                    allocation.allocatedAmount
                                val gsonNew2: Gson = Gson()
                                val jsonStringNew2: String =
                                    gsonNew2.toJson(demoAllocationAmount)
                                val jsonObjectNew2: JsonObject = gsonNew2.fromJson(
                                    jsonStringNew2,
                                    object : TypeToken<JsonObject>() {}.type
                                )
                                if (jsonObjectNew2.has("responseData")) {
                                    if (jsonObjectNew2.getAsJsonObject("responseData").has("amount")) {
                                        totalCouponDiscount +=
                                            jsonObjectNew2.getAsJsonObject("responseData")
                                                .get("amount").asFloat
                                    }
                                }
                            }
                        }
                    }

                    // Only the first shipping allocation is added. A failure to read its amount is
                    // printed and skipped, so the line-item total is kept.
                    if (checkout.shippingDiscountAllocations != null && checkout.shippingDiscountAllocations.size > 0) {
                        val demoAllocationAmount =
                            checkout.shippingDiscountAllocations[0].allocatedAmount
                        val gsonNew2: Gson = Gson()
                        val jsonStringNew2: String = gsonNew2.toJson(demoAllocationAmount)
                        val jsonObjectNew2: JsonObject = gsonNew2.fromJson(
                            jsonStringNew2,
                            object : TypeToken<JsonObject>() {}.type
                        )
                        if (jsonObjectNew2.has("responseData")) {
                            if (jsonObjectNew2.getAsJsonObject("responseData").has("amount")
                            ) {
                                try {
                                    totalCouponDiscount +=
                                        jsonObjectNew2.getAsJsonObject("responseData")
                                            .get("amount").asFloat
                                }catch (e:Exception)
                                {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }

                    // The order stores the combined discount even when it is 0, since this path
                    // does not check the total.
                    AppConfig.getCurrentOrder().couponDiscount = totalCouponDiscount


                    try {
                        // The checkout ID and URL are saved after the order is updated. A storage
                        // failure is printed only, and success is still reported.
                        Preferences2.PreferenceManager2.putString("CHECKOUT_ID", checkout.id.toString())
                        Preferences2.PreferenceManager2.putString("CHECKOUT_URL", checkout.webUrl.toString())

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    callback.onSuccess(AppConfig.getCurrentOrder())
                }
            } catch (e: Exception) {
                // Exceptions from reading the response go to crash logging and to the API error
                // tracker, and the caller then gets an empty message.
                crashReporter.logException(e, true)
                ApiErrorTracker.logThrowable(
                    Screen.CART.key,
                    "applyDiscountCodeInWebCheckout",
                    e
                )
                e.printStackTrace()
                callback.onError("")
                return
            }
        }
        // A failed call changes nothing in the order or in preferences and forwards only the
        // error's message.
        if (result is GraphCallResult.Failure) {
            ApiErrorTracker.logThrowable(
                Screen.CART.key,
                "applyDiscountCodeInWebCheckout",
                result.error
            )
            callback.onError((result as GraphCallResult.Failure<Storefront.Mutation>).error.message)
        }
    }
}
