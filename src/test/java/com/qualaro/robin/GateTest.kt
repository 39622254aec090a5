/*
 * Launches the app under different store app ids and checks which start gate the splash applies: a
 * blocking message, a forced update, a version-window restriction or an age check. launchStore
 * sets AppConstants.APP_ID before building the launcher, then polls until a showing AlertDialog or
 * a started activity appears, and returns both in a Start. press clicks a dialog button and drains
 * the main looper, so the button's effect is in place before the test asserts on it. After each
 * test the app id goes back to robin-demo, so no test inherits another's store.
 */
package com.qualaro.robin

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start gates of the splash (SplashActivityKt.handleStoreData): each store of stubs/server/data/store-variants.json
 * turns one gate on, and the launcher stops at its message instead of going home.
 */
@RunWith(RobolectricTestRunner::class)
class GateTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    /**
     * When launchStore returns, at least one of dialog and next is non-null.
     */
    private class Start(val splash: Activity, val dialog: AlertDialog?, val next: Intent?)

    /** Launches the app for the store [appId] until the splash shows a dialog or starts the next screen. */
    private fun launchStore(appId: String): Start {
        AppConstants.APP_ID = appId
        /**
         * Clears dialogs from earlier launches, so getLatestDialog cannot return one left over in
         * the same test; the age test launches three times.
         */
        ShadowDialog.reset()
        val splash = Robolectric.buildActivity(AppRun.launcher()).setup().get()
        /**
         * The block yields null until a gate result exists; the !! fails the test if waitFor ends
         * with null.
         */
        return waitFor {
            Screens.later()
            // Only an AlertDialog that is still showing counts, so a dismissed one is ignored.
            val dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            // peek leaves the intent queued, so a test can still take it later with
            // nextStartedActivity.
            val next = shadowOf(splash).peekNextStartedActivity()
            if (dialog != null || next != null) Start(splash, dialog, next) else null
        }!!
    }

    /** Presses a button of [dialog] (the dialog handles the press on the main looper). */
    private fun press(dialog: AlertDialog?, which: Int) {
        dialog!!.getButton(which).performClick()
        // Idling the main looper runs the click's queued work before the test checks isFinishing
        // or the started activity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The texts of the dialog's views; the tests check that the expected message is one of them.
     */
    private fun AlertDialog.shown() = texts(window!!.decorView)

    @Test
    fun maintenanceInactiveStoreAndLaunchingSoonStopAtTheirMessage() {
        // The maintenance and inactive stores expect the same message, and every store gets its
        // own launch inside the loop.
        for ((store, message) in listOf(
            "robin-demo-maintenance" to "We are under maintenance. Please check back soon.",
            "robin-demo-inactive" to "We are under maintenance. Please check back soon.",
            "robin-demo-launching" to "The app is launching soon!",
        )) {
            val start = launchStore(store)
            assertTrue("$store: ${start.dialog?.shown()}", start.dialog!!.shown().contains(message))
            press(start.dialog, DialogInterface.BUTTON_POSITIVE)
            // OK finishes the splash and starts nothing, so the app stays closed.
            assertTrue(store, start.splash.isFinishing)
            assertNull(store, shadowOf(start.splash).nextStartedActivity)
        }
    }

    @Test
    fun aStoreMinVersionAboveTheAppsForcesTheUpdateAndItsOwnVersionPasses() {
        val update = launchStore("robin-demo-update")
        assertTrue(update.dialog!!.shown().contains("Robin Demo Store 2.7 is out. Please update to continue."))
        press(update.dialog, DialogInterface.BUTTON_POSITIVE)
        // OK starts a VIEW intent to the store listing for this package.
        val store = shadowOf(update.splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("http://play.google.com/store/apps/details?id=" + AppConstants.PACKAGE_NAME, store.dataString)
        assertTrue(update.splash.isFinishing)

        // A store whose minimum version the app meets gets no dialog and goes straight to
        // HomeActivity.
        val current = launchStore("robin-demo-uptodate")
        assertNull(current.dialog)
        assertEquals(HomeActivity::class.java.name, current.next?.component?.className)
    }

    @Test
    fun theShopifySdkRestrictionClosesTheAppOnlyInsideItsVersionWindow() {
        val restricted = launchStore("robin-demo-restricted")
        assertTrue(restricted.dialog!!.shown().contains("This store cannot be used from the app right now. Please try again later."))
        press(restricted.dialog, DialogInterface.BUTTON_POSITIVE)
        assertTrue(restricted.splash.isFinishing)
        assertNull(shadowOf(restricted.splash).nextStartedActivity)

        // The restriction of the -old store does not cover this app's version, so home opens
        // without a dialog.
        val older = launchStore("robin-demo-restricted-old")
        assertNull(older.dialog)
        assertEquals(HomeActivity::class.java.name, older.next?.component?.className)
    }

    @Test
    fun theAgePopupLetsTheConfirmedInOnceAndClosesForTheOthers() {
        val leaving = launchStore("robin-demo-age")
        assertTrue(leaving.dialog!!.shown().contains("Age verification"))
        // Declining the age check with the negative button closes the app.
        press(leaving.dialog, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(leaving.splash.isFinishing)
        assertNull(shadowOf(leaving.splash).nextStartedActivity)

        // Here home starts only after the press, so its intent is polled after the click rather
        // than taken from launchStore.
        val entering = launchStore("robin-demo-age")
        press(entering.dialog!!, DialogInterface.BUTTON_POSITIVE)
        assertEquals(HomeActivity::class.java.name, waitFor { shadowOf(entering.splash).nextStartedActivity }?.component?.className)

        // The third launch shows no popup, because the confirmation from the second launch is kept
        // across launches.
        val back = launchStore("robin-demo-age")
        assertNull(back.dialog)
        assertEquals(HomeActivity::class.java.name, back.next?.component?.className)
    }
}
