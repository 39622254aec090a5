/*
 * Decides between the empty image and the list once, when the view is created, from the response
 * passed to the constructor. Nothing here observes later loads; the reservations screen replaces
 * the whole fragment when holds are loaded again.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment

import adapter.ZenbefenCartHoldTabAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ReservationExpiredTabBinding
import app.reservation.ZenbefenReservationResponse
import app.viewmodel.ReservationViewModel

/**
 * The waitlisted ([uiState] 1) or expired ([uiState] 2) tab of the reservations screen: the holds of that kind
 * in a [ZenbefenCartHoldTabAdapter], or the no-data image when there are none.
 */
class ZenbefenCartHoldListTabFragment(
    private val zenbefenReservationResponse: ZenbefenReservationResponse,
    private val reservationViewModel: ReservationViewModel,
    private val uiState: Int
) : Fragment() {

    private lateinit var binding: ReservationExpiredTabBinding
    private var adapter: ZenbefenCartHoldTabAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReservationExpiredTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = zenbefenReservationResponse.data
        // uiState 1 counts waitlisted holds, and any other value counts expired ones. A missing
        // data object or list counts as 0; for example, data with waitlisted null gives 0 and
        // shows the no-data image.
        val count = if (uiState == 1) data?.waitlisted?.size ?: 0 else data?.expired?.size ?: 0
        binding.imgReservationExpiredNoData.visibility = if (count == 0) View.VISIBLE else View.GONE
        binding.rvReservationExpired.visibility = if (count == 0) View.GONE else View.VISIBLE
        // With nothing to show, the recycler view is left without a layout manager or adapter.
        if (count == 0) return
        binding.rvReservationExpired.layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives the whole response together with uiState, not the counted list,
        // plus both the activity and a context.
        adapter = ZenbefenCartHoldTabAdapter(requireActivity(), requireContext(), uiState, zenbefenReservationResponse, reservationViewModel)
        binding.rvReservationExpired.adapter = adapter
    }
}
