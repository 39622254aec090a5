/*
 * Implements NotificationRepository with a single operation that sends the app's first-open time
 * through NotificationApi. The request runs inside a NetworkCall built on Dispatchers.IO and
 * Dispatchers.Main.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.model.response.NotificationsResponse
import com.qualaro.robin.kotlin.data.network.NotificationApi
import kotlinx.coroutines.Dispatchers

class NotificationRepositoryImpl(
    private val context: Context,
    private val notificationApi: NotificationApi
) : NotificationRepository {

    /**
     * The arguments reach getNotificationsAsync in the reverse order of this signature, appId
     * first and then firstOpenTime. Nothing is sent until the returned call executes.
     */
    override fun registerFirstOpen(firstOpenTime: String, appId: String): NetworkCall<NotificationsResponse> {
            return object :
                NetworkCall<NotificationsResponse>(Dispatchers.IO, Dispatchers.Main) {
                override suspend fun execute(): NotificationsResponse =
                    notificationApi.getNotificationsAsync(
                        appId,
                        firstOpenTime
                    ).await()
            }

    }

}
