/*
 * Calls used around customer sign-up: a store-credit lookup, customer tagging, mobile country
 * codes and the registration post. Most return the raw ResponseBody for the caller to parse and
 * close; only the country codes come back typed as CountryCodeResponse.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.country.CountryCodeResponse
import app.model.shop.RegisterRequestBody
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Customer registration. */
interface RegisterApi {
    /**
     * Same endpoint as RewardsApi.getStoreCredits, but the answer is left unparsed here.
     */
    @GET("/api/v1/get_store_credits")
    fun getStoreCreditsApiAsync(@Query("appid") appid: String, @Query("customer_id") customerId: String): Deferred<ResponseBody>

    /**
     * customerId and email are nullable, and Retrofit omits a null one from the query, so either
     * can be sent alone.
     */
    @POST("/api/customer/tag")
    fun tagShopifyUserAsync(
        @Query("appid") appid: String,
        @Query("customer_id") customerId: String?,
        @Query("email") email: String?,
        @Query("version") version: String
    ): Deferred<ResponseBody>

    @GET("/api/country_codes")
    fun getMobileCountryCodeApiAsync(@Query("appid") appid: String): Deferred<CountryCodeResponse>

    @POST("/api/register")
    fun qualaroRegisterAsync(@Body body: RegisterRequestBody): Deferred<ResponseBody>
}
