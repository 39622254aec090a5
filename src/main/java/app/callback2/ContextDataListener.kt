package app.callback2

import android.content.Context
import app.account2.CheckoutData

interface ContextDataListener {
	fun onContextData(context: Context, data: CheckoutData)
}
