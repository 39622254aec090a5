/*
 * Registers an app's first-open time through the repository and reports the outcome to caller
 * callbacks. When offline, the error callback gets a "NO INTERNET CONNECTION" Throwable directly,
 * so that case is never passed to ApiErrorTracker. Errors from the subscribed call go through
 * NotificationErrorHandler, which logs them before forwarding.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.api.ApiMethod
import app.api.Screen
import app.core.ApiErrorTracker
import app.repository.NotificationRepository
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import com.qualaro.robin.kotlin.networkMonitor

class NotificationViewModel(private val repository: NotificationRepository) : ViewModel() {

    private class NotificationSuccessHandler(
            private val onNotificationSuccess: (NotificationResponse) -> Unit
    ) : (NotificationResponse) -> Unit {
        override fun invoke(it: NotificationResponse) {
            onNotificationSuccess(it)
        }
    }

    private class NotificationErrorHandler(
            private val errorBlock: (Throwable) -> Unit
    ) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // Logging runs before forwarding, so the error is recorded under the notification
            // screen and method keys even if errorBlock throws.
            ApiErrorTracker.logError(Screen.NOTIFICATION.key, ApiMethod.NOTIFICATIONS.key, it)
            errorBlock(it)
        }
    }

    /**
     * Passes firstOpenTime and appId to registerFirstOpen unchanged; no format or empty-string
     * check is done here.
     */
    fun sendNotification(
            firstOpenTime: String,
            appId: String,
            onNotificationSuccess: (NotificationResponse) -> Unit,
            errorBlock: (Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            repository.registerFirstOpen(firstOpenTime, appId).subscribe(
                NotificationErrorHandler(errorBlock),
                NotificationSuccessHandler(onNotificationSuccess)
            )
        } else errorBlock(Throwable("NO INTERNET CONNECTION"))
    }

    companion object
}
