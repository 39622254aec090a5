/*
 * Callback that delivers a CheckoutResult and is annotated to run on the main thread.
 */
package app.callback2

import androidx.annotation.MainThread
import app.account2.CheckoutResult

interface ResultListener {
	@MainThread
	fun onResult(data: CheckoutResult)
}
