/*
 * Drives a password-locked store from launch to home screen under Robolectric. The test switches
 * APP_ID to the locked store, builds the launcher and follows the intent it starts into the lock
 * screen. It then types a wrong and then the right passcode and follows the restart intent back
 * through AppRun.launch. AppConstants.APP_ID and AppConfig.lockedRoutes are static and outlive a
 * test, so the @After method puts the demo store back, while AppRun.online runs before each test.
 */
package com.qualaro.robin

import android.widget.Button
import android.widget.EditText
import app.dortavia.LockManager
import com.google.android.material.textfield.TextInputLayout
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.passwordlock.activity.PasswordLockActivityKt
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A password-locked store (addonconfig.locked_routes for the entire store): the launcher opens the lock screen first. */
@RunWith(RobolectricTestRunner::class)
class LockTest {

    @Before
    fun online() = AppRun.online()

    /**
     * Runs after each test, failing ones too, so a later test in the same run does not start on
     * the locked store or keep its locked routes.
     */
    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
        AppConfig.lockedRoutes = null
    }

    @Test
    fun theLockedStoreOpensWithItsPasscodeOnlyAndRemembersIt() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the launcher is built, so the launch below is the locked store's and not the
        // one a previous test left.
        AppConstants.APP_ID = "robin-demo-locked"
        val splash = Robolectric.buildActivity(AppRun.launcher()).setup().get()
        // waitFor is given the lookup of the activity the splash started through the application;
        // the !! fails the test if it yields nothing.
        val toLock = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(PasswordLockActivityKt::class.java.name, toLock.component?.className)
        assertTrue(splash.isFinishing)

        // The lock screen is built from the very intent the splash started, so any extras it
        // carries reach the activity.
        val lock = Robolectric.buildActivity(PasswordLockActivityKt::class.java, toLock).setup().get()
        val field = find(lock.window.decorView, EditText::class.java)!!
        val button = find(lock.window.decorView, Button::class.java)!!
        field.setText("robin")
        button.performClick()
        // A wrong passcode keeps the screen open, shows the error on the TextInputLayout and saves
        // no lock values, so the store stays locked.
        assertFalse(lock.isFinishing)
        assertEquals("Incorrect password. Please try again.", find(lock.window.decorView, TextInputLayout::class.java)!!.error)
        assertNull(LockManager.loadLockValues(lock))

        field.setText("robin-vip")
        button.performClick()
        // On the right passcode the lock screen finishes and starts the launcher again, not the
        // home screen directly.
        assertTrue(lock.isFinishing)
        val restart = shadowOf(lock).nextStartedActivity
        assertEquals(AppRun.launcher().name, restart.component?.className)

        // The second start, from the restart intent, reaches HomeActivity rather than the lock
        // screen, which shows the unlock was remembered.
        val (_, next) = AppRun.launch(restart)
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
    }
}
