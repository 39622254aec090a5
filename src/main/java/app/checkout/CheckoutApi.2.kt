package app.checkout

import app.api.Screen
import app.parser.ProductCallback
import app.state.ConnectionMode
import app.state.TaskState
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.logger
import app.localdb.Preferences2

class CheckoutApi {

    companion object {

        class UpdateWebCheckoutCallback(
            private val useZenbefen: Boolean,
            private val order: Order,
            private val callback: ProductCallback<Order>
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {

            override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
                if (useZenbefen) {
                    handleCheckoutResult(result, order, true, ConnectionMode.ZENBEFEN, TaskState.INITIATED)
                } else {
                    handleCheckoutResult(result, order, true, ConnectionMode.DEFAULT, TaskState.INITIATED)
                }

                if (result is GraphCallResult.Success) {
                    try {
                        if (!result.response.hasErrors) {
                            if (
                                    result.response.data!!.checkoutLineItemsReplace.userErrors != null
                                    && result.response.data!!.checkoutLineItemsReplace.userErrors.isNotEmpty()
                            ) {
                                if (result.response.data!!.checkoutLineItemsReplace.userErrors[0].message.equals("Checkout does not exist")
                                        || result.response.data!!.checkoutLineItemsReplace.userErrors[0].code.toString() == "INVALID"
                                ) {
                                    callback.onError("Checkout does not exist")
                                } else {
                                    logger.logException(Throwable(result.response.data.toString()), true)
                                    callback.onError("Error while updating the checkout, Please try again.")
                                }
                                return
                            }
                            val checkout = result.response.data!!.checkoutLineItemsReplace.checkout
                            AppConfig.currentOrder.checkoutID = checkout.id.toString()
                            AppConfig.currentOrder.shopifyCheckoutURL = checkout.webUrl
                            if (checkout?.note != null && checkout?.note != "null") {
                                AppConfig.currentOrder.note = checkout?.note
                            }
                            try {
                                Preferences2.put("CHECKOUT_ID", checkout.id.toString())
                                Preferences2.put("CHECKOUT_URL", checkout.webUrl.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            callback.onSuccess(AppConfig.currentOrder)
                        } else {
                            try {
                                logger.logException(Throwable(result.response.errors.toString()), true)
                                if (result.response.errors.isNotEmpty()) {
                                    val isTimeOut = result.response.errors[0].message() == "Timeout"
                                    if (isTimeOut) {
                                        callback.onError("Connection lost")
                                    } else if (result.response.errors[0].message() == "Too many requests. Please try again in a few seconds") {
                                        callback.onError("Connection lost")
                                    } else if (result.response.errors[0].message().contains("Checkout is already completed")) {
                                        callback.onError("Checkout is already completed")
                                    } else {
                                        callback.onError("generic")
                                    }
                                }
                                return
                            } catch (e: Exception) {
                                logger.logException(Throwable(e.toString()), true)
                            }
                        }
                    } catch (e: Exception) {
                        logger.logError(e, true)
                        e.printStackTrace()
                        callback.onError("Error while updating the checkout, Please try again.")
                    }
                } else if (result is GraphCallResult.Failure) {
                    try {
                        handleGraphError(result.error, callback, Screen.CART.key, "updateWebCheckout")
                    } catch (e: Exception) {
                        callback.onError("generic")
                    }
                }
            }
        }
    }
}
