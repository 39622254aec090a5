package adapter

import app.reservation.Waitlisted
import app.reservation.ZenbefenReservationResponse
import com.qualaro.robin.kotlin.data.model.response.blynkreservation.Reserved

// The answers to the cart-hold list's dialogs and reloads (ZenbefenCartHoldTabAdapter).

/** The holds were loaded again: the list they replace stops its countdown and closes its progress pop-up. */
class ReservationStatusCallback(private val adapter: ZenbefenCartHoldTabAdapter) : (ZenbefenReservationResponse) -> Unit {
    override fun invoke(response: ZenbefenReservationResponse) {
        adapter.timerEnabled = false
        adapter.getCountDownJob()?.cancel()
        adapter.loadingDialog?.dismiss()
    }
}

/** "Yes" to removing a reserved product: its hold is released. */
class ReservedRemoveListener(
    private val cartHoldTabAdapter: ZenbefenCartHoldTabAdapter,
    private val reservedList: List<Reserved>,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        reservedList[position].reservationId?.let { cartHoldTabAdapter.fetchReservationTimer(it) }
    }
}

/** "Yes" to leaving a product's waiting list: its waitlisted hold is released. */
class WaitlistRemoveListener(
    private val cartHoldTabAdapter: ZenbefenCartHoldTabAdapter,
    private val waitlistedList: List<Waitlisted>,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        waitlistedList[position].reservationId?.let { cartHoldTabAdapter.fetchReservationTimer(it) }
    }
}

/** "No" to removing a reserved product: it stays held. */
object ReservedRemoveCancelListener : () -> Unit {
    override fun invoke() {}
}

/** "No" to leaving a waiting list: the product stays on it. */
object WaitlistRemoveCancelListener : () -> Unit {
    override fun invoke() {}
}

/** The error pop-up of the list closed: nothing else changes. */
object ErrorDismissListener : () -> Unit {
    override fun invoke() {}
}
