/*
 * Drives the wishlist through the home screen. heart finds a product's heart button by climbing
 * from it to its list row. openWishlist follows the home page's Wishlist link into
 * WishlistActivity. The tests then wait for product names to show or vanish. The Growave tests
 * change two pieces of global state, AppConfig.growaveEnabled and UserSession's current user, and
 * put both back in finally, so later tests see Growave off and nobody signed in.
 */
package com.qualaro.robin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.localdb.CartDatabase
import app.resources.ResourceIds
import app.resources.StringRes
import com.qualaro.model.AppConfig
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.QuickLinks.all
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.WishlistActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.robin.kotlin.ui.login.fragment.LoginFragmentKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The wishlist: a heart on a home card, the wishlist screen from the home page's links, removing, and a signed-in
 * customer's wishlist kept by the store's Growave app.
 */
@RunWith(RobolectricTestRunner::class)
class WishlistTest {

    @Before
    fun online() = AppRun.online()

    /** The heart of the home card showing [product] (a card is a row of the card list it sits in). */
    private fun heart(home: HomeActivity, product: String): View = all(home.window.decorView).first { view ->
        if (view.id != ResourceIds.wishlist_layout_center) return@first false
        // The climb starts at the heart itself and moves up one parent at a time.
        var cell: View = view
        // It stops at the view whose parent is a RecyclerView, the row: for a heart inside a card
        // inside a row, it goes heart, card, row. With no RecyclerView above, it climbs to the top
        // View, and that heart matches any product shown on the screen.
        while ((cell.parent as? View)?.let { it !is RecyclerView } == true) cell = cell.parent as View
        // first throws if no heart's row shows the product, failing the test at this point.
        texts(cell).contains(product)
    }

    private fun openWishlist(home: HomeActivity): WishlistActivity {
        val next = QuickLinks.tap(home, "Wishlist")
        assertEquals(WishlistActivity::class.java.name, next?.component?.className)
        // The screen is built from the intent the link started, so it gets whatever extras the
        // link put in it.
        return Robolectric.buildActivity(WishlistActivity::class.java, next).setup().get()
    }

    @Test
    fun heartOnAHomeCardPutsTheProductInTheWishlistAndItsHeartThereTakesItOut() {
        val home = QuickLinks.home()
        heart(home, "Classic Canvas Tote").performClick()
        val wishlist = openWishlist(home)
        assertNotNull(waitFor { texts(wishlist.window.decorView).takeIf { it.contains("Classic Canvas Tote") } })

        // With one product in the list, the first remove button found belongs to that product.
        all(wishlist.window.decorView).first { it.id == ResourceIds.btnAddToFav }.performClick()
        // The empty title is read from the app's resources, so the test follows whatever that text
        // says.
        val empty = wishlist.getString(StringRes.empty_wishlist_title)
        val shown = waitFor { texts(wishlist.window.decorView).takeIf { it.contains(empty) } }
        assertNotNull(shown)
        assertFalse(shown!!.contains("Classic Canvas Tote"))
    }

    @Test
    fun signedInCustomersWishlistComesFromTheStoresGrowaveApp() {
        val home = QuickLinks.home()
        // It is set after home is built but before the click, so the heart's click sees Growave
        // switched on.
        AppConfig.growaveEnabled = true // the store's Growave app keeps the wishlists of signed-in customers
        UserSession.setCurrentUser(UserSession().apply { id = "8800000000001"; email = "maya@example.com"; name = "Maya R." })
        try {
            heart(home, "Linen Shirt").performClick()
            val db = MyApplicationKt.appProvider.getInstance().getDbHelper()
            // saved on the server first, then in the app
            assertNotNull(waitFor { CartDatabase.isInWishlist("7700000000002", db).takeIf { it } })
            // Clearing the local copy means the Linen Shirt shown next can only come from the
            // store's Growave wishlist.
            CartDatabase.clearFavorites(db)
            val wishlist = openWishlist(home)
            assertNotNull(waitFor { texts(wishlist.window.decorView).takeIf { it.contains("Linen Shirt") } })
        } finally {
            AppConfig.growaveEnabled = false
            UserSession.setCurrentUser(null)
        }
    }

    @Test
    fun aGuestsWishlistGoesToTheGrowaveWishlistAtSignIn() {
        val home = QuickLinks.home()
        AppConfig.growaveEnabled = true
        // It is set explicitly, so the heart below is a guest's heart.
        UserSession.setCurrentUser(null)
        try {
            heart(home, "Linen Shirt").performClick() // a guest's heart stays on the device
            val login = Robolectric.buildActivity(LoginActivityKt::class.java, android.content.Intent(home, LoginActivityKt::class.java)).setup().get()
            // The login form is the fragment under the LOGIN_FRAGMENT tag; any other fragment type
            // fails the cast.
            val form = (login.supportFragmentManager.findFragmentByTag(LoginActivityKt.LOGIN_FRAGMENT) as LoginFragmentKt).getBinding()
            form.etEmail.setText("demo@robin-demo.test")
            form.etPassword.setText("robin-demo-1")
            form.btnLogin.performClick()
            // This is the demo customer's Growave wishlist, read straight from the server at the
            // robin.api.url property.
            val saved = java.net.URL(System.getProperty("robin.api.url") + "/api/v4/wishlist/getwishlist?appid=robin-demo&email=demo@robin-demo.test")
            // readText runs inside the lambda, so each try fetches the list afresh until it names
            // Linen Shirt, showing the guest's heart was sent at sign-in.
            assertNotNull(waitFor { saved.readText().takeIf { it.contains("Linen Shirt") } })
            val wishlist = openWishlist(home)
            assertNotNull(waitFor { texts(wishlist.window.decorView).takeIf { it.contains("Linen Shirt") } })
        } finally {
            AppConfig.growaveEnabled = false
            UserSession.setCurrentUser(null)
        }
    }
}
