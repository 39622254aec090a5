package com.qualaro.robin.kotlin.data.network

import app.model.shop.LoginRequestBody
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Store login used at app start (non-Shopify platforms). */
interface SplashApi {
    @POST("/api/login")
    fun splashLoginAsync(@Body loginRequestBody: LoginRequestBody): Deferred<ResponseBody>
}
