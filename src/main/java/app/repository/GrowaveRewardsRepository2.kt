/*
 * Implements GrowaveRewardsRepository by wrapping each Growave rewards API request in an anonymous
 * NetworkCall whose fetchProducts awaits the deferred result. Every call is built with
 * Dispatchers.Default and Dispatchers.Main. The methods share only the injected API and
 * AppConstants.APP_ID. Building a NetworkCall does not hit the network, because the API is only
 * called inside fetchProducts.
 */
package app.repository

import app.core.NetworkCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.EarnRewardsResponse
import com.qualaro.robin.kotlin.data.model.response.GrowaveRewardsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi
import kotlinx.coroutines.Dispatchers

class GrowaveRewardsRepository2(private val growaveRewardsApi: GrowaveRewardsApi) : GrowaveRewardsRepository {
    override fun getRewardsHistory(email: String): NetworkCall<GrowaveRewardsResponse> {
        return object : NetworkCall<GrowaveRewardsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): GrowaveRewardsResponse = growaveRewardsApi.getGrowaveRewardsAsync(AppConstants.APP_ID, email).await()
        }
    }

    /**
     * The app id is passed last here, after email and rule type, while the other calls in this
     * class pass it first.
     */
    override fun getRewardsRule(email: String, ruleType: String): NetworkCall<RedeemPointsResponse> {
        return object : NetworkCall<RedeemPointsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): RedeemPointsResponse = growaveRewardsApi.getRedeemEarnPoints(email, ruleType, AppConstants.APP_ID).await()
        }
    }

    /**
     * The rule id sits between the app id and the email, and the reply is parsed as the same
     * RedeemPointsResponse that getRewardsRule returns.
     */
    override fun getRewardRuleById(ruleId: Int, email: String): NetworkCall<RedeemPointsResponse> {
        return object : NetworkCall<RedeemPointsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): RedeemPointsResponse = growaveRewardsApi.loadRedeemRewards(AppConstants.APP_ID, ruleId, email).await()
        }
    }

    /**
     * This sends the birthdate through updateBirthday and returns the rewards response produced by
     * that call.
     */
    override fun getBirthdayReward(email: String, birthdate: String): NetworkCall<GrowaveRewardsResponse> {
        return object : NetworkCall<GrowaveRewardsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): GrowaveRewardsResponse = growaveRewardsApi.updateBirthday(AppConstants.APP_ID, email, birthdate).await()
        }
    }

    override fun getRewardsPoints(email: String): NetworkCall<EarnRewardsResponse> {
        return object : NetworkCall<EarnRewardsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): EarnRewardsResponse = growaveRewardsApi.EarnGrowaveRewardsAsync(AppConstants.APP_ID, email).await()
        }
    }
}
