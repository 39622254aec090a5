/*
 * Shows the holds in a ViewPager2 with three tabs whose titles come through LanguageManager. A
 * shimmer shows while loading, and a text message is added when there is no user, no reservation
 * service address, or the request fails. loadReservations asks ReservationApi to fetch the status
 * into the shared ReservationViewModel. The LiveData observer then hides the shimmer and hands the
 * response to the adapter, and each tab fragment receives that same response and view model. Each
 * load gives the tabs a new generation of item ids, so a reload replaces all three fragments
 * instead of keeping ones built from the old response.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import api.ReservationApi
import app.binding.CartHoldFragmentBinding
import app.reservation.ZenbefenReservationResponse
import app.resources.R
import app.resources.StringRes
import app.util2.LanguageManager
import app.viewmodel.ReservationViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.qualaro.model.AppConfig
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment.ZenbefenCartHoldListTabFragment
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment.ZenbefenCartHoldReservedTabFragment
import factory.ProductViewModelFactory

/**
 * The signed-in user's cart holds (reservations) from live videos and replays, in the tabs of the cart-hold
 * layout: the reserved products (with their countdown, total and checkout), the waitlisted and the expired
 * ones, as the store's reservation service lists them. The tabs are built again whenever the holds are loaded
 * again into the view model (after a hold is removed or claimed, or a checkout finds one expired).
 */
class ZenbefenReservationActivity : AppCompatActivity() {

    private lateinit var binding: CartHoldFragmentBinding
    private var message: TextView? = null

    /**
     * Lazy, so it is created on first use in onCreate; the tab fragments are given this same
     * instance.
     */
    private val reservationViewModel: ReservationViewModel by lazy {
        ViewModelProvider(this, ProductViewModelFactory(this))[ReservationViewModel::class.java]
    }

    /** The three tabs over the last holds loaded; a new load replaces their fragments. */
    private inner class TabsAdapter : FragmentStateAdapter(this) {
        var response: ZenbefenReservationResponse? = null
        /**
         * Counts the loads. Item ids are generation * 3 + position, so the first load gives ids 3,
         * 4 and 5 and the second gives 6, 7 and 8. FragmentStateAdapter therefore sees new items
         * and drops the fragments of the previous response.
         */
        private var generation = 0L

        fun show(holds: ZenbefenReservationResponse) {
            response = holds
            generation++
            notifyDataSetChanged()
        }

        /**
         * No tabs exist until the first response arrives, so createFragment is only reached once
         * response is set.
         */
        override fun getItemCount(): Int = if (response == null) 0 else 3
        override fun getItemId(position: Int): Long = generation * 3 + position
        /**
         * Required alongside custom ids: an id from an older generation reports false, so its
         * fragment is removed rather than restored.
         */
        override fun containsItem(itemId: Long): Boolean = response != null && itemId / 3 == generation

        /**
         * Position 0 is the reserved tab; positions 1 and 2 are passed on as the list tab's
         * uiState, for waitlisted and expired.
         */
        override fun createFragment(position: Int): Fragment =
            if (position == 0) ZenbefenCartHoldReservedTabFragment(response!!, reservationViewModel)
            else ZenbefenCartHoldListTabFragment(response!!, reservationViewModel, position)
    }

    private val tabs by lazy { TabsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = LanguageManager.translateOr("zenbefen_title_my_reservations", getString(R.string.zenbefen_title_my_reservations))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = CartHoldFragmentBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.viewPagerReservation.adapter = tabs
        val titles = listOf(
            LanguageManager.translateOr("zenbefen_btn_reservation_reserved", getString(StringRes.zenbefen_btn_reservation_reserved)),
            LanguageManager.translateOr("zenbefen_tab_reservation_waitlisted", getString(R.string.zenbefen_tab_reservation_waitlisted)),
            LanguageManager.translateOr("zenbefen_tab_reservation_expired", getString(R.string.zenbefen_tab_reservation_expired))
        )
        // The mediator takes titles by position, in the same order createFragment uses.
        TabLayoutMediator(binding.tabReservation, binding.viewPagerReservation) { tab, position ->
            tab.text = titles[position]
        }.attach()
        // Observed before loading so the first result lands here; each later load posted to the
        // view model rebuilds the tabs.
        reservationViewModel.getReservationResponse().observe(this) { response ->
            binding.shimmerFrameLayout.visibility = View.GONE
            tabs.show(response)
        }
        loadReservations()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadReservations() {
        // Without a signed-in user or a reservation service address, no request is made and the
        // no-reservations text is shown.
        if (UserSession.getCurrentUser() == null || AppConfig.RESERVATION_BASE_URL.isNullOrEmpty()) {
            showMessage(getString(R.string.zenbefen_label_no_reservations))
            return
        }
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        // The success callback is empty because the result arrives through the view model
        // observer. Only errors are handled here, showing the error's message or the default text.
        ReservationApi.fetchStatus(reservationViewModel, true, {}, { error ->
            showMessage(error.message ?: getString(R.string.zenbefen_label_no_reservations))
        })
    }

    private fun showMessage(text: String) {
        binding.shimmerFrameLayout.visibility = View.GONE
        // The message view is created once and reused, so later messages replace its text instead
        // of stacking new views.
        if (message == null) {
            message = TextView(this).apply { textSize = 15f }
            binding.reservationTab.addView(message)
        }
        message!!.text = text
    }
}
