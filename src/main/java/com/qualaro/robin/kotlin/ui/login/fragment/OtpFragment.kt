/*
 * Drives a one-time-code login screen. It reads six code boxes, sends the code for verification,
 * and turns the verification result into a store login, either by multipass token or by email and
 * password. A successful login saves the customer's details to preferences and then routes the
 * user by the `source` value to checkout, an address screen, a live video, a bottom-bar tab or
 * home. Every failure goes through one error handler, which can refresh the session token and
 * replay the cached verification response. A countdown timer keeps the resend link disabled until
 * it runs out.
 */
package com.qualaro.robin.kotlin.ui.login.fragment

import app.account.ShopifyAccountClient
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import app.api.ApiMethod
import app.api.Screen
import app.cart.CartHelper
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.MyAddressActivity
import com.qualaro.robin.activity.NewAddressActivity
import com.qualaro.robin.activity.OrderSummaryActivity
import com.qualaro.robin.fragment.MainFragment
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity.ZenbefenAudienceLiveVideoActivity
import app.core.ApiErrorTracker
import app.core.KeyboardUtils
import app.core.ShopifyUtils
import app.binding.FragmentOtpBinding
import factory.AccountViewModelFactory
import factory.LoginViewModelFactory
import factory.RefreshTokenViewModelFactory
import app.localdb.Preferences2
import app.otp.OtpInputController as OtpBoxHelper
import prefs.PreferenceManager2
import login.LoginWithPhoneRequest as OtpPhoneRequest
import login.LoginWithEmailRequest as OtpReferenceRequest
import login.OtpVerifyRequest
import app.resources.ColorRes
import app.resources.DrawableResources
import app.resources.StringRes
import otp.OtpVerifyResponse as CheckoutData
import retrofit2.HttpException
import translations.AppSession
import translation.ErrorMessageKeys
import translation.TranslationKeys
import app.util2.AnalyticsEvents
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.viewmodel.AccountViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.RefreshTokenViewModel
import app.viewmodel.TokenRefreshListener
import java.nio.charset.StandardCharsets

/**
 * OTP Fragment – Handles OTP verification, login, and navigation.
 * Includes submit button setup, timer logic, auto-fill support, and user session management.
 */
class OtpFragment : Fragment(), LifecycleObserver {

    companion object{
        /**
         * Holds the last six-box entry. It lives in the companion object, so every instance of
         * this fragment shares it, and it is overwritten on each submit tap.
         */
        var otp: String = ""

        private var cachedLabel: String = ""
    }
    lateinit var binding: FragmentOtpBinding

    var isReady: Boolean = false

    lateinit var mainFragment: MainFragment
    /**
     * Built by setupSubmitListener and given to both submit buttons by styleSubmitButtons, which
     * unwraps it with `!!`. It must therefore be assigned before the buttons are styled.
     */
    private var submitAction: (() -> Unit)? = null

