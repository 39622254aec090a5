package app.viewmodel

import android.app.Activity
import android.content.Context
import app.resources.StringRes
import com.qualaro.model.Address2
import kotlinx.coroutines.CoroutineScope

internal class UpdateSuccessHandler(
    private val viewModel: AddAddressViewModel,
    private val context: Context,
    private val address: Address2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = false
        // Show confirmation dialog, then open the order summary or finish the activity depending on the previously opened screen
        viewModel.showConfirmDialog(
            context,
            context.resources.getString(StringRes.title_message_text),
            context.resources.getString(StringRes.address_update_success_message)
        ) {
            if (viewModel.firstName.contains("cart")) {
                // If came from cart, open order summary
                viewModel.openOrderSummary(context, address, viewModel.firstName)
            } else if (viewModel.firstName.contains("order_summary")) {
                viewModel.openOrderSummary(context, address, viewModel.firstName)
            } else {
                // Otherwise finish the activity
                (context as Activity).finish()
            }
        }
    }
}
