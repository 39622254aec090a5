/*
 * One paged reels call whose cursor is non-null, unlike the review list, so every request sends
 * some cursor string.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Shoppable video reels. */
interface ReelsApiCall {
    @GET("/api/reels")
    fun getReelsVideosAsync(
        @Query("appid") appid: String,
        @Query("page") page: Int,
        @Query("cursor") cursor: String
    ): Deferred<ReelsResponse>
}
