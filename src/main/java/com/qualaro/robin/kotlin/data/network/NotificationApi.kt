/*
 * Retrofit interface fetching a store's in-app notifications.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.NotificationsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** In-app notifications. */
interface NotificationApi {
    /**
     * firstOpenTime is sent as a string under the key appInstallTimeStamp.
     */
    @GET("/api/getNotifications")
    fun getNotificationsAsync(
        @Query("appid") appid: String,
        @Query("appInstallTimeStamp") firstOpenTime: String
    ): Deferred<NotificationsResponse>
}
