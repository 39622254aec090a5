package com.qualaro.robin

import android.view.View
import android.widget.ListView
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.ResourceIds
import app.util2.NavigationHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product2
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import android.content.Intent
import android.net.Uri
import com.qualaro.robin.activity.OrderSummaryActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Delivery choices of the cart (private delivery days) and the store pickup, from the launcher's home screen. */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun storeDefaults() { // what the demo store leaves unset keeps the last store's (or page's) value: back to the defaults
        AppConstants.APP_ID = "robin-demo"
        AppConfig.privateDeliveryEnabled = false
        AppConfig.telrivelDeliveryOptionsEnabled = false
        AppConfig.razorpayEnabled = false
        AppConfig.shopFloToken = ""
    }

    /** Home of the store [appId] (a store variant with its add-on on) from the launcher, a line put in the cart as the product page does, then the cart page. */
    internal fun cart(appId: String, vararg more: Product2): CartActivity {
        // Set before the launcher runs, so the home and the cart are built for this store variant.
        AppConstants.APP_ID = appId
        val home = QuickLinks.home()
        CartDatabase.insertIntoCart(Product2().apply {
            productID = "7700000000001"; name = "Classic Canvas Tote"; title = name; sku = "77100000000011"; optionString = sku
            sellingPrice = 24f; retailPrice = 24f; quantity = 1; availableQuantity = 40; vendor = "Robin"
        }, QualaroSqliteHelper(home), home, "product_details")
        for (line in more) CartDatabase.insertIntoCart(line, QualaroSqliteHelper(home), home, "product_details")
        NavigationHelper.navigate(home, home, DynamicObject().apply { type = "page"; value = "cart"; name = "Cart" }, "home")
        // The cart page is built from the intent the navigation started, and nextStartedActivity
        // takes that intent off the queue. visible() attaches the page's views to its window.
        return Robolectric.buildActivity(CartActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
    }

    /**
     * Robolectric runs no layout pass here, so the list has no row views until it is measured and
     * laid out by hand. It gets 480 px of width and at most 400 px of height, and only rows that
     * fit in 400 px become children.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 400)
        return list
    }

    /** The checkout's attributes as the Storefront API keeps them. */
    internal fun checkoutAttributes(checkoutId: String): Map<String, String> {
        // Looks the checkout up by its global id through the node query; the inline fragment
        // selects Checkout's customAttributes.
        val query = "{ node(id: \"$checkoutId\") { ... on Checkout { customAttributes { key value } } } }"
        val body = JsonObject().apply { addProperty("query", query) }.toString().toRequestBody("application/json".toMediaType())
        // The robin.api.url system property must hold the API base.
        val request = Request.Builder().url(System.getProperty("robin.api.url") + "/storefront/graphql")
            .header("X-Shopify-Storefront-Access-Token", AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN).post(body).build()
        val json = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        // A missing data or node object makes this throw rather than give an empty map. With
        // duplicate keys, associate keeps the last value.
        return json.getAsJsonObject("data").getAsJsonObject("node").getAsJsonArray("customAttributes")
            .associate { it.asJsonObject["key"].asString to it.asJsonObject["value"].asString }
    }

    @Test
    fun privateDeliveryDayChosenInTheCartGoesToTheCheckoutAttributes() {
        val cart = cart("robin-demo-private-delivery") // the store's private delivery add-on
        // Waits for all four day rows to be laid out; the !! fails the test if they never appear.
        val days = waitFor { laidOut(cart.findViewById(ResourceIds.rv_privateDelivery_Slot)).takeIf { it.childCount == 4 } }!!
        val checkout = cart.findViewById<Button>(app.resources.R.id.cart_checkout_button)

        // no day chosen: the store refuses it and the cart stays
        checkout.performClick()
        assertEquals("Please choose a delivery date", waitFor { ShadowToast.getTextOfLatestToast() })
        // Nothing was started: the cart stays the current screen.
        assertNull(shadowOf(cart).nextStartedActivity)

        // the first day (tomorrow) chosen: checkout goes on to the order summary with the day and slot as attributes
        days.getChildAt(0).findViewById<View>(ResourceIds.private_delivery_parent_layout).performClick()
        checkout.performClick()
        val next = waitFor { shadowOf(cart).nextStartedActivity }
        assertEquals(OrderSummaryActivity::class.java.name, next?.component?.className)
        // Read after checkout: the day the cart put in the current order is the one expected in
        // the attributes.
        val chosen = AppConfig.getCurrentOrder().privateDeliveryCheckoutRequest
        val attributes = checkoutAttributes(AppConfig.getCurrentOrder().checkoutID)
        assertEquals(attributes.toString(), chosen.selectedSlotDate, attributes[AppConstants.PRIVATE_DELIVERY_CHECKOUT_DATE])
        assertEquals("10:00 - 14:00", attributes[AppConstants.PRIVATE_DELIVERY_CHECKOUT_TIME])
        // A two-digit day, a capitalised three-letter month and a four-digit year,
        // slash-separated. The pickup date uses yyyy-MM-dd instead.
        assertTrue(chosen.selectedSlotDate.matches(Regex("\\d\\d/[A-Z][a-z]{2}/\\d{4}")))
    }

    @Test
    fun eachCartLineSaysWhetherItCanTakeTheDeliveryOptionChosen() {
        // the store's delivery data: the serving board can't be shipped; the tote goes every way
        val board = Product2().apply {
            productID = "7700000000006"; name = "Oak Serving Board"; title = name; sku = "77100000000061"; optionString = sku
            sellingPrice = 35f; retailPrice = 35f; quantity = 1; availableQuantity = 20; vendor = "Robin"
        }
        val cart = cart("robin-demo-pickup", board)
        val lines = cart.findViewById<ListView>(ResourceIds.cartlist)
        // Keeps, per cart line, only the texts mentioning "not available". getView with no view to
        // reuse builds every row, including those off screen.
        fun labels() = (0 until lines.adapter.count).map { AppRun.texts(lines.adapter.getView(it, null, lines)).filter { "not available" in it } }
        val notShipped = "Shipping is not available for this item"
        assertEquals(listOf(listOf(), listOf(notShipped)), waitFor { labels().takeIf { it.flatten().size == 1 } })
        // store pickup: both lines can be picked up
        Screens.tap(cart.window.decorView, "Store pickup")
        assertEquals(listOf(listOf<String>(), listOf()), waitFor { labels().takeIf { it.flatten().isEmpty() } })
    }

    @Test
    fun storePickupNeedsAStoreADateAndATimeBeforeCheckout() {
        // the store's delivery options add-on: shipping and store pickup, a date and time needed for pickup
        val cart = cart("robin-demo-pickup")
        Screens.tap(cart.window.decorView, "Store pickup")
        // The adapter may still be null while the stores load, hence the safe call.
        val stores = waitFor { cart.findViewById<ListView>(ResourceIds.store_lists).takeIf { it.adapter?.count == 2 } }!!
        assertTrue(AppRun.texts(cart.window.decorView).containsAll(listOf("Robin SoHo", "Robin Brooklyn")))

        // the store chosen but no date yet: checkout is refused with the delivery options' message
        stores.performItemClick(stores.adapter.getView(0, null, stores), 0, 0)
        val checkout = cart.findViewById<Button>(app.resources.R.id.cart_checkout_button)
        checkout.performClick()
        // Only a dialog whose message starts with "Please" counts, so an unrelated dialog is not
        // taken for the refusal.
        val refused = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }?.takeIf { it.startsWith("Please") } }
        assertEquals("Please select a pickup store, date and time", refused)
        assertNull(shadowOf(cart).nextStartedActivity)

        // the first weekday from tomorrow (the store is shut on Sundays) in the date picker, then the second time slot
        Screens.later(500)
        cart.findViewById<View>(ResourceIds.date_editText).performClick()
        // The date picker is a fragment, found by its tag once the field's click has shown it.
        val picker = waitFor { (cart as FragmentActivity).supportFragmentManager.findFragmentByTag("Datepickerdialog") as DatePickerDialog? }!!
        // Tomorrow, moved one day on if it is a Sunday. Run on a Saturday, tomorrow is Sunday, so
        // Monday is picked.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); if (get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) add(Calendar.DAY_OF_MONTH, 1) }
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // Selecting the day only sets the picker; this call hands the day to the cart's date
        // listener, as confirming the dialog would.
        picker.notifyOnDateListener()
        val time = cart.findViewById<Spinner>(ResourceIds.time_spinner)
        // There are two slots; index 1 is the one later expected as "14:00 - 16:00".
        assertEquals(2, time.adapter.count)
        time.setSelection(1)
        // A Spinner reports a new selection to its listener during layout, so it is measured and
        // laid out by hand after setSelection.
        time.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST))
        time.layout(0, 0, 480, 100)
        Screens.later()

        // checkout goes on, and the pickup store, date and time are the checkout's attributes
        checkout.performClick()
        assertEquals(OrderSummaryActivity::class.java.name, waitFor { shadowOf(cart).nextStartedActivity }?.component?.className)
        val attributes = checkoutAttributes(AppConfig.getCurrentOrder().checkoutID)
        // Formatted with Locale.US so the digits don't depend on the machine's locale.
        val date = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.time)
        assertEquals(attributes.toString(), "pickup", attributes["Checkout-Method"])
        assertEquals(date, attributes["Pickup-Date"])
        assertEquals("14:00 - 16:00", attributes["Pickup-Time"])
        assertEquals("loc-soho", attributes["Pickup-Location-Id"])
        assertEquals("120 Prince St", attributes["Pickup-Location-Address-Line-1"])
    }

    /** The jacket's page from its link in the store [appId], size L chosen, its fast checkout button tapped: the page it starts. */
    private fun fastCheckout(appId: String): Intent? {
        AppConstants.APP_ID = appId
        // The product link goes through the launcher; the second value is the intent it started
        // for the product page.
        val (_, next) = AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/denim-jacket")))
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get()
        waitFor { AppRun.texts(page.window.decorView).takeIf { "Denim Jacket" in it } }
        Screens.tap(page.window.decorView, "L")
        Screens.later(2000)
        page.findViewById<View>(ResourceIds.minus_plus_layout).performClick()
        return waitFor { shadowOf(page).nextStartedActivity }
    }

    @Test
    fun fastCheckoutFromTheProductPageOpensTheRazorpayThenTheShopFloPayment() {
        // the store's one-click checkout add-on with Razorpay as its provider (instead of its one-click cart link)
        val razorpay = fastCheckout("robin-demo-razorpay")
        assertEquals(BrowserActivity::class.java.name, razorpay?.component?.className)
        // Razorpay's page comes as inline HTML in the "value" extra. ShopFlo's comes as a page
        // address in "url", which is fetched below.
        val html = razorpay!!.getStringExtra("value")!!
        assertTrue(html, html.contains("<li>Denim Jacket x1</li>") && html.contains("\"currency\": \"USD\""))

        // with ShopFlo on too, the same button opens ShopFlo's checkout page of the jacket
        val shopFlo = fastCheckout("robin-demo-shopflo")
        assertEquals(BrowserActivity::class.java.name, shopFlo?.component?.className)
        val url = shopFlo!!.getStringExtra("url")!!
        val checkoutPage = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        assertTrue(checkoutPage, checkoutPage.contains("<li>Denim Jacket x1</li>") && checkoutPage.contains("Total 89.00"))
    }
}
