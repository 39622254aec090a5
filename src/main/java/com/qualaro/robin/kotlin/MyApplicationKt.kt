/*
 * Sets up the app process and then acts as a static hub for it. onCreate stores the instance in
 * the companion, fills APP_ID, initialises the Facebook SDK and applies the saved language. Every
 * companion accessor reads through that stored instance, so none of them may run before onCreate.
 * The SQLite helper, the Storefront client, Firebase Analytics and the trackers are each built on
 * first request and then cached. LocalStore, AppProvider and Component hold no data of their own
 * and only forward to those caches under several names. Errors from across the app go into one
 * private log routine, which picks the log level from a boolean flag.
 */
package com.qualaro.robin.kotlin

import analytics.AnalyticsHolder
import app.util2.LanguageManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.localdb.Preferences2
import app.localdb.QualaroSqliteHelper
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualaro.model.AppConstants
import com.shopify.buy3.GraphClient
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import java.util.Locale

/**
 * The Application of the app (android:name in the manifest) and the static holder the rest of the code reaches
 * it through: error logging, network state, the shared local database (cart, favorites, recently viewed...).
 */
open class MyApplicationKt : Application(), androidx.work.Configuration.Provider {

    /** WorkManager starts on first use with the default settings (background work such as AnalyticsWorker). */
    override fun getWorkManagerConfiguration(): androidx.work.Configuration = androidx.work.Configuration.Builder().build()

    /** The one shared SQLite helper (cart, favorites, recently viewed, recent searches, users). */
    val database: QualaroSqliteHelper
        get() = sharedHelper()

    /**
     * These three getters and the database property all return the helper that sharedHelper
     * caches, so a helper set through Component.helper is what each of them returns.
     */
    fun getCartStore(): QualaroSqliteHelper = database

    fun getCartRepository(): QualaroSqliteHelper = database

    fun getDbHelper(): QualaroSqliteHelper = database

    /** Facebook app-events logger, set once analytics are initialised. */
    var facebookLogger: AppEventsLogger? = null

    /**
     * Each tracker is cached once built. Both stay null while the analytics key is null or empty,
     * so callers must handle a null tracker.
     */
    private var analyticsTracker: com.google.android.gms.analytics.Tracker? = null
    private var ecommerceTracker: com.google.android.gms.analytics.Tracker? = null

    /** Google Analytics tracker for screens and events (the store's analytics key); null without a key. */
    @Synchronized
    fun getAnalyticsTracker(): com.google.android.gms.analytics.Tracker? {
        // The check runs under the instance lock, so two threads asking at once get a single
        // tracker. An empty key skips creation and leaves the field null, so a key set later still
        // produces a tracker on the next call.
        if (analyticsTracker == null && !AppConstants.ANALYTIC_KEY.isNullOrEmpty()) {
            analyticsTracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker(AppConstants.ANALYTIC_KEY)
        }
        return analyticsTracker
    }

    /** Google Analytics tracker for enhanced-ecommerce hits (product views, cart, purchases); null without a key. */
    @Synchronized
    fun getEcommerceTracker(): com.google.android.gms.analytics.Tracker? {
        // This is a separate Tracker object in its own field, although it is created with the same
        // key as the one getAnalyticsTracker caches.
        if (ecommerceTracker == null && !AppConstants.ANALYTIC_KEY.isNullOrEmpty()) {
            ecommerceTracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker(AppConstants.ANALYTIC_KEY)
        }
        return ecommerceTracker
    }

    /** True when a network with internet capability is connected. */
    val isConnected: Boolean
        get() = isNetworkAvailable()

    /** Replaces the shared Storefront client (null: a new one is built with the current access token). */
    fun setStorefrontClient(client: GraphClient?) {
        // Writes the companion field, so the change reaches every caller of getGraphClient. After
        // null, the next getGraphClient call builds a fresh client with the access token current
        // at that moment.
        storefrontClient = client
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first: sharedHelper, the Storefront client, the context getters and
        // refreshAppLanguage all read instance. A call made before this line throws
        // UninitializedPropertyAccessException, and only isNetworkAvailable catches that and
        // answers false.
        instance = this
        // the resumed activity, for the code that opens screens without one of its own (AnalyticsHolder.currentContext)
        AnalyticsHolder.init(this)
        // the store picked in the multiple-geo store switcher (GeoLocationActivity), else the store this build is for
        if (AppConstants.APP_ID.isNullOrEmpty()) AppConstants.APP_ID =
            AppConstants.getlocalMultipleGeoAppId(this).ifEmpty { getString(com.qualaro.robin.R.string.store_app_id) }
        // By this point APP_ID holds a value: one already set is kept, otherwise the locally
        // stored geo store id is used, and the string resource only when that is empty. Facebook
        // setup and the language step each catch their own exceptions, so neither can abort the
        // start.
        initFacebook()
        refreshAppLanguage()
    }

