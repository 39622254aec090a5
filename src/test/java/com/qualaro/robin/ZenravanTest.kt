package com.qualaro.robin

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackgroundRoutes

/** Zenravan tracking (the store robin-demo-analytics turns zenravanEnabled on): a product page viewed is posted to /zenravan. */
@RunWith(RobolectricTestRunner::class)
class ZenravanTest {

    @Before
    fun online() {
        AppRun.online()
        AppConstants.APP_ID = "robin-demo-analytics"
    }

    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    private fun grid(view: View): RecyclerView? {
        if (view is RecyclerView && view.visibility == View.VISIBLE && (view.adapter?.itemCount ?: 0) > 0) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) grid(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun productViewedReachesZenravan() {
        val before = BackgroundRoutes.received("/api/zenravan").size
        launch()
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "New arrivals").putExtra("toolbarTitle", "New arrivals")
            .putExtra("categoryId", "410000000001").putExtra("source", "Home")
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup().get()
        val cell = waitFor {
            grid(list.window.decorView)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { "Denim Jacket" in texts(it) } }
        }!!
        cell.performClick()
        Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup()

        val viewed = waitFor {
            BackgroundRoutes.received("/api/zenravan").drop(before).map { it to JSONObject(it.body()) }
                .firstOrNull { it.second.optString("name") == "Product Viewed" }
        }
        assertNotNull(BackgroundRoutes.received("/api/zenravan").drop(before).toString(), viewed)
        assertEquals("track_event", viewed!!.first.query()["event_type"])
        val info = viewed.second.getJSONArray("info")
        val name = (0 until info.length()).map { info.getJSONObject(it) }.first { it.getString("name") == "Product Name" }
        assertEquals("Denim Jacket", name.get("value"))
    }
}
