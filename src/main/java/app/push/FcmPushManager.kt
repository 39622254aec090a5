/*
 * Registers this device with an in-house push backend and sends tagged events to it, preferring a
 * secondary Firebase app named "Dispatch" and falling back to the default Firebase app.
 * initInHousePush copies the "inHousePush" block of the addon config into AppConfig and, when it
 * is enabled, builds the Dispatch app from manifest meta-data. registerUserToFcm chains
 * installation id, then FCM token, then a register request sent on the shared coroutine scope. A
 * first 200 response sets AppConfig.isDeviceRegistered, and pushTagsToServer and pushOrderTags
 * drop every event until that flag is set.
 */
package app.push

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.network.ApiClient
import prefs.PreferenceManager2
import push.fcm.FcmControllerRegistry
import sink.EventSink
import app.push.model.EventRequestModel
import app.push.model.RegisterRequestModel
import app.util2.LanguageManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.google.firebase.messaging.FirebaseMessaging
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.model.UserSession
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The lifecycle hook adds no behaviour of its own; all the work lives in the companion object.
 */
class FcmPushManager : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    companion object {
        /**
         * Launches run on the main dispatcher, and the SupervisorJob keeps one failed launch from
         * cancelling the scope for later ones.
         */
        private var scope: CoroutineScope? = CoroutineScope(Dispatchers.Main + SupervisorJob())

        /**
         * Each tag is a separate request with its own installation-id lookup: an order with 3
         * items sends ORDER_COUNT "3" and three PRODUCT_ORDERED events, plus up to two zipcode
         * tags. A null order sends only the user's default zipcode, when it is non-blank.
         */
        fun pushOrderTags(order: Order?) {
            UserSession.getCurrentUser()?.let { user ->
                val zipCode = user.defaultAddress?.zipcode
                if (zipCode != null && !zipCode.isBlank()) {
                    pushTagsToServer("DEFAULT_ZIPCODE", zipCode)
                }
            }
            order?.let { orderObj ->
                val orderQuantity: Int = orderObj.orderedItems.size
                pushTagsToServer("ORDER_COUNT", orderQuantity.toString())
                orderObj.orderedItems?.forEach { item ->
                    pushTagsToServer("PRODUCT_ORDERED", item.productID)
                }
                val zip: String? = orderObj.shippingAddress?.zipcode
                if (zip != null && !zip.isBlank()) {
                    pushTagsToServer("LAST_ORDERED_ZIPCODE", zip)
                }
            }
        }

        private fun isDispatchAppInitialized(context: Context): Boolean {
            // Lookup is by app name, so repeat init calls skip building a second Dispatch app.
            return FirebaseApp.getApps(context).any { it.name == "Dispatch" }
        }

        /**
         * Any exception, including a missing Dispatch app, is swallowed, so metrics export stays
         * off without an error.
         */
        private fun enableDeliveryMetrics() {
            try {
                val dispatchApp = Firebase.app("Dispatch")
                dispatchApp.get(FirebaseMessaging::class.java)
                    .setDeliveryMetricsExportToBigQuery(true)
            } catch (e: Exception) {
                // ignored when the Dispatch app is unavailable
            }
        }

