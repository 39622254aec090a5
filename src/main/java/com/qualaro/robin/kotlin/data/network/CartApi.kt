/*
 * Retrofit interface for cart services; every call sends appid as a query parameter. Stacked
 * discounts and private slots return parsed types, while custom delivery, route product and the
 * two slot validations return a raw ResponseBody the caller must parse and close. Retrofit leaves
 * a @Query out of the URL when its argument is null.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.RouteProductRequest
import cart.model.StackDiscountRequest
import delivery.CustomDeliveryResponse
import discount.StackDiscountResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Cart services: stacked discounts, delivery slots, shipping protection product. */
interface CartApi {
    /**
     * The discount request travels as the JSON body while appid stays in the query string.
     */
    @POST("/api/cart/stack_discount")
    fun validateStackDiscountCoupon(
        @Query("appid") appid: String,
        @Body request: StackDiscountRequest
    ): Deferred<StackDiscountResponse>

    /**
     * A null methodName drops the method parameter, leaving just appid in the query.
     */
    @GET("/api/delivery/custom")
    fun getCustomDeliveryAsync(
        @Query("appid") appid: String,
        @Query("method") methodName: String?
    ): Deferred<ResponseBody>

    /**
     * serviceOption is required; a null language drops language_code.
     */
    @GET("/api/delivery/private_slots")
    fun getPrivateDelivertSlotsAsync(
        @Query("appid") appid: String,
        @Query("service_option") serviceOption: String,
        @Query("language_code") language: String?
    ): Deferred<CustomDeliveryResponse>

    /**
     * Mixes body and query: the route request goes as the body and market is added only when
     * non-null.
     */
    @POST("/api/cart/route_product")
    fun getRouteProductAsync(
        @Query("appid") appid: String,
        @Body request: RouteProductRequest,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    @GET("/api/delivery/validate_slot")
    fun validateDeliverySlotsAsync(
        @Query("appid") appid: String,
        @Query("service_option") serviceOption: String?,
        @Query("date") date: String?
    ): Deferred<ResponseBody>

    /**
     * With all three nullable arguments null, only appid is sent.
     */
    @GET("/api/delivery/validate_pickup")
    fun validatePickupSlotsAsync(
        @Query("appid") appid: String,
        @Query("service_option") serviceOption: String?,
        @Query("date") date: String?,
        @Query("pickup_time") pickupTime: String?
    ): Deferred<ResponseBody>
}
