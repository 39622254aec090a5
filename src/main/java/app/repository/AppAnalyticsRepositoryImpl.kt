/*
 * Implements the analytics repository by wrapping two AppAnalyticsApi calls, each in its own
 * NetworkCall built with the IO and Main dispatchers. Each wrapper's fetch suspends on the API's
 * await and returns the parsed response.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi
import kotlinx.coroutines.Dispatchers

class AppAnalyticsRepositoryImpl(
    private val context: Context,
    private val appAnalyticsApi: AppAnalyticsApi
) : AppAnalyticsRepository {

    /**
     * A new NetworkCall is built on every invocation, so each getAppAnalytics call is an
     * independent request for the given appId.
     */
    override fun getAppAnalytics(appId: String): NetworkCall<AppAnalyticsResponse> {
        return object : NetworkCall<AppAnalyticsResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): AppAnalyticsResponse {
                return appAnalyticsApi.fetchAppAnalyticsAsync(
                    appId
                ).await()
            }
        }
    }

    override fun getPushNotificationAnalytics(appId: String, page : String): NetworkCall<PushNotificationAnalyticsResponse> {
        return object : NetworkCall<PushNotificationAnalyticsResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): PushNotificationAnalyticsResponse {
                // appId and page are forwarded in the same order the caller supplied them.
                return appAnalyticsApi.fetchPushNotificationAnalyticsAsync(
                    appId,page
                ).await()
            }
        }
    }

}
