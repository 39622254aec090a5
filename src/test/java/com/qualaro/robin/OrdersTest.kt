package com.qualaro.robin

import android.content.Intent
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import com.qualaro.model.AppConfig
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.MyOrdersActivity
import com.qualaro.robin.kotlin.ui.myaccount.activity.MyAccountActivityKt
import com.qualaro.robin.kotlin.ui.reorderproduct.activity.ReOrderActivityKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A signed-in customer's orders: My account > My orders, the list, an order's status page, and re-order into the cart. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    @Before
    fun online() = AppRun.online()

    /** The home screen from the launcher, a customer signed in as the app keeps one, and their orders screen. */
    private fun myOrders(customerId: String): MyOrdersActivity {
        val home = QuickLinks.home()
        // The signed-in user is process-wide state, so each test clears it in its finally block to
        // keep later tests from running signed in.
        UserSession.setCurrentUser(UserSession().apply { id = customerId; email = "maya@example.com" })
        // the account screen, as the home's account tab opens it for a signed-in customer (MainFragment.openMyAccount)
        val account = Robolectric.buildActivity(MyAccountActivityKt::class.java, Intent(home, MyAccountActivityKt::class.java)).setup().get()
        return Screens.open(MyOrdersActivity::class.java, Screens.tapTo(account, "My orders"))
    }

    @Test
    fun aCustomerSeesTheirOrdersOpensOneAndReordersItsItems() {
        // This flag is process-wide, so the finally block turns it off again even when an
        // assertion fails.
        AppConfig.reorderEnabled = true // the store's re-order add-on
        try {
            val orders = myOrders("gid://shopify/Customer/8800000000001")
            // Polls until both order numbers are on screen; if they never appear, waitFor gives
            // null.
            val shown = waitFor { texts(orders.window.decorView).takeIf { it.containsAll(listOf("#1002", "#1001")) } }
            // The failure message is the screen's text as it stands now, so a failed run shows
            // what was listed instead.
            assertNotNull(texts(orders.window.decorView).toString(), shown)
            assertTrue(shown.toString(), shown!!.containsAll(listOf("Pending", "Paid", "2026-11-20")))

            // the newest order's "Track order" opens its status page
            val details = Screens.tapTo(orders, "Track order")
            assertEquals(BrowserActivity::class.java.name, details?.component?.className)
            assertEquals("https://robin-demo.myshopify.com/orders/5500000000002/authenticate?key=b2", details!!.getStringExtra("url"))

            // its "Reorder" lists the order's items, all picked; "Add to cart" opens the cart
            val reorder = Screens.open(ReOrderActivityKt::class.java, Screens.tapTo(orders, "Reorder"))
            assertNotNull(waitFor { texts(reorder.window.decorView).firstOrNull { it.startsWith("Ceramic Mug x2") } })
            assertEquals(CartActivity::class.java.name, Screens.tapTo(reorder, "Add to cart")?.component?.className)
            val cart = CartDatabase.getCartItems(QualaroSqliteHelper(RuntimeEnvironment.getApplication()), "")
            assertTrue(cart.map { it.getTitle() }.toString(), cart.any { it.getTitle() == "Ceramic Mug" })
        } finally {
            // The flag is reset here rather than in an @After because only this test turns it on.
            AppConfig.reorderEnabled = false
            UserSession.setCurrentUser(null)
        }
    }

    @Test
    fun aCustomerWithoutOrdersSeesTheEmptyState() {
        try {
            val orders = myOrders("gid://shopify/Customer/8800000000099")
            assertNotNull(waitFor { texts(orders.window.decorView).takeIf { it.contains("No orders yet") } })
        } finally {
            UserSession.setCurrentUser(null)
        }
    }
}
