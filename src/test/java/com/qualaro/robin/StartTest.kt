package com.qualaro.robin

import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The program's start, as Android starts it: the Application from the manifest, then the manifest's launcher
 * activity, with the store data from the REST replacement (stubs/server) at the base-URL setting.
 * `mvn -B test -Dtest=StartTest` is also the README's command that runs the program: it prints the activity
 * reached and the texts on its screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun online() = AppRun.online()

    @Test
    fun launcherReachesHomeWithTheStoreData() {
        // Only the intent the launcher starts is kept. It is null when nothing is started, which
        // fails the check below.
        val (_, next) = launch()
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertEquals("robin-demo", AppConstants.APP_ID)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // More than one text means the home content has loaded. If waitFor gives up, the texts at
        // that moment are used so the failing assertion prints them.
        val shown = waitFor { texts(home.window.decorView).takeIf { it.size > 1 } } ?: texts(home.window.decorView)
        println("Reached ${home.javaClass.name}\n" + shown.joinToString("\n") { "  $it" })
        assertTrue(shown.toString(), shown.contains("Best sellers"))
        // the toolbar reads the store's name, not the app's label
        assertEquals(AppConstants.APP_NAME, home.supportActionBar!!.title)
        assertTrue(shown.toString(), shown.contains(AppConstants.APP_NAME))
    }

    /**
     * APP_ID is a static that the unknown-store test changes, so it is put back after every test.
     */
    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    @Test
    fun unknownAppIdShowsTheErrorDialogWithRetry() {
        AppConstants.APP_ID = "no-such-store"
        val splash = Robolectric.buildActivity(AppRun.launcher()).setup().get()
        // Polled because the dialog comes after the store lookup fails. A dialog that is no longer
        // showing does not count.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertNotNull(dialog)
        assertTrue(texts(dialog!!.window!!.decorView).any { it.equals("Retry", ignoreCase = true) })
        // While the error is shown, the splash starts no activity.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
