/*
 * Handles a push token received for one SdkInstance. When the token store is enabled and the token
 * differs from the stored one, the new token is saved, the push service is set to FCM, and a
 * TOKEN_EVENT is tracked with the registered_by value.
 */
package push.fcm

import android.content.Context
import app.util2.CountryUtils
import app.integration.SdkInstance
import sink.EventSink
import props.EventProperties
import core.storage.PushServiceStore

internal class FcmTokenController(private val sdkInstance: SdkInstance) {

  private val tag = "FCM_6.2.0_FcmController"
  private val lock = Any()

  private fun processToken2(context: Context, token: String, registeredBy: String) {
    if (token.isBlank()) {
      return
    }

    sdkInstance.logger.dispatch { "$tag processToken() : Will try to process push token. Token:$token registered by: $registeredBy" }

    try {
      // The lock makes read, compare and save one step for this controller, so the same token
      // arriving twice at once leads to one save and one event.
      synchronized(lock) {
        val tokenManager = FcmControllerRegistry.getTokenManager(context, sdkInstance)
        val oldId = tokenManager.getToken()
        var updating = false

        // A null stored token compares unequal, so the first token received is always saved.
        if (!token.equals(oldId)) {
          updating = true
          tokenManager.saveToken(token)
          PushServiceStore.setPushService(context, sdkInstance, CountryUtils.FCM)
          trackRegistration(registeredBy, context)
        }

        sdkInstance.logger.dispatch {
          "$tag processToken() oldId: = $oldId token = $token--updating[true/false]: $updating"
        }
      }
    } catch (e: Exception) {
      // level 1 = error
      sdkInstance.logger.dispatch(1, e) { "$tag processToken() : " }
    }
  }

  private fun trackRegistration(pushRegisteredBy: String, context: Context) {
    val eventProperties = EventProperties()
    eventProperties.addProperty("registered_by", pushRegisteredBy)
    eventProperties.build()
    EventSink.trackEvent(
      context,
      "TOKEN_EVENT",
      eventProperties,
      sdkInstance.appConfig.appId,
    )
  }

  /**
   * Device token received
   */
  fun onTokenReceived(context: Context, token: String, registeredBy: String) {
    if (FcmControllerRegistry.getTokenManager(context, sdkInstance).isEnabled) {
      processToken2(context, token, registeredBy)
    }
  }
}
