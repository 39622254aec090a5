/*
 * Declares the Retrofit endpoints for product lists and related calls: four paged GETs on the v3
 * products path that select items by collection id, handle, search text or vendor, plus a
 * collection lookup, a single product fetch and a keyword subscription POST. The four list methods
 * share appid, language_code, page, sort, filter, cursor, deviceid and market, and differ only in
 * the one key that selects the products. The GET methods return the raw ResponseBody for the
 * caller to parse. The POST returns a typed SubscribeProductResponse, which needs a matching
 * converter on the Retrofit instance.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.SubscribeProductResponse
import app.model.shop.SubscribeProductRequest
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import kotlinx.coroutines.Deferred

interface ProductListApi {
    /**
     * Kotlin callers can omit the parameters that default to null, and Retrofit then drops those
     * keys from the query. Cursor has no default and must always be passed.
     */
    @GET(value = "/api/v3/products?")
    fun fetchProductsByCollectionIdAsync(
        @Query("appid") appId: String,
        @Query("language_code") language: String?,
        @Query("collectionid") collectionId: String,
        @Query("page") page: Int,
        @Query("sort") sort: String,
        @Query("filter") filter: String? = null,
        @Query("cursor") cursor: String,
        @Query("deviceid") deviceid: String? = null,
        @Query("market") market: String? = null
    ): Deferred<ResponseBody>

    @GET(value = "/api/v3/products?")
    fun fetchProductsByHandleAsync(
        @Query("appid") appId: String,
        @Query("language_code") language: String?,
        @Query("handle") handle: String,
        @Query("page") page: Int,
        @Query("sort") sort: String,
        @Query("filter") filter: String? = null,
        @Query("cursor") cursor: String,
        @Query("deviceid") deviceid: String? = null,
        @Query("market") market: String? = null
    ): Deferred<ResponseBody>

    /**
     * suggestion_call is added only when isFromClient is non-null. A caller that omits it gets the
     * same query shape as the other list methods, plus q.
     */
    @GET("/api/v3/products?")
    fun fetchProductsSearchStringAsync(
        @Query("appid") appId: String,
        @Query("language_code") language: String?,
        @Query("q") searchString: String,
        @Query("page") page: Int,
        @Query("sort") sort: String,
        @Query("filter") filter: String? = null,
        @Query("cursor") cursor: String,
        @Query("deviceid") deviceid: String? = null,
        @Query("suggestion_call") isFromClient: Boolean? = null,
        @Query("market") market: String? = null
    ): Deferred<ResponseBody>

    @GET(value="/api/v3/products?")
    fun fetchProductsByVendorIdAsync(
        @Query("appid") appId: String,
        @Query("language_code") language: String?,
        @Query("vendor") productVendor: String,
        @Query("page") page: Int,
        @Query("sort") sort: String,
        @Query("filter") filter: String? = null,
        @Query("cursor") cursor: String,
        @Query("deviceid") deviceid: String? = null,
        @Query("market") market: String? = null
    ): Deferred<ResponseBody>

    @GET("/api/v3/products?")
    fun getCollectionUrlAsync(
        @Query("appid") appId: String,
        @Query("id") collectionId: String,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    @GET("/api/shopifyProduct")
    fun getShopifyProductForVariantBottomAsync(
        @Query("appid") appId: String,
        @Query("productid") productId: String,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    /**
     * The request object is serialized as the body, while appid and type go in the query string.
     */
    @POST("/api/v4/addkeywords")
    fun subscribeProductAsync(
        @Body subscribeProductRequest: SubscribeProductRequest,
        @Query("appid") app_id: String,
        @Query("type") type: String
    ): Deferred<SubscribeProductResponse>
}
