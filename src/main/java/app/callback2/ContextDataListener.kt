/*
 * Callback that hands an implementer a Context together with CheckoutData.
 */
package app.callback2

import android.content.Context
import app.reservation.CheckoutData

interface ContextDataListener {
	fun onContextData(context: Context, data: CheckoutData)
}
