/*
 * Two reorder calls: one fetches reorder data for an order id at a fixed path, the other posts to
 * a URL given at call time. Both return the raw ResponseBody, which the caller parses and must
 * close.
 */
package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Re-order of a past order. */
interface ReOrderApi {
    /**
     * A null country is left out of the query entirely.
     */
    @GET("/api/orders/reorder")
    fun getReOrderListAsync(
        @Query("appid") appid: String,
        @Query("order_id") orderId: String,
        @Query("country") country: String?
    ): Deferred<ResponseBody>

    @POST
    fun getAvailableProductAsync(@Url url: String, @Body body: RequestBody): Deferred<ResponseBody>
}
