/*
 * Declares analytics lookups for an app, plus a companion factory that checks its arguments and
 * builds AppAnalyticsRepositoryImpl; both lookups return a NetworkCall rather than the response
 * itself.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi
import factory.ServiceFactory

interface AppAnalyticsRepository {
    companion object AppAnalyticsRepositoryFactory : ServiceFactory<AppAnalyticsRepository>() {
        override fun create(vararg args: Any): AppAnalyticsRepository {
            try {
                // Arguments are matched by position: args[0] must be a Context and args[1] an
                // AppAnalyticsApi. Any failure, including an array shorter than two, surfaces as
                // RuntimeException carrying only the original message text.
                val context = args[0].let { if (it is Context) it else throw IllegalArgumentException("args[0] must be a Context") }
                val service = args[1].let { if (it is AppAnalyticsApi) it else throw IllegalArgumentException("args[1] must be a AppAnalyticsRepository") }
                return AppAnalyticsRepositoryImpl(context,service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun getAppAnalytics(appId : String): NetworkCall<AppAnalyticsResponse>
    /**
     * page is passed as a String, unchanged, to the push-notification request.
     */
    fun getPushNotificationAnalytics(appId : String, page :String): NetworkCall<PushNotificationAnalyticsResponse>
}