    /**
     * Reads the app id and client token by resource name, because getIdentifier returns 0 when a
     * build has no such string. A missing or empty value falls back to the package name, so the
     * SDK always gets non-empty strings. Auto-init, automatic event logging and advertiser id
     * collection are switched off before sdkInitialize. The whole block is skipped once the SDK
     * reports it is initialised, so a repeated call does nothing.
     */
    private fun initFacebook() {
        try {
            if (!FacebookSdk.isInitialized()) {
                val id = resources.getIdentifier("facebook_app_id", "string", packageName)
                val appId = if (id != 0) getString(id) else ""
                FacebookSdk.setApplicationId(appId.ifEmpty { packageName })
                val tokenId = resources.getIdentifier("facebook_client_token", "string", packageName)
                FacebookSdk.setClientToken((if (tokenId != 0) getString(tokenId) else "").ifEmpty { packageName })
                FacebookSdk.setAutoInitEnabled(false)
                FacebookSdk.setAutoLogAppEventsEnabled(false)
                FacebookSdk.setAdvertiserIDCollectionEnabled(false)
                @Suppress("DEPRECATION")
                FacebookSdk.sdkInitialize(this)
            }
        } catch (e: Exception) {
            logException(e, false)
        }
    }

    /** Gives the shared SQLite helper under the names the callers use. */
    class LocalStore internal constructor() {
        /**
         * Every accessor, userId included, returns the one shared helper. getStorage returns the
         * holder itself.
         */
        fun getHelper(): QualaroSqliteHelper = sharedHelper()
        fun getSqliteHelper(): QualaroSqliteHelper = sharedHelper()
        fun sqliteHelper(): QualaroSqliteHelper = sharedHelper()
        fun userId(): QualaroSqliteHelper = sharedHelper()
        fun getStorage(): LocalStore = this
    }

    /** Access to the running application and its context. */
    class AppProvider internal constructor() {
        /**
         * All of these read the lateinit instance, so they throw if called before onCreate has
         * run.
         */
        fun getInstance(): MyApplicationKt = Companion.instance
        fun getApplication(): Application = Companion.instance
        fun getContext(): Context = Companion.instance.applicationContext

        /** The application, read for its local database: application.getDataStore().getDatabase(). */
        fun getDataStore(): MyApplicationKt = Companion.instance
    }

    /** Holder whose [helper] replaces the shared SQLite helper when set. */
    class Component internal constructor() {
        /**
         * A read gives the override when one is set, else the lazily built default. Setting null
         * removes the override, so reads fall back to the default again. The override lives in the
         * companion, so it changes what every sharedHelper caller receives.
         */
        var helper: QualaroSqliteHelper?
            get() = helperOverride ?: sharedHelper()
            set(value) {
                helperOverride = value
            }
    }

