/*
 * Retrofit interface fetching live video audience data for a store.
 */
package com.qualaro.robin.kotlin.data.network

import app.model2.LiveVideoResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Live video shopping. */
interface LiveVideoApi {
    /**
     * market is omitted from the query when null.
     */
    @GET("/api/livevideo/audience")
    fun audienceLiveVideoDataAsync(@Query("appid") appid: String, @Query("market") market: String?): Deferred<LiveVideoResponse>
}
