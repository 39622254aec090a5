/*
 * Reads the `source` and `guestcheckout` extras when the view is made, gets a
 * RegistrationViewModel through a factory that builds its repository, and wires up the form. A tap
 * on register runs register(), which first calls validate() and then sends the trimmed fields to
 * the view model. Its callbacks are moved to the UI thread and end in onRegistered or onFailed.
 * showProgress surrounds the request, so the button stays disabled until one of these runs. After
 * a success the current user is stored, and the next screen is chosen from the source and the
 * `productid` extra.
 */
package com.qualaro.robin.kotlin.ui.register.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.RetrofitProvider
import app.binding.FragmentRegisterBinding
import app.repository.RegisterRepository
import app.resources.StringRes
import app.util2.LanguageManager
import app.viewmodel.RegistrationViewModel
import com.bumptech.glide.Glide
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.NewAddressActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.RegisterApi
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt

/**
 * Customer registration form (Shopify customer account), shown by [com.qualaro.robin.kotlin.ui.register.activity.RegisterActivityKt].
 * Extras of the activity's intent: `source` (where the customer came from; the login
 * screen continues from there), `guestcheckout` (opened from checkout: on success the checkout goes on),
 * `productid` (the product being viewed when registration was asked for).
 */
class RegisterFragmentKt : Fragment() {

