/*
 * Opens a live video from the home of the live-variants store as a signed-in customer and buys a
 * sweater through the option rows of the product sheet. The home's grid is found by scrolling the
 * page row by row; its first tile opens the live. The on-air product's label opens
 * ZenbefenProductBottomSheetFragment, which is looked up among the activity's fragments and their
 * child fragments. Choosing a color narrows the sizes offered, and the added line is read back
 * from CartDatabase by the live's campaign id. reset restores the app id and signs the customer
 * out.
 */
package com.qualaro.robin

import androidx.recyclerview.widget.RecyclerView
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity.ZenbefenAudienceLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenProductBottomSheetFragment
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

/**
 * The live product sheet's option rows (VariantsAdapter) on the robin-demo-live-variants store's live: a sweater
 * chosen by color in its row, then by size from the sizes made in that color, into the cart.
 */
@RunWith(RobolectricTestRunner::class)
class LiveVariantsTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun reset() {
        AppConstants.APP_ID = "robin-demo"
        UserSession.setCurrentUser(null)
    }

    @Test
    fun aLiveProductIsChosenByColorThenBySizeMadeInThatColor() {
        AppConstants.APP_ID = "robin-demo-live-variants"
        // A signed-in customer is set before launch, so the tile opens the live rather than a
        // sign-in screen.
        UserSession.setCurrentUser(UserSession().apply { id = "gid://shopify/Customer/8800000000001"; email = "maya@example.com"; name = "Maya" })
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch().second).setup().get()
        var position = 0
        val grid = waitFor {
            // Each poll scrolls one row further and wraps at the item count, until a laid-out grid
            // has tiles.
            find(home.window.decorView, RecyclerView::class.java)?.let { it.scrollToPosition(position++ % (it.adapter?.itemCount ?: 1)) }
            find(home.window.decorView, DynamicGridView::class.java)?.takeIf { it.childCount > 0 }
        }!!
        grid.getChildAt(0).performClick()
        val live = Screens.open(ZenbefenAudienceLiveVideoActivity::class.java, shadowOf(home).nextStartedActivity)
        assertNotNull(waitFor { texts(live.window.decorView).takeIf { it.contains("Now showing: Knit Sweater") } })
        Screens.tap(live.window.decorView, "Now showing: Knit Sweater")
        val sheet = waitFor {
            // The sheet may sit in a child fragment manager, so both levels are searched;
            // lastOrNull takes the newest sheet, and the poll ends only when its dialog is
            // showing.
            live.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<ZenbefenProductBottomSheetFragment>().lastOrNull()?.dialog?.takeIf { it.isShowing }
        }!!.window!!.decorView

        // the option list: the color row offers both colors; the size (the last option) is chosen from what is made
        Screens.tap(sheet, "Choose Size")
        assertNotNull(texts(sheet).toString(), waitFor { texts(sheet).takeIf { it.containsAll(listOf("Color", "Navy", "Sand", "Size")) } })
        Screens.tap(sheet, "Sand")
        val sizes = waitFor { texts(sheet).takeIf { it.contains("S") } }!!
        // After Sand is chosen the sizes list S but not M, so the size row offers only sizes made
        // in that color.
        assertTrue(sizes.toString(), "M" !in sizes)
        Screens.tap(sheet, "S")
        Screens.tap(sheet, "Add to cart")
        val lines = waitFor {
            // The filter is the campaign_id attribute of the live lv-1002, encoded with
            // CartDatabase's own encoder.
            CartDatabase.getCartItemsByAttributes(QualaroSqliteHelper(RuntimeEnvironment.getApplication()),
                CartDatabase.encodeJsonObject(JSONObject().put("campaign_id", "zenbefen_mobile_live_video_lv-1002"))).takeIf { it.isNotEmpty() }
        }!!
        // Exactly one line, whose option title joins color and size as Sand / S.
        assertEquals(listOf("Knit Sweater" to "Sand / S"), lines.map { it.name to it.optionTitle })
    }
}
