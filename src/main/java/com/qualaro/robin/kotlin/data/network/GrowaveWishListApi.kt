/*
 * Retrofit interface that adds a product to the Growave wishlist.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.UserProducts
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Growave wishlist. */
interface GrowaveWishListApi {
    /**
     * UserProducts becomes the request body; the raw reply must be read and closed.
     */
    @POST("/api/growave/wishlist/add")
    fun growavewishlistaddproduct(@Body request: UserProducts): Deferred<ResponseBody>
}
