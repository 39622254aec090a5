/*
 * Implements the live-video fetch as an anonymous NetworkCall, so nothing goes to the network
 * until its suspend execute runs.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.core.ShopifyUtils
import app.model2.LiveVideoResponse
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.LiveVideoApi
import kotlinx.coroutines.Dispatchers

internal class LiveVideoRepositoryImpl(
    private val context: Context,
    private val liveVideoApi: LiveVideoApi,
) : LiveVideoRepository{
    override fun getLiveVideoData(): NetworkCall<LiveVideoResponse> {
        return object : NetworkCall<LiveVideoResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): LiveVideoResponse {
                // The app id is always sent, and the market parameter only when Shopify markets
                // are enabled at the moment execute runs; otherwise null is passed. await()
                // supplies the value execute returns.
                return liveVideoApi.audienceLiveVideoDataAsync(
                    AppConstants.APP_ID,
                    if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.getMarketParam() else null
                ).await()
            }
        }
    }

}
