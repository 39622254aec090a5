/*
 * Builds the onboarding screen from AppConfig. onBoardingConfig supplies the background colour,
 * logo and HTML promotion text. The language buttons come from onboardingPageModel's supported
 * languages and are handed, together with this activity, to LanguageAdapter. Missing or unparsable
 * values leave the layout's defaults in place.
 */
package com.qualaro.robin.kotlin.ui.onboardingpage.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentOnBoardingBinding
import com.bumptech.glide.Glide
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import onboarding.LanguageAdapter

/**
 * Onboarding language page (AppConfig.onboardingPreferencesEnabled, shown by the splash while no country /
 * language was chosen): the logo, the promotion text and one button per supported language of the
 * `onboarding_config`; [LanguageAdapter] saves the choice and moves on (country list, pre-landing or home).
 */
class OnBoardingActivity : AppCompatActivity() {

    private lateinit var binding: FragmentOnBoardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentOnBoardingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val config = AppConfig.onBoardingConfig
        color(config?.optString("bg_color"))?.let { binding.root.setBackgroundColor(it) }
        // The config logo wins. An empty or missing one falls back to APP_LOGO_URL, and when both
        // are empty no image is loaded.
        val logo = config?.optString("logo").orEmpty().ifEmpty { AppConstants.APP_LOGO_URL.orEmpty() }
        if (logo.isNotEmpty()) Glide.with(this).load(logo).into(binding.logoImage)

        val promotion = config?.optString("promotion_text").orEmpty()
        if (promotion.isEmpty()) {
            binding.promotionWebView.visibility = View.GONE
        } else {
            binding.promotionWebView.setBackgroundColor(Color.TRANSPARENT)
            // The text is loaded as HTML with no base URL, on a transparent background so the
            // configured page colour shows through.
            binding.promotionWebView.loadDataWithBaseURL(null, promotion, "text/html", "utf-8", null)
        }

        val languages = AppConfig.onboardingPageModel?.onboardingConfig?.supportedLanguages
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = LanguageAdapter(languages, this)
    }

    private fun color(value: String?): Int? =
        try {
            // Returns null for null, empty or unparsable values such as "#12". A value like
            // "#FF0000" gives opaque red.
            if (value.isNullOrEmpty()) null else Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
}
