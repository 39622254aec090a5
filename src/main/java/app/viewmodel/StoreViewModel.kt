/*
 * Loads store and client data for screens and keeps a few results. Each network method checks
 * connectivity first and then runs one repository call, whose execute takes the error handler and
 * then the success handler. Offline, nothing is sent and the error handler gets a Throwable saying
 * "NO INTERNET CONNECTION". fetchStore reads the store answer once, publishes any failure message
 * on the LiveData that getErrorLiveData returns, and passes a rebuilt body on. Other methods store
 * client fields in preferences, set up the Intercom user and launcher, and check a push form.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.RetrofitProvider
import app.cart.limits.CurrencyHelper
import androidx.lifecycle.ViewModel
import app.localdb.Preferences2
import app.model.shop.PushNotification
import prefs.PreferenceManager2
import app.repository.ClientRepository
import app.repository.StoreDetailsApi
import app.repository.StoreDetailsRepository
import com.qualaro.robin.kotlin.data.network.HomeApi
import app.resources.StringRes
import com.google.android.material.textfield.TextInputEditText
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appHelper
import com.qualaro.robin.kotlin.data.model.response.AppClient
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import java.util.Locale

class StoreViewModel(private val repository: ClientRepository) : ViewModel() {

    /**
     * Written on each successful search and never cleared.
     */
    private var searchResults: LiveData<List<AppClient>>? = null

    fun search(
        query: String,
        successBlock: (LiveData<List<AppClient>>) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appHelper.hasInternet()) {
            repository
                .searchClients(query)
                .execute(
                    { error -> errorBlock(error) },
                    {
                        // Set before successBlock runs, so the field is current when the caller
                        // reacts.
                        searchResults = it
                        successBlock(it)
                    })
        } else errorBlock(Throwable("NO INTERNET CONNECTION"))
    }

    fun checkForceUpdate(
        onForceUpdateResponse: (ForceUpdateResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appHelper.hasInternet()) {
            repository.getClientDetails().execute({
                errorBlock.invoke(it)
            }, {
                onForceUpdateResponse.invoke(it)
            })
        } else errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
    }

    fun sendInAppPush(inAppPushNotificationResponse: ResponseCallback) {
        if (appHelper.hasInternet()) {
            repository.getClientSettings().execute(
                { inAppPushNotificationResponse.onError(it) },
                { inAppPushNotificationResponse.onSuccess(it) })
        } else
            inAppPushNotificationResponse.onError(Throwable("NO INTERNET CONNECTION"))
    }

    fun getClientConfig(
        query: String,
        successBlock: (ResponseBody) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appHelper.hasInternet()) {
            repository.getClientConfig(query).execute({ errorBlock.invoke(it) }, {
                successBlock.invoke(it)
            })
        } else errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
    }

    fun registerPushNotification(
        pushNotification: PushNotification,
        pushNotificationSuccess: (PushNotificationResponse?) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.hasInternet()) {
            // The success value is nullable, so pushNotificationSuccess may receive null.
            repository.registerPushNotification(pushNotification).execute(
                { errorReturn ->
                    onErrorReturn(errorReturn)
                },
                { success ->
                    pushNotificationSuccess(success)
                })
        } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    @SuppressLint("DefaultLocale")
    fun registerIntercomUser(platform: String, email: String) {
        try {
            // While the "developer_mode_enabled" preference is true, nothing happens, not even
            // hiding the launcher.
            if (!Preferences2.getBoolean("developer_mode_enabled")) {
                // The comparison ignores case and locale, so "SHOPIFY" and "shopify" both match;
                // any other platform hides the launcher.
                if (platform.lowercase(Locale.ROOT) == "Shopify".lowercase(Locale.ROOT)) {
                    val registration = Registration.create().withEmail(email)
                    Intercom.client().registerIdentifiedUser(registration)
                    // This has its own try so that a failing event log still lets the launcher be
                    // shown and the push message handled below.
                    try {
                        val metaData = hashMapOf<String, Any>(
                            "os" to "android",
                            "platform" to AppConstants.STORE_PLATFORM,
                            "appid" to AppConstants.APP_ID
                        )
                        Intercom.client().logEvent("Preview Seen", metaData)
                    } catch (e: Exception) {
                        appHelper.logError(e, true)
                        e.printStackTrace()
                    }
                    Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
                    Intercom.client().handlePushMessage()

                } else Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
            }
        } catch (e: Exception) {
            // Any failure here is logged and swallowed, so the method never throws.
            appHelper.logError(e, true)
            e.printStackTrace()
        }
    }

    fun logClientDetails(client: AppClient) {
        // Each client field goes to a fixed preference key; client.platform is stored under
        // "APCP_ID".
        PreferenceManager2.put("APP ID", client.appid)
        PreferenceManager2.put("APP NAME", client.name)
        PreferenceManager2.put("CODE", client.code)
        PreferenceManager2.put("CUSTOMER NAME", client.customer_name)
        PreferenceManager2.put("DESC", client.desc)
        PreferenceManager2.put("EMAIL", client.email)
        PreferenceManager2.put("LOGO", client.logo)
        PreferenceManager2.put("APCP_ID", client.platform)
        PreferenceManager2.put("WEBSITE", client.website)
        PreferenceManager2.put("PLAY STORE LINK", client.links.android)
    }

    fun validatePushInput(
        etTitle: TextInputEditText,
        etMessage: TextInputEditText,
        isAndroid: Boolean,
        isIos: Boolean, context: Context
    ): Boolean {
        // The checks run in order and stop at the first failure, which focuses that field and sets
        // its error. Text of only spaces is not empty and passes.
        if (etTitle.text.toString().isEmpty()) {
            etTitle.requestFocus()
            etTitle.error = context.getString(StringRes.error_enter_title)
            return false
        }
        if (etMessage.text.toString().isEmpty()) {
            etMessage.requestFocus()
            etMessage.error = context.getString(StringRes.error_enter_message)
            return false
        }
        // With neither platform chosen, a long toast is shown instead of a field error.
        if (!isAndroid && !isIos) {
            Toast.makeText(
                context,
                "Please select which platform to send notification?",
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        return true
    }

    /** The store's own API for the store data (config, pages) of an app id. */
    private val storeDetails: StoreDetailsApi by lazy {
        // Created on first use and then reused for the life of this view model.
        StoreDetailsRepository(RetrofitProvider.getRetrofit().create(HomeApi::class.java))
    }

    /** Message of the last store data answer with status "failure"; a new one for every [fetchStore]. */
    private var storeError = MutableLiveData<String>()

    /**
     * Loads the store data of [appId] for this launch ([launchType]: direct, push or deeplink; [campaignId]: the push
     * campaign that opened the app, if any). The answer goes to [successBlock] as it came; when its status is
     * "failure" its message is first published on [getErrorLiveData].
     */
    fun fetchStore(
        appId: String,
        launchType: String,
        campaignId: String,
        successBlock: (ResponseBody) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        // A new LiveData replaces storeError on every call, so observers must take
        // getErrorLiveData again after calling fetchStore. A LiveData from an earlier call only
        // gets that call's answer.
        val errorData = MutableLiveData<String>()
        storeError = errorData
        if (appHelper.hasInternet()) {
            storeDetails.getStoreDetailsWithCampaign(appId, launchType, campaignId).execute({ errorBlock(it) }) { body ->
                val contentType = body.contentType()
                // string() uses up the body, so the text is kept here and wrapped into a new body
                // with the same content type at the end.
                val text = body.string()
                // Text that isn't a JSON object gives null, so no message is published, but the
                // text is still passed on.
                val answer = try {
                    JSONObject(text)
                } catch (e: Exception) {
                    null
                }
                if (answer != null && answer.optString("status") == "failure") {
                    // For example, {"status":"failure","message":"Closed"} publishes "Closed".
                    // Without "message" the "translationKey" value is used, and with neither an
                    // empty string.
                    errorData.value = answer.optString("message", answer.optString("translationKey"))
                }
                // This runs for failure answers too, after the message is set.
                successBlock(text.toResponseBody(contentType))
            }
        } else errorBlock(Throwable("NO INTERNET CONNECTION"))
    }

    /** The exchange rates of the store's currencies (/api/v1/getMultiCurrency), which PriceFormatter converts prices with. */
    fun fetchMultiCurrency() {
        if (appHelper.hasInternet()) {
            // Errors are ignored and nothing happens offline. The config is replaced only when the
            // answer has a "data" object; otherwise the old value stays.
            storeDetails.getMultiCurrency().execute({ }) { body ->
                JSONObject(body.string()).optJSONObject("data")?.let { CurrencyHelper.multiCurrencyConfig = it }
            }
        }
    }

    /** Failure message of the store data asked for by the last [fetchStore]. */
    fun getErrorLiveData(): LiveData<String> = storeError

    companion object
}
