/*
 * Drives the demo store's content screens under Robolectric. Most tests start the home screen
 * through QuickLinks, tap a link and check the Intent it starts. Many then build the activity from
 * that Intent and read its shown texts through the AppRun and Screens helpers. Tests that change
 * global settings (APP_ID, AppConfig.cleverTapEnabled) restore them in finally blocks, so later
 * tests see the defaults. CleverTapServers, a Robolectric shadow, makes the CleverTap SDK's HTTPS
 * connections fail at once.
 */
package com.qualaro.robin

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import com.clevertap.android.sdk.CleverTapAPI
import com.qualaro.model.AppConfig
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.Screens.open
import com.qualaro.robin.Screens.tapTo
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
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
        val contact = open(ContactActivityKt::class.java, QuickLinks.tap(QuickLinks.home(), "Contact us"))
        val shown = texts(contact.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("+1 555 0100 200", "support@robin-demo.example", "We are here to help")))

        // The mail entry starts a chooser: the ACTION_SEND Intent sits inside its EXTRA_INTENT
        // extra, with the address in EXTRA_EMAIL. The phone number instead starts a plain
        // ACTION_VIEW whose tel: uri keeps the spaces of the number as shown.
        val mail = tapTo(contact, "support@robin-demo.example")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, mail?.action)
        assertEquals(listOf("support@robin-demo.example"), mail!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val dial = tapTo(contact, "+1 555 0100 200")
        assertEquals(Intent.ACTION_VIEW, dial?.action)
        assertEquals("tel:+1 555 0100 200", dial!!.data.toString())
    }

    @Test
    fun chatLinkOpensTheStoresTidioChatAsAWebPage() {
        // The Intent is opened to prove the screen builds from it, then read for its extras. The
        // html extra carries a script to embed rather than a url.
        val next = QuickLinks.tap(QuickLinks.home(), "Chat with us")
        open(HTMLActivity::class.java, next)
        // the store's chat tool is Tidio: its widget script with the store's key, in a page without a title bar
        assertTrue(next!!.getStringExtra("html")!!.contains("code.tidio.co/robindemotidiokey.js"))
        assertTrue(next.getBooleanExtra("hide_titlebar", false))
    }

    @Test
    fun storePageLinkOpensThePageWithItsTitleAndWidgets() {
        val page = open(DynamicActivity::class.java, QuickLinks.tap(QuickLinks.home(), "Our story"))
        // The page's widgets arrive after setup, so waitFor polls the shown texts until a widget
        // title appears. The page title is then checked in that same snapshot.
        val shown = waitFor { texts(page.window.decorView).takeIf { it.contains("Our collections") } }
        assertNotNull(shown)
        assertTrue(shown.toString(), shown!!.contains("Our story"))
    }

    @Test
    fun aboutPageListsTheStoresEntriesAndOpensThem() {
        val about = open(AboutActivityKt::class.java, QuickLinks.tap(QuickLinks.home(), "About"))
        // The entries show asynchronously. This snapshot is reused for the add-on check below, so
        // every expected text must already be present once "Write to us" appears.
        val shown = waitFor { texts(about.window.decorView).takeIf { it.contains("Write to us") } }
        assertTrue(shown.toString(), shown!!.containsAll(listOf("Robin Demo Store", "Our story", "Version 2.6")))

        // A store page entry starts DynamicActivity with the page handle in the "page" extra, the
        // same route the add-on links take further down.
        val page = tapTo(about, "Our story")
        assertEquals(DynamicActivity::class.java.name, page?.component?.className)
        assertEquals("our-story", page!!.getStringExtra("page"))
        val mail = tapTo(about, "Write to us")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(listOf("support@robin-demo.example"), mail!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // the page's add-on block: a titled list of links (AddonsAdapter, DataItemAdapter)
        assertTrue(shown.toString(), shown.containsAll(listOf("Help", "Shipping policy", "Returns")))
        val policy = tapTo(about, "Shipping policy")
        assertEquals(DynamicActivity::class.java.name, policy?.component?.className)
        assertEquals("shipping-policy", policy!!.getStringExtra("page"))
    }

    @Test
    fun blogLinkShowsTheArticleOfTheStoresBlog() {
        val blog = open(BlogListActivity::class.java, QuickLinks.tap(QuickLinks.home(), "Journal"))
        val web = find(blog.window.decorView, WebView::class.java)!!
        // The article loads in a WebView. Robolectric's shadow records the last url passed to it,
        // and the toolbar title repeats the link's name.
        assertEquals("https://robin-demo.myshopify.com/blogs/news/summer-lookbook", shadowOf(web).lastLoadedUrl)
        assertEquals("Journal", blog.findViewById<TextView>(ResourceIds.text_view_toolbar_title).text.toString())
    }

    @Test
    fun rateUsLinkOpensTheAppsStorePage() {
        // No app screen is built here: the tap starts an ACTION_VIEW on the store listing page for
        // this package id.
        val next = QuickLinks.tap(QuickLinks.home(), "Rate us")
        assertEquals(Intent.ACTION_VIEW, next?.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.qualaro.robin", next!!.dataString)
    }

    @Test
    fun theStoresRatePromptShowsFromTheSecondLaunchUntilAnswered() {
        // APP_ID is switched for this test only and restored in finally, so the other tests keep
        // the default store.
        AppConstants.APP_ID = "robin-demo-rate"
        try {
            // Each call clears the recorded dialogs, launches the app anew and returns the latest
            // alert only if it is showing, so a dialog from an earlier launch cannot count.
            // Expected sequence: first launch null, second launch the prompt, and null again after
            // the answer.
            fun home(): Dialog? {
                ShadowDialog.reset()
                open(HomeActivity::class.java, AppRun.launch().second)
                return ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
            }
            assertNull(home())
            val prompt = home() as AlertDialog
            assertEquals("Rate us Robin Demo Store", shadowOf(prompt).title.toString())
            assertTrue(shadowOf(prompt).message.toString().startsWith("If you enjoy using Robin Demo Store"))
            // The negative button counts as an answer, so the third launch must show no prompt.
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            assertNull(home())
        } finally {
            AppConstants.APP_ID = "robin-demo"
        }
    }

    @Test
    fun reelsPlayOneAPageLoadTheNextPageAndOpenTheProductTheySell() {
        val home = QuickLinks.home()
        // Navigates the way a page item with value "reels" would, then builds the started activity
        // and makes it visible so the pager can be laid out.
        NavigationHelper.navigate(home, home, DynamicObject().apply { type = "page"; value = "reels"; name = "Reels" }, "home")
        val reels = Robolectric.buildActivity(ReelsActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        // Polls until the pager holds the first page of two reels. The pager is then measured and
        // laid out at 480 x 800 px by hand, so its inner RecyclerView creates the holder for
        // position 0.
        val pager = waitFor { find(reels.window.decorView, ViewPager2::class.java)?.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }!!
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 480, 800)
        val first = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(first).containsAll(listOf("Classic Canvas Tote", "Shop now")))
        // the last reel of the page asks for the next page
        pager.setCurrentItem(1, false)
        // Loading the next page brings the item count from 2 to 3.
        assertNotNull(waitFor { pager.adapter?.itemCount?.takeIf { it == 3 } })

        // The cart button of a reel opens the product page with that product's id; it does not add
        // to the cart in place.
        first.findViewById<View>(ResourceIds.btnAddToCart).performClick()
        val product = shadowOf(reels).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, product?.component?.className)
        assertEquals("7700000000001", product!!.getStringExtra("productID"))
    }

    @Test
    fun anInAppMessageButtonOnTheProductPageRoutesByItsPayload() {
        val home = QuickLinks.home()
        NavigationHelper.navigate(home, home, DynamicObject().apply { type = "product"; value = "7700000000001"; name = "Classic Canvas Tote" }, "home")
        // The flag is on only while the product page is built, and finally switches it off even if
        // the build throws.
        AppConfig.cleverTapEnabled = true // the store's in-app campaigns come from CleverTap
        val page = try {
            open(ProductDetailsActivity::class.java, shadowOf(home).nextStartedActivity)
        } finally {
            AppConfig.cleverTapEnabled = false
        }
        // the product page listens to the SDK's in-app buttons, also after a garbage collection (the SDK holds its
        // listener weakly); a tap hands over the button's key/value payload
        System.gc()
        val sdk = CleverTapAPI.getDefaultInstance(page)!!
        // coreState is private, so reflection reaches the registered in-app button listener. A
        // payload of type "page" with value "wishlist" must start WishlistActivity.
        val core = CleverTapAPI::class.java.getDeclaredField("coreState").apply { isAccessible = true }.get(sdk) as com.clevertap.android.sdk.CoreState
        core.callbackManager.inAppNotificationButtonListener!!.onInAppButtonClick(hashMapOf("name" to "Wishlist", "type" to "page", "value" to "wishlist"))
        assertEquals(WishlistActivity::class.java.name, waitFor { shadowOf(page).nextStartedActivity }?.component?.className)
    }
}

/**
 * The CleverTap SDK's servers (fixed addresses of its own) cannot be reached here: its connections fail at once, so the
 * events it queues stay queued; registered for all tests in robolectric.properties.
 */
@Implements(className = "com.clevertap.android.sdk.network.NetworkManager", isInAndroidSdk = false)
class CleverTapServers {
    /**
     * Every connection the SDK's network manager builds throws IOException, with the requested url
     * in the message.
     */
    @Implementation
    protected fun buildHttpsURLConnection(url: String): javax.net.ssl.HttpsURLConnection =
        throw java.io.IOException("no CleverTap server here for $url")
}
