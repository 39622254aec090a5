/*
 * Performs a logout request as a suspendable function of a coroutine scope, and reports the
 * outcome through at most one of its two callbacks.
 */
package app.viewmodel

import com.qualaro.model.AppConstants
import kotlinx.coroutines.CoroutineScope

internal class LogoutUser(
    private val token: String,
    private val viewModel: NewCustomerAccountViewModel,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A blank token ends the call silently, and neither callback fires.
            if (token.isBlank()) return
            val url =
                AppConstants.SHOPIFY_ACCOUNTS_URL + "/" + AppConstants.SHOPIFY_STORE_ID + "/auth/logout"
            val response = viewModel.repository.logout(url, token).await()
            if (response.isSuccessful) {
                onSuccess()
            } else {
                onError.invoke("${response.message()}")
            }
        } catch (e: java.lang.Exception) {
            // Any exception, including one from await, is passed to onError as its message text.
            onError.invoke(e.message.toString())
            e.printStackTrace()
        }
    }
}
