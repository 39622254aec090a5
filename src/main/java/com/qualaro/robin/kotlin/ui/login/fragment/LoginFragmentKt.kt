/*
 * Runs a login screen that offers email and password sign-in, phone OTP sign-in, Facebook and
 * Google sign-in, and a WebView sign-in for new customer accounts; onViewCreated picks one of
 * these modes from AppConfig. initViews wires the form, and the shared continueAction lambda sends
 * both the login and continue buttons to either the OTP request or the credential login. Every
 * successful path ends in onLoginSuccess, which stores the credentials and calls handleNextPage.
 * handleNextPage then routes on sourcePage, which comes from newInstance or the host activity's
 * intent extras. The progress dialog lives in GlobalState and is shared with other code, and
 * loginAttempts limits repeated Shopify logins.
 */
package com.qualaro.robin.kotlin.ui.login.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import app.parser.AppConfigParser
import app.parser.ProductCallback
import app.cart.CartHelper
import app.checkout.CheckoutApi
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseApp
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Country
import com.qualaro.model.DynamicObject
import com.qualaro.model.Order
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.MyAddressActivity
import com.qualaro.robin.activity.NewAddressActivity
import com.qualaro.robin.activity.OrderSummaryActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.fragment.MainFragment
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity.ZenbefenAudienceLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenReplayLiveVideoActivity
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity.ZenbefenReservationActivity
import com.qualaro.robin.kotlin.ui.resetpassword.activity.ResetPasswordActivityKt
import com.ybs.countrypicker.CountryPicker
import app.util2.AnalyticsTracker
import app.core.ApiConfig
import app.core.ShopifyUtils
import app.core.KeyboardUtils
import core.GlobalState
import core.Tracker
import databinding.LoginBinding
import app.api.Screen
import app.api.LogLevel
import factory.AccountViewModelFactory as AccountFactory
import factory.NewCustomerAccountViewModelFactory as CustomerFactory
import factory.LoginViewModelFactory as LoginFactory
import factory.RefreshTokenViewModelFactory as RefreshTokenFactory
import factory.ViewModelFactory
import analytics2.MetricType
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import login.LoginWithPhoneRequest
import login.LoginWithEmailRequest
import app.resources2.CountryCode
import app.dialog.AlertDialogHelper
import app.localdb.Preferences2
import app.model.shop.LoginRequestBody
import app.model.shop.LoginWithSocial
import app.resources.ColorRes
import app.resources.DrawableResources
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import app.resources.StyleRes
import otp.OtpLoginResponse
import retrofit2.HttpException
import app.dortavia.LockManager
import prefs.PreferenceManager2 as PreferenceManager
import tracking.UserTracker
import translations.AppSession
import translations.AuthKeys
import app.translation.LanguageConfig
import translations.LoginLabels
import translations.PhoneLabels
import translations.PolicyLabels
import app.util2.AnalyticsEvents
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.NavigationHelper
import app.viewmodel.AccountViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.NewCustomerAccountViewModel
import app.viewmodel.RefreshTokenViewModel
import app.viewmodel.WishlistViewModel
import java.nio.charset.StandardCharsets
import java.util.Locale

class LoginFragmentKt : Fragment(), LifecycleObserver {

    /**
     * Assigned only in onCreateView, so any method that touches the views must run after the view
     * has been created.
     */
    private lateinit var binding: LoginBinding

    /**
     * Each view model is created lazily on first use, because requireContext() throws until the
     * fragment is attached. ViewModelProvider(this, ...) scopes each one to this fragment, so
     * later reads return the same instance.
     */
    private val loginViewModel: AccountViewModel by lazy {
        ViewModelProvider(this, AccountFactory(requireContext())).get(AccountViewModel::class.java)
    }

    /**
     * Used only to refresh an expired token, in handleLoginError and registerSocialCallbacks,
     * before the failed step is retried or reported.
     */
    private val socialLoginViewModel: RefreshTokenViewModel by lazy {
        ViewModelProvider(this, RefreshTokenFactory(requireContext())).get(RefreshTokenViewModel::class.java)
    }

