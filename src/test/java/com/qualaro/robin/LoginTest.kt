/*
 * Tests the login flows end to end under Robolectric against the stub server. Each test picks a
 * store through AppConstants.APP_ID, launches the app, builds LoginActivityKt and fills its
 * LoginFragmentKt binding. It then checks which activity starts next and what UserSession holds.
 * The helpers share the steps: loginScreen picks the store and launches, form reaches the
 * fragment's binding, next and toast advance the app's clock with later while waiting, and restart
 * clears the session and Storefront client before a new launch. UserSession is cleared before each
 * test and the store settings are reset after it, because all of them are static.
 */
package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.account.ShopifyAccountClient
import app.resources.ResourceIds
import app.util2.DimensionUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.Screens.later
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.robin.kotlin.ui.login.fragment.LoginFragmentKt
import com.qualaro.robin.kotlin.ui.login.fragment.OtpFragment
import com.qualaro.robin.kotlin.ui.myaccount.activity.MyAccountActivityKt
import databinding.LoginBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceManager2
import stubserver.LoginRoutes
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The login screen (LoginFragmentKt): e-mail, OTP, Google, new customer accounts; an expired token renewed at start; a
 * signed-in customer's next start: one the OTP service signed in by Shopify Multipass is signed in again by multipass,
 * an e-mail customer by the saved access token.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun online() {
        AppRun.online()
        // Clears any customer an earlier test left signed in, so a null session afterwards
        // reflects this test alone.
        UserSession.setCurrentUser(null)
    }

    @After
    fun demoStore() {
        AppConstants.APP_ID = "robin-demo"
        // Clears the Google device account, so a later test's Google sign-in does not find the
        // account chosen here.
        GoogleSignIn.setDeviceAccount(null)
        // store settings the demo store leaves unset keep the value of the last store read
        AppConfig.otpLoginEnabled = false
        AppConfig.googleLoginEnabled = false
        AppConfig.fbLoginEnabled = false
    }

    /** The store [appId] started from the launcher, then its login screen. */
    private fun loginScreen(appId: String): LoginActivityKt {
        // Must come before launch, so the launch loads this store and not the previous one.
        AppConstants.APP_ID = appId
        launch()
        // The login activity is built from a plain explicit intent, not from the intent the launch
        // started, so it opens whatever the launcher would have shown next.
        return Robolectric.buildActivity(LoginActivityKt::class.java, Intent(RuntimeEnvironment.getApplication(), LoginActivityKt::class.java)).setup().get()
    }

    /**
     * The fragment is looked up by its LOGIN_FRAGMENT tag and cast; the cast throws if that tag
     * holds no fragment or another type.
     */
    private fun LoginActivityKt.form(): LoginBinding =
        (supportFragmentManager.findFragmentByTag(LoginActivityKt.LOGIN_FRAGMENT) as LoginFragmentKt).getBinding()

    /** Lets the app's clock run until the screen starts the next one. */
    private fun Activity.next(): Intent? = waitFor { later(200); shadowOf(this).nextStartedActivity?.takeIf { it.component != null } }

    /** The demo customer signed in by e-mail on the login screen of [appId]; the screen that opens next. */
    private fun emailLogin(appId: String): String? {
        val screen = loginScreen(appId)
        screen.form().apply {
            etEmail.setText("demo@robin-demo.test")
            etPassword.setText("robin-demo-1")
            btnLogin.performClick()
        }
        // Only the next activity's class name is returned; the customer it leaves signed in is
        // what the restart tests build on.
        return screen.next()?.component?.className
    }

    /**
     * Each try advances the app's clock by 100 ms before reading the latest toast text, so a toast
     * shown after a delayed server reply is still caught.
     */
    private fun toast(): String? = waitFor { later(100); ShadowToast.getTextOfLatestToast() }

    @Test
    fun emailLoginRefusesAWrongPasswordAndSignsInWithTheRightOne() {
        val screen = loginScreen("robin-demo")
        val form = screen.form()
        form.etEmail.setText("demo@robin-demo.test")
        form.etPassword.setText("wrong-password")
        form.btnLogin.performClick()
        assertEquals("Invalid email or password", toast())
        assertNull(UserSession.getCurrentUser())
        later(1100)
        form.etPassword.setText("robin-demo-1")
        form.btnLogin.performClick()
        assertEquals(HomeActivity::class.java.name, screen.next()?.component?.className)
        // Jane is the first name the stub server holds for this e-mail.
        assertEquals("Jane", UserSession.getCurrentUser().firstName)
    }

    /**
     * Writes one character of code into each of the six boxes and submits; code needs at least six
     * characters, or code[i] throws.
     */
    private fun OtpFragment.enter(code: String) {
        listOf(binding.otpInput1, binding.otpInput2, binding.otpInput3, binding.otpInput4, binding.otpInput5, binding.otpInput6)
            .forEachIndexed { i, box -> box.setText(code[i].toString()) }
        binding.buttonSubmit.performClick()
    }

    @Test
    fun otpLoginRefusesAWrongCodeResendsAfterTheTimerAndSignsInWithTheTextedCode() {
        val screen = loginScreen("robin-demo-otp")
        // The phone row can appear after the screen is built, so the form is used only once
        // llPhoneLogin is shown.
        val form = waitFor { screen.form().takeIf { it.llPhoneLogin.isShown } }!!
        assertEquals("+1", form.etPhone.text.toString())
        // Counting first lets the later checks work relative to this count: with 2 earlier texts,
        // Continue makes 3 and the resend makes 4.
        val sent = LoginRoutes.smsOutbox("+12125550123").size // the phone's inbox lasts the whole run
        form.etPhone.setText("+12125550123")
        form.btnContinue.performClick()
        // The OTP step is a second fragment; waiting until it is resumed makes sure its binding is
        // ready before the digits are entered.
        val otp = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<OtpFragment>().firstOrNull()?.takeIf { it.isResumed } }!!
        assertEquals(sent + 1, LoginRoutes.smsOutbox("+12125550123").size)
        // A code the server refuses; the error toast reuses the message of the e-mail login.
        otp.enter("000000")
        assertEquals("Invalid email or password", toast())
        assertNull(UserSession.getCurrentUser())
        // Right after a failed code, resend is still disabled; 31 s of app time must pass before
        // the link turns on.
        assertFalse(otp.binding.tvResendOtp.isEnabled)
        later(31_000)
        assertTrue(otp.binding.tvResendOtp.isEnabled)
        otp.binding.tvResendOtp.performClick()
        waitFor { LoginRoutes.smsOutbox("+12125550123").takeIf { it.size == sent + 2 } }
        // The code is taken as the first six characters of the newest text in the outbox.
        val code = LoginRoutes.smsOutbox("+12125550123").last().substring(0, 6)
        otp.enter(code)
        assertEquals(HomeActivity::class.java.name, screen.next()?.component?.className)
        assertEquals("demo@robin-demo.test", UserSession.getCurrentUser().email)
    }

    @Test
    fun googleLoginSignsInAsTheChosenAccountAndACancelledChoiceDoesNothing() {
        val screen = loginScreen("robin-demo-social")
        val form = screen.form()
        assertTrue(form.btnGoogleLogin.isShown)
        form.btnGoogleLogin.performClick()
        // The Google chooser is started for a result; answering it with RESULT_CANCELED and
        // letting 500 ms pass must leave nobody signed in.
        val chooser = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        later(500)
        assertNull(UserSession.getCurrentUser())
        // nanoTime gives an address that earlier runs against the same server have not used.
        val email = "sam.${System.nanoTime()}@robin-demo.test"
        // The stubbed device account is what the sign-in takes up; the result intent itself is
        // empty.
        GoogleSignIn.setDeviceAccount(GoogleSignInAccount(email, "Sam", "Green"))
        form.btnGoogleLogin.performClick()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertEquals(HomeActivity::class.java.name, screen.next()?.component?.className)
        assertEquals(email, UserSession.getCurrentUser().email)
        assertEquals("Green", UserSession.getCurrentUser().lastName)
    }

    @Test
    fun newCustomerAccountsSignInThroughTheShopifyLoginPage() {
        val screen = loginScreen("robin-demo-accounts")
        val web = screen.findViewById<WebView>(com.qualaro.robin.R.id.webViewLogin)
        val page = shadowOf(web).lastLoadedUrl
        // The loaded URL serves as the message, so a failure shows which page was loaded.
        assertTrue(page, page.startsWith(AppConstants.apiSetting() + "/accounts/60000000001/auth/oauth/authorize?"))
        // The customer signs in on the page: its form posts the e-mail, password and the authorize parameters.
        val params = Uri.parse(page).let { uri -> uri.queryParameterNames.associateWith { uri.getQueryParameter(it)!! } } +
            mapOf("email" to "demo@robin-demo.test", "password" to "robin-demo-1")
        // The page's form submit is made directly over HttpURLConnection, with the authorize
        // parameters plus the credentials.
        val post = URL(AppConstants.apiSetting() + "/accounts/60000000001/auth/login").openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header can be read here.
        post.instanceFollowRedirects = false
        post.doOutput = true
        // Joins the pairs as key=value separated by &, encoding each value in UTF-8.
        post.outputStream.use { out -> out.write(params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.toByteArray()) }
        assertEquals(302, post.responseCode)
        val redirect = Uri.parse(post.getHeaderField("Location"))
        // The redirect is handed to the WebView's own client as a main-frame GET redirect; true
        // means the app took the URL over instead of loading it.
        val handled = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(handled)
        assertEquals(HomeActivity::class.java.name, screen.next()?.component?.className)
        assertEquals("Jane", UserSession.getCurrentUser().firstName)
        // the customer is the shop's own (its Storefront id), and a new start keeps the session
        val id = UserSession.getCurrentUser().id
        assertEquals(HomeActivity::class.java.name, restart())
        assertEquals(id, UserSession.getCurrentUser()?.id)
        var storefront: UserSession? = null
        // Signs the same customer in through the Storefront API; the failure callback rethrows the
        // error.
        ShopifyAccountClient.login("demo@robin-demo.test", "robin-demo-1", { storefront = it }, { throw it })
        // Both ids go through formatCustomerId, so the two forms compare equal when they name the
        // same customer.
        assertEquals(DimensionUtils.formatCustomerId(waitFor { storefront }!!.id), DimensionUtils.formatCustomerId(id))
    }

    @Test
    fun anExpiredStorefrontTokenIsRenewedAtStartAndTheSavedCustomerSignedIn() {
        // Signs in on the demo store first, so a customer is saved for the next start.
        assertEquals(HomeActivity::class.java.name, emailLogin("robin-demo"))
        // Backdates the last token retry by two days (2 × 86,400,000 ms = 172,800,000 ms), past
        // the once-a-day limit, so the next start renews the token.
        PreferenceManager2.put("LAST RETRY TOKEN TIME", System.currentTimeMillis() - 2 * 86_400_000L)
        UserSession.setCurrentUser(null)
        AppConstants.APP_ID = "robin-demo-oldtoken"
        // Without a Storefront client the launch below has to build a new one, the same as on a
        // fresh start.
        com.qualaro.robin.kotlin.myApplication.setStorefrontClient(null) // a new start: no Storefront client yet
        // launch returns a pair; only its second part, the intent started next, is checked.
        val (_, next) = launch()
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        // The start has replaced the expired token with the one the stub server handed out.
        assertEquals("robin-demo-storefront-token", AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN)
        assertEquals("demo@robin-demo.test", UserSession.getCurrentUser()?.email)
    }

    /** A new start of the app (SplashActivityKt with accessTokenLoginEnabled, the default) for the customer signed in last. */
    private fun restart(): String? {
        UserSession.setCurrentUser(null)
        com.qualaro.robin.kotlin.myApplication.setStorefrontClient(null)
        return launch().second?.component?.className
    }

    @Test
    fun anEmailCustomerIsSignedInAgainWithTheSavedAccessTokenRenewedOnceADay() {
        assertEquals(HomeActivity::class.java.name, emailLogin("robin-demo-native"))
        PreferenceManager2.put("LAST RETRY TOKEN TIME", System.currentTimeMillis() - 2 * 86_400_000L)
        assertEquals(HomeActivity::class.java.name, restart())
        assertEquals("Jane", UserSession.getCurrentUser()?.firstName)
        // after Logout in My account a new start leaves the customer signed out
        Robolectric.buildActivity(MyAccountActivityKt::class.java).setup().get().findViewById<View>(ResourceIds.logout_layout).performClick()
        // Backdated again, so the renewal step runs on this start too and must still leave the
        // customer signed out.
        PreferenceManager2.put("LAST RETRY TOKEN TIME", System.currentTimeMillis() - 2 * 86_400_000L)
        assertEquals(HomeActivity::class.java.name, restart())
        // The session is polled through waitFor(3) and must still be null.
        assertNull(waitFor(3) { UserSession.getCurrentUser() })
    }

    @Test
    fun aSavedAccessTokenTheStoreNoLongerKnowsIsRefused() {
        AppConstants.APP_ID = "robin-demo-native"
        // Launched only to load this store's settings; no login screen is opened.
        launch()
        var refused: Throwable? = null
        // A token the stub server does not know: the failure callback must run and no customer may
        // be set.
        ShopifyAccountClient.loginWithAccessToken("robin-demo-revoked-token", { }, { refused = it })
        assertNotNull(waitFor { refused })
        assertNull(UserSession.getCurrentUser())
    }

    @Test
    fun anOtpCustomerSignedInByMultipassIsSignedInAgainAtRestart() {
        val screen = loginScreen("robin-demo-multipass")
        val form = waitFor { screen.form().takeIf { it.llPhoneLogin.isShown } }!!
        val sent = LoginRoutes.smsOutbox("+12125550123").size
        form.etPhone.setText("+12125550123")
        form.btnContinue.performClick()
        val otp = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<OtpFragment>().firstOrNull()?.takeIf { it.isResumed } }!!
        // Waits until a text newer than the count shows up, then takes the first six characters of
        // the newest one.
        val code = waitFor { LoginRoutes.smsOutbox("+12125550123").takeIf { it.size > sent }?.last()?.substring(0, 6) }!!
        listOf(otp.binding.otpInput1, otp.binding.otpInput2, otp.binding.otpInput3, otp.binding.otpInput4, otp.binding.otpInput5, otp.binding.otpInput6)
            .forEachIndexed { i, box -> box.setText(code[i].toString()) }
        otp.binding.buttonSubmit.performClick()
        assertEquals(HomeActivity::class.java.name, screen.next()?.component?.className)
        assertEquals("Jane", UserSession.getCurrentUser()?.firstName)
        // The restart finds a multipass customer and signs them in again without the OTP step.
        assertEquals(HomeActivity::class.java.name, restart())
        assertEquals("demo@robin-demo.test", UserSession.getCurrentUser()?.email)
    }
}
