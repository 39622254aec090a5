/*
 * One post of a ZipcodeCheckRequest with no query parameters; the caller parses the raw answer.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.ZipcodeCheckRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Delivery zip code check. */
interface ZipcodeValidatorApi {
    @POST("/api/zipcode_validator")
    fun validateZipcode(@Body request: ZipcodeCheckRequest): Deferred<ResponseBody>
}
