/*
 * Builds the OkHttp clients and Retrofit instances for two base URLs, the main API and OTP login.
 * Each getRetrofit or getOtpRetrofit call creates a fresh client that adds app and auth headers to
 * every request, logs it, keeps responses in a 10 MiB disk cache whose lifetime CacheInterceptor
 * rewrites, and uses 30 second timeouts. The only state shared across those clients is the
 * in-memory cookie jar, keyed by host. Chucker capture is added only in developer mode when its
 * preference is on.
 */
package app.account

import android.net.Uri
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appContext
import app.core.ApiConfig
import app.core.ShopifyUtils
import app.localdb.Preferences2
import network.logging.LoggingInterceptor
import analytics.AnalyticsHolder
import util.AuthUtils
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

    /**
     * Adds fixed platform headers and the values in ShopifyUtils.appInfo, read afresh on each
     * request; addHeader appends, so headers already on the request are kept.
     */
    class AppHeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .addHeader("user-agent", "Android")
                .addHeader("X-OS-PLATFORM", "ANDROID")
                .addHeader("X-APP-VERSION", ShopifyUtils.appInfo.appVersion)
                .addHeader("X-BUILD-VERSION", ShopifyUtils.appInfo.buildVersion)
                .addHeader("X-OS-VERSION", ShopifyUtils.appInfo.osVersion)
                .addHeader("X-DEVICE-HASH", ShopifyUtils.appInfo.deviceHash)
                .addHeader("X-PREVIEW-APP", ShopifyUtils.appInfo.previewApp)
                .addHeader("X-SHOPIFY-CUSTOMER-ID", ShopifyUtils.appInfo.shopifyCustomerId)
                .addHeader("X-APP-SESSION-ID", ShopifyUtils.appInfo.sessionId)
                .addHeader("X-APP-ID", ShopifyUtils.appInfo.appId)
                .addHeader("X-SHOPIFY-CUSTOMER-TOKEN", ShopifyUtils.appInfo.customerToken)
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * Adds the same header set as AppHeaderInterceptor plus Content-Type and an Authorization
     * value, and is the interceptor that createHttpClient installs.
     */
    class AuthHeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AuthUtils.getBearer(chain.request().url.toString(), chain.request().method))
                .addHeader("user-agent", "Android")
                .addHeader("Content-Type", "application/json")
                .addHeader("X-OS-PLATFORM", "ANDROID")
                .addHeader("X-APP-VERSION", ShopifyUtils.appInfo.appVersion)
                .addHeader("X-BUILD-VERSION", ShopifyUtils.appInfo.buildVersion)
                .addHeader("X-OS-VERSION", ShopifyUtils.appInfo.osVersion)
                .addHeader("X-DEVICE-HASH", ShopifyUtils.appInfo.deviceHash)
                .addHeader("X-PREVIEW-APP", ShopifyUtils.appInfo.previewApp)
                .addHeader("X-SHOPIFY-CUSTOMER-ID", ShopifyUtils.appInfo.shopifyCustomerId)
                .addHeader("X-APP-SESSION-ID", ShopifyUtils.appInfo.sessionId)
                .addHeader("X-APP-ID", ShopifyUtils.appInfo.appId)
                .addHeader("X-SHOPIFY-CUSTOMER-TOKEN", ShopifyUtils.appInfo.customerToken)
                .build()
            return chain.proceed(request)
        }
    }

    /**
     * Installed as a network interceptor, it rewrites the server's response before OkHttp's cache
     * stores it and replaces Cache-Control with a max-age from config; with cacheInSeconds of 300
     * the header becomes "max-age=300".
     */
    class CacheInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalResponse: Response = chain.proceed(chain.request())
            val cacheControl: CacheControl = CacheControl.Builder()
                .maxAge(AppConfig.newAddonObject.clientCaching.android.cacheInSeconds, TimeUnit.SECONDS)
                .build()
            // Both the config flag and isCacheableUrl must hold, or the server's headers pass
            // through unchanged.
            return if (AppConfig.newAddonObject.clientCaching.android.enabled && isCacheableUrl(Uri.parse(chain.request().url.toString()))) {
                originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl.toString())
                    .build()
            } else {
                originalResponse.newBuilder().build()
            }
        }
    }

    /**
     * 10485760 bytes is 10 × 1024 × 1024, or 10 MiB, the same size that createHttpClient gives its
     * own cache.
     */
    private var cacheSizeBytes = 10485760
    private var responseCacheDir =
        File(appContext.applicationContext.cacheDir, "responses")
    private var responseCache = Cache(responseCacheDir, cacheSizeBytes.toLong())

    /**
     * Checks each path segment and stops at the first match: an exact hit in preventCachingPaths,
     * or any segment containing "product" while AppConfig.isQualaroScriptsActive is true. For
     * "/api/products/12" the segment "products" returns false when that flag is set, and a URL
     * with no path returns true.
     */
    fun isCacheableUrl(url: Uri): Boolean {
        for (pathSegment in url.pathSegments) {
            if (ApiConfig.CacheSettings.preventCachingPaths.contains(pathSegment))
                return false
            if (pathSegment.contains("product") && AppConfig.isQualaroScriptsActive)
                return false
        }
        return true
    }

    /**
     * Lasts for the life of the process and is shared by every client built here. saveFromResponse
     * replaces a host's whole list instead of merging, and entries are keyed by host alone, so
     * path and expiry play no part on load.
     */
    private val cookieJar: CookieJar = object : CookieJar {
        private val cookieStore = HashMap<String, List<Cookie>>()

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            return cookieStore[url.host] ?: ArrayList()
        }

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            cookieStore[url.host] = cookies
        }

    }


    /**
     * The collector shows a notification and keeps captured calls for one hour. Bodies are
     * captured up to 250000 bytes, values of the headers named "Auth-Token" and "Bearer" are
     * redacted, and response bodies are read even if the app never consumes them.
     */
    private fun createChuckerInterceptor(): ChuckerInterceptor {
        val collector =
            ChuckerCollector(appContext.context, true, RetentionManager.Period.ONE_HOUR)
        return ChuckerInterceptor.Builder(appContext.context)
            .collector(collector)
            .maxContentLength(250000L)
            .redactHeaders(
                "Auth-Token",
                "Bearer"
            )
            .alwaysReadResponseBody(true)
            .build()
    }

    /**
     * Interceptor order matters: Chucker, when added, comes after AuthHeaderInterceptor, so it
     * records the headers that interceptor adds, and CacheInterceptor sits on the network side
     * between the cache and the server.
     */
    private fun createHttpClient(): OkHttpClient {
        val loggingInterceptor =
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val httpClient = OkHttpClient.Builder()
        val dispatcher = Dispatcher()
        // If anything below throws, the stack trace is printed and a client is still built from
        // whatever settings were applied before the failure.
        try {
            val httpCacheDirectory =
                File(AnalyticsHolder.currentContext()?.cacheDir, "http-cache")
            val cacheSize = 10 * 1024 * 1024 // 10 MiB
            val cache = Cache(httpCacheDirectory, cacheSize.toLong())

            httpClient.dispatcher(dispatcher)
                .cookieJar(cookieJar)
                .addInterceptor(AuthHeaderInterceptor())
                .addInterceptor(LoggingInterceptor())
                .cache(cache)
                .addNetworkInterceptor(CacheInterceptor())
                .callTimeout(30 * 1000.toLong(), TimeUnit.MILLISECONDS)
                .connectTimeout(30 * 1000.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000.toLong(), TimeUnit.MILLISECONDS)
            if (AppConfig.developerModeEnabled) {
                // Only a stored true enables Chucker, and a false or missing value keeps it off.
                if (Preferences2.getValue(
                        "CHUCKER ENABLED",
                        false
                    ) == true
                ) {
                    httpClient.addInterceptor(createChuckerInterceptor())
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        return httpClient.build()
    }


    /**
     * Uses the coroutine call adapter and Gson for bodies; newOtpBuilder differs only in its base
     * URL.
     */
    private fun newApiBuilder() = Retrofit.Builder()
        .baseUrl(AppConstants.BASE_API_URL)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())

    private fun newOtpBuilder() = Retrofit.Builder()
        .baseUrl(AppConstants.OTP_LOGIN_BASE_API_URL)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())


    /**
     * Every call builds a new OkHttpClient with its own dispatcher and connection pool, so callers
     * that hold on to the result reuse them.
     */
    fun getOtpRetrofit(): Retrofit {
        return newOtpBuilder()
            .client(createHttpClient())
            .build()
    }

    fun getRetrofit(): Retrofit {
        return newApiBuilder()
            .client(createHttpClient())
            .build()
    }
}
