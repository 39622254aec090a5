/*
 * Drives one shopper path under Robolectric: a category list, then the mug's product page with its
 * cross-sell widgets, then the serving board opened from a widget. At each add to cart it checks
 * which events PdpExtrasRoutes has recorded. The setup puts the app online before each test, and
 * the teardown turns the cross-sell flag back off, because AppConfig is set on the type and
 * outlives the test. events reduces the recorded events to readable strings, and addToCart checks
 * both results of the buy button.
 */
package com.qualaro.robin

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.ResourceIds
import com.qualaro.model.AppConfig
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.PdpExtrasRoutes

/** The store's cross-sell widgets on the product page report a tap and, on the page it opens, the add to cart. */
@RunWith(RobolectricTestRunner::class)
class CrossSellReportTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun crossSellOff() {
        AppConfig.crossSellEnabled = false
    }

    /**
     * Keeps only the events whose "productid" matches, in the order the routes return them, as
     * "eventtype pagetype" strings; a widget tap followed by an add gives ["clicked product_page",
     * "addtocart product_page"].
     */
    private fun events(productId: String) =
        PdpExtrasRoutes.crossSellEvents().filter { it["productid"] == productId }.map { "${it["eventtype"]} ${it["pagetype"]}" }

    private fun addToCart(page: ProductDetailsActivity, productId: String) {
        page.findViewById<View>(ResourceIds.buy_button).performClick()
        val db = QualaroSqliteHelper(RuntimeEnvironment.getApplication())
        // Polls the local cart database until a line with this product id appears; assertNotNull
        // fails if waitFor yields null.
        assertNotNull(waitFor { CartDatabase.getCartItems(db, "").firstOrNull { it.productID == productId } })
        // The buy tap also starts CartActivity, and reading nextStartedActivity takes that start
        // off the page's queue, so a later read on the same page sees only newer starts.
        assertEquals(CartActivity::class.java.name, waitFor { shadowOf(page).nextStartedActivity }?.component?.className)
    }

    @Test
    fun aProductFromTheWidgetReportsItsAddToCartAndOneOpenedOtherwiseDoesNot() {
        launch()
        AppConfig.crossSellEnabled = true
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "Home & Kitchen").putExtra("toolbarTitle", "Home & Kitchen")
            .putExtra("categoryId", "410000000004").putExtra("source", "Home")
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup().get()
        assertNotNull(waitFor { Screens.findText(list.window.decorView, "Ceramic Mug") })
        Screens.tap(list.window.decorView, "Ceramic Mug")
        // The mug page is built from the intent that the tap on the list started.
        val mug = Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val widgets = mug.findViewById<ViewGroup>(ResourceIds.recents_layout)
        // Waits until the widget container shows both the heading and the board, so the widget is
        // filled before anything in it is tapped.
        assertNotNull(waitFor { texts(widgets).takeIf { "Pairs well with" in it && "Oak Serving Board" in it } })

        // the mug itself was not opened from a widget: its add to cart is not reported
        addToCart(mug, "7700000000003")
        // Gives any report time to arrive, because an empty list read at once would prove nothing.
        Screens.later(500)
        assertEquals(listOf<String>(), events("7700000000003"))

        // tapTo gives back the intent started by the tap; !! fails the test if the widget started
        // nothing.
        val open = Screens.tapTo(mug, "Oak Serving Board")!!
        assertEquals("7700000000006", open.getStringExtra("productID"))
        val board = Robolectric.buildActivity(ProductDetailsActivity::class.java, open).setup().get()
        assertNotNull(waitFor { texts(board.window.decorView).takeIf { "Oak Serving Board" in it } })
        addToCart(board, "7700000000006")
        // Waits for exactly two events before comparing, so the order check below does not run on
        // a partial list.
        assertNotNull(waitFor { events("7700000000006").takeIf { it.size == 2 } })
        assertEquals(listOf("clicked product_page", "addtocart product_page"), events("7700000000006"))
        // The newest event carries the cart's contents, which still hold the mug added earlier.
        assertTrue("7700000000003" in PdpExtrasRoutes.crossSellEvents().last()["cartproductids"].toString())
    }
}
