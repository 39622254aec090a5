/*
 * Logs a login error message under the login screen and operation keys, then passes it to onError
 * wrapped in a Throwable.
 */
package app.account

import app.api.GraphqlOperation
import app.api.Screen
import app.core.ApiErrorTracker

internal class LoginErrorHandler(
		private val onError: (Throwable) -> Unit
) : (String) -> Unit {

	override fun invoke(message: String) {
		ApiErrorTracker.logThrowable(Screen.LOGIN.key, GraphqlOperation.LOGIN.key, Throwable(message))
		onError(Throwable(message))
	}
}
