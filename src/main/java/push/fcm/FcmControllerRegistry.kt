/*
 * Caches one FcmTokenController and one DelegatingTokenStore for each app id, and creates each one
 * lazily on its first request.
 */
package push.fcm

import android.content.Context
import app.integration.SdkInstance
import app.registration.ContextTokenStore
import app.registration.DelegatingTokenStore

internal object FcmControllerRegistry {

  private val controllers = mutableMapOf<String, FcmTokenController>()
  private val tokenManagers = mutableMapOf<String, DelegatingTokenStore>()

  fun getController(sdkInstance: SdkInstance): FcmTokenController {
    // A fast read without the lock comes first; the check is repeated under the class lock, so two
    // callers racing on one app id get the same instance.
    return controllers[sdkInstance.appConfig.appId]
      ?: synchronized(FcmControllerRegistry::class.java) {
        val controller = controllers[sdkInstance.appConfig.appId] ?: FcmTokenController(sdkInstance)
        controllers[sdkInstance.appConfig.appId] = controller
        controller
      }
  }

  fun getTokenManager(context: Context, sdkInstance: SdkInstance): DelegatingTokenStore {
    return tokenManagers[sdkInstance.appConfig.appId]
      ?: synchronized(FcmControllerRegistry::class.java) {
        val tokenManager = tokenManagers[sdkInstance.appConfig.appId]
          ?: DelegatingTokenStore(ContextTokenStore(context, sdkInstance))
        tokenManagers[sdkInstance.appConfig.appId] = tokenManager
        tokenManager
      }
  }
}
