/*
 * Tests developer mode's network inspector under Robolectric. One test goes through the preview
 * app's developer settings to pick a server and switch the inspector on. It then opens home and
 * follows the inspector's notification into its list of recorded calls. The other test sets only
 * the inspector preference and checks that no notification appears. HAS_PREVIEW_MODE_ENABLED and
 * BASE_API_URL are static, so @After turns preview mode off and puts the live server back.
 */
package com.qualaro.robin

import android.app.Notification
import android.app.NotificationManager
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.localdb.Preferences2
import app.resources.ResourceIds
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.preview.activity.PreviewActivityKt
import com.qualaro.robin.kotlin.utility.Keys
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog

/**
 * The network inspector of developer mode: with developer mode and the inspector switched on (the preview app's
 * developer settings, where the store API's server is chosen too), the app's API calls are recorded, a notification
 * says so, and its tap lists them.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkInspectorTest {

    @Before
    fun online() = AppRun.online()

    /**
     * Picks the inspector's notification by its title among all posted ones; null when none is
     * posted.
     */
    private fun inspectorNotification(): Notification? =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            .firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Recording HTTP activity" }

    private fun home() {
        val (_, next) = launch()
        // Opens HomeActivity from the intent the launch started, so its start makes the API calls
        // the inspector lists.
        Robolectric.buildActivity(HomeActivity::class.java, next).setup()
    }

    @After
    fun liveServer() {
        AppConstants.HAS_PREVIEW_MODE_ENABLED = false
        // Rebuilt from apiSetting, so the next test calls the stub server again and not the
        // address typed in here.
        AppConstants.BASE_API_URL = AppConstants.apiSetting() + "/api/"
    }

    @Test
    fun developerModeRecordsTheApiCallsAndListsThem() {
        // the preview app: five logo taps switch developer mode on and open its settings
        AppConstants.HAS_PREVIEW_MODE_ENABLED = true
        val splash = Robolectric.buildActivity(AppRun.launcher()).setup().get()
        // The splash starts PreviewActivityKt in preview mode; each wait step first advances the
        // app's clock.
        val preview = Screens.open(PreviewActivityKt::class.java, waitFor { Screens.later(); shadowOf(splash).nextStartedActivity })
        val logo = preview.findViewById<android.view.View>(ResourceIds.imgPreviewLogo)
        repeat(5) { logo.performClick() }
        val settings = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.window!!.decorView
        val address = AppRun.find(settings, EditText::class.java)!!
        Screens.tap(settings, "staging")
        // Choosing staging fills the address field with the dev URL.
        assertEquals(Keys.devUrl(), address.text.toString())
        // another server typed in (the replacement by its loopback address), the network inspector switched on
        Screens.tap(settings, "production")
        address.setText(Keys.liveUrl().replace("localhost", "127.0.0.1"))
        AppRun.find(settings, SwitchCompat::class.java)!!.performClick()
        Screens.tap(settings, "Use this server")
        // Preview mode goes off before home, so the launch is the store's own start.
        AppConstants.HAS_PREVIEW_MODE_ENABLED = false
        home()
        val shown = waitFor { inspectorNotification() }
        assertNotNull(shown)

        // The notification's tap intent is read back through the PendingIntent shadow, and the
        // activity it names is built by class name.
        val tap = shadowOf(shown!!.contentIntent).savedIntent
        val inspector = Robolectric.buildActivity(Class.forName(tap.component!!.className) as Class<android.app.Activity>, tap).setup().get()
        val rows = texts(inspector.window.decorView)
        // The rows serve as the message, so a failure prints everything the inspector listed.
        assertTrue(rows.toString(), rows.any { it.startsWith("GET /api/v3/storedata?") })
        assertTrue(rows.toString(), rows.contains("200"))
        assertTrue(rows.toString(), rows.contains("127.0.0.1"))
    }

    @Test
    fun nothingIsRecordedOutsideDeveloperMode() {
        // The inspector preference is set without developer mode, and no notification may follow.
        Preferences2.put("CHUCKER ENABLED", true)
        home()
        // Gives the home screen's calls 300 ms of real time before the check.
        Thread.sleep(300)
        assertNull(inspectorNotification())
    }
}
