package com.qualaro.robin.kotlin.ui.myaccount.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import com.qualaro.model.AppConfig
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.MyOrdersActivity
import com.qualaro.robin.activity.ScreenHelper
import com.qualaro.robin.activity.WishlistActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.growaverewards.activity.GrowaveRewardsActivityKt
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import com.qualaro.widget.other.FontTextView

/**
 * The logged-in customer's account: name and e-mail, links to the orders, addresses, wishlist and rewards,
 * and logout. Without a customer it goes to the login screen. Extra `source`: where it was opened from.
 */
class MyAccountActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_my_account_kt)
        ScreenHelper.setupToolbar(
            this, findViewById<Toolbar>(ResourceIds.toolbar), findViewById<FontTextView>(ResourceIds.text_view_toolbar_title),
            getString(StringRes.title_activity_my_account), false
        )
        layoutInflater.inflate(LayoutRes.fragment_my_account_kt, findViewById<FrameLayout>(ResourceIds.frMyAccount), true)
        findViewById<View>(ResourceIds.cvMyAccountOrders).setOnClickListener { open(Intent(this, MyOrdersActivity::class.java)) }
        findViewById<View>(ResourceIds.cvMyAccountDefaultAddress).setOnClickListener {
            open(Intent().setClassName(this, MY_ADDRESS_ACTIVITY).putExtra("source", "account"))
        }
        findViewById<View>(ResourceIds.wishlistButton).setOnClickListener {
            open(Intent(this, WishlistActivity::class.java).putExtra("source", "My Account"))
        }
        findViewById<View>(ResourceIds.cvMyAccountRewards).apply {
            visibility = if (AppConfig.growaveEnabled && AppConfig.growaveRewardsEnabled) View.VISIBLE else View.GONE
            setOnClickListener { open(Intent(this@MyAccountActivityKt, GrowaveRewardsActivityKt::class.java)) }
        }
        findViewById<View>(ResourceIds.logout_layout).setOnClickListener { logout() }
    }

    override fun onResume() {
        super.onResume()
        val user = UserSession.getCurrentUser()
        if (user == null) {
            open(Intent(this, LoginActivityKt::class.java).putExtra("source", "account"))
            finish()
            return
        }
        val name = user.name.ifEmpty { listOf(user.firstName, user.lastName).filter { it.isNotEmpty() }.joinToString(" ") }
        findViewById<TextView>(ResourceIds.user_name).text = name
        findViewById<TextView>(ResourceIds.email_textview).text = user.email.ifEmpty { user.phoneNumber }
    }

    private fun logout() {
        UserSession.setCurrentUser(null)
        AppConfig.isFromBottomBarMyAccount = false
        open(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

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
