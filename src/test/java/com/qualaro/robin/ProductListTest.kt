package com.qualaro.robin

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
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

/** A category's product list, opened as a category tap on the home screen opens it, with products from the server. */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {

    @Before
    fun online() = AppRun.online()

    /** The store data through the launcher first, then the list of category "New arrivals" (id 410000000001). */
    private fun productList(): SearchResultsActivity {
        launch()
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "New arrivals").putExtra("toolbarTitle", "New arrivals")
            .putExtra("categoryId", "410000000001").putExtra("source", "Home")
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup().get()
        waitFor { productNames(list).takeIf { it.isNotEmpty() } }
        return list
    }

    private val catalog = listOf("Classic Canvas Tote", "Linen Shirt", "Ceramic Mug", "Wool Beanie", "Denim Jacket", "Oak Serving Board")

    /** The product grid: the first list with rows (the subcategory row above it is empty for this category). */
    private fun grid(view: View): RecyclerView? {
        if (view is RecyclerView && view.visibility == View.VISIBLE && (view.adapter?.itemCount ?: 0) > 0) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) grid(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The product names the list shows, in their order. */
    private fun productNames(list: SearchResultsActivity): List<String> =
        grid(list.window.decorView)?.let { texts(it).filter { name -> name in catalog } } ?: emptyList()

    @Test
    fun categoryListShowsItsProducts() {
        val list = productList()
        // the category's products in the store's order, and only those
        assertEquals(listOf("Denim Jacket", "Oak Serving Board"), productNames(list))
    }

    @Test
    fun tapOnAProductOpensItsPage() {
        val list = productList()
        val grid = grid(list.window.decorView)!!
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
        val sorts = waitFor { find(dialog!!.window!!.decorView, RecyclerView::class.java)?.takeIf { it.childCount > 0 } }!!
        clickText(sorts, "Price: low to high")
        val sorted = waitFor { productNames(list).takeIf { it.firstOrNull() == "Oak Serving Board" } }
        assertEquals(listOf("Oak Serving Board", "Denim Jacket"), sorted)
    }

    /** Clicks the view showing [text], or the first clickable parent of it. */
    private fun clickText(root: View, text: String) {
        var view: View? = findText(root, text)
        assertNotNull("no \"$text\" in ${texts(root)}", view)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.visibility == View.VISIBLE) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
