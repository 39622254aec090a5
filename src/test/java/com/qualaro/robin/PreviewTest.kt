/*
 * Exercises the preview build, which a static flag turns on before each test and off after it,
 * from the splash screen to a client store's home. A single test follows one path. The splash
 * starts the preview screen, five logo taps switch on developer mode, and the id sheet takes one
 * character per box. A wrong passcode is refused with a toast and no new screen. The right one
 * opens the client profile, whose open button relaunches into that store with the app id switched.
 */
package com.qualaro.robin

import android.widget.EditText
import app.resources.ResourceIds
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.Screens.open
import com.qualaro.robin.Screens.tapTo
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.clientprofile.activity.ClientProfileActivityKt
import com.qualaro.robin.kotlin.ui.preview.activity.PreviewActivityKt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceManager2

/** The preview (agency) build: the launcher asks for a client store's app id and passcode, then opens that store. */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {

    @Before
    fun online() {
        AppRun.online()
        AppConstants.HAS_PREVIEW_MODE_ENABLED = true
    }

    @After
    fun storeOfThisBuild() {
        AppConstants.HAS_PREVIEW_MODE_ENABLED = false
        AppConstants.APP_ID = "robin-demo"
    }

    /**
     * The five app id boxes, in typing order. The type helper indexes this list by character
     * position, so "rdemo" fills exactly five boxes.
     */
    private val appIdFields = listOf(ResourceIds.appidTextView1, ResourceIds.appidTextView2, ResourceIds.appidTextView3,
        ResourceIds.appidTextView4, ResourceIds.appidTextView5)
    /**
     * The four passcode boxes, filled the same way: one character per box in list order.
     */
    private val passcodeFields = listOf(ResourceIds.apppasswordTextView1, ResourceIds.apppasswordTextView2,
        ResourceIds.apppasswordTextView3, ResourceIds.apppasswordTextView4)

    @Test
    fun aClientStoreOpensWithItsAppIdAndPasscodeOnly() {
        val splash = Robolectric.buildActivity(AppRun.launcher()).setup().get()
        // waitFor polls both calls together and returns the splash's first started intent once
        // there is one.
        val preview = open(PreviewActivityKt::class.java, waitFor { Screens.later(); shadowOf(splash).nextStartedActivity })

        // five taps on the logo switch developer mode on
        val logo = preview.findViewById<android.view.View>(ResourceIds.imgPreviewLogo)
        repeat(5) { logo.performClick() }
        assertEquals("Developer mode enabled", ShadowToast.getTextOfLatestToast())
        // Comparing with == true lets a null preference count as not enabled.
        assertTrue(PreferenceManager2.get("IS DEVELOPER MODE ENABLED", false) == true)

        Screens.tap(preview.window.decorView, "Enter app id")
        // The sheet is the latest dialog, taken only once it is showing; !! fails the test if none
        // appears.
        val sheet = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        fun type(fields: List<Int>, text: String) =
            text.forEachIndexed { i, c -> sheet.findViewById<EditText>(fields[i]).setText(c.toString()) }
        type(appIdFields, "rdemo")
        type(passcodeFields, "1357")
        // Cleared so that the toast read after Submit is the sheet's answer, not the earlier
        // developer-mode one.
        ShadowToast.reset()
        Screens.tap(sheet.window!!.decorView, "Submit")
        assertEquals("Invalid app id or password", waitFor { ShadowToast.getTextOfLatestToast() })
        // A refused id and passcode start no activity from the preview screen.
        assertNull(shadowOf(preview).nextStartedActivity)

        // Only the passcode boxes are retyped; the app id typed before stays in its boxes.
        type(passcodeFields, "2468")
        Screens.tap(sheet.window!!.decorView, "Submit")
        val profile = open(ClientProfileActivityKt::class.java, waitFor { shadowOf(preview).nextStartedActivity })
        assertTrue(AppRun.texts(profile.window.decorView).containsAll(listOf("Robin Demo Store", "rdemo")))

        val start = tapTo(profile, "Open app")
        // The default is true, so the assertion fails if the extra is missing as well as if it is
        // set to true.
        assertFalse(start!!.getBooleanExtra("preview", true))
        // Launching with the profile's intent reaches home, and the static app id is left set to
        // the client store's.
        assertEquals(HomeActivity::class.java.name, AppRun.launch(start).second?.component?.className)
        assertEquals("rdemo", AppConstants.APP_ID)
    }
}
