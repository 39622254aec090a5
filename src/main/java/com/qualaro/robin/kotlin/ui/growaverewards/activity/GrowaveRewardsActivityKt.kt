package com.qualaro.robin.kotlin.ui.growaverewards.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.robin.activity.ScreenHelper
import com.qualaro.widget.other.FontTextView

/**
 * Growave loyalty rewards of the logged-in customer: points balance, rewards to get with the points and ways to
 * earn more, in two tabs (`GrowaveRewardsFragmentKt`).
 */
class GrowaveRewardsActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_growave_rewards_kt)
        ScreenHelper.setupToolbar(
            this, findViewById<Toolbar>(ResourceIds.toolbar), findViewById<FontTextView>(ResourceIds.text_view_toolbar_title),
            intent.getStringExtra("toolbarTitle") ?: "Rewards", false
        )
        if (savedInstanceState == null) ScreenHelper.hostFragment(this, ResourceIds.frag_container, REWARDS_FRAGMENT, null)
    }

    companion object {
        const val REWARDS_FRAGMENT = "com.qualaro.robin.kotlin.ui.growaverewards.fragment.GrowaveRewardsFragmentKt"
    }
}
