/*
 * Drives the customer account screens under Robolectric, and each test calls AppRun.launch before
 * it acts. Sign-in goes through AccountViewModel directly. Register, reset password and logout
 * build their activity, fill its form fields and click its button. They then read the outcome from
 * UserSession, a toast, a dialog, a field error or the next started activity. UserSession's
 * current user is global state shared by every test, so the @Before method clears it and the
 * logout test sets it itself.
 */
package com.qualaro.robin

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.RetrofitProvider
import app.binding.ResetPasswordBinding
import app.repository.LoginRepository
import app.resources.ResourceIds
import app.viewmodel.AccountViewModel
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.NewAddressActivity
import com.qualaro.robin.kotlin.data.network.LoginApi
import com.qualaro.robin.kotlin.ui.myaccount.activity.MyAccountActivityKt
import com.qualaro.robin.kotlin.ui.register.activity.RegisterActivityKt
import com.qualaro.robin.kotlin.ui.register.fragment.RegisterFragmentKt
import com.qualaro.robin.kotlin.ui.resetpassword.activity.ResetPasswordActivityKt
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Customer accounts against the Storefront replacement: sign-in, register, reset password, logout. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun online() {
        AppRun.online()
        // Starting signed out matters: the taken-email test asserts there is no current user,
        // which holds only if no earlier test left one behind.
        UserSession.setCurrentUser(null)
    }

    private val context get() = RuntimeEnvironment.getApplication()

    /** The e-mail sign-in the login screen runs (AccountViewModel.loginWithShopify): the customer or the error. */
    private fun signIn(email: String, password: String): Any? {
        // Each call builds a new model, so nothing carries over from one sign-in to the next.
        val model = AccountViewModel(LoginRepository.create(context, RetrofitProvider.getRetrofit().create(LoginApi::class.java)))
        var result: Any? = null
        // Success and failure both write to result, so it holds whichever callback fired; the test
        // below reads a Throwable for a refused password and a UserSession for a good one.
        model.loginWithShopify(email, password, { result = it }, { result = it })
        // waitFor is handed the lambda rather than the value, because the callback may fire after
        // loginWithShopify has returned.
        return waitFor { result }
    }

    @Test
    fun rightPasswordSignsInAndWrongOneIsRefused() {
        launch()
        val wrong = signIn("demo@robin-demo.test", "not-the-password")
        assertEquals("Unidentified customer", (wrong as Throwable).message)
        val user = signIn("demo@robin-demo.test", "robin-demo-1") as UserSession
        assertEquals("Jane", user.firstName)
        assert(user.accessToken.isNotEmpty())
    }

    private fun register(email: String, source: String = "account"): RegisterActivityKt {
        val activity = Robolectric.buildActivity(RegisterActivityKt::class.java,
            Intent(context, RegisterActivityKt::class.java).putExtra("source", source)).setup().get()
        // single() fails the test unless the activity holds exactly one fragment, the register
        // form.
        val form = (activity.supportFragmentManager.fragments.single() as RegisterFragmentKt).binding
        // each field says what it takes, the button what it does
        assertEquals(listOf("First name", "Last name", "Email", "Password"), listOf(form.tiLFirstNameRegister,
            form.tiLLastNameRegister, form.tiLEmailRegister, form.tiLPasswordRegister).map { it.hint.toString() })
        assertEquals("Register", form.regButton.text.toString())
        form.tiEtFirstNameRegister.setText("Sam")
        form.tiEtLastNameRegister.setText("Reed")
        form.tiEtEmailRegister.setText(email)
        form.tiEtPasswordRegister.setText("secret-77")
        form.tiEtPhoneRegister.setText("2125550188")
        form.regButton.performClick()
        return activity
    }

    @Test
    fun registerCreatesTheAccountAndSignsInThenGoesOnToTheCartsCheckout() {
        launch()
        // nanoTime makes the address new on each run, so the store cannot refuse it as taken, the
        // way it refuses the demo address in the next test.
        val email = "sam.${System.nanoTime()}@robin-demo.test"
        // The "cart" source decides the onward screen asserted at the end of this test.
        val activity = register(email, "cart")
        // takeIf turns false into null, so waitFor keeps waiting until the activity finishes after
        // a successful registration.
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(email, UserSession.getCurrentUser()?.email)
        assert(UserSession.getCurrentUser().accessToken.isNotEmpty())
        // from the cart, as the login screen goes on: the new customer's shipping address first
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NewAddressActivity::class.java.name, next?.component?.className)
        // The source extra is passed on unchanged to the next screen.
        assertEquals("cart", next.getStringExtra("source"))
    }

    @Test
    fun registerWithATakenEmailShowsTheStoreError() {
        launch()
        val activity = register("demo@robin-demo.test")
        // The toast shows the store's reply for the demo address, which is already registered.
        assertEquals("Email has already been taken", waitFor { ShadowToast.getTextOfLatestToast() })
        // On failure the form stays open for another try.
        assert(!activity.isFinishing)
        assertNull(UserSession.getCurrentUser())
    }

    private fun reset(email: String): ResetPasswordBinding {
        val activity = Robolectric.buildActivity(ResetPasswordActivityKt::class.java).setup().get()
        // Binds to the first child of android.R.id.content, the view the activity set as its
        // content.
        val form = ResetPasswordBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        form.tiEtEmailReset.setText(email)
        form.buttonReset.performClick()
        return form
    }

    @Test
    fun resetPasswordMailsKnownCustomersAndRefusesOthers() {
        launch()
        val unknown = reset("nobody@robin-demo.test")
        assertEquals("Email", unknown.tiLEmailReset.hint.toString())
        assertTrue(unknown.tiLEmailReset.editText === unknown.tiEtEmailReset)
        assertEquals("Could not find customer", waitFor { unknown.tiLEmailReset.error?.toString() })
        // Each reset builds a fresh activity; the blank address is checked without waitFor, so
        // this error is set by the click itself.
        val blank = reset("")
        assertEquals("Enter a valid e-mail address", blank.tiLEmailReset.error?.toString())
        reset("demo@robin-demo.test")
        // as? gives null for a dialog that is not an AlertDialog, and takeIf gives null for one
        // that is not showing, so waitFor waits for a showing AlertDialog after the known address.
        val sent = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertNotNull(sent)
    }

    @Test
    fun logoutFromMyAccountSignsOutAndGoesHome() {
        launch()
        // The customer is signed in against the store first, so MyAccount opens with a real
        // session and access token.
        UserSession.setCurrentUser(signIn("demo@robin-demo.test", "robin-demo-1") as UserSession)
        val account = Robolectric.buildActivity(MyAccountActivityKt::class.java).setup().get()
        account.findViewById<View>(ResourceIds.logout_layout).performClick()
        // This is checked right after the click without waiting, so logout clears the session
        // synchronously.
        assertNull(UserSession.getCurrentUser())
        assertEquals(HomeActivity::class.java.name, shadowOf(account).nextStartedActivity.component?.className)
    }
}
