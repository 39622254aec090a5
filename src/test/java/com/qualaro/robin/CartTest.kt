/*
 * Exercises the cart screen, its quantity and stock rules, gift wrap and row menu, and a full
 * checkout through the order summary and payment. Each screen is a Robolectric activity built by
 * hand from the intent the previous screen started. The cart helper goes launcher, home, two
 * seeded lines, then the cart, waiting until rows lay out; rows measures the list on every read
 * because no frames are drawn. Results are read from the cart database, CartActivity.cartTotal,
 * toasts, dialogs, recorded analytics and AppConfig.getCurrentOrder. signOut clears the user and
 * app id after each test.
 */
package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.model.Address2
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product2
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.OrderSummaryActivity
import com.qualaro.robin.kotlin.integration.giftWrapper.GiftWrapper
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.ResourceIds
import app.util2.NavigationHelper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.shadows.ShadowToast
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import org.robolectric.RuntimeEnvironment

/** The cart opened from home with two lines: quantities and their limit, then checkout, coupon, shipping, payment. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    /**
     * Before each test, points the app at the stub server and marks the device online.
     */
    @Before
    fun online() = AppRun.online()

    /**
     * The user and app id are global; clearing them keeps a signed-in checkout or another store
     * from reaching the next test.
     */
    @After
    fun signOut() {
        UserSession.setCurrentUser(null)
        AppConstants.APP_ID = "robin-demo"
    }

    /**
     * Equal selling and retail price keep sale savings out of the totals; available is the stock
     * that a quantity increase is checked against.
     */
    private fun line(id: String, name: String, variant: String, price: Float, quantity: Int, available: Int) = Product2().apply {
        productID = id; this.name = name; title = name; vendor = "Robin Goods"; sku = variant; optionString = variant
        sellingPrice = price; retailPrice = price; this.quantity = quantity; availableQuantity = available
    }

    /** Home from the launcher, two lines put in the cart as the product page does, then the cart page opened. */
    private fun cart(vararg more: Product2): CartActivity {
        val (_, next) = launch()
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val db = QualaroSqliteHelper(home)
        CartDatabase.insertIntoCart(line("7700000000001", "Classic Canvas Tote", "77100000000011", 24f, 1, 40), db, home, "product_details")
        CartDatabase.insertIntoCart(line("7700000000002", "Linen Shirt", "77100000000021", 49.5f, 2, 3), db, home, "product_details")
        for (product in more) CartDatabase.insertIntoCart(product, db, home, "product_details")
        NavigationHelper.navigate(home, home, DynamicObject().apply { type = "page"; value = "cart"; name = "Cart" }, "home")
        // Checks the navigation reached the cart before building it, so a wrong page fails here,
        // not in a later wait.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(CartActivity::class.java.name, intent.component?.className)
        val cart = Robolectric.buildActivity(CartActivity::class.java, intent).setup().visible().get()
        waitFor { rows(cart).takeIf { it.childCount >= 2 } }
        return cart
    }

    /** The cart's list, laid out (the looper runs no frames by itself). */
    private fun rows(cart: CartActivity): ListView {
        val list = cart.findViewById<ListView>(ResourceIds.cartlist)
        // An exact 1600 px height lays out as many rows as fit, so rows exist to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return list
    }

    private fun plus(cart: CartActivity, row: Int) {
        rows(cart).getChildAt(row).findViewById<View>(ResourceIds.plus_iv).performClick()
        // done returns true on the first pass, so this idles the main looper once and returns,
        // letting the click's queued work run.
        waitFor { true }
    }

    /**
     * single fails the test if no row, or more than one, has the name.
     */
    private fun quantityInDb(cart: Activity, name: String) =
        CartDatabase.getCartItems(QualaroSqliteHelper(cart), "").single { it.name == name }.quantity

    @Test
    fun cartShowsItsLinesAndAQuantityChangeUpdatesTheTotal() {
        val cart = cart()
        assertTrue(texts(cart.window.decorView).containsAll(listOf("Classic Canvas Tote", "Linen Shirt")))
        // each row shows its price and quantity too
        val shirt = texts(rows(cart).getChildAt(1))
        assertTrue(shirt.toString(), shirt.contains("2") && shirt.any { it.contains("49.50") })
        // 24.00 + 2 × 49.50 = 123.00.
        assertEquals(24f + 2 * 49.5f, CartActivity.cartTotal, 0.001f)
        plus(cart, 0)
        assertEquals(2, quantityInDb(cart, "Classic Canvas Tote"))
        // One more tote: 2 × 24.00 + 2 × 49.50 = 147.00.
        assertEquals(2 * 24f + 2 * 49.5f, CartActivity.cartTotal, 0.001f)
    }

    @Test
    fun withTheStoresCartLimitOnALineUnderTheLimitIsStillAdded() {
        val (_, next) = launch()
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        AppConfig.restrictCartLimitEnabled = true
        AppConfig.restricted_cart_limit = 2
        // The limit flags are global, so finally turns the limit off even when an assertion fails.
        try {
            assertTrue(CartDatabase.insertIntoCart(line("7700000000002", "Linen Shirt", "77100000000021", 49.5f, 2, 3), QualaroSqliteHelper(home), home, "product_details"))
            assertEquals(listOf("Linen Shirt"), CartDatabase.getCartItems(QualaroSqliteHelper(home), "").map { it.name })
        } finally {
            AppConfig.restrictCartLimitEnabled = false
        }
    }

    @Test
    fun aQuantityOverTheStockIsRefusedWithAWarning() {
        val cart = cart()
        // Stock is 3: the first increase takes the shirt from 2 to 3 and the second is refused
        // with a toast, the stored quantity staying 3.
        plus(cart, 1)
        assertEquals(3, quantityInDb(cart, "Linen Shirt"))
        plus(cart, 1)
        assertEquals("Product quantity limit reached", ShadowToast.getTextOfLatestToast())
        assertEquals(3, quantityInDb(cart, "Linen Shirt"))
    }

    @Test
    fun aSoldOutLineIsTakenOutOfTheCartWhenItOpensAndTheRemovalReported() {
        // Set before cart(), since cart() launches the app for the store this id names.
        AppConstants.APP_ID = "robin-demo-analytics" // the demo store with its trackers on
        val cart = cart(line("7700000000004", "Wool Beanie", "77100000000041", 19f, 1, 5))
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        // The dialog lists the one line the cart took out when it opened.
        assertEquals(1, AppRun.find(dialog.window!!.decorView, RecyclerView::class.java)!!.adapter!!.itemCount)
        assertEquals(listOf("Classic Canvas Tote", "Linen Shirt"), CartDatabase.getCartItems(QualaroSqliteHelper(cart), "").map { it.name })
        val removed = FirebaseAnalytics.getInstance(cart).loggedEvents.lastOrNull { it.name == "remove_from_cart" }
        // The last remove_from_cart event carries an items array of one bundle whose item_name is
        // the removed product.
        assertEquals("Wool Beanie", (removed?.params?.getParcelableArray("items")?.single() as? android.os.Bundle)?.getString("item_name"))
    }

    @Test
    fun giftWrapTickedPutsTheStoresGiftWrapInTheCart() {
        val cart = cart()
        val label = texts(cart.window.decorView).filter { it.startsWith("Gift wrap for ") }
        // The label shows the store's gift-wrap price in dollars with two decimals.
        assertTrue(label.toString(), label.single().matches(Regex("Gift wrap for \\$\\d+\\.\\d\\d")))
        val giftWrap = cart.findViewById<GiftWrapper>(ResourceIds.cart_giftWrapper).binding.checkBox
        giftWrap.performClick()
        // Ticking adds the gift wrap as a third row once the cart reloads.
        assertNotNull(waitFor { rows(cart).takeIf { it.childCount == 3 } })
        assertTrue(texts(cart.window.decorView).containsAll(listOf("Gift Wrap", "Gift wrap added")))
        giftWrap.performClick()
        // Unticking takes the gift-wrap line out of the database again.
        assertEquals(listOf("Classic Canvas Tote", "Linen Shirt"), CartDatabase.getCartItems(QualaroSqliteHelper(cart), "").map { it.name })
    }

    @Test
    fun aRowsMenuOffersViewProductAndRemovesTheLine() {
        val cart = cart()
        rows(cart).getChildAt(0).findViewById<View>(ResourceIds.overflow_imageview).performClick()
        // The row menu is a popup window, found through the application's latest popup.
        val menu = waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }!!
        val items = AppRun.find(menu.contentView, ListView::class.java)!!
        assertEquals(listOf("View product", "Remove"), (0 until items.adapter.count).map { items.adapter.getItem(it).toString() })
        // Position 1 is Remove, applied to row 0, so only the shirt stays.
        items.performItemClick(null, 1, items.adapter.getItemId(1))
        assertEquals(listOf("Linen Shirt"), CartDatabase.getCartItems(QualaroSqliteHelper(cart), "").map { it.name })
    }

    private fun signIn() = UserSession.setCurrentUser(UserSession().apply {
            email = "demo@robin-demo.test"; firstName = "Jane"; lastName = "Doe"
            defaultAddress = Address2().apply {
                firstName = "Jane"; lastName = "Doe"; address1 = "350 5th Ave"; city = "New York"
                state = "New York"; country = "United States"; zipcode = "10118"
            }
        })

    @Test
    fun checkoutWithACouponAShippingRateAndThePaidOrderClearsTheCart() {
        signIn()
        val cart = cart()
        cart.findViewById<Button>(app.resources.R.id.cart_checkout_button).performClick()
        val next = waitFor { shadowOf(cart).nextStartedActivity }
        assertEquals(OrderSummaryActivity::class.java.name, next?.component?.className)
        val order = AppConfig.getCurrentOrder()
        // A non-empty checkout id shows checkout created the order on the server.
        assertTrue(order.checkoutID.isNotEmpty())
        // lines 24.00 + 2 x 49.50, and the shop's 8.875 % US tax
        assertEquals(123f, order.cartTotal, 0.001f)
        assertEquals(10.92f, order.tax, 0.001f)
        // 123.00 + 10.92 tax = 133.92.
        assertEquals(133.92f, order.totalPrice, 0.001f)

        val summary = Robolectric.buildActivity(OrderSummaryActivity::class.java, next).setup().get()
        val coupon = summary.findViewById<EditText>(ResourceIds.coupon_edittext)
        coupon.setText("NOT-A-CODE")
        summary.findViewById<Button>(ResourceIds.coupon_button).performClick()
        // An unknown code leaves the order as it was and answers with a toast.
        assertEquals("Invalid coupon", waitFor { ShadowToast.getTextOfLatestToast() })
        coupon.setText("WELCOME10")
        summary.findViewById<Button>(ResourceIds.coupon_button).performClick()
        assertEquals(12.3f, waitFor { AppConfig.getCurrentOrder().couponDiscount.takeIf { it > 0 } }!!, 0.001f)

        val rates = summary.findViewById<LinearLayout>(ResourceIds.shipping_rates_layout)
        assertNotNull(waitFor { rates.takeIf { it.childCount > 0 } })
        // Standard, Express, International: Express chosen
        rates.getChildAt(1).findViewById<View>(ResourceIds.shipping_radiobutton).performClick()
        // Child 1 is Express, 15.00.
        assertEquals(15f, waitFor { AppConfig.getCurrentOrder().shippingRate.takeIf { it > 0 } }!!, 0.001f)

        // a gift card in the same field pays part of what is due
        val due = AppConfig.getCurrentOrder().totalPrice
        coupon.setText("ROBIN-GIFT-0010")
        summary.findViewById<Button>(ResourceIds.coupon_button).performClick()
        assertNotNull(waitFor { AppConfig.getCurrentOrder().appliedGiftCardID?.takeIf { it.isNotEmpty() } })
        assertEquals(due - 10f, AppConfig.getCurrentOrder().totalPrice, 0.01f)
        // listed after the coupon with what it pays, in the totals too, and it can be taken off again
        val codes = summary.findViewById<LinearLayout>(app.resources.R.id.order_summary_codes)
        // Coupon and gift card rows are listed in the order applied.
        assertEquals(listOf("WELCOME10", "ROBIN-GIFT-0010"), (0 until codes.childCount).map { texts(codes.getChildAt(it))[0] })
        val totals = summary.findViewById<TextView>(app.resources.R.id.order_summary_totals).text.lines()
        assertTrue(totals.toString(), totals.any { it.startsWith("Gift card: -") && it.endsWith("10.00") })
        codes.getChildAt(1).findViewById<View>(ResourceIds.cancelDiscountCodeTextview).performClick()
        assertNotNull(waitFor { codes.takeIf { it.childCount == 1 } })
        // Taking off the gift card restores the amount due before it.
        assertEquals(due, AppConfig.getCurrentOrder().totalPrice, 0.01f)

        summary.findViewById<Button>(app.resources.R.id.order_summary_pay).performClick()
        // Pay starts the browser with the checkout URL rather than paying in-app.
        val pay: Intent = shadowOf(summary).nextStartedActivity
        val url = pay.getStringExtra("url")!!
        val form = FormBody.Builder().add("email", "demo@robin-demo.test").add("firstName", "Jane").add("lastName", "Doe")
            .add("address1", "350 5th Ave").add("city", "New York").add("province", "New York").add("zip", "10118")
            .add("country", "United States").build()
        // The test submits the checkout form itself with redirects off, so the answer's Location
        // header is the page a paid checkout lands on.
        val paid = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).post(form).build()).execute()
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, pay).setup().get()
        // Handing that page to the browser's page-finished callback is what makes the app treat
        // the payment as done, empty the cart and set the final order id.
        browser.onPageFinished(null, paid.header("Location"))
        assertNotNull(waitFor { CartDatabase.getCartCount(QualaroSqliteHelper(cart)).takeIf { it == 0 } })
        assertTrue(!AppConfig.getCurrentOrder().finalOrderId.isNullOrEmpty())
    }

    @Test
    fun aVariantAddedOnTheProductPageIsCheckedOutFromTheCart() {
        signIn()
        // Only the app start is needed; search results are opened directly below with the category
        // a home tile would pass.
        launch()
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "New arrivals").putExtra("categoryId", "410000000001").putExtra("source", "Home")
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup().get()
        Screens.tap(list.window.decorView, "Denim Jacket")
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // Choosing size L selects the variant that the buy button puts in the cart.
        Screens.tap(page.window.decorView, "L")
        Screens.later(2000) // the page's delayed button updates
        page.findViewById<View>(ResourceIds.buy_button).performClick()
        // The stored option string is the chosen variant's id.
        assertEquals("77100000000052", waitFor { CartDatabase.getCartItems(QualaroSqliteHelper(page), "").firstOrNull() }?.optionString)

        NavigationHelper.navigate(page, page, DynamicObject().apply { type = "page"; value = "cart"; name = "Cart" }, "product_details")
        var opened = shadowOf(page).nextStartedActivity
        // The product page may start other screens first, so intents are skipped until the cart's.
        while (opened != null && opened.component?.className != CartActivity::class.java.name) opened = shadowOf(page).nextStartedActivity
        val cart = Robolectric.buildActivity(CartActivity::class.java, opened).setup().visible().get()
        assertNotNull(waitFor { rows(cart).takeIf { it.childCount == 1 } })
        // Drains screens started before checkout so the next recorded start is the checkout's.
        while (shadowOf(cart).nextStartedActivity != null) Unit // screens started before the checkout
        cart.findViewById<Button>(app.resources.R.id.cart_checkout_button).performClick()
        assertEquals(OrderSummaryActivity::class.java.name, waitFor { shadowOf(cart).nextStartedActivity }?.component?.className)
        // the Storefront checkout took the page's variant (Denim Jacket L, 89.00)
        assertEquals(89f, AppConfig.getCurrentOrder().cartTotal, 0.001f)
    }
}
