/*
 * Implements StoreDetailsApi over HomeApi, turning each request into an anonymous NetworkCall
 * built with Dispatchers.IO and Dispatchers.Main that returns the raw ResponseBody. The four
 * store-details methods share one pattern. When AppConfig.developerModeEnabled is set they call a
 * dev endpoint with dev = true and no customerId. Otherwise they call a regular endpoint that also
 * sends AppConstants.QUALARO_VERSION as customerId. Every request reads the selected language,
 * deploy environment and market inside execute, so it uses the values in effect when the call
 * runs, not those at creation time.
 */
package app.repository

import app.core.NetworkCall
import app.core.OpenMode
import app.core.ShopifyUtils
import app.util2.LanguageManager
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.HomeApi
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers

/**
 * Holds no state besides homeApi, and each method builds a new NetworkCall every time it is
 * invoked.
 */
class StoreDetailsRepository(private val homeApi: HomeApi) : StoreDetailsApi {

    override fun getStoreDetailsPage(
        appId: String,
        pageNo: Int
    ): NetworkCall<ResponseBody> {

        // Store-detail calls run on Dispatchers.IO, whereas the leaflet, review and reels
        // repositories use Dispatchers.Default.
        return object : NetworkCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ResponseBody {
                // The flag is read at execution, so toggling developer mode between creating and
                // running the call changes which endpoint is used.
                return if (AppConfig.developerModeEnabled) {
                    homeApi.getDevStoreDetailsPagination(
                        appid = appId,
                        language = LanguageManager.getselectedLanguage(),
                        page = pageNo,
                        dev = true,
                        deploy_env = ShopifyUtils.getDeployEnv(),
                        market = ShopifyUtils.getMarketParam()
                    ).await()
                } else {
                    homeApi.getStoreDetailsPagination(
                        appid = appId,
                        customerId = AppConstants.QUALARO_VERSION,
                        language = LanguageManager.getselectedLanguage(),
                        page = pageNo,
                        deploy_env = ShopifyUtils.getDeployEnv(),
                        market = ShopifyUtils.getMarketParam()
                    ).await()
                }
            }
        }
    }

    override fun getStoreDetails(appId: String): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ResponseBody {
                // This is the same branch as in getStoreDetailsPage, but without a page number,
                // for the unpaginated endpoints.
                return if (AppConfig.developerModeEnabled) {
                    homeApi.getDevStoreDetailsAsync(
                        appid = appId,
                        language = LanguageManager.getselectedLanguage(),
                        dev = true,
                        deploy_env = ShopifyUtils.getDeployEnv(),
                        market = ShopifyUtils.getMarketParam()
                    ).await()
                } else {
                    homeApi.getStoreDetailsAsync(
                        appid = appId,
                        customerId = AppConstants.QUALARO_VERSION,
                        language = LanguageManager.getselectedLanguage(),
                        deploy_env = ShopifyUtils.getDeployEnv(),
                        market = ShopifyUtils.getMarketParam()
                    ).await()
                }
            }
        }
    }

    override fun getStoreDetailsWithCampaign(
        appId: String,
        launchType: String,
        campaignID: String
    ): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ResponseBody {
                // In developer mode, launchType and campaignID are ignored entirely and the V2 dev
                // endpoint is used.
                return if (AppConfig.developerModeEnabled) {
                    homeApi.getV2DevStoreDetailsAsync(
                        appid = appId,
                        language = LanguageManager.getselectedLanguage(),
                        dev = true,
                        deploy_env = ShopifyUtils.getDeployEnv(),
                        market = ShopifyUtils.getMarketParam()
                    ).await()
                } else {
                    // Both conditions are needed for the campaign request. A push launch with an
                    // empty campaignID, or a non-empty campaignID with any other launchType, falls
                    // through to the plain V2 request.
                    if (campaignID.isNotEmpty() && launchType == OpenMode.PUSH.toString()) {
                        homeApi.getV2StoreDetailsWithCampaignId(
                            appid = appId,
                            customerId = AppConstants.QUALARO_VERSION,
                            launchType = launchType,
                            campaignId = campaignID,
                            language = LanguageManager.getselectedLanguage(),
                            deploy_env = ShopifyUtils.getDeployEnv(),
                            market = ShopifyUtils.getMarketParam()
                        ).await()
                    } else {
                        // launchType is still forwarded here; only campaignId is dropped.
                        homeApi.getV2StoreDetailsAsync(
                            appid = appId,
                            customerId = AppConstants.QUALARO_VERSION,
                            launchType = launchType,
                            language = LanguageManager.getselectedLanguage(),
                            deploy_env = ShopifyUtils.getDeployEnv(),
                            market = ShopifyUtils.getMarketParam()
                        ).await()
                    }
                }
            }
        }
    }

    override fun getStoreDetailsPageWithCampaign(
        appId: String,
        pageNo: Int,
        launchType: String,
        campaignID: String
    ): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ResponseBody {
                // This dev branch makes the same request getStoreDetailsPage makes in dev mode, so
                // launchType and campaignID have no effect in developer mode.
                return if (AppConfig.developerModeEnabled) {
                    homeApi.getDevStoreDetailsPagination(
                        appid = appId,
                        language = LanguageManager.getselectedLanguage(),
                        page = pageNo,
                        dev = true,
                        deploy_env = ShopifyUtils.getDeployEnv(),
                        market = ShopifyUtils.getMarketParam()
                    ).await()
                } else {
                    // Example: campaignID "abc" with launchType equal to OpenMode.PUSH.toString()
                    // and pageNo 3 requests page 3 from the splash campaign endpoint. The same
                    // call with campaignID "" requests page 3 from the splash pagination endpoint.
                    if (campaignID.isNotEmpty() && launchType == OpenMode.PUSH.toString()) {
                        homeApi.getSplashStoreDetailsPageWithCampaingId(
                            appid = appId,
                            customerId = AppConstants.QUALARO_VERSION,
                            language = LanguageManager.getselectedLanguage(),
                            launchType = launchType,
                            campaignId = campaignID,
                            page = pageNo,
                            deploy_env = ShopifyUtils.getDeployEnv(),
                            market = ShopifyUtils.getMarketParam()
                        ).await()
                    } else {
                        // Non-campaign pages from this method go to the splash pagination
                        // endpoint, not to the getStoreDetailsPagination endpoint that
                        // getStoreDetailsPage uses.
                        homeApi.getSplashStoreDetailsPagination(
                            appid = appId,
                            customerId = AppConstants.QUALARO_VERSION,
                            language = LanguageManager.getselectedLanguage(),
                            launchType = launchType,
                            page = pageNo,
                            deploy_env = ShopifyUtils.getDeployEnv(),
                            market = ShopifyUtils.getMarketParam()
                        ).await()
                    }
                }
            }
        }
    }

    override fun getTranslation(appId: String): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ResponseBody {
                // Translations have no developer-mode branch and send only appId and the selected
                // language, with no deploy environment or market.
                return homeApi.getTranslationAsync(
                    appid = appId,
                    language = LanguageManager.getselectedLanguage(),
                ).await()
            }
        }
    }

    override fun getMultiCurrency(): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ResponseBody {
                // Takes no arguments and sends no appId, language or market, so the result depends
                // only on what HomeApi.getMultiCurrency requests.
                return homeApi.getMultiCurrency().await()
            }
        }
    }

}
