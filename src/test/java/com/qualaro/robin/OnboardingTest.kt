/*
 * Runs first-start onboarding flows for stores whose app id selects onboarding settings. Each test
 * switches the process-wide app id, and an after hook restores it together with the locale and the
 * country-page flag. Screens are chained by passing the intent one screen's tap starts into open
 * for the next. Each test then checks that the home page shows French text, reads the saved
 * preferences, and launches again to see the launcher go straight home.
 */
package com.qualaro.robin

import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.Screens.open
import com.qualaro.robin.Screens.tapTo
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.countrylistpage.activity.CountryListActivity
import com.qualaro.robin.kotlin.ui.onboardingpage.activity.OnBoardingActivity
import com.qualaro.robin.kotlin.ui.prelandingpage.activity.PreLandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceManager2

/** First start of a store with onboarding preferences and a pre-landing page: language, country, then the store. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * Captured when the test object is built, before any language is picked, so the after hook can
     * restore the JVM default locale.
     */
    private val locale = java.util.Locale.getDefault()

    @Before
    fun online() = AppRun.online()

    /**
     * Runs after each test even when it fails, so the static app id, the locale and the
     * country-list flag do not carry into later tests of the run.
     */
    @After
    fun storeOfThisBuild() {
        java.util.Locale.setDefault(locale)
        AppConstants.APP_ID = "robin-demo"
        AppConfig.hideOnBoardingCountryListPage = false
    }

    @Test
    fun theChosenLanguageAndCountryAreSavedAndTheNextStartGoesHome() {
        // Set before the first launch so the launcher starts this store's onboarding, the language
        // screen opened just below.
        AppConstants.APP_ID = "robin-demo-onboarding"
        val languages = open(OnBoardingActivity::class.java, AppRun.launch().second)
        val countries = open(CountryListActivity::class.java, tapTo(languages, "Français"))
        val preLanding = open(PreLandingActivity::class.java, tapTo(countries, "Canada"))
        val home = open(HomeActivity::class.java, tapTo(preLanding, "Skip for now"))
        // "Meilleures ventes" on the home page shows it drew in the chosen language; waitFor
        // returns null if the text never appears, which fails assertNotNull.
        assertNotNull(waitFor { texts(home.window.decorView).takeIf { it.contains("Meilleures ventes") } })

        assertEquals("fr", PreferenceManager2.getPreference("ONBOARDING_PAGE_LANGUAGE_CODE", ""))
        assertEquals("CA", PreferenceManager2.getPreference("ONBOARDING_PAGE_SELECTED_COUNTRY_CODE", ""))
        // With the choices saved, a second launch starts the home screen instead of onboarding.
        assertEquals(HomeActivity::class.java.name, AppRun.launch().second?.component?.className)
    }

    @Test
    fun withoutTheCountryListTheLanguageAloneOpensTheStoreInThatLanguage() {
        // A different store id, whose flow goes from the language screen straight to home with no
        // country step.
        AppConstants.APP_ID = "robin-demo-onboarding-lang"
        val languages = open(OnBoardingActivity::class.java, AppRun.launch().second)
        val home = open(HomeActivity::class.java, tapTo(languages, "Français"))
        assertNotNull(waitFor { texts(home.window.decorView).takeIf { it.contains("Meilleures ventes") } })

        assertEquals("fr", PreferenceManager2.getPreference("ONBOARDING_PAGE_LANGUAGE_CODE", ""))
        assertEquals(HomeActivity::class.java.name, AppRun.launch().second?.component?.className)
    }
}
