/*
 * Declares the rewards repository for reading and retrieving store credits by app id and address
 * id. Its companion factory builds RewardsRepositoryImpl from a Context and a RewardsApi.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.RewardsRetrieveStoreCreditsRequest
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.data.network.RewardsApi
import okhttp3.ResponseBody

interface RewardsRepository {
  companion object : ServiceFactory<RewardsRepository>() {
    /**
     * A first argument that is not a Context, a second argument that is not a RewardsApi, or fewer
     * than two arguments all end as a RuntimeException that carries only the original message.
     */
    override fun create(vararg args: Any): RewardsRepository {
      try {
        val context = args[0] as? Context
          ?: throw IllegalArgumentException("args[0] must be a Context")
        val rewardsApi = args[1] as? RewardsApi
          ?: throw IllegalArgumentException("args[1] must be a RewardsRepository")
        return RewardsRepositoryImpl(context, rewardsApi)
      } catch (e: Exception) {
        throw RuntimeException(e.message.toString())
      }
    }
  }

  fun getStoreCredits2(appId: String, addressId: String): NetworkCall<StoreCreditsResponse>

  fun retriveStoreCredit(
    appId: String,
    addressId: String,
    retriveStoreCredits: RewardsRetrieveStoreCreditsRequest
  ): NetworkCall<ResponseBody>
}
