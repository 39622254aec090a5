/*
 * Checks the home screen built from store config: widget texts, a category grid and category tree,
 * list, replay and countdown widgets, a product link, and the parser's handling of an unknown
 * widget type. Most tests build HomeActivity from the intent that AppRun.launch passes on, then
 * poll with waitFor, because widgets fill in after the screen is set up. The page is a
 * RecyclerView that lays out only visible rows, so the helpers scroll to a row before they search
 * its views. After each test reset restores the app id and signs the user out.
 */
package com.qualaro.robin

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.ResourceIds
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView
import androidx.recyclerview.widget.RecyclerView
import app.parser.AppConfigParser
import org.json.JSONObject
import app.replay.ReplayWidgetAdapter
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.customWidget.countdowntimer.CountDownTimerWidget
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenRewyndCollectionActivity
import com.qualaro.widget.verticallist.simplelist.SimpleListView
import org.junit.After
import ui.replay.ReplayVideoWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen: the store's widgets from the launcher, a widget tap, a store link, an unknown widget type. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun reset() {
        AppConstants.APP_ID = "robin-demo"
        UserSession.setCurrentUser(null)
    }

    /** The home of the store robin-demo-lists (a simple list, a product row, replays and two countdowns) from the launcher. */
    private fun listsHome(): Pair<HomeActivity, RecyclerView> {
        AppConstants.APP_ID = "robin-demo-lists"
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch().second).setup().get()
        // The second element is the page's RecyclerView, returned only once it has laid out a
        // child; !! fails if that never happens.
        return home to waitFor { find(home.window.decorView, RecyclerView::class.java)?.takeIf { it.childCount > 0 } }!!
    }

    /** Scrolls the page to the widget [position] and returns what [shown] finds in it. */
    private fun <T> at(page: RecyclerView, position: Int, shown: (View) -> T?): T? = waitFor {
        // Scrolling first attaches the row; findViewHolderForAdapterPosition is null for rows not
        // laid out, and the poll repeats until shown returns non-null.
        page.scrollToPosition(position)
        page.findViewHolderForAdapterPosition(position)?.itemView?.let(shown)
    }

    private fun home(): HomeActivity {
        val (_, next) = launch()
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // Waiting for Best sellers means callers get a home whose widgets have loaded.
        waitFor { texts(home.window.decorView).takeIf { it.contains("Best sellers") } }
        return home
    }

    /** The widget list only lays out what fits on the screen: scrolls down to the category grid. */
    private fun categoryGrid(home: HomeActivity): DynamicGridView? {
        var position = 0
        return waitFor {
            // Each poll scrolls one row further and wraps with the modulo: with 5 rows the
            // positions go 0, 1, 2, 3, 4, 0. The fallback of 1 keeps the divisor non-zero when no
            // adapter is set.
            find(home.window.decorView, RecyclerView::class.java)?.let { it.scrollToPosition(position++ % (it.adapter?.itemCount ?: 1)) }
            // The poll ends only once the grid has tiles, so getChildAt(0) in callers is safe to
            // call.
            find(home.window.decorView, DynamicGridView::class.java)?.takeIf { it.childCount > 0 }
        }
    }

    @Test
    fun homeShowsTheWidgetsOfSeveralTypes() {
        val home = home()
        // a product grid ("Best sellers" with its products), then a category grid further down
        val shown = texts(home.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Best sellers", "Classic Canvas Tote")))
        assertNotNull(categoryGrid(home))
    }

    @Test
    fun tapOnACategoryTileOpensItsProductList() {
        val home = home()
        val grid = categoryGrid(home)!!
        // A tile click starts SearchResultsActivity with the tile's category id as the categoryId
        // extra.
        grid.getChildAt(0).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, next?.component?.className)
        assertEquals("410000000001", next!!.getStringExtra("categoryId"))
    }

    @Test
    fun listWidgetsDrawTheirItemsAndReplaysOpenTheirCollection() {
        val (home, page) = listsHome()
        // Row 1 holds a SimpleListView; the poll waits until it has laid out both items before one
        // is clicked.
        val links = at(page, 1) { find(it, SimpleListView::class.java)?.takeIf { l -> l.childCount == 2 } }!!
        assertEquals(listOf("Browse", "Clothing", "Journal"), texts(page.findViewHolderForAdapterPosition(1)!!.itemView))
        // Clicking item 0 goes through the list's item listener, and the started intent is read
        // back from the activity.
        links.performItemClick(links.getChildAt(0), 0, 0)
        assertEquals("410000000002", shadowOf(home).nextStartedActivity?.getStringExtra("categoryId"))
        // Row 2 is the product row; waiting for both product titles confirms its products loaded.
        assertNotNull(at(page, 2) { texts(it).takeIf { t -> t.containsAll(listOf("For the kitchen", "Ceramic Mug", "Oak Serving Board")) } })
        // the replays of the widget's category, the last cell opening all of them with their views
        val replays = at(page, 3) { find(it, ReplayVideoWidget::class.java)?.takeIf { r -> r.childCount == 2 } }!!
        assertTrue(texts(replays).containsAll(listOf("Spring Drop Replay", "128")))
        (replays.findViewHolderForAdapterPosition(1) as ReplayWidgetAdapter.ReplayWidgetViewHolder).viewAllLayout.performClick()
        val all = Screens.open(ZenbefenRewyndCollectionActivity::class.java, shadowOf(home).nextStartedActivity)
        val rows = waitFor { texts(all.window.decorView).takeIf { "Autumn Picks Replay" in it } }!!
        // Each replay's own view count must end one of the rows, so the counts are not shared
        // between rows.
        assertTrue(rows.toString(), rows.any { it.endsWith("128 views") } && rows.any { it.endsWith("64 views") })
    }

    @Test
    fun countdownsGoOnAfterScrollingBackAndEachShowsItsOwnEnd() {
        val (_, page) = listsHome()
        // Reads the countdown text of the widget at a row, or null while that row has no
        // CountDownTimerWidget laid out.
        val timer = { position: Int -> at(page, position) { find(it, CountDownTimerWidget::class.java)?.timerText?.text?.toString() } }
        val first = timer(0)!!
        val last = timer(4)!!
        // the row scrolled back to counts on; the rows of two timers show their own end times
        Thread.sleep(1100)
        Screens.later(1000)
        val again = timer(0)!!
        // again != first shows row 0 kept counting after being scrolled away and back; last !=
        // again shows rows 0 and 4 do not share one end time.
        assertTrue("$first / $last / $again", again != first && last != again)
    }

    @Test
    fun aCategoryTreeNodeOpensToItsChildCategories() {
        val home = home()
        // Depth-first search for the TextView with id text_title that reads Clothing, returning
        // the first match or null.
        fun node(v: View): View? = if (v is TextView && v.id == ResourceIds.text_title && v.text.toString() == "Clothing") v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { node(v.getChildAt(it)) } else null
        var position = 0
        // Scrolls the page row by row, wrapping as in categoryGrid, until the Clothing node is
        // laid out.
        var tap = waitFor {
            find(home.window.decorView, RecyclerView::class.java)?.let { it.scrollToPosition(position++ % (it.adapter?.itemCount ?: 1)) }
            node(home.window.decorView)
        }
        // The title may have no click listener of its own, so this climbs to the nearest ancestor
        // that has one; if none has, tap ends as null and the !! fails.
        while (tap != null && !tap.hasOnClickListeners()) tap = tap.parent as? View
        tap!!.performClick()
        // The child categories appear inside the same activity, without a new screen being
        // started.
        assertNotNull(waitFor { texts(home.window.decorView).takeIf { it.containsAll(listOf("Shirts", "Outerwear")) } })
    }

    @Test
    fun storeProductLinkOpensTheProductPage() {
        // The launcher gets the product URL as a VIEW intent and passes the handle from its path
        // on in the product_handle extra.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/classic-canvas-tote"))
        val (_, next) = launch(link)
        assertNotNull(next)
        assertEquals(ProductDetailsActivity::class.java.name, next!!.component?.className)
        assertEquals("classic-canvas-tote", next.getStringExtra("product_handle"))
    }

    @Test
    fun widgetOfAnUnknownTypeIsSkipped() {
        val known = JSONObject().put("type", "space").put("show", true).put("data", org.json.JSONArray())
            .put("title", JSONObject())
        // A JSON round trip copies known, so unknown differs from it only in its type.
        val unknown = JSONObject(known.toString()).put("type", "hologram")
        // The unknown widget comes first, which shows that it is dropped without stopping the
        // widgets after it from being parsed.
        val addons = org.json.JSONArray().put(unknown).put(known)
        val settings = JSONObject().put("pages", JSONObject().put("home", JSONObject().put("addons", addons)))
        // parsePage reads the widgets from pages.home.addons of the settings.
        val page = AppConfigParser.parsePage("home", settings)
        assertEquals(listOf("space"), page.widgetList.map { it.widgetType })
    }
}
