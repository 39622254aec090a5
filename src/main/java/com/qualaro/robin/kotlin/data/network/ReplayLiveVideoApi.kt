/*
 * Two replay calls: a single live-video replay by id, and a collection of replays for a category.
 */
package com.qualaro.robin.kotlin.data.network

import app.model2.LiveVideoResponse
import kotlinx.coroutines.Deferred
import livevideo.ReplayCollectionResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Live video replays. */
interface ReplayLiveVideoApi {
    @GET("/api/livevideo/replay")
    fun getReplayLiveVideoAsync(@Query("id") id: String, @Query("appid") appid: String): Deferred<LiveVideoResponse>

    /**
     * Every parameter is a non-null string, including limit and startTime, so the caller formats
     * the numbers and each one is always sent.
     */
    @GET("/api/livevideo/replay_collection")
    fun getReplayCollectionAsync(
        @Query("category") category: String,
        @Query("appid") appid: String,
        @Query("limit") limit: String,
        @Query("start_time") startTime: String,
        @Query("video_id") videoId: String
    ): Deferred<ReplayCollectionResponse>
}