    /**
     * The view models are lazy because requireContext only works once the fragment is attached;
     * creating them at construction time would throw.
     */
    private val otpViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, LoginViewModelFactory(requireContext())).get(LoginViewModel::class.java)
    }
    private val loginViewModel: AccountViewModel by lazy {
        ViewModelProvider(this, AccountViewModelFactory(requireContext())).get(AccountViewModel::class.java)
    }
    private val sessionViewModel: RefreshTokenViewModel by lazy {
        ViewModelProvider(this, RefreshTokenViewModelFactory(requireContext())).get(RefreshTokenViewModel::class.java)
    }
    /**
     * Must be assigned before an email-and-password login runs; otherwise loginWithEmailPassword
     * throws on the uninitialized property, and its catch swallows the error.
     */
    lateinit var loginFragmentKt: LoginFragmentKt

    /**
     * Read by applyTextStyling for the number label and sent in every resend and verify request,
     * so it has to be set before the view is created.
     */
    var phoneNumber = ""
    /**
     * When empty, a resend goes through verifyOtp and the verify request carries null; when
     * present, a resend goes through verifyOtpWithReference.
     */
    var verificationId = ""
    /**
     * Caches the last verification result so that session-expiry and login-failure paths can
     * replay processLoginResponse without asking the user to enter the code again.
     */
    private var pendingLoginResponse: CheckoutData? = null
    /**
     * Only assigned inside startResendTimer, so it stays uninitialized when no timer has started;
     * onDestroy checks this before cancelling.
     */
    lateinit var resendCountDownTimer: CountDownTimer
    var autoFilled = false
    /**
     * Countdown length in seconds for the first timer; a value of zero or less means no timer
     * starts when the view is set up.
     */
    var resendTime: Long = 0
    private var timerExpired = false
    /**
     * Routing key checked by onUserLoggedIn: "cart", "live_video", the rewards tab constant and
     * the my-account constant (compared ignoring case) each lead somewhere specific, and any other
     * value leads home.
     */
    var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment as an observer of its own lifecycle.
        lifecycle.addObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Without this check, cancelling a lateinit timer that was never started would throw
            // UninitializedPropertyAccessException.
            if (::resendCountDownTimer.isInitialized) {
                resendCountDownTimer.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Views are styled before the code boxes are wired. Any exception from either step is
            // reported and printed instead of crashing the screen.
            setupViews()
            setupOtpBoxes()
        } catch (e: Exception) {
            MyApplicationKt.recordException(e, true)
            e.printStackTrace()
        }
    }


    fun setupViews(){
        try {
            // Load store logo
            loadStoreLogo()
            // Apply background to buttons
            applyButtonBackground()
            // Apply all text styling configurations
            applyTextStyling()
            // Must run before styleSubmitButtons, which unwraps submitAction with `!!`; in the
            // other order, that call throws, and the catch in styleSubmitButtons leaves both
            // buttons unstyled and without a click handler.
            setupSubmitListener()
            styleSubmitButtons() // Style submit buttons
            // When the code was filled in automatically, the code-box layout is hidden and the
            // email layout is shown instead.
            if (autoFilled) {   //auto otp fill
                timerExpired = true
                showOtpInputs()
            }
            // The resend link starts disabled and is enabled only by the timer's onFinish.
            binding.tvResendOtp.isEnabled = false
            if (resendTime > 0) {
                startResendTimer(resendTime)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Loads the store logo when a logo URL is configured
     */
    private fun loadStoreLogo() {
        try {
            if (AppConstants.APP_LOGO_URL.isNotEmpty()) {
                ShopifyUtils.loadImage(binding.imgStoreLogo, AppConstants.APP_LOGO_URL, requireContext())
            }
        } catch (e: Exception) {
            MyApplicationKt.recordException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Applies background styling to all submit buttons
     */
    private fun applyButtonBackground() {
        try {
            // One drawable instance is built from the accent color and assigned to both buttons. A
            // malformed color string makes parseColor throw, and the buttons then keep their
            // default background.
            val backgroundDrawable = GradientDrawable().apply {
                setColor(Color.parseColor(AppConstants.ACCENT_COLOR))
                setStroke(3, Color.parseColor(AppConstants.ACCENT_COLOR))
                cornerRadius = 10f
            }

            binding.buttonSubmit.background = backgroundDrawable
            binding.emailSubmitButton.background = backgroundDrawable

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Applies all text and color styling configurations
     * Sets hints, colors, and the mobile number
     */
    private fun applyTextStyling() {
        // All styling shares a single try, so a bad accent or toolbar color aborts every later
        // step, including setting the phone-number label.
        try {
            // Style email layout
            binding.emailLayout.boxStrokeColor = Color.parseColor(AppConstants.ACCENT_COLOR)
            val emailHint = LanguageManager.fetchTranslation(AppSession.emailHintKey(), resources.getString(StringRes.email_hint))
            binding.emailLayout.hint = emailHint
            binding.emailLayout.hintTextColor = ColorStateList.valueOf(
                Color.parseColor(AppConstants.ACCENT_COLOR)
            )
            // Pick the progress bar color from the toolbar colors
            if (DimensionUtils.useToolbarContentColor()) {
                binding.resendProgressBar.indeterminateTintList =
                    ColorStateList.valueOf(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
            } else {
                binding.resendProgressBar.indeterminateTintList =
                    ColorStateList.valueOf(Color.parseColor(AppConstants.TOOLBAR_COLOR))
            }
            // Apply translated label
            binding.tvConfirmLabel.text =
                LanguageManager.fetchTranslation(TranslationKeys.confirmNumberKey(), resources.getString(StringRes.confirm_your_number))
            binding.tvOtpInfoLabel.text =
                LanguageManager.fetchTranslation(TranslationKeys.enterCodeKey(), resources.getString(StringRes.enter_the_6_digit_code))
            binding.tvMobileNumber.text = phoneNumber
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up OTP input fields with auto-focus and navigation handling
     */
    private fun setupOtpBoxes() {
        try {
            OtpBoxHelper(binding)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Styles all submit buttons with translation and color configurations
     */
    private fun styleSubmitButtons() {
        try {
            val phoneButtonText =
                LanguageManager.fetchTranslation(TranslationKeys.submitButtonKey(), resources.getString(StringRes.str_bottomsheet_submit))
            val emailButtonText =
                LanguageManager.fetchTranslation(TranslationKeys.continueButtonKey(), resources.getString(StringRes.continue_button_title))

            // Add click listeners
            binding.buttonSubmit.setRobinLoadingButtonClick(submitAction!!)
            binding.emailSubmitButton.setRobinLoadingButtonClick(submitAction!!)


            // Apply color configurations based on primary button text color
            if (AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isNotEmpty()) {
                binding.buttonSubmit
                    .buttonTextSize(800)
                    .completeImage(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            DrawableResources.ic_done
                        )
                    )
                    .errorImage(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_close))
                    .buttonText(phoneButtonText)
                    .buttonTextColor(Color.WHITE)
                    .progressColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)

                binding.emailSubmitButton
                    .buttonTextSize(800)
                    .completeImage(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            DrawableResources.ic_done
                        )
                    )
                    .errorImage(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_close))
                    .buttonText(emailButtonText)
                    .buttonTextColor(Color.WHITE)
                    .progressColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR)
            } else {
                binding.buttonSubmit
                    .buttonTextSize(800)
                    .completeImage(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            DrawableResources.ic_done
                        )
                    )
                    .errorImage(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_close))
                    .buttonText(phoneButtonText)
                    .buttonTextColor(Color.WHITE)
                    .progressColorRes(ColorRes.white)

                binding.emailSubmitButton
                    .buttonTextSize(800)
                    .completeImage(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            DrawableResources.ic_done
                        )
                    )
                    .errorImage(AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_close))
                    .buttonText(emailButtonText)
                    .buttonTextColor(Color.WHITE)
                    .progressColorRes(ColorRes.white)
            }

        } catch (e: Exception) {
            MyApplicationKt.recordException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Logs in with the multipass token when the device is online
     */
    private fun loginWithToken(token: String) {
        try {
            // When offline, no request is made. The error handler receives a throwable whose
            // message contains none of "login", "attempt" or "limit", so the user sees the
            // invalid-credentials message.
            if (MyApplicationKt.isInternetAvailable()) {
                // On success, the same token is passed on so onUserLoggedIn can store it in
                // preferences. Errors go to handleLoginError, which may refresh the session and
                // replay pendingLoginResponse.
                ShopifyAccountClient.loginWithMultipass(
                    token,
                    { onUserLoggedIn(it, token) },
                    { handleLoginError(it) }
                )
            } else {
                handleLoginError(Throwable("NO INTERNET CONNECTION"))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resends the code with the stored verification id. Status 201 hides the spinner, restarts the
     * countdown using the response's validity in seconds, and keeps the link disabled until the
     * countdown ends.
     */
    private fun verifyOtpWithReference() {
        try {
            binding.resendProgressBar.visibility = View.VISIBLE
            otpViewModel.loginWithEmail(
                OtpReferenceRequest(AppConstants.APP_ID, phoneNumber, verificationId), {
                    if (it.status == 201) {
                        binding.resendProgressBar.visibility = View.GONE
                        startResendTimer(it.validity?.toLong()!!)
                        binding.tvResendOtp.isEnabled = false
                    }
                }, {
                    binding.resendProgressBar.visibility = View.GONE
                    // Only HTTP errors are shown. The error body is decoded as UTF-8, parsed into
                    // a translation key and a fallback message, and displayed in an OK-only
                    // dialog. Other failures only hide the spinner.
                    if (it is HttpException) {
                        val error = DimensionUtils.parseApiError(
                            String(it.response()!!.errorBody()!!.bytes(), StandardCharsets.UTF_8))
                        ShopifyUtils.showAlertDialog(
                            requireActivity(),
                            LanguageManager.fetchTranslation(
                                error.translationKey,
                                error.message!!
                            ),
                            LanguageManager.fetchTranslation(
                                AppSession.okButtonKey(),
                                resources.getString(StringRes.ok_button_title)
                            )
                        ) { }
                    }
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resends the code using only the app id and phone number; it is used when there is no
     * verification id. On status 201 it restarts the countdown from the response's validity, and
     * on error it shows the same dialog as verifyOtpWithReference.
     */
    private fun verifyOtp() {
        try {
            binding.resendProgressBar.visibility = View.VISIBLE
            otpViewModel.loginWithPhone(
                OtpPhoneRequest(AppConstants.APP_ID, phoneNumber), {
                    if (it.status == 201) {
                        binding.resendProgressBar.visibility = View.GONE
                        startResendTimer(it.validity?.toLong()!!)
                        binding.tvResendOtp.isEnabled = false
                    }
                }, {
                    binding.resendProgressBar.visibility = View.GONE
                    if (it is HttpException) {
                        val error = DimensionUtils.parseApiError(
                            String(it.response()!!.errorBody()!!.bytes(), StandardCharsets.UTF_8))
                        ShopifyUtils.showAlertDialog(
                            requireActivity(),
                            LanguageManager.fetchTranslation(
                                error.translationKey,
                                error.message!!
                            ),
                            LanguageManager.fetchTranslation(
                                AppSession.okButtonKey(),
                                resources.getString(StringRes.ok_button_title)
                            )
                        ) { }
                    }
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts countdown timer for resend OTP
     */
    private fun startResendTimer(resendTime: Long) {
        try {
            // The timer template is expected to contain the "{{timer}}" token; the translated
            // resend label replaces the whole text when the countdown ends.
            var resendText =
                LanguageManager.fetchTranslation(TranslationKeys.resendCodeTimerKey(), resources.getString(StringRes.resend_code_timer))
            val replaceText =
                LanguageManager.fetchTranslation(TranslationKeys.resendCodeKey(), resources.getString(StringRes.resend_code))

            // The link is greyed while counting and takes the accent color again in onFinish.
            binding.tvResendOtp.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.gray))

            var timerPlaceholder = "{{timer}}"
            // resendTime is in seconds: 30 becomes a 30000 ms timer that ticks once per second.
            resendCountDownTimer = object : CountDownTimer(1000 * resendTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Swap the previous countdown value for the current one
                    val secondsLeft = (millisUntilFinished / 1000).toString()
                    // The previous number is replaced, not the token. Example: "Resend in
                    // {{timer}}s" becomes "Resend in 29s" on the first tick, with placeholder set
                    // to "29"; the next tick replaces "29" with "28".
                    resendText = resendText.replace(timerPlaceholder, secondsLeft)
                    timerPlaceholder = secondsLeft
                    binding.tvResendOtp.text = resendText
                }

                override fun onFinish() {
                    binding.tvResendOtp.text = replaceText
                    binding.tvResendOtp.isEnabled = true
                    binding.tvResendOtp.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR))
                }
            }.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the OTP layout and shows the email layout
     */
    private fun showOtpInputs() {
        try {
            // Despite the method name, this hides the code-box layout and shows the email layout.
            binding.llOtpLayout.visibility = View.GONE
            binding.llEmailLayout.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Centralized completion handler for button states and error dialogs
     */
    private fun finishLoadingDelayed(showDialogAndGoBack: Boolean = false) {
        try {
            // The button stops animating at once but is restored one second later, so its stopped
            // state stays visible briefly before it is reset.
            binding.buttonSubmit.stopAnimation()

            Handler(Looper.getMainLooper()).postDelayed({
                // Clears the error icon before restoring, so the restored button shows no leftover
                // cross.
                binding.buttonSubmit.errorImage(ContextCompat.getDrawable(requireContext(), ColorRes.transparent))
                binding.buttonSubmit.restoreButton()

                // Only callers that pass true get the login-failed dialog; confirming it sends a
                // back press to the activity.
                if (showDialogAndGoBack) {
                    ShopifyUtils.showAlertDialog(
                        requireActivity(),
                        LanguageManager.fetchTranslation(
                            TranslationKeys.loginFailedKey(),
                            getString(StringRes.login_failed_please_try_again_after_sometime_or_use_a_different_login)
                        ),
                        LanguageManager.fetchTranslation(
                            AppSession.okButtonKey(),
                            resources.getString(StringRes.ok_button_title)
                        )
                    ) {
                        activity?.onBackPressed()
                    }
                }
            }, 1000)

        } catch (e: Exception) {
            MyApplicationKt.recordException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Sets up submit button listener with loading animation and validation
     */
    private fun setupSubmitListener() {
        try {
            // Runs on each submit tap: it joins the six boxes in order, stores the result in the
            // shared otp field, and starts the button animation before validating.
            this.submitAction = {
                val enteredOtp = "${binding.otpInput1.text}" +
                        "${binding.otpInput2.text}" +
                        "${binding.otpInput3.text}" +
                        "${binding.otpInput4.text}" +
                        "${binding.otpInput5.text}" +
                        "${binding.otpInput6.text}"
                otp = enteredOtp

                binding.buttonSubmit.startAnimation()

                if (otp.length == 6) {
                    val context = context
                    if (context != null) {
                        // If soft restriction is enabled, initialize the Buy SDK immediately
                        if (AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
                            ShopifyUtils.initBuySdk(context)
                            binding.buttonSubmit.revertAnimation()
                        }
                    }


                    // Verify the OTP, passing the verification id only when present
                    val otpRequest = OtpVerifyRequest(
                        AppConstants.APP_ID,
                        phoneNumber,
                        otp,
                        verificationId.ifEmpty { null })

                    otpViewModel.verifyOtp(
                        otpRequest,
                        {
                            // The response is cached before processing so the error paths can
                            // replay it after a token refresh or a failed email login.
                            pendingLoginResponse = it
                            processLoginResponse(it)
                        },
                        { handleLoginError(it) }
                    )

                } else {
                    binding.buttonSubmit.revertAnimation()
                    DimensionUtils.showMessage(requireActivity(), resources.getString(StringRes.enter_otp_error_msg))
                }
            }
            // The resend link handler is attached here, but the link stays disabled until the
            // timer finishes.
            binding.tvResendOtp.setOnClickListener { onResendClicked(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onResendClicked(view: View) {
        // Disabled and greyed at once to block repeat taps while a request is in flight; a 201
        // response restarts the timer, which enables the link again.
        binding.tvResendOtp.isEnabled = false
        binding.tvResendOtp.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.gray))
        if (verificationId.isNotEmpty()) {
            verifyOtpWithReference()
        } else {
            verifyOtp()
        }
    }

    /**
     * Attempt to login with email and password
     * Handles authentication and processes pending login response
     */
    private fun loginWithEmailPassword(email: String, password: String) {
        try {
            // The error callback decides whether to retry. Without a cached verification response,
            // it shows the failure dialog and goes back.
            loginFragmentKt.loginWithShopify(email, password, false, "otpLogin", { errorMessage ->
                if (pendingLoginResponse != null) {
                    val throwable = Throwable(errorMessage)
                    // An expired session triggers a token refresh and then a replay;
                    // pendingLoginResponse is left in place, so each further expiry can refresh
                    // and replay again.
                    if (ShopifyUtils.isSessionExpired(throwable)) {
                        // Refresh token before retrying
                        sessionViewModel.refreshToken(object : TokenRefreshListener {
                            override fun onRefreshed() {
                                processLoginResponse(pendingLoginResponse!!)
                            }

                            override fun onRefreshFailed() {
                                finishLoadingDelayed(true)
                            }
                        })
                    } else {
                        // Any other failure is retried once after two seconds.
                        // pendingLoginResponse is cleared right after the replay starts, so if the
                        // retry fails too, the callback finds it null and shows the failure
                        // dialog.
                        Handler(Looper.getMainLooper()).postDelayed({
                            processLoginResponse(pendingLoginResponse!!)
                            pendingLoginResponse = null
                        }, 2000)
                    }
                } else {
                    finishLoadingDelayed(true)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Attempts login using email/password or token based on available data
     */
    private fun processLoginResponse(otpLoginResponse: CheckoutData) {
        try {
            // A missing or empty password selects the multipass token path, used only when the
            // token is non-empty. Otherwise, email and password are used only when both are
            // non-empty. A response matching neither path starts no login, and a null token or
            // email makes `!!` throw into the catch.
            if (otpLoginResponse.password == null || otpLoginResponse.password!!.length == 0) {
                if (otpLoginResponse.token!!.isNotEmpty()) {
                    loginWithToken(otpLoginResponse.token!!)
                }
            } else if ((otpLoginResponse.email!!.isNotEmpty()) && (otpLoginResponse.password!!.isNotEmpty())) {
                loginWithEmailPassword(otpLoginResponse.email!!, otpLoginResponse.password!!)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles login errors, including token refresh/retry fallback
     */
    private fun handleLoginError(throwable: Throwable) {
        try {
            // A refresh is attempted only when the session has expired and a verification response
            // is cached to replay. Every other error is logged under the login screen and shown as
            // a message.
            if (ShopifyUtils.isSessionExpired(throwable) && pendingLoginResponse != null) {
                sessionViewModel.refreshToken(object : TokenRefreshListener {
                    override fun onRefreshed() {
                        processLoginResponse(pendingLoginResponse!!)
                    }

                    // If the refresh fails, the app shows the reload message, and confirming it
                    // restarts the application. The dialog is posted to the UI thread, and nothing
                    // happens if the fragment is detached.
                    override fun onRefreshFailed() {
                        val currentActivity = activity
                        currentActivity?.runOnUiThread {
                            ShopifyUtils.showAlertDialog(
                                currentActivity, LanguageManager.fetchTranslation(
                                    AppSession.reloadAppMessageKey(),
                                    resources.getString(StringRes.reload_app_message)
                                ), LanguageManager.fetchTranslation(
                                    AppSession.okButtonKey(),
                                    resources.getString(StringRes.ok_button_title)
                                )
                            ) {
                                ShopifyUtils.restartApplication(requireActivity())
                            }
                        }
                    }
                })
            } else {
                Screen.LOGIN.let { ApiErrorTracker.logThrowable(it.key, it.key, throwable) }
                // Posted to the main looper because this handler can be called from the login
                // client's callbacks.
                Handler(Looper.getMainLooper()).post { showLoginErrorDialog(throwable) }
            }

        } catch (e: Exception) {
            MyApplicationKt.recordException(e, true)
            e.printStackTrace()
        }
    }


    private fun initializeSession(){
        // Called through runOnUiThread in onUserLoggedIn.
        CartHelper.loginToShopify(requireActivity())
    }
    /**
     * Displays appropriate error message based on throwable
     */
    private fun showLoginErrorDialog(throwable: Throwable) {
        try {
            // The button is restored one second later, without the go-back dialog.
            finishLoadingDelayed()
            // The check is case-sensitive, and all three words must appear to choose the
            // login-limit message. A null message makes `!!` throw, and the catch then shows the
            // invalid-credentials message.
            val errorMessage = if (throwable.message!!.contains("login") && throwable.message!!.contains("attempt") && throwable.message!!.contains(
                    "limit"
                )
            ) {
                LanguageManager.fetchTranslation(
                    ErrorMessageKeys.loginLimitExceededKey(),
                    resources.getString(StringRes.login_limit_exceeded_msg)
                )
            } else {
                LanguageManager.fetchTranslation(
                    ErrorMessageKeys.invalidCredentialsKey(),
                    resources.getString(StringRes.invalid_credentials_message)
                )
            }
            DimensionUtils.showMessage(requireActivity(), errorMessage)
        } catch (e: Exception) {
            MyApplicationKt.recordException(e, true)
            e.printStackTrace()
            DimensionUtils.showMessage(
                requireActivity(), LanguageManager.fetchTranslation(
                    ErrorMessageKeys.invalidCredentialsKey(), resources.getString(StringRes.invalid_credentials_message)
                )
            )
        }
    }

    private fun onUserLoggedIn(user: UserSession, multiPassToken: String) {
        try {
            // Saves the email, id and multipass token, clears the stored checkout id and URL, and
            // marks multipass as enabled before any navigation.
            Preferences2.putString("CustomerEmailPrefs", user.email)
            PreferenceManager2.putValue("USER EMAIL", user.email)
            PreferenceManager2.putValue("USER ID", user.id)
            PreferenceManager2.putValue("CHECKOUT_ID", "")
            PreferenceManager2.putValue("CHECKOUT_URL", "")
            PreferenceManager2.putValue("MULTI PASS ENABLE", true)
            PreferenceManager2.putValue("MULTI_PASS_ACCESS_TOKEN", multiPassToken)

            loginViewModel.refreshToken()
            requireActivity().runOnUiThread {
                    initializeSession()
            }
            // Reward points are fetched only when a current user exists and either reward
            // integration is enabled.
            if (UserSession.getCurrentUser() != null && (AppConfig.rewardifyFlagEnabled || AppConfig.flitsEnabled))
                loginViewModel.fetchRewardPoints()

            //tracking
            AnalyticsTracker.trackLoginUser(requireActivity(), user)
            AnalyticsEvents.setUserId(user.id)

            KeyboardUtils.hideKeyboard(requireActivity())

            //navigate user to cart or home

            if (source == "cart") {
                if (AppConfig.getCurrentOrder().skipShippingAddress) {
                    requireActivity().runOnUiThread { proceedToOrderSummary() }
                } else if (UserSession.getCurrentUser().defaultAddress != null) {
                    requireActivity().runOnUiThread { proceedToOrderSummaryWithAddress() }
                } else if (user.addressList.size > 0) {
                    requireActivity().runOnUiThread { proceedToAddressList() }
                } else {
                    requireActivity().runOnUiThread { proceedToNewAddress() }
                }
            } else if (source == "live_video") {
                startActivity(Intent(requireActivity(), ZenbefenAudienceLiveVideoActivity::class.java))
                requireActivity().finish()
                ShopifyUtils.applyTransition(requireActivity())
            } else if (source == AppConstants.BOTTOM_BAR_REWARDS) {
                // The rewards and my-account branches need mainFragment to be assigned. If it is
                // not, the throw is caught, reported and logged against the code-login method, and
                // no navigation happens.
                mainFragment.selectBottomBarTab(AppConstants.BOTTOM_BAR_REWARDS, AppConstants.EMPTY_STRING, true, null, context)
                mainFragment.refreshSelectedTab()
            } else if (source.equals(AppConstants.BOTTOM_BAR_MY_ACCOUNT, true)) {
                mainFragment.openMyAccount(context)
            }
            else {
                requireActivity().runOnUiThread { proceedToHome() }
            }
        }catch (e: Exception) {
            MyApplicationKt.recordException(e, true)
            ApiErrorTracker.logThrowable(Screen.OTP.key, ApiMethod.OTP_LOGIN.key, e)
            e.printStackTrace()
        }
    }

    /**
     * Each proceed helper shows the completed state, reverts the animation, and opens the next
     * screen one second later so the completed state stays visible.
     */
    private fun proceedToHome() {
        binding.buttonSubmit.showCompleted()
        binding.buttonSubmit.revertAnimation()
        Handler(Looper.getMainLooper()).postDelayed({ this.openHome() }, 1000)
    }

    private fun openHome() {
        val intent = Intent(requireActivity(), HomeActivity::class.java)
        ShopifyUtils.applyTransition(requireActivity())
        startActivity(intent)
        requireActivity().finish()
    }

    private fun proceedToOrderSummary() {
        binding.buttonSubmit.showCompleted()
        binding.buttonSubmit.revertAnimation()
        Handler(Looper.getMainLooper()).postDelayed({ this.openOrderSummaryAndFinish() }, 1000)
    }

    private fun openOrderSummaryAndFinish() {
        val intent = Intent(requireActivity(), OrderSummaryActivity::class.java)
        intent.putExtra("source", source)
        startActivity(intent)
        ShopifyUtils.applyTransition(requireActivity())
        requireActivity().finish()
    }

    private fun proceedToOrderSummaryWithAddress() {
        binding.buttonSubmit.showCompleted()
        binding.buttonSubmit.revertAnimation()
        Handler(Looper.getMainLooper()).postDelayed({ this.openOrderSummary() }, 1000)
    }

    private fun openOrderSummary() {
        // Copies the user's default address into the current order before the summary opens;
        // proceedToOrderSummaryWithAddress is reached only when that address is non-null.
        AppConfig.getCurrentOrder().shippingAddress = UserSession.getCurrentUser().defaultAddress

        val intent = Intent(requireActivity(), OrderSummaryActivity::class.java)
        intent.putExtra("source", source)
        startActivity(intent)
        ShopifyUtils.applyTransition(requireActivity())
        requireActivity().finish()
    }

    private fun proceedToAddressList() {
        binding.buttonSubmit.showCompleted()
        binding.buttonSubmit.revertAnimation()
        Handler(Looper.getMainLooper()).postDelayed({ this.openMyAddress() }, 1000)
    }

    private fun openMyAddress() {
        val intent = Intent(requireActivity(), MyAddressActivity::class.java)
        intent.putExtra("source", source)
        startActivity(intent)
        ShopifyUtils.applyTransition(requireActivity())
        requireActivity().finish()
    }

    private fun proceedToNewAddress() {
        binding.buttonSubmit.showCompleted()
        binding.buttonSubmit.revertAnimation()
        Handler(Looper.getMainLooper()).postDelayed({ this.openNewAddress() }, 1000)
    }

    private fun openNewAddress() {
        val intent = Intent(requireActivity(), NewAddressActivity::class.java)
        // Marks the form as being for a new user and passes the source on so the address screen
        // can continue the cart flow.
        intent.putExtra("userDetail", "New User")
        intent.putExtra("source", source)
        startActivity(intent)
        ShopifyUtils.applyTransition(requireActivity())
        requireActivity().finish()
    }

}
