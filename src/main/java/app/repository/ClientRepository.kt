/*
 * Declares client-level operations, each as a deferred NetworkCall: searching clients, fetching a
 * client config by app id, registering a push notification, and reading client details and
 * settings. The companion ServiceFactory builds ClientRepositoryImpl from an untyped vararg list
 * that must hold a Context at index 0 and a ClientApi at index 1.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.model.response.AppClient
import com.qualaro.robin.kotlin.data.model.response.AuthResponse
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import app.model.shop.PushNotification
import okhttp3.ResponseBody
import factory.ServiceFactory

interface ClientRepository {

    companion object : ServiceFactory<ClientRepository>() {
        override fun create(vararg args: Any): ClientRepository {
            // The Context check runs first, so a list wrong at both positions reports the index 0
            // message. Any failure is rethrown as a RuntimeException that keeps only the message
            // text.
            try {
                val context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val clientApi = args[1] as? ClientApi
                    ?: throw IllegalArgumentException("args[1] must be a ClientRepository")
                return ClientRepositoryImpl(context, clientApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    /**
     * The search result arrives as a LiveData of the client list, so the caller observes it rather
     * than receiving a plain List.
     */
    fun searchClients(query: String): NetworkCall<LiveData<List<AppClient>>>

    fun getClientConfig(appId: String): NetworkCall<ResponseBody>

    fun registerPushNotification(pushNotification: PushNotification): NetworkCall<PushNotificationResponse>

    fun getClientDetails(): NetworkCall<ForceUpdateResponse>

    fun getClientSettings(): NetworkCall<AuthResponse>

}
