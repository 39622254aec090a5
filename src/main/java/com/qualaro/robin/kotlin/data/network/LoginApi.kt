/*
 * Retrofit interface for customer login and account calls; all but deleteUserAccount return a raw
 * ResponseBody for the caller to parse and close.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.LoginRequestBody
import app.model.shop.LoginWithSocial
import com.qualaro.robin.kotlin.data.model.response.CustomerDeleteResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Customer login and account services. */
interface LoginApi {
    /**
     * Both appid and customerId are required here.
     */
    @GET("/api/v1/get_store_credits")
    fun getStoreCreditsApiAsync(@Query("appid") appid: String, @Query("customer_id") customerId: String): Deferred<ResponseBody>

    /**
     * Only appid and version are required; a null customerId or email is left out of the query.
     */
    @POST("/api/customer/tag")
    fun tagShopifyUserAsync(
        @Query("appid") appid: String,
        @Query("customer_id") customerId: String?,
        @Query("email") email: String?,
        @Query("version") version: String
    ): Deferred<ResponseBody>

    /**
     * appid goes in the query and the social login details as the body.
     */
    @POST("/api/login/social")
    fun loginWithSocialAsync(@Query("appid") appid: String, @Body body: LoginWithSocial): Deferred<ResponseBody>

    /**
     * Unlike the social login, no appid query is added; only the body is sent.
     */
    @POST("/api/login")
    fun qualaroLoginAsync(@Body body: LoginRequestBody): Deferred<ResponseBody>

    /**
     * Same countries path as AddAddressApi, but returns the raw body.
     */
    @GET("/api/countries")
    fun getCountryListAsync(@Query("appid") appid: String): Deferred<ResponseBody>

    /**
     * Deletes by appid and customerId, returning a parsed CustomerDeleteResponse.
     */
    @DELETE("/api/customer")
    fun deleteUserAccount(@Query("appid") appid: String, @Query("customer_id") customerId: String): Deferred<CustomerDeleteResponse>
}
