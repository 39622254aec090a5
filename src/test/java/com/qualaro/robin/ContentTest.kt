package com.qualaro.robin

import android.content.Intent
import android.view.View
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.QuickLinks.withText
import com.qualaro.robin.AppRun.waitFor
import android.webkit.WebView
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.activity.BlogListActivity
import com.qualaro.robin.activity.DynamicActivity
import com.qualaro.robin.kotlin.ui.about.activity.AboutActivityKt
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.kotlin.ui.contactus.activity.ContactActivityKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
