/*
 * Walks the preview app from the launcher to a sent push: with preview mode on, the splash opens
 * the preview screen, an app id and password are typed into the sheet, and the client profile
 * leads to the push form. The form is sent first with no title, then with no platform, to check
 * both refusals, and last for Android. InAppRoutes.sent lists what the server received, and
 * counting its entries before the send picks out only this push. The @After hook turns preview
 * mode off again.
 */
package com.qualaro.robin

import android.widget.EditText
import app.resources.ResourceIds
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.Screens.open
import com.qualaro.robin.Screens.tap
import com.qualaro.robin.Screens.tapTo
import com.qualaro.robin.kotlin.ui.clientprofile.activity.ClientProfileActivityKt
import com.qualaro.robin.kotlin.ui.preview.activity.PreviewActivityKt
import com.qualaro.robin.kotlin.ui.pushnotification.activity.PushNotificationActivityKt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.InAppRoutes

/** The preview app's push tool: from a client's profile, a push is checked, allowed for this app and sent. */
@RunWith(RobolectricTestRunner::class)
class InAppPushTest {

    @After
    fun storeOfThisBuild() {
        AppConstants.HAS_PREVIEW_MODE_ENABLED = false
    }

    @Test
    fun aPushIsSentToTheClientsUsersFromItsProfile() {
        AppRun.online()
        // Set before the launcher is built, so the splash starts the preview screen.
        AppConstants.HAS_PREVIEW_MODE_ENABLED = true
        val splash = Robolectric.buildActivity(AppRun.launcher()).setup().get()
        val preview = open(PreviewActivityKt::class.java, waitFor { Screens.later(); shadowOf(splash).nextStartedActivity })
        tap(preview.window.decorView, "Enter app id")
        val sheet = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        // Nine boxes take one character each: the five app-id boxes, then the four password boxes.
        // The string fills them in that order, so its first five characters become the appid the
        // request carries.
        val fields = listOf(ResourceIds.appidTextView1, ResourceIds.appidTextView2, ResourceIds.appidTextView3,
            ResourceIds.appidTextView4, ResourceIds.appidTextView5, ResourceIds.apppasswordTextView1,
            ResourceIds.apppasswordTextView2, ResourceIds.apppasswordTextView3, ResourceIds.apppasswordTextView4)
        "rpush8642".forEachIndexed { i, c -> sheet.findViewById<EditText>(fields[i]).setText(c.toString()) }
        tap(sheet.window!!.decorView, "Submit")
        val profile = open(ClientProfileActivityKt::class.java, waitFor { shadowOf(preview).nextStartedActivity })
        val push = open(PushNotificationActivityKt::class.java, tapTo(profile, "Push notifications"))
        val root = push.window.decorView

        tap(root, "Send")
        // With an empty title, Send puts an error on the title field.
        assertEquals("Please enter a title", push.findViewById<EditText>(ResourceIds.tInputEtTitle).error)
        push.findViewById<EditText>(ResourceIds.tInputEtTitle).setText("Summer sale")
        push.findViewById<EditText>(ResourceIds.tInputEtMessage).setText("20% off bags today")
        push.findViewById<EditText>(ResourceIds.tInputEtUrl).setText("https://robin-demo.myshopify.com/collections/bags")
        tap(root, "Send")
        // With title, message and url filled but no platform chosen, Send shows a toast asking for
        // one.
        assertEquals("Please select which platform to send notification?", ShadowToast.getTextOfLatestToast())
        // Counting here lets drop skip requests recorded before this send.
        val before = InAppRoutes.sent().size

        tap(root, "Android")
        tap(root, "Send")
        val sent = waitFor { InAppRoutes.sent().drop(before).firstOrNull() }!!
        // Filling the url field gives type url with the link as value; isIos is false because only
        // Android was tapped.
        assertEquals(listOf("rpush", "Summer sale", "20% off bags today", true, false, "url",
            "https://robin-demo.myshopify.com/collections/bags"),
            listOf(sent["appid"], sent["title"], sent["msg"], sent["isAndroid"], sent["isIos"], sent["type"], sent["value"]))
        // The poll waits for the toast while the screen is finishing, so the success toast and the
        // finish are seen together.
        assertEquals("Push notification sent", waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { push.isFinishing } })
        assertTrue(push.isFinishing)
    }
}
