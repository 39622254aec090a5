/*
 * Runs the launch screen: it resolves the market country and reads deep-link, deferred app-link
 * and push data from the launching intent. It then either hands off to the preview or admin
 * screens, or fetches the store configuration and routes into the app. The store response goes
 * through handleStoreData, where restriction, forced-update, age, lock or store-switcher gates can
 * stop the flow before initAndRoute restores the customer session and calls navigateNext.
 * Navigation waits on two flags: canProceed is raised when the splash delay or GIF ends, and
 * delayElapsed when initAndRoute runs; a navigateNext call goes through only once canProceed is
 * set. Along the way it reports install-referrer, FCM, CleverTap and Branch data, mostly through
 * the global AppConfig, AppConstants and preference state.
 */
package com.qualaro.robin.kotlin.ui.splash.activity

import app.dialog.AlertDialogHelper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import app.api.ApiMethod
import app.api.LogLevel
import app.api.Screen
import app.checkout.CheckoutRepository
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.applinks.AppLinkData
import com.google.firebase.messaging.FirebaseMessaging
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.engineeringmetrics.EngineeringMetricsTracker
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.clientprofile.activity.ClientProfileActivityKt
import com.qualaro.robin.kotlin.ui.multiplegeo.activity.GeoLocationActivity
import com.qualaro.robin.kotlin.ui.onboardingpage.activity.OnBoardingActivity
import com.qualaro.robin.kotlin.ui.prelandingpage.activity.PreLandingActivity
import com.qualaro.robin.kotlin.ui.preview.activity.PreviewActivityKt
import com.qualaro.widget.gridview.ProductGridAdapter
import app.core.ApiConfig
import app.cart.limits.CurrencyHelper
import app.parser.AppConfigParser
import app.core.ApiErrorTracker
import app.core.ApiConfig.CacheSettings
import app.core.OpenMode
import app.core.ShopifyUtils
import app.binding.SplashActivityBinding
import app.push.model.EventRequestModel
import handlers.DismissHandler
import io.branch.referral.Branch
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.localdb.CartDatabase
import app.localdb.Preferences2
import app.localdb.QualaroSqliteHelper
import app.dortavia.LockManager
import login.LoginStateHelper
import analytics2.AnalyticsKeys
import analytics2.MetricType
import org.json.JSONObject
import popups.AgeVerificationPopup
import popups.PopupTracker
import prefs.PreferenceManager2
import app.push.FcmPushManager
import app.model.shop.LoginRequestBody
import app.resources.ColorRes
import app.resources.StringRes
import app.resources.StyleRes
import translations.AppSession
import translations.MessageProvider
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import tracking.ZenravanTracker as GrowlyticsTracker
import app.util2.ImageLoader
import app.util2.LanguageManager
import app.util2.NavigationHelper
import app.util2.PushEvents
import app.viewmodel.NewCustomerAccountViewModel
import app.viewmodel.RefreshTokenViewModel
import app.viewmodel.SplashViewModel
import app.viewmodel.StoreViewModel
import factory.NewCustomerAccountViewModelFactory
import factory.RefreshTokenViewModelFactory
import factory.SplashViewModelFactory
import factory.StoreViewModelFactory

class SplashActivityKt : AppCompatActivity(), LifecycleObserver {
    /**
     * Created on first use through its factory and kept by ViewModelProvider for this activity;
     * supplies the splash views, GIF completion, country lookup, push-click event and login calls
     * used below.
     */
    private val splashViewModel: SplashViewModel by lazy {
        val factory = SplashViewModelFactory(this)
        ViewModelProvider(this, factory).get(SplashViewModel::class.java)
    }
    /**
     * Used for storefront token refresh and update, and to retry checkCustomerAccount or
     * fetchCustomerAndProceed after an unauthorized error.
     */
    private val cartViewModel: RefreshTokenViewModel by lazy {
        val factory = RefreshTokenViewModelFactory(this)
        ViewModelProvider(this, factory).get(RefreshTokenViewModel::class.java)
    }
    /**
     * Fetches the store configuration in fetchStoreData and multi-currency data in initAndRoute;
     * its error LiveData feeds the invalid-store retry dialog.
     */
    private val storeViewModel: StoreViewModel by lazy {
        val factory = StoreViewModelFactory()
        ViewModelProvider(this, factory).get(StoreViewModel::class.java)
    }
    /**
     * Handles the customer-account token path: refresh, exchange, and fetching the customer,
     * profile and address.
     */
    private val customerViewModel: NewCustomerAccountViewModel by lazy {
        val factory = NewCustomerAccountViewModelFactory(this)
        ViewModelProvider(this, factory).get(NewCustomerAccountViewModel::class.java)
    }
    /**
     * Raw data Uri of the launching intent; when non-null it takes priority over push extras, and
     * for app.link hosts it is handed to Branch and to HomeActivity.
     */
    private var intentUri: Uri? = null
    /**
     * Deep-link target that navigateNext routes to; filled from intent data, a deferred app link
     * or Branch parameters, and cleared after the handleDeeplink and push routes.
     */
    private var deeplinkUri: URI? = null
    /**
     * Set only from a deferred app link; it lets navigateNext treat the launch as a deep link when
     * the intent itself carried no data.
     */
    private var appLinkUri: URI? = null
    /**
     * Push payload read from the name, type and value extras; an expired ttl rewrites them to Home
     * and none, so navigateNext falls through to the home screen.
     */
    private var notificationName: String? = null
    private var notificationType: String? = null
    private var notificationValue: String? = null
    /**
     * Value of the url extra; in navigateNext it only counts as a deep-link launch when
     * deeplinkUri is also set.
     */
    private var urlExtra: String? = null
    /**
     * Title read from the Branch $og_title parameter and passed on to
     * NavigationHelper.handleDeeplink.
     */
    private var ogTitle: String = ""
    /**
     * True when the launch carried notification extras and no intent data; with a notification
     * type other than none it sends navigateNext to the push route.
     */
    private var fromPush = false
    // Set once store data has been handled and routing has been initialised
    private var delayElapsed = false
    // Set once the splash delay has passed
    private var canProceed = false
    /**
     * Set by navigateNext once it passes the canProceed gate; scheduleNavigate checks it so its
     * timer does not route a second time.
     */
    private var hasNavigated = false
    private var sortParam: String? = null
    /**
     * Assigned in checkInstallReferrer; getReferrerUrl and readInstallReferrer need it initialised
     * and still connected.
     */
    private lateinit var referrerClient: InstallReferrerClient
    /**
     * Key in this activity's private preferences that marks the install referrer as read
     * successfully.
     */
    private val referrerPrefKey = "checkedInstallReferrer"
    /**
     * Database helper that checkRecentlyViewed uses to prune old recently-viewed entries.
     */
    private var recentCache: QualaroSqliteHelper? = null
    /**
     * True when a switched country code from the geo-location screen is stored; it swaps in the
     * cached multi-geo app id and feeds the store-switcher decision.
     */
    private var multipleGeo = false
    lateinit var binding: SplashActivityBinding
    /**
     * True when the intent extras carry provider FCM; like fromPush, it makes the reported source
     * PUSH.
     */
    private var fromFcm = false
    /**
     * Open mode sent with the store request and added to reviewSources; recomputed on each
     * handleIntent run from fromFcm, fromPush and deeplinkUri.
     */
    private var source: String = OpenMode.DIRECT.toString()

