/*
 * Declares a Retrofit service for untyped POST and GET calls, each sent to a URL given per call.
 */
package com.qualaro.robin.kotlin.data.network

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface GenericApiCall {
    /**
     * Returning Response means HTTP error codes arrive as values rather than as exceptions.
     */
    @POST
    suspend fun postApiCall(
        @Url url: String,
        @Body checkoutRequest: JsonObject
    ): Response<ResponseBody>

    @GET
    suspend fun getApiCall(
        @Url url: String,
    ): Response<ResponseBody>
}
