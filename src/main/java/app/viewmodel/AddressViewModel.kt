/*
 * Exposes two address operations to the UI through callbacks rather than observable state. One
 * gates a call on ShopifyAccountClient behind a network check. The other hand-builds a GraphQL
 * customerAddressDelete mutation and posts it with OkHttp on an IO coroutine. It then maps the
 * parsed GraphQlResponse to a success callback carrying the deleted id, or a failure callback
 * carrying a message.
 */
package app.viewmodel

import app.account.ShopifyAccountClient
import androidx.lifecycle.ViewModel
import app.api.Screen
import com.google.gson.Gson
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appUtils
import com.qualaro.robin.kotlin.data.model.response.GraphQlResponse
import app.core.ApiErrorTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.repository.MyAddressRepository

class AddressViewModel(private val repository: MyAddressRepository) : ViewModel() {
    /**
     * When offline, the error callback fires synchronously with a fixed message and no client call
     * is made; otherwise both outcomes are forwarded unchanged from ShopifyAccountClient.
     */
    fun fetchAddress(addressId: String, onSuccessString: (String) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (appUtils.isNetworkAvailable()) {
            ShopifyAccountClient.deleteAddress(addressId, {
                onSuccessString.invoke(it)
            }, {
                onErrorReturn.invoke(it)
            })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
    /**
     * The token is sent verbatim as the Authorization header; both callbacks run on an IO
     * dispatcher thread, not the main thread.
     */
    fun deleteAddress(token: String, addressId: String, onDeletedAddressSuccess: (addressId: String) -> Unit, onDeletedAddressFailure: (String) -> Unit) {
        try {
            val client = OkHttpClient()
            val mediaType = "application/json".toMediaType()
            // This key must match the $addressId variable declared in the mutation, since GraphQL
            // binds variables by name.
            val values = mapOf("addressId" to addressId)
            val json = Gson().toJson(
                mapOf(
                    "query" to "mutation customerAddressDelete(\$addressId: ID!) {  customerAddressDelete(addressId: \$addressId) {   deletedAddressId    userErrors {      field      message    }  } }\n",
                    "variables" to values
                )
            )
            val request: Request = Request.Builder()
                .url(AppConstants.SHOPIFY_ACCOUNTS_URL + "/" + AppConstants.SHOPIFY_STORE_ID + "/account/customer/api/2024-04/graphql")
                .post(json.toRequestBody(mediaType))
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", token)
                .build()

            // A fresh scope is used instead of viewModelScope, so the request is not cancelled
            // when the ViewModel is cleared.
            CoroutineScope(Dispatchers.IO).launch {
                val responseBody = try {
                    // use closes the response even if reading fails; a null body gives null, which
                    // Gson turns into null responseData.
                    client.newCall(request).execute().use { it.body?.string() }
                } catch (e: Exception) {
                    onDeletedAddressFailure.invoke("Something went wrong")
                    ApiErrorTracker.trackError(Screen.MY_ADDRESS.key, "deleteAddress", e)
                    return@launch
                }
                var responseData: GraphQlResponse? = null
                try {
                    responseData = Gson().fromJson(responseBody, GraphQlResponse::class.java)
                } catch (e: Exception) {
                    onDeletedAddressFailure.invoke("Error while deleting the address")
                }
                responseData?.let {
                    // Success needs data present, no userErrors and a non-empty deletedAddressId;
                    // an empty id with no errors still reports failure.
                    if (it.data != null && it.data.customerAddressDelete?.userErrors.isNullOrEmpty()) {
                        if (!it.data.customerAddressDelete?.deletedAddressId.isNullOrEmpty()) {
                            onDeletedAddressSuccess(it.data.customerAddressDelete?.deletedAddressId ?: "")
                        } else {
                            onDeletedAddressFailure.invoke("Something went wrong")
                        }
                    } else {
                        // Reached when data is null or userErrors is non-empty; only the first
                        // user error's message is passed on.
                        onDeletedAddressFailure.invoke((it.data?.customerAddressDelete?.userErrors?.get(0)?.message).toString())
                    }
                } ?: kotlin.run {
                    onDeletedAddressFailure.invoke("Something went wrong")
                }
            }
        } catch (e: Exception) {
            onDeletedAddressFailure.invoke("Something went wrong")
            ApiErrorTracker.trackError(Screen.MY_ADDRESS.key, "deleteAddress", e)
            e.printStackTrace()
        }
    }
}
