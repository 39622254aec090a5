/*
 * Lists the countries of the language passed in the intent and, on a tap, saves the market country
 * and currency before choosing the next screen. When opened from the menu, it relaunches the app's
 * launcher in a fresh task. When opened from onboarding, it first clears the language cache and
 * refetches the store configuration, applying it before opening the next screen. `open` starts the
 * chosen intent and always finishes this activity, even if nothing could be started.
 */
package com.qualaro.robin.kotlin.ui.countrylistpage.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CountryListBinding
import app.core.ApiConfig
import app.countries.CountryAdapter
import app.localdb.Preferences2
import app.parser.AppConfigParser
import app.parser.ProductCallback
import app.util2.AnalyticsTracker
import app.util2.LanguageManager
import com.qualaro.model.AppConfig
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.R
import com.qualaro.robin.kotlin.ui.prelandingpage.activity.PreLandingActivity
import onboarding.model.Country
import onboarding.model.SupportedLanguage
import org.json.JSONObject
import parser.StoreApi
import prefs.PreferenceManager2

/**
 * Country (market) choice for the chosen language. Extras: [ApiConfig.CountryKeys.countryListKey] = the
 * [SupportedLanguage] whose `country_list` is offered; `source` = [ApiConfig.CountryKeys.fromOnBoardingKey]
 * when opened from the onboarding language page (absent from the "switch country" menu entry).
 * The choice is saved under ONBOARDING_PAGE_SELECTED_COUNTRY_CODE (+ the country's currency).
 */
class CountryListActivity : AppCompatActivity(), CountryAdapter.CountryClickListener {

    private lateinit var binding: CountryListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CountryListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        title = getString(R.string.country_list_title)
        // A missing language or a missing `country_list` gives an empty list, so the screen shows
        // no rows.
        val countries = language()?.countryList.orEmpty()
        val adapter = CountryAdapter(countries, this)
        adapter.setOnCountrySelectedListener(this)
        binding.countryList.layoutManager = LinearLayoutManager(this)
        binding.countryList.adapter = adapter
    }

    /**
     * On API 33 and above the typed `getSerializableExtra` is used. Below that, the deprecated
     * untyped call is used, and `as?` turns a value of the wrong type into null.
     */
    @Suppress("DEPRECATION")
    private fun language(): SupportedLanguage? {
        val key = ApiConfig.CountryKeys.countryListKey
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, SupportedLanguage::class.java)
        } else {
            intent.getSerializableExtra(key) as? SupportedLanguage
        }
    }

    override fun onCountrySelected(country: Country) {
        // An empty country code is still saved, replacing any earlier choice, but
        // `AppConfig.marketCountry` is only changed for a non-empty code.
        val code = country.countryCode.orEmpty()
        PreferenceManager2.put(SELECTED_COUNTRY_KEY, code)
        if (code.isNotEmpty()) AppConfig.marketCountry = code
        // Currency code and format are saved only when present; otherwise the previously saved
        // values stay.
        country.currency_code?.takeIf { it.isNotEmpty() }?.let { Preferences2.putString("selected_currency_code", it) }
        country.currency_format?.takeIf { it.isNotEmpty() }?.let { Preferences2.putString("selected_currency_format", it) }

        val fromOnBoarding = intent.getStringExtra("source") == ApiConfig.CountryKeys.fromOnBoardingKey
        val preLandingSeen = PreferenceManager2.get(PreLandingActivity.PRE_LANDING_SHOWN_KEY, false) == true
        // The first matching branch wins. From onboarding with the onboard page enabled and the
        // pre-landing page not yet seen, the next screen is `PreLandingActivity`; if that page was
        // already seen, it is `HomeActivity`. From the menu, it is the launcher intent, which can
        // be null.
        val next = when {
            fromOnBoarding && AppConfig.onboardPageEnabled && !preLandingSeen ->
                Intent(this, PreLandingActivity::class.java)
            fromOnBoarding -> Intent(this, HomeActivity::class.java)
            // switching country later: start the app again so the store loads for the new market
            else -> packageManager.getLaunchIntentForPackage(packageName)
        }
        // Clearing the task means back does not return to this list or to the stack of screens
        // before it.
        next?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // `open` returns `Unit`, so this both opens the next screen and ends the handler on the
        // menu path.
        if (!fromOnBoarding) return open(next)
        // the store again, in the chosen language (as onboarding's LanguageAdapter.proceedToHome does)
        LanguageManager.clearCache()
        // The fetch is asynchronous: the next screen opens only from `onSuccess`, after the new
        // config is applied and analytics are told about it. On error nothing is opened and this
        // list stays on screen.
        StoreApi.fetchStoreData(object : ProductCallback<JSONObject?> {
            override fun onSuccess(jsonObject: JSONObject?) {
                AppConfigParser.applyStoreConfig(jsonObject, this@CountryListActivity)
                AnalyticsTracker.onConfigLoaded(this@CountryListActivity)
                open(next)
            }

            override fun onError(errorMessage: String) {}
        })
    }

    /**
     * A null intent starts nothing, and a failed start is only printed; in both cases the activity
     * still finishes.
     */
    private fun open(next: Intent?) {
        try {
            next?.let { startActivity(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    companion object {
        const val SELECTED_COUNTRY_KEY = "ONBOARDING_PAGE_SELECTED_COUNTRY_CODE"
    }
}
