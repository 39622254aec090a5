/*
 * Retrofit calls for product reviews plus one rewards-rules lookup, each returning a Deferred that
 * the caller awaits for the parsed response. All but productReviewAsync send the store's appid as
 * a query parameter. Every path starts with a slash, so Retrofit resolves it against the host of
 * the base URL and drops any path segment the base URL carries.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.ProductReviewBody
import app.model.shop.VoteAnswerRequestBody
import com.qualaro.robin.kotlin.data.model.response.EarnPointRulesResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewDetailResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Product reviews. */
interface ProductReviewApi {
    /** A page of a product's reviews; [cursor] (omitted when null) continues after the previous page. */
    @GET("/api/product/reviews")
    fun getReviewAsync(
        @Query("appid") appid: String,
        @Query("product_id") productId: String,
        @Query("page") page: Int,
        @Query("cursor") cursor: String? = null
    ): Deferred<ReviewsResponse>

    /**
     * The whole request is the serialized body with no query parameters, and the answer uses the
     * same ReviewsResponse type as the review list.
     */
    @POST("/api/product/reviews")
    fun productReviewAsync(@Body body: ProductReviewBody): Deferred<ReviewsResponse>

    /**
     * Singular path, unlike the list; Retrofit sends withImages as the text true or false.
     */
    @GET("/api/product/review")
    fun getReviewDetailAsync(
        @Query("appid") appid: String,
        @Query("product_id") productId: String,
        @Query("review_id") reviewId: String,
        @Query("with_images") withImages: Boolean
    ): Deferred<ReviewDetailResponse>

    /**
     * The answer id and appid go in the query string, and the vote itself is the JSON body.
     */
    @POST("/api/product/reviews/vote")
    fun postVoteAsync(
        @Query("appid") appid: String,
        @Query("answer_id") answerId: String,
        @Body body: VoteAnswerRequestBody
    ): Deferred<ReviewsResponse>

    /**
     * It has no Async suffix but still returns a Deferred, so it must be awaited like the others;
     * the email travels in the query string.
     */
    @GET("/api/rewards/rules")
    fun getRedeemEarnPoints(
        @Query("email") email: String,
        @Query("rule_type") ruleType: String,
        @Query("appid") appid: String
    ): Deferred<EarnPointRulesResponse>
}
