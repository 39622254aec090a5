/*
 * Gives the tests a started home screen and the links of its quick-links row. home launches the
 * app and waits for the home content. item scrolls the page until the row is bound, then scrolls
 * the row to the link. tap clicks that link and returns the Intent it started. all collects the
 * visible view tree, which the other tests search as well.
 */
package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.widget.horizontalview.HorizontalRecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home screen from the launcher, and the taps on its "Quick links" row (a horizontal list of page links). */
object QuickLinks {

    /** Order of the links in the demo store's "Quick links" widget. */
    private val links = listOf("Clothing", "Home & kitchen", "Wishlist", "Notifications", "Contact us", "Chat with us", "Our story", "Rewards", "Journal", "About", "Rate us")

    fun home(): HomeActivity {
        // Builds HomeActivity from the Intent that launch gives as its second value. The wait ends
        // once a home section title is shown.
        val (_, next) = launch()
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        waitFor { texts(home.window.decorView).takeIf { it.contains("Best sellers") } }
        return home
    }

    /** Scrolls the home page down to the row, taps the link [name] (by its place) and returns the screen it starts. */
    fun tap(home: Activity, name: String): Intent? {
        // Null when the link never appears within waitFor, and also when the click starts no
        // activity.
        val item = item(home, name) ?: return null
        item.performClick()
        return shadowOf(home).nextStartedActivity
    }

    /** The link [name] in the row, scrolled into view. */
    fun item(home: Activity, name: String): View? {
        var position = 0
        return waitFor {
            // The row is recognised by holding exactly as many items as the link list. Until it is
            // bound, each poll scrolls the home list to the next position, wrapping at its item
            // count (1 when there is no adapter).
            val row = all(home.window.decorView).filterIsInstance<HorizontalRecyclerView>()
                .firstOrNull { (it.adapter?.itemCount ?: 0) == links.size }
            if (row == null) {
                val page = all(home.window.decorView).filterIsInstance<RecyclerView>().first()
                page.scrollToPosition(position++ % (page.adapter?.itemCount ?: 1))
                null
            } else {
                // the links show their images only (no titles): the one at the link's place in the row
                row.scrollToPosition(links.indexOf(name))
                // A name missing from the list gives index -1, which finds no holder, so the poll
                // continues until waitFor gives up.
                row.findViewHolderForAdapterPosition(links.indexOf(name))?.itemView
            }
        }
    }

    fun all(view: View, out: MutableList<View> = mutableListOf()): List<View> {
        // An invisible or gone view is skipped together with its whole subtree. The result is in
        // depth-first order, with parents before their children.
        if (view.visibility != View.VISIBLE) return out
        out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) all(view.getChildAt(i), out)
        return out
    }

    /** The visible text views showing exactly [text]. */
    fun withText(view: View, text: String): List<TextView> =
        all(view).filterIsInstance<TextView>().filter { it.text.toString() == text }
}
