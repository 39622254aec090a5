package com.qualaro.robin

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.QuickLinks.withText
import com.qualaro.robin.AppRun.waitFor
import android.webkit.WebView
import com.qualaro.robin.AppRun.find
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.BlogListActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.WishlistActivity
import com.qualaro.robin.kotlin.ui.reels.activity.ReelsActivity
import com.qualaro.model.DynamicObject
import app.resources.ResourceIds
import app.util2.NavigationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.qualaro.robin.activity.DynamicActivity
import com.qualaro.robin.kotlin.ui.about.activity.AboutActivityKt
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.kotlin.ui.contactus.activity.ContactActivityKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The store's content pages opened from the home page: contact us (mail, phone), the chat, a page of widgets, the
 * about page, a blog article, rating the app.
 */
@RunWith(RobolectricTestRunner::class)
class ContentTest {

    @Before
    fun online() = AppRun.online()

    @Test
    fun contactPageShowsTheStoreContactsAndOpensMailAndDialer() {
        val home = QuickLinks.home()
        val next = QuickLinks.tap(home, "Contact us")
        assertEquals(ContactActivityKt::class.java.name, next?.component?.className)
        val contact = Robolectric.buildActivity(ContactActivityKt::class.java, next).setup().get()
        val shown = texts(contact.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("+1 555 0100 200", "support@robin-demo.example", "We are here to help")))

        fun tapRow(text: String): Intent? {
            var row: View = withText(contact.window.decorView, text).single()
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
            return shadowOf(contact).nextStartedActivity
        }
        val mail = tapRow("support@robin-demo.example")
        assertEquals(Intent.ACTION_SENDTO, mail?.action)
        assertEquals("mailto:support@robin-demo.example", mail!!.dataString)
        val dial = tapRow("+1 555 0100 200")
        assertEquals(Intent.ACTION_DIAL, dial?.action)
        assertEquals("tel:+1 555 0100 200", dial!!.data.toString())
    }

    @Test
    fun chatLinkOpensTheStoresTidioChatAsAWebPage() {
        val home = QuickLinks.home()
        val next = QuickLinks.tap(home, "Chat with us")
        assertEquals(HTMLActivity::class.java.name, next?.component?.className)
        // the store's chat tool is Tidio: its widget script with the store's key, in a page without a title bar
        assertTrue(next!!.getStringExtra("html")!!.contains("code.tidio.co/robindemotidiokey.js"))
        assertTrue(next.getBooleanExtra("hide_titlebar", false))
        Robolectric.buildActivity(HTMLActivity::class.java, next).setup()
    }

    @Test
    fun storePageLinkOpensThePageWithItsTitleAndWidgets() {
        val home = QuickLinks.home()
        val next = QuickLinks.tap(home, "Our story")
        assertEquals(DynamicActivity::class.java.name, next?.component?.className)
        val page = Robolectric.buildActivity(DynamicActivity::class.java, next).setup().get()
        val shown = waitFor { texts(page.window.decorView).takeIf { it.contains("Our collections") } }
        assertNotNull(shown)
        assertTrue(shown.toString(), shown!!.contains("Our story"))
    }

    @Test
    fun aboutPageListsTheStoresEntriesAndOpensThem() {
        val home = QuickLinks.home()
        val next = QuickLinks.tap(home, "About")
        assertEquals(AboutActivityKt::class.java.name, next?.component?.className)
        val about = Robolectric.buildActivity(AboutActivityKt::class.java, next).setup().get()
        val shown = waitFor { texts(about.window.decorView).takeIf { it.contains("Write to us") } }
        assertTrue(shown.toString(), shown!!.containsAll(listOf("Robin Demo Store", "Our story", "Version 2.6")))

        withText(about.window.decorView, "Our story").single().let { var row: View = it; while (!row.hasOnClickListeners()) row = row.parent as View; row.performClick() }
        val page = shadowOf(about).nextStartedActivity
        assertEquals(DynamicActivity::class.java.name, page?.component?.className)
        assertEquals("our-story", page!!.getStringExtra("page"))

        // the page's add-on block: a titled list of links (AddonsAdapter, DataItemAdapter)
        assertTrue(shown.toString(), shown.containsAll(listOf("Help", "Shipping policy", "Returns")))
        withText(about.window.decorView, "Shipping policy").single().performClick()
        val policy = shadowOf(about).nextStartedActivity
        assertEquals(DynamicActivity::class.java.name, policy?.component?.className)
        assertEquals("shipping-policy", policy!!.getStringExtra("page"))
    }

    @Test
    fun blogLinkShowsTheArticleOfTheStoresBlog() {
        val home = QuickLinks.home()
        val next = QuickLinks.tap(home, "Journal")
        assertEquals(BlogListActivity::class.java.name, next?.component?.className)
        val blog = Robolectric.buildActivity(BlogListActivity::class.java, next).setup().get()
        val web = find(blog.window.decorView, WebView::class.java)!!
        assertEquals("https://robin-demo.myshopify.com/blogs/news/summer-lookbook", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun rateUsLinkOpensTheAppsStorePage() {
        val home = QuickLinks.home()
        val next = QuickLinks.tap(home, "Rate us")
        assertEquals(Intent.ACTION_VIEW, next?.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.qualaro.robin", next!!.dataString)
    }

    @Test
    fun theStoresRatePromptShowsFromTheSecondLaunchUntilAnswered() {
        AppConstants.APP_ID = "robin-demo-rate"
        try {
            fun home(): Dialog? {
                ShadowDialog.reset()
                val (_, next) = AppRun.launch()
                Robolectric.buildActivity(HomeActivity::class.java, next).setup()
                return ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
            }
            assertNull(home())
            val prompt = home() as AlertDialog
            assertEquals("Rate us Robin Demo Store", shadowOf(prompt).title.toString())
            assertTrue(shadowOf(prompt).message.toString().startsWith("If you enjoy using Robin Demo Store"))
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            assertNull(home())
        } finally {
            AppConstants.APP_ID = "robin-demo"
        }
    }

    @Test
    fun reelsPlayOneAPageLoadTheNextPageAndOpenTheProductTheySell() {
        val home = QuickLinks.home()
        NavigationHelper.navigate(home, home, DynamicObject().apply { type = "page"; value = "reels"; name = "Reels" }, "home")
        val reels = Robolectric.buildActivity(ReelsActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        val pager = waitFor { find(reels.window.decorView, ViewPager2::class.java)?.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }!!
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 480, 800)
        val first = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(first).containsAll(listOf("Classic Canvas Tote", "Shop now")))
        // the last reel of the page asks for the next page
        pager.setCurrentItem(1, false)
        assertNotNull(waitFor { pager.adapter?.itemCount?.takeIf { it == 3 } })

        first.findViewById<View>(ResourceIds.btnAddToCart).performClick()
        val product = shadowOf(reels).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, product?.component?.className)
        assertEquals("7700000000001", product!!.getStringExtra("productID"))
    }

    @Test
    fun anInAppMessageButtonOnTheProductPageRoutesByItsPayload() {
        val home = QuickLinks.home()
        NavigationHelper.navigate(home, home, DynamicObject().apply { type = "product"; value = "7700000000001"; name = "Classic Canvas Tote" }, "home")
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // what CleverTap's in-app button listener hands over (InAppNotificationButtonListener.onInAppButtonClick)
        page.onInAppMessage(hashMapOf("name" to "Wishlist", "type" to "page", "value" to "wishlist"))
        assertEquals(WishlistActivity::class.java.name, waitFor { shadowOf(page).nextStartedActivity }?.component?.className)
    }
}
