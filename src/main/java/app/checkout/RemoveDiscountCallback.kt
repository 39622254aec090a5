/*
 * Handles the result of removing a checkout discount code. It copies the returned checkout's
 * totals, tax, note and coupon amounts into the shared AppConfig.currentOrder, then reports
 * through the ProductCallback. invoke simply forwards to onRemoveDiscountResult, so the instance
 * can be used directly as the call's result handler.
 */
package app.checkout

import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.logger

class RemoveDiscountCallback internal constructor(
    private val callback: ProductCallback<Order>,
) : (GraphCallResult<Storefront.Mutation>) -> Unit
{
    fun onRemoveDiscountResult(result: GraphCallResult<Storefront.Mutation>)
    {
        // Success and Failure are checked in turn; any other result subtype calls neither callback
        // method.
        if (result is GraphCallResult.Success<*>)
        {
            val payload =
                (result.response.data as Storefront.Mutation?)?.checkoutDiscountCodeRemove?.checkoutUserErrors
            // Any user error, even with a checkout present, reports the fixed key "invalid_coupon"
            // and leaves currentOrder untouched.
            if (!payload.isNullOrEmpty())
            {
                logger.recordError(Throwable((result.response.data).toString()), true)
                callback.onError("invalid_coupon")
            }
            else
            {
                val checkout =
                    (result.response.data as Storefront.Mutation?)?.checkoutDiscountCodeRemove?.checkout
                // A missing checkout stores the text "null" as the ID, while the total price falls
                // back to 0.
                AppConfig.currentOrder.checkoutID = checkout?.id.toString()
                AppConfig.currentOrder.shopifyCheckoutURL = checkout?.webUrl
                AppConfig.currentOrder.totalPrice = checkout?.totalPrice?.amount?.toFloat() ?: 0f

                // The currency code name overwrites the price format only when markets are
                // enabled; a missing checkout sets it to null.
                if(AppConfig.shopifyMarketsEnabled)
                {
                    AppConfig.marketPriceFormat =
                        checkout?.totalPrice?.currencyCode?.name
                }

                // Sums only the first allocation of the first line item plus the first shipping
                // allocation; for example, 5.0 and 2.5 give a coupon discount of 7.5.
                var totalCouponValue = 0f
                if (checkout?.lineItems != null && checkout.lineItems.edges.size > 0)
                {
                    if (checkout.lineItems!!.edges!![0].node.discountAllocations.size > 0)
                    {
                        val dam =
                            checkout.lineItems!!.edges!![0].node.discountAllocations[0]
                        // Round-trips the amount through Gson to read it as a generic JsonObject,
                        // then takes amount from its responseData object only when both keys
                        // exist.
                        val jsonObject =
                            Gson().fromJson(
                                Gson().toJson(dam.allocatedAmount),
                                DiscountAllocationTypeToken().type
                            ) as JsonObject
                        if (jsonObject.has("responseData"))
                        {
                            if (jsonObject.getAsJsonObject("responseData").has("amount"))
                            {
                                try
                                {
                                    totalCouponValue +=
                                        jsonObject.getAsJsonObject("responseData")["amount"].asFloat
                                }
                                catch (e: Exception)
                                {
                                    // A non-numeric amount is only printed, so that part adds
                                    // nothing to the total.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }

                // Duties are assigned only when present, so any earlier value stays otherwise.
                if (checkout?.totalDuties != null)
                {
                    AppConfig.currentOrder.totalDuties = checkout.totalDuties.amount.toFloat()
                }

                AppConfig.currentOrder.tax = checkout?.totalTax?.amount?.toFloat() ?: 0f
                AppConfig.currentOrder.inclusiveTax = checkout?.taxesIncluded == true
                // The note is copied only when it is non-null and not the literal text "null";
                // otherwise the previous note is kept.
                if (checkout?.note != null && checkout.note != "null")
                {
                    AppConfig.currentOrder.note = checkout.note
                }
                //Coupon value for shipping
                if (checkout?.shippingDiscountAllocations != null && checkout.shippingDiscountAllocations.size > 0)
                {
                    val sdAmount: Storefront.DiscountAllocation =
                        checkout.shippingDiscountAllocations[0]
                    val jsonObject =
                        Gson().fromJson(
                            Gson().toJson(sdAmount.allocatedAmount),
                            ShippingDiscountAllocationTypeToken().type
                        ) as JsonObject
                    if (jsonObject.has("responseData"))
                    {
                        if (jsonObject.getAsJsonObject("responseData").has("amount"))
                        {
                            try
                            {
                                totalCouponValue +=
                                    jsonObject.getAsJsonObject("responseData")["amount"].asFloat
                            }
                            catch (e: Exception)
                            {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Stored even when zero, replacing any coupon discount from before the removal.
                AppConfig.currentOrder.couponDiscount = totalCouponValue
                callback.onSuccess(AppConfig.currentOrder)
            }
        }
        else if (result is GraphCallResult.Failure<*>)
        {
            // Logged under the order-summary screen key with the operation name before the error
            // message is passed on.
            ApiErrorTracker.logThrowable(
                Screen.ORDER_SUMMARY.key,
                "removeDiscount",
                result.error
            )
            callback.onError(result.error.message)
        }
    }

    // Lets the instance be passed wherever a result-taking function is expected.
    override fun invoke(result: GraphCallResult<Storefront.Mutation>)
    {
        onRemoveDiscountResult(result)
    }
}
