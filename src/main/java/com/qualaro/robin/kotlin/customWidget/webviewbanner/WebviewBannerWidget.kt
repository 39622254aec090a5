/*
 * Hosts a WebView behind a ViewStub with a shimmer placeholder, loads either a remote page or an
 * HTML snippet into it, and records load timing or errors in a JSON object filed into a
 * LowCodeBridge collection chosen by the position id. Callers must first run inflateLayout (or
 * initWidget), which inflates the bindings, sets stubBinding through the stub's inflate listener
 * and configures the WebView. After that, loadContent or loadWebContent installs a fresh
 * WebViewClient and starts the load. That client's events hide the shimmer, fill requestJson,
 * report a status code to the caller at most once and notify LowCodeBridge. Native events reach
 * the page through evaluateJavascript calls on the SDK object on window. Page calls arrive through
 * JavascriptBridge, registered as appInterface, and their replies return through
 * actionDidComplete.
 */
package com.qualaro.robin.kotlin.customWidget.webviewbanner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.robin.activity.ProductDetailsActivity

import app.binding.BannerShimmerBinding
import app.binding.ScriptViewStubBinding
import app.api.Screen
import app.checkout3.CheckoutEventReporter
import app.core.ShopifyUtils
import app.util2.LanguageManager
import lowcode.LowCodeBridge

import java.net.HttpURLConnection
import java.net.URISyntaxException

import org.json.JSONObject

