/*
 * Retrofit interface for store-directory and store-config calls. The two storedata calls hit the
 * same path and differ only in sending dev versus version; both return the raw body for the caller
 * to parse and close.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.PushNotification
import com.qualaro.robin.kotlin.data.model.response.AuthResponse
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The store directory (preview app): app search, store config, push settings. */
interface ClientApi {
    /** Apps (stores) whose name matches [query]. */
    @GET("/api/apps/search")
    fun getClientListAsync(@Query("query") query: String): Deferred<ClientListResponse>

    /**
     * sf_key and sf_token are left out when null; dev goes out as true or false.
     */
    @GET("/api/v2/storedata")
    fun getDevStoreDetailsAsync(
        @Query("appid") appid: String,
        @Query("language_code") language: String,
        @Query("dev") dev: Boolean,
        @Query("sf_key") sfKey: String?,
        @Query("sf_token") sfToken: String?
    ): Deferred<ResponseBody>

    /**
     * Same endpoint as the dev call, but sends a version string instead of the dev flag.
     */
    @GET("/api/v2/storedata")
    fun getStoreDetailsAsync(
        @Query("appid") appid: String,
        @Query("version") version: String,
        @Query("language_code") language: String,
        @Query("sf_key") sfKey: String?,
        @Query("sf_token") sfToken: String?
    ): Deferred<ResponseBody>

    /**
     * The push notification object is sent as the JSON body, with no appid query.
     */
    @POST("/api/push/send")
    fun sendPushNotificationAsync(@Body pushNotification: PushNotification): Deferred<PushNotificationResponse>

    /**
     * Only the app version is sent, no appid.
     */
    @GET("/api/force_update")
    fun getForceUpdateStatus(@Query("version") version: String): Deferred<ForceUpdateResponse>

    @GET("/api/push/inapp_settings")
    fun getInAppPushNotificationsDetails(@Query("appid") appid: String): Deferred<AuthResponse>
}
