/*
 * Reads a customer's store credit as a typed StoreCreditsResponse, and posts a store-credit
 * retrieval whose answer stays a raw ResponseBody.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.RewardsRetrieveStoreCreditsRequest
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Store credits. */
interface RewardsApi {
    /**
     * The argument named addressId is sent as the customer_id query parameter.
     */
    @GET("/api/v1/get_store_credits")
    fun getStoreCredits(@Query("appid") appid: String, @Query("customer_id") addressId: String): Deferred<StoreCreditsResponse>

    /**
     * Here addressId goes out as address_id, and the retrieval details travel in the body.
     */
    @POST("/api/store_credits/retrieve")
    fun retriveStoreCredit(
        @Query("appid") appid: String,
        @Query("address_id") addressId: String,
        @Body request: RewardsRetrieveStoreCreditsRequest
    ): Deferred<ResponseBody>
}
