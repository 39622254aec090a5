/*
 * Retrofit service with three suspend POST calls that each take the full target URL per call
 * through @Url and return the raw response. The two trackEvent overloads differ only in their body
 * type.
 */
package com.qualaro.logging.network

import app.push.model.EventRequestModel
import app.push.model.RegisterRequestModel
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface EventApiInterface {

    /**
     * The compiler picks this overload only when the argument's static type is Gson's JsonObject,
     * which is then serialized as-is.
     */
    @POST
    suspend fun trackEvent(@Url url: String, @Body checkoutRequest: JsonObject): Response<ResponseBody>

    @POST
    suspend fun trackEvent(@Url url: String, @Body eventRequest: EventRequestModel): Response<ResponseBody>

    @POST
    suspend fun notificationRegister(@Url url: String, @Body registerRequest: RegisterRequestModel): Response<ResponseBody>
}
