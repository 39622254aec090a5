package com.qualaro.robin.kotlin.ui.register.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import com.qualaro.robin.activity.ScreenHelper
import com.qualaro.widget.other.FontTextView

/**
 * Customer registration: hosts the registration form (`RegisterFragmentKt`) in `frRegister`. Extras read by the
 * form: `source` (where the customer came from), `guestcheckout` (opened from checkout: the checkout goes on
 * after the registration), `productid` (product being viewed). On success the result is RESULT_OK.
 */
class RegisterActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_register_kt)
        ScreenHelper.setupToolbar(
            this, findViewById<Toolbar>(ResourceIds.toolbar), findViewById<FontTextView>(ResourceIds.text_view_toolbar_title),
            getString(StringRes.register_text), false
        )
        if (savedInstanceState == null) ScreenHelper.hostFragment(this, ResourceIds.frRegister, REGISTER_FRAGMENT, null)
    }

    companion object {
        const val REGISTER_FRAGMENT = "com.qualaro.robin.kotlin.ui.register.fragment.RegisterFragmentKt"
    }
}
