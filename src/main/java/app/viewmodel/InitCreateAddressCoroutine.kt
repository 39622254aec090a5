/*
 * Reads the title and success message from resources and shows them in a dialog through the view
 * model. The close action is decided by the tag: "cart" continues navigation with the saved
 * address, and any other tag finishes the activity.
 */
package app.viewmodel

import android.app.Activity
import app.resources.StringRes
import com.qualaro.model.Address2 as Address
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the address saved message; closing it goes on with the address from the cart
 * or closes the screen.
 */
internal class InitCreateAddressCoroutine(
    private val viewModel: NewCustomerAccountViewModel,
    private val activity: Activity,
    private val tag: String,
    private val address: Address
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val title = activity.resources.getString(StringRes.title_message_text)
        val message =
            activity.resources.getString(StringRes.address_update_success_message)

        // This lambda does not run here; showDialog receives it and runs it when the dialog is
        // closed.
        val onAddressCreatedMessageClose = {
            if (tag == "cart") {
                viewModel.navigateWithAddress(
                    activity,
                    address,
                    tag
                )
            } else {
                // Any tag other than "cart", including an empty one, just closes the screen
                // without navigating.
                activity.finish()
            }
        }

        viewModel.showDialog(
            activity,
            title,
            message,
            onAddressCreatedMessageClose
        )
    }
}
