/*
 * Robolectric tests drive the live audience screen, the replay screen and the reservations, each
 * opened from a home tile. They run against the server at "robin.api.url" and the Firebase
 * Realtime Database. home signs Maya in and builds HomeActivity from the launcher. openTile
 * scrolls the home page until the tile grid is laid out, taps a tile and opens the activity that
 * tap started. sheet finds a showing bottom-sheet dialog, liveNode reads one database node once,
 * and liveEvent returns analytics the server recorded. CartHoldTest reuses openTile and liveEvent,
 * which is why they are internal.
 */
package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.localdb.CartDatabase
import app.localdb.Preferences2
import app.localdb.QualaroSqliteHelper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.integration.nickNamesInLiveSellingBottomSheet.NicknameBottomSheetFragment
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.robin.kotlin.ui.login.fragment.LoginFragmentKt
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity.ZenbefenAudienceLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenAudienceLiveVideoFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenLiveVideoCartBottomSheetFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenProductBottomSheetFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenReplayLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenRewyndProductBottomSheetFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity.ZenbefenReservationActivity
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Live video shopping from the "Live shopping" tiles of the robin-demo-live store's home: the live sale (viewers,
 * product sheet, add to cart, nickname and chat on the Realtime Database), a replay, and the customer's
 * reservations with an expired one.
 */
