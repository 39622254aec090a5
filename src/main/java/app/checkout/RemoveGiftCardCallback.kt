/*
 * Handles the result of a gift-card removal, updating the shared AppConfig.currentOrder with the
 * checkout's ID, URL, total, tax and note before calling onSuccess. Unlike discount removal, it
 * computes no coupon or duty values. Any exception while reading the response is caught and
 * reported as "invalid_coupon".
 */
package app.checkout

import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.logger

class RemoveGiftCardCallback internal constructor(
    private val callback: ProductCallback<Order>,
) : (GraphCallResult<Storefront.Mutation>) -> Unit
{
    fun onRemoveGiftCardResult(result: GraphCallResult<Storefront.Mutation>)
    {
        if (result is GraphCallResult.Success<*>)
        {
            try
            {
                // The non-null cast and direct property access can throw when data or the payload
                // is missing; the catch below turns that into onError.
                val payload =
                    (result.response.data as Storefront.Mutation).checkoutGiftCardRemoveV2.checkoutUserErrors
                if (!payload.isNullOrEmpty())
                {
                    logger.recordError(Throwable((result.response.data).toString()), true)
                    callback.onError("invalid_coupon")
                }
                else
                {
                    val checkout =
                        (result.response.data as Storefront.Mutation?)?.checkoutGiftCardRemoveV2?.checkout
                    // A missing checkout leaves the text "null" as the ID and 0 as the total.
                    AppConfig.currentOrder.checkoutID = checkout?.id.toString()
                    AppConfig.currentOrder.shopifyCheckoutURL = checkout?.webUrl
                    AppConfig.currentOrder.totalPrice = checkout?.totalPrice?.amount?.toFloat() ?: 0f

                    if(AppConfig.shopifyMarketsEnabled)
                    {
                        AppConfig.marketPriceFormat =
                            checkout?.totalPrice?.currencyCode?.name
                    }


                    AppConfig.currentOrder.tax = checkout?.totalTax?.amount?.toFloat() ?: 0f
                    AppConfig.currentOrder.inclusiveTax = checkout?.taxesIncluded == true
                    // The literal text "null" is treated like a missing note, so the earlier note
                    // stays.
                    if (checkout?.note != null && checkout.note != "null")
                    {
                        AppConfig.currentOrder.note = checkout.note
                    }
                    callback.onSuccess(AppConfig.currentOrder)
                }
            }
            catch (e1: Exception)
            {
                // Records the exception before reporting the generic key, so the caller never
                // receives its message.
                logger.recordException(e1, true)
                e1.printStackTrace()
                callback.onError("invalid_coupon")
            }
        }
        else if (result is GraphCallResult.Failure<*>)
        {
            ApiErrorTracker.logThrowable(
                Screen.ORDER_SUMMARY.key,
                "removeGiftCard",
                result.error
            )
            // Unlike the discount callback, failures are also recorded with the logger in addition
            // to ApiErrorTracker.
            logger.recordError(Throwable((result.error.message).toString()), true)
            callback.onError(result.error.message)
        }
    }

    override fun invoke(result: GraphCallResult<Storefront.Mutation>)
    {
        return onRemoveGiftCardResult(result)
    }
}
