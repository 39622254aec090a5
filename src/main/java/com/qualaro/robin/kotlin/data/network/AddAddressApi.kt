/*
 * Retrofit interface for the country list an address form shows.
 */
package com.qualaro.robin.kotlin.data.network

import address.CountriesResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Address form data. */
interface AddAddressApi {
    /**
     * The leading slash resolves the path from the base URL's host, replacing any path the base
     * URL has.
     */
    @GET("/api/countries")
    fun fetchAllCountryAsync(@Query("appid") appid: String): Deferred<CountriesResponse>
}
