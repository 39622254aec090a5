/*
 * Runs the splash screen's work: automatic sign-in through ShopifyAccountClient by access token,
 * saved email and password, or multipass; a login request through SplashRepository; a country
 * lookup over HTTP; and Glide loading of the splash logo and background. Sign-in, login and
 * country results go back through caller-supplied lambdas, while splash animation state is exposed
 * in gifFinished and isGif. showSplash first inspects the drawable resources to decide whether
 * either is a GIF, which may lengthen ApiConfig.CacheSettings.timeoutMillis, and then starts the
 * Glide loads whose callbacks set gifFinished.
 */
package app.viewmodel

import android.app.Activity
import android.graphics.Movie
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.ShopifyAccountClient
import app.api.Screen
import app.core.ApiConfig
import app.core.ApiErrorTracker
import app.network.ApiClient
import app.push.model.EventRequestModel
import app.model.shop.LoginRequestBody
import prefs.PreferenceManager2
import app.repository.SplashRepository
import app.resources.AppResources
import app.util.Utility
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appController
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException

class SplashViewModel(
    private val repository: SplashRepository
) : ViewModel() {
    companion object

    /**
     * Starts false. The Glide targets in showSplash set it true once a background or logo
     * GifDrawable is ready, not when playback ends, and also when the background load fails.
     */
    val gifFinished = MutableLiveData<Boolean>(false)

    /**
     * Set true in showSplash when the logo or background file name contains .gif; nothing here
     * resets it.
     */
    var isGif = false
        private set

    /**
     * Reports through onAutoLoginSuccess or onAutoLoginFailure, except under the soft SDK
     * restriction, where it returns without calling either. With access-token login enabled, only
     * the stored token is used; otherwise a saved email and password, both non-empty, plus a
     * storefront access token are required.
     */
    fun autoLogin(onAutoLoginSuccess: () -> Unit, onAutoLoginFailure: (String) -> Unit ) {
        try {
            if(AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction){
                return
            }

            var email = ""
            var password = ""
            // Email and password always come from the same store: the USER EMAIL preferences when
            // that email is non-empty, otherwise Preferences2. Only the password branch below uses
            // them.
            if (PreferenceManager2.get("USER EMAIL", "").toString().length > 0) {
                email = PreferenceManager2.get("USER EMAIL", "").toString()
                password = PreferenceManager2.get("USER PASSWORD", "").toString()
            } else {
                email = app.localdb.Preferences2.fetchValue("CustomerEmailPrefs")
                password = app.localdb.Preferences2.fetchValue("CustomerPassword")
            }
            if (AppConfig.accessTokenLoginEnabled) {
                val accessToken = PreferenceManager2.get("USER ACCESS TOKEN", AppConstants.EMPTY_STRING).toString()
                val lastRetryTokenTime = PreferenceManager2.get("LAST RETRY TOKEN TIME", 0L) as Long
                if (accessToken.isNotEmpty()) {
                    // A last retry time that does not fall today, including the 0L default at the
                    // epoch, fetches the customer by token. For example, a retry recorded
                    // yesterday goes to fetchCustomerByToken, while one recorded earlier today
                    // goes to loginWithAccessToken.
                    if(!DateUtils.isToday(lastRetryTokenTime)){
                        ShopifyAccountClient.fetchCustomerByToken(accessToken, {
                            // Login successful
                            onAutoLoginSuccess()
                        },
                            {
                                // Login failed
                                onAutoLoginFailure(it.message.toString())
                            })
                    }else{
                        ShopifyAccountClient.loginWithAccessToken(accessToken, {
                            // Login successful
                            onAutoLoginSuccess()
                        },
                            {
                                // Login failed
                                onAutoLoginFailure(it.message.toString())
                            })
                    }

                } else {
                    // No access token found
                    onAutoLoginFailure("No access token")
                }
            } else {
                // Check if email and password are available
                if (email.isEmpty() || password.isEmpty()) {
                    onAutoLoginFailure("no saved login")
                    return
                }
                // A null or empty token fails here before ShopifyAccountClient is called.
                if (AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN.isNullOrEmpty()) {
                    // Invalid access token
                    onAutoLoginFailure("Invalid Access token")
                    return
                }

                // Attempt to log in using email and password
                ShopifyAccountClient.login(email, password,
                    {
                        // Login successful
                        onAutoLoginSuccess()
                    },
                    {
                        // Calling toString on a null message passes the text null as the failure
                        // reason.
                        onAutoLoginFailure(it.message.toString())
                    }
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown while starting a login are logged, then reported as the generic
            // login error.
            appController.logError(e, true)
            e.printStackTrace()
            onAutoLoginFailure("login error")
        }
    }

    /**
     * The body is sent through the repository only when a network is available, and its enqueue
     * hands the raw ResponseBody to onLoginSuccess or the failure to errorBlock. When offline,
     * errorBlock gets NO INTERNET CONNECTION instead.
     */
    fun login(
        loginRequestBody: LoginRequestBody,
        onLoginSuccess: (ResponseBody) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (appController.isNetworkAvailable()) {
            repository.login(loginRequestBody).enqueue(
                onError = {
                    errorBlock(it)
                },
                onSuccess = {
                    onLoginSuccess(it)
                }
            )
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * The service address can be overridden with the robin.ipinfo.url system property, and a new
     * OkHttpClient is built per call. OkHttp runs these callbacks on a background thread, so
     * callers must switch to the main thread before touching views or setting LiveData values.
     */
    fun fetchCountry(successBlock: (String, String) -> Unit, errorBlock: (Throwable) -> Unit) {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(System.getProperty("robin.ipinfo.url", "https://ipinfo.io/json")!!)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                errorBlock.invoke(e)
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx response fails with the status code as its message, for example 404.
                if (response.isSuccessful) {
                    val responseBody = response.body?.string()
                    responseBody?.let {
                        try {
                            val jsonResponse = JSONObject(responseBody)
                            // A missing country field gives an empty code rather than an error,
                            // and the onboarding choice is passed alongside so the caller decides
                            // which to use.
                            val country = jsonResponse.optString("country", "")
                            successBlock.invoke(country, selectedMarketCountry())
                        } catch (e: Exception) {
                            errorBlock.invoke(e)
                        }
                    }
                } else {
                    errorBlock.invoke(Throwable(response.code.toString()))
                }
            }
        })
    }

    /**
     * Same contract as autoLogin, but using the multipass token from Utility. The soft restriction
     * returns without calling either lambda, a missing storefront token fails early, and
     * exceptions report login error.
     */
    fun autoLoginMultiPass(onAutoLoginSuccess: () -> Unit, onAutoLoginFailure: (String) -> Unit) {
        try {
            if(AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction){
                return
            }

            // Check if access token is available
            if (AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN.isNullOrEmpty()) {
                onAutoLoginFailure("Invalid Access token")
                return
            }

            val multiPassAccessToken = Utility.getMultiPassAccessToken()

            ShopifyAccountClient.loginWithMultipass(multiPassAccessToken, {
                onAutoLoginSuccess()
            }, {
                onAutoLoginFailure(it.message.toString())
            })
        } catch (e: Exception) {
            appController.logError(e, true)
            e.printStackTrace()
            onAutoLoginFailure("login error")
        }
    }

    /**
     * The logo load starts Glide directly, so this must run on the main thread; the background
     * loads only when its view is visible.
     */
    fun showSplash(
        bgImageView: ImageView,
        logoImageView: ImageView,
        layout: RelativeLayout,
        activity: Activity
    ) {
        try {
            // Errors while reading resource metadata or decoding the GIF are only printed, so the
            // Glide loads below still run.
            try {
                val typedValue1 = TypedValue()
                activity.resources.getValue(
                    AppResources.DrawableResources.ic_splash,
                    typedValue1,
                    true
                )
                val typedValue = TypedValue()
                activity.resources.getValue(
                    AppResources.DrawableResources.bg_splash,
                    typedValue,
                    true
                )
                // The resolved TypedValue string is the resource's file path. The logo is checked
                // first, and the background only when the logo is not a GIF.
                if (typedValue1.string.toString().contains(".gif")) {
                    isGif = true
                    val stream = activity.resources.openRawResource(AppResources.DrawableResources.ic_splash)
                    val movie = Movie.decodeStream(stream)
                    val duration = movie.duration()
                    // Only GIFs longer than 3000 ms stretch the shared timeout: a 4500 ms
                    // animation sets timeoutMillis to 4500, while a 2000 ms one leaves it
                    // unchanged.
                    if (duration > 3000) {
                        ApiConfig.CacheSettings.timeoutMillis = duration.toLong()
                    }
                } else if (typedValue.string.toString().contains(".gif")) {
                    isGif = true
                    val stream = activity.resources.openRawResource(AppResources.DrawableResources.bg_splash)
                    val movie = Movie.decodeStream(stream)
                    val duration = movie.duration()
                    if (duration > 3000) {
                        ApiConfig.CacheSettings.timeoutMillis = duration.toLong()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (bgImageView.visibility == View.VISIBLE) {
                activity.runOnUiThread {
                    Glide.with(activity)
                        .load(AppResources.DrawableResources.bg_splash)
                        .into(object : DrawableImageViewTarget(bgImageView) {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                super.onResourceReady(resource, transition)
                                if (resource is GifDrawable) {
                                    // Plays once; gifFinished is set now, not when the loop ends.
                                    resource.setLoopCount(1)
                                    gifFinished.value = true
                                }
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                // A failed background load still releases observers waiting on
                                // gifFinished.
                                gifFinished.value = true
                            }
                        })
                }
            }

            Glide.with(activity)
                .load(AppResources.DrawableResources.ic_splash)
                .into(object : DrawableImageViewTarget(logoImageView) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // For an animated logo, the view is switched to wrap its content and the
                        // layout is centred vertically before the superclass applies the drawable.
                        // A static logo keeps its layout and leaves gifFinished alone.
                        if (resource is GifDrawable) {
                            gifFinished.value = true
                            val lp: RelativeLayout.LayoutParams =
                                RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                                )
                            layout.setVerticalGravity(Gravity.CENTER)
                            logoImageView.layoutParams = lp
                        }
                        super.onResourceReady(resource, transition)
                    }


                })
        } catch (e: Exception) {
            appController.logError(e, true)
            e.printStackTrace()
        }
    }

    /** The country the shopper chose on the onboarding country list ("" when none): it overrides the looked-up one. */
    private fun selectedMarketCountry(): String =
        PreferenceManager2.get("ONBOARDING_PAGE_SELECTED_COUNTRY_CODE", "")?.toString().orEmpty()

    /** Reports a click on an in-house push notification to the push events server. */
    suspend fun pushClickEvent(model: EventRequestModel) {
        try {
            // Non-success codes are logged under the splash screen key with the status code.
            // Exceptions are logged and swallowed, so the calling coroutine continues.
            val response = ApiClient.eventApi.trackEvent("${AppConfig.inHouseEventsBaseUrl}/events", model)
            if (!response.isSuccessful) {
                ApiErrorTracker.logErrorMessage(Screen.SPLASH.key, "pushClickEvent", response.code().toString())
            }
        } catch (e: Exception) {
            appController.logError(e, true)
            e.printStackTrace()
        }
    }
}
