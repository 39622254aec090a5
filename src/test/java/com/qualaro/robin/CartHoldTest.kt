/*
 * Robolectric tests check the customer's holds on the live-hold store against the server reached
 * through the "robin.api.url" system property. Each test signs a customer in with home, then opens
 * the live and reservation tiles through the helpers of a LiveVideoTest instance. The tests then
 * read the server's hold list back over HTTP with holds and titles to confirm what the screens
 * did. claim seeds holds straight through the server before the app starts. The @Before step puts
 * AppRun online, and the @After step puts the static app id, reservation flag and user back.
 */
package com.qualaro.robin

import adapter.ZenbefenCartHoldTabAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity.ZenbefenAudienceLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenProductBottomSheetFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity.ZenbefenReservationActivity
import org.json.JSONObject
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
 * The cart-hold (My reservations) screen of the robin-demo-live-hold store, from its home tiles: a product reserved
 * on the live is listed with its countdown in the Reserved tab and checked out at Shopify, the hold checked out at
 * the reservation service; a hold removed after a confirmation. (The Expired tab: LiveVideoTest.)
 */
@RunWith(RobolectricTestRunner::class)
class CartHoldTest {

    /**
     * Used only for its internal helpers openTile and liveEvent; its own tests are not run from
     * here.
     */
    private val liveVideo = LiveVideoTest()

    @Before
    fun online() = AppRun.online()

    /**
     * AppConstants, AppConfig and UserSession hold static state, so the values written by home
     * stay in place for later test classes in the same run unless they are set back here.
     */
    @After
    fun reset() {
        AppConstants.APP_ID = "robin-demo"
        AppConfig.common_reservation_enable = false
        UserSession.setCurrentUser(null)
    }

    private fun home(email: String): HomeActivity {
        AppConstants.APP_ID = "robin-demo-live-hold"
        UserSession.setCurrentUser(UserSession().apply { id = "gid://shopify/Customer/88000000000" + email.length; this.email = email; name = "Noor" })
        // launch runs the launcher; only the intent it started is kept, and HomeActivity is built
        // from it through setup.
        val (_, next) = launch()
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    /**
     * Reads the email's reservations with a blocking GET and returns the response's "data" object,
     * whose "reserved" array the tests check.
     */
    private fun holds(email: String): JSONObject = JSONObject(java.net.URL(System.getProperty("robin.api.url") +
        "/api/zenbefen/reservation?appid=robin-demo-live-hold&email=$email").readText()).getJSONObject("data")

    /**
     * Lists productDetail.productTitle for each entry in order; an empty array gives an empty
     * list, which the tests compare with emptyList.
     */
    private fun titles(list: org.json.JSONArray) = (0 until list.length()).map { list.getJSONObject(it).getJSONObject("productDetail").getString("productTitle") }

    @Test
    fun aProductReservedOnTheLiveIsCheckedOutFromTheReservedTab() {
        val home = home("noor@example.com")
        val live = liveVideo.openTile(home, 0, ZenbefenAudienceLiveVideoActivity::class.java)
        assertNotNull(waitFor { texts(live.window.decorView).takeIf { it.contains("Now showing: Classic Canvas Tote") } })
        Screens.tap(live.window.decorView, "Now showing: Classic Canvas Tote")
        // The product sheet may be owned by the activity or by a fragment's child manager, so both
        // levels are searched. The newest sheet is taken, and the wait repeats until its dialog is
        // showing.
        val sheet = waitFor {
            live.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<ZenbefenProductBottomSheetFragment>().lastOrNull()?.dialog?.takeIf { it.isShowing }
        }!!
        Screens.tap(sheet.window!!.decorView, "Reserve")
        // The confirmation is a separate dialog; getLatestDialog returns the last one shown.
        assertNotNull(waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.takeIf { it.contains("The product is reserved for you") } })

        // the Reserved tab: the held product with its countdown, the total and the checkout button
        val reservations = liveVideo.openTile(home, 2, ZenbefenReservationActivity::class.java)
        val screen = reservations.window.decorView
        // The countdown must also be on screen, in a form such as "29m : 59s": two digits each for
        // minutes and seconds.
        val shown = waitFor { texts(screen).takeIf { it.contains("Classic Canvas Tote") && it.any { t -> Regex("\\d\\dm : \\d\\ds").matches(t) } } }
        assertNotNull(texts(screen).toString(), shown)
        assertTrue(shown!!.toString(), shown.containsAll(listOf("Reserved", "Waitlisted", "Expired", "Total", "Proceed to checkout")))

        // checkout: a Shopify checkout of the held product opens, and the service has the hold checked out
        Screens.tap(screen, "Proceed to checkout")
        // nextStartedActivity takes the intent off the shadow's queue and gives null until
        // checkout starts an activity, so the wait retries.
        val browser = waitFor { shadowOf(reservations).nextStartedActivity }!!
        assertEquals("com.qualaro.robin.activity.BrowserActivity", browser.component?.className)
        assertTrue(browser.getStringExtra("url"), browser.getStringExtra("url")!!.contains("/checkouts/"))
        // The "products" extra ends in a comma, so it is trimmed before comparing it with the
        // single held title.
        assertEquals("Classic Canvas Tote", browser.getStringExtra("products")!!.trim().trimEnd(','))
        // After checkout the hold is no longer in the server's reserved list.
        assertEquals(emptyList<String>(), titles(holds("noor@example.com").getJSONArray("reserved")))
        // live analytics: the reservation, then the payment and the checkout link of the held product
        assertEquals("Classic Canvas Tote", liveVideo.liveEvent("add_to_cart_live")?.getString("productName"))
        // Both events must name the tote's product id in their first product entry.
        for (type in listOf("make_payment_clicked", "checkout_link_clicked")) {
            val products = waitFor { liveVideo.liveEvent(type) }!!.getJSONArray("products")
            assertEquals("7700000000001", products.getJSONObject(0).getString("productId"))
        }
    }

