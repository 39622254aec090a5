/*
 * Walks the main shopping path by touch on a simulated phone: home, the screen behind Rewards,
 * search, a category grid, a product list, its sort dialog, a product page and the cart. next runs
 * a touch and builds the activity that touch started. touch first checks, through target, that the
 * tap point reaches the intended clickable view, and only then dispatches the down and up events.
 * usable walks every visible view and collects faults for a zero size, an off-screen position or a
 * covered control. All positions come from box, which adds each ancestor's offset minus its
 * scroll, so transforms are ignored.
 */
package com.qualaro.robin

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The screens a user reaches by touch from the launcher, on a phone of 360 x 740 dp drawn with native graphics:
 * each control and text shown has a size and lies on the screen (or in a list that scrolls to it), and each touch
 * lands on the control it aims at.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreenTest {

    @Before
    fun online() = AppRun.online()

    /** Native graphics run in a Robolectric sandbox of their own: a server this sandbox started leaves the port to the others. */
    @After
    fun leavePort() {
        // forSetting gives null when this sandbox started no server, and then there is nothing to
        // stop.
        StubServer.forSetting()?.stop()
    }

    @Test
    fun theWaysInFromTheLauncherAreUsableOnAPhone() {
        val home = QuickLinks.home()
        usable(home.window.decorView)

        val login = next(home) { touch(home, QuickLinks.item(home, "Rewards")!!) }
        usable(login.window.decorView)

        val search = next(home) { touch(home, home.findViewById(app.resources.R.id.searchButton)) }
        usable(search.window.decorView)

        // Each poll scrolls the home list one position further, wrapping after 12, until a
        // DynamicGridView with children has been laid out. The first grid child is then tapped to
        // open a product list.
        var position = 0
        val grid = waitFor {
            QuickLinks.all(home.window.decorView).filterIsInstance<RecyclerView>().first().scrollToPosition(position++ % 12)
            QuickLinks.all(home.window.decorView).filterIsInstance<DynamicGridView>().firstOrNull { it.childCount > 0 }
        }!!
        val list = next(home) { touch(home, grid.getChildAt(0)) }
        val products = waitFor { list.findViewById<RecyclerView>(app.resources.R.id.rvProductList)?.takeIf { it.childCount > 0 } }!!
        usable(list.window.decorView)

        // The sort control is found by its text. Its dialog shows asynchronously, is checked, and
        // is dismissed before the product card is tapped.
        touch(list, Screens.findText(list.window.decorView, "Sort")!!)
        val sort = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        usable(sort.window!!.decorView)
        sort.dismiss()

        // The card's first text is taken as the product name, and it must appear on both the
        // product page and the cart.
        val card = products.getChildAt(0)
        val name = AppRun.texts(card).first()
        val page = next(list) { touch(list, card) }
        assertNotNull(waitFor { Screens.findText(page.window.decorView, name) })
        usable(page.window.decorView)
        touch(page, Screens.findText(page.window.decorView, "Add to cart")!!)

        // The cart is opened from the list screen, and it must still show the product that was
        // added on the page just before.
        val cart = next(list) { touch(list, list.findViewById(app.resources.R.id.cartButton)) }
        assertNotNull(waitFor { Screens.findText(cart.window.decorView, name) })
        usable(cart.window.decorView)
    }

    /** Runs [touch] on [from] and starts the screen it asks for. */
    private fun next(from: Activity, touch: () -> Unit): Activity {
        touch()
        val intent = waitFor(5) { shadowOf(from).nextStartedActivity }
        assertNotNull("no screen started", intent)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { Screens.later(500) }
    }

    /** A finger's tap at the middle of [view]: it must land on the control that shows it (or one inside that). */
    private fun touch(screen: Activity, view: View) {
        Screens.later(200)
        // The control is the nearest clickable view at or above the given one, so tapping a label
        // inside a clickable card passes when the touch reaches the card. The tap goes to the
        // exact centre: a view at left 20 with width 100 is tapped at x = 70.0.
        val control = generateSequence(view) { it.parent as? View }.first { it.isClickable }
        val box = box(view)
        val x = box.exactCenterX(); val y = box.exactCenterY()
        // The hit must be that control or lie inside it; otherwise the message names both views.
        // Only after that are ACTION_DOWN and ACTION_UP sent at the same point and time, and each
        // event is recycled once dispatched.
        val hit = target(screen.window.decorView, x, y)
        assertEquals("a touch on ${name(view)} lands on ${hit?.let(::name)}", true, hit != null && (hit === control || isInside(hit, control)))
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            screen.dispatchTouchEvent(event)
            event.recycle()
        }
        Screens.later(200)
    }

    /** Checks each shown control and text of [root]: a size, on the screen, reached by a touch at its middle. */
    private fun usable(root: View) {
        Screens.later(500)
        val faults = mutableListOf<String>()
        // The screen is the root's own size. An off-screen check is skipped on any axis along
        // which a scrolling ancestor could bring the view into sight.
        val screen = Rect(0, 0, root.width, root.height)
        for (view in QuickLinks.all(root)) {
            // Views that are not shown and all web content are skipped. Only views with click
            // listeners, edit fields and text views with non-blank text are checked.
            if (!view.isShown || view is WebView || ancestors(view).any { it is WebView }) continue
            val control = view.hasOnClickListeners() || view is EditText
            if (!control && !(view is TextView && view.text.isNotBlank())) continue
            val box = box(view)
            // Only the first matching case is recorded: zero size, then off screen horizontally,
            // then vertically. The cover test runs only for controls whose centre is on screen and
            // not cut off by a parent. It passes when the hit is the control, lies inside it, or
            // is an ancestor of it without click listeners.
            when {
                view.width == 0 || view.height == 0 -> faults.add("${name(view)} is 0 px")
                !scrolls(view, horizontal = true) && (box.right <= screen.left || box.left >= screen.right) -> faults.add("${name(view)} is off the screen at $box")
                !scrolls(view, horizontal = false) && (box.bottom <= screen.top || box.top >= screen.bottom) -> faults.add("${name(view)} is off the screen at $box")
                control && screen.contains(box.centerX(), box.centerY()) && !clipped(view) ->
                    target(root, box.exactCenterX(), box.exactCenterY()).let { hit ->
                        if (hit == null || !(hit === view || isInside(hit, view) || isInside(view, hit) && !hit.hasOnClickListeners()))
                            faults.add("${name(view)} is covered by ${hit?.let(::name)}")
                    }
            }
        }
        // Faults are gathered before the assertion, so one failure lists every problem on the
        // screen.
        assertEquals(faults.joinToString("\n"), 0, faults.size)
    }

    /** The views that hold [view], nearest first. */
    private fun ancestors(view: View) = generateSequence(view.parent as? View) { it.parent as? View }

    /** The view's place in its window, as laid out (without transforms such as a rotated arrow). */
    private fun box(view: View): Rect {
        // Each ancestor adds its left minus its horizontal scroll. For example, a view at left 10
        // inside a list at left 0 that is scrolled by 30 gets x = 10 + (0 - 30) = -20.
        val x = view.left + ancestors(view).sumOf { it.left - it.scrollX }
        val y = view.top + ancestors(view).sumOf { it.top - it.scrollY }
        return Rect(x, y, x + view.width, y + view.height)
    }

    /** The view a touch at (x, y) goes to: the topmost clickable view under it. */
    private fun target(view: View, x: Float, y: Float): View? {
        // A view that is not shown, or whose box misses the point, ends that branch. Children are
        // tried from the highest z down, and at equal z the later child comes first. If no child
        // takes the point, the view itself answers only when it is clickable or long-clickable.
        if (!view.isShown || !box(view).contains(x.toInt(), y.toInt())) return null
        if (view is ViewGroup) {
            val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex()
                .sortedWith(compareBy({ it.value.z }, { it.index })).reversed()
            for (child in children) target(child.value, x, y)?.let { return it }
        }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    /** Whether a scrolling parent can bring [view] in (lists, pagers, scroll views). */
    private fun scrolls(view: View, horizontal: Boolean) = ancestors(view).any { parent ->
        when (parent) {
            is RecyclerView -> parent.layoutManager?.let { if (horizontal) it.canScrollHorizontally() else it.canScrollVertically() } == true
            is HorizontalScrollView, is ViewPager, is androidx.viewpager2.widget.ViewPager2 -> horizontal
            is ScrollView, is NestedScrollView, is AbsListView -> !horizontal
            else -> false
        }
    }

    /** Whether a scrolling parent shows only part of [view] now (a touch at its middle may go elsewhere). */
    private fun clipped(view: View): Boolean {
        // True when any ancestor's box does not wholly contain the view's box, for example a card
        // half scrolled out of a list.
        val box = box(view)
        return ancestors(view).any { !box(it).contains(box) }
    }

    /**
     * Strict: a view never counts as inside itself, because ancestors starts at the parent.
     */
    private fun isInside(view: View, ancestor: View) = ancestors(view).any { it === ancestor }

    private fun name(view: View): String {
        // Resource names are looked up only for positive ids; a failed lookup falls back to "#"
        // and the number, and the text is cut to 30 characters.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}") else "-"
        val text = (view as? TextView)?.text?.toString()?.take(30)?.let { " '$it'" } ?: ""
        return "${view.javaClass.simpleName} $id$text"
    }
}
