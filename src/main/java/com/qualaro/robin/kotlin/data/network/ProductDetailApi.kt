/*
 * Retrofit interface for product questions, answers and reward rules.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.shop.AskQuestionRequestBody
import app.model.shop.VoteAnswerRequestBody
import com.qualaro.robin.kotlin.data.model.response.ProductQuestionsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Product page: questions and answers, reward rules. */
interface ProductDetailApi {
    /**
     * Same email, ruleType, appid order as GrowaveRewardsApi.getRedeemEarnPoints, but on the
     * rewards path.
     */
    @GET("/api/rewards/rules")
    fun getRedeemEarnPoints(
        @Query("email") email: String,
        @Query("rule_type") ruleType: String,
        @Query("appid") appid: String
    ): Deferred<RedeemPointsResponse>

    /**
     * productId comes before appid, unlike most calls here.
     */
    @GET("/api/product/questions")
    fun getQuestionsListAsync(@Query("product_id") productId: String, @Query("appid") appid: String): Deferred<ProductQuestionsResponse>

    /**
     * The question details travel only in the body, with no appid query.
     */
    @POST("/api/product/questions")
    fun postQuestionAsync(@Body body: AskQuestionRequestBody): Deferred<ResponseBody>

    /**
     * appid and answerId go in the query and the vote details in the body; the reply is parsed as
     * ProductQuestionsResponse.
     */
    @POST("/api/product/answers/vote")
    fun postVoteAsync(
        @Query("appid") appid: String,
        @Query("answer_id") answerId: Int,
        @Body body: VoteAnswerRequestBody
    ): Deferred<ProductQuestionsResponse>
}
