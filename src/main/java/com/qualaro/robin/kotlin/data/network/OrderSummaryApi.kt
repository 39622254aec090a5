/*
 * Retrofit interface for Yotpo loyalty calls, each sent to a caller-given URL. The two GETs return
 * Call objects that send nothing until executed or enqueued, while the coupon POST is a suspend
 * function.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.RedeemCouponRequest
import app.model.shop.RedeemCouponResponse
import com.qualaro.robin.kotlin.data.model.request.RedeemOptionsModel
import com.qualaro.robin.kotlin.data.model.response.YotpoPointsResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Yotpo loyalty on the order summary: the store's redemption options, a customer's points, a points-for-coupon redemption. */
interface OrderSummaryApi {
    @GET
    fun getYotpoRedemptionOptions(
        @Url url: String,
        @Query("appid") appid: String
    ): Call<RedeemOptionsModel>

    /**
     * Returns the Response instead of throwing on a non-2xx status, so check isSuccessful before
     * reading body.
     */
    @POST
    suspend fun getCouponWithTheRedemptionId(
        @Url url: String,
        @Body request: RedeemCouponRequest
    ): Response<RedeemCouponResponse>

    /**
     * Send this Call once; a Call can run only once, so clone it to retry.
     */
    @GET
    fun getYotpoUserCreditPoints(
        @Url url: String,
        @Query("appid") appid: String,
        @Query("email") email: String
    ): Call<YotpoPointsResponse>
}
