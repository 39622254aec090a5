/*
 * Exercises the product page's optional store add-ons under Robolectric: each test points
 * AppConstants.APP_ID at a store variant, opens the page through the launcher or a category list,
 * then polls the view tree with waitFor and texts until the expected content appears. The add-ons
 * checked are an instalment banner and its popup, cross-sell, recently viewed and related
 * carousels fed by the cart, a web banner with its JavaScript bridge, product video from the
 * images and the description, a photo review with its upload, and a contact-for-price form. All
 * shared state sits in static AppConstants and AppConfig fields, which are set before a page opens
 * and undone after every test.
 */
package com.qualaro.robin

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import app.resources.StringRes
import com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewActivityKt
import com.qualaro.robin.kotlin.ui.reviewlist.activity.ReviewActivityKt
import org.robolectric.shadows.ShadowAlertDialog
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.resources.ResourceIds
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget
import com.qualaro.robin.kotlin.ui.videoview.activity.FullScreenVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.PdpExtrasRoutes
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper

/** The product page's extras, each from a store product link through the launcher: pay later, carousels, video. */
@RunWith(RobolectricTestRunner::class)
class ProductExtrasTest {

    @Before
    fun online() = AppRun.online()

    /**
     * JUnit runs this even when a test fails partway, so a variant's add-on flags, its app id and
     * an injected form config never carry into the next test.
     */
    @After
    fun storeAddonsOff() { // what the demo store leaves unset keeps the last store's value: back to the defaults
        AppConstants.APP_ID = "robin-demo"
        AppConfig.isShopifyEmiEnabled = false
        AppConfig.crossSellEnabled = false
        AppConfig.relatedProductsEnabled = false
        AppConfig.relatedProducts = ArrayList()
        AppConfig.productVideoEnabled = false
        AppConfig.contactForPriceEnabled = false
        AppConfig.contactForPriceTag = ""
        AppConfig.dynamicFormConfig = null
        AppConfig.isQualaroScriptsActive = false
    }

    /** The page of a product link, started in the store [appId] (a store variant with the add-ons on). */
    private fun productPage(handle: String, title: String, appId: String = "robin-demo"): ProductDetailsActivity {
        // Set before launch so the launcher loads the chosen variant's data; the default is the
        // plain demo store.
        AppConstants.APP_ID = appId
        // Only the second value of the pair, the intent the launcher hands on, is used: the page
        // is built from it just as the launcher would start it.
        val (_, next) = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/$handle")))
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get()
        // The full text dump is the failure message, so a page that never shows the title reports
        // what it did show.
        assertNotNull(texts(page.window.decorView).toString(), waitFor { texts(page.window.decorView).takeIf { title in it } })
        return page
    }

    @Test
    fun payLaterBannerStatesTheInstalmentAndOpensTheOffer() {
        // var because the same test later opens a second product on this variable.
        var page = productPage("linen-shirt", "Linen Shirt", "robin-demo-emi")
        val banner = page.findViewById<View>(ResourceIds.rlQuadPay)
        // takeIf yields null until the banner turns visible, since it depends on the server's
        // answer.
        assertNotNull(waitFor { banner.takeIf { it.visibility == View.VISIBLE } })
        // A $ followed by a digit is not a Kotlin string template, so the expected text holds a
        // literal dollar sign.
        assertEquals("Pay in 4 interest-free payments of $12.38 with Robin Pay",
            page.findViewById<TextView>(ResourceIds.tvQuadPayText).text.toString())
        Screens.tap(page.window.decorView, "Pay in 4 interest-free payments of $12.38 with Robin Pay")
        // The tap on the banner text must have opened a dialog; getLatestDialog returns the most
        // recently shown one.
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        popup.findViewById<View>(ResourceIds.imgClose).performClick()
        assertTrue(!popup.isShowing)

        // a price below the store's offer ($14 < $30): the server declines and the banner stays hidden
        page = productPage("ceramic-mug", "Ceramic Mug", "robin-demo-emi")
        Screens.later(500)
        // A lambda that always returns null never satisfies waitFor, so this call only lets the
        // server's decline arrive before the visibility check.
        waitFor(2) { null }
        // GONE rather than INVISIBLE: the hidden banner takes no room in the layout.
        assertEquals(View.GONE, page.findViewById<View>(ResourceIds.rlQuadPay).visibility)
    }

