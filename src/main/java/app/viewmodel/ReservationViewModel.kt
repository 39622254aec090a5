/*
 * Runs reservation network calls for the UI and reports each outcome through callbacks supplied by
 * the caller. Each public method first checks connectivity through networkMonitor, then calls a
 * ReservationRepository method and sends its result through handleResult to a success or an error
 * callback. When offline, the error callback gets a "NO INTERNET CONNECTION" throwable at once.
 * Claim, user-list and status calls treat a body whose status is not "success" as an error, and
 * try to report an HTTP failure by the "message" field of its JSON error body. Three LiveData
 * holders are exposed through getters.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.reservation.ZenbefenReservationResponse
import app.reservation.ReservationProductCheckoutResponse
import app.reservation.ReservationResponse
import app.repository.ReservationRepository
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.networkMonitor
import org.json.JSONException
import org.json.JSONObject
import reservation.ReservationClaimRequest
import reservation.ReservationProductCheckoutRequest
import retrofit2.HttpException

class ReservationViewModel(private val repository: ReservationRepository) : ViewModel() {
    private var reservationResponseData = MutableLiveData<ZenbefenReservationResponse>()
    private var countData = MutableLiveData<Int>()
    private var flagData = MutableLiveData<Boolean>()

    fun checkout(
        url: String,
        zenbefenReservationProductCheckoutRequest: ReservationProductCheckoutRequest,
        onSuccessStatusMessage: (ReservationProductCheckoutResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        // An exception raised while checking connectivity or starting the request is only printed
        // here, and no callback reports it.
        try {
            if (networkMonitor.isConnected()) {
                // Checkout forwards errors and responses unchanged, with no status check and no
                // error-body parsing, unlike the other three calls.
                repository.checkoutReservation(url, zenbefenReservationProductCheckoutRequest)
                    .handleResult({
                        onErrorReturn(it)
                    }, {
                        onSuccessStatusMessage(it)
                    })
            } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun claimReservation(
        url: String,
        reservationClaimRequest: ReservationClaimRequest,
        onSuccessReservationResponce: (ReservationResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkMonitor.isConnected()) {
                repository.claimReservation(url, reservationClaimRequest)
                    .handleResult({ responseBody ->
                        // Pass on the "message" field of the server's error body, if there is one
                        try {
                            if (responseBody is HttpException) {
                                // If the HttpException has no response or no error body, the
                                // original exception is forwarded as it is.
                                val errorBody = responseBody.response()?.errorBody()
                                if (errorBody != null) {
                                    // A body of {"message":"Already claimed"} becomes
                                    // Throwable("Already claimed"). A body that is not JSON, or
                                    // lacks a "message" key, throws JSONException, and the catch
                                    // below then forwards the original exception.
                                    val `object` = JSONObject(errorBody.string())
                                    val errorResponse = `object`.getString("message")
                                    onErrorReturn(Throwable(errorResponse))
                                } else onErrorReturn(responseBody)
                            } else onErrorReturn(responseBody)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            onErrorReturn(responseBody)
                        }
                    }, {
                        // A response that parsed but has any status other than "success" still
                        // goes to the error callback, carrying the body's message converted with
                        // toString().
                        if (it.status == "success") {
                            onSuccessReservationResponce(it)
                        } else onErrorReturn(Throwable(it.message.toString()))
                    })
            } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchReservationByUser(
        url: String,
        onReservationSuccessResponse: (ZenbefenReservationResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkMonitor.isConnected()) {
                // Reservations are requested for AppConstants.APP_ID and the email of
                // UserSession's current user.
                repository.getReservations(
                    url, AppConstants.APP_ID, UserSession.getCurrentUser().email
                ).handleResult({
                    // A failure that is not an HttpException, or one with no error body, yields
                    // "", which JSONObject rejects. The catch below then forwards the original
                    // throwable. The error body is read with string(), which consumes it, so it is
                    // read only once here.
                    val errorMsg = (it as? HttpException)?.response()?.errorBody()?.string() ?: ""
                    try {
                        val `object` = JSONObject(errorMsg)
                        val errorResponse = `object`.getString("message")
                        onErrorReturn(Throwable(errorResponse))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        onErrorReturn(it)
                    }
                }, {
                    if (it.status == "success") {
                        onReservationSuccessResponse(it)
                    } else onErrorReturn(Throwable(it.message.toString()))
                })
            } else
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchReservationStatus(
        url: String,
        onSuccessReservationResponce: (ReservationResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkMonitor.isConnected()) {
                repository.getReservation(url).handleResult({
                    // This uses the same error mapping as fetchReservationByUser: the server's
                    // "message" field if it can be parsed, and the original throwable otherwise.
                    val errorMsg = (it as? HttpException)?.response()?.errorBody()?.string() ?: ""
                    try {
                        val `object` = JSONObject(errorMsg)
                        val errorResponse = `object`.getString("message")
                        onErrorReturn(Throwable(errorResponse))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        onErrorReturn(it)
                    }
                }, {
                    if (it.status == "success") {
                        onSuccessReservationResponce(it)
                    } else onErrorReturn(Throwable(it.message.toString()))
                })
            } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The getters return the mutable holders themselves rather than read-only LiveData, so any
     * observer can also set or post values on them.
     */
    fun getReservationResponse(): MutableLiveData<ZenbefenReservationResponse> {
        return reservationResponseData
    }

    fun getCount(): MutableLiveData<Int> {
        return countData
    }

    fun getFlag(): MutableLiveData<Boolean> {
        return flagData
    }
}
