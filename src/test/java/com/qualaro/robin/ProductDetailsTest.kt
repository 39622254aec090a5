/*
 * Robolectric tests that drive the product page and the product cards and wishlist around it, then
 * check the cart database, the badge and the intents the screens start. Each page is reached like
 * a customer would: through a tap on a cell of the "New arrivals" list, or from a link intent that
 * `launch` turns into the page's intent. Taps are found by visible text, sent to the nearest
 * clickable ancestor, and followed by idling the main looper so posted work runs before
 * assertions. Results are read back through `CartDatabase` on a fresh helper and through the
 * shadows' next started activity.
 */
package com.qualaro.robin

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.ResourceIds
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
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

/** The product page: a product opened from its list or a link, its options, add to cart, a sold-out variant, buy now, share, description sections; a card's quick add and variants sheet; move to cart from the wishlist. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {

    /**
     * Runs `AppRun.online()` before every test, so pages and lists load their data before the test
     * looks at them.
     */
    @Before
    fun online() = AppRun.online()

    /**
     * A getter, so each use builds a new helper over the application context instead of keeping
     * one for the test.
     */
    private val db get() = QualaroSqliteHelper(RuntimeEnvironment.getApplication())

    /**
     * Depth-first search for the product grid under a window's view tree.
     */
    private fun grid(view: View): RecyclerView? {
        // An empty or hidden RecyclerView is skipped, so a grid still loading yields null and the
        // callers' `waitFor` keeps polling until cells exist.
        if (view is RecyclerView && view.visibility == View.VISIBLE && (view.adapter?.itemCount ?: 0) > 0) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) grid(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The product page of [name], opened by a tap on it in the list of category "New arrivals". */
    private fun openFromList(name: String): ProductDetailsActivity {
        launch()
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "New arrivals").putExtra("toolbarTitle", "New arrivals")
            .putExtra("categoryId", "410000000001").putExtra("source", "Home")
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup().get()
        // Polls until a grid cell whose texts include [name] is attached; the `!!` fails the test
        // if `waitFor` gives up and returns null.
        val cell = waitFor {
            grid(list.window.decorView)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { name in texts(it) } }
        }!!
        cell.performClick()
        // The cell's click only records the intent in the list's shadow, so the page is built from
        // that recorded intent, then held until its texts show [name].
        return shown(Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get(), name)
    }

    /**
     * Waits for the product's name to appear in the page, which shows its product data has been
     * drawn before any option is tapped.
     */
    private fun shown(page: ProductDetailsActivity, name: String): ProductDetailsActivity {
        assertNotNull(waitFor { texts(page.window.decorView).takeIf { name in it } })
        return page
    }

    /**
     * Taps the visible view showing exactly [text], failing with the root's texts when none is
     * found.
     */
    private fun click(root: View, text: String) {
        var view: View? = findText(root, text)
        assertNotNull("no \"$text\" in ${texts(root)}", view)
        // The matching TextView is often a label inside a clickable row or chip, so the tap goes
        // to the first ancestor with a click listener.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        // Runs what the click posted to the main looper, so callers can assert on its effects
        // straight away.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun findText(view: View, text: String): View? {
        // Hidden views are ignored, so a label kept in the tree but not shown cannot be tapped by
        // mistake.
        if (view is TextView && view.text.toString() == text && view.visibility == View.VISIBLE) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Lets the page's delayed button updates run. */
    private fun settle() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

    @Test
    fun chosenVariantAndQuantityGoIntoTheCart() {
        val page = openFromList("Denim Jacket")
        click(page.window.decorView, "L")
        // Typed straight into the quantity field; `settle` below lets the page pick it up before
        // the buy button is pressed.
        page.findViewById<TextView>(ResourceIds.quantity_edittext).text = "2"
        settle()
        page.findViewById<View>(ResourceIds.buy_button).performClick()
        val row = waitFor { CartDatabase.getCartItems(db, "").firstOrNull() }
        assertNotNull(row)
        // Only the "L" option gives this option string, so it proves the tapped size reached the
        // cart along with quantity 2.
        assertEquals("77100000000052", row!!.optionString)
        assertEquals(2, row.quantity)
        val badge = page.findViewById<TextView>(ResourceIds.badgeValueView)
        assertEquals(View.VISIBLE, badge.visibility)
        // One cart row, so the badge shows "1" even though the row's quantity is 2.
        assertEquals("1", badge.text.toString())
        // the page opened is remembered as recently viewed
        assertTrue(CartDatabase.isRecentlyViewed("7700000000005", db))
    }

    @Test
    fun aSizeChosenOnAPageOpenedFromALinkGoesIntoTheCart() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/denim-jacket"))
        // `launch` resolves the link and returns the intent the app would start next, here the
        // product page for "denim-jacket".
        val (_, next) = launch(link)
        val page = shown(Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get(), "Denim Jacket")
        click(page.window.decorView, "L")
        settle()
        page.findViewById<View>(ResourceIds.buy_button).performClick()
        val row = waitFor { CartDatabase.getCartItems(db, "").firstOrNull() }
        assertEquals("77100000000052", row!!.optionString)
    }

    @Test
    fun aPageWhoseProductRequestGetsAnErrorStatusSaysTheProductWasNotFound() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/denim-jacket"))
        val (_, next) = launch(link)
        // the store's API answers the page's product request (made through Retrofit) with 404
        val api = AppConstants.BASE_API_URL
        // The old base URL is kept in `api`, and both settings are restored in `finally`, so later
        // tests in the same process do not send their requests to the failing path.
        AppConfig.enableRetrofitNetworkCall = true
        // A path under the stub server's address, so the product request fails with an error
        // status instead of reaching the product route.
        AppConstants.BASE_API_URL = System.getProperty("robin.api.url") + "/nowhere/"
        try {
            Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup()
            val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            assertTrue(texts(dialog!!.window!!.decorView).contains("Product not found"))
        } finally {
            AppConfig.enableRetrofitNetworkCall = false
            AppConstants.BASE_API_URL = api
        }
    }

    @Test
    fun soldOutVariantCannotBeAdded() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/wool-beanie"))
        val (_, next) = launch(link)
        val page = shown(Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get(), "Wool Beanie")
        click(page.window.decorView, "Grey")
        settle()
        // After `settle`, the add button's label shows the chosen "Grey" variant is out of stock.
        assertEquals("Out of stock", page.findViewById<TextView>(ResourceIds.add_cart_textview).text.toString())
        page.findViewById<View>(ResourceIds.buy_button).performClick()
        settle()
        assertTrue(CartDatabase.getCartItems(db, "").isEmpty())
        // Nothing was started either, so the tap neither added the variant nor opened a checkout.
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun buyNowHandsTheVariantToTheCheckout() {
        val page = openFromList("Denim Jacket")
        click(page.window.decorView, "L")
        settle()
        // Here this layout acts as buy now: it starts the browser on a cart URL instead of writing
        // a cart row.
        page.findViewById<View>(ResourceIds.minus_plus_layout).performClick()
        val checkout = shadowOf(page).nextStartedActivity
        assertEquals(com.qualaro.robin.activity.BrowserActivity::class.java.name, checkout?.component?.className)
        // The URL is "/cart/" followed by the chosen option string, a colon and the quantity, 1
        // since it was never changed.
        assertEquals("https://robin-demo.myshopify.com/cart/77100000000052:1", checkout!!.getStringExtra("url"))
    }

    @Test
    fun shareBuildsItsTextAndLink() {
        val page = openFromList("Oak Serving Board")
        page.findViewById<View>(ResourceIds.shareButton).performClick()
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        // The chooser wraps the real share intent in its `EXTRA_INTENT`, whose text holds the
        // product title, the app name and the product URL.
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Check out Oak Serving Board on " + com.qualaro.model.AppConstants.APP_NAME +
            ": https://robin-demo.myshopify.com/products/oak-serving-board", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun quickAddFromACardPutsTheChosenVariantInTheCart() {
        launch()
        // Set before the list is built, so its cards are drawn with the variant chooser that the
        // lookup below needs.
        com.qualaro.model.AppConfig.variantsAsButtonsEnabled = true // the store's "variants as buttons" on product cards
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "New arrivals").putExtra("categoryId", "410000000001").putExtra("source", "Home")
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup().get()
        // The chooser is searched for only inside the "Denim Jacket" cell, so the taps below
        // cannot land on another card's chooser.
        val chooser = waitFor {
            grid(list.window.decorView)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { "Denim Jacket" in texts(it) } }
                ?.let { AppRun.find(it, com.qualaro.robin.kotlin.integration.productGridVariantChooser.ProductGridVariantChooser::class.java) }
        }!!
        click(chooser, "L")
        click(chooser, "Add to cart")
        // `single()` proves the quick add wrote exactly one row, with the default quantity of 1.
        val row = CartDatabase.getCartItems(db, "").single()
        assertEquals("77100000000052", row.optionString)
        assertEquals(1, row.quantity)
        assertTrue("View in cart" in texts(chooser))
    }

    @Test
    fun variantsSheetOfACollectionCardPutsThePickedVariantInTheCart() {
        launch()
        com.qualaro.model.AppConfig.customAddToCartLayout = true // the store's add button on collection cards
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "New arrivals").putExtra("categoryId", "410000000001").putExtra("source", "Home")
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup().get()
        val cell = waitFor {
            grid(list.window.decorView)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { "Denim Jacket" in texts(it) } }
        }!!
        // The card's own add button, shown because of the flag set above, opens the variants sheet
        // instead of the product page.
        cell.findViewById<View>(ResourceIds.ivAddToCart).performClick()
        val sheet = waitFor {
            // The sheet may be shown from a fragment inside the list, so child fragment managers
            // one level down are searched too.
            list.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment>().firstOrNull()
        }!!
        val variants = sheet.binding.rvCollectionVariantsList
        assertEquals(2, variants.adapter.count)
        // Position 1 of the two variants; the asserted option string below confirms it is the "L"
        // variant.
        variants.performItemClick(null, 1, 1L) // "L"
        // One tap on plus raises the quantity from 1 to 2, as the next line checks.
        sheet.binding.plusContainer.performClick()
        assertEquals("2", sheet.binding.quantityTextview.text.toString())
        sheet.binding.buyButton.performClick()
        val row = CartDatabase.getCartItems(db, "").single()
        assertEquals("77100000000052", row.optionString)
        assertEquals(2, row.quantity)
    }

    @Test
    fun moveToCartFromTheWishlist() {
        val home = QuickLinks.home()
        // On the home screen, taps the wishlist toggle of the card showing "Classic Canvas Tote"
        // so the wishlist has that product.
        QuickLinks.all(home.window.decorView).first { view ->
            if (view.id != ResourceIds.wishlist_layout_center) return@first false
            var cell: View = view
            // Climbs from the toggle to the direct child of its RecyclerView, the whole card,
            // whose texts name the product.
            while ((cell.parent as? View)?.let { it !is RecyclerView } == true) cell = cell.parent as View
            "Classic Canvas Tote" in texts(cell)
        }.performClick()
        // Set before the wishlist screen is built, so it draws the list layout with move-to-cart
        // buttons.
        com.qualaro.model.AppConfig.wishlistV2Enabled = true // the store's wishlist as a list with move-to-cart buttons
        val next = QuickLinks.tap(home, "Wishlist")
        val wishlist = Robolectric.buildActivity(com.qualaro.robin.activity.WishlistActivity::class.java, next).setup().get()
        // `isShown` skips buttons in hidden rows or layouts, so only the button the customer can
        // see is tapped.
        val button = waitFor { QuickLinks.all(wishlist.window.decorView).firstOrNull { it.id == ResourceIds.btnMoveToBag && it.isShown } }!!
        assertEquals("Move to cart", (button as TextView).text.toString()) // one variant: no sheet to choose from
        button.performClick()
        assertEquals("77100000000011", CartDatabase.getCartItems(db, "").single().optionString)
        // Moving the item opens the cart screen and, as the next line checks, takes the product
        // off the wishlist.
        assertEquals(com.qualaro.robin.activity.CartActivity::class.java.name, shadowOf(wishlist).nextStartedActivity?.component?.className)
        assertTrue(!CartDatabase.isInWishlist("7700000000001", db))
    }

    @Test
    fun descriptionSectionsShowOnThePage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/recipe-card-set"))
        val (_, next) = launch(link)
        val page = shown(Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get(), "Recipe Card Set")
        val sections = page.findViewById<ViewGroup>(ResourceIds.dynamicDescView)
        // The description is split into two section views.
        assertEquals(2, sections.childCount)
        val views = (0 until 2).map { sections.getChildAt(it) as app.productdescription.ProductDescriptionView }
        // Only the first section shows its title; the second keeps its text with the title hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), views.map { it.binding.productDescriptionTitle.visibility })
        assertEquals("Details", views[0].binding.productDescriptionTitle.text.toString())
        assertTrue(views[1].fullDescription.contains("Wipe clean with a dry cloth."))
    }

    @Test
    fun resellerShareSheetBuildsTheSellingPriceText() {
        val page = openFromList("Oak Serving Board")
        // Turned on after the page is open, so the share button's next tap shows the reselling
        // sheet instead of the plain chooser.
        com.qualaro.model.AppConfig.resellingEnabled = true // the store's reselling add-on
        page.findViewById<View>(ResourceIds.shareButton).performClick()
        settle()
        val sheet = page.supportFragmentManager.fragments
            .filterIsInstance<com.qualaro.robin.kotlin.integration.sharebottomsheet.ShareBottomSheet>().single()
        // With the price box checked and 30 typed, the shared text becomes only the selling price,
        // formatted with two decimals.
        sheet.binding.cbChangeSellingPrice.isChecked = true
        sheet.binding.tiChangePrice.setText("30")
        sheet.binding.btnShare.performClick()
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Selling price $30.00", share.getStringExtra(Intent.EXTRA_TEXT))
        // "copy description": the description's text, without the page's style sheet
        sheet.binding.cbProductDescription.isChecked = true
        val clipboard = page.getSystemService(android.content.ClipboardManager::class.java)
        val clip = clipboard.primaryClip!!.getItemAt(0).text
        assertEquals("Oiled oak serving board, 40 x 20 cm.", clip.toString().trim())
        // a sheet the framework recreates (after a rotation) from its class and arguments copies the same description
        clipboard.clearPrimaryClip()
        // The factory builds the sheet from its class name alone, and the old sheet's arguments
        // are copied over as the framework would on recreation, so the sheet must rebuild its
        // description from those arguments.
        val recreated = page.supportFragmentManager.fragmentFactory.instantiate(page.classLoader, sheet.javaClass.name)
            as com.qualaro.robin.kotlin.integration.sharebottomsheet.ShareBottomSheet
        recreated.arguments = sheet.arguments
        recreated.show(page.supportFragmentManager, "recreated")
        settle()
        // The recreated sheet must copy the same trimmed description text, compared against the
        // first clip.
        recreated.binding.cbProductDescription.isChecked = true
        assertEquals(clip.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
