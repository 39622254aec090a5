/*
 * Handles a failed address request by classifying its message. A network error sets the view
 * model's network flag and posts the address to savedAddress. The literal "generic" shows a
 * localized generic message, and any other text is shown as it is.
 */
package app.viewmodel

import android.content.Context
import app.core.ShopifyUtils
import app.resources.StringRes
import com.qualaro.model.Address2
import kotlinx.coroutines.CoroutineScope

internal class UpdateFailureHandler(
    private val errorMessage: String,
    private val viewModel: AddAddressViewModel,
    private val address: Address2,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when {
            // The message is wrapped in a Throwable only so the network check can inspect it; this
            // branch leaves loading unchanged.
            ShopifyUtils.isNetworkError(Throwable(errorMessage)) -> {
                viewModel.networkError.value = true
                viewModel.savedAddress.postValue(address)
            }

            errorMessage == "generic" -> {
                viewModel.loading.value = false
                val genericErrorMessage = context.resources.getString(StringRes.generic_create_address_error_message)
                viewModel.showErrorDialog(context, genericErrorMessage)
            }

            else -> {
                viewModel.loading.value = false
                viewModel.showErrorDialog(context, errorMessage)
            }
        }
    }
}