class WebviewBannerWidget : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Assigned only in inflateLayout. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScriptViewStubBinding
    /**
     * Assigned only by the inflate listener that inflateLayout registers, so it is usable only
     * once setupWebView has inflated the stub. Every other method depends on it.
     */
    lateinit var stubBinding: BannerShimmerBinding
    /**
     * Position key. The value "hidden" keeps the shimmer off, and setWebViewPosition uses the key
     * to pick the LowCodeBridge collection that receives requestJson.
     */
    private var webviewId: String = ""
    /**
     * One metrics object per widget, reused across loads. It gathers "data", "type",
     * "renderingTime" and, on failure, "error" before setWebViewPosition files it.
     */
    private val requestJson = JSONObject()
    /**
     * Nested under "error" in requestJson. It holds "message" and, for network and SSL failures,
     * "code".
     */
    private val errorJson = JSONObject()
    private var screen: Screen = Screen.EMPTY
    /**
     * Set only on the view-description path of loadContent, where the content string is treated as
     * the URL for the description button.
     */
    private lateinit var fullDescriptionUrl: String
    /**
     * Supplied by the loader methods. While it is null the SSL branch does nothing, because
     * null?.isShowing == false evaluates to false.
     */
    private var sslAlertDialog: AlertDialog? = null
    /**
     * Stamped just before loadUrl or loadHtml in loadContent. onPageFinished subtracts it: a start
     * of 1000 and a finish of 1450 store renderingTime 450 ms.
     */
    private var requestStartTime: Long = 0
    /**
     * Makes sure renderingTime is measured and requestJson is filed only on the first
     * onPageFinished. Later finishes, such as those after in-page navigation, skip that step.
     */
    private var pageRendered = false

    /**
     * Inflating the stub fires the listener set in inflateLayout, so stubBinding exists for the
     * rest of this method. Any exception is printed and swallowed, which leaves the WebView partly
     * configured.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(increaseShimmerHeight: Boolean) {
        try {
            // Triggers the OnInflateListener that binds stubBinding. Every stubBinding access
            // below relies on this call running first.
            binding.viewStub.inflate()
            binding.viewStub.visibility = View.VISIBLE
            stubBinding.bannerWebView.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    try {
                        // A title containing "404" or "Page Not Found" (case-insensitive) is
                        // treated as a failed page. A null view or title throws here, is caught
                        // below, and the page is then left as is.
                        if (view!!.title!!.contains("404") || view.title!!
                                .contains("Page Not Found", ignoreCase = true)
                        ) {
                            if (webviewId != "hidden") {
                                toggleShimmer(
                                    false,
                                    increaseShimmerHeight
                                )
                            }
                            // Keeps the page title as the error message and files requestJson
                            // under the current position before the view is hidden.
                            errorJson.put("message", view.title)
                            requestJson.put("error", errorJson)
                            setWebViewPosition(this@WebviewBannerWidget.webviewId)
                            // Stops any further loading and collapses the WebView so the broken
                            // page takes no space.
                            view.stopLoading()
                            stubBinding.bannerWebView.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Only one chooser callback can be pending. A previous one is completed with null
                // (no files) before the new one is stored. ProductDetailsActivity receives the
                // chooser intent and is expected to deliver the result through
                // fileChooserCallback.
                override fun onShowFileChooser(
                    mWebView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    try {
                        if (ProductDetailsActivity.fileChooserCallback != null) {
                            ProductDetailsActivity.fileChooserCallback!!.onReceiveValue(null)
                            ProductDetailsActivity.fileChooserCallback = null
                        }
                        ProductDetailsActivity.fileChooserCallback = filePathCallback
                        val intent = fileChooserParams.createIntent()
                        ProductDetailsActivity.intentCallback.onIntent(intent)
                        // Returning true tells the WebView that the app now owns filePathCallback.
                        return true
                    } catch (e: Exception) {
                        ProductDetailsActivity.fileChooserCallback = null
                        // Returning false after clearing the stored callback lets the WebView
                        // treat the chooser request as unhandled.
                        return false
                    }
                }
            }
            // JavaScript is required for the bridge and the SDK calls. DOM storage and file and
            // content access are enabled for the loaded pages.
            stubBinding.bannerWebView.settings.javaScriptEnabled = true
            stubBinding.bannerWebView.settings.loadsImagesAutomatically = true
            stubBinding.bannerWebView.settings.allowContentAccess = true
            stubBinding.bannerWebView.settings.allowFileAccess = true
            stubBinding.bannerWebView.settings.loadsImagesAutomatically = true
            stubBinding.bannerWebView.settings.domStorageEnabled = true
            stubBinding.bannerWebView.settings.useWideViewPort = true
            // The cache is cleared and caching turned off, so every load fetches fresh content
            // from the network.
            stubBinding.bannerWebView.clearCache(true)
            stubBinding.bannerWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The page reaches the bridge as window.appInterface. Only its @JavascriptInterface
            // methods are callable from script, and the bridge receives the screen stored by
            // inflateLayout.
            stubBinding.bannerWebView.addJavascriptInterface(
                JavascriptBridge(
                    context, LowCodeBridge(), screen
                ), "appInterface"
            )
            // Installed once here. The listener pins the WebView height on each touch when static
            // height is enabled.
            setTouchListener()
            stubBinding.bannerWebView.setInitialScale(1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new client on every load, so hasNotified starts false for each load. callback
     * receives 200 on the first finish or the first main-frame error code, whichever comes first.
     * A non-empty sourceType sends link taps to LowCodeBridge.openSourceUrl.
     */
    private fun setupWebViewClient(
        sourceType: String,
        increaseShimmerHeight: Boolean = false,
        callback: (errorCode: Int) -> Unit
    ) {
        stubBinding.bannerWebView.webViewClient = object : WebViewClient() {
            // Guards callback so the caller gets exactly one status per installed client.
            private var hasNotified = false
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // A null request becomes the string "null", which then fails the domain match.
                val url = (request?.url).toString()
                val domain = ShopifyUtils.getDomainFromUrl(url)
                // Requests to AppConfig.disabledDomain get an empty text/plain response with a
                // null body. A blank setting turns this blocking off.
                return if (AppConfig.disabledDomain.isNotBlank() && domain == AppConfig.disabledDomain) {
                    WebResourceResponse("text/plain", "UTF-8", null)
                } else {
                    super.shouldInterceptRequest(view, request)
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest
            ): Boolean {
                try {
                    // Returning true swallows links with this scheme prefix, so the WebView does
                    // not navigate to them.
                    if (request.url.toString().startsWith("truecallersdk")) {
                        return true
                    }
                    // tel: links are dialed but do not return here, so the branches below still
                    // run for them.
                    if (request.url.toString().startsWith("tel:")) LowCodeBridge.dial(
                        request.url.toString(), context
                    )
                    // With a sourceType, the last path segment of the link is passed as the handle
                    // to openSourceUrl. The method then falls through to super, which returns
                    // false, so the WebView also loads the link.
                    if (sourceType.isNotEmpty()) {
                        val uri = Uri.parse(request.url.toString())
                        val productHandle = LowCodeBridge.getPathLastSegment(uri)
                        if (productHandle != null) LowCodeBridge.openSourceUrl(
                            sourceType,
                            productHandle, context
                        )
                    } else {
                        // Without a sourceType, links lacking "view=qualaro" open through
                        // LowCodeBridge.openUrl and the WebView stays put. Links carrying the
                        // marker load inside the WebView.
                        if (!request.url.toString().contains("view=qualaro")) {
                            LowCodeBridge.openUrl(request.url.toString(), context)
                            return true
                        }
                    }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Can run several times per page. Only the first run records timing and files
            // requestJson, while each run hides the shimmer and notifies LowCodeBridge.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                try {
                    if (!pageRendered) {
                        requestJson.put(
                            "renderingTime", System.currentTimeMillis() - requestStartTime
                        )
                        setWebViewPosition(webviewId)
                        pageRendered = true
                    }
                    if (webviewId != "hidden") {
                        toggleShimmer(false, increaseShimmerHeight)
                    }
                    if (AppConfig.scriptStaticWebViewHeightEnabled) {
                        // Pins the WebView to its current measured height, so content that grows
                        // later does not resize the view.
                        stubBinding.bannerWebView.layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            stubBinding.bannerWebView.measuredHeight
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If an error callback has already fired, the later finish does not overwrite it
                // with 200.
                if (!hasNotified) {
                    callback(HttpURLConnection.HTTP_OK)
                    hasNotified = true
                }
                LowCodeBridge.notifyWebViewLoaded(this@WebviewBannerWidget.id, webviewId)
            }

            // Every error notifies LowCodeBridge, but only main-frame errors reach the callback
            // and errorJson. The code is a WebViewClient ERROR_ constant; for example, a failed
            // host lookup arrives as -2.
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                LowCodeBridge.notifyWebViewLoaded(this@WebviewBannerWidget.id, webviewId)
                if (!hasNotified && error != null && request?.isForMainFrame == true) {
                    // errorJson is only filled in here; requestJson was already filed by
                    // setWebViewPosition, so this change reaches the filed entry only if that
                    // collection keeps the same object.
                    errorJson.put("message", error.description)
                    errorJson.put("code", error.errorCode)
                    callback(error.errorCode)
                    requestJson.put("error", errorJson)
                    hasNotified = true
                }
            }

            // A main-frame HTTP failure passes its status code, such as 404, to the callback.
            // Nothing is written to errorJson, and sub-resource failures only notify
            // LowCodeBridge.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                LowCodeBridge.notifyWebViewLoaded(this@WebviewBannerWidget.id, webviewId)
                if (!hasNotified && errorResponse != null && request?.isForMainFrame == true) {
                    callback(errorResponse.statusCode)
                    hasNotified = true
                }
            }

            // The shimmer is hidden and LowCodeBridge notified on every SSL error. The dialog is
            // filled and shown only when the caller-supplied dialog exists and is not already on
            // screen.
            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                try {
                    if (webviewId != "hidden") {
                        toggleShimmer(false, increaseShimmerHeight)
                    }
                    LowCodeBridge.notifyWebViewLoaded(this@WebviewBannerWidget.id, webviewId)
                    if (sslAlertDialog?.isShowing == false) {
                        errorJson.put("message", "sslCertificateError")
                        errorJson.put("code", error.primaryError)
                        requestJson.put("error", errorJson)
                        // Maps the primary SslError constant to a readable message. Any other
                        // constant gets the generic text.
                        val errorMessage = when (error.primaryError) {
                            SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                            SslError.SSL_EXPIRED -> "The certificate has expired."
                            SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                            SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                            else -> "SSL Certificate error."
                        }

                        sslAlertDialog?.setTitle("SSL Certificate Error")
                        sslAlertDialog?.setMessage(errorMessage)
                        // The report string joins the message, the page's original URL, a fixed
                        // label and the failing URL.
                        CheckoutEventReporter().reportWebViewError(errorMessage + view.originalUrl + " Webview Banner Widget : WebView Error " + error.url)
                        // Both buttons call handler.cancel(), so the load never goes on past a
                        // certificate error.
                        sslAlertDialog?.setButton(
                            DialogInterface.BUTTON_POSITIVE, "OK"
                        ) { _, _ ->
                            handler.cancel()
                        }
                        sslAlertDialog?.setButton(
                            DialogInterface.BUTTON_NEGATIVE, "Cancel"
                        ) { _, _ ->
                            handler.cancel()
                        }

                        // The dialog is shown only when the context is an Activity that is not
                        // finishing. Any other context skips showing it.
                        if ((context is Activity) && !(context as Activity).isFinishing) {
                            sslAlertDialog?.show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Files requestJson into the LowCodeBridge collection fixed by this table. An id not listed,
     * including an empty one, files nothing. Several ids go to collections whose names do not
     * mirror the id (for example "below_clear_cart" goes to bannerBuffer), so readers of those
     * collections must be kept in step with any change here.
     */
    private fun setWebViewPosition(webviewId: String) {
        when (webviewId) {
            "above_product_details" -> {
                LowCodeBridge.aboveProductDetailsPositions.put(requestJson)
            }

            "below_clear_cart" -> {
                LowCodeBridge.bannerBuffer.put(requestJson)
            }

            "hidden" -> {
                LowCodeBridge.hiddenPositions.put(requestJson)
            }

            "above_variants" -> {
                LowCodeBridge.aboveVariantsPositions.put(requestJson)
            }

            "above_image_carousel" -> {
                LowCodeBridge.aboveImageCarouselPositions.put(requestJson)
            }

            "above_recently_viewed" -> {
                LowCodeBridge.aboveRecentlyViewedPositions.put(requestJson)
            }

            "above_cart_item" -> {
                LowCodeBridge.variantBuffer.put(requestJson)
            }

            "below_price_details" -> {
                LowCodeBridge.stickerBuffer.put(requestJson)
            }

            "below_recently_viewed" -> {
                LowCodeBridge.belowRecentlyViewedPositions.put(requestJson)
            }

            "above_add_to_cart" -> {
                LowCodeBridge.aboveAddToCartPositions.put(requestJson)
            }

            "below_add_more" -> {
                LowCodeBridge.sliderBuffer.put(requestJson)
            }

            "below_cart_item" -> {
                LowCodeBridge.errorBuffer.put(requestJson)
            }

            "above_product_description" -> {
                LowCodeBridge.aboveProductDescriptionPositions.put(requestJson)
            }

            "above_price_details" -> {
                LowCodeBridge.wishlistBuffer.put(requestJson)
            }
        }
    }

    /*
     * Controls the shimmer on webview loading
     * */
    fun toggleShimmer(status: Boolean, increaseShimmerHeight: Boolean) {
        try {
            if (status) {
                // When requested and product images are hidden, the shimmer height becomes window
                // width times PRODUCT_IMG_ASPECT_RATIO, truncated by toInt. A context that is not
                // an Activity throws at the cast, and the catch then skips showing the shimmer.
                if (increaseShimmerHeight && !AppConfig.showProductImages) {
                    val width =
                        (context as Activity).windowManager.currentWindowMetrics.bounds.width()
                    val newHeight = width * AppConstants.PRODUCT_IMG_ASPECT_RATIO
                    val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight.toInt())
                    stubBinding.inLayout.shimmerEffect.layoutParams = params
                }
                // The frame is made visible before startShimmer so the animation runs on screen.
                stubBinding.shimmerFrame.visibility = View.VISIBLE
                stubBinding.shimmerFrame.startShimmer()
            } else {
                stubBinding.shimmerFrame.visibility = View.GONE
                stubBinding.shimmerFrame.stopShimmer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * To inflate the webview layout
     */
    fun inflateLayout(increaseShimmerHeight: Boolean = false, screen: Screen) {
        // Stored before setupWebView because the JavascriptBridge built there captures this
        // screen.
        this.screen = screen
        // Inflates into this layout and attaches it, replacing any earlier binding reference.
        binding = ScriptViewStubBinding.inflate(LayoutInflater.from(context), this, true)
        // Must be registered before setupWebView inflates the stub. Otherwise stubBinding is never
        // assigned and every later call throws.
        binding.viewStub.setOnInflateListener { _, inflated ->
            stubBinding = BannerShimmerBinding.bind(inflated)
        }
        setupWebView(increaseShimmerHeight)
    }

    /*
    * To load the HTML content into the webview
    */
    fun loadContent(
        htmlContents: String,
        custCss: String,
        isUrl: Boolean,
        sourceType: String,
        viewDescriptionEnabled: Boolean,
        visibility: Boolean,
        webviewId: String,
        increaseShimmerHeight: Boolean,
        sslAlertDialog: AlertDialog
    ) {
        // When isUrl is false, htmlContents is loaded as a URL (or opened through the description
        // button). When isUrl is true, it is wrapped and loaded as HTML.
        this.sslAlertDialog = sslAlertDialog
        var contents = htmlContents
        stubBinding.bannerWebView.visibility = if (visibility) View.VISIBLE else View.GONE
        // Installs the client with no shimmer resize and an empty callback. It reads webviewId
        // when events fire, so setting the id on the next line is still in time.
        setupWebViewClient(sourceType, false) { }
        this.webviewId = webviewId
        // The raw input is kept as "data" before any rewriting below.
        requestJson.put("data", htmlContents)
        if (!isUrl) {
            // View-description mode never loads the WebView. It hides it, wires the description
            // button to the content as a URL and reports the widget as loaded at once.
            if (viewDescriptionEnabled) {
                stubBinding.bannerWebView.visibility = View.GONE
                fullDescriptionUrl = htmlContents
                LowCodeBridge.applyViewDescriptionButton(
                    stubBinding.descriptionButton, context, fullDescriptionUrl
                )
                LowCodeBridge.notifyWebViewLoaded(this.id, this.webviewId)
            } else {
                if (webviewId != "hidden") toggleShimmer(true, increaseShimmerHeight)

                // Url Content
                val finalUrl =
                    if (contents.contains("?")) "$contents&appInfo=${
                        LowCodeBridge.buildAppInfo(
                            true, webviewId
                        )
                    }" else "$contents?appInfo=${
                        LowCodeBridge.buildAppInfo(
                            true, webviewId
                        )
                    }"
                requestJson.put("type", "URL")
                requestStartTime = System.currentTimeMillis()
                stubBinding.bannerWebView.loadUrl(finalUrl)
            }

        } else {
            if (webviewId != "hidden") toggleShimmer(true, increaseShimmerHeight)
            // The shared custom script is injected into every HTML load, either before </head> or
            // at the end of the body.
            val script = LanguageManager.TranslationConfig.customJs

            // Replaces every "{{APP_INFO}}" ignoring case, using the non-URL form of buildAppInfo.
            if (contents.contains("{{APP_INFO}}")) {
                contents = contents.replace(
                    "{{APP_INFO}}",
                    LowCodeBridge.buildAppInfo(false, webviewId),
                    true
                )
            }

            // Caller CSS replaces the built-in style block entirely instead of being added to it.
            val style =
                if (custCss.isNotEmpty()) custCss else "<style>div,img,iframe,ul,li,p,body,table{max-width:100%;}div{margin-bottom: 10px; padding-left: 10px; padding-right: 10px;}p{margin-bottom:20px; padding:0px;}div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;} iframe {height:180px !important;}</style>"
            // Only input holding both </head> and </body> is treated as a full document and gets
            // style and script before </head>. Anything else, such as a bare "<p>Hi</p>", is
            // wrapped in a skeleton with a charset meta, a device-width viewport meta, the style,
            // and the script after the content.
            contents = if (contents.contains("</body>") && contents.contains("</head>")) {
                contents.replace(
                    "</head>", "$style${script}</head>"
                )
            } else {
                "<!doctype html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />$style</head><body>$contents$script</body></html>"
            }

            //RTL
            val data = if (LanguageManager.getLanguage2().equals(
                    "ar",
                    ignoreCase = true
                )
            ) contents.replace(Regex("<body>"), "<body dir=\"rtl\">") else contents
            val descriptionHTML = data.replace(Regex("\"//cdn.shopify"), "\"https://cdn.shopify")
                .replace(Regex("src=\"//"), "src=\"https://")
                .replace(Regex("src=\"http://"), "src=\"https://")

            //Video autoplay
            var filterHtml = descriptionHTML
            try {
                // In pages that contain an iframe, each gesture="media" attribute becomes
                // allow="autoplay" so embedded video may start without a tap.
                if (filterHtml.contains("gesture=\"media\"") && filterHtml.contains("<iframe")) {
                    filterHtml = filterHtml.replace("gesture=\"media\"", "allow=\"autoplay\"")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // type, start time and load are set in this order, so renderingTime covers only the
            // WebView load and not the string work above.
            requestJson.put("type", "HTML")
            requestStartTime = System.currentTimeMillis()
            loadHtml(filterHtml)
        }
    }

    fun loadWebContent(
        htmlContents: String,
        isUrl: Boolean,
        sourceType: String,
        webviewId: String,
        increaseShimmerHeight: Boolean,
        sslAlertDialog: AlertDialog,
        callback: (errorCode: Int) -> Unit
    ) {
        // Unlike loadContent, this path passes the caller's callback and shimmer flag to the
        // client and always shows the WebView. It does not set requestStartTime, "type" or "data".
        stubBinding.bannerWebView.visibility = VISIBLE
        this.sslAlertDialog = sslAlertDialog
        this.webviewId = webviewId
        setupWebViewClient(sourceType, increaseShimmerHeight, callback)
        if (isUrl) {
            if (webviewId != "hidden") toggleShimmer(true, increaseShimmerHeight)
            val finalUrl =
                if (htmlContents.contains("?")) "$htmlContents&appInfo=${LowCodeBridge.buildAppInfo(true, webviewId)}" else "$htmlContents?appInfo=${LowCodeBridge.buildAppInfo(true, webviewId)}"
            stubBinding.bannerWebView.loadUrl(finalUrl)
        } else {
            try {
                if (webviewId != "hidden") toggleShimmer(true, increaseShimmerHeight)
                val finalHtml = if (htmlContents.contains("{{APP_INFO}}")) {
                    htmlContents.replace(
                        "{{APP_INFO}}",
                        LowCodeBridge.buildAppInfo(false, webviewId),
                        true
                    )
                } else {
                    htmlContents
                }
                // The HTML is sent as Base64 without padding and with no base URL, so relative
                // links inside it do not resolve against the product page.
                stubBinding.bannerWebView.loadData(
                    Base64.encodeToString(finalHtml.toByteArray(Charsets.UTF_8), Base64.NO_PADDING),
                    "text/html; charset=utf-8",
                    "base64"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Fires as soon as the HTML is queued; the client notifies again when the page
            // finishes or fails.
            LowCodeBridge.notifyWebViewLoaded(this.id, this.webviewId)
        }
    }

    // qualaro scripts callback
    fun checkoutCompleted(appContext: String) {
        // Every SDK call below runs only while scripts are active and is posted to the WebView's
        // thread. The window guard turns it into a no-op when the page defines no SDK. appContext
        // is inserted as raw script, so it must already be a valid JavaScript value such as a JSON
        // object.
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.checkoutCompleted(${appContext})",
                    null
                )
            }
        }
    }

    fun setPageCommitListener(appContext: String) {
        // Replaces the client installed by setupWebViewClient, which removes domain blocking, link
        // routing, error callbacks and timing for later events. A later loadContent or
        // loadWebContent installs its own client and drops this one, so the order of calls decides
        // which client is active.
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.webViewClient = object : WebViewClient() {
                // Fires once the new page starts to become visible, earlier than onPageFinished,
                // so the SDK learns of the page as soon as it can render.
                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    stubBinding.bannerWebView.post {
                        stubBinding.bannerWebView.evaluateJavascript(
                            "javascript: window.QualaroSDK && window.QualaroSDK.onPageLoaded(${appContext})",
                            null
                        )
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    stubBinding.bannerWebView.post {
                        toggleShimmer(false, false)
                    }
                }
            }
        }
    }

    fun requestCheckoutButtonClick(
        appContext: String,
        callback: (data: String) -> Unit
    ) {
        // The result callback receives the JSON-encoded value of the script expression. When the
        // SDK is missing, the guard yields false and the callback gets the string "false".
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.onCheckoutButtonClicked(${appContext})"
                ) { data ->
                    callback.invoke(data!!)
                }
            }
        }
    }


    // qualaro sdk js callback
    fun cartCleared(appContext: String) {
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.cartCleared(${appContext})",
                    null
                )
            }
        }
    }

    fun productSelected(
        appContext: String,
        selectedProduct: String
    ) {
        // The product string is parsed even when scripts are inactive, so invalid JSON throws
        // JSONException here. The heavy banner-response key is removed before the product is sent.
        val product = JSONObject(selectedProduct)
        product.remove("productDetailWebViewBannerResponse")
        val productString = product.toString()
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.onPageLoaded(${appContext},${productString})",
                    null
                )
            }
        }
    }

    fun webViewDestroyed(id: String, codeBlockId: String) {
        if (AppConfig.isQualaroScriptsActive) {
            // id and codeBlockId are inserted without quotes, so string ids must arrive already
            // quoted.
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.onWebViewDestroy(${id},${codeBlockId})",
                    null
                )
            }
        }
    }

    fun lineItemAddedToCart(
        appContext: String,
        lineItemObj: String
    ) {
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.lineItemAddedToCart(${appContext},${lineItemObj})",
                    null
                )
            }
        }
    }

    fun lineItemUpdated(
        appContext: String,
        updateType: String,
        lineItemObj: String
    ) {
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.post {
                // updateType is inserted as raw script like the other arguments, so a text value
                // needs its own quotes.
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.lineItemUpdated(${appContext},${updateType},${lineItemObj})",
                    null
                )
            }
        }
    }

    fun productOptionSelected(
        appContext: String,
        selectedProduct: Product,
        productVariant: String
    ) {
        if (AppConfig.isQualaroScriptsActive) {
            // Serialization with Gson runs only when scripts are active, and happens before
            // posting.
            val selectedProductToJson = Gson().toJson(selectedProduct)
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.productOptionSelected(${appContext},${selectedProductToJson},${productVariant})",
                    null
                )
            }
        }
    }

    fun stopLoading() {
        // Needs stubBinding, so it only works after inflateLayout.
        stubBinding.bannerWebView.stopLoading()
    }


    /*
    * To load the HTML data to visible the view
    */
    private fun loadHtml(descriptionHTML: String) {
        // The base URL is built from the current product's handle, or from an empty handle when no
        // product is set, so relative links and the page origin resolve against it. If this call
        // throws, the HTML is loaded as padding-free Base64 with no base URL.
        try {
            stubBinding.bannerWebView.loadDataWithBaseURL(
                LanguageManager.TranslationConfig.buildProductUrl(
                    ProductDetailsActivity.product?.handle ?: ""
                ), descriptionHTML, "text/html; charset=utf-8", "UTF-8", ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
            stubBinding.bannerWebView.loadData(
                Base64.encodeToString(descriptionHTML.toByteArray(Charsets.UTF_8), Base64.NO_PADDING),
                "text/html; charset=utf-8",
                "base64"
            )
        }
        // Runs right after the load is queued, before the page finishes; onPageFinished notifies
        // again later.
        LowCodeBridge.notifyWebViewLoaded(this.id, webviewId)
    }

    /**
     * The single reply path for JavascriptBridge actions. response is inserted into the script as
     * is, so it must be a valid JavaScript value.
     */
    fun actionDidComplete(response: String) {
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.actionDidComplete($response)",
                    null
                )
            }
        }
    }

    fun bulkActionsToCart(
        appContext: String,
        actionType: String
    ) {
        if (AppConfig.isQualaroScriptsActive) {
            stubBinding.bannerWebView.post {
                stubBinding.bannerWebView.evaluateJavascript(
                    "javascript: window.QualaroSDK && window.QualaroSDK.bulkActionsToCart(${appContext}, ${actionType})",
                    null
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTouchListener() {
        // Re-pins the height on each touch when static height is on. Returning false leaves the
        // event to the WebView so scrolling and taps still work.
        stubBinding.bannerWebView.setOnTouchListener { _, _ ->
            try {
                if (AppConfig.scriptStaticWebViewHeightEnabled) {
                    stubBinding.bannerWebView.layoutParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        stubBinding.bannerWebView.measuredHeight
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@setOnTouchListener false
        }
    }

    /** Same as [inflateLayout] (the form the product page calls). */
    fun initWidget(increaseShimmerHeight: Boolean, screen: Screen) = inflateLayout(increaseShimmerHeight, screen)

    /**
     * WebView calls these methods on a background thread, not the UI thread. Replies reach the
     * page through actionDidComplete, which posts to the view. Methods that track an action log it
     * first, even when scripts are inactive.
     */
    inner class JavascriptBridge(
        val mContext: Context,
        val lowCodeScript: LowCodeBridge,
        val screen: Screen
    ) {

        @JavascriptInterface
        fun showToastMessage(message: String) {
            lowCodeScript.showToastMessage(message, mContext) { response -> actionDidComplete(response) }
        }

        @JavascriptInterface
        fun navigateTo(navigationDetails: String) {
            lowCodeScript.handleNavigation(navigationDetails) { response -> actionDidComplete(response) }
        }

        @JavascriptInterface
        fun addCouponCode(couponDetails: String) {
            // The action is tracked in all cases, but the coupon is applied only while scripts are
            // active; the true flag means apply and false (below) means remove.
            lowCodeScript.trackAction("addCouponCode", couponDetails, screen)
            if (AppConfig.isQualaroScriptsActive) {
                lowCodeScript.applyCoupon(
                    couponDetails, true, mContext
                ) { response -> actionDidComplete(response) }
            }
        }

        @JavascriptInterface
        fun removeCouponCode(couponDetails: String) {
            lowCodeScript.trackAction("removeCouponCode", couponDetails, screen)
            if (AppConfig.isQualaroScriptsActive) {
                lowCodeScript.applyCoupon(
                    couponDetails, false, mContext
                ) { response -> actionDidComplete(response) }
            }
        }

        @JavascriptInterface
        fun addOrderCustomAttributes(customAttributeDetails: String) {
            lowCodeScript.trackAction("addOrderCustomAttributes", customAttributeDetails, screen)
            if (AppConfig.isQualaroScriptsActive) {
                // true adds the attributes and false removes them. Nothing is sent back to the
                // page on this path.
                lowCodeScript.updateOrderCustomAttributes(customAttributeDetails, true)
            }
        }

        @JavascriptInterface
        fun removeOrderCustomAttributes(customAttributeDetails: String) {
            lowCodeScript.trackAction("removeOrderCustomAttributes", customAttributeDetails, screen)
            if (AppConfig.isQualaroScriptsActive) {
                lowCodeScript.updateOrderCustomAttributes(customAttributeDetails, false)
            }
        }

        @JavascriptInterface
        fun addLineItemToCart(addLineItemToCartDetails: String) {
            lowCodeScript.trackAction("addLineItemToCart", addLineItemToCartDetails, screen)
            // Unlike the coupon calls, cart changes run whether or not scripts are active. Only
            // the first callback value is passed back to the page.
            lowCodeScript.addLineItemToCart(
                addLineItemToCartDetails,
                mContext
            ) { response, _ -> actionDidComplete(response) }
        }

        @JavascriptInterface
        fun removeLineItemFromCart(removeLineItemToCartDetails: String) {
            lowCodeScript.trackAction("removeLineItemFromCart", removeLineItemToCartDetails, screen)
            lowCodeScript.removeLineItemFromCart(
                removeLineItemToCartDetails,
                mContext
            ) { response -> actionDidComplete(response) }
        }

        @JavascriptInterface
        fun removeMultipleLineItemFromCart(data: String) {
            lowCodeScript.trackAction("removeMultipleLineItemFromCart", data, screen)
            lowCodeScript.removeLineItems(
                data, mContext
            ) { response -> actionDidComplete(response) }
        }

        @JavascriptInterface
        fun uiComponents(uiData: String) {
            if (AppConfig.isQualaroScriptsActive) {
                // Uses the outer view's context, which is the same object setupWebView gave the
                // bridge as mContext.
                lowCodeScript.processSectionData(
                    uiData, this@WebviewBannerWidget.context
                ) { response -> actionDidComplete(response) }
            }
        }

        @JavascriptInterface
        fun destroyWebView(uiData: String) {
            if (AppConfig.isQualaroScriptsActive) {
                // No reply is sent. The payload is forwarded only while scripts are active.
                lowCodeScript.sendCodeBlockId(uiData)
            }
        }

        @JavascriptInterface
        fun postMessage(message: String) {
            // Form data is forwarded untouched, with no tracking and no reply.
            lowCodeScript.handleFormData(message)
        }

        @JavascriptInterface
        fun setCodeBlockContent(string: String) {
            // Goes through LowCodeBridge itself rather than the lowCodeScript instance.
            LowCodeBridge.setWebViewContent(
                string, mContext
            ) { response -> actionDidComplete(response) }
        }

        @JavascriptInterface
        fun updateMultipleLineItemsToCart(data: String) {
            // Moves the work onto the main thread after 200 ms, with tracking done inside the
            // delayed block, so the bridge thread returns at once.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                lowCodeScript.trackAction("updateMultipleLineItemsToCart", data, screen)
                lowCodeScript.updateLineItems(
                    data, mContext
                ) { response -> actionDidComplete(response) }
            }, 200)
        }

        @JavascriptInterface
        fun addMultipleLineItemsToCart(data: String) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                lowCodeScript.trackAction("addMultipleLineItemsToCart", data, screen)
                lowCodeScript.addLineItems(data, mContext) { response -> actionDidComplete(response) }
            }, 200)
        }

        @JavascriptInterface
        fun updateLineItemInCart(updateLineItemToCart: String) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // Same 200 ms main-thread hop as the batch calls, but this update is not tracked.
                lowCodeScript.updateLineItem(updateLineItemToCart, mContext) { response -> actionDidComplete(response) }
            }, 200)
        }

        @JavascriptInterface
        fun setVar(string: String) {
            // The JavaScript call returns nothing. The stored result reaches the page only later,
            // through actionDidComplete.
            actionDidComplete(LowCodeBridge.setValue(mContext, string))
        }

        @JavascriptInterface
        fun getVar(string: String) {
            // Like setVar, the value is delivered through actionDidComplete and not as the call's
            // return value.
            actionDidComplete(LowCodeBridge.getValue(mContext, string))
        }
    }

}
