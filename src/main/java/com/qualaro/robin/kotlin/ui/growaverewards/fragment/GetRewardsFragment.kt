/*
 * Lists Growave redeem rules as cards and turns a tap on Redeem into a server redemption whose
 * discount code then replaces the button. load fills the rules from the "redeem" rules call when
 * the view is created and passes any balance in the answer to onUpdateUI. redeem checks the cost
 * against the locally kept balance, marks one card as busy, calls the rule endpoint and stores the
 * returned code by list position. The adapter reads rules, codes and redeeming on every bind, so
 * each change to them is followed by a notify call that redraws the list.
 */
package com.qualaro.robin.kotlin.ui.growaverewards.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.GetRewardsFragmentBinding
import app.binding.ItemGetRewardBinding
import app.resources.StringRes
import app.util2.LanguageManager
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import kotlinx.coroutines.launch

/**
 * Rewards the customer can get with Growave points (discount codes): "Redeem" spends the points and shows the
 * code (a tap copies it). [onUpdateUI] gets the new points balance; without enough points the pager goes to
 * the "earn" tab.
 */
class GetRewardsFragment(
    private val viewPager: ViewPager2? = null,
    private val onUpdateUI: (Int) -> Unit = {}
) : Fragment() {

    // Set to null in onDestroyView and always read with ?., so a result that arrives after the
    // view is gone updates nothing.
    private var _binding: GetRewardsFragmentBinding? = null
    private val rules = ArrayList<JsonObject>()
    // Discount codes keyed by list position. A position present here shows its code card and hides
    // its Redeem button.
    private val codes = HashMap<Int, String>()
    // Position of the card being redeemed, or -1 when none. While it is set, every Redeem button
    // is disabled, so only one redemption runs at a time.
    private var redeeming = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = GetRewardsFragmentBinding.inflate(inflater, container, false)
        _binding = b
        b.rewardList.layoutManager = LinearLayoutManager(requireContext())
        b.rewardList.adapter = Adapter()
        load()
        return b.root
    }

    private fun email() = UserSession.getCurrentUser()?.email ?: AppConstants.EMPTY_STRING

    private fun load() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A null response fails the !!. The failure lands in the catch, where it is only
                // logged and the list stays as it was.
                val response = GrowaveRewards.repository.getRewardsRule(email(), "redeem").execute()!!
                // The list is cleared before the add, so a reload replaces the rules instead of
                // appending to them.
                rules.clear()
                rules.addAll(GrowaveRewards.rules(response.data))
                _binding?.rewardList?.adapter?.notifyDataSetChanged()
                // The balance is passed up only when the payload carries one.
                GrowaveRewards.points(response.data)?.let(onUpdateUI)
            } catch (e: Exception) {
                MyApplicationKt.logException(e, false)
            }
        }
    }

    private fun redeem(position: Int) {
        val rule = rules[position]
        // Ids may arrive as "12" or "12.0". Parsing as a Double and then truncating accepts both,
        // and a rule with no readable id makes the tap do nothing.
        val ruleId = GrowaveRewards.string(rule, "id", "rule_id").toDoubleOrNull()?.toInt() ?: return
        val cost = GrowaveRewards.string(rule, "points", "cost").toDoubleOrNull()?.toInt() ?: 0
        val balance = UserSession.getCurrentUser()?.currentRewardPoints?.toInt() ?: 0
        // A cost of 500 against a balance of 300 shows the toast and moves the pager to index 1,
        // the earn tab. An unreadable cost counts as 0 and never blocks.
        if (cost > balance) {
            Toast.makeText(requireContext(), LanguageManager.translateOr("rewards_page_toast_not_enough_points", getString(StringRes.rewards_page_toast_not_enough_points)), Toast.LENGTH_SHORT).show()
            viewPager?.currentItem = 1
            return
        }
        // The busy mark is set and redrawn before the call, so the card shows its loader at once.
        redeeming = position
        _binding?.rewardList?.adapter?.notifyItemChanged(position)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = GrowaveRewards.repository.getRewardRuleById(ruleId, email()).execute()!!
                val data = response.data?.takeIf { it.isJsonObject }?.asJsonObject
                val code = data?.let { GrowaveRewards.string(it, "discount_code", "code") } ?: ""
                // An empty code means nothing was redeemed. The server message, or the fallback
                // text, is shown instead and no code is stored.
                if (code.isNotEmpty()) codes[position] = code
                else Toast.makeText(requireContext(), response.message ?: "Could not redeem", Toast.LENGTH_SHORT).show()
                // Without a balance in the answer, the new one is worked out locally. A balance of
                // 800 and a cost of 500 with a code gives 300; with no code it stays 800.
                GrowaveRewards.points(response.data)?.let(onUpdateUI) ?: onUpdateUI(balance - if (code.isNotEmpty()) cost else 0)
            } catch (e: Exception) {
                MyApplicationKt.logException(e, false)
            } finally {
                // In finally, so the busy mark is released after a success, an empty code or an
                // exception alike.
                redeeming = -1
                _binding?.rewardList?.adapter?.notifyItemChanged(position)
            }
        }
    }

    private inner class Holder(val binding: ItemGetRewardBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemGetRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = rules.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val rule = rules[position]
            val b = holder.binding
            b.tvRewardTitle.text = GrowaveRewards.string(rule, "title", "name")
            val image = GrowaveRewards.string(rule, "image_url", "image")
            if (image.isNotEmpty()) Glide.with(b.ivRewardImage).load(image).into(b.ivRewardImage)
            val points = GrowaveRewards.string(rule, "points", "cost")
            b.btnReward.text = if (points.isEmpty()) "Redeem" else "Redeem ($points)"
            b.reviewListLoader.visibility = View.GONE
            b.imgApproveButton.visibility = View.GONE
            b.imgRejectButton.visibility = View.GONE
            // Only the card at the redeeming position shows its loader.
            b.redeemLoader.visibility = if (redeeming == position) View.VISIBLE else View.GONE
            val code = codes[position]
            b.rlRedeemLayout.visibility = if (code != null) View.VISIBLE else View.GONE
            b.tvRewardDiscountCode.text = code ?: ""
            b.tvRedeemMsg.text = if (code != null) "Your discount code (tap to copy)" else ""
            // Once a code exists the button gives way to the code card.
            b.btnReward.visibility = if (code == null) View.VISIBLE else View.GONE
            b.btnReward.isEnabled = redeeming < 0
            // bindingAdapterPosition is read at tap time, so the rule redeemed is the one at the
            // holder's current position.
            b.btnReward.setOnClickListener { redeem(holder.bindingAdapterPosition) }
            b.rlRedeemLayout.setOnClickListener {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copied code is the one captured in this bind. The code card is only visible
                // when that code is non-null.
                clipboard.setPrimaryClip(ClipData.newPlainText("discount code", code))
                Toast.makeText(requireContext(), LanguageManager.translateOr("rewards_page_toast_copied", getString(StringRes.rewards_page_toast_copied)), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
