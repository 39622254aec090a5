/*
 * Drives the cart and order-summary screens under Robolectric against the stub server that
 * AppRun.online points the app at before each test, and picks the store's behaviour by setting
 * AppConstants.APP_ID before launch. The cart helper goes from the launcher to home, seeds the
 * cart database with two lines, navigates to the cart and waits until two rows are laid out. Tests
 * then click views and read the order from AppConfig.getCurrentOrder, toasts and dialogs. The
 * signed-in user, saved coupons and app id are global state, so reset puts them back after every
 * test.
 */
package com.qualaro.robin

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.limits.CartLimitValidator
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.ResourceIds
import app.util2.NavigationHelper
import com.qualaro.model.Address2
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product2
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.OrderSummaryActivity
import lowcode.LowCodeBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Stacked discount codes and saved coupons on the order summary, and the store's Minmaxify limits in the cart. */
@RunWith(RobolectricTestRunner::class)
class CartDiscountTest {

    /**
     * Runs before every test, so the stub server, a connected network and cleared push and
     * Firebase state exist before any activity is built.
     */
    @Before
    fun online() = AppRun.online()

    /**
     * These three values outlive a test as global state; without this, one test's user, coupons or
     * store would carry into the next test's checkout.
     */
    @After
    fun reset() {
        UserSession.setCurrentUser(null)
        LowCodeBridge.clearCoupons()
        AppConstants.APP_ID = "robin-demo"
    }

    /**
     * Selling and retail price are equal, so no sale saving enters the totals; quantity is what
     * goes in the cart and available is the stock that quantity checks compare against.
     */
    private fun line(id: String, name: String, variant: String, price: Float, quantity: Int, available: Int) = Product2().apply {
        productID = id; this.name = name; title = name; vendor = "Robin Goods"; sku = variant; optionString = variant
        sellingPrice = price; retailPrice = price; this.quantity = quantity; availableQuantity = available
    }

    /** The store [appId] from the launcher to home, two lines in the cart as the product page puts them, the cart opened. */
    private fun cart(appId: String, vararg more: Product2): CartActivity {
        // Must be set before launch, because the launcher and home load the store this id names.
        AppConstants.APP_ID = appId
        val (_, next) = launch()
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val db = QualaroSqliteHelper(home)
        // The two lines sum to 24.00 + 2 × 49.50 = 123.00, the base for every discount the tests
        // check.
        CartDatabase.insertIntoCart(line("7700000000001", "Classic Canvas Tote", "77100000000011", 24f, 1, 40), db, home, "product_details")
        CartDatabase.insertIntoCart(line("7700000000002", "Linen Shirt", "77100000000021", 49.5f, 2, 3), db, home, "product_details")
        for (product in more) CartDatabase.insertIntoCart(product, db, home, "product_details")
        NavigationHelper.navigate(home, home, DynamicObject().apply { type = "page"; value = "cart"; name = "Cart" }, "home")
        // Robolectric only records the intent home started, so the cart is built by hand from it
        // and made visible so its views can be laid out.
        val cart = Robolectric.buildActivity(CartActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        // The list fills after background calls, and with no frames drawn its childCount stays 0
        // until measured and laid out, so layout runs on every poll.
        waitFor { laidOut(cart.findViewById<ListView>(ResourceIds.cartlist)).takeIf { it.childCount >= 2 } }
        return cart
    }

    /**
     * Measures at a fixed 480 px width with up to 1600 px height, then lays out at the measured
     * height, so children exist for texts and find to walk.
     */
    private fun <T : View> laidOut(view: T): T {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 480, view.measuredHeight)
        return view
    }

    /**
     * The !! fails the test if no dialog shows within waitFor's 20 seconds; dismissing after
     * reading keeps the next call from returning the same dialog.
     */
    private fun alert(): List<String> {
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        return texts(laidOut(dialog.window!!.decorView)).also { dialog.dismiss() }
    }

