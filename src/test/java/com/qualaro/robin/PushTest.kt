package com.qualaro.robin

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceManager2
import push.fcm.FcmControllerRegistry
import sink.EventSink
import api.SdkFacade
import stubserver.BackgroundRoutes

/**
 * A push notification's tap: the launcher gets the payload's extras, reports the click to the in-house push server
 * (the store robin-demo-analytics has in-house push on) and opens the payload's screen.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Every test here runs as the store whose config turns in-house push on. The click report and
     * the TOKEN_EVENT checks only happen in that store.
     */
    @Before
    fun online() {
        AppRun.online()
        AppConstants.APP_ID = "robin-demo-analytics"
    }

    /**
     * APP_ID is global and outlives the test, so it goes back to the build's own store before any
     * later test runs.
     */
    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    /**
     * This is the launcher intent with the payload's extras, as a push tap delivers them. The ttl
     * extra is put only when given, as a string of epoch milliseconds.
     */
    private fun pushTap(ttl: Long? = null) = Intent(Intent.ACTION_MAIN).setPackage(RuntimeEnvironment.getApplication().packageName)
        .putExtra("provider", "FCM").putExtra("name", "New arrivals").putExtra("type", "category")
        .putExtra("value", "410000000001").putExtra("campaignId", "campaign-7")
        .apply { if (ttl != null) putExtra("ttl", ttl.toString()) }

    @Test
    fun pushTapOpensItsScreenAndReportsTheClick() {
        launch() // an earlier start: the store config turns in-house push on
        assertEquals(true, PreferenceManager2.get("IN HOUSE ENABLED", false))
        // the installation id Firebase gave this device when it registered (Firebase's servers can't be had here)
        PreferenceManager2.put("FCM DEVICE ID", "fid-robin-1")

        // This second launch carries the payload. next is the screen the launcher starts for it.
        val (_, next) = launch(pushTap())
        assertEquals(SearchResultsActivity::class.java.name, next?.component?.className)
        assertEquals("410000000001", next!!.getStringExtra("categoryId"))
        assertEquals("Notification", next.getStringExtra("source"))

        // The click is reported in the background. lastOrNull gives null until the stub server has
        // a request on /events, so waitFor keeps polling.
        val click = waitFor { BackgroundRoutes.received("/events").lastOrNull() }
        assertNotNull(click)
        val event = JSONObject(click!!.body())
        assertEquals("PUSH_NOTIFICATION_CLICKED", event.getString("type"))
        assertEquals("campaign-7", event.getString("value"))
        // This is the installation id stored above, sent back with the click.
        assertEquals("fid-robin-1", event.getString("deviceId"))
        assertEquals("robin-demo-analytics", event.getString("appId"))
    }

    /** A push from FCM while the app is in the background: the messaging service the manifest declares shows it. */
    @Test
    fun fcmNotificationTapOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        launch()
        // With no running processes the app is not in the foreground, so FirebaseMessagingService
        // posts the notification itself.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList()) // the app went to the background
        // The service class is taken from the manifest's MESSAGING_EVENT filter. single() fails if
        // no service or several declare it.
        val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .single().serviceInfo.name
        // gcm.n.e set to "1" marks this as an FCM notification message, so the gcm.n.title and
        // gcm.n.body extras become the notification's text.
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(pushTap())
            .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "New arrivals are in").putExtra("gcm.n.body", "Fresh picks for you")
        @Suppress("UNCHECKED_CAST")
        val messaging = Robolectric.buildService(Class.forName(service) as Class<FirebaseMessagingService>).create().get()
        messaging.handleIntent(push)

        val shown = waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        assertNotNull(shown)
        assertEquals("New arrivals are in", shown!!.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the intent the content PendingIntent wraps, so launching it replays the
        // user's tap.
        val tap = shadowOf(shown.contentIntent).savedIntent
        val (_, next) = launch(tap)
        assertEquals(SearchResultsActivity::class.java.name, next?.component?.className)
        assertEquals("410000000001", next!!.getStringExtra("categoryId"))
    }

    @Test
    fun expiredPushOpensHomeInstead() {
        // A ttl one minute (60,000 ms) in the past makes the payload expired. The launcher then
        // opens home and carries no category.
        val (_, next) = launch(pushTap(ttl = System.currentTimeMillis() - 60_000))
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(next!!.getStringExtra("categoryId") == null)
    }

    /**
     * A new FCM token (FcmPushManager hands it on when it registers the device): kept in the engagement SDK's token
     * store and tracked once as TOKEN_EVENT; the same token again, a blank one, or any while the SDK is off change nothing.
     */
    @Test
    fun newFcmTokenIsKeptAndReportedOnce() {
        val app = RuntimeEnvironment.getApplication()
        // Requests already received are counted first, so only events sent from here on are looked
        // at.
        val before = BackgroundRoutes.received("/api/v1/events").size
        val instance = EventSink.sdkInstance(app, "robin-demo-analytics")
        val controller = FcmControllerRegistry.getController(instance)
        controller.onTokenReceived(app, "fcm-token-1", "App")
        controller.onTokenReceived(app, "fcm-token-1", "App")
        controller.onTokenReceived(app, " ", "App")
        // fcm-token-2 arrives while the SDK is off. The flag goes back on before the stored token
        // is read.
        SdkFacade.setStatusFlag(app, instance, false)
        controller.onTokenReceived(app, "fcm-token-2", "App")
        SdkFacade.setStatusFlag(app, instance, true)
        // fcm-token-1 is still stored, so the repeat, the blank and the token sent while off
        // stored nothing.
        assertEquals("fcm-token-1", SdkFacade.getStorageConfig(app, instance).fcmToken)

        // Each request body batches its events in an "events" array. A body without one adds
        // nothing.
        fun tokenEvents() = BackgroundRoutes.received("/api/v1/events").drop(before).map { JSONObject(it.body()) }
            .flatMap { b -> b.optJSONArray("events")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList() }
            .filter { it.optString("eventName") == "TOKEN_EVENT" }
        // This waits until at least one TOKEN_EVENT has arrived. The size check then shows that
        // the repeated token was not reported again.
        val reported = waitFor { tokenEvents().takeIf { it.isNotEmpty() } }
        assertEquals(1, reported?.size)
        assertEquals("App", reported!![0].getJSONObject("properties").getString("registered_by"))
    }
}
