/*
 * Sends the signed-in user to each customer-engagement integration whose AppConfig flag is on, one
 * after another in a fixed order.
 */
package tracking

import android.app.Activity
import clevertap.CleverTapHelper
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import klaviyo.KlaviyoTracker
import sink.EventSink
import webengage.WebEngageTracker

/** Identifies the signed-in customer to the enabled customer-engagement integrations. */
object UserTracker {

    @JvmStatic
    fun identify(activity: Activity) {
        // With nobody signed in, the method returns before any integration is told anything.
        val user = UserSession.getCurrentUser() ?: return
        // All integrations share this one try block, so an exception from one skips the ones after
        // it and is only printed.
        try {
            if (AppConfig.webEngageEnabled) WebEngageTracker.instance.identifyUser(user)
            if (AppConfig.klaviyoEnabled) {
                // Sets the shared AppConstants.EVENT to the login event name before KlaviyoTracker
                // identifies the user, and nothing here clears it afterwards.
                AppConstants.EVENT = AppConfig.eventLogin
                KlaviyoTracker.instance.identifyUser(user)
            }
            // The build-wide AppConstants switch and the remote AppConfig flag must both be on.
            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                CleverTapHelper.trackLogin(activity, CleverTapHelper.getLoginEvent())
            }
            if (AppConfig.moEngageEnabled) {
                // Under the moEngageEnabled flag, each user field goes to EventSink in its own
                // call with the activity as context.
                EventSink.setUserId(activity, user.id)
                EventSink.setFirstName(activity, user.firstName)
                EventSink.setLastName(activity, user.lastName)
                EventSink.setName(activity, user.name)
                EventSink.setPhoneNumber(activity, user.phoneNumber)
                EventSink.setEmail(activity, user.email)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