    /**
     * Sends the phone-only and phone-plus-email OTP requests in requestOtpLogin.
     */
    private val otpViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, LoginFactory(requireContext())).get(LoginViewModel::class.java)
    }

    /**
     * Passed to ShopifyUtils.syncWishlist after a successful login when the wishlist is enabled.
     */
    private val wishlistViewModel: WishlistViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(requireContext())).get(WishlistViewModel::class.java)
    }

    /**
     * Drives the new-customer-account flow: the login URL, the code-to-token exchange, and
     * fetching the customer, plus the LiveData observed in onViewCreated.
     */
    private val customerViewModel: NewCustomerAccountViewModel by lazy {
        ViewModelProvider(this, CustomerFactory(requireContext())).get(NewCustomerAccountViewModel::class.java)
    }

    /**
     * Captured in onAttach; the fragment's other code reads context or requireContext() instead.
     */
    private var appContext: Context? = null

    fun getBinding(): LoginBinding {
        return binding
    }

    fun setBinding(binding: LoginBinding) {
        this.binding = binding
    }

    /**
     * Created in setupClickListeners only when a Facebook app id is configured; onActivityResult
     * forwards results to it under the same condition.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Stays null unless initGoogleSignIn finds Google login enabled and a client id set.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Set through setEmbedded or newInstance. It decides whether errors show a plain popup or a
     * reload prompt, whether the register link finishes the activity, and it is handed to
     * OtpFragment as isReady.
     */
    private var isEmbedded = false
    /**
     * Host used when this login is shown inside the bottom bar, for the my-account and rewards
     * routes and for adding the OTP screen.
     */
    private var mainFragment: MainFragment? = null
    /**
     * Read in initViews from the COUPON_APPLIED preference. When true, the cart route refreshes
     * the checkout before moving on.
     */
    private var couponApplied: Boolean = false
    private val hostActivity = activity
    /**
     * Re-reads context on every access, so it is null whenever the fragment is detached.
     */
    private val ctx: Context? get() = context
    /**
     * Built in setupContinueAction. setupLoginButton and setupContinueButton dereference it with
     * !!, so it must be set before either of them runs.
     */
    private var continueAction: (() -> Unit)? = null
    /**
     * Set to true only in onActivityResult after a Google account returns. It marks the login as
     * Google in onLoginSuccess and picks the provider name in the social error log.
     */
    var isGoogleLogin = false
        private set
    /**
     * Set just before the Facebook profile is used to log in, so onLoginSuccess records a Facebook
     * social login.
     */
    private var isFacebookLogin = false
    /**
     * Tracks onHiddenChanged so that onResume opens My Account only while this fragment is
     * visible.
     */
    private var isFragmentHidden = false


    /**
     * Filled from the productid extra and passed on to sign-up and to the Okendo review screen.
     */
    private var productId: String = AppConstants.EMPTY_STRING

    var countryList: List<Country> = ArrayList()

    /**
     * Current country dial code. The phone field's text watcher keeps this prefix in place, and it
     * is also stored as lastPhoneNumber when an OTP is requested.
     */
    var dialCode: String = ""
        private set
    /**
     * Region code, for example "IN", given to PhoneNumberUtil.parse when validating the phone
     * number.
     */
    private var countryIso: String = ""
    /**
     * Set by loadWebLogin. It is the page reloaded after a main-frame 404 in the WebView.
     */
    var loginUrl: String? = ""
        private set

    /**
     * Key for the post-login route in handleNextPage. It can be set by newInstance and is
     * overwritten by a source extra on the host intent.
     */
    private var sourcePage: String = ""

    /**
     * When non-empty and no other route matches, login ends on the product details screen for this
     * handle.
     */
    private var productHandle = ""
    /**
     * Email typed in the second OTP step. It is passed to OtpFragment as verificationId only when
     * non-empty.
     */
    private var enteredEmail: String = ""


    /**
     * Loads the logo only when the logo is enabled and a URL exists. When the logo is disabled,
     * INVISIBLE hides it but keeps its space in the layout.
     */
    private fun initStoreLogo() {
        try {
            if (!AppConfig.storeLogoDisabled) {
                if (AppConstants.APP_LOGO_URL.isNotEmpty()) {
                    ShopifyUtils.loadImage(binding.imgStoreLogo, AppConstants.APP_LOGO_URL, requireContext())
                }
            } else {
                binding.imgStoreLogo.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }


    /**
     * The dialog is posted to the main looper so that network callbacks can call this method. When
     * embedded, the user sees a reload message instead of the error text, and its OK button
     * restarts the web login.
     */
    private fun showErrorPopup(error: String) {
        activity?.let {
            val alertDialog = AlertDialogHelper()
            Handler(Looper.getMainLooper()).post {
                if (!isEmbedded) {
                    if (activity != null) {
                        alertDialog.showPopup(
                            activity,
                            resources.getString(StringRes.popup_title_error), error, true
                        )
                    }
                } else {
                    ShopifyUtils.showAlert(
                        it,
                        LanguageManager.fetchTranslation(AppSession.reloadAppMessage(), resources.getString(StringRes.reload_app_message)),
                        LanguageManager.fetchTranslation(AppSession.okButtonTitle(), resources.getString(StringRes.ok_button_title))
                    ) { startWebLogin() }
                }
            }
        }
    }

    /**
     * Without a network, a retry dialog calls this method again, so the user can retry until a
     * connection exists.
     */
    private fun startWebLogin() {
        if (MyApplicationKt.isNetworkAvailable()) {
            val url = customerViewModel.getNewCustomerAccountUrl()
            loadWebLogin(url)
        } else {
            activity?.let {
                ShopifyUtils.showRetryDialog(
                    it
                ) { startWebLogin() }
            }
        }
    }


    /**
     * Runs after every successful login. It optionally fetches reward points, refreshes the token,
     * and then picks the next screen from sourcePage. For example, with sourcePage "cart", no
     * skipped shipping, no default address and two saved addresses, it opens MyAddressActivity.
     * Any exception is logged under "initNextPage", and the user stays on the login screen.
     */
    private fun handleNextPage(user: UserSession) {
        try {
            // Reward points are fetched only when a user session exists and either the Rewardify
            // or the Flits integration is on.
            if (UserSession.getCurrentUser() != null && (AppConfig.rewardifyFlagEnabled || AppConfig.flitsEnabled)) {
                loginViewModel.fetchRewardPoints()
            }
            loginViewModel.refreshToken()
            when (sourcePage) {
                "browser" -> {
                    proceedToCheckout(AppConfig.getCurrentOrder(), AppConstants.scriptCouponCode)
                }

                "cart" -> {
                    // A coupon applied before login is re-applied by refreshing the checkout, now
                    // that the customer is signed in.
                    if (couponApplied) {
                        CheckoutApi.refreshCheckout()
                    }
                    when {
                        // The branches are checked in order: skipped shipping goes straight to the
                        // order summary, then a default address, then any saved address, and
                        // otherwise the new-address form. runOnUiThread is used because this can
                        // run on a callback thread.
                        AppConfig.getCurrentOrder().skipShippingAddress -> {
                            requireActivity().runOnUiThread {
                                showLoadingThenCart()
                            }
                        }

                        UserSession.getCurrentUser().defaultAddress != null -> {
                            requireActivity().runOnUiThread {
                                showLoadingWithDefaultAddress()
                            }
                        }

                        user.addressList.size > 0 -> {
                            requireActivity().runOnUiThread {
                                openMyAddress(this)
                            }
                        }

                        else -> {
                            requireActivity().runOnUiThread {
                                openNewAddress(this)
                            }
                        }
                    }
                }
                "live_video" -> {
                    // The value extra from the current intent is passed on, so the live video
                    // screen opens with the same value the login was started with.
                    startActivity(Intent(requireActivity(), ZenbefenAudienceLiveVideoActivity::class.java)
                        .putExtra("value", requireActivity().intent.getStringExtra("value")))
                    requireActivity().finish()
                    ShopifyUtils.overrideTransition(requireActivity())
                }

                "zenbefen_reservation_cart" -> {
                    startActivity(Intent(requireActivity(), CartActivity::class.java))
                    requireActivity().finish()
                    ShopifyUtils.overrideTransition(requireActivity())
                }

                "zenbefen_reservation" -> {
                    startActivity(Intent(requireActivity(), ZenbefenReservationActivity::class.java))
                    requireActivity().finish()
                    ShopifyUtils.overrideTransition(requireActivity())
                }

                // The three extras are copied into static fields of
                // ZenbefenReplayLiveVideoFragment before the replay activity starts, so that
                // screen reads them from there and not from its intent.
                AppConstants.REWYND -> {
                    val intent = Intent(activity, ZenbefenReplayLiveVideoActivity::class.java)
                    activity?.let {
                        it.intent?.extras?.let { bundle ->
                            ZenbefenReplayLiveVideoFragment.sourceLabel = bundle.getString(AppConstants.VIDEO_ID) ?: ""
                            ZenbefenReplayLiveVideoFragment.cartLabel = bundle.getString(AppConstants.VIDEO_VIEWERS) ?: ""
                            ZenbefenReplayLiveVideoFragment.bannerText = bundle.getString(AppConstants.SALE_NAME) ?: ""
                        }
                    }
                    startActivity(intent)
                    activity?.apply {
                        finish()
                        ShopifyUtils.overrideTransition(this)
                    }
                }

                ApiConfig.ReviewProvider.OKENDO.type -> {
                    // Casts context to Activity, so this branch needs the fragment attached to an
                    // activity.
                    DimensionUtils.openOkendoReview(productId, context as Activity)
                    activity?.finish()
                }

                "webViewLogin" -> {
                    // The web-view source continues to checkout only when the redirect flag is on.
                    // Otherwise nothing navigates.
                    if (AppConfig.webviewLoginRedirectEnabled)
                        openCheckout()
                }

                // Loads the rewards tab again in the host fragment and refreshes the bottom bar,
                // so the signed-in state shows.
                AppConstants.BOTTOM_BAR_REWARDS -> {
                    mainFragment?.loadBottomBarPage(
                        AppConstants.BOTTOM_BAR_REWARDS, AppConstants.EMPTY_STRING,
                        true, null, context
                    )
                    mainFragment?.refreshBottomBar()
                }

                else -> {
                    // The my-account check ignores case. Next comes a pending product handle, and
                    // Home is the fallback.
                    if (sourcePage.equals(AppConstants.BOTTOM_BAR_MY_ACCOUNT, ignoreCase = true)) {
                        mainFragment?.openMyAccount(context)
                    } else if (productHandle.isNotEmpty()) {
                        requireActivity().runOnUiThread { showLoadingThenProductDetails(this) }
                    } else {
                        requireActivity().runOnUiThread { showLoadingThenHome() }
                    }
                }
            }
        } catch (e: Exception) {
            AnalyticsTracker.logException(
                Screen.LOGIN.key,
                "initNextPage", e
            )
        }
    }

    /**
     * The alert shows only when a support text translation exists, because the fallback passed is
     * an empty string.
     */
    private fun showOtpSupportAlert() {
        try {
            val supportAlertText = LanguageManager.fetchTranslation(LanguageConfig.supportAlertText(), "")
            if (supportAlertText.isNotEmpty()) {
                ShopifyUtils.showAlert(
                    requireActivity(), supportAlertText,
                    LanguageManager.fetchTranslation(
                        AppSession.okButtonTitle(),
                        resources.getString(StringRes.str_having_alert_submit)
                    ), {})
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog cannot be cancelled and is stored in GlobalState.progressDialog, which is how
     * dismissProgressDialog finds it later.
     */
    private fun showProgressDialog() {
        try {
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val alertLayout = inflater.inflate(LayoutRes.template_progress_popup, null, false)
            val builder = AlertDialog.Builder(requireContext(), StyleRes.MyDialogTheme)
            builder.setView(alertLayout)
            builder.setCancelable(false)

            val dialog = builder.create()
            GlobalState.progressDialog = dialog
            dialog.show()
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * The login button shows success, and one second later the order summary opens and this
     * activity finishes. The delay keeps the success state on screen before the activity is
     * replaced.
     */
    private fun showLoadingThenCart() {
        binding.btnLogin.showSuccess()
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(requireActivity(), OrderSummaryActivity::class.java)
            intent.putExtra("source", sourcePage)
            startActivity(intent)
            ShopifyUtils.overrideTransition(requireActivity())
            requireActivity().finish()
        }, 1000L)
    }

    private fun showLoadingWithDefaultAddress() {
        binding.btnLogin.showSuccess()
        Handler(Looper.getMainLooper()).postDelayed({
            // The user's default address is copied into the current order before the summary
            // opens, so the summary starts with a shipping address.
            AppConfig.getCurrentOrder().setShippingAddress(UserSession.getCurrentUser().defaultAddress)
            val intent = Intent(requireActivity(), OrderSummaryActivity::class.java)
            intent.putExtra("source", sourcePage)
            startActivity(intent)
            ShopifyUtils.overrideTransition(requireActivity())
            requireActivity().finish()
        }, 1000L)
    }


    /**
     * Asks the Graph API for the signed-in user's profile and hands the name and email to the
     * social login on this backend. Only JSONException is caught inside the callback.
     */
    private fun handleFacebookToken(token: AccessToken) {
        try {
            val request = GraphRequest.newMeRequest(token) { obj, _ ->
                try {
                    val firstName = obj?.getString("first_name")
                    val lastName = obj?.getString("last_name")
                    val email = obj?.getString("email")
                    // The flag is set before the backend call, so onLoginSuccess records this as a
                    // Facebook login.
                    isFacebookLogin = true
                    requestOtpLoginEmail(email!!, firstName!!, lastName!!)
                } catch (e: JSONException) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }
            }
            val parameters = Bundle()
            // Lists the profile fields the request asks for. Only first_name, last_name and email
            // are read back.
            parameters.putString("fields", "id,first_name,last_name,email,picture.width(200)")
            request.parameters = parameters
            request.executeAsync()
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Checks in order: empty email, bad email format, then empty password. The first failure shows
     * its toast and returns false. The email is trimmed but the password is not, so spaces in a
     * password are kept.
     */
    private fun validateLoginFields(): Boolean {
        try {
            val email: String = binding.etEmail.text.toString().trim()
            val password: String = binding.etPassword.text.toString()
            if (email.isEmpty()) {
                DimensionUtils.showToast(
                    context,
                    LanguageManager.fetchTranslation(
                        AppSession.enterEmailMessage(),
                        resources.getString(StringRes.enter_your_email_message)
                    )
                )
                return false
            } else if (!DimensionUtils.isValidEmail(email)) {
                DimensionUtils.showToast(
                    context,
                    LanguageManager.fetchTranslation(
                        AuthKeys.invalidEmailMessage(),
                        resources.getString(StringRes.invalid_email_message)
                    )
                )
                return false
            } else if (password.isEmpty()) {
                DimensionUtils.showToast(
                    context,
                    LanguageManager.fetchTranslation(
                        AppSession.enterPasswordMessage(),
                        resources.getString(StringRes.enter_your_password_message)
                    )
                )
                return false
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
        return true
    }

    /**
     * With the soft SDK restriction on, only the restriction dialog shows, and return exits the
     * whole method from inside let. Otherwise a loading dialog shows, the script coupon is
     * applied, and its callback opens checkout.
     */
    private fun proceedToCheckout(currentOrder: Order, scriptCouponCode: String) {
        try {
            context?.let {
                val shouldRestrict = AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction

                if (shouldRestrict) {
                    ShopifyUtils.showRestrictionDialog(it)
                    return
                }
            }
            val message: String = LanguageManager.fetchTranslation(
                AppSession.loadingDetails(),
                resources.getString(StringRes.loading_details_text)
            )
            ShopifyUtils.showLoadingDialog(message, requireActivity())
            CheckoutApi.applyCoupon(scriptCouponCode, currentOrder) {
                openCheckout()
            }
        } catch (e: Exception) {
            MyApplicationKt.reportException(e, true)
            e.printStackTrace()
        }
    }


    /**
     * The button shows failure at once. After one second it clears the failure icon with a
     * transparent resource, stops its animation and also reverts the continue button, so both
     * buttons can be used again.
     */
    private fun resetLoginButton() {
        try {
            binding.btnLogin.showFailure()

            Handler(Looper.getMainLooper()).postDelayed({
                binding.btnLogin.setFailureDrawable(ContextCompat.getDrawable(requireContext(), ColorRes.transparent))
                binding.btnLogin.stopAnimation()
                binding.btnContinue.revertAnimation()
            }, 1000)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Validates the second-step OTP email. Each failure reverts the continue button's loading
     * animation before the toast, because requestOtpLogin started it.
     */
    private fun validateEmail(email: String): Boolean {
        try {

            if (email.isEmpty()) {
                binding.btnContinue.revertAnimation()

                DimensionUtils.showToast(
                    context,
                    LanguageManager.fetchTranslation(
                        AppSession.enterEmailMessage(),
                        resources.getString(StringRes.enter_your_email_message)
                    )
                )
                return false
            }
            if (!DimensionUtils.isValidEmail(email)) {
                binding.btnContinue.revertAnimation()

                DimensionUtils.showToast(
                    context,
                    LanguageManager.fetchTranslation(
                        AuthKeys.invalidEmailMessage(),
                        resources.getString(StringRes.invalid_email_message)
                    )
                )
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }


    /**
     * Like the other delayed routes, it shows success, waits one second, opens the address list
     * with the source extra, and finishes the activity.
     */
    private fun openMyAddress(loginFragment: LoginFragmentKt) {
        loginFragment.binding.btnLogin.showSuccess()
        Handler(Looper.getMainLooper()).postDelayed({
            val myAddressIntent = Intent(loginFragment.requireActivity(), MyAddressActivity::class.java)
            myAddressIntent.putExtra("source", loginFragment.sourcePage)
            loginFragment.startActivity(myAddressIntent)
            ShopifyUtils.overrideTransition(requireActivity())
            loginFragment.requireActivity().finish()
        }, 1000L)
    }

    /**
     * Runs only with a Facebook app id, and only when one of the two Facebook apps is installed;
     * otherwise a toast says Facebook is not available. The login result reaches the callback
     * registered here through onActivityResult, which forwards to callbackManager.
     */
    private fun initFacebookAndClicks() {
        try {
            if (AppConstants.FACEBOOK_SDK_APPID.isNotEmpty()) {
                if (!DimensionUtils.isAppInstalled(requireContext(), "com.facebook.katana") && !DimensionUtils.isAppInstalled(requireContext(), "com.facebook.lite")) {
                    DimensionUtils.showToast(
                        context,
                        LanguageManager.fetchTranslation(
                            LoginLabels.fbNotAvailable(),
                            resources.getString(StringRes.str_fb_not_available)
                        )
                    )
                } else {
                    try {
                        // Login starts only when callbackManager exists, which requires
                        // setupClickListeners to have run with an app id.
                        callbackManager?.let {
                            LoginManager.getInstance()
                                .logInWithReadPermissions(this, it, listOf("email", "public_profile"))
                        }
                        LoginManager.getInstance().registerCallback(
                            callbackManager,
                            object : FacebookCallback<LoginResult> {
                                override fun onSuccess(result: LoginResult) {
                                    handleFacebookToken(result.accessToken)
                                }

                                override fun onCancel() {}
                                // Facebook errors are only logged as an event. The user sees no
                                // message, and the login buttons are not reset here.
                                override fun onError(error: FacebookException) {
                                    ShopifyUtils.logEvent(
                                        ApiConfig.Integration.SOCIAL_LOGIN_FACEBOOK.value,
                                        AppConstants.EMPTY_STRING, 0, true, error.message.toString(),
                                        AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                                        AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER
                                    )
                                }
                            }
                        )
                    } catch (e: Exception) {
                        ShopifyUtils.logEvent(
                            ApiConfig.Integration.SOCIAL_LOGIN_FACEBOOK.value,
                            AppConstants.EMPTY_STRING, 0,
                            true, e.message.toString(), AppConstants.EMPTY_STRING,
                            AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                            AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER
                        )
                        MyApplicationKt.logException(e, true)
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * With both providers on, the social row and the privacy policy show. Otherwise the two checks
     * hide what is off. For example, with only Facebook on, the first check shows Facebook and
     * hides Google and the divider, and the second check's else keeps Google hidden. With neither
     * on, both buttons are hidden.
     */
    private fun setupSocialLoginButtons() {
        try {
            if (AppConfig.fbLoginEnabled && AppConfig.googleLoginEnabled) {
                binding.llSocialLogin.visibility = View.VISIBLE
                binding.llFacebookLogin.background = ContextCompat.getDrawable(requireContext(), DrawableResources.bg_fb_button)
                setupPrivacyPolicy()
            } else {
                binding.llFacebookLogin.background = ContextCompat.getDrawable(
                    requireContext(), DrawableResources.bg_fb_button)
                if (AppConfig.fbLoginEnabled && !AppConfig.googleLoginEnabled) {
                    binding.llSocialLogin.visibility = View.VISIBLE
                    binding.llGoogleLogin.visibility = View.GONE
                    binding.viewSocialDivider.visibility = View.GONE
                    binding.llFacebookLogin.visibility = View.VISIBLE
                } else {
                    binding.llFacebookLogin.visibility = View.GONE
                }
                if (!AppConfig.fbLoginEnabled && AppConfig.googleLoginEnabled) {
                    binding.llSocialLogin.visibility = View.VISIBLE
                    binding.llGoogleLogin.visibility = View.VISIBLE
                    binding.viewSocialDivider.visibility = View.GONE
                    binding.llFacebookLogin.visibility = View.GONE
                } else {
                    binding.llGoogleLogin.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Uses request code 101, which onActivityResult matches to read the Google account. Without a
     * network nothing happens here, because the click handler shows the retry dialog first.
     */
    private fun loginWithGoogle() {
        try {
            if (MyApplicationKt.isNetworkAvailable()) {
                val signInIntent = googleSignInClient!!.signInIntent
                startActivityForResult(signInIntent, 101)
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
            ShopifyUtils.logEvent(
                ApiConfig.Integration.SOCIAL_LOGIN_GOOGLE.value,
                AppConstants.EMPTY_STRING, 0,
                true, e.message.toString(), AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER
            )
        }
    }

    /**
     * The userDetail extra marks the user as new for the address form. The source extra lets that
     * screen continue the same flow.
     */
    private fun openNewAddress(loginFragment: LoginFragmentKt) {
        loginFragment.binding.btnLogin.showSuccess()
        Handler(Looper.getMainLooper()).postDelayed({
            val newAddressIntent = Intent(loginFragment.requireActivity(), NewAddressActivity::class.java)
            newAddressIntent.putExtra("userDetail", "New User")
            newAddressIntent.putExtra("source", loginFragment.sourcePage)
            loginFragment.startActivity(newAddressIntent)
            ShopifyUtils.overrideTransition(requireActivity())
            loginFragment.requireActivity().finish()
        }, 1000L)
    }


    /**
     * With a non-empty checkout URL, checkout opens in a custom tab or the app's web checkout, and
     * the activity finishes only when checkout updates are disabled. Without a URL the user is
     * sent to sign-up and this activity finishes.
     */
    private fun openCheckout() {
        try {
            val currentOrder = AppConfig.getCurrentOrder()
            if (currentOrder != null && currentOrder.shopifyWebCheckoutURL != null && currentOrder.shopifyWebCheckoutURL!!.isNotEmpty()) {
                if (AppConfig.chromeCheckoutEnabled) {
                    openCustomTab(currentOrder.shopifyWebCheckoutURL)
                } else {
                    NavigationHelper.openWebCheckout(
                        currentOrder,
                        context,
                        false)
                }
                if (AppConfig.disableUpdateCheckout) {
                    activity?.finish()
                }
            } else {
                NavigationHelper.openSignUp(
                    context,
                    false,
                    true,
                    sourcePage,
                    productId
                )
                requireActivity().finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Success shows first, then the product screen opens one second later through
     * openProductDetails, which applies any route lock.
     */
    private fun showLoadingThenProductDetails(loginFragment: LoginFragmentKt) {
        loginFragment.binding.btnLogin.showSuccess()
        Handler(Looper.getMainLooper()).postDelayed({
            loginFragment.openProductDetails()
        }, 1000L)
    }

    /**
     * Shows success, then opens Home one second later; openHomeActivity finishes this activity.
     */
    private fun showLoadingThenHome() {
        binding.btnLogin.showSuccess()
        Handler(Looper.getMainLooper()).postDelayed({
            openHomeActivity(this)
        }, 1000L)
    }

    /**
     * Builds the OTP screen from this fragment's state: phone text, source, resend time and the
     * embedded flag. It passes itself so that OtpFragment can call back into it.
     */
    private fun showOtpScreen(showEmailLayout: Boolean, resendTime: Long) {
        try {
            val otpFragment = OtpFragment()
            otpFragment.autoFilled = showEmailLayout
            otpFragment.phoneNumber = binding.etPhone.text.toString()
            otpFragment.loginFragmentKt = this

            mainFragment?.let {
                otpFragment.mainFragment = it
            }
            if (enteredEmail.isNotEmpty()) {
                otpFragment.verificationId = enteredEmail
            }
            otpFragment.source = this.sourcePage
            otpFragment.resendTime = resendTime
            otpFragment.isReady = isEmbedded
            requireActivity().supportFragmentManager.beginTransaction().apply {
                // Inside the bottom bar, the host fragment adds the OTP screen. Otherwise it goes
                // into the login container with back stack entry "otpFragment", so Back returns to
                // this form.
                if (sourcePage == AppConstants.BOTTOM_BAR_MY_ACCOUNT || sourcePage == AppConstants.BOTTOM_BAR_REWARDS) {
                    mainFragment?.addFragment(otpFragment, sourcePage)
                } else {
                    add(
                        ResourceIds.frLogin,
                        otpFragment
                    )
                    addToBackStack("otpFragment")
                }
            }.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after the checkout tab returns (request code 100). If the web checkout update fails
     * with an expired token, it refreshes the token and calls itself again.
     */
    private fun registerSocialCallbacks() {
        NavigationHelper.updateWebCheckout(requireActivity(), requireActivity(),
            object : ProductCallback<String> {

                override fun onError(errorMessage: String?) {
                    if (ShopifyUtils.isTokenExpired(Throwable(errorMessage))) {
                        socialLoginViewModel.refreshToken {
                            registerSocialCallbacks()
                        }
                    }
                }

                override fun onSuccess(result: String?) {}

            })
    }

    /**
     * The saved email is filled in and focus moves to the password field, so a returning user
     * types only the password.
     */
    private fun restoreSavedEmail() {
        try {
            val savedEmail = Preferences2.fetchValue("CustomerEmailPrefs")
            if (savedEmail.isNotEmpty()) {
                binding.etEmail.setText(Preferences2.fetchValue("CustomerEmailPrefs"))
                binding.etPassword.requestFocus()
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
        // Returning false from the editor action listener lets the keyboard action keep its
        // default behaviour.
        binding.etPassword.setOnEditorActionListener { _, _, _ -> false }

    }

    private fun openHomeActivity(loginFragment: LoginFragmentKt) {
        val homeIntent = Intent(loginFragment.requireActivity(), HomeActivity::class.java)
        // The transition override is applied before the new activity starts.
        ShopifyUtils.overrideTransition(requireActivity())
        loginFragment.startActivity(homeIntent)
        loginFragment.requireActivity().finish()
    }

    /**
     * Switches the form to phone entry by hiding every email or password control. The social row
     * shows again only when OTP login is on.
     */
    private fun showPhoneLoginViews() {
        try {
            binding.llPhoneLogin.visibility = View.VISIBLE
            binding.llPhoneLoginHeader.visibility = View.VISIBLE
            binding.llEmailLogin.visibility = View.GONE
            binding.tilPassword.visibility = View.GONE
            binding.tilEmail.visibility = View.GONE
            binding.llLoginActions.visibility = View.GONE
            binding.llPhoneOption.visibility = View.GONE
            if (AppConfig.otpLoginEnabled) {
                binding.llSocialLogin.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the phone/email switch. The phone button runs this whole setup again, including the
     * support alert and listener registration, then shows the email option row.
     */
    private fun initOtpLogin() {
        try {
            showOtpSupportAlert()
            showPhoneLoginViews()
            applyInputStyles()
            // Switching to email sets isEmailLoginShown, so continueAction goes through
            // validateLoginFields and not the OTP request.
            binding.btnLoginWithEmail.setOnClickListener { showEmailLoginViews() }
            binding.btnLoginWithPhone.setOnClickListener {
                initOtpLogin()
                showPhoneInput()
            }
            binding.llCountryPicker.setOnClickListener { openCountryPicker() }
            setupContinueButton()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the email and password form. Clearing isCountrySelected stops the phone watcher from
     * adding the dial code again while the phone field is hidden.
     */
    private fun showEmailLoginViews() {
        try {
            binding.llPhoneLogin.visibility = View.GONE
            binding.llEmailLogin.visibility = View.VISIBLE
            binding.tilPassword.visibility = View.VISIBLE
            binding.tilEmail.visibility = View.VISIBLE
            binding.llLoginActions.visibility = View.VISIBLE
            binding.llPhoneOption.visibility = View.VISIBLE
            binding.llEmailOption.visibility = View.GONE
            isEmailLoginShown = true
            isCountrySelected = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing isEmailLoginShown sends the next continue tap back to the OTP request.
     */
    private fun showPhoneInput() {
        try {
            binding.llEmailOption.visibility = View.VISIBLE
            isEmailLoginShown = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Order matters here. setupGuestCheckout reads the intent extras before anything uses
     * sourcePage, and setupContinueAction must run before setupLoginButton dereferences
     * continueAction. Any exception stops the remaining steps and is only logged.
     */
    fun initViews() {
        try {
            // The stored value is turned into text and parsed, so only a value whose text is
            // "true", in any case, counts as a coupon applied.
            couponApplied = java.lang.Boolean.parseBoolean(PreferenceManager.get("COUPON_APPLIED", false).toString())
            initStoreLogo()
            setupGuestCheckout()
            initLoginFieldStyles()
            setupTroubleText()
            restoreSavedEmail()
            setupSocialLoginButtons()
            initGoogleSignIn()
            FirebaseApp.initializeApp(requireContext())
            setupClickListeners()
            setupContinueAction()
            setupLoginButton()

            /** Set Register Button Visibility **/
            binding.llRegister.visibility = if (AppConfig.showRegistrationButton) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Becomes true after the phone-only OTP request fails with an HTTP error. The next continue
     * tap then also sends the email. resetLoginForm clears it.
     */
    var isPhoneMode = false

    /**
     * Set by fetchCountries only when the server returns at least one country. OTP takes over the
     * continue button only when this is true.
     */
    var isOtpLoginEnabled = false

    /**
     * Gates the watcher's dial-code prefixing. It is cleared while selectCountry rewrites the
     * field and set again afterwards.
     */
    var isCountrySelected = false
        private set

    var isEmailLoginShown = false
        private set


    /**
     * Country entries for the picker, built by mapCountries. selectDefaultCountry also reads them.
     */
    var countryItems: List<CountryCode> = ArrayList()

    /**
     * When set through setRedirection, onResume refreshes the checkout each time the fragment
     * resumes.
     */
    private var isRedirectPending = false

    private var lastCommentSource: String = ""

    /**
     * Starts at 1. It goes up by one on each failed Shopify login and resets to 1 on success.
     * loginWithShopify stops sending requests once it passes 10.
     */
    private var loginAttempts = 1

    /**
     * These setters run from newInstance, before the fragment is attached, so they only store
     * values.
     */
    fun setRedirection(redirectPending: Boolean) {
        isRedirectPending = redirectPending
    }

    fun setEmbedded(embedded: Boolean) {
        isEmbedded = embedded
    }

    fun setMainFragment(mainFragment: MainFragment?) {
        this.mainFragment = mainFragment
    }


    /**
     * MAP COUNTRY LIST TO PICKER MODEL
     */
    private fun mapCountries(countries: List<Country>): List<CountryCode> {
        val list = ArrayList<CountryCode>()
        try {
            // Countries for which ShopifyUtils.toCountryCode returns null are skipped, so the list
            // can be shorter than the input. An exception keeps the entries mapped so far.
            countries.forEach { country ->
                ShopifyUtils.toCountryCode(country.code, country.name)?.let { code ->
                    list.add(code)
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.reportException(e, false)
            e.printStackTrace()
        }
        return list
    }

    /**
     * APPLY INPUT STYLES (EMAIL / PHONE)
     */
    private fun applyInputStyles() {
        // Styles the phone and OTP email inputs with the accent colour and translated hints. The
        // primary button text colour, when set, replaces the accent colour for hints. Strokes are
        // 3 px with a corner radius of 10.
        try {
            /** PHONE INPUT STYLE **/
            binding.tilPhone.boxStrokeColor = Color.parseColor(AppConstants.ACCENT_COLOR)
            binding.tilPhone.hint = LanguageManager.fetchTranslation(
                PhoneLabels.phoneNumberHint(),
                resources.getString(StringRes.phonenumber_hint)
            )
            binding.tilPhone.setHintTextColor(ColorStateList.valueOf(Color.parseColor(AppConstants.ACCENT_COLOR)))
            if (AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isNotEmpty()) {
                binding.tilPhone.setHintTextColor(ColorStateList.valueOf(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)))
            }

            /** EMAIL INPUT STYLE **/
            binding.tilOtpEmail.boxStrokeColor = Color.parseColor(AppConstants.ACCENT_COLOR)
            binding.tilOtpEmail.hint = LanguageManager.fetchTranslation(
                AppSession.emailHint(),
                resources.getString(StringRes.email_hint)
            )
            binding.tilOtpEmail.setHintTextColor(ColorStateList.valueOf(Color.parseColor(AppConstants.ACCENT_COLOR)))
            if (AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isNotEmpty()) {
                binding.tilOtpEmail.setHintTextColor(ColorStateList.valueOf(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)))
            }

            binding.tvEmailLabel.text = LanguageManager.fetchTranslation(
                LanguageConfig.emailText(),
                resources.getString(StringRes.email_text)
            )
            binding.tvPhoneLabel.text = LanguageManager.fetchTranslation(
                LanguageConfig.phoneText(),
                resources.getString(StringRes.phone)
            )

            val emailDrawable = GradientDrawable().apply {
                setStroke(3, Color.parseColor(AppConstants.ACCENT_COLOR))
                cornerRadius = 10f
            }
            binding.llEmailOption.background = emailDrawable
            // The same drawable instance is set on both the email option row and the phone option
            // row.
            binding.llPhoneOption.background = emailDrawable

            val phoneDrawable = GradientDrawable().apply {
                setStroke(3, Color.parseColor(AppConstants.ACCENT_COLOR))
                cornerRadius = 10f
            }
            binding.llPhoneInput.background = phoneDrawable
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * SETUP CONTINUE BUTTON CLICK
     */
    private fun setupContinueAction() {
        // Both buttons run this lambda. OTP is used only when the config enables it, countries
        // have loaded and the email form is hidden. Otherwise validateLoginFields runs as the when
        // condition, so its toasts appear before the button's animation is reverted.
        try {
            continueAction = {
                when {
                    AppConfig.otpLoginEnabled &&
                            isOtpLoginEnabled &&
                            !isEmailLoginShown -> {
                        requestOtpLogin()
                    }

                    validateLoginFields() -> {
                        startLogin()
                    }
                    else -> {
                        binding.btnLogin.revertAnimation()
                    }
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Reads the network country code and uppercases it with Locale.ROOT, so it compares equal to
     * picker codes such as "IN".
     */
    private fun getSimCountryIso(): String {
        val telephonyManager =
            requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso.uppercase(Locale.ROOT)
    }

    /**
     * SETUP CONTINUE BUTTON UI
     */
    private fun setupContinueButton() {
        // Both branches set an 800 ms duration, the done/close icons and the translated text. They
        // differ only in the text colour: the configured primary colour, or white. A progress
        // colour of -1 is the ARGB int for opaque white.
        try {
            val buttonText = LanguageManager.fetchTranslation(
                LanguageConfig.continueButtonTitle(),
                resources.getString(StringRes.continue_button_title)
            )
            // The !! here relies on initViews, via setupContinueAction, having run first, which
            // fetchCountries makes sure of before it calls initOtpLogin.
            binding.btnContinue.setRobinLoadingButtonClick(continueAction!!)

            if (AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isNotEmpty()) {
                binding.btnContinue.setDuration(800)
                    .setSuccessDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_done))!!
                    .setFailureDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_close))
                    .setButtonText(buttonText)
                    .setProgressColor(-1)
                    .setButtonTextColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)
            } else {
                binding.btnContinue.setDuration(800)
                    .setSuccessDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_done))!!
                    .setFailureDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_close))
                    .setButtonText(buttonText)
                    .setProgressColor(-1)
                    .setButtonTextColorRes(ColorRes.white)
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }


    /**
     * Turns the code from the login redirect into a customer session in three calls: getToken,
     * exchangeToken, then fetchCustomer. Only after the customer loads does onLoginSuccess run.
     * The code is saved in place of a password. A null code does nothing.
     */
    private fun loginWithToken(code: String?) {
        code?.let { it ->
            val callbackData = it
            customerViewModel.getToken(it, { token ->
                // the exchanged token is the one kept ("NEW CUSTOMER ACCESS TOKEN") for the next start's sign-in
                customerViewModel.exchangeToken(token, Screen.LOGIN.key, { exchanged ->
                    customerViewModel.fetchCustomer(exchanged.accessToken.toString(), {
                        onLoginSuccess(UserSession.getCurrentUser(), callbackData, "login")
                    }, { error, _ ->
                        showErrorPopup(error)
                    })
                }) { error -> showErrorPopup(error) }
            }) { error ->
                binding.pbRobinProgressBar.visibility = View.GONE
                // The error text is the fallback when no token-error translation exists.
                val errorMessage = LanguageManager.fetchTranslation(AppSession.tokenErrorMessage(), error)
                showErrorPopup(errorMessage)
                AnalyticsTracker.logError(Screen.LOGIN.key, "getToken", error)
            }
        }
    }

    /**
     * Shown only when a privacy policy URL is configured. Tapping it sends a DynamicObject of type
     * url through the app's shared action handler, so the link opens like any other configured
     * URL.
     */
    private fun setupPrivacyPolicy() {
        if (AppConfig.privacy_policy_url.isNotEmpty()) {
            binding.tvAgreePrivacyPolicy.text = LanguageManager.fetchTranslation(
                LoginLabels.agreePrivacyPolicy(),
                resources.getString(StringRes.str_agree_with_our_privacy_policy)
            )
            val privacyLabel = LanguageManager.fetchTranslation(
                PolicyLabels.privacyPolicy(),
                resources.getString(StringRes.str_privacy_policy)
            )
            binding.tvPrivacyPolicy.text = privacyLabel
            binding.tvPrivacyPolicy.paintFlags = binding.tvPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.llPrivacyPolicy.visibility = View.VISIBLE
            binding.llPrivacyPolicy.setOnClickListener {
                val dynamicOrder = DynamicObject()
                dynamicOrder.setName(privacyLabel)
                dynamicOrder.setValue(AppConfig.privacy_policy_url)
                dynamicOrder.setType("url")
                NavigationHelper.handleAction(
                    requireActivity(),
                    requireContext(),
                    dynamicOrder,
                    ""
                )
            }
        }
    }

    /**
     * Copies source, productid and product_handle from the host activity's intent when present.
     * This can overwrite the source set by newInstance.
     */
    private fun readIntentExtras() {
        activity?.let { act ->
            if (act.intent.hasExtra("source")) this@LoginFragmentKt.sourcePage =
                act.intent?.extras!!.getString("source").toString()
            if (act.intent.extras != null && act.intent.hasExtra("productid")) this@LoginFragmentKt.productId =
                act.intent?.extras?.getString("productid").toString()
            if (act.intent.hasExtra("product_handle")) this@LoginFragmentKt.productHandle =
                act.intent?.extras!!.getString("product_handle").toString()
        }
    }

    /**
     * When a register hint translation exists, the text is the hint followed by a space and the
     * register label, drawn 1.1 times larger in the attributed or accent colour. Otherwise only
     * the label shows, in the accent colour.
     */
    private fun setupRegisterText() {
        try {
            val registerText = LanguageManager.fetchTranslation(
                LoginLabels.registerHint(),
                ""
            )
            // The lookup with an empty fallback only checks whether a translation exists. The
            // second lookup supplies the resource string as fallback.
            if (registerText.isNotEmpty()) {
                val text = LanguageManager
                    .fetchTranslation(
                        LoginLabels.registerHint(),
                        resources.getString(StringRes.login_page_label_register_hint)
                    )
                val buttonText = " " + LanguageManager
                    .fetchTranslation(
                        LoginLabels.registerText(), resources.getString(StringRes.register_text))

                binding.tvRegister.setText(text)

                val spannableString = SpannableString(buttonText)

                val accentColorSpan = ForegroundColorSpan(Color.parseColor(AppConstants.ACCENT_COLOR))
                val span1color = if (AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR.isNotEmpty()) {
                    ForegroundColorSpan(Color.parseColor(AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR))
                } else {
                    accentColorSpan
                }
                val span1 = RelativeSizeSpan(1.1f)
                spannableString.setSpan(span1, 0, buttonText.length, 0)
                spannableString.setSpan(span1color, 0, buttonText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvRegister.append(spannableString)
            } else {
                val registerUserButtonText = LanguageManager.fetchTranslation(
                    LoginLabels.registerText(), resources.getString(StringRes.register_text))
                binding.tvRegister.setText(registerUserButtonText)
                binding.tvRegister.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR))
            }

        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * SETUP HAVING TROUBLE TEXT
     */
    private fun setupTroubleText() {
        // Joins the trouble text and the reset label, then styles everything after the first
        // question mark: ASCII, Arabic or full-width. The row is shown only for Shopify stores.
        try {
            val troubleButtonText = LanguageManager.fetchTranslation(
                LoginLabels.havingTrouble(),
                resources.getString(StringRes.having_trouble_text)
            ) + " " + LanguageManager.fetchTranslation(
                LoginLabels.resetPassword(), resources.getString(StringRes.reset_password_text))

            val spannable = SpannableString(troubleButtonText)
            val length = troubleButtonText.length
            var questionMarkIndex = 0
            // Finds the earliest of the three marks. For example, in "Having trouble? Reset
            // password" the "?" is at index 14, so styling starts at 15 and covers " Reset
            // password". With no mark the index stays 0, and the whole text is styled.
            for (i in 0 until length) {
                if (troubleButtonText.indexOf("?", 0, false) == i ||
                    troubleButtonText.indexOf("؟", 0, false) == i ||
                    troubleButtonText.indexOf("？", 0, false) == i) {
                    questionMarkIndex = i + 1
                    break
                }
            }
            val accentColorSpan = ForegroundColorSpan(Color.parseColor(AppConstants.ACCENT_COLOR))
            val span1Color = if (AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR.isNotEmpty()) {
                ForegroundColorSpan(Color.parseColor(AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR))
            } else {
                accentColorSpan
            }
            spannable.setSpan(RelativeSizeSpan(1.1f), questionMarkIndex, length, 0)
            spannable.setSpan(span1Color, questionMarkIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvHavingTrouble.text = spannable
            if (AppConstants.STORE_PLATFORM == "Shopify") {
                binding.tvHavingTrouble.visibility = View.VISIBLE
            } else {
                binding.tvHavingTrouble.visibility = View.GONE
            }

        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Opens the login page in the embedded WebView with caches, history and form data cleared and
     * caching off, so each visit starts fresh. The client catches the redirect that carries the
     * login code. The progress dialog closes one second after the page finishes or reaches 100
     * percent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebLogin(url: String) {
        try {
            loginUrl = url
            showProgressDialog()
            binding.webViewLogin.apply {
                settings.javaScriptEnabled = true
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                clearCache(true)
                clearHistory()
                clearFormData()
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                loadUrl(url)
                // The client is attached after the first loadUrl, so the second load below is the
                // one whose redirects go through shouldOverrideUrlLoading.
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        try {
                            binding.webViewLogin.visibility = View.VISIBLE
                            Handler(Looper.getMainLooper()).postDelayed({
                                dismissProgressDialog()
                            }, 1000)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        // The WebView stays invisible while a page loads and shows again in
                        // onPageFinished.
                        binding.webViewLogin.visibility = View.INVISIBLE
                    }

                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        super.onReceivedError(view, request, error)
                    }

                    override fun onReceivedHttpError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?
                    ) {
                        super.onReceivedHttpError(view, request, errorResponse)
                        val statusCode = errorResponse?.statusCode
                        val failingUrl = request?.url
                        val currentLoginUrl = loginUrl
                        if (currentLoginUrl != null) {
                            // A 404 on the main frame reloads the stored login URL and clears
                            // history, so Back cannot return to the missing page. Other HTTP
                            // errors, and sub-resource 404s, are only logged with their status
                            // code.
                            if (statusCode == 404 && request?.isForMainFrame == true && !loginUrl.isNullOrEmpty()) {
                                view?.clearHistory()
                                view?.loadUrl(currentLoginUrl)
                                return
                            }
                            AnalyticsTracker.logError(
                                Screen.LOGIN.key,
                                failingUrl.toString(),
                                "error:$statusCode"
                            )
                        }
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?, request: WebResourceRequest?
                    ):
                            Boolean {
                        val url = request?.url.toString()
                        val path = request?.url?.path
                        // Only the /new-customer-login path with a non-blank code query is
                        // intercepted. Returning true stops the WebView from loading that page
                        // while loginWithToken exchanges the code. Every other URL loads normally.
                        if (path == "/new-customer-login" && request != null) {
                            val queryCode = request.url?.getQueryParameter("code")
                            if (queryCode != null && queryCode.isNotBlank()) {
                                val code = getCodeFromUrl(url)
                                binding.pbRobinProgressBar.visibility = View.VISIBLE
                                loginWithToken(code)
                                return true
                            }
                        }
                        return false
                    }
                }

                loginUrl?.let { loadUrl(it) }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        if (newProgress == 100) {
                            Handler(Looper.getMainLooper()).postDelayed({ dismissProgressDialog() }, 1000)
                        }
                    }
                }

            }

        } catch (e: Exception) {
            dismissProgressDialog()
            MyApplicationKt.logException(e, true)
        }
    }


    /**
     * OPEN COUNTRY PICKER DIALOG
     */
    private fun openCountryPicker() {
        try {
            val countryPicker = CountryPicker.newInstance("Select Country")
            countryPicker.J(countryItems)
            countryPicker.K { name, code, dialCode, flagResId ->
                isCountrySelected = false
                // selectCountry rewrites the phone field while isCountrySelected is false, so
                // existing watchers don't add the dial code again during the rewrite. The flag is
                // set back to true afterwards.
                selectCountry(code, dialCode, flagResId)
                isCountrySelected = true
                countryPicker.dismiss()
            }
            countryPicker.show(requireActivity().supportFragmentManager, "COUNTRY_PICKER")
        } catch (e: Exception) {
            MyApplicationKt.reportException(e, false)
            e.printStackTrace()
        }
    }

    /**
     * Returns the code query parameter, or null when it is missing. For example, a URL whose query
     * is code=abc&state=xyz yields "abc".
     */
    fun getCodeFromUrl(url: String): String? {
        return Uri.parse(url).getQueryParameter("code")
    }


    /**
     * Replaces the phone text with the dial code, puts the cursor at the end and shows the flag.
     * Each call adds another text watcher to the field, and the !! calls throw into the catch when
     * the code or dial code is null.
     */
    fun selectCountry(code: String?, dialCode: String?, flagDrawable: Int) {
        try {
            this.dialCode = dialCode!!
            binding.etPhone.setText(dialCode)
            binding.etPhone.setSelection(binding.etPhone.text!!.length)
            this.countryIso = code!!
            binding.imgCountryFlag.setImageDrawable(
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    flagDrawable, requireContext().theme
                )
            )
            binding.etPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Text shorter than the dial code is reset to the dial code. With "+91",
                    // deleting to "+9" restores "+91". Longer text gets the prefix added again
                    // only while isCountrySelected is true.
                    if (p0!!.length < this@LoginFragmentKt.dialCode.length) {
                        binding.etPhone.setText(this@LoginFragmentKt.dialCode)
                        binding.etPhone.setSelection(this@LoginFragmentKt.dialCode.length)
                    } else if (isCountrySelected) {
                        prefixDialCode()
                    }
                }

                override fun afterTextChanged(p0: Editable?) {

                }

            })
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Checks whether the dial code appears anywhere in the text, not only at the start. For
     * example, with "+91", a pasted "9876" becomes "+919876".
     */
    fun prefixDialCode() {
        try {
            if (!binding.etPhone.text.toString().contains(dialCode)) {
                binding.etPhone.setText(dialCode + "" + binding.etPhone.text.toString())
                binding.etPhone.setSelection(binding.etPhone.text.toString().length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OPEN CUSTOM TAB CHECKOUT
     */
    fun openCustomTab(checkoutURL: String?) {
        // Prefers stable Chrome, then Dev, then Beta for the custom tab, and falls back to a plain
        // ACTION_VIEW intent. Both use request code 100, which makes onActivityResult call
        // registerSocialCallbacks.
        if (DimensionUtils.isAppInstalled(requireActivity(), "com.android.chrome") || DimensionUtils.isAppInstalled(requireActivity(), "com.chrome.dev") || DimensionUtils.isAppInstalled(
                requireActivity(), "com.chrome.beta")) {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            if (DimensionUtils.isAppInstalled(requireActivity(), "com.android.chrome")) {
                customTabsIntent.intent.setPackage("com.android.chrome")
            } else if (DimensionUtils.isAppInstalled(requireActivity(), "com.chrome.dev")) {
                customTabsIntent.intent.setPackage("com.chrome.dev")
            } else if (DimensionUtils.isAppInstalled(requireActivity(), "com.chrome.beta")) {
                customTabsIntent.intent.setPackage("com.chrome.beta")
            }
            customTabsIntent.intent.data = Uri.parse(checkoutURL)
            startActivityForResult(customTabsIntent.intent, 100)
        } else {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(checkoutURL))
            startActivityForResult(browserIntent, 100)
        }
    }


    /**
     * Scans items in order. The first item that matches the network country or the default country
     * wins, and each non-matching item before it selects item 0 again. For example, with [US, IN],
     * network IN and default US, US wins at index 0. An empty list selects nothing but still sets
     * isCountrySelected.
     */
    fun selectDefaultCountry() {
        try {
            for (i in 0 until countryItems.size) {
                if (getSimCountryIso() == countryItems[i].getCode()) {
                    selectCountry(countryItems[i].getCode(), countryItems[i].getDialCode(), countryItems[i].getFlag())
                    break
                } else if (AppConstants.DEFAULT_COUNTRY == countryItems[i].getCode()) {
                    selectCountry(countryItems[i].getCode(), countryItems[i].getDialCode(), countryItems[i].getFlag())
                    break
                } else {
                    selectCountry(countryItems[0].getCode(), countryItems[0].getDialCode(), countryItems[0].getFlag())
                }
            }
            isCountrySelected = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * FETCH COUNTRY LIST FROM SERVER
     */
    fun fetchCountries() {
        // Loads the country list for OTP login. Both success and failure run initViews and close
        // the progress dialog. On success, initViews has to run before initOtpLogin, because
        // setupContinueButton dereferences continueAction. An empty list leaves the email form as
        // the only login path.
        try {
            loginViewModel.fetchCountryList(
                { body: ResponseBody ->
                    /** PARSE RESPONSE **/
                    val jsonData = JSONObject(body.string())
                    countryList = AppConfigParser.parseCountries(jsonData)

                    /** INITIALIZE VIEWS **/
                    initViews()

                    dismissProgressDialog()

                    /** ENABLE OTP LOGIN **/
                    if (countryList.isNotEmpty()) {
                        isOtpLoginEnabled = true
                        initOtpLogin()

                        /** MAP COUNTRIES **/
                        countryItems = mapCountries(countryList)

                        /** SELECT DEFAULT COUNTRY **/
                        selectDefaultCountry()
                    }
                },
                { _: Throwable ->
                    initViews()
                    dismissProgressDialog()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /** RESET LOGIN FORM FIELDS **/
    fun resetLoginForm() {
        // Returns the OTP form to its first step: phone entry enabled, email input hidden and both
        // fields cleared. isPhoneMode is false, so the next continue tap requests an OTP by phone
        // only.
        binding.etPhone.isEnabled = true
        binding.llCountryPicker.isEnabled = true
        binding.tilPhone.isEndIconVisible = true
        binding.llOtpEmail.visibility = View.GONE
        binding.llSocialLogin.visibility = View.VISIBLE
        binding.llEmailOption.visibility = View.VISIBLE
        isPhoneMode = false
        binding.etPhone.setText("")
        binding.etOtpEmail.setText("")
    }

    /**
     * Closes only the shared dialog in GlobalState, and only while it is showing, so extra calls
     * do nothing.
     */
    private fun dismissProgressDialog() {
        try {
            val dialog = GlobalState.progressDialog
            if (dialog != null && dialog.isShowing) {
                GlobalState.progressDialog.dismiss()
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Reads the intent extras first, because the guest row depends on sourcePage. It shows only
     * for the cart source with guest checkout enabled, and then the keyboard is kept hidden.
     */
    private fun setupGuestCheckout() {
        if (activity != null) {
            try {
                readIntentExtras()
                if (sourcePage.equals("cart", ignoreCase = true) && AppConfig.guestCheckoutEnabled) {
                    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    binding.llRegister.visibility = View.VISIBLE
                    binding.tvGuestDivider.visibility = View.VISIBLE
                    binding.llGuestCheckout.visibility = View.VISIBLE
                } else {
                    binding.llRegister.visibility = View.VISIBLE
                    binding.tvGuestDivider.visibility = View.GONE
                    binding.llGuestCheckout.visibility = View.GONE
                }
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
        }
        binding.btnGuestCheckout.setOnClickListener {
            try {
                // Carts with one item or none go straight to openCheckout. Larger carts first
                // apply the script coupon through proceedToCheckout when an order exists.
                // Otherwise the user goes to sign-up.
                if (CartHelper.getItemCount() <= 1) {
                    openCheckout()
                } else if (AppConfig.getCurrentOrder() != null) {
                    proceedToCheckout(AppConfig.getCurrentOrder(), AppConstants.scriptCouponCode)
                } else {
                    NavigationHelper.openSignUp(context, false, true, sourcePage, productId)
                    requireActivity().finish()
                }
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
        }
    }

    /**
     * Resolves the lock for all routes. A locked route starts the password lock screen. The
     * product screen then opens if the lock is enabled, or if the user is logged in, with the
     * access-denied text added when tags don't match. In any other case nothing opens.
     */
    private fun openProductDetails() {
        try {
            val intent = Intent(requireActivity(), ProductDetailsActivity::class.java)
            intent.putExtra("product_handle", productHandle)
            val lockManager = LockManager()
            val lockedRoute = lockManager.resolveLock(ctx, AppConfig.lockedRouteAll)
            if (lockedRoute.isLocked()) {
                lockManager.startPasswordLock(ctx, sourcePage, "", AppConfig.lockedRouteProductPage, "", lockedRoute.getKeyValues(), "")
            }
            ShopifyUtils.overrideTransition(requireActivity())
            if (lockedRoute.isEnabled()) {
                startActivity(intent)
                requireActivity().finish()
            } else if (lockedRoute.isLoggedIn()) {
                if (lockedRoute.isTagMatched()) {
                    startActivity(intent)
                    requireActivity().finish()
                } else {
                    intent.putExtra("access_denied_text", lockedRoute.getAccessDeniedText())
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * INIT LOGIN FIELD THEME STYLES
     */
    private fun initLoginFieldStyles() {
        // Applies the accent colour and translated labels to the email form, the Facebook label
        // and the guest button. A configured primary text colour then replaces the guest text and
        // hint colours. The register and guest rows share one outline drawable in the buy-button
        // colour.
        try {
            setupRegisterText()
            binding.btnGuestCheckout.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR))
            binding.tilEmail.boxStrokeColor = Color.parseColor(AppConstants.ACCENT_COLOR)
            binding.tilPassword.boxStrokeColor = Color.parseColor(AppConstants.ACCENT_COLOR)
            binding.tilEmail.hint =
                LanguageManager.fetchTranslation(AppSession.emailHint(), resources.getString(StringRes.email_hint))
            binding.tilPassword.hint = LanguageManager.fetchTranslation(
                AppSession.passwordHint(),
                resources.getString(StringRes.password_hint)
            )

            binding.tilEmail.setHintTextColor(ColorStateList.valueOf(Color.parseColor(AppConstants.ACCENT_COLOR)))
            binding.tilPassword.setHintTextColor(ColorStateList.valueOf(Color.parseColor(AppConstants.ACCENT_COLOR)))

            binding.tvFacebookLabel.text = LanguageManager.fetchTranslation(
                LoginLabels.loginWithFacebook(),
                resources.getString(StringRes.label_login_with_fb)
            )

            binding.btnGuestCheckout.text = LanguageManager.fetchTranslation(
                AppSession.guestCheckoutText(),
                resources.getString(StringRes.checkout_as_guest_txt)
            )

            if (AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isNotEmpty()) {
                binding.btnGuestCheckout.setTextColor(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR))
                binding.tilEmail.setHintTextColor(ColorStateList.valueOf(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)))
                binding.tilPassword.setHintTextColor(ColorStateList.valueOf(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)))
            }

            /** REGISTER AND GUEST BUTTON STYLING **/
            val buttonDrawable = GradientDrawable()
            buttonDrawable.setStroke(3, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            buttonDrawable.cornerRadius = 10f
            binding.llRegister.background = buttonDrawable
            binding.llGuestCheckout.background = buttonDrawable
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Uses the translated login button title when one exists and falls back to the login title.
     * The builder chain matches setupContinueButton, with only the text colour differing.
     */
    private fun setupLoginButton() {
        try {
            binding.btnLogin.setRobinLoadingButtonClick(continueAction!!)
            var buttonText = LanguageManager.fetchTranslation(LoginLabels.loginButtonTitle(), "")
            if (buttonText.isEmpty()) {
                buttonText = LanguageManager.fetchTranslation(
                    AuthKeys.loginTitle(),
                    resources.getString(StringRes.title_activity_login)
                )
            }
            if (AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isNotEmpty()) {
                binding.btnLogin.setDuration(800)
                    .setSuccessDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_done))!!
                    .setFailureDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_close))
                    .setButtonText(buttonText)
                    .setProgressColor(-1)
                    .setButtonTextColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)
            } else {
                binding.btnLogin.setDuration(800)
                    .setSuccessDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_done))!!
                    .setFailureDrawable(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_close))
                    .setButtonText(buttonText)
                    .setProgressColor(-1)
                    .setButtonTextColorRes(ColorRes.white)
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }


    /**
     * Sets up the Facebook SDK and callbackManager only when an app id exists. Both social buttons
     * check the network first and offer a retry dialog that runs the same action.
     */
    private fun setupClickListeners() {
        if (AppConstants.FACEBOOK_SDK_APPID.isNotEmpty()) {
            FacebookSdk.setApplicationId(AppConstants.FACEBOOK_SDK_APPID)
            FacebookSdk.fullyInitialize()
            callbackManager = CallbackManager.Factory.create()
        }
        try {
            binding.tvRegister.setOnClickListener {
                // When embedded, sign-up opens without finishing the host activity. Otherwise this
                // activity finishes after sign-up opens.
                if (isEmbedded) {
                    NavigationHelper.openSignUp(
                        context,
                        false,
                        false, sourcePage, productId)
                } else {
                    NavigationHelper.openSignUp(
                        context,
                        true,
                        false, sourcePage, productId
                    )
                    requireActivity().finish()
                }
            }

            binding.btnFacebookLogin.setOnClickListener {
                if (MyApplicationKt.isNetworkAvailable()) {
                    initFacebookAndClicks()
                } else {
                    ShopifyUtils.showRetryDialog(
                        requireActivity()
                    ) {
                        initFacebookAndClicks()
                    }
                }
            }

            binding.btnGoogleLogin.setOnClickListener {
                if (MyApplicationKt.isNetworkAvailable()) {
                    loginWithGoogle()
                } else {
                    ShopifyUtils.showRetryDialog(
                        requireActivity()
                    ) {
                        loginWithGoogle()
                    }
                }
            }

            binding.tvHavingTrouble.setOnClickListener {
                val intent = Intent(context, ResetPasswordActivityKt::class.java)
                intent.putExtra("source", "LoginFragment")
                startActivity(intent)
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * The Google button shows only with a client id. The client asks for an ID token for that
     * client and the email, which requestOtpLoginEmail needs later.
     */
    private fun initGoogleSignIn() {
        try {
            if (AppConfig.googleLoginEnabled) {
                val googleClientId = AppConfig.google_client_id
                if (googleClientId != null && googleClientId.isNotEmpty()) {
                    binding.btnGoogleLogin.visibility = View.VISIBLE
                    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(AppConfig.google_client_id)
                        .requestEmail()
                        .build()
                    googleSignInClient = GoogleSignIn.getClient(requireActivity(), options)
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }


    /**
     * With the soft SDK restriction on, the dialog shows and the button resets, with no request
     * sent. Otherwise the keyboard hides, and the login goes to Shopify or to this app's backend
     * based on STORE_PLATFORM, behind a retry dialog when offline.
     */
    private fun startLogin() {
        try {
            val context = context
            if (context != null && AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
                ShopifyUtils.showRestrictionDialog(context)
                resetLoginButton()
                return
            }
            KeyboardUtils.hideKeyboard(requireActivity())
            if (MyApplicationKt.isNetworkAvailable()) {
                try {
                    if (AppConstants.STORE_PLATFORM == "Shopify") {
                        loginWithShopify(
                            binding.etEmail.text.toString(),
                            binding.etPassword.text.toString(),
                            false,
                            "login"
                        )
                        // LOGIN_TYPE is set after the asynchronous call starts; onLoginSuccess may
                        // change it to Social or mobile_number.
                        AppConstants.LOGIN_TYPE = "email"
                    } else {
                        performLogin()
                    }
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, true)
                    e.printStackTrace()
                }
            } else {
                ShopifyUtils.showRetryDialog(requireActivity()) { startLogin() }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Sends email, password and app id to the app's own backend. The response JSON initialises the
     * current UserSession before onLoginSuccess reads it, and any failure goes through
     * handleLoginError.
     */
    private fun performLogin() {
        try {
            binding.btnLogin.startLoading()
            val email = binding.etEmail.text!!.toString()
            val password = binding.etPassword.text!!.toString()
            val loginRequestBody = LoginRequestBody(
                email, password, AppConstants.APP_ID
            )
            loginViewModel.loginWithQualaro(loginRequestBody,
                { body: ResponseBody ->
                    UserSession.initCurrentUserForLogin(JSONObject(body.string()))
                    onLoginSuccess(
                        UserSession.getCurrentUser(), binding.etPassword.text!!.toString(), "login"
                    )
                },
                { error: Throwable ->
                    handleLoginError(error)
                })
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }


    /**
     * OTP happens in two steps. The first tap sends the phone number. If that fails with an HTTP
     * error, isPhoneMode turns on and the server's message shows. The next tap sends phone and
     * email together. A phone number that isn't valid only shows a toast.
     */
    private fun requestOtpLogin() {
        try {
            binding.btnContinue.startLoading()
            /** Check the phone number is valid */
            if (validateOtpPhone(binding.etPhone.text.toString(), countryIso)) {
                // The dial code and the full phone text go into companion fields, shared by every
                // instance of this fragment.
                lastPhoneNumber = dialCode
                lastFormattedPhone = binding.etPhone.text.toString().trim()
                if (isPhoneMode) {
                    /** Enter the email to verify that user */
                    enteredEmail = binding.etOtpEmail.text.toString().trim()
                    if (validateEmail(enteredEmail)) {
                        val otpRequest = LoginWithEmailRequest(
                            AppConstants.APP_ID,
                            lastFormattedPhone,
                            enteredEmail
                        )
                        otpViewModel.loginWithEmail(otpRequest,
                            { response: OtpLoginResponse -> onOtpRequested(response) },
                            { error: Throwable ->
                                if (error !is HttpException) {
                                    // Errors other than HTTP errors only stop the loading
                                    // animation and show no message.
                                    binding.btnContinue.revertAnimation()
                                    return@loginWithEmail
                                }
                                val errorResponse = DimensionUtils.parseErrorResponse(
                                    String((error as HttpException).response()!!.errorBody()!!.bytes(), StandardCharsets.UTF_8)
                                )
                                ShopifyUtils.showAlert(
                                    requireActivity(),
                                    LanguageManager.fetchTranslation(errorResponse.translationKey, errorResponse.message!!),
                                    LanguageManager.fetchTranslation(AppSession.okButtonTitle(), resources.getString(StringRes.ok_button_title))
                                ) {}
                            })
                    }
                } else {
                    val otpRequest = LoginWithPhoneRequest(
                        AppConstants.APP_ID,
                        binding.etPhone.text.toString()
                    )
                    otpViewModel.loginWithPhone(otpRequest,
                        { response: OtpLoginResponse -> onOtpRequested(response) },
                        { error: Throwable ->
                            if (error !is HttpException) {
                                binding.btnContinue.revertAnimation()
                                return@loginWithPhone
                            }
                            // Only an HTTP error moves the form to the phone-plus-email step.
                            isPhoneMode = true
                            val errorResponse = DimensionUtils.parseErrorResponse(
                                String((error as HttpException).response()!!.errorBody()!!.bytes(), StandardCharsets.UTF_8)
                            )
                            ShopifyUtils.showAlert(
                                requireActivity(),
                                LanguageManager.fetchTranslation(errorResponse.translationKey, errorResponse.message!!),
                                LanguageManager.fetchTranslation(AppSession.okButtonTitle(), resources.getString(StringRes.ok_button_title))
                            ) {}
                        })
                }
            } else {
                binding.btnContinue.revertAnimation()
                DimensionUtils.showToast(
                    context,
                    LanguageManager.fetchTranslation(
                        LanguageConfig.enterPhoneMessage(),
                        resources.getString(StringRes.enter_phone_message)
                    )
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only status 201 opens the OTP screen. The validity value from the response becomes the
     * resend time, and a null validity throws.
     */
    private fun onOtpRequested(response: OtpLoginResponse) {
        val status = response.status
        if (status != null && status == 201) {
            binding.btnContinue.showSuccess()
            binding.btnContinue.revertAnimation()
            showOtpScreen(false, response.validity!!.toLong())
        }
    }


    /**
     * Uses libphonenumber: the text is parsed with the country as default region, and format
     * errors count as invalid. For example, a full number with its +91 prefix parsed with "IN"
     * passes when the number's length and pattern are valid for that region.
     */
    private fun validateOtpPhone(phone: String, iso: String): Boolean {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val phoneNumber = phoneUtil.parse(phone, iso)
            phoneUtil.isValidNumber(phoneNumber)
        } catch (e: NumberParseException) {
            false
        }
    }


    /**
     * The request is sent only while loginAttempts is 10 or less. The first 10 attempts go out,
     * the 10th failure raises the count to 11, and the 11th tap shows the limit message without
     * sending anything. On success the count resets to 1.
     */
    fun loginWithShopify(
        email: String,
        password: String,
        isSocialLogin: Boolean,
        loginType: String,
        onShopifyLoginFailure: ((String) -> Unit)? = null
    ) {
        try {
            binding.btnLogin.startLoading()
            if (loginAttempts <= 10) {
                loginViewModel.loginWithShopify(
                    email, password,
                    { user: UserSession ->
                        loginAttempts = 1
                        onLoginSuccess(user, password, loginType)
                        if (isSocialLogin) {
                            try {
                                Tracker.track("social_login")
                            } catch (e: Exception) {
                                MyApplicationKt.logException(e, true)
                                e.printStackTrace()
                            }
                        }
                    },
                    { error: Throwable ->
                        loginAttempts += 1
                        handleLoginError(error, loginType, onShopifyLoginFailure)
                    }
                )
            } else {
                Handler(Looper.getMainLooper()).post { showLoginLimitExceeded() }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Resets the buttons and shows the translated login-limit toast. It is posted to the main
     * looper by loginWithShopify.
     */
    private fun showLoginLimitExceeded() {
        try {
            resetLoginButton()
            DimensionUtils.showToast(
                requireActivity(),
                LanguageManager.fetchTranslation(
                    LoginLabels.loginLimitExceeded(),
                    resources.getString(StringRes.login_limit_exceeded_msg)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the email and password in both preference stores, clears any saved checkout id and
     * URL, and records the social provider. It then identifies the user, sends analytics that
     * depend on loginType, syncs the wishlist and continues to handleNextPage. Any failure before
     * handleNextPage leaves the user on this screen.
     */
    private fun onLoginSuccess(user: UserSession, requestPassword: String, loginType: String) {
        try {
            AppConstants.LOGIN_STATUS = "Success"
            Preferences2.saveValue(
                "CustomerEmailPrefs", user.email
            )
            Preferences2.saveValue(
                "CustomerPassword", requestPassword
            )
            PreferenceManager.put(
                "USER EMAIL", user.email
            )
            PreferenceManager.put(
                "USER PASSWORD", requestPassword
            )
            PreferenceManager.put(
                "USER ID", user.id
            )
            PreferenceManager.put(
                "CHECKOUT_ID", ""
            )
            PreferenceManager.put(
                "CHECKOUT_URL", ""
            )
            // Both social flags can be true in one session, and then the Facebook values, written
            // second, win.
            if (isGoogleLogin) {
                AppConstants.LOGIN_TYPE = "Social"
                AppConstants.SOCIAL_LOGIN_TYPE = "Google"
                PreferenceManager.put(
                    "GOOGLE SOCIAL LOGIN", java.lang.Boolean.TRUE
                )
            }
            if (isFacebookLogin) {
                AppConstants.LOGIN_TYPE = "Social"
                AppConstants.SOCIAL_LOGIN_TYPE = "Facebook"
                PreferenceManager.put(
                    "FACEBOOK SOCIAL LOGIN", java.lang.Boolean.TRUE
                )
            }
            requireActivity().runOnUiThread {
                UserTracker.identify(requireActivity())
            }
            // Only "login" and "otpLogin" are tracked. The OTP path also sets LOGIN_TYPE to
            // mobile_number, replacing any social value set above.
            if (loginType == "login") {
                AnalyticsTracker.trackLogin(activity)
            } else if (loginType == "otpLogin") {
                AppConstants.LOGIN_TYPE = "mobile_number"
                AnalyticsTracker.trackLoginUser(requireActivity(), user)
            }
            if (AppConfig.isWishlistEnabled) {
                val context = context
                if (context != null) {
                    ShopifyUtils.syncWishlist(
                        context,
                        user.email,
                        wishlistViewModel
                    )
                }
            }
            AnalyticsEvents.setUserId(user.id)
            KeyboardUtils.hideKeyboard(requireActivity())
            handleNextPage(user)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * An expired token is refreshed first and the error dialog shows after the refresh. Other
     * errors are logged and the dialog is posted to the main thread.
     */
    fun handleLoginError(
        throwable: Throwable,
        loginType: String = "",
        onShopifyLoginFailure: ((String) -> Unit)? = null
    ) {
        try {
            if (ShopifyUtils.isTokenExpired(throwable)) {
                socialLoginViewModel.refreshToken {
                    showLoginErrorDialog(loginType, onShopifyLoginFailure, throwable)
                }
            } else {
                AnalyticsTracker.logThrowable(Screen.LOGIN.key, Screen.LOGIN.key, throwable)
                Handler(Looper.getMainLooper()).post {
                    showLoginErrorDialog(loginType, onShopifyLoginFailure, throwable)
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * OTP failures are passed to the caller's callback with the raw message. Otherwise the toast
     * is chosen in order: a server message mentioning login, attempt and limit; then loginAttempts
     * at 10 or more; then invalid credentials. For example, a failure that raises loginAttempts to
     * 10 shows the limit toast.
     */
    private fun showLoginErrorDialog(
        loginType: String,
        onShopifyLoginFailure: ((String) -> Unit)?,
        throwable: Throwable,
    ) {
        try {
            resetLoginButton()
            AppConstants.LOGIN_STATUS = "failure"
            if (loginType == "otpLogin") {
                onShopifyLoginFailure?.invoke(throwable.message ?: "")
            } else {
                if (throwable.message?.contains("login") == true && throwable.message?.contains("attempt") == true && throwable.message?.contains(
                        "limit"
                    ) == true) {
                    DimensionUtils.showToast(
                        requireActivity(),
                        LanguageManager.fetchTranslation(
                            LoginLabels.loginLimitExceeded(),
                            resources.getString(StringRes.login_limit_exceeded_msg)
                        )
                    )
                } else if (loginAttempts >= 10) { /** Max Login Attempt set is 10 **/
                    DimensionUtils.showToast(
                        requireActivity(),
                        LanguageManager.fetchTranslation(
                            LoginLabels.loginLimitExceeded(),
                            resources.getString(StringRes.login_limit_exceeded_msg)
                        )
                    )
                } else {
                    DimensionUtils.showToast(
                        requireActivity(),
                        LanguageManager.fetchTranslation(
                            LoginLabels.invalidCredentials(),
                            resources.getString(StringRes.invalid_credentials_message)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
            DimensionUtils.showToast(
                requireActivity(),
                LanguageManager.fetchTranslation(
                    LoginLabels.invalidCredentials(),
                    resources.getString(StringRes.invalid_credentials_message)
                )
            )
        }
    }
    /**
     * Sends the social profile to the backend. A data field in the reply is used as the password
     * for a Shopify login marked as social. Without it, the reply's message shows in an alert.
     * Errors are logged under Google or Facebook, depending on isGoogleLogin.
     */
    private fun requestOtpLoginEmail(email: String, firstName: String, lastName: String) {
        showProgressDialog()
        try {
            val loginWithSocial = LoginWithSocial(firstName, lastName, email)
            loginViewModel.loginWithSocial(loginWithSocial, { body: ResponseBody ->
                val jsonData = JSONObject(body.string())
                if (jsonData.has("data")) {
                    val password = jsonData.getString("data")
                    loginWithShopify(
                        email,
                        password,
                        true,
                        "login"
                    )
                    // The dialog is closed right after the Shopify login is started, not when it
                    // finishes.
                    dismissProgressDialog()
                } else {
                    dismissProgressDialog()
                    ShopifyUtils.showAlert(
                        requireActivity(),
                        jsonData.optString("message"),
                        resources.getString(StringRes.alert_positive_ok),
                        {})
                }
            }, { error: Throwable ->
                val provider = if (isGoogleLogin) ApiConfig.Integration.SOCIAL_LOGIN_GOOGLE.value else ApiConfig.Integration.SOCIAL_LOGIN_FACEBOOK.value
                error.message?.let { it1 ->
                    ShopifyUtils.logEvent(
                        provider,
                        AppConstants.EMPTY_STRING,
                        0,
                        true,
                        it1,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        LogLevel.ERROR,
                        MetricType.ERROR_TRACKER
                    )
                }
                handleLoginError(error)
                dismissProgressDialog()
            })
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    /**
     * The flag is updated before the superclass call, and onResume reads it later.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        isFragmentHidden = hidden
        super.onHiddenChanged(hidden)
    }


    /**
     * Shows the new-customer-account layout or the classic form. Then it starts the web login,
     * loads countries for OTP behind the progress dialog, or goes straight to initViews. The
     * intent extras are read first, so sourcePage is ready before any route decision.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding.loginParent.visibility = if (!AppConfig.newCustomerAccountEnabled) View.VISIBLE else View.GONE
            binding.layoutNewCustomerAccounts.visibility = if (AppConfig.newCustomerAccountEnabled) View.VISIBLE else View.GONE
            readIntentExtras()
            if (AppConfig.newCustomerAccountEnabled) {
                startWebLogin()
                binding.layoutNewCustomerAccounts.visibility = View.VISIBLE

                // handleNextPage runs only when the error-message LiveData emits. An observer on
                // it is added each time the address result emits, and both are tied to the
                // activity's lifecycle.
                activity?.let { act ->
                    customerViewModel.getAddressResult().observe(act) { user ->
                        customerViewModel.getErrorMessage().observe(act) {
                            handleNextPage(user)
                        }
                    }
                }
            } else if (AppConfig.otpLoginEnabled) {
                showProgressDialog()
                fetchCountries()
            } else {
                initViews()
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // The !! depends on setupClickListeners having created callbackManager under the same
            // app-id check.
            if (AppConstants.FACEBOOK_SDK_APPID.isNotEmpty()) {
                callbackManager!!.onActivityResult(requestCode, resultCode, data)
            }
            // 100 comes back from openCustomTab and 101 from loginWithGoogle. For 101, a missing
            // email or name throws and is caught by the outer catch.
            when (requestCode) {
                100 -> registerSocialCallbacks()
                101 -> try {
                    val account =
                        GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!
                    requestOtpLoginEmail(account.email!!, account.givenName!!, account.familyName!!)
                    // The flag is set after the social request has been started.
                    isGoogleLogin = true
                } catch (ex: ApiException) {
                    MyApplicationKt.logException(ex, true)
                }
            }
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * ON CREATE VIEW — INIT BINDING
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The binding is stored before its root is returned. Every later method assumes it is set.
        LoginBinding.inflate(inflater, container, false).apply {
            binding = this
        }

        return binding.root
    }
    companion object {
        /**
         * Companion fields persist across instances. requestOtpLogin writes both, and
         * lastFormattedPhone is the phone sent with the email OTP request.
         */
        private var lastPhoneNumber = ""
        private var lastFormattedPhone = ""

        /**
         * Sets sourcePage directly, which resolves to the fragment's property inside Bundle.apply,
         * and also stores the page under "Page" in the arguments. A source extra on the host
         * intent still overwrites sourcePage later.
         */
        fun newInstance(
            page: String?,
            mainFragment: MainFragment?,
            isEmbedded: Boolean,
        ): LoginFragmentKt {

            return LoginFragmentKt().apply {
                arguments = Bundle().apply {
                    page?.let { sourcePage = it }
                    putString("Page", page)
                }
                setMainFragment(mainFragment)
                setEmbedded(isEmbedded)
            }
        }
    }


    /**
     * ON CREATE — INIT LIFECYCLE
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as an observer of its own lifecycle.
        lifecycle.addObserver(this)
    }

    /**
     * ON DESTROY
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * ON RESUME — HANDLE PENDING REDIRECT & TRACK PAGE OPEN
     */
    override fun onResume() {
        // Each resume tracks the screen, refreshes the checkout when a redirect is pending and
        // resumes WebView timers in web-login mode. A visible fragment with a signed-in user asks
        // the host to open My Account.
        super.onResume()
        AnalyticsTracker.trackScreen("login", requireActivity())
        if (isRedirectPending) {
            CheckoutApi.refreshCheckout()
        }
        if (AppConfig.newCustomerAccountEnabled) {
            binding.webViewLogin.resumeTimers()
            binding.webViewLogin.requestFocus()
        }
        if (!isFragmentHidden && UserSession.getCurrentUser() != null) {
            mainFragment?.openMyAccount(context)
        }
    }



    /**
     * ON PAUSE
     */
    override fun onPause() {
        super.onPause()
        if (AppConfig.newCustomerAccountEnabled) {
            // WebView pauseTimers affects every WebView in the process, and onResume resumes them
            // again.
            binding.webViewLogin.pauseTimers()
        }
    }
}
