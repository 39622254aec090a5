package com.qualaro.robin

import android.app.Notification
import android.app.NotificationManager
import app.localdb.Preferences2
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The network inspector of developer mode: with developer mode and the inspector switched on (the preview app's
 * developer settings), the app's API calls are recorded, a notification says so, and its tap lists them.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkInspectorTest {

    @Before
    fun online() = AppRun.online()

    private fun inspectorNotification(): Notification? =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            .firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Recording HTTP activity" }

    private fun home() {
        val (_, next) = launch()
        Robolectric.buildActivity(HomeActivity::class.java, next).setup()
    }

    @Test
    fun developerModeRecordsTheApiCallsAndListsThem() {
        Preferences2.put("developer_mode_enabled", true)
        Preferences2.put("CHUCKER ENABLED", true)
        home()
        val shown = waitFor { inspectorNotification() }
        assertNotNull(shown)

        val tap = shadowOf(shown!!.contentIntent).savedIntent
        val inspector = Robolectric.buildActivity(Class.forName(tap.component!!.className) as Class<android.app.Activity>, tap).setup().get()
        val rows = texts(inspector.window.decorView)
        assertTrue(rows.toString(), rows.any { it.startsWith("GET /api/v3/storedata?") })
        assertTrue(rows.toString(), rows.contains("200"))
        assertTrue(rows.toString(), rows.contains("localhost"))
    }

    @Test
    fun nothingIsRecordedOutsideDeveloperMode() {
        Preferences2.put("CHUCKER ENABLED", true)
        home()
        Thread.sleep(300)
        assertNull(inspectorNotification())
    }
}