    /** The page of [name], opened by a tap on it in the list of category "New arrivals" (the tap names the product id). */
    private fun fromList(name: String, appId: String): ProductDetailsActivity {
        // Set before launch, as in productPage, so the list and the page both come from this
        // variant.
        AppConstants.APP_ID = appId
        launch()
        // The extras copy what a home-screen category tile sends; the id is the "New arrivals"
        // category in the stub store.
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "New arrivals").putExtra("toolbarTitle", "New arrivals")
            .putExtra("categoryId", "410000000001").putExtra("source", "Home")
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup().get()
        // The matched cell is kept only to serve as the failure message below.
        val cell = waitFor { Screens.findText(list.window.decorView, name) }!!
        Screens.tap(list.window.decorView, name)
        // The page is built from the intent the list started, so it carries whatever product id
        // the tap put into it.
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertNotNull(cell.toString(), waitFor { texts(page.window.decorView).takeIf { name in it } })
        return page
    }

    @Test
    fun crossSellRecentlyViewedAndRelatedCarousels() {
        val jacket = fromList("Denim Jacket", "robin-demo-carousels") // cross-sell and recently viewed on
        // var because it is later pointed at the shirt page's own carousel.
        var crossSell = jacket.findViewById<ViewGroup>(ResourceIds.crosssell_listview)
        assertNotNull(waitFor { texts(crossSell).takeIf { "Linen Shirt" in it } })
        assertEquals(View.VISIBLE, jacket.findViewById<View>(ResourceIds.content_container).visibility)

        // the jacket goes into the cart
        Screens.tap(jacket.window.decorView, "M")
        // Gives the size choice time to take effect before the buy button is pressed.
        Screens.later(2000)
        jacket.findViewById<View>(ResourceIds.buy_button).performClick()
        // Any line in the cart database proves the jacket was added; later pages read the cart to
        // leave it out of recommendations.
        assertNotNull(waitFor { CartDatabase.getCartItems(QualaroSqliteHelper(RuntimeEnvironment.getApplication()), "").firstOrNull() })

        // a recommendation opens its page, whose recommendations leave out what the cart holds (the jacket),
        // and which shows the jacket as recently viewed
        Screens.tap(crossSell, "Linen Shirt")
        val next = waitFor { shadowOf(jacket).nextStartedActivity }!!
        // The tap must send the Linen Shirt's product id, the same id the review listing below is
        // queried with.
        assertEquals("7700000000002", next.getStringExtra("productID"))
        val shirt = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get()
        crossSell = shirt.findViewById(ResourceIds.crosssell_listview)
        assertNotNull(waitFor { texts(crossSell).takeIf { "Classic Canvas Tote" in it } })
        // The jacket is in the cart, so it must not be recommended again.
        assertTrue(texts(crossSell).toString(), "Denim Jacket" !in texts(crossSell))
        val recents = shirt.findViewById<ViewGroup>(ResourceIds.recents_layout)
        assertNotNull(waitFor { texts(recents).takeIf { "Denim Jacket" in it } })
        // The page's own product must not appear among its recently viewed.
        assertTrue(texts(recents).toString(), "Linen Shirt" !in texts(recents))

        // a product without recommendations hides the cross-sell; the products viewed before show as recently viewed
        // (not as the store's related products, which it has none of), the product itself left out
        val board = fromList("Oak Serving Board", "robin-demo-related")
        // The cross-sell row is waited on until it reaches GONE, since it hides only after the
        // empty recommendation answer.
        assertNotNull(waitFor { board.findViewById<View>(ResourceIds.linear_horrizontal_list).takeIf { it.visibility == View.GONE } })
        val recent = board.findViewById<ViewGroup>(ResourceIds.recents_layout)
        // Both products viewed earlier in this test are listed, so recently viewed outlives the
        // activities that recorded it.
        assertNotNull(waitFor { texts(recent).takeIf { "Linen Shirt" in it && "Denim Jacket" in it } })
        // Filtering to the two possible headings proves exactly one recently viewed heading and no
        // related products heading.
        assertEquals(listOf("Recently viewed"), texts(recent).filter { it == "Recently viewed" || it == "Related products" })
        assertTrue(texts(recent).toString(), "Oak Serving Board" !in texts(recent))
    }

    @Test
    fun webBannerOfTheProductShowsWhenTheStoreScriptsAreOn() {
        val page = productPage("oak-serving-board", "Oak Serving Board", "robin-demo-scripts")
        // AppRun.find searches the given tree for the first view of that class; the banner appears
        // only after the scripts load.
        val banner = waitFor { AppRun.find(page.window.decorView, WebviewBannerWidget::class.java) }!!
        val web = AppRun.find(banner, WebView::class.java)!!
        // The banner's HTML arrives through loadDataWithBaseURL, so its data is checked for the
        // banner's text.
        assertNotNull(waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data?.takeIf { "Engraving is free on boards this week" in it } })
        // the banner's script asks to open a product page without naming it: error 1007 says what is missing
        val script = shadowOf(web).getJavascriptInterface("appInterface") as WebviewBannerWidget.JavascriptBridge
        // Calls the bridge directly, as the banner's script would through the interface named
        // "appInterface", with an empty handle.
        script.navigateTo("""{"navigationType": "PDP", "handle": "", "actionId": "a7"}""")
        // The reply is sent back by evaluating JavaScript in the page; matching on the actionId
        // picks the answer to this call.
        val answer = waitFor { shadowOf(web).lastEvaluatedJavascript?.takeIf { "a7" in it } }!!
        assertTrue(answer, """{"error":{"code":1007,"message":"No navigation target was given"},"actionId":"a7"}""" in answer)
    }

    @Test
    fun productVideoPlaysFromTheImagesAndTheDescription() {
        val page = productPage("denim-jacket", "Denim Jacket", "robin-demo-video")
        // Depth-first walk that collects every visible play overlay into one list shared through
        // the default argument.
        fun overlays(v: View, out: MutableList<View> = mutableListOf()): List<View> {
            if (v.id == ResourceIds.video_overlay_image && v.visibility == View.VISIBLE) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) overlays(v.getChildAt(i), out)
            return out
        }
        // only the image whose alt embeds a video gets the play overlay (the plain "Denim Jacket" alt does not)
        val overlay = waitFor { overlays(page.window.decorView).takeIf { it.isNotEmpty() } }!!
        // Exactly one overlay: only one image's alt embeds a video.
        assertEquals(1, overlay.size)
        overlay[0].performClick()
        val html = waitFor { shadowOf(page).nextStartedActivity }!!
        assertEquals(HTMLActivity::class.java.name, html.component?.className)
        // The started page gets the embed markup for the video named in the image alt, with the
        // product title.
        assertTrue(html.getStringExtra("html")!!.contains("youtube.com/embed/robinDenim01"))
        assertEquals("Denim Jacket", html.getStringExtra("title"))

        // the description's video link plays full screen
        val description = page.findViewById<WebView>(ResourceIds.desc_webview)
        val link = "https://cdn.shopify.com/videos/robin-demo/denim-jacket-fit.mp4"
        // the page first renders the description off screen; once that page has finished it shows it
        val preload = page.findViewById<WebView>(ResourceIds.test_webview)
        // The shadow WebView does not run page loads, so if the off-screen preview receives the
        // description (Base64 through loadData) its onPageFinished is called by hand; if it never
        // does within the wait, the check goes straight to the visible description.
        if (waitFor(5) { shadowOf(preload).lastLoadData?.data?.let { String(Base64.decode(it, Base64.DEFAULT)) }?.takeIf { link in it } } != null) {
            shadowOf(preload).webViewClient.onPageFinished(preload, "about:blank")
            Screens.later(1500)
        }
        assertNotNull(waitFor(5) { shadowOf(description).lastLoadDataWithBaseURL?.data?.takeIf { link in it } })
        // Called directly as a tap on the link would call it; the page must start the full-screen
        // player rather than load the link.
        shadowOf(description).webViewClient.shouldOverrideUrlLoading(description, link)
        val video = waitFor { shadowOf(page).nextStartedActivity }!!
        assertEquals(FullScreenVideoActivity::class.java.name, video.component?.className)
        assertEquals(link, video.getStringExtra("url"))
        // The player staying open shows it accepted the url it was given.
        val player = Robolectric.buildActivity(FullScreenVideoActivity::class.java, video).setup().get()
        assertTrue(!player.isFinishing)
    }

    /** The phone's photo gallery for the review photo: its photos' types, by their extension. */
    class Gallery : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * For example "beach.jpg" gives "jpg" and image/jpeg; any other extension, or a uri with
         * no last segment, gives image/gif.
         */
        override fun getType(uri: Uri) = when (uri.lastPathSegment?.substringAfterLast('.')) {
            "jpg" -> "image/jpeg"; "png" -> "image/png"; else -> "image/gif"
        }
        /**
         * The picker reads the photo only through getType and the stream registered on the
         * resolver, so queries and writes return nothing.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun reviewWithAPhotoUploadsItAndPostsItsAddress() {
        val page = productPage("linen-shirt", "Linen Shirt")
        // The rating bar opens the review list only once it is shown and has a click listener, so
        // the test waits for both.
        waitFor { page.findViewById<View>(ResourceIds.rating_bar).takeIf { it.isShown && it.hasOnClickListeners() } }!!.performClick()
        val reviews = Robolectric.buildActivity(ReviewActivityKt::class.java, shadowOf(page).nextStartedActivity).setup().get()
        reviews.findViewById<View>(ResourceIds.reviewButton).performClick()
        val form = Robolectric.buildActivity(ProductReviewActivityKt::class.java, shadowOf(reviews).nextStartedActivity).setup().get()
        val root = form.window.decorView

        // without the camera permission the picker asks for it first
        Screens.tap(root, "Add photo")
        // Without the permission, the first tap on "Add photo" only requests CAMERA.
        assertTrue(shadowOf(form).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        Screens.tap(root, "Add photo")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) // Choose from gallery
        val pick = shadowOf(form).nextStartedActivityForResult
        // The authority matches the uri below, so the resolver sends its type lookups to Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, "robin.test.gallery")
        val beach = Uri.parse("content://robin.test.gallery/beach.jpg")
        // Ten bytes stand as the photo's content; the upload check below finds them by that size.
        shadowOf(form.contentResolver).registerInputStream(beach, java.io.ByteArrayInputStream(byteArrayOf(-1, -40, -1, -32, 0, 16, 74, 70, 73, 70)))
        // Delivers the gallery pick as the answer to the request the form started.
        shadowOf(form).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(beach))
        // The upload whose body has the ten registered bytes is the photo; its key is the address
        // the review must post.
        val photo = waitFor { PdpExtrasRoutes.uploads().entries.firstOrNull { it.value.size == 10 }?.key }
        assertNotNull(photo)

        val fields = mutableListOf<EditText>()
        fun collect(v: View) { if (v is EditText) fields.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(root)
        // Destructuring relies on the form's text fields coming in this tree order; fewer than
        // four throws IndexOutOfBoundsException.
        val (name, email, title, message) = fields
        name.setText("Ana P."); email.setText("ana@example.com"); title.setText("Beach ready"); message.setText("Looks as in the photo.")
        AppRun.find(root, RatingBar::class.java)!!.rating = 5f
        // The submit button is found by the app's own string, so the check follows its wording.
        Screens.tap(root, form.getString(StringRes.str_having_alert_submit))
        // The form finishes only once the review has been accepted.
        assertNotNull(waitFor { form.isFinishing.takeIf { it } })
        // Reads the review listing straight from the stub server at the address in the
        // robin.api.url property, for the Linen Shirt.
        val listed = java.net.URL(System.getProperty("robin.api.url") + "/api/product/reviews?appid=robin-demo&product_id=7700000000002").readText()
        assertTrue(listed, listed.contains(photo!!))
    }

    @Test
    fun contactForPriceFormNeedsTheMandatoryFieldThenReachesTheStore() {
        // Two fields: Name optional, Email mandatory; the submit address points at the stub server
        // so the send can be answered.
        val form = """{"custom_form_config": {"form_title": {"title": "Ask for the price"},
            "form_field_list": [{"input_name": "Name", "input_type": "text", "is_mandatory": false, "request_key": "name"},
                                {"input_name": "Email", "input_type": "email", "is_mandatory": true, "request_key": "email"}],
            "form_submit_button": {"button_text": "Send"},
            "form_submit_url": "${System.getProperty("robin.api.url")}/api/v1/contact_for_price"}}"""
        // the store's contact-for-price add-on on products tagged "winter"; its in-app form is set here (its address
        // has the server's port, which the store data cannot know; the store has no form of its own to replace it)
        AppConfig.dynamicFormConfig = com.google.gson.Gson().fromJson(form, inapp.forms.DynamicFormConfig::class.java)
        // The wool beanie carries the "winter" tag, so this variant replaces its buy button with
        // contact for price.
        val page = productPage("wool-beanie", "Wool Beanie", "robin-demo-price-form")
        Screens.later(2000)
        // The label change shows the add-on took over the button before it is pressed.
        assertEquals(page.getString(StringRes.contact_for_price), page.findViewById<TextView>(ResourceIds.add_cart_textview).text.toString())
        page.findViewById<View>(ResourceIds.buy_button).performClick()
        // The form is a DialogFragment found by its tag; its dialog exists only once shown.
        val dialog = waitFor { (page.supportFragmentManager.findFragmentByTag("DynamicFormDialog") as? androidx.fragment.app.DialogFragment)?.dialog }!!
        val root = dialog.window!!.decorView
        assertTrue(texts(root).toString(), "Ask for the price" in texts(root))
        val fields = mutableListOf<EditText>()
        fun collect(v: View) { if (v is EditText) fields.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(root)
        // The two fields come in the order of the config's field list.
        val (name, email) = fields
        name.setText("Ana P.")
        Screens.tap(root, "Send")
        // The missing mandatory e-mail sets an error on its field and keeps the dialog open.
        assertNotNull(email.error) // the mandatory e-mail is missing: nothing is sent
        assertTrue(dialog.isShowing)
        email.setText("ana@example.com")
        // Cleared so the latest toast can only come from this submit.
        org.robolectric.shadows.ShadowToast.reset()
        Screens.tap(root, "Send")
        // The thank-you message names the product and the address entered.
        assertEquals("Thank you! We will send the price of Wool Beanie to ana@example.com.",
            waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() })

        // a product in stock with the store's tag (here "mug") opens the same form
        val mug = productPage("ceramic-mug", "Ceramic Mug", "robin-demo-price-form-mug")
        Screens.later(2000)
        mug.findViewById<View>(ResourceIds.buy_button).performClick()
        assertNotNull(waitFor { (mug.supportFragmentManager.findFragmentByTag("DynamicFormDialog") as? androidx.fragment.app.DialogFragment)?.dialog })
    }
}
