/*
 * Drives the store's notifications screen against the online stub, which is set up before each
 * test, and checks list order and where taps lead. One test opens the screen from the home page's
 * quick link and waits until both sent titles are drawn. It then compares their on-screen order
 * and inspects the intent a tap on one starts. The other test calls the in-app message helper
 * directly with a page-type payload and reads the activity the home screen started next.
 */
package com.qualaro.robin

import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.NotificationActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import app.util2.NavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notifications the store sent, from the home page's links: newest first, and a tap opens what one links to;
 * an in-app message's button opens the page it names the same way.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @Before
    fun online() = AppRun.online()

    @Test
    fun notificationsShowNewestFirstAndATapOpensTheLinkedProduct() {
        val screen = Screens.open(NotificationActivity::class.java, QuickLinks.tap(QuickLinks.home(), "Notifications"))
        val sent = listOf("Summer sale is on", "New in: Linen Shirt")
        // waitFor repeats the block until it returns non-null, and takeIf yields null until both
        // titles are drawn, so a half-loaded list is never compared. Filtering by the sent titles
        // drops every other text but keeps view order, which is what the order assertion checks.
        val titles = waitFor { texts(screen.window.decorView).filter { it in sent }.takeIf { it.size == 2 } }
        assertEquals(listOf("New in: Linen Shirt", "Summer sale is on"), titles)

        // tapTo gives back the intent the tap started, or null. The safe calls turn a missing
        // start into a failed class-name assertion before the !! below is reached.
        val opened = Screens.tapTo(screen, "New in: Linen Shirt")
        assertEquals(ProductDetailsActivity::class.java.name, opened?.component?.className)
        assertEquals("7700000000002", opened!!.getStringExtra("productID"))
    }

    @Test
    fun inAppMessageButtonOpensThePageItNames() {
        val home = QuickLinks.home()
        // The home activity is passed as both arguments. The map stands for the message's button:
        // a "page" type whose value names the notifications page.
        NavigationHelper.openInAppMessage(home, home, hashMapOf("name" to "See what's new", "type" to "page", "value" to "notifications"))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, next?.component?.className)
        // The source extra is "InApp" here, which separates this route from the quick-link one.
        assertEquals("InApp", next!!.getStringExtra("source"))
    }
}