@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {

    @Before
    fun online() = AppRun.online()

    /**
     * The same static fields written by home and the tests are set back so they do not carry into
     * other test classes.
     */
    @After
    fun reset() {
        AppConstants.APP_ID = "robin-demo"
        AppConfig.common_reservation_enable = false
        UserSession.setCurrentUser(null)
    }

    /** Maya signed in and the home of [appId] from the launcher. */
    private fun home(appId: String): HomeActivity {
        AppConstants.APP_ID = appId
        // Every test that calls home signs in the same customer, with a fixed id and email.
        UserSession.setCurrentUser(UserSession().apply { id = "gid://shopify/Customer/8800000000001"; email = "maya@example.com"; name = "Maya" })
        val (_, next) = launch()
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    /** Taps the "Live shopping" tile [tile] of [home] and returns the screen it opens. */
    internal fun <T : Activity> openTile(home: HomeActivity, tile: Int, type: Class<T>): T {
        // position counts the rounds of the wait. Each round scrolls the home list one item
        // further and wraps at the item count, so a grid further down gets laid out. With 5 items
        // the rounds scroll to 0, 1, 2, 3, 4, 0 and so on; with no adapter the divisor is 1.
        var position = 0
        val grid = waitFor {
            find(home.window.decorView, RecyclerView::class.java)?.let { it.scrollToPosition(position++ % (it.adapter?.itemCount ?: 1)) }
            // The grid is returned only once it has more children than the tile index, so
            // getChildAt(tile) is never out of range.
            find(home.window.decorView, DynamicGridView::class.java)?.takeIf { it.childCount > tile }
        }!!
        grid.getChildAt(tile).performClick()
        // Opens the screen from the intent the tap started on the home activity.
        return Screens.open(type, shadowOf(home).nextStartedActivity)
    }

    private fun <T : Activity> openTile(appId: String, tile: Int, type: Class<T>): T = openTile(home(appId), tile, type)

    /**
     * Reads one node under lv-1001 once. The listener stores the value and sets read, and the wait
     * polls read, which gives null while it is false. An error leaves read false, and a missing
     * node gives null.
     */
    private fun liveNode(path: String): Any? {
        var value: Any? = null
        var read = false
        FirebaseDatabase.getInstance().getReference("liveVideoChats/robin-demo-live/lv-1001/$path")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value; read = true }
                override fun onCancelled(error: DatabaseError) {}
            })
        waitFor { read.takeIf { it } }
        return value
    }

    /**
     * Searches the activity's fragments and their child fragments for the newest T whose dialog is
     * showing. The !! fails the test if waitFor returns null.
     */
    private inline fun <reified T : DialogFragment> sheet(activity: FragmentActivity): T = waitFor {
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().lastOrNull()?.takeIf { it.dialog?.isShowing == true }
    }!!

    @Test
    fun aViewerWatchesTheLiveAddsItsProductToTheCartAndCommentsUnderANickname() {
        // An empty stored nickname makes the first comment ask for one.
        Preferences2.putString("NICK NAME", "")
        val live = openTile("robin-demo-live", 0, ZenbefenAudienceLiveVideoActivity::class.java)
        val screen = live.window.decorView
        assertNotNull(texts(screen).toString(), waitFor { texts(screen).takeIf { it.contains("Summer Live Sale") } })
        // the viewer is counted in; the host's viewer count shows
        val viewers = liveNode("realTimeViewers") as Map<*, *>
        assertEquals(listOf("Maya"), viewers.values.map { (it as Map<*, *>)["name"] })
        // The count is written straight to the database, so the label can only change if the
        // screen listens to this node.
        FirebaseDatabase.getInstance().getReference("liveVideoChats/robin-demo-live/lv-1001/viewerCount").setValue(12)
        assertNotNull(waitFor { texts(screen).takeIf { it.contains("12 watching") } })

        // the product on air: its sheet adds it to the cart, tagged with the live's campaign
        Screens.tap(screen, "Now showing: Classic Canvas Tote")
        val productSheet = sheet<ZenbefenProductBottomSheetFragment>(live)
        Screens.tap(productSheet.dialog!!.window!!.decorView, "Add to cart")
        assertNotNull(waitFor { texts(productSheet.dialog!!.window!!.decorView).takeIf { it.contains("View cart") } })
        // Cart lines are filtered by an attribute whose campaign id ends in the live's id,
        // lv-1001.
        val lines = CartDatabase.getCartItemsByAttributes(QualaroSqliteHelper(RuntimeEnvironment.getApplication()),
            CartDatabase.encodeJsonObject(JSONObject().put("campaign_id", "zenbefen_mobile_live_video_lv-1001")))
        assertEquals(listOf("Classic Canvas Tote"), lines.map { it.name })
        productSheet.dismiss()

        // a first comment asks for a nickname (an empty one is refused), then goes to the chat under it
        find(screen, EditText::class.java)!!.setText("Is the tote waterproof?")
        Screens.tap(screen, "Send")
        val nickname = sheet<NicknameBottomSheetFragment>(live)
        Screens.tap(nickname.dialog!!.window!!.decorView, "Save and continue")
        // An empty nickname is refused with a toast whose text is "Nickname".
        assertEquals("Nickname", ShadowToast.getTextOfLatestToast())
        nickname.binding.nickNameEdit.setText("Maya T")
        Screens.tap(nickname.dialog!!.window!!.decorView, "Save and continue")
        // a sheet the framework recreates (after a rotation) from its class, on a new live screen: Skip closes it
        val host = Screens.open(ZenbefenAudienceLiveVideoActivity::class.java, live.intent).supportFragmentManager.fragments
            .filterIsInstance<ZenbefenAudienceLiveVideoFragment>().single()
        // The sheet is built from its class name through the fragment factory, as the framework
        // does when restoring it, so nothing passed by a caller is set on it.
        val recreated = host.childFragmentManager.fragmentFactory.instantiate(live.classLoader, NicknameBottomSheetFragment::class.java.name) as NicknameBottomSheetFragment
        recreated.show(host.childFragmentManager, "nickname_sheet")
        Screens.tap(waitFor { recreated.dialog?.window?.decorView }!!, "Skip")
        // Each round runs pending work with Screens.later; the wait ends once the sheet is no
        // longer added.
        assertNotNull(waitFor { Screens.later(); recreated.isAdded.takeIf { !it } })
        // the row: the avatar's first letter beside the name and the message
        assertNotNull(texts(screen).toString(), waitFor { texts(screen).takeIf { it.containsAll(listOf("M", "Maya T", "Is the tote waterproof?")) } })
        // Comments are read under the live_video_chats root, not the liveVideoChats root used by
        // liveNode.
        val comment = FirebaseDatabase.getInstance().getReference("live_video_chats/robin-demo-live/lv-1001/comments")
        var stored: Any? = null
        comment.addListenerForSingleValueEvent(object : ValueEventListener {
            // single fails unless exactly one comment is stored, which is the customer's.
            override fun onDataChange(snapshot: DataSnapshot) { stored = snapshot.children.single().child("customer_name").value }
            override fun onCancelled(error: DatabaseError) {}
        })
        assertEquals("Maya T", waitFor { stored })

        // more comments than the chat holds: the newest shows, the host's pinned one above it, the older ones on scrolling up
        for (i in 1..20) comment.push().setValue(mapOf("customer_name" to "Viewer $i", "message" to "Hello $i", "color_hex" to "#336699", "pinned" to (i == 3)))
        // The pinned comment is shown as "name: message", for example "Viewer 3: Hello 3".
        val newest = waitFor { Screens.later(20); texts(screen).takeIf { it.containsAll(listOf("Hello 20", "Viewer 3: Hello 3")) } }
        assertNotNull(texts(screen).toString(), newest)
        val chat = AppRun.find(screen, RecyclerView::class.java)!!
        // There are 21 comments (the customer's plus 20), but only 15 are loaded at first.
        assertEquals(15, chat.adapter!!.itemCount)
        chat.scrollBy(0, -100000)
        // Scrolling to the top must load the remaining 6, making 21.
        assertNotNull(waitFor { chat.adapter!!.itemCount.takeIf { it == 21 } })
    }

    @Test
    fun aReplayListsItsProductsAndAddsOneToTheCart() {
        val replay = openTile("robin-demo-live", 1, ZenbefenReplayLiveVideoActivity::class.java)
        val screen = replay.window.decorView
        // the replay's own player controls (seek bar with the product markers) are the player's
        assertNotNull(screen.findViewById<View>(app.resources.ResourceIds.clSeekbar))
        // the replay's two products are counted (on its player controls); its product list opens a product's sheet
        val products = screen.findViewById<View>(app.resources.ResourceIds.llProductReplay) as android.view.ViewGroup
        // The second child of the product button shows the count of the replay's products, "2".
        assertNotNull(waitFor {
            (products.getChildAt(1) as? android.widget.TextView)?.text?.toString()?.takeIf { it == "2" } })
        products.performClick()
        val list = sheet<ZenbefenRewyndProductBottomSheetFragment>(replay)
        Screens.tap(list.dialog!!.window!!.decorView, "Oak Serving Board")
        // The product sheet has the same class as the list, so the wait requires an instance other
        // than list.
        val product = waitFor { sheet<ZenbefenRewyndProductBottomSheetFragment>(replay).takeIf { it !== list } }!!
        Screens.tap(product.dialog!!.window!!.decorView, "Add to cart")
        val lines = CartDatabase.getCartItemsByAttributes(QualaroSqliteHelper(RuntimeEnvironment.getApplication()),
            CartDatabase.encodeJsonObject(JSONObject().put("campaign_id", "zenbefen_mobile_rewynd_video_rp-2001")))
        assertEquals(listOf("Oak Serving Board"), lines.map { it.name })

        // a product with options: Add before one is chosen asks for it
        products.performClick()
        // The reopened list must be a different instance from the product sheet before it.
        val list2 = waitFor { sheet<ZenbefenRewyndProductBottomSheetFragment>(replay).takeIf { it !== product } }!!
        Screens.tap(list2.dialog!!.window!!.decorView, "Denim Jacket")
        val jacket = waitFor { sheet<ZenbefenRewyndProductBottomSheetFragment>(replay).takeIf { it !== list2 } }!!
        Screens.tap(jacket.dialog!!.window!!.decorView, "Add to cart")
        // A product with sizes is not added until a size is chosen; the toast says so.
        assertEquals("Choose Size", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aReservedLiveProductIsHeldAndAnExpiredHoldIsListedAsExpired() {
        val home = home("robin-demo-live-hold")
        val live = openTile(home, 0, ZenbefenAudienceLiveVideoActivity::class.java)
        val screen = live.window.decorView
        assertNotNull(waitFor { texts(screen).takeIf { it.contains("Now showing: Classic Canvas Tote") } })
        Screens.tap(screen, "Now showing: Classic Canvas Tote")
        val productSheet = sheet<ZenbefenProductBottomSheetFragment>(live)
        val sheetView = productSheet.dialog!!.window!!.decorView
        // The sheet shows the 30-minute hold period before Reserve is tapped.
        assertTrue(texts(sheetView).toString(), texts(sheetView).contains("Items are reserved for 30 minutes"))
        Screens.tap(sheetView, "Reserve")
        assertNotNull(waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }?.takeIf { it.contains("The product is reserved for you") } })

        // My reservations: the new hold in the Reserved tab, and the one whose time ran out before in the Expired tab
        val reservations = openTile(home, 2, ZenbefenReservationActivity::class.java)
        assertNotNull(waitFor { texts(reservations.window.decorView).takeIf { it.contains("Classic Canvas Tote") } })
        // Tab index 2 is Expired, as the tab order is Reserved, Waitlisted, Expired.
        find(reservations.window.decorView, com.google.android.material.tabs.TabLayout::class.java)!!.getTabAt(2)!!.select()
        // Each round runs pending work first, so the Expired page can load.
        assertNotNull(waitFor { Screens.later(50); texts(reservations.window.decorView).takeIf { it.contains("Oak Serving Board") } })
    }

    @Test
    fun aWishlistHeartOnTheLiveIsRecordedByLiveAnalytics() {
        val live = openTile("robin-demo-live", 0, ZenbefenAudienceLiveVideoActivity::class.java)
        val screen = live.window.decorView
        assertNotNull(waitFor { texts(screen).takeIf { it.contains("Now showing: Classic Canvas Tote") } })
        Screens.tap(screen, "Now showing: Classic Canvas Tote")
        val productSheet = sheet<ZenbefenProductBottomSheetFragment>(live)
        productSheet.binding.wishlistAnimation.performClick()
        val event = waitFor { liveEvent("wishlist") }!!
        // The five fields are compared as one list so a failure shows all of them together.
        assertEquals(listOf("wishlist", "live", "Classic Canvas Tote", "lv-1001", "Summer Live Sale"),
            listOf("eventType", "videoType", "productName", "liveVideoId", "liveSaleName").map { event.getString(it) })

        // into the live's cart and out of it again
        Screens.tap(productSheet.dialog!!.window!!.decorView, "Add to cart")
        assertEquals("Classic Canvas Tote", waitFor { liveEvent("add_to_cart_live") }!!.getString("productName"))
        productSheet.dismiss()
        // The cart button's text starts with "Cart (" and is followed by a count, so it is found
        // by its prefix.
        Screens.tap(screen, texts(screen).first { it.startsWith("Cart (") })
        // The remove label is two spaces and U+2715, and it must match exactly.
        Screens.tap(sheet<ZenbefenLiveVideoCartBottomSheetFragment>(live).dialog!!.window!!.decorView, "  \u2715")
        assertEquals("Classic Canvas Tote", waitFor { liveEvent("remove_product_from_cart") }!!.getString("productName"))
    }

    /** The last live analytics event of [type] the server replacement recorded. */
    internal fun liveEvent(type: String): JSONObject? {
        val url = java.net.URL(System.getProperty("robin.api.url") + "/api/v4/zenbefen/analytics/record")
        val recorded = JSONObject(url.readText()).getJSONArray("data")
        return (0 until recorded.length()).map { recorded.getJSONObject(it) }.lastOrNull { it.getString("eventType") == type }
    }

    @Test
    fun aGuestSignsInFromALiveTileAndWatchesTheLiveItNames() {
        AppConstants.APP_ID = "robin-demo-live-variants"
        // No customer is signed in here, so tapping the live tile opens the login screen.
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch().second).setup().get()
        val login = openTile(home, 0, LoginActivityKt::class.java)
        val form = (login.supportFragmentManager.findFragmentByTag(LoginActivityKt.LOGIN_FRAGMENT) as LoginFragmentKt).getBinding()
        form.etEmail.setText("demo@robin-demo.test")
        form.etPassword.setText("robin-demo-1")
        form.btnLogin.performClick()
        // Each round runs pending work; intents without a component are skipped until the live
        // screen's intent appears.
        val next = waitFor { Screens.later(200); shadowOf(login).nextStartedActivity?.takeIf { it.component != null } }
        // The "value" extra names the live the tile points to.
        assertEquals("lv-1002", next?.getStringExtra("value"))
        val live = Screens.open(ZenbefenAudienceLiveVideoActivity::class.java, next)
        assertNotNull(waitFor { texts(live.window.decorView).takeIf { it.contains("Knitwear Live") } })
    }

    @Test
    fun aStoreWithoutALiveVideoSaysSo() {
        // robin-demo-ca has no live video, and the screen is started with a bare intent with no
        // extras.
        AppConstants.APP_ID = "robin-demo-ca"
        UserSession.setCurrentUser(UserSession().apply { id = "c1"; email = "maya@example.com" })
        val live = Robolectric.buildActivity(ZenbefenAudienceLiveVideoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ZenbefenAudienceLiveVideoActivity::class.java)).setup().get()
        assertNotNull(waitFor { texts(live.window.decorView).takeIf { it.contains("No live video right now") } })
    }
}
