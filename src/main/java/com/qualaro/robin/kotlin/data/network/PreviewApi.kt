package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.ClientListResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** The preview (agency) app's client look-ups on the store API. */
interface PreviewApi {

    /** Client stores whose name or app id matches [query]. */
    @GET("/api/v1/clients/search")
    fun getClientListAsync(@Query("query") query: String): Deferred<ClientListResponse>

    /** The client store with app id [appid] (empty list when there is none). */
    @GET("/api/v1/clients/app")
    fun getAppByAppIdAsync(@Query("appid") appid: String): Deferred<ClientListResponse>
}
