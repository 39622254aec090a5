package events

import api.ReservationApi
import app.viewmodel.ReservationViewModel

/**
 * The checkout of reserved products at the store's reservation service: where the holds are checked out
 * ([accessToken]), and what follows when some of them can no longer be ([logEvent]).
 */
object EventTracker {
    /** Checkout endpoint of the reservation service (the store config's reservation_url). */
    @JvmStatic
    val accessToken: String
        get() = ReservationApi.baseUrl() + "checkout"

    /** The service refused the checkout (a hold ran out): the holds are loaded again into [viewModel]. */
    @JvmStatic
    fun logEvent(viewModel: ReservationViewModel) {
        ReservationApi.fetchStatus(viewModel, false, {})
    }
}
