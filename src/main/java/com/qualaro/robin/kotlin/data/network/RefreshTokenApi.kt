package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Storefront access token renewal. */
interface RefreshTokenApi {
    /** A new (encrypted) Storefront access token for the app. */
    @GET("/api/sf_token")
    fun getSFToken(@Query("appid") appId: String): Deferred<SfTokenResponse>
}
