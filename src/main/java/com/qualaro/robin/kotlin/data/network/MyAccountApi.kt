/*
 * Retrofit interface for the account page's order list and customer QR code.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/** My account page. */
interface MyAccountApi {
    /**
     * Same orders path as MyOrdersApi, but filters by country and allows a null customerId.
     */
    @GET("/api/orders")
    fun getOrdersAsync(
        @Query("appid") appid: String,
        @Query("customer_id") customerId: String?,
        @Query("country") country: String?
    ): Deferred<ResponseBody>

    /**
     * With a null email the request carries no query parameters.
     */
    @GET("/api/customer/qr_code")
    fun getQrCodeAsync(@Query("email") email: String?): Deferred<QrCodeResponse>
}
