/*
 * Builds the pager's pages: position 1 gets an earn-rewards fragment, every other position a
 * get-rewards fragment given the pager, and each fragment's integer callback is forwarded to
 * onUpdateUI.
 */
package app.rewards

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.qualaro.robin.kotlin.ui.growaverewards.fragment.EarnRewardsFragment
import com.qualaro.robin.kotlin.ui.growaverewards.fragment.GetRewardsFragment

class RewardsPagerAdapter(
    fragment: Fragment,
    private val mFragmentList: Array<String>,
    private val viewPager: ViewPager2,
    private val onUpdateUI: (Int) -> Unit
) : FragmentStateAdapter(fragment) {

    /**
     * Only the array's length is used; its strings are never read here.
     */
    override fun getItemCount() = mFragmentList.size

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                GetRewardsFragment(viewPager) {
                    onUpdateUI(it)
                }
            }

            1 -> {
                EarnRewardsFragment {
                    onUpdateUI(it)
                }
            }

            else -> {
                GetRewardsFragment(viewPager) {
                    onUpdateUI(it)
                }
            }
        }
    }
}
