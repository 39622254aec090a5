/*
 * Wraps each client-related ClientApi request in a NetworkCall whose executeOnBackground suspends
 * on the deferred API result. Each method builds and returns a fresh anonymous NetworkCall without
 * running it, so the caller decides when the request executes. Three of the calls pass
 * Dispatchers.IO and Dispatchers.Main to the NetworkCall constructor. The getClientDetails and
 * getClientSettings calls use its no-argument constructor instead.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.NetworkCall
import app.core.ShopifyUtils
import app.model.shop.PushNotification
import app.util2.LanguageManager
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.AppClient as Client
import com.qualaro.robin.kotlin.data.model.response.AuthResponse
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class ClientRepositoryImpl(
    private val context: Context,
    private val clientApi: ClientApi
) : ClientRepository {

    override fun searchClients(query: String): NetworkCall<LiveData<List<Client>>> {
        return object : NetworkCall<LiveData<List<Client>>>(Dispatchers.IO, Dispatchers.Main) {
            /**
             * Each searchClients call gets its own MutableLiveData, held by that anonymous
             * NetworkCall, so separate searches never share one observable.
             */
            private val liveData = MutableLiveData<List<Client>>()

            override suspend fun executeOnBackground(): LiveData<List<Client>> {
                val response = clientApi.getClientListAsync(query).await()
                // postValue hands the list to the main thread asynchronously, so observers of the
                // returned LiveData may receive response.apps only after this method has already
                // returned.
                liveData.postValue(response.apps)
                return liveData
            }
        }
    }

    override fun getClientConfig(appId: String): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): ResponseBody {
                // The Boolean flag picks the endpoint. The dev call sends a literal true and no
                // version, while the other call sends AppConstants.QUALARO_VERSION. Both send the
                // selected language and the Shopify key and token.
                return when(AppConfig.developerModeEnabled){
                    true-> clientApi.getDevStoreDetailsAsync(appId, LanguageManager.getselectedLanguage(),true, ShopifyUtils.shopifyKey, ShopifyUtils.shopifyToken).await()
                    false-> clientApi.getStoreDetailsAsync(appId, AppConstants.QUALARO_VERSION, LanguageManager.getselectedLanguage(),ShopifyUtils.shopifyKey, ShopifyUtils.shopifyToken).await()
                }
            }
        }
    }

    override fun registerPushNotification(pushNotification: PushNotification): NetworkCall<PushNotificationResponse> {
        return object : NetworkCall<PushNotificationResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun executeOnBackground(): PushNotificationResponse {
                return clientApi.sendPushNotificationAsync(pushNotification).await()
            }
        }
    }

    override fun getClientDetails(): NetworkCall<ForceUpdateResponse> {
        return object : NetworkCall<ForceUpdateResponse>() {
            override suspend fun executeOnBackground(): ForceUpdateResponse {
                return clientApi.getForceUpdateStatus("2.6").await()
            }
        }
    }

    override fun getClientSettings(): NetworkCall<AuthResponse> {
        return object : NetworkCall<AuthResponse>() {
            override suspend fun executeOnBackground(): AuthResponse {
                return clientApi.getInAppPushNotificationsDetails(AppConstants.APP_ID).await()
            }
        }
    }

}
