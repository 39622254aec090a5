/*
 * Declares the store-details, translation and currency requests, each returning a raw ResponseBody
 * inside a NetworkCall. A factory builds a StoreDetailsRepository around a HomeApi. Callers reach
 * the factory through FACTORY and must pass the HomeApi as args[0].
 */
package app.repository

import app.core.NetworkCall
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.network.HomeApi
import okhttp3.ResponseBody

interface StoreDetailsApi {
    fun getStoreDetailsPage(appId:String,pageNo:Int): NetworkCall<ResponseBody>
    fun  getStoreDetails(appId:String): NetworkCall<ResponseBody>
    /**
     * The campaign variants choose a campaign request only when developer mode is off, campaignID
     * is non-empty and launchType equals OpenMode.PUSH.toString().
     */
    fun getStoreDetailsWithCampaign( appId:String,launchType:String,campaignID:String): NetworkCall<ResponseBody>
    fun  getStoreDetailsPageWithCampaign( appId:String, pageNo:Int, launchType:String, campaignID:String): NetworkCall<ResponseBody>
    fun getTranslation(appId:String): NetworkCall<ResponseBody>
    fun getMultiCurrency(): NetworkCall<ResponseBody>

    companion object {
        val FACTORY = StoreDetailsApiFactory
    }

    object StoreDetailsApiFactory : ServiceFactory<StoreDetailsApi>() {
        // Every failure, including a missing argument, surfaces as a RuntimeException
        override fun create(args: Array<Any?>): StoreDetailsApi {
            try {
                val api = args[0]
                if (api !is HomeApi) {
                    throw IllegalArgumentException("args[1] must be a HomeRepository")
                }
                return StoreDetailsRepository(api)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

}
