package helper

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import app.core.DeviceInfoHolder
import com.qualaro.model.Product

/** The live product sheet's cart steps (see [DeviceInfoHolder.DeviceInfo]) and click/label helpers. */
object LiveVideoUiHelper {
    private const val CLICK_INTERVAL_MS = 800L

    /** A short confirmation sheet after a product was reserved ([isReservation]) or added to the cart. */
    fun showAddedToCartPopup(context: Context, inflater: LayoutInflater, isReservation: Boolean, dismissable: Boolean) =
        DeviceInfoHolder.DeviceInfo.showCartSheet(context, inflater, isReservation, dismissable)

    /** Adds [product] to the cart ([showMessage] with a toast, refusing sold-out stock if [checkStock]), then [onAdded]. */
    fun showAddToCartSheet(
        context: Context, product: Product, showMessage: Boolean, checkStock: Boolean, openCart: Boolean,
        inflater: LayoutInflater, onAdded: () -> Unit
    ) = DeviceInfoHolder.DeviceInfo.showAddToCartDialog(context, product, showMessage, checkStock, openCart, inflater) { _, _ ->
        onAdded()
    }

    /** A click listener that ignores a second tap within [CLICK_INTERVAL_MS]. */
    fun setSafeClickListener(view: View, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= CLICK_INTERVAL_MS) {
                last = now
                action(it)
            }
        }
    }

    /** "<prefix><minutes> minutes<suffix>": how long a reservation is held, from the live sale's reservation time. */
    fun formatReservationHint(reservationTime: String, prefix: String, suffix: String): String =
        prefix + reservationTime.trim() + " minutes" + suffix
}
