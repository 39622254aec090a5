/*
 * Shows the customer account screen and sends taps on to other screens, dialogs or server calls.
 * onCreate inflates the account layout into frMyAccount and wires every card once. onResume, which
 * also runs after a profile save, checks the session, fills in name and contact and, with loyalty
 * rewards on, reloads the store credits. Edit profile, QR code, credits and delete each build
 * their own repository and view model per use and report back through callbacks. The QR and
 * credits callbacks first check that the activity or session still exists. logout clears the
 * session and saved sign-in and returns to HomeActivity, and every screen change goes through
 * open, so a failing start is logged instead of thrown.
 */
package com.qualaro.robin.kotlin.ui.myaccount.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.account.RetrofitProvider
import app.adapter.CreditHistoryAdapter
import app.checkout.CustomerAccount
import app.parser.ProductCallback
import app.repository.LoginRepository
import app.repository.MyAccountRepository
import app.repository.RewardsRepository
import app.resources.LayoutRes
import app.resources.R
import app.resources.ResourceIds
import app.resources.StringRes
import app.util2.DimensionUtils
import app.util2.PriceFormatter
import app.viewmodel.AccountViewModel
import app.viewmodel.OrderViewModel2
import app.viewmodel.RewardsViewModel
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.CreditEntry
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.MyOrdersActivity
import com.qualaro.robin.activity.ScreenHelper
import com.qualaro.robin.activity.WishlistActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.customWidget.QRDialogFragment
import com.qualaro.robin.kotlin.data.network.LoginApi
import com.qualaro.robin.kotlin.data.network.MyAccountApi
import com.qualaro.robin.kotlin.data.network.RewardsApi
import com.qualaro.robin.kotlin.ui.growaverewards.activity.GrowaveRewardsActivityKt
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.widget.other.FontTextView
import org.json.JSONArray
import prefs.PreferenceManager2

/**
 * The logged-in customer's account: name and e-mail, links to the orders, addresses, wishlist and rewards,
 * and logout. Without a customer it goes to the login screen. Extra `source`: where it was opened from.
 * Edit profile changes the name and phone on the Shopify account ([CustomerAccount.updateProfile]); the QR code of
 * the customer's e-mail ([AppConfig.showQRCodeForEmail]) comes from [OrderViewModel2.fetchQrCode] and shows in
 * [QRDialogFragment]; with rewards on ([AppConfig.loyaltyRewardEnabled]) the store credits and their history
 * (/v1/get_store_credits) are listed with [CreditHistoryAdapter]; Delete account asks first, then deletes the
 * customer through [AccountViewModel.deleteCustomer] and logs out.
 */
class MyAccountActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_my_account_kt)
        ScreenHelper.setupToolbar(
            this, findViewById<Toolbar>(ResourceIds.toolbar), findViewById<FontTextView>(ResourceIds.text_view_toolbar_title),
            getString(StringRes.title_activity_my_account), false
        )
        // attachToRoot is true, so the inflated views join the activity's hierarchy and the
        // findViewById calls below can reach them.
        layoutInflater.inflate(LayoutRes.fragment_my_account_kt, findViewById<FrameLayout>(ResourceIds.frMyAccount), true)
        findViewById<View>(ResourceIds.cvMyAccountOrders).setOnClickListener { open(Intent(this, MyOrdersActivity::class.java)) }
        findViewById<View>(ResourceIds.cvMyAccountDefaultAddress).setOnClickListener {
            // The address screen is started by class name only, through MY_ADDRESS_ACTIVITY.
            open(Intent().setClassName(this, MY_ADDRESS_ACTIVITY).putExtra("source", "account"))
        }
        findViewById<View>(ResourceIds.wishlistButton).setOnClickListener {
            open(Intent(this, WishlistActivity::class.java).putExtra("source", "My Account"))
        }
        findViewById<View>(ResourceIds.cvMyAccountRewards).apply {
            // The rewards card shows only when both Growave flags are on.
            visibility = if (AppConfig.growaveEnabled && AppConfig.growaveRewardsEnabled) View.VISIBLE else View.GONE
            setOnClickListener { open(Intent(this@MyAccountActivityKt, GrowaveRewardsActivityKt::class.java)) }
        }
        findViewById<View>(ResourceIds.logout_layout).setOnClickListener { logout() }
        findViewById<View>(R.id.cvMyAccountEditProfile).setOnClickListener { editProfile() }
        findViewById<View>(ResourceIds.rlQrCodeLayout).apply {
            visibility = if (AppConfig.showQRCodeForEmail) View.VISIBLE else View.GONE
            setOnClickListener { showQrCode() }
        }
        findViewById<View>(ResourceIds.cvDeleteAccount).setOnClickListener { confirmDelete() }
    }

    override fun onResume() {
        super.onResume()
        val user = UserSession.getCurrentUser()
        // Without a user, the screen hands over to login with source "account" and finishes. The
        // return keeps the code below from reading a null user.
        if (user == null) {
            open(Intent(this, LoginActivityKt::class.java).putExtra("source", "account"))
            finish()
            return
        }
        // An empty name with first "A" and an empty last name gives "A"; first "A" and last "B"
        // gives "A B".
        val name = user.name.ifEmpty { listOf(user.firstName, user.lastName).filter { it.isNotEmpty() }.joinToString(" ") }
        findViewById<TextView>(ResourceIds.user_name).text = name
        // When the e-mail is empty, the phone number shows in its place.
        findViewById<TextView>(ResourceIds.email_textview).text = user.email.ifEmpty { user.phoneNumber }
        // Runs on every resume, so the credits are fetched again each time the screen comes back
        // to the front.
        if (AppConfig.loyaltyRewardEnabled) loadStoreCredits()
    }

    /** The profile form with the customer's name and phone; Save updates the Shopify account. */
    private fun editProfile() {
        val user = UserSession.getCurrentUser() ?: return
        // Inflated with no parent, since the dialog takes the view through setView.
        val form = layoutInflater.inflate(R.layout.dialog_edit_profile, null)
        val first = form.findViewById<EditText>(ResourceIds.etFirstName).apply { setText(user.firstName) }
        val last = form.findViewById<EditText>(ResourceIds.etLastName).apply { setText(user.lastName) }
        val phone = form.findViewById<EditText>(ResourceIds.etPhoneNum).apply { setText(user.phoneNumber) }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.my_account_edit_profile))
            .setView(form)
            .setPositiveButton(getString(R.string.my_account_save)) { _, _ ->
                val phoneNumber = phone.text.toString().trim()
                // Fields are trimmed before they are sent. Blank fields are passed on as empty
                // strings.
                CustomerAccount.updateProfile(first.text.toString().trim(), last.text.toString().trim(), phoneNumber,
                    object : ProductCallback<Boolean?> {
                        // runOnUiThread keeps the toast and view updates on the main thread,
                        // whichever thread the callback comes from.
                        override fun onSuccess(result: Boolean?) = runOnUiThread {
                            // Only a non-empty phone overwrites the local one. The names are not
                            // copied to the local user here.
                            if (phoneNumber.isNotEmpty()) UserSession.getCurrentUser()?.phoneNumber = phoneNumber
                            // Hands the same user object back to UserSession, so whatever
                            // setCurrentUser does with the current customer runs with the new
                            // phone.
                            UserSession.setCurrentUser(UserSession.getCurrentUser())
                            // Calls onResume directly to redraw name and contact. With loyalty on,
                            // this also reloads the credits.
                            onResume()
                            Toast.makeText(this@MyAccountActivityKt, getString(R.string.my_account_profile_updated), Toast.LENGTH_SHORT).show()
                        }

                        override fun onError(error: String) = runOnUiThread {
                            Toast.makeText(this@MyAccountActivityKt, error, Toast.LENGTH_SHORT).show()
                        }
                    })
            }
            .setNegativeButton(getString(R.string.cancel_button_title), null)
            .show()
    }

    /** The QR code of the customer's e-mail, from the store's API, in a dialog with the customer's name. */
    private fun showQrCode() {
        // A new repository and view model are built on each tap; nothing is kept between taps.
        val repository = MyAccountRepository.create(this, RetrofitProvider.getRetrofit().create(MyAccountApi::class.java))
        OrderViewModel2(repository).fetchQrCode({ response ->
            val qrCode = response.data?.takeIf { it.isJsonObject }?.asJsonObject?.get("qr_code")?.asString
            // A missing or empty qr_code, or an activity that is finishing, shows nothing.
            if (qrCode.isNullOrEmpty() || isFinishing) return@fetchQrCode
            QRDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("qrCode", qrCode)
                    // The name comes from the on-screen text view, as filled in by onResume.
                    putString("name", findViewById<TextView>(ResourceIds.user_name).text.toString())
                }
            }.show(supportFragmentManager, "qr_code")
        }, { error ->
            if (!isFinishing) Toast.makeText(this, error.message ?: getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
        })
    }

    /** The customer's store credits and their history (amounts in cents). */
    private fun loadStoreCredits() {
        val user = UserSession.getCurrentUser() ?: return
        val repository = RewardsRepository.create(this, RetrofitProvider.getRetrofit().create(RewardsApi::class.java))
        RewardsViewModel(repository).fetchRewards(AppConstants.APP_ID, DimensionUtils.formatCustomerId(user.id), { data ->
            if (isFinishing || UserSession.getCurrentUser() == null) return@fetchRewards
            // An unreadable balance counts as 0.
            val points = data.currentPoints?.toFloatOrNull() ?: 0f
            UserSession.getCurrentUser().currentRewardPoints = points
            // The history is turned back into text and parsed as an org.json array. A null history
            // gives an empty list.
            val history = data.creditHistory?.let { JSONArray(it.toString()) }
            val credits = (0 until (history?.length() ?: 0)).map { i ->
                val entry = history!!.getJSONObject(i)
                CreditEntry().apply {
                    code = entry.optString("code")
                    amounts = entry.optString("amounts", "0")
                    credits = entry.optString("credits", "0")
                    createdAt = entry.optString("created_at")
                    // An absent comment gives the text "null" rather than an empty string.
                    commentText = entry.optString("comment", "null")
                }
            }
            findViewById<View>(ResourceIds.currentCreditsContainer).visibility = View.VISIBLE
            // The balance is in cents and is shown as currency: 1250 becomes 12.5 before
            // formatting.
            findViewById<TextView>(ResourceIds.currentCreditTextview).text = PriceFormatter.formatPrice(points / 100)
            val list = findViewById<LinearLayout>(ResourceIds.creditHistoryList)
            // Cleared first, so repeated resumes do not stack duplicate rows.
            list.removeAllViews()
            val adapter = CreditHistoryAdapter(this@MyAccountActivityKt, credits)
            // The adapter only produces row views. They are added straight to the LinearLayout one
            // by one.
            for (i in 0 until adapter.count) list.addView(adapter.getView(i, null, list))
        }, {})
    }

    /** Asks before deleting; the deleted customer is logged out. */
    private fun confirmDelete() {
        // The user is read before the dialog opens, so the id sent is that of the customer at the
        // time of the tap.
        val user = UserSession.getCurrentUser() ?: return
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.my_account_delete_account))
            .setMessage(getString(R.string.my_account_delete_confirm))
            .setPositiveButton(getString(R.string.my_account_delete_yes)) { _, _ ->
                val repository = LoginRepository.create(this, RetrofitProvider.getRetrofit().create(LoginApi::class.java))
                AccountViewModel(repository).deleteCustomer(AppConstants.APP_ID, DimensionUtils.formatCustomerId(user.id), {
                    Toast.makeText(this, getString(R.string.my_account_deleted), Toast.LENGTH_SHORT).show()
                    // After a successful delete, the same logout path ends the session and leaves
                    // the screen.
                    logout()
                }, { error ->
                    Toast.makeText(this, error.message ?: getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
                })
            }
            .setNegativeButton(getString(R.string.cancel_button_title), null)
            .show()
    }

    private fun logout() {
        UserSession.setCurrentUser(null)
        // the saved sign-in a new start signs the customer in again with (SplashViewModel.autoLogin, SplashActivityKt)
        listOf("USER EMAIL", "USER PASSWORD", "CustomerEmailPrefs", "CustomerPassword", "USER ACCESS TOKEN", "MULTI_PASS_ACCESS_TOKEN",
            "MULTI PASS ENABLE", "NEW CUSTOMER ACCESS TOKEN", "REFRESH TOKEN", "ID TOKEN").forEach(PreferenceManager2::remove)
        // Reset together with the session, so the next visit does not treat the account screen as
        // opened from the bottom bar.
        AppConfig.isFromBottomBarMyAccount = false
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front and closes the
        // screens above it, instead of starting a second copy.
        open(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    /**
     * Every start goes through here, so a start that throws, such as the address intent by class
     * name failing to resolve, is logged and the screen stays open.
     */
    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, false)
        }
    }

    companion object {
        /** The customer's address book screen. */
        const val MY_ADDRESS_ACTIVITY = "com.qualaro.robin.activity.MyAddressActivity"
    }
}
