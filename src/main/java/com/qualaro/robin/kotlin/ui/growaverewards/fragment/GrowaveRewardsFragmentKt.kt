package com.qualaro.robin.kotlin.ui.growaverewards.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.GrowaveRewardsBinding
import app.rewards.RewardsPagerAdapter
import app.util2.LanguageManager
import com.google.android.material.tabs.TabLayoutMediator
import com.qualaro.model.UserSession

/**
 * Growave rewards of the logged-in customer: the points balance over two tabs, rewards to get with the points
 * ([GetRewardsFragment]) and ways to earn points ([EarnRewardsFragment]). Shown by `GrowaveRewardsActivityKt`.
 */
class GrowaveRewardsFragmentKt : Fragment() {

    private var _binding: GrowaveRewardsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = GrowaveRewardsBinding.inflate(inflater, container, false)
        _binding = b
        b.balanceText.text = LanguageManager.translateOr("rewards_page_label_your_points", "Your points")
        showBalance(UserSession.getCurrentUser()?.currentRewardPoints?.toInt() ?: 0)
        val tabs = arrayOf(LanguageManager.translateOr("rewards_page_tab_get_rewards", "Get rewards"),
            LanguageManager.translateOr("rewards_page_tab_earn_rewards", "Earn rewards"))
        b.rewardsPager.adapter = RewardsPagerAdapter(this, tabs, b.rewardsPager) { points -> showBalance(points) }
        TabLayoutMediator(b.rewardsTabs, b.rewardsPager) { tab, position -> tab.text = tabs[position] }.attach()
        return b.root
    }

    /** Shows the points balance (and keeps it on the customer). */
    private fun showBalance(points: Int) {
        UserSession.getCurrentUser()?.currentRewardPoints = points.toFloat()
        _binding?.balanceValue?.text = points.toString()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
