package api

import adapter.ReservationStatusCallback
import adapter.ZenbefenCartHoldTabAdapter
import app.reservation.ZenbefenReservationResponse
import app.viewmodel.ReservationViewModel
import com.qualaro.model.AppConfig
import java.lang.ref.WeakReference

/**
 * The store's reservation service (cart holds) at the store config's reservation_url
 * ([AppConfig.RESERVATION_BASE_URL], resolved against the REST base URL): where a hold is released and claimed,
 * and the signed-in customer's holds loaded into the reservations screen's view model.
 */
object ReservationApi {
    /** The view model the reservations screen last loaded the holds into (reloaded after a claim). */
    private var screenViewModel: WeakReference<ReservationViewModel>? = null

    /** A hold is released at this URL followed by its reservation id. */
    fun baseUrl(): String = (AppConfig.RESERVATION_BASE_URL ?: "").trimEnd('/') + "/"

    fun claimUrl(): String = baseUrl() + "claim"

    /**
     * Loads the customer's holds into [reservationViewModel]'s reservation response (which the reservations
     * screen shows) and hands them to [callBack]. With [canShowLoading] the view model's flag is false until
     * they are loaded (true then); [onError] gets the service's message.
     */
    fun fetchStatus(
        reservationViewModel: ReservationViewModel,
        canShowLoading: Boolean,
        callBack: (ZenbefenReservationResponse) -> Unit,
        onError: (Throwable) -> Unit = {}
    ) {
        screenViewModel = WeakReference(reservationViewModel)
        if (canShowLoading) reservationViewModel.getFlag().value = false
        reservationViewModel.fetchReservationByUser(AppConfig.RESERVATION_BASE_URL, { response ->
            reservationViewModel.getFlag().value = true
            reservationViewModel.getReservationResponse().value = response
            callBack(response)
        }, onError)
    }

    /** After a hold in [adapter]'s list is claimed: the holds are loaded again. */
    fun onClaimCompleted(adapter: ZenbefenCartHoldTabAdapter) {
        val viewModel = screenViewModel?.get()
        if (viewModel == null) {
            adapter.loadingDialog?.dismiss()
            return
        }
        fetchStatus(viewModel, false, ReservationStatusCallback(adapter), { adapter.loadingDialog?.dismiss() })
    }
}
