package app.core

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.util.Base64
import android.util.Patterns
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.MyApplicationKt
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import prefs.PreferenceManager2
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Shared helpers around the Shopify store: Storefront token and domain, Shopify Markets parameters, the
 * request headers describing the app ([appInfo]), customer token expiry, error classification, store
 * restrictions and a few UI/format helpers.
 */
class ShopifyUtils private constructor() {

    /** Identity of this app install, sent as X-* headers with every API request. */
    class AppInfo internal constructor() {
        val appId: String get() = AppConstants.APP_ID
        val appVersion: String get() = packageInfo()?.versionName ?: ""
        val buildVersion: String
            get() = packageInfo()?.let {
                if (Build.VERSION.SDK_INT >= 28) it.longVersionCode.toString() else @Suppress("DEPRECATION") it.versionCode.toString()
            } ?: ""
        val osVersion: String get() = Build.VERSION.RELEASE ?: ""
        val deviceHash: String get() = deviceId()
        val previewApp: String get() = AppConstants.HAS_PREVIEW_MODE_ENABLED.toString()
        val shopifyCustomerId: String get() = PreferenceManager2.get("USER ID", "").toString()
        val sessionId: String get() = AppConfig.sessionId ?: ""
        val customerToken: String get() = PreferenceManager2.get("USER ACCESS TOKEN", "").toString()