    companion object {
        private const val TAG = "QualaroApp"

        /**
         * Set only in onCreate through the private setter.
         */
        @JvmStatic
        lateinit var instance: MyApplicationKt
            private set

        /**
         * helperOverride takes priority over defaultHelper in sharedHelper. defaultHelper is
         * created once and kept even while an override is active, so clearing the override returns
         * the same default object as before.
         */
        private var helperOverride: QualaroSqliteHelper? = null
        private var defaultHelper: QualaroSqliteHelper? = null

        @Synchronized
        private fun sharedHelper(): QualaroSqliteHelper {
            // The lock on the companion makes concurrent first calls create only one default
            // helper. That helper is built on the application context, not on an activity.
            helperOverride?.let { return it }
            return defaultHelper ?: QualaroSqliteHelper(instance.applicationContext).also { defaultHelper = it }
        }

        /**
         * appProvider and application are the same object under two names. Like appContainer and
         * component, they are created with the companion and keep no fields of their own.
         */
        @JvmField
        val appProvider = AppProvider()

        @JvmField
        val application = appProvider

        @JvmField
        val appContainer = LocalStore()

        @JvmField
        val component = Component()

        /** Loader signal around long calls (see [app.core.LoaderEvent]). */
        @JvmField
        val loaderEvent = app.core.LoaderEvent()

        /** Kotlin callers: MyApplicationKt.errorHandler.handleError(t, fatal). */
        val errorHandler: Companion
            get() = this

        /**
         * Filled by the first getFirebaseAnalytics call, which needs instance to be set.
         */
        private var analytics: FirebaseAnalytics? = null

        @JvmStatic
        fun getFirebaseAnalytics(): FirebaseAnalytics =
            analytics ?: FirebaseAnalytics.getInstance(instance.applicationContext).also { analytics = it }

        /** The Realtime Database of the live video screens (chat, viewers, live product stock). */
        @JvmStatic
        fun getFirebaseDatabase(): com.google.firebase.database.FirebaseDatabase =
            com.google.firebase.database.FirebaseDatabase.getInstance()

        /**
         * context, applicationContext and appContext() all give the application context. Each one
         * throws before onCreate.
         */
        val context: Context
            get() = instance.applicationContext

        val applicationContext: Context
            get() = instance.applicationContext

        @JvmStatic
        fun appContext(): Context = instance.applicationContext

        // ---- Storefront API client
        private var storefrontClient: GraphClient? = null

        /**
         * A new Storefront client for the shop with [accessToken] (the app's Storefront token by default);
         * [extendedTimeouts] gives its calls one minute instead of the default (payment flows).
         */
        @JvmStatic
        @JvmOverloads
        fun createGraphClient(
            accessToken: String? = AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN,
            extendedTimeouts: Boolean = false
        ): GraphClient = GraphClient.build(instance.applicationContext, AppConstants.SHOPIFY_DOMAIN ?: "",
            accessToken ?: AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN ?: "") {
            // Without extendedTimeouts the builder keeps the library's own HTTP client. With it, a
            // new OkHttpClient with 60-second connect, read and write timeouts replaces that
            // client. A null accessToken falls back to the app token, and a missing domain or
            // token is passed as an empty string rather than null.
            if (extendedTimeouts) {
                httpClient = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
            }
        }

        /** The shared Storefront client, built on first use (and again after setStorefrontClient(null)). */
        @JvmStatic
        @Synchronized
        fun getGraphClient(): GraphClient = storefrontClient ?: createGraphClient().also { storefrontClient = it }

        /**
         * Returns the same cached client as getGraphClient; only createGraphClient gives an
         * uncached one.
         */
        @JvmStatic
        fun graphClient(): GraphClient = getGraphClient()

        // ---- local database, under the names the Kotlin callers use
        fun getDatabase(): LocalStore = appContainer
        /**
         * Both return the same LocalStore as getDatabase and appContainer.
         */
        fun dataManager(): LocalStore = appContainer
        fun session(): LocalStore = appContainer

        // ---- network state
        @JvmStatic
        fun isNetworkAvailable(): Boolean {
            // Answers false instead of throwing when called before onCreate has set instance.
            val ctx = try {
                instance.applicationContext
            } catch (e: UninitializedPropertyAccessException) {
                return false
            }
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            // When there is an active network with capabilities, the internet capability alone
            // decides the answer. With no active network, or no capabilities for it, the older
            // NetworkInfo check runs instead, and a null activeNetworkInfo gives false.
            val network = cm.activeNetwork
            if (network != null) {
                val caps = cm.getNetworkCapabilities(network)
                if (caps != null) return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
            @Suppress("DEPRECATION")
            return cm.activeNetworkInfo?.isConnected == true
        }

        @JvmStatic
        fun isInternetAvailable(): Boolean = isNetworkAvailable()
        fun hasInternet(): Boolean = isNetworkAvailable()
        fun isOnline(): Boolean = isNetworkAvailable()
        fun isConnected(): Boolean = isNetworkAvailable()

        /** A customer session exists when a customer access token is stored. */
        @JvmStatic
        fun isSessionValid(): Boolean =
            Preferences2.get("USER ACCESS TOKEN", "").toString().isNotEmpty()

        /** Applies the language saved under "selected_language" to the application resources and loads its translations. */
        @JvmStatic
        fun refreshAppLanguage() {
            // An empty saved value leaves the locale untouched and skips loading translations. The
            // configuration is copied before setLocale, so the live configuration changes only
            // through updateConfiguration on the application's resources.
            try {
                val lang = Preferences2.getString("selected_language")
                if (lang.isEmpty()) return
                val res = instance.resources
                val config = Configuration(res.configuration)
                config.setLocale(Locale(lang))
                @Suppress("DEPRECATION")
                res.updateConfiguration(config, res.displayMetrics)
                // Translations are fetched only after the locale is applied. A failure in either
                // step is logged at warn level and then ignored.
                LanguageManager.fetchTranslations()
            } catch (e: Exception) {
                logException(e, false)
            }
        }

        // ---- error logging: the flag marks errors worth reporting (logged at error level), others at warn
        private fun log(kind: String, t: Throwable?, report: Boolean) {
            // A null throwable logs the text "null" with no stack trace. report true logs at error
            // level and false at warn.
            val msg = "$kind: ${t?.toString() ?: "null"}"
            if (report) Log.e(TAG, msg, t) else Log.w(TAG, msg, t)
        }

        @JvmStatic
        fun logException(t: Throwable?, report: Boolean) = log("exception", t, report)

        @JvmStatic
        fun recordException(t: Throwable?, report: Boolean) = log("exception", t, report)

        @JvmStatic
        fun logError(t: Throwable?, report: Boolean) = log("error", t, report)

        @JvmStatic
        fun reportException(t: Throwable?, report: Boolean) = log("exception", t, report)

        @JvmStatic
        fun recordThrowable(t: Throwable?, report: Boolean) = log("throwable", t, report)

        fun report(t: Throwable?, report: Boolean) = log("exception", t, report)
        fun reportError(t: Throwable?, report: Boolean) = log("error", t, report)
        fun recordError(t: Throwable?, report: Boolean) = log("error", t, report)
        fun logThrowable(t: Throwable?, report: Boolean) = log("throwable", t, report)
        fun handleError(t: Throwable?, report: Boolean) = log("error", t, report)
        fun handleException(t: Throwable?, report: Boolean) = log("exception", t, report)
    }
}
