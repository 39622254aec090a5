/*
 * Retrofit interface for Growave rewards keyed by store appid and customer email: reading rewards
 * and rules, redeeming a rule, setting a birthday. The POST calls carry all inputs as query
 * parameters and send no body.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.EarnRewardsResponse
import com.qualaro.robin.kotlin.data.model.response.GrowaveRewardsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Growave loyalty rewards. */
interface GrowaveRewardsApi {
    @GET("/api/growave/rewards")
    fun getGrowaveRewardsAsync(@Query("appid") appid: String, @Query("email") email: String): Deferred<GrowaveRewardsResponse>

    /**
     * Parameter order is email, ruleType, appid, unlike the appid-first calls around it, so
     * positional callers must follow it.
     */
    @GET("/api/growave/rules")
    fun getRedeemEarnPoints(
        @Query("email") email: String,
        @Query("rule_type") ruleType: String,
        @Query("appid") appid: String
    ): Deferred<RedeemPointsResponse>

    /**
     * ruleId is an Int sent as its decimal text, e.g. rule_id=12.
     */
    @POST("/api/growave/redeem")
    fun loadRedeemRewards(
        @Query("appid") appid: String,
        @Query("rule_id") ruleId: Int,
        @Query("email") email: String
    ): Deferred<RedeemPointsResponse>

    /**
     * birthdate goes as plain query text.
     */
    @POST("/api/growave/birthday")
    fun updateBirthday(
        @Query("appid") appid: String,
        @Query("email") email: String,
        @Query("birthdate") birthdate: String
    ): Deferred<GrowaveRewardsResponse>

    @GET("/api/growave/earn")
    fun EarnGrowaveRewardsAsync(@Query("appid") appid: String, @Query("email") email: String): Deferred<EarnRewardsResponse>
}
