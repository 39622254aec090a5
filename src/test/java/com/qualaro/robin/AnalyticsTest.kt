package com.qualaro.robin

import analytics.AnalyticsHolder
import analytics.AnalyticsListener
import android.content.Intent
import app.stack.StackConfig
import com.google.gson.JsonObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowApplication
import stubserver.BackgroundRoutes

/**
 * What the app reports in the background while the shopper uses it, in the store robin-demo-analytics (its config
 * turns on Firebase Analytics, WebEngage and the engineering metrics): the tracker calls and the events that reach
 * the events API (/api/v1/events) of the server replacement, the metrics worker's and Zenravan's reports.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Before
    fun online() {
        AppRun.online()
        // APP_ID picks the store config that the launch loads.
        AppConstants.APP_ID = "robin-demo-analytics"
    }

    @After
    fun storeOfThisBuild() {
        // APP_ID is shared static state, so the default store is put back for later tests.
        AppConstants.APP_ID = "robin-demo"
    }

    /** The events posted to /api/v1/events after the first [from] requests, each request's events in order. */
    private fun events(from: Int): List<JSONObject> = BackgroundRoutes.received("/api/v1/events").drop(from).flatMap { r ->
        val body = JSONObject(r.body())
        // A request body carries either a batch under "events" or one bare event; both are
        // flattened to single events.
        body.optJSONArray("events")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: listOf(body)
    }

    /** The home screen's tap on the category New arrivals. */
    private fun newArrivals() = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
        .putExtra("categoryString", "New arrivals").putExtra("toolbarTitle", "New arrivals")
        .putExtra("categoryId", "410000000001").putExtra("source", "Home")

    @Test
    fun categoryListIsReportedToFirebaseAndWebEngage() {
        // This counts before launch so that events left over from earlier tests are skipped.
        val before = BackgroundRoutes.received("/api/v1/events").size
        launch()
        Robolectric.buildActivity(SearchResultsActivity::class.java, newArrivals()).setup()

        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        // lastOrNull takes the most recent list event.
        val listed = waitFor { firebase.loggedEvents.lastOrNull { it.name == "view_item_list" } }
        assertNotNull(listed)
        assertEquals("New arrivals", listed!!.params.getString("item_list_name"))

        val webEngage = waitFor { events(before).firstOrNull { it.optString("provider") == "webengage" } }
        assertNotNull(webEngage)
        assertEquals("product-listing", webEngage!!.getString("eventName"))
    }

    @Test
    fun startMetricsReachTheEventsApiWithTheSession() {
        val before = BackgroundRoutes.received("/api/v1/events").size
        launch()
        // the splash screen's timings (store-data response or parsing, translations), metrics of the session the store data opened
        val timing = waitFor { events(before).firstOrNull { it.optJSONObject("session")?.optJSONObject("splash") != null } }
        // The failure message lists every event received since the count.
        assertNotNull(events(before).toString(), timing)
        assertEquals("info", timing!!.getString("level"))
        assertTrue(timing.getString("sessionId").isNotEmpty())
        val splash = timing.getJSONObject("session").getJSONObject("splash")
        // Every key must end in Time and hold a non-negative value; for example splash.fooTime = 0
        // passes.
        assertTrue(splash.toString(), splash.keys().asSequence().all { it.endsWith("Time") && splash.getLong(it) >= 0 })
        // each timing is uploaded once
        Thread.sleep(1500)
        val timings = events(before).filter { it.optJSONObject("session")?.optJSONObject("splash") != null }.map { it.toString() }
        // A set smaller than the list means two identical bodies were posted.
        assertEquals(timings.toString(), timings.toSet().size, timings.size)
    }

    @Test
    fun noMetricsLeaveWhenTheStoreHasThemOff() {
        AppConstants.APP_ID = "robin-demo"
        // an earlier test's metrics may still be on their way: start counting once they have arrived
        var before = -1
        // Starting at -1 makes the loop run at least once; it ends only when two counts taken 700
        // ms apart agree.
        while (before != BackgroundRoutes.received("/api/v1/events").size) {
            before = BackgroundRoutes.received("/api/v1/events").size
            Thread.sleep(700)
        }
        launch()
        Thread.sleep(500)
        // Metrics are told apart from other events by carrying both session and sessionId.
        assertTrue(events(before).none { it.has("session") && it.has("sessionId") })
    }

    @Test
    fun searchIsReportedToKlaviyo() {
        val before = BackgroundRoutes.received("/api/v1/events").size
        launch()
        val search = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("toolbarTitle", "tote").putExtra("keyword", "tote")
        Robolectric.buildActivity(SearchResultsActivity::class.java, search).setup()

        val searched = waitFor { events(before).firstOrNull { it.optString("provider") == "klaviyo" } }
        assertNotNull(searched)
        assertEquals("Searched Site", searched!!.getString("event"))
        // The token comes from the store config loaded at launch.
        assertEquals("pk_robin_demo", searched.getString("token"))
        assertEquals("tote", searched.getJSONObject("properties").getString("SearchTerm"))
    }

    @Test
    fun productViewReachesZenravanAndTheCartUpdateWebEngage() {
        val before = BackgroundRoutes.received("/api/zenravan").size
        launch()
        val list = Robolectric.buildActivity(SearchResultsActivity::class.java, newArrivals()).setup().get()
        val page = Screens.open(ProductDetailsActivity::class.java, Screens.tapTo(list, "Denim Jacket"))

        val viewed = waitFor {
            BackgroundRoutes.received("/api/zenravan").drop(before).map { it to JSONObject(it.body()) }
                .firstOrNull { it.second.optString("name") == "Product Viewed" }
        }
        assertNotNull(BackgroundRoutes.received("/api/zenravan").drop(before).toString(), viewed)
        // Zenravan receives the event type in the query string, and the event itself in the body.
        assertEquals("track_event", viewed!!.first.query()["event_type"])
        val info = viewed.second.getJSONArray("info")
        val name = (0 until info.length()).map { info.getJSONObject(it) }.first { it.getString("name") == "Product Name" }
        assertEquals("Denim Jacket", name.get("value"))

        // size L into the cart: WebEngage hears the cart update under its event name
        val eventsBefore = BackgroundRoutes.received("/api/v1/events").size
        // The size L is picked before buying.
        Screens.tap(page.window.decorView, "L")
        Screens.later(2000)
        page.findViewById<android.view.View>(app.resources.ResourceIds.buy_button).performClick()
        val updated = waitFor { events(eventsBefore).firstOrNull { it.optString("provider") == "webengage" && it.optJSONObject("attributes")?.has("Product Names") == true } }
        assertEquals("Cart Updated", updated!!.getString("eventName"))
        assertEquals("Denim Jacket", updated.getJSONObject("attributes").getString("Product Names"))
    }

    /** Stacked events (the store's stackThreshold) leave the stack only with an upload that carried them. */
    @Test
    fun aStackedEventOnlyALaterUploadCarriedStaysWhenTheEarlierUploadSucceeds() {
        // StackConfig is global, so it is reset in finally even when the assertion fails.
        StackConfig.threshold = 2
        try {
            val stack = AnalyticsHolder.listener
            val uploader = object : AnalyticsListener {
                // This listener never uploads anything; the upload's success is given by
                // onUploadSuccess.
                override fun onInsert(events: JsonObject, size: Int) {}
            }
            // With the threshold at 2, one and two fill an upload, and three is stacked after
            // them.
            listOf("one", "two", "three").forEach { stack.send(JsonObject().apply { addProperty("eventName", it) }, uploader) }
            AnalyticsHolder.onUploadSuccess() // the upload of one and two; the one that also carried three fails
            assertEquals(1, stack.pendingCount())
        } finally {
            StackConfig.threshold = 1
        }
    }

    /** The home screen's metrics go through AnalyticsWorker (WorkManager), queued in the logging database. */
    @Test
    fun homeSessionMetricReachesTheEventsApi() {
        // the app runs in its own (default) process, as on a device: WorkManager runs work only there
        val app = RuntimeEnvironment.getApplication()
        // Only a missing process name is filled in; an existing one is left as it is.
        if (app.applicationInfo.processName == null) app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        val before = BackgroundRoutes.received("/api/v1/events").size
        val (_, next) = launch()
        Screens.open(HomeActivity::class.java, next)

        val metric = waitFor { events(before).firstOrNull { it.optJSONObject("session")?.optJSONObject("home")?.has("loadedPages") == true } }
        assertNotNull(metric)
        // Seven is the count the home screen reports in this store.
        assertEquals(7, metric!!.getJSONObject("session").getJSONObject("home").getInt("loadedPages"))
        assertEquals("info", metric.getString("level"))
    }
}
