/*
 * Retrofit interface for order history and reorder lookups, both returning raw bodies.
 */
package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/** Order history. */
interface MyOrdersApi {
    /**
     * customerId is required here; market is dropped when null.
     */
    @GET("/api/orders")
    fun getOrdersAsync(
        @Query("appid") appid: String,
        @Query("customer_id") customerId: String,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    /**
     * Looks up one order by orderId for reordering.
     */
    @GET("/api/orders/reorder")
    fun getReOrderListAsync(
        @Query("appid") appid: String,
        @Query("order_id") orderId: String,
        @Query("market") market: String?
    ): Deferred<ResponseBody>
}
