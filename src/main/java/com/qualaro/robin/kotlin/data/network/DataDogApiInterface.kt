/*
 * Declares a Retrofit service whose single suspending POST sends a Gson JsonObject body to a URL
 * chosen per call.
 */
package com.qualaro.robin.kotlin.data.network

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface DataDogApiInterface {
    @POST
    suspend fun trackDataDogCheckout(
        @Url url: String,
        @Body checkoutRequest: JsonObject
    ): Response<ResponseBody>
}
