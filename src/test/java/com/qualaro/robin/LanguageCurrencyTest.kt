package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.MyOrdersActivity
import com.qualaro.robin.kotlin.ui.myaccount.activity.MyAccountActivityKt
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity.ZenbefenAudienceLiveVideoActivity
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A store with several languages and currencies (robin-demo-intl): its home page links to the language and currency
 * pickers; a choice reloads the home page in the chosen language (translations from /get_translations) and with
 * prices in the chosen currency (rates from /api/v1/getMultiCurrency). A German store (robin-demo-de) shows the
 * store's translations on the live video and My orders.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageCurrencyTest {

    /**
     * Saved so the After step restores the JVM default locale for later tests.
     */
    private val locale = java.util.Locale.getDefault()

    @Before
    fun online() = AppRun.online()

    @After
    fun storeOfThisBuild() {
        java.util.Locale.setDefault(locale)
        // These values are process-wide; later tests start with one language, one currency and no
        // signed-in user.
        AppConstants.APP_ID = "robin-demo"
        AppConfig.multiLanguageEnabled = false
        AppConfig.multiCurrencyEnabled = false
        UserSession.setCurrentUser(null)
    }

    private fun shown(screen: Activity) = texts(screen.window.decorView)

    /** Taps tile [index] of the home's first grid (0: Language, 1: Currency) and picks [choice] in the list it opens. */
    private fun pick(home: Activity, index: Int, choice: String) {
        // Cleared so getLatestDialog below returns this pick's list, not a dialog from an earlier
        // pick.
        ShadowDialog.reset()
        // More than one child, so both the Language and Currency tiles exist.
        val grid = waitFor { find(home.window.decorView, DynamicGridView::class.java)?.takeIf { it.childCount > 1 } }!!
        grid.getChildAt(index).performClick()
        val list = find(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.window!!.decorView, ListView::class.java)!!
        // Each row's first text is its label; getView with no view to reuse builds a fresh row.
        val rows = (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)).first() }
        val position = rows.indexOf(choice)
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    @Test
    fun frenchAndEurosChangeTheHomeTextsAndPrices() {
        AppConstants.APP_ID = "robin-demo-intl"
        val home = Screens.open(HomeActivity::class.java, AppRun.launch().second)
        val english = waitFor { shown(home).takeIf { it.contains("Best sellers") } }
        // Before any choice the page is in English with dollar prices.
        assertTrue(english.toString(), english!!.contains("$24.00"))

        pick(home, 0, "Français")
        // kept as a controller: the currency choice recreates the page, and get() then gives the new one
        val french = Robolectric.buildActivity(HomeActivity::class.java, waitFor { shadowOf(home).nextStartedActivity }).setup()
        val inFrench = waitFor { shown(french.get()).takeIf { it.contains("Meilleures ventes") } }
        assertNotNull(shown(french.get()).toString(), inFrench)
        // The choice is stored under "selected_language".
        assertEquals("fr", app.localdb.Preferences2.getString("selected_language"))

        pick(french.get(), 1, "EUR")
        // 24.00 USD at 1.08 USD a euro, in the French number format
        val inEuros = waitFor { Screens.later(); shown(french.get()).takeIf { it.contains("€22,22") } }
        assertNotNull(shown(french.get()).toString(), inEuros)
    }

    @Test
    fun aGermanStoreShowsItsTranslationsOnTheLiveVideoAndMyOrders() {
        AppConstants.APP_ID = "robin-demo-de"
        // A signed-in customer, needed for My orders.
        UserSession.setCurrentUser(UserSession().apply { id = "gid://shopify/Customer/8800000000099"; email = "maya@example.com" })
        val home = Screens.open(HomeActivity::class.java, AppRun.launch().second)

        // the live video's products button, and its cart sheet with nothing in it yet
        val live = LiveVideoTest().openTile(home, 0, ZenbefenAudienceLiveVideoActivity::class.java)
        assertNotNull(shown(live).toString(), waitFor { shown(live).takeIf { it.contains("Alle Produkte") } })
        // Cleared so the cart sheet is the latest dialog found below.
        ShadowDialog.reset()
        // The cart button's label starts with "Cart (" followed by a count, so it is matched by
        // that start.
        Screens.tap(live.window.decorView, shown(live).first { it.startsWith("Cart (") })
        val cart = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) } }!!
        // The total is matched by its "Summe: " start since the amount follows it.
        assertTrue(cart.toString(), cart.containsAll(listOf("Dein Warenkorb", "Noch keine Artikel")) && cart.any { it.startsWith("Summe: ") })

        // My orders of a customer without orders
        val account = Robolectric.buildActivity(MyAccountActivityKt::class.java, Intent(home, MyAccountActivityKt::class.java)).setup().get()
        val orders = Screens.open(MyOrdersActivity::class.java, Screens.tapTo(account, "My orders"))
        val empty = listOf("Noch keine Bestellungen", "Deine Bestellungen erscheinen hier.")
        assertNotNull(shown(orders).toString(), waitFor { shown(orders).takeIf { it.containsAll(empty) } })
    }
}
