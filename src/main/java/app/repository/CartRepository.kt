/*
 * Declares the cart network operations: stacked discount coupon checks, custom delivery lookup and
 * checkout, private delivery slots and route product lookup. Each one returns a NetworkCall for
 * the caller to run later. The companion is a ServiceFactory whose create takes an untyped vararg
 * list, reads the CartApi at index 1 and wraps it in CartRepositoryImpl.
 */
package app.repository

import app.core.NetworkCall
import app.model.shop.CustomDeliveryCheckoutData
import app.model.shop.CustomDeliveryRequest
import app.model.shop.RouteProductRequest
import cart.model.StackDiscountRequest
import delivery.CustomDeliveryResponse
import discount.StackDiscountResponse
import okhttp3.ResponseBody
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.network.CartApi

interface CartRepository {

    companion object : ServiceFactory<CartRepository>() {
        // args[1] has to be the CartApi the repository talks to
        override fun create(vararg args: Any): CartRepository {
            // A list shorter than two entries fails on the index and a wrong type fails on the
            // IllegalArgumentException below. Either way it is rethrown as a RuntimeException
            // holding only the message text, or the string "null" when there is none.
            try {
                val cartApi = args[1] as? CartApi
                    ?: throw IllegalArgumentException("args[1] must be a CartRepository")
                return CartRepositoryImpl(cartApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun validateStackDiscountCoupon2(
        appid: String,
        stackDiscountRequest: StackDiscountRequest
    ): NetworkCall<StackDiscountResponse>

    fun getCustomDelivery(customDeliveryRequest: CustomDeliveryRequest): NetworkCall<ResponseBody>

    fun getPrivateDeliverySlots(
        appId: String,
        serviceOption: String
    ): NetworkCall<CustomDeliveryResponse>

    fun checkoutCustomDelivery(customDeliveryCheckoutData: CustomDeliveryCheckoutData): NetworkCall<ResponseBody>
    fun getRouteProduct(appId: String, routeProductRequest: RouteProductRequest): NetworkCall<ResponseBody>

}
