/*
 * Retrofit interface for Leaflet price testing: registering on a fixed path, then updating at a
 * caller-given URL with a session token header.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.LeafletRegisterRequestBody
import app.model.shop.LeafletUpdateRequestBody
import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/** Leaflet price testing. */
interface LeafletApi {
    @POST("/api/leaflet/register")
    fun registerPriceTesting(
        @Query("appid") appid: String,
        @Body body: LeafletRegisterRequestBody
    ): Deferred<LeafletResponse>

    /**
     * The token goes in the x-leaflet-session-token header; an absolute url replaces the base URL,
     * so the update can reach another host.
     */
    @PUT
    fun updatePriceTesting(
        @Header("x-leaflet-session-token") header: String,
        @Url url: String,
        @Body body: LeafletUpdateRequestBody
    ): Deferred<LeafletResponse>
}