    lateinit var binding: FragmentRegisterBinding
    private lateinit var viewModel: RegistrationViewModel
    private var source = AppConstants.EMPTY_STRING
    private var guestCheckout = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterBinding.inflate(inflater, container, false)
        val intent = requireActivity().intent
        source = intent.getStringExtra("source") ?: AppConstants.EMPTY_STRING
        guestCheckout = intent.getBooleanExtra("guestcheckout", false)
        // ViewModelProvider keeps one RegistrationViewModel for this fragment and calls the
        // factory only when none exists yet.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RegistrationViewModel(
                RegisterRepository.create(requireContext(), RetrofitProvider.getRetrofit().create(RegisterApi::class.java))
            ) as T
        })[RegistrationViewModel::class.java]
        setupForm()
        return binding.root
    }

    private fun setupForm() {
        if (AppConstants.APP_LOGO_URL.isNotEmpty()) Glide.with(this).load(AppConstants.APP_LOGO_URL).into(binding.imgStoreLogo)
        binding.llPhoneNumberLayout.visibility = if (AppConfig.needPhoneNumberForRegistration) View.VISIBLE else View.GONE
        // The nickname field is always hidden, and validate() never checks it.
        binding.tiLNickNameRegister.visibility = View.GONE
        val checkboxes = AppConfig.showCheckboxInRegisterPage
        // The terms and privacy rows follow the same flag that validate() uses to require both
        // boxes.
        binding.llTerms.visibility = if (checkboxes) View.VISIBLE else View.GONE
        binding.llPrivacy.visibility = if (checkboxes) View.VISIBLE else View.GONE
        binding.rlRegisterProgressBar.visibility = View.GONE
        binding.regButton.setOnClickListener { register() }
        binding.tvRegLogin.setOnClickListener {
            // The login screen gets the same source. This screen finishes, so Back from login does
            // not return to the form.
            startActivity(Intent(requireContext(), LoginActivityKt::class.java).putExtra("source", source))
            requireActivity().finish()
        }
    }

    private fun text(v: android.widget.EditText) = v.text?.toString()?.trim() ?: AppConstants.EMPTY_STRING

    /** Checks the form; the first wrong field gets the error. */
    private fun validate(): Boolean {
        // Clears every earlier error first, so only the field found by this run is marked.
        listOf(binding.tiLFirstNameRegister, binding.tiLLastNameRegister, binding.tiLEmailRegister,
            binding.tiLPasswordRegister, binding.tiLPhoneRegister).forEach { it.error = null }
        return when {
            // The checks run in this order and stop at the first failure. Example: a blank last
            // name with the first name filled marks only the last name, even if the e-mail is also
            // wrong.
            text(binding.tiEtFirstNameRegister).isEmpty() -> fieldError(binding.tiLFirstNameRegister, "Enter your first name")
            text(binding.tiEtLastNameRegister).isEmpty() -> fieldError(binding.tiLLastNameRegister, "Enter your last name")
            !Patterns.EMAIL_ADDRESS.matcher(text(binding.tiEtEmailRegister)).matches() ->
                fieldError(binding.tiLEmailRegister, "Enter a valid e-mail address")
            // "abcde" passes and "abcd" fails; the length is counted after trimming.
            text(binding.tiEtPasswordRegister).length < 5 -> fieldError(binding.tiLPasswordRegister, "The password needs at least 5 characters")
            // The phone is checked only when the store requires it. It needs at least 6
            // characters, counted without the country code.
            AppConfig.needPhoneNumberForRegistration && text(binding.tiEtPhoneRegister).length < 6 ->
                fieldError(binding.tiLPhoneRegister, "Enter your phone number")
            // When the checkboxes are shown, both must be ticked. The message is a toast rather
            // than a field error; it uses the translation when one exists, else the string
            // resource.
            AppConfig.showCheckboxInRegisterPage && (!binding.cbTerms.isChecked || !binding.cbPrivacy.isChecked) -> {
                Toast.makeText(requireContext(), LanguageManager.translateOr("register_page_alert_msg_accept_terms", getString(StringRes.register_page_alert_msg_accept_terms)), Toast.LENGTH_SHORT).show()
                false
            }
            else -> true
        }
    }

    /**
     * Marks the layout, moves focus to it and returns false, so each failing branch of validate()
     * can end with this call.
     */
    private fun fieldError(layout: com.google.android.material.textfield.TextInputLayout, message: String): Boolean {
        layout.error = message
        layout.requestFocus()
        return false
    }

    private fun register() {
        if (!validate()) return
        showProgress(true)
        // The country code is prefixed only to a non-empty number, e.g. "+44" and "7700900" give
        // "+447700900". An empty phone stays empty.
        val phone = text(binding.tiEtPhoneRegister).let {
            if (it.isEmpty()) it else text(binding.tiEtCountryCode) + it
        }
        // If the fragment is no longer attached when a callback comes, activity is null and the
        // result is dropped.
        viewModel.registerShopifyCustomer(
            text(binding.tiEtFirstNameRegister), text(binding.tiEtLastNameRegister), text(binding.tiEtEmailRegister),
            text(binding.tiEtPasswordRegister), phone,
            { user -> activity?.runOnUiThread { onRegistered(user) } },
            { error -> activity?.runOnUiThread { onFailed(error) } }
        )
    }

    private fun onRegistered(user: UserSession) {
        showProgress(false)
        // The user is stored before the activity check, so the new session is kept even if the
        // fragment has been detached.
        UserSession.setCurrentUser(user)
        val act = activity ?: return
        // on from where the customer came, as the login screen goes on after a login (LoginFragmentKt.handleNextPage):
        // the cart's checkout wants the new customer's address first, a product's page shows it again, else home
        val productId = act.intent.getStringExtra("productid")
        // Example: source "Cart" matches regardless of case and opens the address form for the new
        // customer. This holds even when productid is set, because the cart test comes first.
        val next = when {
            source.equals("cart", ignoreCase = true) -> Intent(act, NewAddressActivity::class.java).putExtra("userDetail", "New User")
            !productId.isNullOrEmpty() -> Intent(act, ProductDetailsActivity::class.java).putExtra("productID", productId)
            else -> Intent(act, HomeActivity::class.java)
        }
        // Every next screen receives the source, and this screen then closes.
        startActivity(next.putExtra("source", source))
        act.finish()
    }

    private fun onFailed(error: Throwable) {
        showProgress(false)
        MyApplicationKt.logException(error, false)
        // Falls back to a fixed text when the error has no message.
        Toast.makeText(requireContext(), error.message ?: "Registration failed", Toast.LENGTH_LONG).show()
    }

    private fun showProgress(show: Boolean) {
        binding.rlRegisterProgressBar.visibility = if (show) View.VISIBLE else View.GONE
        // Disabling the button while the request runs stops a second tap from sending another
        // registration.
        binding.regButton.isEnabled = !show
    }
}
