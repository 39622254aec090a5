/*
 * Drives a product page reached through a store product link and checks its subscription options
 * against answers from the RecurringRoutes stub. productPage switches APP_ID to the subscribing
 * store before launching, so the @After reset must put APP_ID and boldSubscriptionEnabled back for
 * other tests that read these globals. pick chooses a spinner entry by its shown text, then
 * advances the main looper so the work the selection posts can run. The one test goes from the
 * one-time default, through an ongoing plan and a six-delivery monthly plan in the cart, to a
 * prepaid checkout post, and ends on a product with no plan.
 */
package com.qualaro.robin

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.ResourceIds
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.ProductDetailsActivity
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
import stubserver.RecurringRoutes

/** Subscriptions on the product page (RecurringOrderView) in a store with boldSubscriptionEnabled, from a product link. */
@RunWith(RobolectricTestRunner::class)
class RecurringOrderTest {

    @Before
    fun online() = AppRun.online()

    /**
     * Runs even when an assertion fails, so a switched store or a subscription flag left on does
     * not carry into later tests.
     */
    @After
    fun reset() {
        AppConstants.APP_ID = "robin-demo"
        AppConfig.boldSubscriptionEnabled = false
    }

    /**
     * Opens [handle]'s page the way a tapped link would: launch returns the intent the app starts
     * next, which is built into a real ProductDetailsActivity. It returns once [title] is on
     * screen, which shows the product has loaded. Because it sets APP_ID itself, the second call
     * for another product stays in the same store.
     */
    private fun productPage(handle: String, title: String): ProductDetailsActivity {
        AppConstants.APP_ID = "robin-demo-subscribe"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/$handle"))
        val (_, next) = launch(link)
        // setup() takes the activity through create, start and resume, so its views exist before
        // the wait.
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get()
        assertNotNull(waitFor { texts(page.window.decorView).takeIf { title in it } })
        return page
    }

    /**
     * Selects the first adapter entry whose toString equals [text]. If no entry matches, first
     * throws, so a changed label fails at once. The 200 ms of looper time then lets the page react
     * to the selection.
     */
    private fun pick(page: ProductDetailsActivity, spinner: Int, text: String) {
        val view = page.findViewById<Spinner>(spinner)
        view.setSelection((0 until view.adapter.count).first { view.adapter.getItem(it).toString() == text })
        Screens.later(200)
    }

    @Test
    fun aChosenPlanGoesIntoTheCartAndAPrepaidOneToTheSubscriptionCheckout() {
        // Counted before the page opens, so the wait below looks only for answers to this page's
        // requests.
        val asked = RecurringRoutes.plansAnswered()
        val page = productPage("ceramic-mug", "Ceramic Mug")
        // the page builds its subscription view twice; the later answer redraws it, so both are awaited
        waitFor { RecurringRoutes.plansAnswered().takeIf { it >= asked + 2 } }
        // A short wait whose block always yields null, which gives the second redraw time to
        // settle before the views are read.
        waitFor(1) { null }
        val group = page.findViewById<View>(ResourceIds.bold_subscription_layout)
        assertNotNull(waitFor { group.takeIf { it.visibility == View.VISIBLE } })
        val subscribe = page.findViewById<RadioButton>(ResourceIds.subscription_radio_button)
        assertTrue(page.findViewById<RadioButton>(ResourceIds.one_time_purchase_radio_button).isChecked)
        assertEquals("Subscribe & save 10.0%: $13 each", subscribe.text.toString())

        // subscribe: the plan's spinners show; an ongoing subscription cannot be prepaid
        subscribe.performClick()
        val spinners = page.findViewById<View>(ResourceIds.spinner_container_layout)
        assertNotNull(waitFor { spinners.takeIf { it.visibility == View.VISIBLE } })
        assertEquals("Delivered every 2 Week(s)", page.findViewById<TextView>(ResourceIds.subscription_length_textview).text.toString())
        val prepay = page.findViewById<View>(ResourceIds.prepay_container_layout)
        pick(page, ResourceIds.spinner, "ongoing")
        assertEquals(View.GONE, prepay.visibility)

        // six monthly deliveries into the cart: the plan rides on the cart line's attributes
        pick(page, ResourceIds.spinner, "6")
        // The prepay option, hidden for an ongoing plan, appears only once both a count and a unit
        // are picked.
        pick(page, ResourceIds.spinner1, "Month(s)")
        assertNotNull(waitFor { prepay.takeIf { it.visibility == View.VISIBLE } })
        page.findViewById<View>(ResourceIds.buy_button).performClick()
        // The cart line is read from the app's local database rather than from the screen, so the
        // plan's attributes can be checked field by field.
        val db = QualaroSqliteHelper(RuntimeEnvironment.getApplication())
        val line = waitFor { CartDatabase.getCartItems(db, "").firstOrNull() }!!
        assertEquals(CartActivity::class.java.name, waitFor { shadowOf(page).nextStartedActivity }?.component?.className)
        // total_recurrences carries the picked 6 and frequency_type_text the picked unit, stored
        // with frequency_type 3. group_id and the token come from the stub's plan for this
        // product, and the token ends in its product id 7700000000003.
        val plan = line.customAttributes
        assertEquals("2", plan.getString("frequency_num"))
        assertEquals("3", plan.getString("frequency_type"))
        assertEquals("Month(s)", plan.getString("frequency_type_text"))
        assertEquals("6", plan.getString("total_recurrences"))
        assertEquals("grp-mug-1", plan.getString("group_id"))
        assertEquals("csrf-robin-demo-subscribe-7700000000003", plan.getString("csrf_token"))

        // prepaying the six: the button completes the subscription on the subscription checkout, with the plan posted
        page.findViewById<CheckBox>(ResourceIds.prepay_checkbox).performClick()
        // Lets the checkbox's posted work relabel the buy button; the assertion message prints
        // every text on the page if the label is missing.
        Screens.later(200)
        assertTrue(texts(page.window.decorView).toString(), "Complete Subscription" in texts(page.window.decorView))
        page.findViewById<View>(ResourceIds.buy_button).performClick()
        // With prepay ticked, the second press starts a browser screen instead of the cart and
        // posts the plan as form data.
        val checkout = waitFor { shadowOf(page).nextStartedActivity }!!
        assertEquals(BrowserActivity::class.java.name, checkout.component!!.className)
        assertEquals("https://recurringcheckout.com/s/robin-demo/checkout/recurring_product?shop_url=robin-demo.myshopify.com",
            checkout.getStringExtra("url"))
        val posted = checkout.getStringExtra("post_data")!!
        // Each assertion passes the whole posted body as its message, so a mismatch shows the full
        // form.
        assertTrue(posted, posted.startsWith("product_id[]=7700000000003&variant_id[]=77100000000031&quantities[]=1"))
        assertTrue(posted, "&is_prepaid=on&prepaid_length_id=pl-6&frequency_type=3&" in posted)
        assertTrue(posted, "&total_recurrences=6&csrf_bold_token=csrf-robin-demo-subscribe-7700000000003&group_id=grp-mug-1" in posted)

        // a product without a plan keeps the plain purchase
        val board = productPage("oak-serving-board", "Oak Serving Board")
        // Gives the board's page looper time and a wait that always fails, so any late plan answer
        // has run before the layout is checked as hidden.
        Screens.later(500)
        waitFor(2) { null }
        assertEquals(View.GONE, board.findViewById<View>(ResourceIds.bold_subscription_layout).visibility)
    }
}
