/*
 * Declares the Retrofit endpoints for app-level home data: a translations call, a multi-currency
 * call, and several GET variants against the v2 and v3 storedata paths. Each method only builds a
 * request, and the caller awaits the returned Deferred to get the raw ResponseBody, so parsing
 * happens elsewhere. The storedata variants all send appid, language_code, deploy_env and market,
 * and differ in whether they also send dev, version, launchType, campaignId or page. The v3 paths
 * are the ones that take a page number.
 */
package com.qualaro.robin.kotlin.data.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import kotlinx.coroutines.Deferred

interface HomeApi {

    @GET("/api/get_translations")
    fun getTranslationAsync(
        @Query("appid") appid: String,
        @Query("language_code") language: String
    ): Deferred<ResponseBody>

    /**
     * Retrofit leaves deploy_env and market out of the query string when they are null, and dev is
     * sent as true or false.
     */
    @GET(value = "/api/v2/storedata?")
    fun getDevStoreDetailsAsync(
        @Query("appid") appid: String,
        @Query("language_code") language: String,
        @Query("dev") dev: Boolean,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    /**
     * Uses the same path and query keys as getDevStoreDetailsAsync, so both build identical
     * requests for identical arguments.
     */
    @GET(value = "/api/v2/storedata?")
    fun getV2DevStoreDetailsAsync(
        @Query("appid") appid: String,
        @Query("language_code") language: String,
        @Query("dev") dev: Boolean,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>


    @GET(value = "/api/v3/storedata?")
    fun getDevStoreDetailsPagination(
        @Query("appid") appid: String,
        @Query("language_code") language: String,
        @Query("page") page: Int,
        @Query("dev") dev: Boolean,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    /**
     * The customerId argument is sent under the version key, and the other non-dev storedata
     * methods map it the same way.
     */
    @GET(value = "/api/v3/storedata?")
    fun getStoreDetailsPagination(
        @Query("appid") appid: String,
        @Query("version") customerId: String,
        @Query("language_code") language: String,
        @Query("page") page: Int,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>


    @GET("/api/v2/storedata?")
    fun getStoreDetailsAsync(
        @Query("appid") appid: String,
        @Query("version") customerId: String,
        @Query("language_code") language: String,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    @GET(value = "/api/v2/storedata?")
    fun getV2StoreDetailsAsync(
        @Query("appid") appid: String,
        @Query("version") customerId: String,
        @Query("launchType") launchType: String,
        @Query("language_code") language: String,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>


    /**
     * This is the only variant that sends both campaignId and page, on the v3 path, while
     * getV2StoreDetailsWithCampaignId sends campaignId without paging on v2.
     */
    @GET(value = "/api/v3/storedata?")
    fun getSplashStoreDetailsPageWithCampaingId(
        @Query("appid") appid: String,
        @Query("version") customerId: String,
        @Query("language_code") language: String,
        @Query("launchType") launchType: String,
        @Query("campaignId") campaignId: String,
        @Query("page") page: Int,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    @GET(value = "/api/v3/storedata?")
    fun getSplashStoreDetailsPagination(
        @Query("appid") appid: String,
        @Query("version") customerId: String,
        @Query("language_code") language: String,
        @Query("launchType") launchType: String,
        @Query("page") page: Int,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    @GET("/api/v2/storedata?")
    fun getV2StoreDetailsWithCampaignId(
        @Query("appid") appid: String,
        @Query("version") customerId: String,
        @Query("launchType") launchType: String,
        @Query("campaignId") campaignId: String,
        @Query("language_code") language: String,
        @Query("deploy_env") deploy_env: String?,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    /**
     * Takes no parameters, so this request carries no appid, language or market.
     */
    @GET("/api/v1/getMultiCurrency")
    fun getMultiCurrency(): Deferred<ResponseBody>
}
