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

class StoreDetailsRepository(private val homeApi: HomeApi) : StoreDetailsApi {

    override fun getStoreDetailsPage(
        appId: String,
        pageNo: Int
    ): NetworkCall<ResponseBody> {

        return object : NetworkCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ResponseBody {
                return if (AppConfig.developerModeEnabled) {
                    homeApi.getDevStoreDetailsPagination(
                        appId = appId,
                        language = LanguageManager.getselectedLanguage(),
                        webappVersion = pageNo,
                        devmode = true,
                        sfToken = ShopifyUtils.getStoreToken(),
                        sfDomain = ShopifyUtils.getStoreDomain()
                    ).await()
                } else {
                    homeApi.getStoreDetailsPagination(
                        appId = appId,
                        version = AppConstants.QUALARO_VERSION,
                        language = LanguageManager.getselectedLanguage(),
                        pageNo = pageNo,
                        sfToken = ShopifyUtils.getStoreToken(),
                        sfDomain = ShopifyUtils.getStoreDomain()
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
                return if (AppConfig.developerModeEnabled) {
                    homeApi.getDevStoreDetailsAsync(
                        appId = appId,
                        language = LanguageManager.getselectedLanguage(),
                        devmode = true,
                        sfToken = ShopifyUtils.getStoreToken(),
                        sfDomain = ShopifyUtils.getStoreDomain()
                    ).await()
                } else {
                    homeApi.getStoreDetailsAsync(
                        appId = appId,
                        version = AppConstants.QUALARO_VERSION,
                        language = LanguageManager.getselectedLanguage(),
                        sfToken = ShopifyUtils.getStoreToken(),
                        sfDomain = ShopifyUtils.getStoreDomain()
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
                return if (AppConfig.developerModeEnabled) {
                    homeApi.getV2DevStoreDetailsAsync(
                        appId = appId,
                        language = LanguageManager.getselectedLanguage(),
                        devmode = true,
                        sfToken = ShopifyUtils.getStoreToken(),
                        sfDomain = ShopifyUtils.getStoreDomain()
                    ).await()
                } else {
                    if (campaignID.isNotEmpty() && launchType == OpenMode.PUSH.toString()) {
                        homeApi.getV2StoreDetailsWithCampaignId(
                            appId = appId,
                            version = AppConstants.QUALARO_VERSION,
                            launchType = launchType,
                            campaignID = campaignID,
                            language = LanguageManager.getselectedLanguage(),
                            sfToken = ShopifyUtils.getStoreToken(),
                            sfDomain = ShopifyUtils.getStoreDomain()
                        ).await()
                    } else {
                        homeApi.getV2StoreDetailsAsync(
                            appId = appId,
                            version = AppConstants.QUALARO_VERSION,
                            launchType = launchType,
                            language = LanguageManager.getselectedLanguage(),
                            sfToken = ShopifyUtils.getStoreToken(),
                            sfDomain = ShopifyUtils.getStoreDomain()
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
                return if (AppConfig.developerModeEnabled) {
                    homeApi.getDevStoreDetailsPagination(
                        appId = appId,
                        language = LanguageManager.getselectedLanguage(),
                        webappVersion = pageNo,
                        devmode = true,
                        sfToken = ShopifyUtils.getStoreToken(),
                        sfDomain = ShopifyUtils.getStoreDomain()
                    ).await()
                } else {
                    if (campaignID.isNotEmpty() && launchType == OpenMode.PUSH.toString()) {
                        homeApi.getSplashStoreDetailsPageWithCampaingId(
                            appId = appId,
                            version = AppConstants.QUALARO_VERSION,
                            language = LanguageManager.getselectedLanguage(),
                            launchType = launchType,
                            campaignId = campaignID,
                            pageNo = pageNo,
                            sfToken = ShopifyUtils.getStoreToken(),
                            sfDomain = ShopifyUtils.getStoreDomain()
                        ).await()
                    } else {
                        homeApi.getSplashStoreDetailsPagination(
                            appId = appId,
                            version = AppConstants.QUALARO_VERSION,
                            language = LanguageManager.getselectedLanguage(),
                            launchType = launchType,
                            pageNo = pageNo,
                            sfToken = ShopifyUtils.getStoreToken(),
                            sfDomain = ShopifyUtils.getStoreDomain()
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
                return homeApi.getTranslationAsync(
                    appId = appId,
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
                return homeApi.getMultiCurrency().await()
            }
        }
    }

}
