package com.qualaro.robin

import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.Screens.open
import com.qualaro.robin.Screens.tapTo
import com.qualaro.robin.kotlin.ui.appanalytics.activity.AppAnalyticsActivityKt
import com.qualaro.robin.kotlin.ui.clientprofile.activity.ClientProfileActivityKt
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceManager2

/** The preview app's analytics dashboard of a client store: "App analytics" on the client's profile (events, products, pushes). */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Before
    fun online() = AppRun.online()

    @Test
    fun dashboardShowsTheStoresEventTotalsAndProductReports() {
        // the client profile as the preview login leaves it (see PreviewTest)
        PreferenceManager2.put("APP ID", "rdemo")
        PreferenceManager2.put("APP NAME", "Robin Demo Store")
        val profile = Robolectric.buildActivity(ClientProfileActivityKt::class.java).setup().get()
        val dashboard = open(AppAnalyticsActivityKt::class.java, tapTo(profile, "App analytics"))

        // The lambda yields null until "Product views" is on screen, so the totals are read only
        // once the dashboard has loaded.
        val events = waitFor { texts(dashboard.window.decorView).takeIf { "Product views" in it } }
        assertNotNull(events)
        assertTrue(events.toString(), events!!.containsAll(listOf("App analytics", "Events", "Products", "App opens", "1284", "Orders placed", "97")))

        // the "Products" tab (a tab reacts to performClick without a click listener)
        var tab: android.view.View? = Screens.findText(dashboard.window.decorView, "Products")
        // Climbs from the matched text to its enclosing TabView, the view that takes the click.
        // With no TabView above it, tab ends null and the next line fails.
        while (tab != null && tab.javaClass.simpleName != "TabView") tab = tab.parent as? android.view.View
        tab!!.performClick()
        val products = waitFor { texts(dashboard.window.decorView).takeIf { "Most added to cart" in it && "Denim Jacket" in it } }
        assertNotNull(texts(dashboard.window.decorView).toString(), products)
        // the most viewed products, most viewed first, named from the store's catalogue
        val rows = products!!.dropWhile { it != "Denim Jacket" }
        assertTrue(rows.toString(), rows.take(4) == listOf("Denim Jacket", "412", "Classic Canvas Tote", "365"))
        assertTrue(products.toString(), "No data yet" !in products)

        // the "Push notifications" tab: the pushes sent, newest first, each with its devices, opens and click-through rate
        tab = Screens.findText(dashboard.window.decorView, "Push notifications")
        while (tab != null && tab.javaClass.simpleName != "TabView") tab = tab.parent as? android.view.View
        tab!!.performClick()
        val pushes = waitFor { texts(dashboard.window.decorView).takeIf { "Weekend sale" in it } }
        assertNotNull(texts(dashboard.window.decorView).toString(), pushes)
        val sent = pushes!!.dropWhile { it != "The winter collection is in" }
        assertTrue(sent.toString(), sent.containsAll(listOf("26.0%", "1250", "325", "12.5%", "1200", "150", "Weekend sale")))
        // Newest first: the winter collection's row comes before the weekend sale's. 26.0% is 325
        // / 1250 and 12.5% is 150 / 1200.
        assertTrue(sent.toString(), sent.indexOf("26.0%") < sent.indexOf("Weekend sale"))
    }
}