        /**
         * Dispatch is built only when all three meta-data values are present. If any one is
         * missing, Dispatch stays uninitialized and the token and id lookups fall back to the
         * default Firebase app. Only IOException is caught here; other exceptions reach the
         * caller.
         */
        fun initFirebaseDispatch(context: Context) {
            try {
                if (!isDispatchAppInitialized(context)) {
                    val projectId = readMetaData(context, "dispatch_fcm_project_id")
                    val applicationId = readMetaData(context, "dispatch_fcm_appid")
                    val apiKey = readMetaData(context, "dispatch_fcm_api_key")

                    // readMetaData returns "" both for a missing key and for a failed lookup, so
                    // this one check covers both cases.
                    if (projectId.isNotEmpty() && applicationId.isNotEmpty() && apiKey.isNotEmpty()) {
                        val options = FirebaseOptions.Builder()
                            .setProjectId(projectId)
                            .setApplicationId(applicationId)
                            .setApiKey(apiKey)
                            .build()

                        FirebaseApp.initializeApp(context, options, "Dispatch")
                        enableDeliveryMetrics()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Values from the config override AppConfig. A missing "enabled" sets the flag to false,
         * while missing URLs keep their current values. When the addon config or its "inHousePush"
         * block is null, AppConfig keeps whatever it already held, including the enabled flag
         * checked below.
         */
        fun initInHousePush(context: Context) {
            val addonConfig = AppConfig.addonConfigJson
            if (addonConfig != null) {
                val inHousePush = addonConfig.optJSONObject("inHousePush")
                if (inHousePush != null) {
                    AppConfig.inHousePushEnabled = inHousePush.optBoolean("enabled", false)
                    // The enabled flag is also persisted under "IN HOUSE ENABLED" in preferences.
                    PreferenceManager2.put(
                        "IN HOUSE ENABLED",
                        AppConfig.inHousePushEnabled
                    )
                    AppConfig.dataMigrationEnabled =
                        inHousePush.optBoolean(
                            "dataMigrationFromOnesignal",
                            false
                        )
                    AppConfig.inHouseEventsBaseUrl =
                        inHousePush.optString(
                            "eventsbaseUrl",
                            AppConfig.inHouseEventsBaseUrl
                        )
                    AppConfig.inHouseRegisterBaseUrl =
                        inHousePush.optString(
                            "registerbaseUrl",
                            AppConfig.inHouseRegisterBaseUrl
                        )
                }
            }

            if (AppConfig.inHousePushEnabled) {
                try {
                    initFirebaseDispatch(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * API 33 and later take the flags-object overload, while older versions use the int
         * overload. Both ask for GET_META_DATA so that the metaData bundle is filled in.
         */
        private fun getAppInfo(context: Context): ApplicationInfo {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            }
        }

        private fun readMetaData(context: Context, propertyKey: String): String {
            return try {
                // metaData is null when the manifest has no meta-data. The resulting exception is
                // caught, and "" is returned like a missing key.
                getAppInfo(context).metaData.getString(propertyKey) ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Firebase.app("Dispatch") throws when Dispatch was never initialized, which sends control
         * to the default app in the catch block. A successful id is stored under "FCM DEVICE ID"
         * and passed on. A failed task never calls the callback, so everything chained after it
         * silently stops.
         */
        private fun fetchInstallationId(callback: (String) -> Unit) {
            try {
                val dispatchInstance = Firebase.app("Dispatch")
                FirebaseInstallations.getInstance(dispatchInstance).id
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            PreferenceManager2.put("FCM DEVICE ID", task.result)
                            task.result?.let { callback(it) }
                        }
                    }
            } catch (e: Exception) {
                FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        PreferenceManager2.put("FCM DEVICE ID", task.result)
                        task.result?.let { callback(it) }
                    }
                }
            }
        }

        /**
         * Same fallback as fetchInstallationId, but the token is only passed to the callback and
         * not stored.
         */
        private fun fetchFcmToken(callback: (String) -> Unit) {
            try {
                // Try to get FCM token from Dispatch app first
                val dispatchApp = Firebase.app("Dispatch")
                dispatchApp.get(FirebaseMessaging::class.java).token
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            task.result?.let { callback(it) }
                        }
                    }
            } catch (e: Exception) {
                // Fallback to default FirebaseMessaging if Dispatch app is not available
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        task.result?.let { callback(it) }
                    }
                }
            }
        }

        fun hasNotificationPermission(context: Context): Boolean {
            // Before API 33, posting notifications needs no runtime permission, so the check
            // passes there without a lookup.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
        }

        fun registerUserToFcm(
            context: Context,
            loc: Location?,
            state: String?,
            city: String?,
        ) {

            // Preview mode skips registration entirely, which also keeps isDeviceRegistered false
            // and so blocks all tag events.
            if (AppConstants.HAS_PREVIEW_MODE_ENABLED) return

            val deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // networkCountryIso can be empty without a network, and it is then sent as "".
            // Locale.ROOT keeps the upper-casing free of locale-specific case rules.
            val countryCode: String = telephonyManager.networkCountryIso.uppercase(Locale.ROOT)
            // An empty saved language falls back to the system locale's language code.
            var language = LanguageManager.getSavedLanguage()
            if(language.isEmpty()){
                language = Locale.getDefault().language.toString()
            }
            // The token is fetched only after an installation id arrives, and the request is built
            // only after both. Each call repeats both lookups.
            fetchInstallationId { fid ->
                fetchFcmToken { fToken ->
                    FcmControllerRegistry.getController(EventSink.sdkInstance(context)).onTokenReceived(context, fToken, "App")
                    val request = RegisterRequestModel(
                        fid,
                        deviceName,
                        fToken,
                        AppConstants.APP_ID,
                        "com.example.storeapp",
                        "ANDROID",
                        language,
                        loc?.latitude?.toString(),
                        loc?.longitude?.toString(),
                        countryCode,
                        state,
                        city?.ifEmpty { UserSession.getCurrentUser()?.defaultAddress?.city },
                        UserSession.getCurrentUser()?.email,
                        UserSession.getCurrentUser()?.name,
                        hasNotificationPermission(context)
                    )
                    scope?.launch {
                        try {
                            val url = "${AppConfig.inHouseRegisterBaseUrl}/devices/register"
                            val response = ApiClient.eventApi.notificationRegister(url, request)
                            // Only the first 200 in the process sets the flag and sends
                            // SESSION_STARTED; later registrations send no session event. A
                            // non-200 or a thrown call leaves the flag false, so tags keep being
                            // dropped.
                            if(response.code() == 200 && !AppConfig.isDeviceRegistered) {
                                AppConfig.isDeviceRegistered = true
                                pushTagsToServer("SESSION_STARTED", System.currentTimeMillis().toString())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }


        /**
         * Events are silently dropped until registration has succeeded. source is optional and
         * passed through to the request unchanged.
         */
        fun pushTagsToServer(eventType: String, eventValue: String, source: String? = null) {
            try {
                if(AppConfig.isDeviceRegistered) {
                    fetchInstallationId { fid ->
                        val request = EventRequestModel(
                            eventType,
                            eventValue,
                            AppConstants.APP_ID,
                            fid,
                            source
                        )
                        scope?.launch {
                            try {
                                ApiClient.eventApi.trackEvent(
                                    "${AppConfig.inHouseEventsBaseUrl}/events",
                                    request
                                )
                                // After a successful send of any other event type, PUSH_SOURCE is
                                // cleared. For example, "ORDER_COUNT" clears it, while
                                // "PUSH_NOTIFICATION_CLICKED" keeps it. If trackEvent throws, it
                                // is not cleared.
                                if (eventType != "SESSION_STARTED" && eventType != "PUSH_NOTIFICATION_CLICKED" && eventType != "PUSH_NOTIFICATION_RECEIVED") {
                                    AppConstants.PUSH_SOURCE = ""
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
