/*
 * The reset button runs reset(), which checks the e-mail, starts the button's loading state and
 * hands the address to PasswordResetViewModel. Its callbacks are moved to the UI thread. On
 * success the button shows its done state and a dialog appears whose OK closes the screen. On
 * failure the button is restored and the error is shown under the field.
 */
package com.qualaro.robin.kotlin.ui.resetpassword.activity

import android.os.Bundle
import android.util.Patterns
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.ResetPasswordBinding
import app.resources.StringRes
import app.viewmodel.PasswordResetViewModel

/**
 * Reset password: the customer's e-mail, sent to the store (customerRecover) which mails a link to set a new
 * password. Opened from the login screen's "having trouble" link (extra `source`).
 */
class ResetPasswordActivityKt : AppCompatActivity() {

    private lateinit var binding: ResetPasswordBinding

    /**
     * Looked up through the default ViewModelProvider with no factory. It is created on first use
     * in reset() and kept across configuration changes.
     */
    private val viewModel: PasswordResetViewModel by lazy {
        ViewModelProvider(this)[PasswordResetViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResetPasswordBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        title = getString(StringRes.reset_password_text)
        binding.buttonReset.text = getString(StringRes.reset_password_text)
        binding.buttonReset.setRobinLoadingButtonClick { reset() }
    }

    private fun reset() {
        val email = binding.tiEtEmailReset.text?.toString()?.trim().orEmpty()
        // A bad address stops here: the error is set and the button's animation is reverted, so no
        // request is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.tiLEmailReset.error = "Enter a valid e-mail address"
            binding.buttonReset.revertAnimation()
            return
        }
        binding.tiLEmailReset.error = null
        binding.buttonReset.startLoading()
        viewModel.resetPassword(email,
            { runOnUiThread { onSent() } },
            { error -> runOnUiThread { onFailed(error) } })
    }

    private fun onSent() {
        binding.buttonReset.showSuccess()
        // The dialog cannot be cancelled, so only its OK button closes it, and that also finishes
        // the screen.
        AlertDialog.Builder(this)
            .setMessage("We've sent you an email with a link to update your password.")
            .setPositiveButton(getString(StringRes.ok_button_title)) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    private fun onFailed(error: String) {
        binding.buttonReset.revertAnimation()
        // The "generic" code is replaced by a readable text; any other error string is shown as it
        // came.
        binding.tiLEmailReset.error = if (error == "generic") "Something went wrong. Please try again." else error
    }
}
