package com.qualaro.robin.kotlin.customWidget.webviewbanner

import java.net.HttpURLConnection

/**
 * Outcome of loading a low-code web view (WebviewBannerWidget.loadWebContent). The widget reports the load result
 * as a status code: HTTP 200 means the page loaded, anything else is an error; either way the loader is hidden.
 */
interface WebViewCallback : (Int) -> Unit {
    fun onPageLoaded()

    fun onError()

    fun onHideLoader()

    override fun invoke(errorCode: Int) {
        if (errorCode == HttpURLConnection.HTTP_OK) onPageLoaded() else onError()
        onHideLoader()
    }
}
