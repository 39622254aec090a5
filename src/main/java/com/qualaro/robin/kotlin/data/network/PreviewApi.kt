package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Preview app: looking up stores. */
interface PreviewApi {
    /** Apps (stores) whose name matches [query]. */
    @GET("/api/apps/search")
    fun getClientListAsync(@Query("query") query: String): Deferred<ClientListResponse>

    /** The app with the given id (a one-element list when it exists). */
    @GET("/api/apps/by_id")
    fun getAppByAppIdAsync(@Query("appid") appId: String): Deferred<ClientListResponse>
}
