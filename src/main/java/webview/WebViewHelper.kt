package webview

import android.webkit.WebView

/**
 * Small helpers for the web views that show store-provided HTML (collection descriptions and the like).
 */
object WebViewHelper {

    /** Empties a recycled web view before new content is loaded into it. */
    @JvmStatic
    fun clear(webView: WebView) {
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
    }

    /** Loads an HTML document (UTF-8) into the web view, with JavaScript on for the store's custom scripts. */
    @JvmStatic
    fun load(webView: WebView, html: String) {
        webView.settings.javaScriptEnabled = true
        webView.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "")
    }
}
