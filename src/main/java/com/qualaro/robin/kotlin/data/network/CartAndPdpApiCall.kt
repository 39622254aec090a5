/*
 * Retrofit interface for checkout hand-offs: two fixed-path POSTs with JSON bodies and one POST to
 * a caller-given address, each returning a Deferred of its parsed response.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.NewCheckoutFlowRequestBody
import app.model.shop.RazorpayRequestBody
import app.model.shop.ShopFloOCCRequestBody
import com.qualaro.robin.kotlin.data.model.response.NewCheckoutFlowResponse
import com.qualaro.robin.kotlin.data.model.response.RazorpayResponse
import com.qualaro.robin.kotlin.data.model.response.ShopFloOCCResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Checkout hand-offs from the cart and product page. */
interface CartAndPdpApiCall {
    /**
     * Neither this call nor proceedToCheckout adds an appid query, so only the body goes out.
     */
    @POST("/api/shop-flo-checkoutv2")
    fun postShopFlowOCCAsync(@Body body: ShopFloOCCRequestBody): Deferred<ShopFloOCCResponse>

    @POST("/api/checkout/new_flow")
    fun proceedToCheckout(@Body body: NewCheckoutFlowRequestBody): Deferred<NewCheckoutFlowResponse>

    @POST
    fun initRazorpayAsync(
        @Url url: String,
        @Query("appid") appid: String,
        @Body body: RazorpayRequestBody
    ): Deferred<RazorpayResponse>
}
