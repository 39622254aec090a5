package com.qualaro.robin

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import app.resources.ResourceIds
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.model.UserSession
import com.qualaro.robin.ProductListTest.Companion.clickText
import com.qualaro.robin.ProductListTest.Companion.open
import com.qualaro.robin.ProductListTest.Companion.productNames
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.SearchActivity
import com.qualaro.robin.activity.SearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The search from the home screen's search button: results and the recent searches it remembers; no results and the saved-search offer. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun signOut() = UserSession.setCurrentUser(null)

    /** The home screen from the launcher, then a tap on its search button: the search screen. */
    private fun searchScreen(): SearchActivity {
        val (_, next) = launch()
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        home.findViewById<View>(ResourceIds.searchButton).performClick()
        val search = shadowOf(home).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search?.component?.className)
        return Robolectric.buildActivity(SearchActivity::class.java, search).setup().get()
    }

    /** Types [text] into the search field and presses the keyboard's search key: the results screen. */
    private fun search(text: String): SearchResultsActivity {
        val screen = searchScreen()
        val field = screen.findViewById<EditText>(ResourceIds.search_edit_txt)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = shadowOf(screen).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, results?.component?.className)
        return open(results)
    }

    @Test
    fun searchShowsTheMatchingProductsAndIsRememberedAsRecent() {
        val results = search("mug")
        assertEquals(listOf("Ceramic Mug"), productNames(results))
        // the keyword went to the recent searches: the search screen lists it next time
        val again = searchScreen()
        val recent = waitFor { find(again.window.decorView, ListView::class.java)?.let { texts(it) }?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("mug"), recent)
        // and a tap on it searches again
        val keywords = find(again.window.decorView, ListView::class.java)!!
        keywords.performItemClick(keywords.getChildAt(0), 0, 0)
        assertEquals("mug", shadowOf(again).nextStartedActivity?.getStringExtra("keyword"))
    }

    @Test
    fun aRecentSearchsBellSubscribesToItAndTypingShowsTheStoresSuggestions() {
        search("mug")
        search("tote")
        UserSession.setCurrentUser(UserSession().apply { email = "ann@example.com" })
        val screen = searchScreen()
        val keywords = waitFor { find(screen.window.decorView, ListView::class.java)?.takeIf { it.childCount > 1 } }!!
        keywords.getChildAt(0).findViewById<View>(ResourceIds.imgSubscribe).performClick()
        val saved = waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("mug") } }
        assertEquals("You will be notified of new products for \"mug\"", saved)
        // a row the list reuses for another recent search subscribes to that one
        keywords.adapter.getView(1, keywords.getChildAt(0), keywords).findViewById<View>(ResourceIds.imgSubscribe).performClick()
        assertNotNull(waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("tote") } })
        // the store turns suggestions on: what is typed lists the titles of its matching products
        screen.findViewById<EditText>(ResourceIds.search_edit_txt).setText("ceramic")
        assertEquals(listOf("Ceramic Mug"), waitFor { texts(keywords).takeIf { "Ceramic Mug" in it } })
        keywords.performItemClick(keywords.getChildAt(0), 0, 0)
        assertEquals("Ceramic Mug", shadowOf(screen).nextStartedActivity?.getStringExtra("keyword"))
    }

    @Test
    fun searchWithoutMatchesOffersToNotifyOfNewProducts() {
        val results = search("umbrella")
        assertEquals(emptyList<String>(), productNames(results))
        // the store sends saved-search notifications: the empty page offers them, to signed-in customers only
        val offer = "You will be notified about new products for this search"
        clickText(results.window.decorView, offer)
        assertEquals("Please register or login to continue", waitFor { ShadowToast.getTextOfLatestToast() })
        UserSession.setCurrentUser(UserSession().apply { email = "ann@example.com" })
        clickText(results.window.decorView, offer)
        val saved = waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("umbrella") } }
        assertEquals("You will be notified of new products for \"umbrella\"", saved)
    }
}
