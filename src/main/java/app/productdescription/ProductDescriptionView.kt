/*
 * Shows a product description as HTML in a WebView, with an optional styled title above it and an
 * optional "show more" link. At construction, bindDescription inflates the binding, reads the
 * product-page flags and the height limit from a shared JSON config, sets up the WebView, styles
 * the title, and then builds and loads the HTML. Steps that come earlier fill state that later
 * steps read. showMoreEnabled and descriptionMaxHeight are read when the page finishes loading.
 * fullDescription and fullDescriptionPageTitle are sent to HTMLActivity when the user taps "show
 * more".
 */
package app.productdescription

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DescriptionListBinding
import app.util2.DimensionUtils
import app.util2.LanguageManager
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import productinfo.Description
import org.json.JSONObject

/**
 * All the work runs from init, so the view is fully bound by the time the constructor returns. A
 * non-empty custCss replaces the default style block entirely.
 */
class ProductDescriptionView(
    context: Context,
    descriptionContent: Description.DescriptionContent?,
    custCss: String
) : ConstraintLayout(context) {

    /**
     * Stays false unless the product-page flags contain showMoreEnabled. While it is false, the
     * WebView keeps its natural height.
     */
    var showMoreEnabled = false;

    /**
     * Measured in dp and converted with DimensionUtils.dpToPx both for the height check and for
     * the clamped height. An integer customDescription.maxHeight in the config overrides it.
     */
    var descriptionMaxHeight = 1000f

    /**
     * Holds the HTML after every rewrite in buildHtml, so the full page shows the same markup as
     * the inline WebView. It stays empty until buildHtml runs.
     */
    var fullDescription = "";
    /**
     * Set only when the title is shown. Otherwise the full-description page gets an empty title.
     */
    var fullDescriptionPageTitle = "";
    lateinit var binding: DescriptionListBinding

    /**
     * These three are assigned only in loadProductPageJson. If a key is missing, getJSONObject
     * throws, and the fields after it stay uninitialized.
     */
    lateinit var productpageJSONObject: JSONObject
    lateinit var widgetsJSONObject: JSONObject
    lateinit var flagsJSONObject: JSONObject

    init {
        bindDescription(descriptionContent = descriptionContent, custCss = custCss)
    }

    private fun bindTitle(description: Description.DescriptionContent?) {

        try {
            // Comparing with true hides the title when the description, its title or showTitle is
            // null.
            if (description?.title?.showTitle == true) {
                // The size is applied in sp. A null fontSize leaves the size set in the layout.
                description?.title?.fontSize?.toFloat()
                    ?.let { binding.productDescriptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }

                binding.productDescriptionTitle.text = description?.title?.name

                fullDescriptionPageTitle = description?.title?.name.toString()

                // Only the exact lowercase value "bold" gives bold. A null or any other value
                // falls back to the default typeface.
                if (description?.title?.fontType.equals("bold")) {
                    binding.productDescriptionTitle.typeface = Typeface.DEFAULT_BOLD
                } else {
                    binding.productDescriptionTitle.typeface = Typeface.DEFAULT
                }

                // "center" maps to CENTER and "right" to END. Null or any other value maps to
                // START.
                if (description?.title?.headerType.equals("center")) {
                    binding.productDescriptionTitle.gravity = Gravity.CENTER
                } else if (description?.title?.headerType.equals("right")) {
                    binding.productDescriptionTitle.gravity = Gravity.END
                } else {
                    binding.productDescriptionTitle.gravity = Gravity.START
                }
                binding.productDescriptionTitle.visibility = View.VISIBLE
            } else {
                binding.productDescriptionTitle.visibility = View.GONE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun buildHtml(descriptionContent: Description.DescriptionContent?, custCss: String) {
        var descriptionHTML: String

        val custJs = LanguageManager.TranslationConfig.customJs;

        var css = "";
        // custCss is inserted as-is, so it must include its own style tags. The default block caps
        // element widths at 100%, adds spacing and fixes iframe height at 180px.
        if (custCss.isNotEmpty()) {
            css += custCss
        } else {
            css =
                "<style>div,img,iframe,ul,li,p,body,table{max-width:100%;}div{margin-bottom: 10px; padding-left: 10px; padding-right: 10px;}p{margin-bottom:20px; padding:0px;}div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;} iframe {height:180px !important;}</style>"
        }

        // When content is already a full document containing both </head> and </body>, the CSS and
        // JS go just before </head>. Otherwise the content is wrapped in a minimal document with a
        // viewport meta tag, and the JS goes at the end of the body. For example, "<p>Hi</p>"
        // becomes a doctype, the head with the style, then <body><p>Hi</p> followed by the JS.
        descriptionHTML =
            if (descriptionContent != null && descriptionContent.content?.contains("</body>") == true && descriptionContent.content?.contains(
                    "</head>"
                )!!
            ) {
                descriptionContent.content!!.replace(
                    "</head>",
                    css + custJs + "</head>"
                )
            } else {
                "<!doctype html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" +
                        css + "</head><body>" + descriptionContent?.content + custJs + "</body></html>"
            }

        // The language check ignores case. The pattern matches only a bare "<body>" tag, so a
        // supplied body tag that has attributes is not marked right-to-left.
        if (LanguageManager.getLanguage2().equals("ar", true)) {
            descriptionHTML = descriptionHTML.replace("<body>".toRegex(), "<body dir=\"rtl\">");
        }

        // Force protocol-relative and plain http resources onto https
        descriptionHTML = descriptionHTML.replace("\"//cdn.shopify".toRegex(), "\"https://cdn.shopify");
        // Only src attributes in double quotes are rewritten.
        descriptionHTML = descriptionHTML.replace("src=\"//".toRegex(), "src=\"https://");
        descriptionHTML = descriptionHTML.replace("src=\"http://".toRegex(), "src=\"https://");
        try {
            // The gesture attribute is replaced only when the page also contains an iframe.
            if (descriptionHTML.contains("gesture=\"media\"") && descriptionHTML.contains("<iframe")) {
                descriptionHTML = descriptionHTML.replace("gesture=\"media\"", "allow=\"autoplay\"");
            }
        } catch (ex: Exception) {
            ex.printStackTrace();
        }

        // Stored before loading so that "show more" passes exactly what the WebView shows.
        fullDescription = descriptionHTML

        loadHtml(descriptionHTML = descriptionHTML)
    }

    private fun openFullDescriptionPage() {

        try {
            // HTMLActivity receives the page title and the full HTML as the "title" and "html"
            // extras.
            val intent = Intent(context, HTMLActivity::class.java)
            intent.putExtra("title", fullDescriptionPageTitle)
            intent.putExtra("html", fullDescription)
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    private fun loadProductPageJson() {
        try {
            productpageJSONObject = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page")
            flagsJSONObject = productpageJSONObject.getJSONObject("flags")
            widgetsJSONObject = productpageJSONObject.getJSONObject("widgets")

            // When the flag is absent, the default false is kept.
            if (flagsJSONObject.has("showMoreEnabled")) {
                showMoreEnabled = flagsJSONObject.getBoolean("showMoreEnabled")
            }

            // Both checks are needed. A missing customDescription or maxHeight keeps the 1000 dp
            // default.
            if (widgetsJSONObject.has("customDescription") && widgetsJSONObject.getJSONObject("customDescription").has("maxHeight")) {
                descriptionMaxHeight =
                    widgetsJSONObject.getJSONObject("customDescription").getInt("maxHeight")
                        .toFloat()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun loadHtml(descriptionHTML: String) {
        try {
            // The base URL is built from the handle of the static ProductDetailsActivity.product,
            // so relative links resolve against the product page. That product must be set before
            // this view is built.
            binding.prDescWebView.loadDataWithBaseURL(
                LanguageManager.TranslationConfig.buildProductUrl(ProductDetailsActivity.product.handle),
                descriptionHTML,
                "text/html; charset=utf-8",
                "UTF-8",
                ""
            )

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun bindDescription(
        descriptionContent: Description.DescriptionContent?,
        custCss: String
    ) {

        // Passing true attaches the inflated layout as a child of this view.
        binding = DescriptionListBinding.inflate(LayoutInflater.from(context), this, true)

        // Runs before the page loads, so the flags are already set when onPageFinished reads them.
        loadProductPageJson()

        // The client must be installed before buildHtml calls loadHtml, or the finish callback
        // would not be received.
        setupWebView()

        bindTitle(description = descriptionContent)

        buildHtml(descriptionContent = descriptionContent, custCss = custCss)

    }

    fun setupWebView() {
        try {

            binding.prDescWebView.webChromeClient = WebChromeClient()

            binding.prDescWebView.webViewClient = object : WebViewClient() {
                private fun onHeightLimitClicked(view: ProductDescriptionView, view1: View) {
                    view.openFullDescriptionPage();
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The flag is read when the page finishes, not when the client is created.
                    if (showMoreEnabled) {
                        // The height check runs on the main thread 1000 ms after the page
                        // finishes, rather than immediately.
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // Clamp a tall description to the configured height and reveal "show more"
                                fun applyContentHeightLimit(
                                    webView: WebView?,
                                    view: ProductDescriptionView
                                ) {
                                    // Example: with maxHeight 1000 dp at density 2, the limit is
                                    // 2000 px, so a contentHeight of 2500 triggers the clamp and
                                    // 1800 does not.
                                    if (webView!!.contentHeight > DimensionUtils.dpToPx(descriptionMaxHeight)) {
                                        // The height is set with FrameLayout params, so the
                                        // WebView's parent in the layout must accept them.
                                        webView.layoutParams =
                                            FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                DimensionUtils.dpToPx(view.descriptionMaxHeight).toInt()
                                            )

                                        binding.showMoreLayout.visibility = View.VISIBLE

                                        // Tapping opens HTMLActivity with the stored title and
                                        // HTML. The clicked view passed along is not used.
                                        binding.showMoreLayout.setOnClickListener {
                                            onHeightLimitClicked(
                                                view,
                                                it
                                            )
                                        }
                                    }
                                }

                                // The WebView from onPageFinished is measured. This view supplies
                                // the height limit and handles the click.
                                applyContentHeightLimit(view, this@ProductDescriptionView)
                            },
                            1000
                        )
                    }
                }
            }
            // JavaScript must be on for the injected custJs to run.
            binding.prDescWebView.settings.javaScriptEnabled = true
            binding.prDescWebView.settings.loadsImagesAutomatically = true
            binding.prDescWebView.settings.allowContentAccess = true
            // File access is off while content access stays on.
            binding.prDescWebView.settings.allowFileAccess = false
            binding.prDescWebView.settings.loadsImagesAutomatically = true
            binding.prDescWebView.settings.domStorageEnabled = true
            binding.prDescWebView.settings.useWideViewPort = true
            // Resources are never served from the cache, so each load fetches them again.
            binding.prDescWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Compatibility mode lets some http subresources load that the https rewrites did not
            // cover.
            binding.prDescWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            binding.prDescWebView.setInitialScale(1)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
