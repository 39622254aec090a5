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

/** The preview app's analytics dashboard of a client store: "App analytics" on the client's profile. */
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

        val events = waitFor { texts(dashboard.window.decorView).takeIf { "Product views" in it } }
        assertNotNull(events)
        assertTrue(events.toString(), events!!.containsAll(listOf("App analytics", "Events", "Products", "App opens", "1284", "Orders placed", "97")))

        // the "Products" tab (a tab reacts to performClick without a click listener)
        var tab: android.view.View? = Screens.findText(dashboard.window.decorView, "Products")
        while (tab != null && tab.javaClass.simpleName != "TabView") tab = tab.parent as? android.view.View
        tab!!.performClick()
        val products = waitFor { texts(dashboard.window.decorView).takeIf { "Most added to cart" in it && "Denim Jacket" in it } }
        assertNotNull(texts(dashboard.window.decorView).toString(), products)
        // the most viewed products, most viewed first, named from the store's catalogue
        val rows = products!!.dropWhile { it != "Denim Jacket" }
        assertTrue(rows.toString(), rows.take(4) == listOf("Denim Jacket", "412", "Classic Canvas Tote", "365"))
        assertTrue(products.toString(), "No data yet" !in products)
    }
}
