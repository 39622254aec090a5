/*
 * Implements the reservation repository over ReservationApi: listing a customer's reservations,
 * fetching one by url, claiming one and checking a reserved product out. Each method takes a url
 * from the caller and forwards it unchanged. It builds a NetworkCall with IO and Main dispatchers
 * whose performRequest awaits the matching API call. Nothing is sent until performRequest is
 * invoked.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.reservation.ZenbefenReservationResponse
import app.reservation.ReservationProductCheckoutResponse
import app.reservation.ReservationResponse
import com.qualaro.robin.kotlin.data.network.ReservationApi
import kotlinx.coroutines.Dispatchers
import reservation.ReservationClaimRequest
import reservation.ReservationProductCheckoutRequest

class ReservationRepositoryImpl(private val context: Context, private val reservationApi: ReservationApi) : ReservationRepository {
    /**
     * Forwards url, appId and email in that order. The result is a ZenbefenReservationResponse,
     * not the ReservationResponse used by the single-reservation calls.
     */
    override fun getReservations(url: String, appId: String, email: String): NetworkCall<ZenbefenReservationResponse> {
        return object: NetworkCall<ZenbefenReservationResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ZenbefenReservationResponse =
                reservationApi.getReservationDataAsync(
                    url, appId, email
                ).await()

        }
    }
    /**
     * Sends only the url, through the API's getReservationRemoveAsync, and yields a
     * ReservationResponse.
     */
    override fun getReservation(url: String): NetworkCall<ReservationResponse> {
        return object: NetworkCall<ReservationResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ReservationResponse =
                reservationApi.getReservationRemoveAsync(
                    url
                ).await()

        }
    }
    /**
     * Sends the claim body with the url and returns the same ReservationResponse type as
     * getReservation.
     */
    override fun claimReservation(url: String, reservationClaimRequest: ReservationClaimRequest): NetworkCall<ReservationResponse> {
        return object: NetworkCall<ReservationResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ReservationResponse =
                reservationApi.reservationClaimAsync(
                    url, reservationClaimRequest
                ).await()
        }
    }
    /**
     * Posts the checkout request body to the given url. Its response type,
     * ReservationProductCheckoutResponse, is separate from the one the claim call returns.
     */
    override fun checkoutReservation(url: String, reservationProductCheckoutRequest: ReservationProductCheckoutRequest): NetworkCall<ReservationProductCheckoutResponse> {
        return object: NetworkCall<ReservationProductCheckoutResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ReservationProductCheckoutResponse =
                reservationApi.getReservationCheckoutAsync(
                    url, reservationProductCheckoutRequest
                ).await()
        }
    }
}
