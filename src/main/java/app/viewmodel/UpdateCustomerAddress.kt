/*
 * Executes a prepared OkHttp request and applies the resulting customer address to the signed-in
 * user. When invoked with a scope, it parses the reply as a CustomerAddressResponse. On success,
 * it swaps the returned address into the current UserSession's addressList at the position of
 * addressId. It then calls onSuccess and launches a confirmation dialog in the view model's scope,
 * whose callback either navigates with the new address or finishes the activity. Network, parsing,
 * GraphQL and user errors go to onError together with debugData.
 */
package app.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.resources.StringRes
import com.google.gson.Gson
import com.qualaro.model.Address2
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.CustomerAddressResponse
import com.qualaro.robin.kotlin.errorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

internal class UpdateCustomerAddress(
    private val client: OkHttpClient,
    private val request: Request,
    private val debugData: JSONObject,
    private val onError: (String, JSONObject) -> Unit,
    private val addressId: String,
    private val onSuccess: () -> Unit,
    private val viewModel: NewCustomerAccountViewModel,
    private val activity: Activity,
    private val source: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed call records the exception text in debugData and returns before any parsing.
        val responseBody = try {
            client.newCall(request).execute().body?.string()
        } catch (ex: Exception) {
            debugData.put("exceptionMessage", ex.message)
            onError.invoke("something went wrong", debugData)
            return
        }

        // A null body ends the call without either callback.
        responseBody?.let {

            val graphResponse: CustomerAddressResponse? = try {
                Gson().fromJson(it, CustomerAddressResponse::class.java)
            } catch (e: Exception) {
                debugData.put("exceptionMessage", e.message)
                onError.invoke("something went wrong", debugData)
                return
            }

            // Gson returns null for empty input, and that case also ends without a callback.
            if (graphResponse == null) return

            val errorMessage = graphResponse.errors

            val json = graphResponse.data

            val errors = json?.customerAddressUpdate?.userErrors

            // Branch order matters: success needs data and no userErrors, so top-level errors are
            // reported only when that check fails. For example, null data with errors [{message:
            // X}] reports X, while present data with empty userErrors succeeds even if errors is
            // set.
            when {
                json != null && errors.isNullOrEmpty() -> {
                    try {
                        val user = UserSession.getCurrentUser()
                        // Without a current user, or below without a returned address, nothing is
                        // updated and neither onSuccess nor onError runs.
                        user?.let {
                            val addressModel = Address2()
                            val address = json?.customerAddressUpdate?.customerAddress

                            address?.let {addressNotNull ->
                                run {
                                    addressModel.apply {
                                        address1 = addressNotNull.address1
                                        address2 = addressNotNull.address2
                                        city = addressNotNull.city
                                        firstName = addressNotNull.firstName
                                        lastName = addressNotNull.lastName
                                        zipcode = addressNotNull.zip
                                        state = addressNotNull.province
                                        country = addressNotNull.country
                                        phone = addressNotNull.phoneNumber
                                        addressID = addressNotNull.id
                                    }

                                    val addressList = user.addressList

                                    var index = 0
                                    // A manual index lets the matching entry be replaced at the
                                    // same position; when no addressID matches, the list is left
                                    // unchanged.
                                    for (address in addressList) {
                                        if (address.addressID.equals(addressId)) {
                                            // Pop the existing address from the list
                                            addressList.removeAt(index)

                                            // Push the new address to the same index
                                            addressList.add(index, addressModel)

                                            // Stopping right after the replacement keeps the loop
                                            // from advancing over the list it has just modified.
                                            break
                                        }
                                        index++
                                    }
                                    // onSuccess runs on the thread executing this coroutine,
                                    // before the dialog appears.
                                    onSuccess()

                                    // viewModelScope dispatches on the main thread, which the
                                    // dialog and activity calls need. Because this work is
                                    // launched, exceptions inside it escape the surrounding try.
                                    viewModel.viewModelScope.launch {

                                        val title = activity.resources.getString(StringRes.title_message_text)

                                        val message = activity.resources.getString(StringRes.address_update_success_message)

                                        viewModel.showDialog(
                                            activity,
                                            title,
                                            message,
                                        ){
                                            // Only the source value cart leads to navigation with
                                            // the updated address; any other source closes the
                                            // activity.
                                            if (source=="cart") {
                                                viewModel.navigateWithAddress(
                                                    activity,addressModel,source
                                                )

                                            } else {
                                                activity.finish()

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Covers failures while updating the list, running onSuccess or launching
                        // the dialog.
                        debugData.put("exceptionMessage", e.message)
                        onError.invoke("${e.message}", debugData)
                        errorReporter.report(e, true)
                        e.printStackTrace()
                    }

                }

                !errorMessage.isNullOrEmpty() -> {
                    // Only the first top-level GraphQL error message is passed on.
                    onError.invoke(errorMessage[0].message.toString(), debugData)
                }

                !errors.isNullOrEmpty() -> {
                    onError.invoke("${errors[0].message}", debugData)
                }

                else -> {
                    // Reached when data is null and both error lists are null or empty.
                    debugData.put("error", "errorMessage is empty")
                    onError.invoke("something went wrong", debugData)
                }

            }

        }
    }
}
