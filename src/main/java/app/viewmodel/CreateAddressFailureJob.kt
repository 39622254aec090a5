/*
 * Handles a failed address creation by sending its message down one of three paths: flag a network
 * error and post the address back, show the localized generic error dialog, or show the message
 * itself.
 */
package app.viewmodel

import android.content.Context
import app.core.ShopifyUtils
import app.resources.StringRes
import com.qualaro.model.Address2
import kotlinx.coroutines.CoroutineScope

class CreateAddressFailureJob(
    private val message: String,
    private val viewModel: AddAddressViewModel,
    private val address: Address2,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val errorMessage = message

        // The message is wrapped in a new Throwable only so it can be passed to the check.
        if (ShopifyUtils.isNetworkError(Throwable(errorMessage))) {
            viewModel.networkError.value = true
            viewModel.savedAddress.postValue(address)
        } else if (errorMessage == "generic") {
            viewModel.loading.value = false
            viewModel.showErrorDialog(context, context.resources.getString(StringRes.generic_create_address_error_message))
       } else {
            viewModel.loading.value = false
            viewModel.showErrorDialog(context, errorMessage)
        }
    }
}
