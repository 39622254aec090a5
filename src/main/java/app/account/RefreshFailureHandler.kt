/*
 * Logs a session refresh error message under the splash screen and refresh operation keys, then
 * passes it to onError.
 */
package app.account

import app.api.GraphqlOperation
import app.api.Screen
import app.core.ApiErrorTracker

internal class RefreshFailureHandler(
		private val onError: (Throwable) -> Unit
) : (String) -> Unit {

	override fun invoke(message: String) {
		ApiErrorTracker.logThrowable(Screen.SPLASH.key, GraphqlOperation.REFRESH.key, Throwable(message))
		onError(Throwable(message))
	}
}
