package com.qualaro.robin.kotlin.ui.login.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.ScreenHelper
import com.qualaro.widget.other.FontTextView

/**
 * Login screen: hosts the login fragment (`LoginFragmentKt`, phone/OTP, e-mail or web login) in `frLogin`.
 * Extras read by the fragment from this activity's intent: `source` (where to go after the login: "account",
 * "reward", "zenbefen_reservation", "live_video", [AppConstants.REWYND] ...), `product_handle`, video extras.
 */
class LoginActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_login_kt)
        ScreenHelper.setupToolbar(
            this, findViewById<Toolbar>(ResourceIds.toolbar), findViewById<FontTextView>(ResourceIds.text_view_toolbar_title),
            getString(StringRes.title_activity_login), false
        )
        if (savedInstanceState == null) {
            val source = intent.getStringExtra("source") ?: AppConstants.EMPTY_STRING
            ScreenHelper.hostFragment(this, ResourceIds.frLogin, LOGIN_FRAGMENT, Bundle().apply { putString("Page", source) })
        }
    }

    companion object {
        const val LOGIN_FRAGMENT = "com.qualaro.robin.kotlin.ui.login.fragment.LoginFragmentKt"
    }
}
