/*
 * Drives the whole-store password lock end to end. Each test writes a rule into the shared
 * AppConfig.lockedRoutes and asks LockManager whether the route is locked. It then starts the lock
 * activity through LockManager, types a passcode and clicks the button. The outcome is read from
 * whether the activity finishes, the layout's error and the stored lock values. tearDown clears
 * lockedRoutes so one test's rule never reaches the next.
 */
package app.dortavia

import android.app.Application
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.ui.passwordlock.activity.PasswordLockActivityKt
import app.binding.PasswordLockBinding
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockManagerTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var binding: PasswordLockBinding

    @After
    fun tearDown() {
        AppConfig.lockedRoutes = null
    }

    private fun lockEntireStore(password: String) {
        // One rule in the array: the entire-store route, guarded by key type password, with the
        // given passcode as its key value.
        AppConfig.lockedRoutes = JSONArray().put(
            JSONObject().put("route", AppConfig.lockedRouteEntireStore)
                .put("key_type", "password").put("key_values", password)
        )
    }

    /** Starts the lock screen the way the app does and types [passcode] into it. */
    private fun submit(passcode: String): PasswordLockActivityKt {
        val lm = LockManager()
        val lock = lm.resolveLock(context, AppConfig.lockedRouteEntireStore)
        lm.startPasswordLock(context, "Splash", "", AppConfig.lockedRouteEntireStore, "", lock.keyValues, "")
        // The activity is built from the intent LockManager queued, not launched directly, so the
        // intent it builds is part of what is tested.
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(PasswordLockActivityKt::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PasswordLockActivityKt::class.java, intent).setup().get()
        // The binding is kept in the field so tests can read the layout's error after submit
        // returns.
        binding = PasswordLockBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        binding.passwordEditText.setText(passcode)
        binding.passwordButton.performClick()
        return activity
    }

    @Test
    fun rightPasscodeUnlocksTheStoreAndIsRemembered() {
        lockEntireStore("open-sesame")
        assertTrue(LockManager().resolveLock(context, AppConfig.lockedRouteEntireStore).isLocked)

        val activity = submit("open-sesame")

        assertTrue(activity.isFinishing)
        // A right passcode is persisted, so a fresh LockManager now reports the route open.
        assertFalse(LockManager().resolveLock(context, AppConfig.lockedRouteEntireStore).isLocked)
        assertNotNull(LockManager.loadLockValues(context))
    }

    @Test
    fun wrongPasscodeKeepsTheStoreLockedAndShowsTheError() {
        lockEntireStore("open-sesame")

        val activity = submit("guess")

        assertFalse(activity.isFinishing)
        assertEquals("Incorrect password. Please try again.", binding.passwordLayout.error.toString())
        assertTrue(LockManager().resolveLock(context, AppConfig.lockedRouteEntireStore).isLocked)
        // A wrong passcode stores nothing, so loadLockValues stays null.
        assertNull(LockManager.loadLockValues(context))
    }

    @Test
    fun routesWithoutALockStayOpen() {
        lockEntireStore("open-sesame")
        assertFalse(LockManager().resolveLock(context, "collections").isLocked)
    }
}
