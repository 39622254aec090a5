package com.qualaro.robin

import android.content.Intent
import android.net.Uri
import com.qualaro.model.AppConstants
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.FilterActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** A category's product list, opened as a category tap on the home screen opens it, with products from the server. */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {

    @Before
    fun online() = AppRun.online()

    /** The store data through the launcher first, then the list of a category (as its tile opens it; default "New arrivals"). */
    private fun productList(name: String = "New arrivals", id: String = "410000000001"): SearchResultsActivity {
        // The store data comes through the launcher before the list opens.
        launch()
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", name).putExtra("toolbarTitle", name)
            .putExtra("categoryId", id).putExtra("source", "Home")
        return open(tap)
    }

    @Test
    fun categoryListShowsItsProducts() {
        val list = productList()
        // the category's products in the store's order, and only those
        assertEquals(listOf("Denim Jacket", "Oak Serving Board"), productNames(list))
    }

    @Test
    fun aCollectionLinkWithChildCategoriesShowsThemAboveItsProducts() {
        // This test changes the store itself; the finally puts it back even on failure, as the
        // class has no @After.
        AppConstants.APP_ID = "robin-demo-subcollections" // the store's Clothing is a store link with two child categories
        try {
            val (_, next) = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/collections/clothing")))
            val list = open(next)
            assertNotNull(texts(list.window.decorView).toString(),
                waitFor { texts(list.window.decorView).takeIf { it.containsAll(listOf("Shirts", "Outerwear")) } })
        } finally {
            AppConstants.APP_ID = "robin-demo"
        }
    }

    @Test
    fun tapOnAProductOpensItsPage() {
        val list = productList()
        val grid = grid(list.window.decorView)!!
        // The cell is found by its product name, not its position.
        val cell = (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Oak Serving Board" in texts(it) }
        cell.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, next?.component?.className)
        assertEquals("7700000000006", next!!.getStringExtra("productID"))
    }

    @Test
    fun sortByPriceLowToHighReordersTheList() {
        val list = productList()
        clickText(list.window.decorView, "Sort")
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertNotNull(dialog)
        // The sort options are awaited until their rows are bound.
        val sorts = waitFor { find(dialog!!.window!!.decorView, RecyclerView::class.java)?.takeIf { it.childCount > 0 } }!!
        clickText(sorts, "Price: low to high")
        val sorted = waitFor { productNames(list).takeIf { it.firstOrNull() == "Oak Serving Board" } }
        assertEquals(listOf("Oak Serving Board", "Denim Jacket"), sorted)
    }

    @Test
    fun filterChoiceNarrowsTheList() {
        val list = productList("Sale", "410000000003")
        // Only the first two are compared; the rest of the list is not checked here.
        assertEquals(listOf("Classic Canvas Tote", "Ceramic Mug"), productNames(list).take(2))
        clickText(list.window.decorView, "Filter")
        val open = shadowOf(list).nextStartedActivity
        assertEquals(FilterActivity::class.java.name, open?.component?.className)
        // the filter page lists the values of the list's products with their counts; one brand chosen and applied
        val filter = Robolectric.buildActivity(FilterActivity::class.java, open).setup().get()
        // The brand is shown with its count of products in the list.
        clickText(filter.window.decorView, "Robin Home (2)")
        clickText(filter.window.decorView, "Apply")
        assertEquals("{\"vendor\":[\"Robin Home\"]}", shadowOf(filter).resultIntent.getStringExtra("filter"))
        // The filter's result is handed to the list as its started screen would return it.
        shadowOf(list).receiveResult(open, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        val filtered = waitFor { productNames(list).takeIf { it.firstOrNull() == "Ceramic Mug" } }
        assertEquals(listOf("Ceramic Mug", "Oak Serving Board"), filtered)
        // Clear on the filter page gives the whole list back
        clickText(list.window.decorView, "Filter")
        val again = shadowOf(list).nextStartedActivity
        val clear = Robolectric.buildActivity(FilterActivity::class.java, again).setup().get()
        clickText(clear.window.decorView, "Clear All")
        shadowOf(list).receiveResult(again, shadowOf(clear).resultCode, shadowOf(clear).resultIntent)
        val whole = waitFor { productNames(list).take(2).takeIf { it.firstOrNull() == "Classic Canvas Tote" } }
        assertEquals(listOf("Classic Canvas Tote", "Ceramic Mug"), whole)
    }

    @Test
    fun sortAfterTheNextPageKeepsTheCategory() {
        val list = productList("All goods", "410000000007")
        assertNotNull(waitFor {
            // The grid is scrolled to its end on each try until a second page is appended.
            grid(list.window.decorView)!!.let { it.scrollToPosition(it.adapter!!.itemCount - 1); it.adapter!!.itemCount }
                .takeIf { it > StubServer.PRODUCTS_PAGE_SIZE }
        })
        // sorted after the second page: still the category's products, not a search for its name
        clickText(list.window.decorView, "Sort")
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        clickText(waitFor { find(dialog!!.window!!.decorView, RecyclerView::class.java)?.takeIf { it.childCount > 0 } }!!, "Price: low to high")
        val sorted = waitFor { productNames(list).take(2).takeIf { it.firstOrNull() == "Ceramic Mug" } }
        // After the sort, the list holds the category's products, cheapest first.
        assertEquals(listOf("Ceramic Mug", "Recipe Card Set"), sorted)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        launch()
        // a search for the store's name matches more products than one page holds
        val list = open(Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("keyword", "robin").putExtra("toolbarTitle", "robin"))
        assertEquals(listOf("Classic Canvas Tote", "Linen Shirt"), productNames(list).take(2))
        // the last product of the store file is on the second page: it shows once the list is scrolled to its end
        val last = waitFor {
            grid(list.window.decorView)!!.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            productNames(list).takeIf { "Oak Serving Board" in it }
        }
        // A full first page plus the two products of the second.
        assertEquals(StubServer.PRODUCTS_PAGE_SIZE + 2, grid(list.window.decorView)!!.adapter!!.itemCount)
        assertEquals("Oak Serving Board", last!!.last())
    }

    companion object {
        /**
         * Names outside this list (prices, labels) are dropped when a grid's texts are read as
         * product names.
         */
        private val catalog = listOf("Recipe Card Set", "Classic Canvas Tote", "Linen Shirt", "Ceramic Mug", "Wool Beanie", "Denim Jacket", "Oak Serving Board")

        /** Starts the product list screen of [intent] and waits for its first page (products, or none: the grid gives way). */
        fun open(intent: Intent?): SearchResultsActivity {
            val list = Robolectric.buildActivity(SearchResultsActivity::class.java, intent).setup().get()
            // A height of 0 means the empty grid gave way, so a list with no products does not
            // wait forever.
            waitFor { grid(list.window.decorView)?.takeIf { texts(it).isNotEmpty() || it.height == 0 } }
            return list
        }

        /** The product grid: the first list with rows (the subcategory row above it is empty for these categories). */
        fun grid(view: View): RecyclerView? {
            // Only a visible list with items counts, which skips the empty subcategory row above
            // the grid.
            if (view is RecyclerView && view.visibility == View.VISIBLE && (view.adapter?.itemCount ?: 0) > 0) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) grid(view.getChildAt(i))?.let { return it }
            return null
        }

        /** The product names the list shows, in their order. */
        fun productNames(list: SearchResultsActivity): List<String> =
            grid(list.window.decorView)?.let { texts(it).filter { name -> name in catalog } } ?: emptyList()

        /** Clicks the view showing [text], or the first clickable parent of it. */
        fun clickText(root: View, text: String) {
            var view: View? = findText(root, text)
            assertNotNull("no \"$text\" in ${texts(root)}", view)
            // A CompoundButton toggles on click without a listener, so the climb stops there.
            while (view != null && !view.hasOnClickListeners() && view !is CompoundButton) view = view.parent as? View
            view!!.performClick()
        }

        private fun findText(view: View, text: String): View? {
            // Only exact, visible text matches; hidden copies are skipped.
            if (view is TextView && view.text.toString() == text && view.visibility == View.VISIBLE) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}
