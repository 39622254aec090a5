package com.qualaro.robin

import android.content.Intent
import android.os.Looper
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.robin.kotlin.ui.login.fragment.LoginFragmentKt
import com.qualaro.robin.kotlin.ui.login.fragment.OtpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceManager2
import stubserver.LoginRoutes
import java.time.Duration

/**
 * A signed-in customer's next start of the app (SplashActivityKt with accessTokenLoginEnabled, the default): one the OTP
 * service signed in by Shopify Multipass is signed in again by multipass, an e-mail customer by the saved access token.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRestartTest {

    @Before
    fun online() {
        AppRun.online()
        UserSession.setCurrentUser(null)
    }

    @After
    fun demoStore() {
        AppConstants.APP_ID = "robin-demo"
        AppConfig.otpLoginEnabled = false // the demo store leaves it unset: it keeps the last store's value
    }

    private fun restart(): String? {
        UserSession.setCurrentUser(null)
        com.qualaro.robin.kotlin.myApplication.setStorefrontClient(null)
        return launch().second?.component?.className
    }

    private fun LoginActivityKt.next(): Intent? = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        shadowOf(this).nextStartedActivity?.takeIf { it.component != null }
    }

    private fun loginScreen(appId: String): LoginActivityKt {
        AppConstants.APP_ID = appId
        launch()
        return Robolectric.buildActivity(LoginActivityKt::class.java, Intent(RuntimeEnvironment.getApplication(), LoginActivityKt::class.java)).setup().get()
    }

    private fun LoginActivityKt.form() = (supportFragmentManager.findFragmentByTag(LoginActivityKt.LOGIN_FRAGMENT) as LoginFragmentKt).getBinding()

    @Test
    fun anEmailCustomerIsSignedInAgainWithTheSavedAccessTokenRenewedOnceADay() {
        val screen = loginScreen("robin-demo-native")
        screen.form().apply {
            etEmail.setText("demo@robin-demo.test")
            etPassword.setText("robin-demo-1")
            btnLogin.performClick()
        }
        assertEquals(HomeActivity::class.java.name, screen.next()?.component?.className)
        PreferenceManager2.put("LAST RETRY TOKEN TIME", System.currentTimeMillis() - 2 * 86_400_000L)
        assertEquals(HomeActivity::class.java.name, restart())
        assertEquals("Jane", UserSession.getCurrentUser()?.firstName)
    }

    @Test
    fun anOtpCustomerSignedInByMultipassIsSignedInAgainAtRestart() {
        val screen = loginScreen("robin-demo-multipass")
        val form = waitFor { screen.form().takeIf { it.llPhoneLogin.isShown } }!!
        val sent = LoginRoutes.smsOutbox("+12125550123").size
        form.etPhone.setText("+12125550123")
        form.btnContinue.performClick()
        val otp = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<OtpFragment>().firstOrNull()?.takeIf { it.isResumed } }!!
        val code = waitFor { LoginRoutes.smsOutbox("+12125550123").takeIf { it.size > sent }?.last()?.substring(0, 6) }!!
        listOf(otp.binding.otpInput1, otp.binding.otpInput2, otp.binding.otpInput3, otp.binding.otpInput4, otp.binding.otpInput5, otp.binding.otpInput6)
            .forEachIndexed { i, box -> box.setText(code[i].toString()) }
        otp.binding.buttonSubmit.performClick()
        assertEquals(HomeActivity::class.java.name, screen.next()?.component?.className)
        assertEquals("Jane", UserSession.getCurrentUser()?.firstName)
        assertEquals(HomeActivity::class.java.name, restart())
        assertEquals("demo@robin-demo.test", UserSession.getCurrentUser()?.email)
    }
}
