/*
 * Signs in through the login screen's Facebook button, with Robolectric's receiveResult answering
 * the FacebookActivity the button starts. The first answer is a cancel, which must leave no user.
 * The second is a token result built from the SDK's own request, which must lead to HomeActivity
 * with the account's profile. FacebookGraphHost is a Robolectric shadow of GraphRequest's
 * companion. It rewrites the host of each Graph connection to the app's API setting plus "/graph",
 * so the SDK's calls after login reach the local server. The setup clears the session, and the
 * teardown restores the store id and its social-login settings.
 */
package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.robin.kotlin.ui.login.fragment.LoginFragmentKt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Facebook login on the login screen through the served SDK's LoginManager; Facebook's login activity answers as the test says. */
@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest {

    @Before
    fun online() {
        AppRun.online()
        // With no user before the test, the user checks at the end reflect only this login.
        UserSession.setCurrentUser(null)
    }

    @After
    fun demoStore() {
        AppConstants.APP_ID = "robin-demo"
        // store settings the demo store leaves unset keep the value of the last store read
        AppConfig.googleLoginEnabled = false
        AppConfig.fbLoginEnabled = false
        // Clears the Facebook app id that the social store set, along with the login flags above.
        AppConstants.FACEBOOK_SDK_APPID = ""
    }

    @Test
    fun facebookLoginSignsInTheFacebookAccountAndACancelledLoginDoesNothing() {
        // A store variant with Facebook login, chosen before launch().
        AppConstants.APP_ID = "robin-demo-social"
        launch()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" }) // the Facebook app
        val screen = Robolectric.buildActivity(LoginActivityKt::class.java, Intent(app, LoginActivityKt::class.java)).setup().get()
        val form = (screen.supportFragmentManager.findFragmentByTag(LoginActivityKt.LOGIN_FRAGMENT) as LoginFragmentKt).getBinding()

        form.btnFacebookLogin.performClick()
        // Takes the pending request off the queue; the same intent is handed back to receiveResult
        // so that the screen matches it to its own request.
        val cancelled = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, cancelled.component?.className)
        shadowOf(screen).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        // Runs the main looper for half a second, so that any sign-in the cancel could set off has
        // run before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(UserSession.getCurrentUser())

        form.btnFacebookLogin.performClick()
        val login = shadowOf(screen).nextStartedActivityForResult.intent
        // The LoginClient.Request the SDK packed into the intent; the token result below is built
        // from it so that it answers this request and not another.
        val request = login.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        assertEquals("270000000000001", request.applicationId) // the store's Facebook app
        // The token takes the request's permissions and the SDK's configured application id, so
        // the SDK accepts it as the answer to its own request.
        val token = AccessToken("robin-fb-token-sam-rivera", FacebookSdk.getApplicationId(), "10000000000001", request.permissions,
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null)
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        // Each attempt runs the main looper for 200 ms so that the Graph callbacks can finish,
        // skips any further FacebookActivity start, and returns the first other activity started.
        val next = waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className != FacebookActivity::class.java.name }
        }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        // Neither the email nor the last name is in the token built above, so both come from the
        // profile fetched after the login.
        assertEquals("sam.rivera@robin-demo.test", UserSession.getCurrentUser()?.email)
        assertEquals("Rivera", UserSession.getCurrentUser()?.lastName)
    }
}

/**
 * Sends the Graph API calls of Facebook's SDK (https://graph.facebook.com/...) to its stand-in on the base-URL setting
 * (FacebookRoutes); registered for all tests in robolectric.properties (one sandbox for the whole run).
 */
@Implements(className = "com.facebook.GraphRequest\$Companion", isInAndroidSdk = false)
class FacebookGraphHost {
    @Implementation
    protected fun createConnection(url: URL): HttpURLConnection =
        (URL(url.toString().replace(Regex("^https://graph\\.[^/]+"), AppConstants.apiSetting() + "/graph")).openConnection() as HttpURLConnection)
            .apply { setRequestProperty("User-Agent", "FBAndroidSDK." + FacebookSdk.getSdkVersion()) }
}