        private fun packageInfo() = try {
            val ctx = MyApplicationKt.instance
            ctx.packageManager.getPackageInfo(ctx.packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    interface RestrictionListener {
        fun onClose()
    }

    /** What [showRemoveConfirmation] tells when the user agrees. */
    interface ConfirmCallback {
        fun onConfirm()
    }

    companion object {
        private const val PREF_DEVICE_ID = "DEVICE HASH"
        private const val PREF_TIME_DIFFERENCE = "SERVER TIME DIFFERENCE"
        private const val PREF_PREVIOUS_DEEPLINK = "PREVIOUS DEEPLINK"
        private const val PREF_PRE_LANDING_SHOWN = "PRE LANDING SHOWN"
        private const val PREF_ONBOARDING_DONE = "ONBOARDING DONE"

        @JvmField
        val Companion2 = this

        @JvmStatic
        val appInfo = AppInfo()

        @JvmStatic
        fun getInstance(): AppInfo = appInfo

        @JvmStatic
        fun getDeviceInfo(): AppInfo = appInfo

        private fun deviceId(): String {
            val saved = try {
                PreferenceManager2.get(PREF_DEVICE_ID, "").toString()
            } catch (e: Exception) {
                ""
            }
            if (saved.isNotEmpty()) return saved
            val raw = try {
                Settings.Secure.getString(MyApplicationKt.instance.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                null
            } ?: UUID.randomUUID().toString()
            val hash = sha256(raw)
            try {
                PreferenceManager2.put(PREF_DEVICE_ID, hash)
            } catch (e: Exception) {
                // no application yet: not remembered
            }
            return hash
        }

        private fun sha256(s: String): String =
            MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

        // ---- store and Storefront access

        /** The Storefront API access token in use. */
        @JvmStatic
        fun getStoreToken(): String = AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN ?: ""

        /** The shop's myshopify domain. */
        @JvmStatic
        fun getStoreDomain(): String = AppConstants.SHOPIFY_DOMAIN ?: ""

        @JvmStatic
        val shopifyKey: String
            get() = getStoreDomain()

        @JvmStatic
        val shopifyToken: String
            get() = getStoreToken()

        /** The deployment environment sent to the store API (null: production). */
        @JvmStatic
        fun getDeployEnv(): String? = if (AppConfig.developerModeEnabled) "dev" else null

        // ---- Shopify Markets

        /** The market (country code) the customer shops in, or null when Markets are off. */
        @JvmStatic
        fun getShopifyMarket(): String? =
            if (AppConfig.shopifyMarketsEnabled && !AppConfig.marketCountry.isNullOrEmpty()) AppConfig.marketCountry else null

        @JvmStatic
        fun getMarket(): String = getShopifyMarket() ?: ""

        @JvmStatic
        fun getMarketParam(): String? = getShopifyMarket()

        @JvmStatic
        fun getCountryCode(): String? = getShopifyMarket()

        @JvmStatic
        fun shopifyCountry(): String? = getShopifyMarket()

        @JvmStatic
        fun currentMarketKey(): String? = getShopifyMarket()

        /** [url] with the market parameter appended when Shopify Markets are on. */
        @JvmStatic
        fun appendMarketParams(url: String): String {
            val market = getShopifyMarket() ?: return url
            val sep = if (url.contains("?")) "&" else "?"
            return "$url${sep}market=$market"
        }

        @JvmStatic
        fun getMarketUrl(url: String): String = appendMarketParams(url)

        // ---- clock

        /**
         * Measures the difference between the store server's clock (HTTP Date header of the store API) and
         * the device clock, in the background; [currentTimeSeconds] then gives server time.
         */
        @JvmStatic
        fun updateTimeDifference(context: Context) {
            try {
                val request = Request.Builder().url(AppConstants.BASE_API_URL).head().build()
                OkHttpClient().newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        MyApplicationKt.logException(e, false)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.use {
                            val serverDate = it.headers.getDate("Date") ?: return
                            PreferenceManager2.put(PREF_TIME_DIFFERENCE, serverDate.time - System.currentTimeMillis())
                        }
                    }
                })
            } catch (e: Exception) {
                MyApplicationKt.logException(e, false)
            }
        }

        /** Server time in seconds (device time corrected by the measured difference). */
        @JvmStatic
        fun currentTimeSeconds(): Long {
            val diff = (PreferenceManager2.get(PREF_TIME_DIFFERENCE, 0L) as? Number)?.toLong() ?: 0L
            return (System.currentTimeMillis() + diff) / 1000
        }

        /** An ISO-8601 UTC end time ("2026-03-01T10:30:00Z", fractions allowed) in epoch seconds; 0 when unreadable. */
        @JvmStatic
        fun parseEndTime(time: String): Long = try {
            java.time.Instant.parse(time).epochSecond
        } catch (e: Exception) {
            0L
        }

        // ---- navigation state

        /** Remembers the deep link the activity was opened with (restored after onboarding screens). */
        @JvmStatic
        fun savePreviousDeepLink(context: Context) {
            val link = (context as? Activity)?.intent?.dataString ?: ""
            PreferenceManager2.put(PREF_PREVIOUS_DEEPLINK, link)
        }

        @JvmStatic
        fun isPreLandingShown(): Boolean = PreferenceManager2.get(PREF_PRE_LANDING_SHOWN, false) == true

        @JvmStatic
        fun hasSeenPreLanding(): Boolean = isPreLandingShown()

        /** Marks the onboarding / pre-landing pages as seen. */
        @JvmStatic
        fun markOnboardingDone(activity: Activity?) {
            PreferenceManager2.put(PREF_ONBOARDING_DONE, true)
            PreferenceManager2.put(PREF_PRE_LANDING_SHOWN, true)
        }

        @JvmStatic
        fun isHomeScreen(source: String?): Boolean = source != null && source.equals("Home", ignoreCase = true)

        /**
         * Whether a product list opened from [source] keeps the title of what it loads rather than the title its
         * opener passed: lists opened from the home screen's widgets (whose item names are labels of the widget).
         */
        @JvmStatic
        fun isRestrictedSource(source: String?): Boolean = isHomeScreen(source)

        /** Starts the app again from its launcher activity. */
        @JvmStatic
        fun restartApplication(activity: Activity) {
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }

        /** Forgets the current checkout. */
        @JvmStatic
        fun resetCheckout() {
            PreferenceManager2.put("CHECKOUT_ID", "")
            PreferenceManager2.put("CHECKOUT_URL", "")
        }

        // ---- customer tokens

        /** True when the new-customer-accounts access token has passed its expiry. */
        @JvmStatic
        fun isCustomerTokenExpired(): Boolean {
            val issued = (PreferenceManager2.get("REFRESH TOKEN TIME", 0L) as? Number)?.toLong() ?: 0L
            val expiresIn = (PreferenceManager2.get("ACCESS TOKEN EXPIRY", 0) as? Number)?.toLong() ?: 0L
            if (issued == 0L) return true
            return System.currentTimeMillis() >= issued + expiresIn * 1000
        }

        @JvmStatic
        fun isNewCustomerTokenExpired(): Boolean = isCustomerTokenExpired()

        /** Verifier of the PKCE code flow (43-128 URL-safe characters). */
        @JvmStatic
        fun generateCodeVerifier(): String {
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }

        /**
         * Makes sure a Storefront access token is available, then calls [onReady]: without network it waits for
         * a connection; otherwise it asks the store API for the app's (encrypted) token and keeps it as
         * "TOKEN_TEXT".
         */
        @JvmStatic
        fun ensureAccessToken(context: Context, onReady: () -> Unit) {
            val main = Handler(Looper.getMainLooper())
            if (!MyApplicationKt.isNetworkAvailable()) {
                val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        cm.unregisterNetworkCallback(this)
                        main.post { ensureAccessToken(context, onReady) }
                    }
                })
                return
            }
            val url = AppConstants.BASE_API_URL + "/sf_token?appid=" + AppConstants.APP_ID
            OkHttpClient().newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    MyApplicationKt.logException(e, false)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val body = it.body?.string() ?: return
                        val json = try {
                            JSONObject(body)
                        } catch (e: Exception) {
                            MyApplicationKt.logException(e, false)
                            return
                        }
                        val token = json.optString("sfToken", "")
                        if (it.isSuccessful && json.optString("status") == "success" && token.isNotEmpty()) {
                            PreferenceManager2.put("TOKEN_TEXT", token)
                            main.post { onReady() }
                        }
                    }
                }
            })
        }

        // ---- error classification

        private fun httpCode(t: Throwable?): Int = (t as? HttpException)?.code() ?: -1

        /** Connectivity problems (no network, timeout, unknown host). */
        @JvmStatic
        fun isNetworkError(t: Throwable?): Boolean =
            t is UnknownHostException || t is SocketTimeoutException || t is IOException ||
                t?.message == "NO INTERNET CONNECTION"

        /** 401 / expired or invalid token errors. */
        @JvmStatic
        fun isUnauthorizedError(t: Throwable?): Boolean {
            if (httpCode(t) == 401) return true
            val m = t?.message?.lowercase(Locale.ROOT) ?: return false
            return m.contains("401") || m.contains("unauthorized") || m.contains("access denied") ||
                m.contains("invalid token") || m.contains("token expired")
        }

        @JvmStatic
        fun isSessionExpired(t: Throwable?): Boolean = isUnauthorizedError(t)

        /** True when the customer's session is no longer accepted (the token must be renewed before retrying). */
        @JvmStatic
        fun isAppReloadRequired(t: Throwable?): Boolean = isUnauthorizedError(t)

        @JvmStatic
        fun shouldRefreshToken(t: Throwable?): Boolean = isUnauthorizedError(t)

        /** Errors with a message meant for the customer (not connectivity / server failures). */
        @JvmStatic
        fun isUserFacingError(t: Throwable?): Boolean {
            val m = t?.message ?: return false
            return m.isNotBlank() && !isNetworkError(t) && !isUnauthorizedError(t) && httpCode(t) !in 500..599
        }

        @JvmStatic
        fun isUserFacingError(message: String?): Boolean = isUserFacingError(message?.let { Throwable(it) })

        @JvmStatic
        fun isUserVisibleError(t: Throwable?): Boolean = isUserFacingError(t)

        /**
         * Reports a call to an outside integration (name, url, status code, error flag and message, request/response
         * details) to engineering metrics.
         */
        @JvmStatic
        fun logApiEvent(
            integration: String?, url: String?, statusCode: Int, isError: Boolean, message: String?,
            requestBody: String?, responseBody: String?, requestHeaders: String?, responseHeaders: String?,
            extraInfo: String?, logLevel: app.api.LogLevel, metricType: analytics2.MetricType
        ) {
            try {
                val json = JSONObject()
                    .put("name", integration ?: "")
                    .put("url", url ?: "")
                    .put("statusCode", statusCode)
                    .put("isError", isError)
                    .put("message", message ?: "")
                if (!requestBody.isNullOrEmpty()) json.put("requestBody", requestBody)
                if (!responseBody.isNullOrEmpty()) json.put("responseBody", responseBody)
                if (!requestHeaders.isNullOrEmpty()) json.put("requestHeaders", requestHeaders)
                if (!responseHeaders.isNullOrEmpty()) json.put("responseHeaders", responseHeaders)
                if (!extraInfo.isNullOrEmpty()) json.put("extraInfo", extraInfo)
                com.qualaro.engineeringmetrics.Analytics.logMetrics("integration", json, logLevel, metricType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun logIntegrationEvent(
            integration: String?, url: String?, statusCode: Int, isError: Boolean, message: String?,
            requestBody: String?, responseBody: String?, requestHeaders: String?, responseHeaders: String?,
            extraInfo: String?, logLevel: app.api.LogLevel, metricType: analytics2.MetricType
        ) = logApiEvent(integration, url, statusCode, isError, message, requestBody, responseBody, requestHeaders, responseHeaders, extraInfo, logLevel, metricType)

        /**
         * Errors worth trying again: connectivity problems and the storefront's "generic" failure (e.g. an order
         * that is not created yet while its checkout is polled).
         */
        @JvmStatic
        fun isRetryable(t: Throwable?): Boolean =
            isNetworkError(t) || t?.message.equals("generic", ignoreCase = true)

        /** True while a customer is logged in (see [login.LoginStateHelper]). */
        @JvmStatic
        fun isLoggedIn(): Boolean = login.LoginStateHelper.isLoggedIn()

        /** True for the path segments of a store page (at least one segment, none blank). */
        @JvmStatic
        fun hasValidSegments(segments: List<String>?): Boolean =
            !segments.isNullOrEmpty() && segments.none { it.isBlank() }

        @JvmStatic
        fun isKnownError(t: Throwable?): Boolean = isNetworkError(t) || isUnauthorizedError(t)

        @JvmStatic
        fun shouldShowErrorMessage(t: Throwable?): Boolean = isUserFacingError(t)

        // ---- store restrictions

        /** Tells the customer the store cannot be used from the app right now; [listener] on close. */
        @JvmStatic
        @JvmOverloads
        fun showRestrictionDialog(context: Context, listener: RestrictionListener? = null) {
            val activity = context as? Activity
            if (activity == null || activity.isFinishing) {
                listener?.onClose()
                return
            }
            AlertDialog.Builder(activity)
                .setMessage(restrictionMessage(context))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { d, _ ->
                    d.dismiss()
                    listener?.onClose()
                }
                .show()
        }

        @JvmStatic
        fun showRestrictionMessage(context: Context) = showToast(context, restrictionMessage(context))

        @JvmStatic
        fun showSoftRestriction(context: Context) = showToast(context, restrictionMessage(context))

        private fun restrictionMessage(context: Context): String {
            val id = context.resources.getIdentifier("restriction_message", "string", context.packageName)
            return if (id != 0) context.getString(id) else "This feature is not available right now. Please try again later."
        }

        // ---- product titles and tags

        /** Shopify names the only variant of a product without options "Default Title". */
        @JvmStatic
        fun isDefaultTitle(title: String?): Boolean = title?.trim().equals("Default Title", ignoreCase = true)

        @JvmStatic
        fun isDefaultVariantTitle(title: String?): Boolean = isDefaultTitle(title)

        @JvmStatic
        fun isDefaultOptionTitle(title: String?): Boolean = isDefaultTitle(title)

        @JvmStatic
        fun isDefaultTitleLabel(title: String?): Boolean = isDefaultTitle(title)

        /** Titles that carry no choice for the customer: empty, "Default" or "Title". */
        @JvmStatic
        fun isPlaceholderTitle(title: String?): Boolean {
            val t = title?.trim() ?: return true
            return t.isEmpty() || t.equals("Default", ignoreCase = true) || t.equals("Title", ignoreCase = true)
        }

        @JvmStatic
        fun isPlaceholderVariantTitle(title: String?): Boolean = isPlaceholderTitle(title)

        /** Option titles not shown to the customer. */
        @JvmStatic
        fun isHiddenOptionTitle(title: String?): Boolean = isDefaultTitle(title) || isPlaceholderTitle(title)

        /** True when the product's comma-separated [tags] hold the store's contact-for-price tag. */
        @JvmStatic
        fun hasContactForPriceTag(tags: String?): Boolean {
            val tag = AppConfig.contactForPriceTag?.trim() ?: return false
            if (tag.isEmpty() || tags.isNullOrEmpty()) return false
            return tags.split(',').any { it.trim().equals(tag, ignoreCase = true) }
        }

        /** The numeric order id of an order global id (used in order URLs). */
        @JvmStatic
        fun formatOrderId(orderId: String?): String = extractId(orderId)

        // ---- progress dialog
        private var progress: android.app.ProgressDialog? = null

        /** Shows a blocking progress dialog with [message] over [activity] (replacing any shown one). */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun showLoading(message: String?, activity: Activity?) {
            hideLoading()
            if (activity == null || activity.isFinishing) return
            progress = android.app.ProgressDialog(activity).apply {
                setMessage(message ?: "")
                setCancelable(false)
                show()
            }
        }

        @JvmStatic
        fun showLoadingDialog(message: String?, activity: Activity?) = showLoading(message, activity)

        @JvmStatic
        fun showProgress(context: Context?) = showLoading(null, context as? Activity)

        @JvmStatic
        fun hideLoading() {
            try {
                progress?.takeIf { it.isShowing }?.dismiss()
            } catch (e: Exception) {
                // window already gone
            }
            progress = null
        }

        @JvmStatic
        fun hideProgress() = hideLoading()

        @JvmStatic
        fun stopLoading() = hideLoading()

        // ---- images

        /** Loads the image at [url] into [imageView] (cleared when the url is empty). */
        @JvmStatic
        fun loadImage(imageView: android.widget.ImageView, url: String?, context: Context) {
            if (url.isNullOrEmpty()) {
                com.bumptech.glide.Glide.with(context).clear(imageView)
                imageView.setImageDrawable(null)
                return
            }
            com.bumptech.glide.Glide.with(context).load(url).into(imageView)
        }

        @JvmStatic
        fun loadImage(url: String?, imageView: android.widget.ImageView) = loadImage(imageView, url, imageView.context)

        /**
         * Loads a raster image or an SVG logo. SVG needs a decoder this build does not carry: such a url is
         * handed to Glide like any other (it shows nothing when it cannot be decoded).
         */
        @JvmStatic
        fun loadImageOrSvg(imageView: android.widget.ImageView, url: String?, context: Context) = loadImage(imageView, url, context)

        // ---- product prices: discount amount, store-wide discount, membership price

        /** Shows the discount of a product as an amount ("₹120 OFF") in [discountView]; hidden when there is none. */
        @JvmStatic
        fun setDiscountValue(retailPrice: Float?, sellingPrice: Float?, discountView: android.widget.TextView?) {
            if (discountView == null) return
            val amount = (retailPrice ?: 0f) - (sellingPrice ?: 0f)
            if (amount > 0f) {
                discountView.text = app.util2.PriceFormatter.formatPrice(amount) + " OFF"
                discountView.visibility = android.view.View.VISIBLE
            } else {
                discountView.visibility = android.view.View.GONE
            }
        }

        /** Same as [setDiscountValue]. */
        @JvmStatic
        fun setDiscountAmount(retailPrice: Float?, sellingPrice: Float?, discountView: android.widget.TextView?) =
            setDiscountValue(retailPrice, sellingPrice, discountView)

        /**
         * The store-wide discount (AppConfig.discountInAllPagesPercentage) applied to a product's price: the
         * original price (the retail price when higher, else the selling price) struck through in [retailView],
         * the discounted price in [sellingView] and the total discount in [discountView]. Nothing changes when
         * no percentage is set.
         */
        @JvmStatic
        fun applyDiscountForAllPages(
            retailView: android.widget.TextView?,
            sellingView: android.widget.TextView?,
            discountView: android.widget.TextView?,
            retailPrice: Float?,
            sellingPrice: Float?
        ) {
            val percentage = AppConfig.discountInAllPagesPercentage
            val selling = sellingPrice ?: return
            if (percentage <= 0 || selling <= 0f) return
            val original = if (retailPrice != null && retailPrice > selling) retailPrice else selling
            val discounted = selling * (100 - percentage.coerceAtMost(100)) / 100f
            sellingView?.text = app.util2.PriceFormatter.formatPrice(discounted)
            retailView?.let {
                it.text = app.util2.PriceFormatter.formatPrice(original)
                it.paintFlags = it.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                it.visibility = android.view.View.VISIBLE
            }
            discountView?.let {
                it.text = app.util2.PriceFormatter.formatDiscount((original - discounted) / original * 100f)
                it.visibility = android.view.View.VISIBLE
            }
        }

        /** Same as [applyDiscountForAllPages]. */
        @JvmStatic
        fun setDiscountForAllPages(
            retailView: android.widget.TextView?,
            sellingView: android.widget.TextView?,
            discountView: android.widget.TextView?,
            retailPrice: Float?,
            sellingPrice: Float?
        ) = applyDiscountForAllPages(retailView, sellingView, discountView, retailPrice, sellingPrice)

        /**
         * The membership price row of a product cell ([membershipLayout]: icon + price), shown when membership
         * prices are on (AppConfig.membershipPriceEnabled). The price is the product's metafield price when
         * pricing is metafield based, else the selling price less AppConfig.membershipPercentage. While the row
         * shows, the cell's struck-through price and discount badge ([retailPriceView], [discountView]) are
         * hidden: the membership price takes their place.
         */
        @JvmStatic
        fun bindMembershipPrice(
            sellingPrice: Float?,
            membershipPriceView: android.widget.TextView?,
            membershipIcon: com.qualaro.image.QualaroImageView?,
            membershipLayout: android.view.View?,
            decimalDisabled: Boolean,
            metaField: String?,
            retailPriceView: android.widget.TextView?,
            discountView: android.widget.TextView?
        ) {
            if (membershipLayout == null) return
            val price = membershipPriceOf(sellingPrice, metaField)
            if (!AppConfig.membershipPriceEnabled || price == null) {
                membershipLayout.visibility = android.view.View.GONE
                return
            }
            membershipLayout.visibility = android.view.View.VISIBLE
            membershipPriceView?.text = app.util2.PriceFormatter.formatPriceIntegerOption(price, decimalDisabled)
            membershipIcon?.let {
                val icon = AppConfig.membershipIcon
                if (icon.isNullOrEmpty()) {
                    it.visibility = android.view.View.GONE
                } else {
                    it.visibility = android.view.View.VISIBLE
                    it.loadImage(icon, com.bumptech.glide.request.RequestOptions())
                }
            }
            retailPriceView?.visibility = android.view.View.GONE
            discountView?.visibility = android.view.View.GONE
        }

        /** The membership price of a product, or null when it has none lower than its selling price. */
        private fun membershipPriceOf(sellingPrice: Float?, metaField: String?): Float? {
            val selling = sellingPrice ?: return null
            val price = if (AppConfig.metafieldBasedPricing) {
                metaField?.let { app.util2.PriceFormatter.extractNumber(it) }?.toFloatOrNull()
            } else if (AppConfig.membershipPercentage > 0) {
                selling * (100 - AppConfig.membershipPercentage.coerceAtMost(100)) / 100f
            } else {
                null
            }
            return price?.takeIf { it > 0f && it < selling }
        }

        /** Paints [view]'s background with [color]. */
        @JvmStatic
        fun applyBackgroundColor(view: android.view.View?, color: Int) {
            view?.setBackgroundColor(color)
        }

        // ---- the same price helpers under the names the product cells use

        /** Same as [setDiscountValue]. */
        @JvmStatic
        fun showDiscountValue(retailPrice: Float?, sellingPrice: Float?, discountView: android.widget.TextView?) =
            setDiscountValue(retailPrice, sellingPrice, discountView)

        /** Same as [applyDiscountForAllPages]. */
        @JvmStatic
        fun applyDiscountStyle(
            retailView: android.widget.TextView?,
            sellingView: android.widget.TextView?,
            discountView: android.widget.TextView?,
            retailPrice: Float?,
            sellingPrice: Float?
        ) = applyDiscountForAllPages(retailView, sellingView, discountView, retailPrice, sellingPrice)

        /** Same as [bindMembershipPrice]. */
        @JvmStatic
        fun updateMembership(
            sellingPrice: Float?,
            membershipPriceView: android.widget.TextView?,
            membershipIcon: com.qualaro.image.QualaroImageView?,
            membershipLayout: android.view.View?,
            decimalDisabled: Boolean,
            metaField: String?,
            retailPriceView: android.widget.TextView?,
            discountView: android.widget.TextView?
        ) = bindMembershipPrice(
            sellingPrice, membershipPriceView, membershipIcon, membershipLayout, decimalDisabled, metaField,
            retailPriceView, discountView
        )

        /** A filter painting a drawable (e.g. a view's background) in [color], keeping its shape. */
        @JvmStatic
        fun porterDuffFilter(color: Int): android.graphics.ColorFilter =
            android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP)

        /** [sp] as pixels, following the user's font size setting (for setTextSize(COMPLEX_UNIT_PX, ...)). */
        @JvmStatic
        fun scaledTextSize(sp: Float, context: Context): Float =
            android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

        // ---- small UI / format helpers

        @JvmStatic
        fun showToast(context: Context, message: String?) {
            if (message.isNullOrEmpty()) return
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showMessage(context: Context, message: String?) = showToast(context, message)

        @JvmStatic
        fun dpToPx(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun isNumeric(s: String?): Boolean = !s.isNullOrEmpty() && s.toDoubleOrNull() != null

        @JvmStatic
        fun isValidPhone(phone: String?, minLength: Int): Boolean =
            !phone.isNullOrEmpty() && phone.length >= minLength && Patterns.PHONE.matcher(phone).matches()

        /** True when [phone] is a valid number for the country [countryCode] (ISO code, e.g. "US"). */
        @JvmStatic
        fun isValidPhone(phone: String, countryCode: String): Boolean = try {
            val util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
            util.isValidNumber(util.parse(phone, countryCode.uppercase(Locale.ROOT)))
        } catch (e: com.google.i18n.phonenumbers.NumberParseException) {
            false
        }

        /** The numeric id at the end of a Shopify global id (gid://shopify/Product/123 -> 123). */
        @JvmStatic
        fun extractId(gid: String?): String = gid?.substringAfterLast('/')?.substringBefore('?') ?: ""

        @JvmStatic
        fun normalizeId(id: String?): String = extractId(id)

        /** The address entered in the address form as the app's address (null when there is none). */
        @JvmStatic
        fun toAddress(form: com.qualaro.robin.kotlin.data.model.response.address.AddressResponse?): com.qualaro.model.Address2? {
            if (form == null) return null
            return com.qualaro.model.Address2().apply {
                addressID = form.id
                firstName = form.firstName.orEmpty().trim()
                lastName = form.lastName.orEmpty().trim()
                company = form.company.orEmpty()
                address1 = form.address1.orEmpty().trim()
                address2 = form.address2.orEmpty().trim()
                city = form.city.orEmpty().trim()
                state = form.state.orEmpty().trim()
                country = form.country.orEmpty().trim()
                countryCode = form.countryCode.orEmpty()
                zipcode = form.postalCode.orEmpty().trim()
                phone = form.phoneNumber.orEmpty().trim()
                email = com.qualaro.model.UserSession.getCurrentUser()?.email.orEmpty()
            }
        }

        @JvmStatic
        fun toId(id: String?): String = extractId(id)

        /** Base64 form of a global id, as older Storefront versions expect. */
        @JvmStatic
        fun encodeId(gid: String): String = Base64.encodeToString(gid.toByteArray(), Base64.NO_WRAP)

        @JvmStatic
        fun getDomainFromUrl(url: String?): String = try {
            URI(url).host ?: ""
        } catch (e: Exception) {
            ""
        }

        @JvmStatic
        fun convertHtmlToText(html: String?): String =
            if (html == null) "" else Html.fromHtml(html.replace(Regex("(?is)<style[^>]*>.*?</style>"), ""), Html.FROM_HTML_MODE_LEGACY).toString().trim()

        @JvmStatic
        fun parseBackgroundColor(color: String?): Int = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }

        /** True for colors dark enough to need light text on them. */
        @JvmStatic
        fun isDarkColor(color: Int): Boolean {
            val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
            return luminance < 0.5
        }

        /** [isDarkColor] of a "#RRGGBB" color; false when [color] is not a valid color. */
        @JvmStatic
        fun isDarkColor(color: String?): Boolean = ColorValidator.isValid(color) && isDarkColor(Color.parseColor(color))

        /** ISO-8601 date (e.g. 2024-05-01T10:00:00Z) as "dd MMM yyyy"; the input when it cannot be parsed. */
        @JvmStatic
        fun formatDate(date: String?): String {
            if (date.isNullOrEmpty()) return ""
            return try {
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                val parsed: Date = parser.parse(date.take(19)) ?: return date
                SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsed)
            } catch (e: Exception) {
                date
            }
        }

        // ---- dialogs and view helpers of the live-video / replay screens ----

        /** A message with one button; [onOk] runs when it is tapped. */
        @JvmStatic
        /** An error dialog with [title], [message] and one button; [onOk] runs when it is pressed. */
        fun showErrorDialog(activity: Activity, title: String, message: String, buttonText: String, cancelable: Boolean, onOk: () -> Unit) {
            if (activity.isFinishing) return
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText) { dialog, _ ->
                    dialog.dismiss()
                    onOk()
                }
                .show()
        }

        fun showAlertDialog(activity: Activity, message: String, buttonText: String, onOk: () -> Unit) {
            if (activity.isFinishing) return
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText) { dialog, _ ->
                    dialog.dismiss()
                    onOk()
                }
                .show()
        }

        /** Same as [showAlertDialog]. */
        @JvmStatic
        fun showDialog(activity: Activity, message: String, buttonText: String, onOk: () -> Unit) =
            showAlertDialog(activity, message, buttonText, onOk)

        /** Same as [showAlertDialog]. */
        @JvmStatic
        fun showAlert(activity: Activity, message: String, buttonText: String, onOk: () -> Unit) =
            showAlertDialog(activity, message, buttonText, onOk)

        /** A question with yes/no buttons. */
        @JvmStatic
        fun showConfirmDialog(
            activity: Activity, message: String, yesText: String, noText: String,
            onYes: () -> Unit, onNo: () -> Unit
        ) {
            if (activity.isFinishing) return
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(yesText) { dialog, _ ->
                    dialog.dismiss()
                    onYes()
                }
                .setNegativeButton(noText) { dialog, _ ->
                    dialog.dismiss()
                    onNo()
                }
                .show()
        }

        /** Asks [message] (under [title] when given) with yes/no buttons; yes tells [callback]. */
        @JvmStatic
        fun showRemoveConfirmation(context: Context, callback: ConfirmCallback, title: String, message: String) {
            AlertDialog.Builder(context)
                .setTitle(title.ifEmpty { null })
                .setMessage(message)
                .setPositiveButton(app.resources.StringRes.alert_positive_yes) { dialog, _ ->
                    dialog.dismiss()
                    callback.onConfirm()
                }
                .setNegativeButton(app.resources.StringRes.alert_negtive_no) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /** Tells that there is no connection, with a retry button that runs [onRetry]. */
        @JvmStatic
        fun showLoginPrompt(activity: Activity, onRetry: () -> Unit) {
            if (activity.isFinishing) return
            AlertDialog.Builder(activity)
                .setMessage("No internet connection. Please check your connection and try again.")
                .setCancelable(false)
                .setPositiveButton("Retry") { dialog, _ ->
                    dialog.dismiss()
                    onRetry()
                }
                .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /** Closes the activity with a fade instead of the default slide. */
        @JvmStatic
        fun finishWithTransition(activity: Activity) {
            activity.finish()
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        @JvmStatic
        fun setViewPadding(view: android.view.View, left: Int, top: Int, right: Int, bottom: Int) {
            view.setPadding(left, top, right, bottom)
        }

        /** Rounds the corners of the view's background (a rounded rectangle of its color), radius in dp. */
        @JvmStatic
        fun setCornerRadius(view: android.view.View, radiusDp: Float) {
            val color = (view.background as? android.graphics.drawable.ColorDrawable)?.color ?: Color.TRANSPARENT
            val shape = android.graphics.drawable.GradientDrawable()
            shape.cornerRadius = radiusDp * view.resources.displayMetrics.density
            shape.setColor(color)
            view.background = shape
            view.clipToOutline = true
        }

        /** Viewer counts as shown on video cards: 950, 1.2K, 3.4M. */
        @JvmStatic
        fun formatViewerCount(count: Long): String = when {
            count >= 1_000_000 -> String.format(Locale.US, "%.1fM", count / 1_000_000.0).replace(".0M", "M")
            count >= 1_000 -> String.format(Locale.US, "%.1fK", count / 1_000.0).replace(".0K", "K")
            else -> count.toString()
        }

        /** Start of a video (seconds since epoch) as a date like "12 Mar 2024, 5:30 PM"; the input if not a number. */
        @JvmStatic
        fun formatStartTime(startTime: String?, context: Context): String {
            val seconds = startTime?.trim()?.toLongOrNull() ?: return startTime ?: ""
            val pattern = if (android.text.format.DateFormat.is24HourFormat(context)) "dd MMM yyyy, HH:mm" else "dd MMM yyyy, h:mm a"
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(seconds * 1000L))
        }

        /** Styles the icon beside an option name: the store's "product_options" icon when it has one, tinted
         *  in the option colour; hidden otherwise. */
        @JvmStatic
        fun styleOptionIcon(icon: android.widget.ImageView, context: Context) {
            val url = AppConstants.ANDROID_ICONS.optString("product_options", "")
            if (url.isEmpty()) {
                icon.visibility = android.view.View.GONE
                return
            }
            icon.visibility = android.view.View.VISIBLE
            com.bumptech.glide.Glide.with(context).load(url).into(icon)
            val color = AppConstants.OPTION_VALUE_COLOR
            if (!color.isNullOrEmpty()) {
                try {
                    icon.setColorFilter(Color.parseColor(color))
                } catch (e: IllegalArgumentException) {
                    icon.clearColorFilter()
                }
            }
        }

        /** The values of an option that at least one of [variants] carries, [matches] telling whether a value
         *  (by name) is the one a variant has at that option's place. */
        @JvmStatic
        fun filterOptionValues(
            values: List<com.qualaro.model.OptionValue>,
            variants: List<com.qualaro.model.ProductVariant>,
            matches: (String, com.qualaro.model.ProductVariant) -> Boolean
        ): List<com.qualaro.model.OptionValue> =
            values.filter { value -> variants.any { variant -> matches(value.name, variant) } }

        /** As [filterOptionValues], over the variants that agree with the values already chosen for the earlier
         *  options ([selected][i] for option i+1; a null entry does not restrict). */
        @JvmStatic
        fun filterOptionValuesBySelection(
            values: List<com.qualaro.model.OptionValue>,
            variants: List<com.qualaro.model.ProductVariant>,
            selected: List<com.qualaro.model.OptionValue?>,
            matches: (String, com.qualaro.model.ProductVariant) -> Boolean
        ): List<com.qualaro.model.OptionValue> {
            val agreeing = variants.filter { variant ->
                selected.withIndex().all { (i, chosen) ->
                    chosen == null || when (i) {
                        0 -> variant.option1 == chosen.name
                        1 -> variant.option2 == chosen.name
                        2 -> variant.option3 == chosen.name
                        else -> true
                    }
                }
            }
            return filterOptionValues(values, agreeing, matches)
        }

        /** Same as [logApiEvent]. */
        @JvmStatic
        fun logEvent(
            integration: String?, url: String?, statusCode: Int, isError: Boolean, message: String?,
            requestBody: String?, responseBody: String?, requestHeaders: String?, responseHeaders: String?,
            extraInfo: String?, logLevel: app.api.LogLevel, metricType: analytics2.MetricType
        ) = logApiEvent(integration, url, statusCode, isError, message, requestBody, responseBody, requestHeaders, responseHeaders, extraInfo, logLevel, metricType)

        /** The deployment the app talks to, for metrics: "dev" in developer mode, else "production". */
        fun getEnvironment(): String = getDeployEnv() ?: "production"

        // ---- product page helpers

        /** "x% OFF" of a retail price over a selling price in [discountView]; hidden when there is no discount. */
        fun setDiscountValueText(retailPrice: Float?, sellingPrice: Float?, discountView: android.widget.TextView?) {
            if (discountView == null) return
            val retail = retailPrice ?: 0f
            val selling = sellingPrice ?: 0f
            if (retail <= 0f || selling >= retail) {
                discountView.visibility = android.view.View.GONE
                return
            }
            val percent = Math.round((retail - selling) * 100f / retail)
            discountView.text = "$percent% OFF"
            discountView.visibility = android.view.View.VISIBLE
        }

        /** Retail price struck through beside the selling price, and the discount; retail and discount hidden when
         *  the product is not discounted. */
        fun applyDiscountPrices(
            retailPriceText: android.widget.TextView?, sellingPriceText: android.widget.TextView?,
            discountText: android.widget.TextView?, retailPrice: Float?, sellingPrice: Float?
        ) {
            sellingPriceText?.text = AppConfig.getPriceFormat() + String.format(Locale.US, "%.2f", sellingPrice ?: 0f)
            val discounted = (retailPrice ?: 0f) > (sellingPrice ?: 0f)
            retailPriceText?.let {
                it.text = AppConfig.getPriceFormat() + String.format(Locale.US, "%.2f", retailPrice ?: 0f)
                it.paintFlags = it.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                it.visibility = if (discounted) android.view.View.VISIBLE else android.view.View.GONE
            }
            setDiscountValueText(retailPrice, sellingPrice, discountText)
        }

        /** The product's price label (its meta-field text, e.g. "Inclusive of all taxes") under the price; the
         *  custom-parameter block shown only when it holds something. Free products ([sellingPrice] 0) show no
         *  retail price nor discount unless [showForFree]. */
        fun applyPriceLabels(
            sellingPrice: Float?, labelText: android.widget.TextView?, productImage: android.widget.ImageView?,
            customParams: android.view.ViewGroup?, showForFree: Boolean, metaField: String?,
            retailPriceText: android.widget.TextView?, discountText: android.widget.TextView?
        ) {
            labelText?.let {
                if (metaField.isNullOrBlank()) {
                    it.visibility = android.view.View.GONE
                } else {
                    it.text = Html.fromHtml(metaField, Html.FROM_HTML_MODE_LEGACY)
                    it.visibility = android.view.View.VISIBLE
                }
            }
            customParams?.visibility = if ((customParams?.childCount ?: 0) > 0) android.view.View.VISIBLE else android.view.View.GONE
            if ((sellingPrice ?: 0f) <= 0f && !showForFree) {
                retailPriceText?.visibility = android.view.View.GONE
                discountText?.visibility = android.view.View.GONE
            }
        }

        /** Places the image-slider dots as the store set (AppConfig.sliderDotsPosition: "top", "bottom", "left",
         *  "right", or "center"), in the slider's RelativeLayout. */
        fun positionSliderDots(params: android.widget.RelativeLayout.LayoutParams, dots: androidx.recyclerview.widget.RecyclerView) {
            val rules = intArrayOf(
                android.widget.RelativeLayout.ALIGN_PARENT_TOP, android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM,
                android.widget.RelativeLayout.ALIGN_PARENT_START, android.widget.RelativeLayout.ALIGN_PARENT_END,
                android.widget.RelativeLayout.CENTER_HORIZONTAL
            )
            rules.forEach { params.removeRule(it) }
            when (AppConfig.sliderDotsPosition.lowercase(Locale.US)) {
                "top" -> { params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_TOP); params.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL) }
                "left" -> { params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM); params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_START) }
                "right" -> { params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM); params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_END) }
                else -> { params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM); params.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL) }
            }
            dots.layoutParams = params
        }

        /** Slide-in transition after starting a screen. */
        fun applyTransition(activity: Activity) {
            activity.overridePendingTransition(app.resources.AnimRes.zenbefen_right_anim, app.resources.AnimRes.zenbefen_left_anim)
        }

        /** Same as [applyTransition]. */
        fun overrideTransition(activity: Activity) = applyTransition(activity)

        /** Same as [showLoginPrompt]: the no-connection dialog whose Retry runs [onRetry]. */
        fun showRetryDialog(activity: Activity, onRetry: () -> Unit) = showLoginPrompt(activity, onRetry)

        /** Same as [isSessionExpired]. */
        fun isTokenExpired(t: Throwable?): Boolean = isSessionExpired(t)

        /** The phone-picker country of a store country (ISO code), null for a code without a calling code. */
        fun toCountryCode(code: String?, name: String?): app.resources2.CountryCode? {
            val country = app.resources2.CountryCode.fromCode(code)
            if (country.dialCode.isEmpty()) return null
            return app.resources2.CountryCode(country.code, if (name.isNullOrEmpty()) country.name else name, country.dialCode, country.flag)
        }

        /** After a login, adds the products of the device's wishlist (favorites table) to the customer's Growave wishlist. */
        fun syncWishlist(context: Context, email: String?, wishlistViewModel: app.viewmodel.WishlistViewModel) {
            if (!AppConfig.growaveEnabled || email.isNullOrEmpty()) return
            val products = ArrayList<app.model.shop.ProductEntry>()
            app.localdb.QualaroSqliteHelper(context).readableDatabase.rawQuery("SELECT product_id FROM favorites", null).use { c ->
                while (c.moveToNext()) products.add(app.model.shop.ProductEntry(c.getString(0), null))
            }
            if (products.isEmpty()) return
            val request = app.model.shop.UserProducts().apply {
                appid = AppConstants.APP_ID
                this.email = email
                this.products = products
            }
            wishlistViewModel.addProductToWishlist(request, {}, { MyApplicationKt.logException(it, false) })
        }

        /** Makes the Storefront (Buy SDK) client ready: the app's access token fetched when it has none. */
        fun initBuySdk(context: Context) = ensureAccessToken(context) {}

        /** The product's variants by option value name (value -> variants having it at any option place). */
        fun buildOptionVariantMap(product: com.qualaro.model.Product2): HashMap<String, List<com.qualaro.model.ProductVariant>> {
            val map = HashMap<String, MutableList<com.qualaro.model.ProductVariant>>()
            for (variant in product.variants ?: emptyList()) {
                for (value in listOf(variant.option1, variant.option2, variant.option3)) {
                    if (!value.isNullOrEmpty()) map.getOrPut(value) { mutableListOf() }.add(variant)
                }
            }
            return HashMap(map)
        }

        /** [products] without the one with [productId] (the product page's own product in its related lists). */
        fun excludeProduct(products: List<com.qualaro.model.Product2>?, productId: String?): List<com.qualaro.model.Product2> =
            (products ?: emptyList()).filter { it.productID != productId }

        /** GoKwik checkout runs on the store's web checkout: the product's variant and quantity go to the store's
         *  cart link, opened in the in-app browser. */
        fun startGokwikCheckout(context: Context, product: com.qualaro.model.Product2, buyNow: Boolean) {
            val domain = AppConstants.SHOPIFY_DOMAIN ?: ""
            if (domain.isEmpty()) return
            val variantId = app.util2.DimensionUtils.getVariantId(product.optionString ?: "")
            val quantity = if ((product.quantity ?: 0) > 0) product.quantity else 1
            val base = if (domain.startsWith("http")) domain else "https://$domain"
            val intent = Intent(context, com.qualaro.robin.activity.BrowserActivity::class.java)
            intent.putExtra("url", "$base/cart/$variantId:$quantity" + if (buyNow) "?checkout" else "")
            intent.putExtra("screen", "Checkout")
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Saves [bitmap] in the device's pictures and returns its content uri (to attach it to a share intent). */
        fun getImageUri(context: Context, bitmap: android.graphics.Bitmap): android.net.Uri? {
            val path = android.provider.MediaStore.Images.Media.insertImage(
                context.contentResolver, bitmap, "IMG_" + System.currentTimeMillis(), null
            )
            return path?.let { android.net.Uri.parse(it) }
        }
    }
}