    @Test
    fun savedCouponAndAShippingCodeStackOnOneCheckoutAndAreRemovedTogether() {
        // Checkout needs a signed-in customer with a default address before the order summary can
        // offer shipping rates.
        UserSession.setCurrentUser(UserSession().apply {
            email = "demo@robin-demo.test"; firstName = "Jane"; lastName = "Doe"
            defaultAddress = Address2().apply {
                firstName = "Jane"; lastName = "Doe"; address1 = "350 5th Ave"; city = "New York"
                state = "New York"; country = "United States"; zipcode = "10118"
            }
        })
        val cart = cart("robin-demo-stack")
        // a low-code page saved a coupon for the customer
        LowCodeBridge().applyCoupon("""{"coupon": "WELCOME10", "description": "10% off your order"}""", true, cart) {}
        cart.findViewById<Button>(app.resources.R.id.cart_checkout_button).performClick()
        val summary = Robolectric.buildActivity(OrderSummaryActivity::class.java, waitFor { shadowOf(cart).nextStartedActivity }).setup().get()
        assertTrue(texts(summary.window.decorView).containsAll(listOf("Classic Canvas Tote", "Linen Shirt")))

        summary.findViewById<View>(app.resources.R.id.order_summary_coupons).performClick()
        // The coupons list is the visible RecyclerView in the newest dialog; its first row is the
        // coupon saved just above.
        val coupons = AppRun.find(laidOut(ShadowDialog.getLatestDialog().window!!.decorView), RecyclerView::class.java)!!
        assertTrue(texts(coupons).containsAll(listOf("WELCOME10", "10% off your order")))
        coupons.getChildAt(0).findViewById<View>(ResourceIds.tvApplyCoupon).performClick()
        // 10 % of 123.00 is 12.30; the discount arrives from a background call, so polling waits
        // until it turns positive.
        assertEquals(12.3f, waitFor { AppConfig.getCurrentOrder().couponDiscount.takeIf { it > 0 } }!!, 0.001f)

        val rates = summary.findViewById<LinearLayout>(ResourceIds.shipping_rates_layout)
        // Child 1 of the rates layout is the second rate, the one counted as 15.00 in the stacked
        // total.
        waitFor { rates.takeIf { it.childCount > 0 } }!!.getChildAt(1).findViewById<View>(ResourceIds.shipping_radiobutton).performClick()
        assertNotNull(waitFor { AppConfig.getCurrentOrder().shippingRate.takeIf { it > 0 } })
        summary.findViewById<android.widget.EditText>(ResourceIds.coupon_edittext).setText("FREESHIP")
        summary.findViewById<Button>(ResourceIds.coupon_button).performClick()
        // 10 % of 123.00 on the lines and the 15.00 Express shipping, on the same checkout
        val stacked = waitFor { AppConfig.getCurrentOrder().couponDiscount.takeIf { it > 13f } }
        // 12.30 on the lines plus 15.00 on shipping gives 27.30, and the threshold 13 above tells
        // it apart from the coupon alone; the message carries the latest toast and discount so a
        // failure shows what the server answered.
        assertEquals("${ShadowToast.getTextOfLatestToast()} ${AppConfig.getCurrentOrder().couponDiscount}", 27.3f, stacked ?: 0f, 0.001f)
        val codes = summary.findViewById<LinearLayout>(app.resources.R.id.order_summary_codes)
        // The first visible text of each code row is its code, in the order the codes were
        // applied.
        assertEquals(listOf("WELCOME10", "FREESHIP"), (0 until codes.childCount).map { texts(codes.getChildAt(it))[0] })

        // a code that combines with neither takes their place on the checkout: the summary shows the checkout as it is now
        summary.findViewById<android.widget.EditText>(ResourceIds.coupon_edittext).setText("SAVE5")
        summary.findViewById<Button>(ResourceIds.coupon_button).performClick()
        assertNotNull(waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "Coupon Applied Failed" } })
        val now = AppConfig.getCurrentOrder()
        val totals = summary.findViewById<TextView>(app.resources.R.id.order_summary_totals).text.lines()
        // Only the replacing code's 5.00 is left on the order.
        assertEquals(5f, now.couponDiscount, 0.001f)
        assertTrue(totals.toString(), totals.any { it.startsWith("Discount: -") && it.endsWith(" 5.00") }
            && totals.last().endsWith(" " + String.format(java.util.Locale.US, "%.2f", now.totalPrice)))

        // Cancelling the second row removes both codes: 123.00 lines + 15.00 shipping + 10.92 tax
        // = 148.92.
        codes.getChildAt(1).findViewById<View>(ResourceIds.cancelDiscountCodeTextview).performClick()
        assertNotNull(waitFor { codes.takeIf { it.childCount == 0 } })
        assertEquals(0f, AppConfig.getCurrentOrder().couponDiscount, 0.001f)
        assertEquals(123f + 15f + 10.92f, AppConfig.getCurrentOrder().totalPrice, 0.01f)
    }

    @Test
    fun aCartOverTheStoresItemMaximumIsNotCheckedOut() {
        // Three mugs is one over the item maximum of 2 that the checkout alert names.
        val cart = cart("robin-demo-minmax", line("7700000000003", "Ceramic Mug", "77100000000031", 14f, 3, 75))
        // The limits arrive with the cart's background stock check, so the test waits for them
        // before checking out.
        assertNotNull(waitFor { AppConfig.minMaxifyGeneralLimits })
        cart.findViewById<Button>(app.resources.R.id.cart_checkout_button).performClick()
        assertTrue(alert().contains("You can buy at most 2 of Ceramic Mug."))
        // generateSequence drains every recorded start until null, so no order-summary intent
        // among them shows checkout stopped.
        assertTrue(generateSequence { shadowOf(cart).nextStartedActivity }.none { it.component?.className == OrderSummaryActivity::class.java.name })
    }

    @Test
    fun minmaxifyLimitsFromTheStoreWarnUnderTheMinimumOrderAndOverTheItemMaximum() {
        val cart = cart("robin-demo-minmax")
        assertNotNull(waitFor { AppConfig.minMaxifyGeneralLimits }) // the limits come with the cart's stock check
        // Lines are read back from the database so validate sees the stored quantities.
        val lines = CartDatabase.getCartItems(QualaroSqliteHelper(cart), "")
        val shirt = lines.single { it.name == "Linen Shirt" }
        // one shirt less: 73.50 is under the store's 100.00 minimum order
        CartLimitValidator().apply { assertFalse(validate(lines, cart, shirt, "minus", 0)); showOutOfStockDialog(cart) }
        val under = alert()
        assertTrue(under.toString(), under.contains("Please update your cart") && under.any { it.startsWith("Your order must be at least") })
        // a third shirt is over the store's item maximum of 2
        CartLimitValidator().apply { assertFalse(validate(lines, cart, shirt, "plus", 0)); showOutOfStockDialog(cart) }
        assertTrue(alert().contains("You can buy at most 2 of Linen Shirt."))
        // the tote alone may go up by one
        assertTrue(CartLimitValidator().validate(lines, cart, lines.single { it.name == "Classic Canvas Tote" }, "plus", 0))
    }
}
