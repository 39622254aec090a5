/*
 * Shows the ways to earn points in a RecyclerView fed through `GrowaveRewards`. `load` fetches the
 * customer's rewards by e-mail, converts the payload into adapter items, refreshes the list and
 * passes the balance to `onUpdateUI` only when the payload has one. Adapter taps go to
 * `askBirthday` for the "birthday" kind and to `shareReferral` for every other kind. A successful
 * birthday claim calls `load` again, so the list and balance refresh.
 */
package com.qualaro.robin.kotlin.ui.growaverewards.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.EarnRewardsBinding
import app.rewards.RewardsAdapter
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

/**
 * Ways to earn Growave points (birthday, referral, social shares ...) with the ones already done ticked;
 * [onUpdateUI] gets the new points balance after the list or the birthday reward loaded.
 */
class EarnRewardsFragment(private val onUpdateUI: (Int) -> Unit = {}) : Fragment() {

    // This is set in `onCreateView` and cleared in `onDestroyView`; only its root and list are
    // used.
    private var _binding: EarnRewardsBinding? = null
    // The adapter is assigned in `onCreateView` before `load` runs, so the coroutine never sees it
    // uninitialized.
    private lateinit var adapter: RewardsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = EarnRewardsBinding.inflate(inflater, container, false)
        _binding = b
        // Any kind other than "birthday", including unknown ones, takes the referral path.
        adapter = RewardsAdapter(requireContext(), requireActivity()) { points, kind, title, description, link, sender, receiver ->
            if (kind == "birthday") askBirthday(points) else shareReferral(title, description, link, sender, receiver)
        }
        b.rvEarnRewardList.layoutManager = LinearLayoutManager(requireContext())
        b.rvEarnRewardList.adapter = adapter
        load()
        return b.root
    }

    // With no logged-in customer, `AppConstants.EMPTY_STRING` is sent as the e-mail.
    private fun email() = UserSession.getCurrentUser()?.email ?: AppConstants.EMPTY_STRING

    private fun load() {
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A null response throws at `!!` and ends up in the catch below, leaving the list
                // as it was.
                val response = GrowaveRewards.repository.getRewardsPoints(email()).execute()!!
                adapter.rewards = GrowaveRewards.rewardItems(response.data)
                adapter.notifyDataSetChanged()
                // When the payload has no points field, `onUpdateUI` is not called and the shown
                // balance stays.
                GrowaveRewards.points(response.data)?.let(onUpdateUI)
            } catch (e: Exception) {
                MyApplicationKt.logException(e, false)
            }
        }
    }

    /** The birthday reward: the customer picks the birth date, the store adds the points. */
    private fun askBirthday(points: String) {
        // The picker opens on today's month and day, twenty years back.
        val now = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            val date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val response = GrowaveRewards.repository.getBirthdayReward(email(), date).execute()!!
                    // The toast shows the server's message, or "+" plus the rule's points when
                    // there is no message.
                    Toast.makeText(requireContext(), response.message ?: "+$points", Toast.LENGTH_SHORT).show()
                    // Reloading after the claim picks up the newly ticked rule and the new
                    // balance.
                    load()
                } catch (e: Exception) {
                    MyApplicationKt.logException(e, false)
                }
            }
        }, now.get(Calendar.YEAR) - 20, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Referral: shares the customer's referral link (the friend gets [receiver], the customer [sender]). */
    private fun shareReferral(title: String, description: String, link: String, sender: String, receiver: String) {
        // Blank parts are dropped; with an empty receiver text, the shared text is just the
        // description and the link on two lines.
        val text = listOf(description, receiver, link).filter { it.isNotBlank() }.joinToString("\n")
        // The sender text is used only as the chooser title, and only when the title is empty.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text), title.ifEmpty { sender }))
    }

    // Dropping the binding here keeps the fragment from holding views after they are destroyed.
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
