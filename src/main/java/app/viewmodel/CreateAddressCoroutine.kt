/*
 * Sends an address-creation request, turns its JSON reply into an Address2 and records it on the
 * current user. The object is built with its client, request and callbacks and is launched as a
 * coroutine block. Every failure path calls onError with the shared errorObject. Success calls
 * onAddressCreated and then launches InitCreateAddressCoroutine on the view model's scope for the
 * follow-up work.
 */
package app.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.qualaro.model.Address2
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.crashReporter
import com.qualaro.robin.kotlin.data.model.response.AddressResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

internal class CreateAddressCoroutine(
  private val mClient: OkHttpClient,
  private val request: Request,
  private val onError: Function2<String, JSONObject, Unit>,
  private val errorObject: JSONObject,
  private val onAddressCreated: Function0<Unit>,
  private val viewModel: NewCustomerAccountViewModel,
  private val activity: Activity,
  private val source: String
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // execute() blocks the thread that runs this block, and a transport failure is reported before
    // parsing starts, with invoke returning at once.
    val response = try {
      mClient.newCall(request).execute().body?.string()
    } catch (ex: Exception) {
      onError.invoke(ex.message.toString(), errorObject)
      return
    }
    var addressData: AddressResponse? = null
    try {
      addressData = Gson().fromJson(response, AddressResponse::class.java)
    } catch (ex: Exception) {
      // There is no return here, so addressData stays null, the let below is skipped and onError
      // is the only outcome.
      onError.invoke(ex.message.toString(), errorObject)

    }
    addressData?.let { data ->
      if (!data.data?.customerAddressCreate?.userErrors.isNullOrEmpty()) {
        val userErrors = data.data?.customerAddressCreate?.userErrors
        if (!userErrors.isNullOrEmpty()) {
          onError.invoke(userErrors[0].message.toString(), errorObject)
        } else {
          errorObject.put("error", "errorMessage is empty")
          onError.invoke("something went wrong", errorObject)
        }
      } else {
        try {
          val user =UserSession.getCurrentUser()
          user?.let { user1 ->
            val address = Address2()
            // Fields are copied only when the reply carries customerAddress, with province mapped
            // to state and zip mapped to zipcode.
            data.data?.customerAddressCreate?.customerAddress?.let { customerAddressCreate ->
              address.address1 = customerAddressCreate.address1
              address.address2 = customerAddressCreate.address2
              address.city = customerAddressCreate.city
              address.company = customerAddressCreate.company
              address.state = customerAddressCreate.province
              address.firstName = customerAddressCreate.firstName
              address.lastName = customerAddressCreate.lastName
              address.zipcode = customerAddressCreate.zip
              address.country = customerAddressCreate.country
              address.addressID = customerAddressCreate.id
            }

             // The first address saved becomes the default, and later ones are only appended to
             // the list.
             if(user1.defaultAddress==null) user1.defaultAddress = address
            user1.addressList.add(address)
            onAddressCreated()

            // This is launched after onAddressCreated, so that callback has already run, and the
            // new coroutine is tied to the view model rather than to scope.
            viewModel.viewModelScope.launch(
              block = InitCreateAddressCoroutine(
                viewModel,
                activity,
                source,
                address
              )
            )

          }

        } catch (ex: Exception) {
          // A failure while reading the session or building the address goes both to onError and
          // to crashReporter.
          onError.invoke(ex.message.toString(), errorObject)
          crashReporter.logException(ex, true)
          ex.printStackTrace()
        }
      }
    }
  }
}
