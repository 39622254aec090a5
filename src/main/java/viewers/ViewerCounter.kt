package viewers

import app.viewmodel.ReservationViewModel
import com.qualaro.model.AppConfig
import com.qualaro.model.UserSession

/**
 * Number of products the signed-in user holds (reserved) in the store's reservation service, shown on the
 * cart-hold badge of the replay screen. [refresh] reloads it and publishes it on the view model's count
 * (and whether the load succeeded on its flag).
 */
object ViewerCounter {
    @JvmStatic
    var viewerCount: Int = 0

    @JvmStatic
    fun refresh(viewModel: ReservationViewModel) {
        if (UserSession.getCurrentUser() == null || AppConfig.RESERVATION_BASE_URL.isNullOrEmpty()) {
            publish(viewModel, false)
            return
        }
        viewModel.fetchReservationByUser(AppConfig.RESERVATION_BASE_URL, { response ->
            viewerCount = response.data?.reserved?.size ?: 0
            publish(viewModel, true)
        }, {
            publish(viewModel, false)
        })
    }

    private fun publish(viewModel: ReservationViewModel, loaded: Boolean) {
        viewModel.getCount().value = viewerCount
        viewModel.getFlag().value = loaded
    }
}
