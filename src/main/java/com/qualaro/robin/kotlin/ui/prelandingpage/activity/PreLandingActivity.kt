/*
 * Sets the pre-landing shown flag as soon as the page is created. It then styles the page from
 * AppConfig.onBoardPage and sends each button to a screen named by its class. applyPage only
 * overrides the layout's defaults for values the config actually provides. open builds the next
 * intent, passing on the source and any deep link, and finishes this page only if that start
 * succeeds.
 */
package com.qualaro.robin.kotlin.ui.prelandingpage.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.binding.PreLandingBinding
import com.bumptech.glide.Glide
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.HomeActivity
import org.json.JSONObject
import prefs.PreferenceManager2

/**
 * Pre-landing page shown once before the store opens (AppConfig.onboardPageEnabled): logo, promotion text and
 * Login / Register buttons, plus Skip when the `onboard_page` config allows it (`allow_skip`).
 * Extra `deeplinkUrl`: the link the app was opened with, handed on to the next screen.
 */
class PreLandingActivity : AppCompatActivity() {

    private lateinit var binding: PreLandingBinding

    /**
     * Re-read from AppConfig on every access. A missing page becomes an empty object, so every
     * optional value falls back to the layout's defaults and Skip stays hidden.
     */
    private val page: JSONObject get() = AppConfig.onBoardPage ?: JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreLandingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Stored before anything else, so the page counts as shown even when the user leaves
        // without pressing a button.
        PreferenceManager2.put(PRE_LANDING_SHOWN_KEY, true)
        applyPage()
        binding.llPreLandLogin.setOnClickListener { open(LOGIN_SCREEN) }
        binding.llPreLandRegister.setOnClickListener { open(REGISTER_SCREEN) }
        binding.tvSkipPreLanding.setOnClickListener { open(HOME_SCREEN) }
    }

    private fun applyPage() {
        color(page.optString("bg_color"))?.let { binding.layout.setBackgroundColor(it) }
        // optString returns an empty string for a missing logo, which triggers the APP_LOGO_URL
        // fallback. A null or empty fallback means no image is loaded.
        val logo = page.optString("logo").ifEmpty { AppConstants.APP_LOGO_URL }
        if (!logo.isNullOrEmpty()) Glide.with(this).load(logo).into(binding.imgPreLandLogo)

        val promotion = page.optString("promotion_text")
        if (promotion.isEmpty()) {
            binding.promotionTextWebview.visibility = View.GONE
        } else {
            binding.promotionTextWebview.setBackgroundColor(Color.TRANSPARENT)
            binding.promotionTextWebview.loadDataWithBaseURL(null, promotion, "text/html", "utf-8", null)
        }

        page.optString("login_text").takeIf { it.isNotEmpty() }?.let { binding.tvPreLandLogin.text = it }
        page.optString("register_text").takeIf { it.isNotEmpty() }?.let { binding.tvPreLandRegister.text = it }
        page.optString("skip_text").takeIf { it.isNotEmpty() }?.let { binding.tvSkipPreLanding.text = it }
        // Skip stays hidden unless allow_skip is true, even when skip_text is set.
        binding.tvSkipPreLanding.visibility = if (page.optBoolean("allow_skip", false)) View.VISIBLE else View.GONE

        // Only "vertical", in any case, changes the layout; any other value keeps the orientation
        // set in the layout file.
        if (page.optString("button_alignment").equals("vertical", ignoreCase = true)) {
            binding.horizontalButtonLayout.orientation = LinearLayout.VERTICAL
        }
        color(page.optString("button_color"))?.let {
            binding.llPreLandLogin.setBackgroundColor(it)
            binding.llPreLandRegister.setBackgroundColor(it)
        }
        color(page.optString("button_text_color"))?.let {
            binding.tvPreLandLogin.setTextColor(it)
            binding.tvPreLandRegister.setTextColor(it)
        }
    }

    /** Opens the login, register or home screen and leaves the pre-landing page. */
    private fun open(screen: String) {
        val next = Intent().setClassName(this, screen).putExtra("source", SOURCE)
        intent.getStringExtra("deeplinkUrl")?.takeIf { it.isNotEmpty() }?.let {
            next.putExtra("deeplinkUrl", it)
            // Only the home screen also gets the link as intent data. Login and register receive
            // it only as an extra.
            if (screen == HOME_SCREEN) next.data = Uri.parse(it)
        }
        // Home clears the task so Back cannot return to this page. Login and register are stacked
        // on top as usual.
        if (screen == HOME_SCREEN) next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        try {
            startActivity(next)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun color(value: String?): Int? =
        try {
            if (value.isNullOrEmpty()) null else Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }

    companion object {
        /** Preference (PreferenceManager2) set once the pre-landing page has been shown. */
        const val PRE_LANDING_SHOWN_KEY = "PRE LANDING SHOWN"
        private const val SOURCE = "prelanding"
        /**
         * Taken from the class reference, unlike login and register, which are named only by
         * strings and looked up when they start.
         */
        private val HOME_SCREEN = HomeActivity::class.java.name
        private const val LOGIN_SCREEN = "com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt"
        private const val REGISTER_SCREEN = "com.qualaro.robin.kotlin.ui.register.activity.RegisterActivityKt"
    }
}
