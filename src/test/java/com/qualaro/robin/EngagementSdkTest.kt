package com.qualaro.robin

import android.content.Intent
import api.SdkFacade
import api.SdkRegistry
import app.core.event.EventHandler
import app.integration.Event
import app.integration.SdkInstance
import app.storage.SdkStorage
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.SearchResultsActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackgroundRoutes

/**
 * The engagement SDK core (the app's MoEngage-style integration, on in the store robin-demo-analytics): an event the
 * shopper's action tracks is stored as a data point of the store's SDK instance and flushed to the events API.
 */
@RunWith(RobolectricTestRunner::class)
class EngagementSdkTest {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun online() {
        AppRun.online()
        AppConstants.APP_ID = "robin-demo-analytics"
    }

    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    /** The events of the SDK batches posted to /api/v1/events after the first [from] requests. */
    private fun flushed(from: Int): List<JSONObject> = BackgroundRoutes.received("/api/v1/events").drop(from)
        .map { JSONObject(it.body()) }.filter { it.optString("appId") == "robin-demo-analytics" && it.has("events") }
        .flatMap { b -> b.getJSONArray("events").let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }

    @Test
    fun searchIsStoredThenFlushedToTheEventsApi() {
        val before = BackgroundRoutes.received("/api/v1/events").size
        launch()
        val search = Intent(app, SearchResultsActivity::class.java).putExtra("toolbarTitle", "tote").putExtra("keyword", "tote")
        // Opening the results with a keyword is the action that tracks "Searched Product".
        Robolectric.buildActivity(SearchResultsActivity::class.java, search).setup()

        val searched = waitFor { flushed(before).firstOrNull { it.optString("eventName") == "Searched Product" } }
        assertNotNull(searched)
        assertEquals("tote", searched!!.getJSONObject("properties").getString("SearchTerm"))
        // the data point leaves the instance's database once the server took it
        val instance = SdkRegistry.instance.getInstance("robin-demo-analytics")!!
        // Only the first 100 points are read; the list is empty once the flushed points have been
        // removed.
        assertNotNull(waitFor { SdkStorage.getStorage(app, instance).getDataPoints(100).takeIf { it.isEmpty() } })
    }

    @Test
    fun eventsTheRulesRefuseAreNotStored() {
        val handler = EventHandler(SdkInstance("rules"))
        // These calls are refused: a name in the third set, and, with the first flag on, a name
        // outside the second set. A name inside that set passes.
        assertFalse(handler.isEventTrackable(false, emptySet(), setOf("Blocked"), "Blocked"))
        assertFalse(handler.isEventTrackable(true, setOf("Login"), emptySet(), "Searched Product"))
        assertTrue(handler.isEventTrackable(true, setOf("Login"), emptySet(), "Login"))

        // an instance whose SDK is switched off keeps nothing
        val off = SdkInstance("robin-demo-off")
        // With the flag off, nothing is stored. The count of 1 after turning the flag back on
        // shows that the earlier event was not kept for later either.
        SdkFacade.setStatusFlag(app, off, false)
        EventHandler(off).trackEvent(app, Event("Searched Product"))
        assertTrue(SdkStorage.getStorage(app, off).getDataPoints(10).isEmpty())
        SdkFacade.setStatusFlag(app, off, true)
        EventHandler(off).trackEvent(app, Event("Searched Product"))
        assertEquals(1, SdkStorage.getStorage(app, off).getDataPoints(10).size)
    }
}
