/*
 * Wraps five cart and delivery repository calls behind a network check, so callers get either the
 * repository result or an error through the callbacks they pass in. Each method first asks
 * networkHelper whether the network is available. If it is not, the method calls its error path at
 * once with a Throwable reading "NO INTERNET CONNECTION" and makes no repository call. Otherwise
 * it subscribes to the repository call, passing the error handler as the first lambda and the
 * success handler as the second. The class holds no state besides the repository.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import delivery.CustomDeliveryResponse
import app.model.shop.CustomDeliveryCheckoutData
import app.model.shop.CustomDeliveryRequest
import app.model.shop.RouteProductRequest
import app.repository.CartRepository
import discount.StackDiscountResponse
import cart.model.StackDiscountRequest
import com.qualaro.robin.kotlin.networkHelper
import okhttp3.ResponseBody

class DeliveryViewModel(private val repository: CartRepository) : ViewModel() {

    fun requestCustomDelivery(customDeliveryRequest: CustomDeliveryRequest, onGetCustomDeliverySuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (networkHelper.isNetworkAvailable()) {
            // The error lambda comes first in this subscribe call; swapping the two lambdas would
            // send failures to the success callback and results to the error callback.
            repository.getCustomDelivery(customDeliveryRequest).subscribe( { onErrorReturn(it) }, { onGetCustomDeliverySuccess (it)} )
        }else
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    fun requestPrivateDelivery(appId:String,serviceOption:String, onPrivateDeliverySuccess: (CustomDeliveryResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (networkHelper.isNetworkAvailable()) {
            repository.getPrivateDeliverySlots(appId,serviceOption).subscribe(
                { onErrorReturn(it) },
                { onPrivateDeliverySuccess (it) }
            )
        }else
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    /**
     * Reports through one BodyCallback object instead of two lambdas, and its onError receives
     * both repository failures and the offline case.
     */
    fun requestRouteProduct(appId:String, routeProductRequest: RouteProductRequest, routeResponse: BodyCallback) {
        if (networkHelper.isNetworkAvailable()) {
            repository.getRouteProduct(appId, routeProductRequest).subscribe(
                {routeResponse.onError(it)},
                {routeResponse.onSuccess(it)}
            )
        }else
            routeResponse.onError(Throwable("NO INTERNET CONNECTION"))
    }

    fun requestCustomDeliveryCheckout(customDeliveryCheckoutData: CustomDeliveryCheckoutData, onGetCustomDeliverySuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (networkHelper.isNetworkAvailable()) {
            repository.checkoutCustomDelivery(customDeliveryCheckoutData).subscribe(
                { onErrorReturn(it) },
                { onGetCustomDeliverySuccess (it)} )
        }else
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    /**
     * Sends the coupon check to validateStackDiscountCoupon2 with the given appid, and the
     * StackDiscountResponse goes to onStackDiscountSuccess.
     */
    fun requestStackDiscount(appid:String,stackDiscountRequest: StackDiscountRequest, onStackDiscountSuccess: (StackDiscountResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (networkHelper.isNetworkAvailable()) {
            repository.validateStackDiscountCoupon2(appid,stackDiscountRequest).subscribe(
                { onErrorReturn(it) },
                { onStackDiscountSuccess(it) }
            )
        }else
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

}
