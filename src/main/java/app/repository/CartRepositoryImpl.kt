/*
 * Implements CartRepository by wrapping each CartApi request in a NetworkCall built with
 * Dispatchers.IO and Dispatchers.Main. No method here touches the network itself. Each one returns
 * an object whose suspend execute calls the CartApi method and awaits its result, so nothing is
 * sent until execute runs. Most methods use anonymous subclasses, while checkout uses the named
 * inner CustomDeliveryCheckoutTask. Some requests take the app id from the caller and others from
 * AppConstants.APP_ID.
 */
package app.repository

import app.core.NetworkCall
import app.core.ShopifyUtils
import app.model.shop.CustomDeliveryCheckoutData
import app.model.shop.CustomDeliveryRequest
import app.model.shop.RouteProductRequest
import app.util2.LanguageManager
import cart.model.StackDiscountRequest
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.CartApi
import delivery.CustomDeliveryResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import discount.StackDiscountResponse
import okhttp3.ResponseBody

/**
 * Holds the single CartApi shared by every call object it creates, and keeps no other state.
 */
class CartRepositoryImpl(private val cartApi: CartApi) : CartRepository {

    override fun validateStackDiscountCoupon2(
        appid: String,
        stackDiscountRequest: StackDiscountRequest
    ): NetworkCall<StackDiscountResponse> {
        return object : NetworkCall<StackDiscountResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): StackDiscountResponse =
                cartApi.validateStackDiscountCoupon(
                    appid,
                    stackDiscountRequest
                ).await()
        }
    }

    /**
     * Only methodName is taken from the request, and it is sent with the fixed AppConstants.APP_ID
     * rather than an id supplied by the caller.
     */
    override fun getCustomDelivery(customDeliveryRequest: CustomDeliveryRequest): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody =
                cartApi.getCustomDeliveryAsync(
                    AppConstants.APP_ID,
                    customDeliveryRequest.methodName
                ).await()
        }
    }

    /**
     * LanguageManager.currentLanguage() is read inside execute, so the language sent is the one in
     * force when the call runs, not when it was built.
     */
    override fun getPrivateDeliverySlots(
        appId: String,
        serviceOption: String
    ): NetworkCall<CustomDeliveryResponse> {
        return object : NetworkCall<CustomDeliveryResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): CustomDeliveryResponse =
                cartApi.getPrivateDelivertSlotsAsync(
                    appId,
                    serviceOption,
                    LanguageManager.currentLanguage()
                ).await()
        }
    }

    override fun checkoutCustomDelivery(customDeliveryCheckoutData: CustomDeliveryCheckoutData): NetworkCall<ResponseBody> {
        return CustomDeliveryCheckoutTask(
            customDeliveryCheckoutData,
            Dispatchers.IO,
            Dispatchers.Main
        )
    }

    /**
     * AppConfig.shopifyMarketsEnabled is checked at execution time. When it is false, the market
     * argument passed to getRouteProductAsync is null.
     */
    override fun getRouteProduct(
        appId: String,
        routeProductRequest: RouteProductRequest
    ): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody = cartApi.getRouteProductAsync(
                appId,
                routeProductRequest,
                if (AppConfig.shopifyMarketsEnabled) {
                    ShopifyUtils.getShopifyMarket()
                } else null
            ).await()
        }
    }

    /**
     * Declared inner so that execute can reach the outer cartApi. The two contexts go straight to
     * NetworkCall, so checkout runs on whatever dispatchers the builder passes in.
     */
    inner class CustomDeliveryCheckoutTask(
        private val customDeliveryCheckoutData: CustomDeliveryCheckoutData,
        dispatcherIO: CoroutineContext,
        dispatcherMain: CoroutineContext
    ) : NetworkCall<ResponseBody>(dispatcherIO, dispatcherMain) {

        // "delivery" validates delivery slots, any other option validates pickup slots
        override suspend fun execute(): ResponseBody {
            // The option string must match "delivery" exactly, so a value such as "Delivery" takes
            // the pickup branch. Only the pickup branch also sends pickuptime.
            return if (customDeliveryCheckoutData.serviceOption.equals("delivery")) {
                cartApi.validateDeliverySlotsAsync(
                    AppConstants.APP_ID,
                    customDeliveryCheckoutData.serviceOption,
                    customDeliveryCheckoutData.date
                ).await()
            } else {
                cartApi.validatePickupSlotsAsync(
                    AppConstants.APP_ID,
                    customDeliveryCheckoutData.serviceOption,
                    customDeliveryCheckoutData.date,
                    customDeliveryCheckoutData.pickuptime
                ).await()
            }
        }

    }

}