    companion object {
        // Holds the string form of the last launching intent's data Uri; because it lives in the
        // companion object, it outlives this activity instance.
        var currentUri: String = ""
        /** The ways the app was opened this session (OpenMode names): a product page shows the review form when its source is one of them. */
        val reviewSources: MutableSet<String> = HashSet()
    }

    /**
     * Back finishes the splash directly instead of using the default handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Annotated for API 26 and above. Order matters here: the market country and the launch data
     * (deep link, push extras, ttl) are resolved before handleIntent, because handleIntent
     * computes the open source from fromPush and deeplinkUri and then starts the store request.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Analytics.startTimer(Screen.SPLASH, AnalyticsKeys.LOADING_TIME.key)
        val prefs = PreferenceManager2
        // A non-empty stored code means the user already switched country on the geo-location
        // screen; it is used directly and no lookup is made.
        val multiGeo = prefs.getPreference("GEO LOCATION SWITCHED COUNTRY CODE", AppConstants.EMPTY_STRING).toString()
        multipleGeo = multiGeo.isNotEmpty()
        if (multiGeo.isNotEmpty()) {
            AppConfig.marketCountry = multiGeo
        } else {
            // With no stored choice the country is looked up. The callback prefers the returned
            // name and falls back to the country code when the name is empty; the failure callback
            // leaves marketCountry unchanged.
            splashViewModel.fetchCountry(
                { countryCode, name ->
                    val market = name
                    if (market.isNotEmpty()) {
                        AppConfig.marketCountry = market
                    } else
                        AppConfig.marketCountry = countryCode

                },
                { })
        }
        try {
            // Logs the market-country state for diagnostics: whatever AppConfig.marketCountry
            // holds at this point plus the stored switch source. Any JSON or logging failure is
            // only printed.
            if (AppConfig.shopifyMarketsEnabled) {
                val source =
                    prefs.getPreference("GEO LOCATION SWITCHED SOURCE", AppConstants.EMPTY_STRING).toString()
                val context = JSONObject().apply {
                    put("marketCountryCode", AppConfig.marketCountry)
                    put("selectedCountryFromMultiGeo", multiGeo)
                    put("source", source)
                }
                ApiErrorTracker.logEvent(
                    Screen.SPLASH.key,
                    "marketCountry",
                    context,
                    LogLevel.INFO,
                    MetricType.PERFORMANCE_METRICS
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lifecycle.addObserver(this)
        // Runs before handleIntent, which reads splashViewModel.isGif.
        setupSplashViews()
        ShopifyUtils.updateTimeDifference(this)
        recentCache = QualaroSqliteHelper(this)
        // Captured before the deferred app-link callback is registered, because that callback only
        // acts when there is no intent data.
        intentUri = intent.data
        if (AppConstants.FACEBOOK_SDK_ENABLED) {
            // The deferred app link arrives through a callback. Its target becomes both appLinkUri
            // and deeplinkUri. Its navigateNext call does nothing until canProceed is true, but
            // any later navigateNext call uses the stored URIs. A malformed target is logged and
            // ignored.
            AppLinkData.fetchDeferredAppLinkData(
                this
            ) { appLinkData: AppLinkData? ->
                if (intentUri == null) {
                    try {
                        if (appLinkData != null) {
                            appLinkUri = URI(appLinkData.targetUri.toString())
                            deeplinkUri = URI(appLinkData.targetUri.toString())
                            navigateNext()
                        }
                    } catch (e1: URISyntaxException) {
                        MyApplicationKt.logError(e1, true)
                        e1.printStackTrace()
                    }
                }
            }
        }

        if (intent.hasExtra("url")) {
            urlExtra = intent.getStringExtra("url")
        }

        try {
            notificationName = intent.getStringExtra("name")
            notificationType = intent.getStringExtra("type")
            notificationValue = intent.getStringExtra("value")
            if (intent.hasExtra("sortParam")) {
                sortParam = intent.getStringExtra("sortParam")
            }
            // ttl is compared with the current epoch time in milliseconds; for example, a ttl of
            // 1000 is already past, so the push is downgraded to the home route. A non-numeric ttl
            // throws NumberFormatException, which the catch below swallows, keeping the extras
            // already read.
            val ttlStr = intent.getStringExtra("ttl")
            if (ttlStr != null && ttlStr.toLong() < Date().time) {
                notificationName = "Home"
                notificationType = "none"
                notificationValue = "none"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        when {
            // Intent data wins over push extras: with a data Uri the notification fields are still
            // read, but fromPush stays false and no click is tracked.
            intentUri != null -> {
                currentUri = intentUri.toString()
                deeplinkUri = null
                // A Uri string that java.net.URI rejects leaves deeplinkUri null, so the launch
                // routes as if there were no deep link.
                try {
                    deeplinkUri = URI(currentUri)
                } catch (e: URISyntaxException) {
                    MyApplicationKt.logError(e, true)
                    e.printStackTrace()
                }
            }
            notificationName != null -> {
                deeplinkUri = null
                try {
                    // Marks the launch as a push open; a campaignId extra also reports the click.
                    fromPush = true
                    val campaignId = intent.getStringExtra("campaignId")
                    if (campaignId != null) {
                        trackPushClick(campaignId)
                    }
                } catch (e: Exception) {
                    MyApplicationKt.logError(e, true)
                    e.printStackTrace()
                }
            }
        }
        // Must follow the parsing above, since the source and the preview or store flow are
        // decided from it.
        handleIntent()
        // Copies the developer-mode flag into PreferenceManager2. The preview branch of
        // handleIntent reads it later from a delayed callback, which runs only after onCreate has
        // returned, so the value is in place by then.
        AppConfig.developerModeEnabled = Preferences2.fetchFlag("developer_mode_enabled")
        prefs.setPreference("IS DEVELOPER MODE ENABLED", Preferences2.fetchFlag("developer_mode_enabled"))
        if (!AppConstants.HAS_PREVIEW_MODE_ENABLED) {
            DimensionUtils.initStatusBar(this)
        }
    }

    /**
     * Stops the loading-time timer started in onCreate, so the recorded time runs until the splash
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Analytics.stopTimer(Screen.SPLASH, AnalyticsKeys.LOADING_TIME.key)
    }

    /**
     * Replaces the stored intent so that the Branch initialisation in onStart reads the new
     * intent's data; the launch data parsed in onCreate is not read again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Branch is initialised on every start with the current intent's data; failures are logged and
     * do not block the launch.
     */
    override fun onStart() {
        super.onStart()
        try {
            if (AppConfig.branchSDKEnabled) {
                initBranch(intent.data)
            }
        } catch (e: Exception) {
            MyApplicationKt.logError(e, true)
            e.printStackTrace()
        }
    }

