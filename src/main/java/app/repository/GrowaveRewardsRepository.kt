package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.model.response.RewardRuleResponse
import com.qualaro.robin.kotlin.data.model.response.RewardsHistoryResponse
import com.qualaro.robin.kotlin.data.model.response.RewardsPointsResponse
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi

interface GrowaveRewardsRepository {
    /**
     * Retrieves the rewards rule of the given type
     * @param email Customer's email
     * @param ruleType Rule type
     * @return RewardRuleResponse
     */
    fun getRewardsRule(email: String, ruleType: String): NetworkCall<RewardRuleResponse?>

    /**
     * Retrieves rewards rule with the given rule ID
     * @param ruleId Rule ID
     * @param email Customer's email
     * @return RewardRuleResponse
     */
    fun getRewardRuleById(ruleId: Int, email: String): NetworkCall<RewardRuleResponse?>

    /**
     * Retrieves a user's rewards points
     * @param email Customer's email
     * @return RewardsPointsResponse
     */
    fun getRewardsPoints(email: String): NetworkCall<RewardsPointsResponse?>

    /**
     * Retrieves a user's rewards history
     * @param email Customer's email
     * @return RewardsHistoryResponse
     */
    fun getRewardsHistory(email: String): NetworkCall<RewardsHistoryResponse?>

    /**
     * Sends a user's birth date
     * @param email Customer's email
     * @param birthdate Customer's birth date
     */
    fun getBirthdayReward(email: String, birthdate: String): NetworkCall<RewardsHistoryResponse?>

    companion object {
        val factory = GrowaveRewardsRepositoryFactory
    }

    object GrowaveRewardsRepositoryFactory : ServiceFactory<GrowaveRewardsRepository?>() {
        override fun create(vararg args: Any?): GrowaveRewardsRepository {
            try {
                if (args[0] !is Context) throw java.lang.IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context
                if (args[1] !is GrowaveRewardsApi) throw java.lang.IllegalArgumentException("args[1] must be a LoginRepository")
                val api = args[1] as GrowaveRewardsApi
                return GrowaveRewardsRepository2(api)
            } catch (e: java.lang.Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
