/*
 * Retrofit interface whose two calls each return a Deferred yielding the parsed analytics body;
 * both send the store's appid as a query parameter.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Store analytics shown in the preview app. */
interface AppAnalyticsApi {
    @GET("/api/analytics/app")
    fun fetchAppAnalyticsAsync(@Query("appid") appid: String): Deferred<AppAnalyticsResponse>

    /**
     * page goes out as a string query value such as page=2, so callers convert page numbers
     * themselves.
     */
    @GET("/api/analytics/push")
    fun fetchPushNotificationAnalyticsAsync(
        @Query("appid") appid: String,
        @Query("page") page: String
    ): Deferred<PushNotificationAnalyticsResponse>
}