    /**
     * The stored flag is true only when both the build constant and the remote configuration
     * enable CleverTap.
     */
    fun setCleverTapFlag() {
        if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
            PreferenceManager2.setPreference("IS CLEVERTAP ENABLED", true)
        } else {
            PreferenceManager2.setPreference("IS CLEVERTAP ENABLED", false)
        }
    }

    /**
     * Runs after a successful store fetch. The referrer is read when it was never marked as
     * checked, or on every run while Zenravan tracking is enabled. Only the OK response code reads
     * and stores anything; other codes and a disconnect leave the flag unset, so the next launch
     * tries again.
     */
    private fun checkInstallReferrer() {
        val prefs = getPreferences(MODE_PRIVATE)
        val alreadyChecked = prefs.getBoolean(referrerPrefKey, false)
        if (!alreadyChecked || AppConfig.ZenravanEnabled) {
            val builder = InstallReferrerClient.newBuilder(this)
            referrerClient = builder.build()
            referrerClient.startConnection(object : InstallReferrerStateListener {

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // Both reads happen before endConnection, since getReferrerUrl uses
                            // the same client.
                            readInstallReferrer()
                            getPreferences(MODE_PRIVATE).edit { putBoolean(referrerPrefKey, true) }
                            sendReferrerToGrowthly()
                            referrerClient.endConnection()
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                }
            })
        }
    }

    /**
     * Registers the token with the tracker only when AppConfig.ZenravanEnabled is set; otherwise
     * it does nothing.
     */
    fun registerFcmToken(fcmToken: String) {
        if (AppConfig.ZenravanEnabled) {
            //Register FCM token for push to client
            val tracker = GrowlyticsTracker()
            tracker.registerPushToken(fcmToken)
        }
    }

    /**
     * The token arrives in a completion listener. A failed task is dropped silently; a successful
     * token goes to both registerFcmToken and trackCleverTap, and each checks its own enable flag.
     * Both sendReferrerToGrowthly and initCleverTapIfEnabled call this, so it can run twice in one
     * launch.
     */
    private fun fetchFcmToken() {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@addOnCompleteListener
                }
                val token = task.result!!
                registerFcmToken(token)
                trackCleverTap(token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the FCM token to the default CleverTap instance and creates its notification channel
     * from the app id and app name.
     */
    private fun trackCleverTap(msg: String) {
        if (AppConfig.cleverTapEnabled) {
            CleverTapAPI.getDefaultInstance(applicationContext)!!.pushFcmRegistrationId(msg, true)
            CleverTapAPI.createNotificationChannel(
                applicationContext, AppConstants.APP_ID, AppConstants.APP_NAME, "", 5, true
            )
        }
    }

    /**
     * Works in two modes. In preview builds, unless the intent passes preview=false, it waits
     * CacheSettings.timeoutMillis and opens the admin or preview screen instead of the store.
     * Otherwise it detects FCM launches, starts the splash timing, fixes the app id for multi-geo,
     * computes the source and fetches the store data. It runs again after a store request fails
     * with no internet.
     */
    private fun handleIntent() {
        val openPreviewScreen = intent.getBooleanExtra("preview", true)
        if (AppConstants.HAS_PREVIEW_MODE_ENABLED && openPreviewScreen) {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    AppConstants.initFonts(null, this)
                    val preferenceManager = PreferenceManager2
                    // The app id comes from PreferenceManager2 first and falls back to
                    // Preferences2.
                    var appId =
                        preferenceManager.getPreference("APP ID", "").toString()
                    if (appId.isEmpty()) {
                        appId = Preferences2.fetchValue("APP_ID", "")
                    }
                    if (appId.isNotEmpty()) {
                        // getPreference can return a value that is not a Boolean. Only exact true
                        // or false values start a screen; any other stored value starts nothing,
                        // and the activity still finishes below. Example: developer mode false
                        // with always-authenticate true opens PreviewActivityKt.
                        val spd = preferenceManager.getPreference("IS DEVELOPER MODE ENABLED", false)
                        if (spd == true) {
                            val spdIntent = Intent(this, ClientProfileActivityKt::class.java)
                            spdIntent.putExtra("APP_ID", appId)
                            startActivity(spdIntent)
                        } else if (spd == false) {
                            val spadl = preferenceManager.getPreference("ALWAYS AUTHENTICATE ADMIN LOGIN", false)
                            if (spadl == true) {
                                val previewIntent = Intent(this, PreviewActivityKt::class.java)
                                startActivity(previewIntent)
                            } else if (spadl == false) {
                                val adminintent = Intent(this, ClientProfileActivityKt::class.java)
                                adminintent.putExtra("APP_ID", appId)
                                startActivity(adminintent)
                            }
                        }
                    } else {
                        // With no app id known, the preview screen opens directly.
                        val previewIntent = Intent(this, PreviewActivityKt::class.java)
                        startActivity(previewIntent)
                    }
                    // Called before finishing, as the onboarding, pre-landing and home routes in
                    // navigateNext also do.
                    ShopifyUtils.savePreviousDeepLink(this)
                    finish()
                } catch (e: Exception) {
                    MyApplicationKt.logError(e, true)
                    e.printStackTrace()
                }
            }, CacheSettings.timeoutMillis)
        } else {
            try {
                val extras = intent.extras
                if (extras != null) {
                    val provider: String? = extras.getString("provider")
                    // Any exception while reading the extras resets fromFcm to false.
                    if (provider != null && provider == "FCM") {
                        fromFcm = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fromFcm = false
            }
            //For gif splash
            if (splashViewModel.isGif) {
                splashViewModel.gifFinished.observe(this) {
                    scheduleNavigate()
                }
            } else
                if (AppConstants.SPLASH_LOADING_TIME > 0) {
                    scheduleNavigate()
                } else
                    canProceed = true
            // For a user who switched country, the cached multi-geo app id replaces
            // AppConstants.APP_ID before the store request uses it.
            if (multipleGeo) {
                if (!AppConstants.getlocalMultipleGeoAppId(this).isNullOrEmpty()) {
                    AppConstants.APP_ID = AppConstants.getlocalMultipleGeoAppId(this)
                }
            }
            // Precedence is FCM, then push extras, then deep link, then direct; for example,
            // intent data together with provider FCM reports PUSH.
            source = when {
                fromFcm -> {
                    OpenMode.PUSH.toString()
                }

                fromPush -> {
                    OpenMode.PUSH.toString()
                }

                deeplinkUri != null -> {
                    OpenMode.DEEPLINK.toString()
                }

                else -> {
                    OpenMode.DIRECT.toString()
                }
            }
            // Because the set lives in the companion object, it collects the source of every
            // launch in the process, not only this one.
            reviewSources.add(source)
            // The store response drives the rest of the flow through handleStoreData.
            fetchStoreData()
            try {
                // Opens a new database helper on the shared component; an IOException while
                // opening is logged and the launch continues.
                MyApplicationKt.component.helper =
                    QualaroSqliteHelper(this)
                MyApplicationKt.component.helper!!.open()
            } catch (e: IOException) {
                MyApplicationKt.logError(e, true)
                e.printStackTrace()
            }
            try {
                // Grid cells are half the screen width: on a 1080-pixel-wide display, cellWidth
                // and IMAGE_WIDTH become 540.0.
                ProductGridAdapter.cellWidth = resources.displayMetrics.widthPixels.toFloat() / (2).toFloat()
                AppConfig.IMAGE_WIDTH = ProductGridAdapter.cellWidth
            } catch (e: Exception) {
                MyApplicationKt.logError(e, true)
                e.printStackTrace()
            }
        }
    }

    /**
     * Reports only when the IN HOUSE ENABLED preference is true; a stored value that is not a
     * Boolean throws on the cast and the catch swallows it. With a stored FCM device id the click
     * goes through the view model on an IO coroutine; without one it goes to PushEvents.
     */
    private fun trackPushClick(eventValue: String) {
        try {
            val prefs = PreferenceManager2
            val deviceToken = prefs.getPreference("FCM DEVICE ID", "")
            val pushFromWigzo = prefs.getPreference("IN HOUSE ENABLED", false) as Boolean
            if (pushFromWigzo) {
                AppConstants.PUSH_SOURCE = "pushNotification"
                if (deviceToken.toString().isNotEmpty()) {
                    val model =
                        EventRequestModel("PUSH_NOTIFICATION_CLICKED", eventValue, AppConstants.APP_ID, deviceToken.toString())
                    CoroutineScope(Dispatchers.IO).launch {
                        splashViewModel.pushClickEvent(model)
                    }
                } else {
                    PushEvents.trackNotificationClicked(eventValue)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gate run on each successful store response. An invalid config takes the invalid-store path.
     * Otherwise it sets the storefront token, starts session and push tracking, then applies the
     * hard SDK restriction, forced update, age verification, route lock and store-switcher checks
     * in that order; each can stop the flow before initAndRoute. Inactive, maintenance or
     * launching-soon stores get a dialog instead.
     */
    private fun handleStoreData(obj: JSONObject) {
        if (AppConfigParser.applyStoreConfig(obj, this)) {
            if (AppConfig.isStoreFrontDecryptionEnabled) {
                val prefs = PreferenceManager2
                val storeToken =
                    prefs.getPreference("TOKEN_TEXT", AppConstants.EMPTY_STRING).toString()
                // With no cached token and no valid session, the token is obtained first and this
                // method runs again with the same response; the return ends this pass, so the
                // steps below run once, in the second pass. With a valid session the refresh
                // starts and the flow continues without waiting.
                if (storeToken.isEmpty()) {
                    if (MyApplicationKt.isSessionValid()) {
                        cartViewModel.refreshToken { }
                    } else {
                        ShopifyUtils.ensureAccessToken(this) {
                            handleStoreData(obj)
                        }
                        return
                    }
                } else {
                    cartViewModel.updateAccessToken(storeToken)
                }
            } else {
                // Without decryption, the store-data token is used as it is.
                AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = AppConstants.SHOPIFY_STORE_DATA_STOREFRONT_ACCESSTOKEN
            }
            EngineeringMetricsTracker.setSessionId(AppConfig.sessionId)
            //Init firebase fcm push
            FcmPushManager.initInHousePush(this)
            PushEvents.trackSessionStarted()
            //Restrict calling of shopify sdk
            if (AppConfig.newAddonObject.restrictShopifySdkCall.android.hardRestriction) {
                ShopifyUtils.showRestrictionDialog(this, object : ShopifyUtils.RestrictionListener {
                    override fun onClose() {
                        finish()
                    }
                })
                return
            }
            // Routing goes ahead only for an active store that is neither in maintenance nor
            // launching soon.
            if (AppConstants.STORE_IS_ACTIVE && !AppConstants.MAINTENANCE_MODE_ON && !AppConfig.isAppLaunchingSoon) {
                checkRecentlyViewed()
                //Check if forcedupdate is enabled
                if (checkForcedUpdate()) {
                    return
                }
                if (AppConfig.agePopupEnabled) {
                    // The popup decides whether to continue: confirm routes, and cancel finishes
                    // the activity.
                    if (AgeVerificationPopup.isRequired()) {
                        AgeVerificationPopup.create(this, this)
                            .setListener(object : AgeVerificationPopup.Listener {
                                override fun onConfirm() {
                                    initAndRoute()
                                }

                                override fun onCancel() {
                                    finish()
                                }
                            })
                            .show()
                        return
                    }
                }
                // Any locked route switches to a lock check for the whole store. When LockManager
                // reports it locked, the splash finishes and the password lock screen starts with
                // the resolved key values; otherwise routing continues. Exceptions here are only
                // printed.
                if (AppConfig.lockedRoutes != null && AppConfig.lockedRoutes.length() > 0) {
                    //Entire app is locked not for specific routes only

                    try {
                        val lm = LockManager()
                        val lockState = lm.resolveLock(applicationContext, AppConfig.lockedRouteEntireStore)
                        if (lockState.isLocked) {
                            finish()
                            lm.startPasswordLock(
                                applicationContext,
                                "",
                                "",
                                AppConfig.lockedRouteEntireStore,
                                "",
                                lockState.keyValues,
                                ""
                            )
                        } else {
                            initAndRoute()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (AppConstants.MULTIPLE_GEO_LOCATION_ENABLED) {
                        // shouldShow is true when switching is forced on every open, a country was
                        // switched, or a multi-geo app id is cached; proceedFlow also needs a
                        // selected store when switching is forced. Example: not forced, no switch
                        // and no cached id opens GeoLocationActivity; forced with isStoreSelected
                        // false also opens it; not forced with a cached id routes on.
                        val cachedAppId = !AppConstants.getlocalMultipleGeoAppId(this)
                            .isNullOrEmpty()
                        val shouldShow = !(!AppConfig.showStoreSwitcherOnEveryAppOpen && !multipleGeo && !cachedAppId)
                        val proceedFlow = shouldShow && (!AppConfig.showStoreSwitcherOnEveryAppOpen || AppConfig.isStoreSelected)
                        if (proceedFlow) {
                            initAndRoute()
                        } else {
                            finish()
                            startActivity(Intent(this, GeoLocationActivity::class.java))
                        }
                    } else {
                        initAndRoute()
                    }
                }
            } else if (AppConfig.isAppLaunchingSoon) {
                // The final else below covers an inactive store that is neither in maintenance nor
                // launching soon; it gets the titled maintenance popup.
                showLaunchingSoon()
            } else if (AppConstants.MAINTENANCE_MODE_ON) {
                showMaintenanceDialog()
            } else {
                showMaintenancePopup()
            }
        } else {
            showInvalidStoreId()
        }
        // Reached on every path that does not return early above, including the inactive,
        // maintenance and invalid-store cases; it fetches the FCM token for CleverTap.
        initCleverTapIfEnabled()
    }

    /**
     * Skipped under a soft SDK restriction or when there is no storefront token. Otherwise a
     * stored checkout id is fetched again through CheckoutRepository on an IO coroutine, and its
     * result callback is empty here.
     */
    private fun removeCartIfOrderCompleted() {
        if (!AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction &&
            AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                val preferences = PreferenceManager2
                val checkoutId =
                    preferences.getPreference("CHECKOUT_ID", AppConstants.EMPTY_STRING)
                        .toString()
                if (checkoutId.isNotEmpty()) {
                    CheckoutRepository.fetchCheckout(checkoutId) { }
                }
            }
        }
    }

    /**
     * Calls CartDatabase.deleteOldRecentlyViewed with the configured aging only when the helper
     * exists, its isEmpty reports true and recently viewed is enabled.
     */
    private fun checkRecentlyViewed() {
        if (recentCache != null) {
            if (recentCache!!.isEmpty && AppConfig.recentlyViewed) {
                CartDatabase.deleteOldRecentlyViewed(
                    recentCache,
                    AppConfig.recentlyViewedAging
                )
            }
        }
    }

    /**
     * Posted 200 ms later on the main looper; the title and message use translations with
     * string-resource fallbacks.
     */
    private fun showMaintenancePopup() {
        Handler(Looper.getMainLooper()).postDelayed({
            val maintanence = AlertDialogHelper()
            maintanence.showDialog(
                this,
                LanguageManager.translateOr(MessageProvider.popupTitleKey(), resources.getString(StringRes.popup_title_message)),
                LanguageManager.translateOr(MessageProvider.maintenanceMessageKey(), resources.getString(StringRes.maintanence_message)),
                true
            )
        }, 200)
    }

    /**
     * Shows the invalid store id message and finishes; preview builds open the client profile
     * screen first.
     */
    private fun showInvalidStoreId() {
        DimensionUtils.showMessage(
            this, resources.getString(StringRes.enter_valid_storeid_message)
        )
        if (AppConstants.HAS_PREVIEW_MODE_ENABLED) {
            startActivity(Intent(this, ClientProfileActivityKt::class.java))
        }
        finish()
    }

    /**
     * Same delayed dialog as the maintenance popup, but with no title and the launching-soon text.
     */
    private fun showLaunchingSoon() {
        Handler(Looper.getMainLooper()).postDelayed({
            val maintanence = AlertDialogHelper()
            maintanence.showDialog(
                this,
                "",
                LanguageManager.translateOr(MessageProvider.launchingSoonKey(), getString(StringRes.str_app_launching_soon)),
                true
            )
        }, 200)
    }

    /**
     * Used when maintenance mode is on; it has no title and uses an alternate maintenance
     * translation key.
     */
    private fun showMaintenanceDialog() {
        Handler(Looper.getMainLooper()).postDelayed({
            val maintanence = AlertDialogHelper()
            maintanence.showDialog(
                this,
                "",
                LanguageManager.translateOr(MessageProvider.maintenanceMessageKeyAlt(), resources.getString(StringRes.maintanence_message)),
                true
            )
        }, 200)
    }


    /**
     * Runs after the install referrer was read. When Zenravan tracking is enabled, it starts the
     * FCM token fetch and then reports the app launch with the referrer string, which needs
     * referrerClient still connected.
     */
    fun sendReferrerToGrowthly() {
        if (AppConfig.ZenravanEnabled) {
            fetchFcmToken()
            val referrerUrl = getReferrerUrl()
            val trackerGrowthly = GrowlyticsTracker()
            trackerGrowthly.trackAppLaunch(this@SplashActivityKt, referrerUrl)
        }
    }

    /**
     * Reads from referrerClient, which must already be initialised and connected.
     */
    fun getReferrerUrl(): String {
        val response: ReferrerDetails = referrerClient.installReferrer
        return response.installReferrer.toString()
    }

    /**
     * Forwards the raw referrer string for campaign attribution.
     */
    private fun readInstallReferrer() {
        val response = referrerClient.installReferrer
        val referrerUri = response.installReferrer
        AnalyticsTracker.trackCampaign(referrerUri)
    }

    /**
     * Skipped when the activity is finishing. The dialog cannot be cancelled; its retry button
     * dismisses it and calls fetchStoreData again.
     */
    private fun showInvalidStore(message: String) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this@SplashActivityKt, StyleRes.customAlert)
            builder.setMessage(message).setCancelable(false)
                .setPositiveButton(LanguageManager.translateOr(AppSession.retryKey(), getString(StringRes.retry))) { dialog, which ->
                    dialog.dismiss()
                    fetchStoreData()
                }
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Starts the response-time timer and sends the app id, source and notification campaign id; on
     * reply it starts the parsing timer. Both timers are stopped only on the success branch. A
     * failure response that carries translationKey defers to the error LiveData; any other
     * response is handled as store data.
     */
    private fun fetchStoreData() {
        Analytics.startTimer(Screen.SPLASH, ApiMethod.STORE_DATA.key + AnalyticsKeys.RESPONSE_TIME.key)
        storeViewModel.fetchStore(
            AppConstants.APP_ID,
            source,
            AppConstants.getNotificationCampaignId(this),
            { response ->
                val responseObj = JSONObject(response.string())
                Analytics.startTimer(Screen.SPLASH, ApiMethod.STORE_DATA.key + AnalyticsKeys.PARSING_TIME.key)
                if (responseObj.optString("status", AppConstants.EMPTY_STRING) == "failure" &&
                    responseObj.has("translationKey")
                ) {
                    // The dialog appears only when the error LiveData emits; its message is the
                    // translation for translationKey, with the invalid-store text as fallback.
                    storeViewModel.getErrorLiveData().observe(this) {
                        showInvalidStore(
                            LanguageManager.translateOr(
                                responseObj.getString("translationKey"),
                                getString(StringRes.enter_valid_storeid_message)
                            )
                        )
                    }
                } else {
                    handleStoreData(responseObj)
                    // Runs after the config is applied, because the checkout check depends on the
                    // storefront token that handleStoreData may set.
                    removeCartIfOrderCompleted()
                    Analytics.stopTimer(Screen.SPLASH, ApiMethod.STORE_DATA.key + AnalyticsKeys.RESPONSE_TIME.key)
                    Analytics.stopTimer(Screen.SPLASH, ApiMethod.STORE_DATA.key + AnalyticsKeys.PARSING_TIME.key)
                    loadSplashImage()
                    checkInstallReferrer()
                }
            },
            {
                ApiErrorTracker.logError(Screen.SPLASH.key, ApiMethod.STORE_DATA.key, it)
                // A no-internet message ensures the access token and then restarts handleIntent,
                // which recomputes the source and fetches again; any other error goes to the
                // invalid-store path, which finishes the activity.
                if (it.message == "NO INTERNET CONNECTION") {
                    ShopifyUtils.ensureAccessToken(this) { handleIntent() }
                } else {
                    showInvalidStoreId()
                }
            })
    }

    /**
     * Returns true only when the update dialog was shown, which tells handleStoreData to stop.
     * First, when reloadSplashAfterSometime is enabled, it stores its timeLapse (default 120)
     * under APP_REFRESH_TIME. Example: version code 41 with minVersion 45 shows the dialog, while
     * 45 or higher returns false. A missing forcedupdate object or key throws, is logged, and the
     * method returns false.
     */
    private fun checkForcedUpdate(): Boolean {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // The long version code is narrowed to Int for the comparison.
            val vCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
            val forcedUpdate = AppConfig.addonConfigJson.optJSONObject("forcedupdate")
            if (forcedUpdate != null) {
                val reloadSplash = forcedUpdate.optJSONObject("reloadSplashAfterSometime")
                if (reloadSplash != null) {
                    if (reloadSplash.optBoolean("enabled", false)) {
                        val timelapse =
                            AppConfig.addonConfigJson.getJSONObject("forcedupdate")
                                .getJSONObject("reloadSplashAfterSometime")
                                .optInt("timeLapse", 120)
                        PreferenceManager2.setPreference("APP_REFRESH_TIME", timelapse)
                    }
                }
            }
            if (AppConstants.SHOULD_FORCE_UDPATE && !AppConstants.HAS_PREVIEW_MODE_ENABLED) {
                if (vCode < AppConfig.addonConfigJson.getJSONObject("forcedupdate").getInt("minVersion")) {
                    //Means update required
                    val forcedUpdateMessage = AlertDialogHelper()
                    forcedUpdateMessage.show(
                        this,
                        resources.getString(StringRes.popup_title_message),
                        AppConfig.addonConfigJson.getJSONObject("forcedupdate").getString("message")
                    )
                    // Confirm opens the store listing, through the market scheme when
                    // marketUrlEnabledForAppUpdate is set and through a web address otherwise;
                    // cancel does nothing.
                    forcedUpdateMessage.setListener(object : AlertDialogHelper.Listener {
                        override fun onConfirm() {
                            val appPackageName = AppConstants.PACKAGE_NAME
                            if (AppConfig.marketUrlEnabledForAppUpdate) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$appPackageName")
                                    )
                                )
                            } else {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)
                                    )
                                )
                            }
                        }

                        override fun onCancel() {
                        }
                    })
                    forcedUpdateMessage.setDismissHandler(DismissHandler(this))
                    return true
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logError(e, true)
            e.printStackTrace()
        }
        return false
    }

    /**
     * After CacheSettings.timeoutMillis it raises canProceed and routes only if initAndRoute has
     * already run and nothing has navigated yet. If initAndRoute runs later, its own navigateNext
     * calls pass the gate.
     */
    private fun scheduleNavigate() {
        Handler(Looper.getMainLooper()).postDelayed({
            canProceed = true
            if (!hasNavigated && delayElapsed) {
                navigateNext()
            }
        }, CacheSettings.timeoutMillis)
    }

    /**
     * On the new-customer-account path with a stored token, an expired token is refreshed and
     * exchanged by callbacks while routing continues at once, and a valid one loads the customer
     * first. Without the new account system, autoLogin runs: success routes and refreshes login
     * state on the UI thread, an unauthorized error refreshes the storefront token and retries
     * this method, and any other error routes.
     */
    private fun checkCustomerAccount() {
        if (AppConfig.newCustomerAccountEnabled) {
            val prefs = PreferenceManager2
            val existingAccessToken =
                prefs.getPreference("NEW CUSTOMER ACCESS TOKEN", AppConstants.EMPTY_STRING)
                    .toString()
            if (existingAccessToken.isNotEmpty()) {
                if (ShopifyUtils.isCustomerTokenExpired()) {
                    customerViewModel.refreshToken(
                        { accessToken ->
                            customerViewModel.exchangeToken(
                                accessToken,
                                Screen.SPLASH.key,
                                { },
                                { }
                            )
                        },
                        { _, _ -> }
                    )
                    navigateNext()
                } else {
                    fetchCustomerData(existingAccessToken)
                }
            } else {
                navigateNext()
            }
        } else {
            splashViewModel.autoLogin(
                {
                    navigateNext()
                    // isFetchLoginCalled limits fetchLogin to one call per process, and preview
                    // builds skip it.
                    if (!AppConstants.HAS_PREVIEW_MODE_ENABLED && !AppConfig.isFetchLoginCalled) {
                        AppConfig.isFetchLoginCalled = true
                        AnalyticsTracker.fetchLogin(this)
                    }
                    runOnUiThread { LoginStateHelper.refreshLoginState(this) }
                },
                { error ->
                    if (ShopifyUtils.isUnauthorizedError(Throwable(error))) {
                        cartViewModel.refreshToken { checkCustomerAccount() }
                    } else {
                        navigateNext()
                    }
                })
        }
    }

    /**
     * Follows the same success and retry pattern as the autoLogin branch of checkCustomerAccount,
     * but uses autoLoginMultiPass; fetchLogin runs on every success here, without the
     * isFetchLoginCalled guard.
     */
    private fun fetchCustomerAndProceed() {
        splashViewModel.autoLoginMultiPass(
            {
                navigateNext()
                AnalyticsTracker.fetchLogin(this)
                runOnUiThread { LoginStateHelper.refreshLoginState(this) }
            },
            { error ->
                if (ShopifyUtils.isUnauthorizedError(Throwable(error))) {
                    cartViewModel.refreshToken { fetchCustomerAndProceed() }
                } else {
                    navigateNext()
                }
            })
    }

    /**
     * Called once the gates in handleStoreData pass, directly or after age confirmation. It sets
     * up languages and currencies, sets delayElapsed so the splash timer may route, and then
     * restores login according to the store platform; the login calls route on both success and
     * plain failure.
     */
    private fun initAndRoute() {
        try {
            // Initialised with both the application context and the activity context.
            LanguageManager.initLanguage(applicationContext)
            LanguageManager.initLanguage(this)
            LanguageManager.fetchTranslations()
            if (AppConfig.multiCurrencyEnabled) {
                CurrencyHelper.loadCurrencies()
                storeViewModel.fetchMultiCurrency()
            }
            PopupTracker.reset()
            // Set before the login calls below, so a later scheduleNavigate timer can route even
            // when a login path does not.
            delayElapsed = true
            setCleverTapFlag()
            // Without native checkout, no login is restored and routing happens at once.
            if (!AppConfig.nativeCheckoutEnabled) {
                navigateNext()
                return
            }
            if (AppConstants.STORE_PLATFORM == "Shopify") {
                if (DimensionUtils.isAlternateLoginEnabled()) {
                    fetchCustomerAndProceed()
                } else {
                    checkCustomerAccount()
                }
            } else {
                try {
                    // Other store platforms log in with the stored email and password. A null
                    // value throws on the !! check and is caught below without routing here,
                    // leaving any pending splash timer to route.
                    val userEmail = Preferences2.fetchStoredValue("CustomerEmailPrefs")
                    val password = Preferences2.fetchStoredValue("CustomerPassword")

                    if (userEmail!!.isNotEmpty() && password!!.isNotEmpty()) {
                        splashViewModel.login(
                            LoginRequestBody(userEmail, password, AppConstants.APP_ID),
                            { responseBody ->
                                val responseObj = JSONObject(responseBody.string())
                                UserSession.initCurrentUserForLogin(responseObj)
                                navigateNext() //After init user
                            },
                            { err ->
                                navigateNext()
                            }
                        )
                    } else {
                        navigateNext()
                    }
                } catch (e: Exception) {
                    MyApplicationKt.logError(e, true)
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logError(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Single exit of the splash; it does nothing until canProceed is true. It checks, in order:
     * onboarding when no country or language code is chosen, the pre-landing page when not yet
     * shown, a deep link, a push target, and otherwise the home screen. The deep-link and push
     * branches clear deeplinkUri and canProceed, so repeated calls cannot route again.
     */
    private fun navigateNext() {
        if (!canProceed) return
        hasNavigated = true
        // Applies the saved locale before the next screen starts.
        LanguageManager.applySavedLocale(this@SplashActivityKt)
        if (AppConfig.onboardingPreferencesEnabled && getSelectedCountryCode().isEmpty()) {
            val intent = Intent(this, OnBoardingActivity::class.java)
            ShopifyUtils.savePreviousDeepLink(this)
            startActivity(intent)
            finish()
            return
        }

        if (AppConfig.onboardPageEnabled && !ShopifyUtils.isPreLandingShown()) {
            val intent = Intent(this, PreLandingActivity::class.java)
            // The pending deep link goes to the pre-landing screen as the deeplinkUrl extra.
            deeplinkUri?.let { intent.putExtra("deeplinkUrl", it.toString()) }
            ShopifyUtils.savePreviousDeepLink(this)
            startActivity(intent)
            finish()
            return
        }

        try {
            // Counts as a deep link only when a launch source exists and deeplinkUri parsed; for
            // example, a url extra alone with deeplinkUri null routes to push or home.
            if ((intentUri != null || urlExtra != null || appLinkUri != null) && deeplinkUri != null) {
                // Hosts containing app.link hand the data to Branch and open HomeActivity with the
                // intent data in a fresh task; the clear-task flag removes this activity.
                if (deeplinkUri!!.host.contains("app.link") || deeplinkUri!!.host.contains("test-app.link")) {
                    initBranch(intentUri)
                    val intent = Intent(this, HomeActivity::class.java).apply {
                        data = intentUri
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    startActivity(intent)
                } else {
                    NavigationHelper.handleDeeplink(deeplinkUri, this, this, "Deeplink", ogTitle)
                    finish()
                    deeplinkUri = null
                    canProceed = false
                }
            } else if (fromPush && notificationType != "none") {
                val deeplink = DynamicObject().apply {
                    name = notificationName
                    type = notificationType
                    value = notificationValue
                    sortparam = sortParam
                }
                NavigationHelper.routeLink(this, this, deeplink, "Notification")
                finish()
                deeplinkUri = null
                canProceed = false
            } else {
                val intent = Intent(this, HomeActivity::class.java)
                ShopifyUtils.savePreviousDeepLink(this)
                startActivity(intent)
                finish()
            }
        } catch (e: Exception) {
            MyApplicationKt.logError(e, true)
            e.printStackTrace()
        }
    }

    private fun getSelectedCountryCode(): String {
        // The onboarding choice is the country code, or the language code when the country list
        // page is hidden; an empty result sends navigateNext to onboarding.
        return if (!AppConfig.hideOnBoardingCountryListPage) {
            val countryCode = PreferenceManager2.getPreference("ONBOARDING_PAGE_SELECTED_COUNTRY_CODE", "")
            countryCode.toString()
        } else {
            val languageCode = PreferenceManager2.getPreference("ONBOARDING_PAGE_LANGUAGE_CODE", "")
            languageCode.toString()
        }
    }

    /**
     * b is the stored customer access token. On success it routes first and then requests the
     * profile and address, whose results are ignored here. On failure it logs the error; a message
     * containing 401 refreshes the token and retries with the new one, and any other error or a
     * failed refresh routes on.
     */
    private fun fetchCustomerData(b: String) {
        customerViewModel.fetchCustomer(
            b, {
                navigateNext()
                customerViewModel.fetchCustomerProfile(b, Screen.SPLASH.key)
                customerViewModel.fetchCustomerAddress(
                    b,
                    Screen.SPLASH.key,
                    { },
                    { }
                )
            }
        ) { err, ctx ->
            ctx.put("errorMessage", err)
            ApiErrorTracker.logEvent(
                Screen.SPLASH.key,
                "initFetchCustomerData",
                ctx,
                LogLevel.ERROR,
                MetricType.ERROR_TRACKER
            )
            if (err.contains("401")) {
                customerViewModel.refreshToken({ token -> fetchCustomerData(token) }, { _, _ -> navigateNext() })
            } else {
                navigateNext()
            }
        }
    }

    /**
     * Starts a Branch session for the given Uri. For a clicked Branch link, the target comes from
     * app_url, else $canonical_url, and the title from $og_title; a missing title throws and is
     * logged. If initAndRoute has already run, the link is routed here at once and the activity
     * finishes; otherwise deeplinkUri waits for navigateNext.
     */
    private fun initBranch(uri: Uri?) {
        try {
            val branch: Branch = Branch.getInstance(applicationContext)
            branch.initSession({ referringParams, error ->
                if (error == null) {
                    try {
                        // A false +clicked_branch_link means an ordinary open and nothing changes;
                        // null params throw on the !! check and are logged.
                        val clickedBranchLink = referringParams?.getBoolean("+clicked_branch_link")
                        if (clickedBranchLink!!) {
                            if (referringParams.has("app_url")) {
                                deeplinkUri = URI(referringParams.getString("app_url"))
                            } else if (referringParams.has("\$canonical_url")) {
                                deeplinkUri = URI(referringParams.getString("\$canonical_url"))
                            }
                            ogTitle = referringParams.getString("\$og_title")
                            if (delayElapsed) {
                                NavigationHelper.handleDeeplink(deeplinkUri, this, this, "Deeplink", ogTitle)
                                deeplinkUri = null
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        MyApplicationKt.logError(e, true)
                        e.printStackTrace()
                    }
                }
            }, uri, this)
        } catch (e: Exception) {
            MyApplicationKt.logError(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Fetches the FCM token when CleverTap is enabled in the remote configuration; trackCleverTap
     * then registers it.
     */
    private fun initCleverTapIfEnabled() {
        if (AppConfig.cleverTapEnabled) {
            fetchFcmToken()
        }
    }

    /**
     * Loads the global placeholder URL into a new ImageView created here. The view is not added to
     * the layout in this method, and both listener callbacks are empty. A null URL throws on the
     * !! check and is only logged.
     */
    private fun loadSplashImage() {
        try {
            val fullScreenSplashImage = ImageView(this)
            val globalPlaceholderURL = AppConfig.globalPlaceholderURL
            if (globalPlaceholderURL!!.isNotEmpty()) {
                ImageLoader.with(this@SplashActivityKt).load(globalPlaceholderURL)
                    .placeholder(ColorRes.p_transparent)
                    .into(fullScreenSplashImage, object : ImageLoader.Listener {
                        override fun onSuccess() {
                        }

                        override fun onFail() {
                        }
                    })
            }
        } catch (e: Exception) {
            MyApplicationKt.logError(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Hands the background, logo and layout views to the view model, then makes the overlay's
     * foreground drawable fully transparent (alpha 0 of 255).
     */
    fun setupSplashViews() {
        splashViewModel.showSplash(
            binding.bgSplashImageview,
            binding.splashLogoImg,
            binding.splashscreenLayout,
            this@SplashActivityKt
        )
        binding.splashOverlay.foreground.alpha = 0
    }
}