    /**
     * Posts a hold for the Oak Serving Board directly to the claim endpoint. A null live id is
     * sent as JSONObject.NULL because org.json's put with a null value removes the key.
     */
    private fun claim(email: String, liveId: String?) {
        val connection = java.net.URL(System.getProperty("robin.api.url") + "/api/zenbefen/reservation/claim").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.write(JSONObject().put("appId", "robin-demo-live-hold").put("emailId", email).put("liveVideoId", liveId ?: JSONObject.NULL)
            .put("productDetails", JSONObject().put("productId", "7700000000006").put("productTitle", "Oak Serving Board").put("image", "oak.jpg")
                .put("sellingPrice", "35.00").put("retailPrice", "35.00").put("variantTitle", "Default Title")).toString().toByteArray())
        // Reading responseCode sends the request; any status other than 200 fails the test before
        // the app is opened.
        assertEquals(200, connection.responseCode)
    }

    /**
     * Searches the view tree depth first and returns the first RecyclerView whose adapter is the
     * hold tab adapter. Other RecyclerViews, such as the one inside ViewPager2, fail the check and
     * are searched into. It returns null when nothing matches.
     */
    private fun holdList(view: View): RecyclerView? = (view as? RecyclerView)?.takeIf { it.adapter is ZenbefenCartHoldTabAdapter }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { holdList(group.getChildAt(it)) } }

    @Test
    fun addClaimsAHoldAgainOnTheLiveItWasMadeIn() {
        // Two holds are seeded: one with no live id, and one made on lv-0999.
        claim("lee@example.com", null)
        claim("lee@example.com", "lv-0999")
        val home = home("lee@example.com")
        // the live lv-1001 is open in the audience view first
        val live = liveVideo.openTile(home, 0, ZenbefenAudienceLiveVideoActivity::class.java)
        assertNotNull(waitFor { texts(live.window.decorView).takeIf { it.contains("Now showing: Classic Canvas Tote") } })
        val reservations = liveVideo.openTile(home, 2, ZenbefenReservationActivity::class.java)
        // The wait holds until both seeded holds are bound as rows 0 and 1.
        val list = waitFor { holdList(reservations.window.decorView)?.takeIf { it.childCount == 2 } }!!
        // a hold with no live id can't be claimed: its loading dialog closes
        Screens.tap(list.getChildAt(0), "Add")
        // The check passes both when no dialog was shown and when the latest one has closed.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        // the hold from the earlier live is claimed on that live, not on the one open now
        Screens.tap(list.getChildAt(1), "Add")
        // Three entries means the two seeded holds plus the claim made by the second Add.
        val reserved = waitFor { holds("lee@example.com").getJSONArray("reserved").takeIf { it.length() == 3 } }!!
        // The claim is expected last, at index 2, with the live id of the earlier live rather than
        // lv-1001.
        assertEquals("lv-0999", reserved.getJSONObject(2).getString("liveOrWalldropId"))
    }

    @Test
    fun aHoldIsRemovedOnlyAfterTheCustomerConfirms() {
        // No hold is seeded for ivy here, so the Ceramic Mug hold must already be on the server.
        val reservations = liveVideo.openTile(home("ivy@example.com"), 2, ZenbefenReservationActivity::class.java)
        val screen = reservations.window.decorView
        assertNotNull(waitFor { texts(screen).takeIf { it.contains("Ceramic Mug") } })
        // "No" keeps the hold
        Screens.tap(screen, "✕")
        // The confirmation dialog must be showing before its text is read.
        val ask = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        assertTrue(texts(ask.window!!.decorView).contains("Do you want to remove this reserved product?"))
        Screens.tap(ask.window!!.decorView, "No")
        assertEquals(listOf("Ceramic Mug"), titles(holds("ivy@example.com").getJSONArray("reserved")))
        // "Yes" releases it, and the Reserved tab is loaded again without it
        Screens.tap(screen, "✕")
        // Each ✕ opens a new confirmation dialog, so the dialog is looked up again before Yes is
        // tapped.
        Screens.tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.window!!.decorView, "Yes")
        assertNotNull(waitFor { texts(screen).takeIf { "Ceramic Mug" !in it } })
        assertEquals(emptyList<String>(), titles(holds("ivy@example.com").getJSONArray("reserved")))
        // After the reload the pager still has its three tabs: Reserved, Waitlisted and Expired.
        assertEquals(3, find(screen, ViewPager2::class.java)!!.adapter!!.itemCount)
    }
}
