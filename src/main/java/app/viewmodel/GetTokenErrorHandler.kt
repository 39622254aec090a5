/*
 * Handles a token fetch failure by passing the throwable's message to onError and logging the
 * exception under the login screen key.
 */
package app.viewmodel

import app.api.Screen
import app.core.ApiErrorTracker

internal class GetTokenErrorHandler(
    private val onError: (String) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        onError(throwable.message.toString())

        ApiErrorTracker.logException(
            Screen.LOGIN.key,
            "getToken",
            throwable
        )
    }
}
