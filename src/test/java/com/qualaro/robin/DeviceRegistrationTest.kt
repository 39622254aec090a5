package com.qualaro.robin

import android.content.Intent
import android.provider.Settings
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.robin.kotlin.ui.login.fragment.LoginFragmentKt
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceManager2
import stubserver.BackgroundRoutes

/**
 * In-house push (the store robin-demo-analytics turns it on): the start sets up the push's own Firebase app
 * ("Dispatch", from the manifest's values) and a customer's sign-in registers the device with the in-house push
 * server, with its Firebase installation id and FCM token.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationTest {

    /**
     * The push's own FirebaseApp, beside the default one; null until the start has set it up.
     */
    private fun dispatchApp() = FirebaseApp.getApps(RuntimeEnvironment.getApplication()).firstOrNull { it.name == "Dispatch" }

    @Before
    fun online() {
        AppRun.online()
        AppConstants.APP_ID = "robin-demo-analytics"
        // No customer is signed in, so the sign-in below is what registers the device.
        UserSession.setCurrentUser(null)
    }

    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    @Test
    fun signInRegistersTheDeviceWithItsToken() {
        val app = RuntimeEnvironment.getApplication()
        // Read back as the registration's "name".
        Settings.Global.putString(app.contentResolver, Settings.Global.DEVICE_NAME, "Robin's phone")
        // Registrations from earlier tests are counted here and dropped below, so only this
        // sign-in's registration is checked.
        val before = BackgroundRoutes.received("/devices/register").size
        launch()
        val dispatch = dispatchApp()
        // The installation file needs the Dispatch app's persistence key. It is therefore written
        // after launch() and before the sign-in that reads the id. ExpiresInSecs 604800 is 7 days
        // from now.
        assertNotNull(dispatch)
        // the installation Firebase registered for this device on an earlier start (Firebase's servers can't be had here)
        File(app.filesDir, "PersistedInstallation.${dispatch!!.persistenceKey}.json").writeText(
            JSONObject().put("Fid", "fid-robin-7").put("Status", 3).put("AuthToken", "fis-auth").put("RefreshToken", "fis-refresh")
                .put("TokenCreationEpochInSecs", System.currentTimeMillis() / 1000).put("ExpiresInSecs", 604800).toString()
        )

        val screen = Robolectric.buildActivity(LoginActivityKt::class.java, Intent(app, LoginActivityKt::class.java)).setup().get()
        (screen.supportFragmentManager.findFragmentByTag(LoginActivityKt.LOGIN_FRAGMENT) as LoginFragmentKt).getBinding().apply {
            etEmail.setText("demo@robin-demo.test")
            etPassword.setText("robin-demo-1")
            btnLogin.performClick()
        }

        val registered = waitFor { BackgroundRoutes.received("/devices/register").drop(before).firstOrNull() }
        assertNotNull(registered)
        val body = JSONObject(registered!!.body())
        // The token must be the Dispatch app's FCM token, not the default app's.
        assertEquals(dispatch.get(FirebaseMessaging::class.java).token.result, body.getString("token"))
        assertEquals("fid-robin-7", body.getString("id"))
        // The installation id is also kept in the preferences as the device id.
        assertEquals("fid-robin-7", PreferenceManager2.get("FCM DEVICE ID", ""))
        assertEquals("robin-demo-analytics", body.getString("appId"))
        assertEquals("demo@robin-demo.test", body.getString("email"))
        assertEquals("Robin's phone", body.getString("name"))
        // the server kept the registration: the session start follows as the device's first event, kept with it
        val kept = waitFor { BackgroundRoutes.pushDevice("robin-demo-analytics", "fid-robin-7")?.takeIf { (it["events"] as List<*>).isNotEmpty() } }
        assertEquals(body.getString("token"), kept!!["token"])
        assertEquals("SESSION_STARTED", ((kept["events"] as List<*>)[0] as Map<*, *>)["type"])
    }
}
