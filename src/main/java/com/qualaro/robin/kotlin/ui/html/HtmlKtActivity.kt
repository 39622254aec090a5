package com.qualaro.robin.kotlin.ui.html

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.binding.HtmlActivityBinding
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.ScreenHelper

/**
 * A web page of the store inside the app, e.g. the store's own registration page when custom registration is on.
 * Extras: `urlLink` (page), `toolbarTitle`, `isFromLogin` (opened from login/register: once the page reaches the
 * customer's account the screen closes, back to the login flow).
 */
class HtmlKtActivity : AppCompatActivity(), ScreenHelper.PageListener {

    private lateinit var binding: HtmlActivityBinding
    private var isFromLogin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HtmlActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isFromLogin = intent.getBooleanExtra("isFromLogin", false)
        val title = intent.getStringExtra("toolbarTitle") ?: AppConstants.APP_NAME
        ScreenHelper.setupToolbar(this, binding.toolbar, binding.textViewToolbarTitle, title, false)
        ScreenHelper.setupWebView(this, binding.wvHtml, binding.pbHtmlKt, this)
        ScreenHelper.loadContent(binding.wvHtml, intent.getStringExtra("urlLink"), intent.getStringExtra("html"))
    }

    override fun onUrl(view: WebView, url: String): Boolean = false

    override fun onPageFinished(view: WebView, url: String) {
        // The store's registration form ends on the account page: the customer now has an account.
        if (isFromLogin && url.contains("/account") && !url.contains("/register") && !url.contains("/login")
            && UserSession.getCurrentUser() == null
        ) {
            setResult(RESULT_OK)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.wvHtml.canGoBack()) binding.wvHtml.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        binding.wvHtml.destroy()
        super.onDestroy()
    }
}
