/*
 * Implements the rewards repository by wrapping each RewardsApi call in a NetworkCall with IO and
 * Main dispatchers, whose performRequest awaits the API result. getStoreCredits2 yields a parsed
 * StoreCreditsResponse. retriveStoreCredit yields the raw ResponseBody, which leaves parsing to
 * the caller.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.RewardsRetrieveStoreCreditsRequest
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.data.network.RewardsApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

internal class RewardsRepositoryImpl(private val context: Context, private val rewardsApi: RewardsApi) : RewardsRepository {

    override fun getStoreCredits2(appId: String, addressId: String): NetworkCall<StoreCreditsResponse> {
        return object : NetworkCall<StoreCreditsResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): StoreCreditsResponse =
                rewardsApi.getStoreCredits(
                    appId, addressId
                ).await()

        }
    }

    override fun retriveStoreCredit(
        appId: String,
        addressId: String,
        retriveStoreCredits: RewardsRetrieveStoreCreditsRequest
    ): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ResponseBody =
                rewardsApi.retriveStoreCredit(
                    appId, addressId, retriveStoreCredits
                ).await()

        }
    }


}
