/*
 * Handles the result of a Storefront checkout-create mutation and reports the outcome to a
 * ProductCallback<Order>. Every result is first passed to CheckoutService.trackCheckoutResult. A
 * success with no response errors and no user errors copies the new checkout's ID and web URL
 * either onto the supplied order or onto AppConfig.currentOrder, which also gets totals, tax and
 * note and persists the ID. User errors, response errors and transport failures each map to their
 * own handler or error message. invoke delegates to onCheckoutResult, so an instance can be passed
 * anywhere a result-handling function is expected.
 */
package app.checkout

import app.api.Screen
import app.checkout.CheckoutApi as CheckoutService
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import app.state.ConnectionMode
import app.state.TaskState
import app.localdb.Preferences2
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.logger

/**
 * keepOrder chooses whether the supplied order or the shared AppConfig.currentOrder receives the
 * checkout data, and TAG labels exceptions sent to ApiErrorTracker.
 */
class CheckoutCreateCallback2 internal constructor(
    private val isZenbefen: Boolean,
    private val order: Order,
    private val callback: ProductCallback<Order>,
    private val TAG: String,
    private val keepOrder: Boolean,
) : (GraphCallResult<Storefront.Mutation>) -> Unit
{
    fun onCheckoutResult(result: GraphCallResult<Storefront.Mutation>)
    {

    // Tracking runs before any branching, so failures are recorded as well; the two calls differ
    // only in the ConnectionMode passed.
    if (isZenbefen)
    {
        CheckoutService.trackCheckoutResult(result, order, false, mode = ConnectionMode.ZENBEFEN, state = TaskState.INITIATED)
    }
    else
    {
        CheckoutService.trackCheckoutResult(result, order, false, mode = ConnectionMode.DEFAULT, state = TaskState.INITIATED)
    }

    if (result is GraphCallResult.Success<*>)
    {
        try
        {
            if (!result.response.hasErrors)
            {

                // checkoutUserErrors may be null, so isNullOrEmpty treats both null and an empty
                // list as no user errors.
                val payload = (result.response.data as Storefront.Mutation).checkoutCreate.checkoutUserErrors
                if (!payload.isNullOrEmpty())
                {
                    logger.recordError(Throwable((result.response.data).toString()), true)
                    if ((result.response.data as Storefront.Mutation).checkoutCreate.checkoutUserErrors.size > 0)
                    {
                        CheckoutService.handleCheckoutError(callback, result as GraphCallResult.Success<Storefront.Mutation>)
                        return
                    }

                    callback.onError("generic")
                    return
                }
                val checkout = (result.response.data as Storefront.Mutation).checkoutCreate.checkout

                // With keepOrder only the ID and URL are set on the supplied order; the global
                // order, totals and preferences stay untouched.
                if(keepOrder)
                {
                    order.checkoutID = checkout.id.toString()
                    order.shopifyCheckoutURL = checkout.webUrl
                    callback.onSuccess(order)
                }
                else
                {
                    AppConfig.currentOrder.checkoutID = checkout.id.toString()
                    AppConfig.currentOrder.shopifyCheckoutURL = checkout.webUrl ?:""
                    AppConfig.currentOrder.shopifyWebCheckoutURL = checkout.webUrl?:""
                    // amount is converted to Float, so a decimal total is kept at Float precision.
                    AppConfig.currentOrder.totalPrice = checkout.totalPrice.amount.toFloat()

                    if(AppConfig.shopifyMarketsEnabled)
                    {
                        AppConfig.marketPriceFormat = checkout.totalPrice.currencyCode.name
                    }


                    AppConfig.currentOrder.tax = checkout.totalTax.amount.toFloat()
                    AppConfig.currentOrder.inclusiveTax = checkout.taxesIncluded
                    AppConfig.currentOrder.customAttributes = order.customAttributes
                    // Runs after price, tax and custom attributes are copied, so it works from the
                    // values just set.
                    AppConfig.currentOrder.calculateCartTotal()
                    // The note is skipped both when it is null and when it holds the literal text
                    // "null".
                    if (checkout.note != null && checkout.note != "null")
                    {
                        AppConfig.currentOrder.note = checkout.note
                    }
                    // A failing preference write is only printed, so onSuccess below is still
                    // reached.
                    try
                    {
                        Preferences2["CHECKOUT_ID"] = checkout.id.toString()

                        // The checkout URL is stored only while the new checkout flow is disabled;
                        // the ID is stored either way.
                        if(!AppConfig.enableNewCheckoutFlow)
                        {
                            Preferences2["CHECKOUT_URL"] = checkout.webUrl.toString()
                        }

                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                    callback.onSuccess(AppConfig.currentOrder)
                }
            }
            else
            {
                try
                {
                    logger.recordError(Throwable((result.response.errors).toString()), true)
                    // With an empty error list this returns without calling the callback.
                    if (result.response.errors.isEmpty()) return
                    // Only the first error is checked, by exact text; a timeout or the rate-limit
                    // message both become "Connection lost", and anything else becomes "generic".
                    val timeout = result.response.errors[0].message() == "Timeout"
                    if (timeout) {
                        callback.onError("Connection lost")
                        return
                    } else {
                        if (result.response.errors[0].message() == "Too many requests. Please try again in a few seconds") {
                            callback.onError("Connection lost")
                            return
                        }
                        callback.onError("generic")
                    }
                }
                catch (e: Exception)
                {
                    logger.recordError(Throwable((e).toString()), true)
                    ApiErrorTracker.logException(
                        TAG, "createWebCheckout",
                        e
                    )
                }
            }
        }
        catch (e: Exception)
        {
            // Catches exceptions from casts or field access in the success branch and reports them
            // as "generic".
            logger.recordException(e, true)
            ApiErrorTracker.logThrowable(
                Screen.CART.key,
                "createWebCheckout",
                e
            )

            e.printStackTrace()
            callback.onError("generic")
        }
    }
    else if (result is GraphCallResult.Failure<*>)
    {
        try
        {
            // Transport-level failures are passed to handleGraphError; if that throws, the
            // callback gets "generic" instead.
            CheckoutService.handleGraphError(
                result.error, callback, Screen.CART.key, "createWebCheckout"
            )
        }
        catch (e: Exception)
        {
            callback.onError("generic")
            ApiErrorTracker.logException(
                TAG,
                "createWebCheckout",
                e
            )
        }
    }
    }

    override fun invoke(result: GraphCallResult<Storefront.Mutation>) : Unit {
        return onCheckoutResult(result)
    }
}
