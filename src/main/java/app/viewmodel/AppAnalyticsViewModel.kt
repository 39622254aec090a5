/*
 * Passes analytics lookups from callers to AppAnalyticsRepository through callbacks rather than
 * return values. Each fetch method first checks networkMonitor; when offline it reports a
 * Throwable with message "NO INTERNET CONNECTION" to errorBlock and never calls the repository.
 * When online it folds the repository result, sending a failure to errorBlock and a response to
 * the success callback.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.AppAnalyticsRepository
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import com.qualaro.robin.kotlin.networkMonitor

class AppAnalyticsViewModel(private val repository: AppAnalyticsRepository) : ViewModel() {

    fun fetchAppAnalytics(appId: String, onAppAnalyticsSuccess: (AppAnalyticsResponse) -> Unit, errorBlock: (Throwable) -> Unit) {
        if (networkMonitor.isConnected()) {
            // first callback receives the failure, second the result
            repository.getAppAnalytics(appId).fold({
                errorBlock.invoke(it)
            }, {
                onAppAnalyticsSuccess.invoke(it)
            })
        } else {
            // Offline callers get the same error callback as a repository failure, so they can
            // tell the two apart only by this message.
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun fetchPushNotificationAnalytics(appId: String, page: String, onAppPushNotificationAnalyticsSuccess: (PushNotificationAnalyticsResponse) -> Unit, errorBlock: (Throwable) -> Unit) {
        if (networkMonitor.isConnected()) {
            repository.getPushNotificationAnalytics(appId, page).fold({
                errorBlock.invoke(it)
            }, {
                onAppPushNotificationAnalyticsSuccess.invoke(it)
            })
        } else {
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    companion object
}
