/*
 * Receives the outcome of an address-creation request. On success it stores the new address in the
 * current user session and logs an analytics event. It then clears loading on the view model's
 * scope and shows a confirmation dialog whose confirm action routes onward. On error it hands the
 * message to a failure job launched on that same scope.
 */
package app.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.parser.ProductCallback
import app.resources.StringRes
import app.util2.AnalyticsTracker
import com.qualaro.model.Address2
import com.qualaro.model.UserSession
import kotlinx.coroutines.launch
import org.json.JSONObject

class CreateAddressCallback(
    private val context: Context,
    private val viewModel: AddAddressViewModel,
    private val address: Address2
) : ProductCallback<Address2> {

    override fun onError(errorMessage: String) {
        // Wrapping the failure in a suspend block lets error handling run inside the view model's
        // scope.
        viewModel.viewModelScope.launch(
            block = CreateAddressFailureJob(
                errorMessage, viewModel, address, context
            )
        )
    }

    override fun onSuccess(address: Address2) {
        // Update user session
        if (UserSession.getCurrentUser() == null) {
            UserSession.initCurrentUser()
        }
        // The first address saved becomes the default; later ones are only appended to the list.
        if (UserSession.getCurrentUser().defaultAddress == null) {
            UserSession.getCurrentUser().defaultAddress = address
        }
        UserSession.getCurrentUser().addressList.add(address)
        AnalyticsTracker.trackEvent(
            "add_address",
            JSONObject(),
            context
        )

        // Switches to the view model's scope before changing loading state and showing the dialog.
        viewModel.viewModelScope.launch {
            viewModel.loading.value = false
            // Show confirmation dialog, then open the order summary or finish the activity
            // depending on the previously opened screen
            viewModel.showConfirmDialog(
                context,context.resources.getString(StringRes.title_message_text),
                context.resources.getString(StringRes.address_update_success_message)) {
                // If came from cart, open order summary
                if (viewModel.firstName.contains("cart")) {
                    viewModel.openOrderSummary(context, address,viewModel.firstName)
                }  else {
                    // Otherwise finish the activity
                    (context as Activity).finish()
                }
            }
        }
    }
}
