/*
 * Declares reservation operations that each take a caller-supplied url, plus a companion factory
 * that builds ReservationRepositoryImpl from a Context and a ReservationApi. Claiming and fetching
 * share ReservationResponse as their result type, while checkout and listing return their own
 * types.
 */
package app.repository

import android.content.Context
import app.reservation.ZenbefenReservationResponse
import app.reservation.ReservationProductCheckoutResponse
import app.reservation.ReservationResponse
import com.qualaro.robin.kotlin.data.network.ReservationApi
import app.core.NetworkCall
import factory.ServiceFactory
import reservation.ReservationClaimRequest
import reservation.ReservationProductCheckoutRequest

interface ReservationRepository {
    companion object ReservationRepositoryFactory : ServiceFactory<ReservationRepository>() {
        override fun create(vararg args: Any): ReservationRepository {
            try {
                val context = args[0].let { if (it is Context) it else throw IllegalArgumentException("args[0] must be a Context") }
                // A non-ReservationApi at args[1], or a missing argument, is reported as
                // RuntimeException, whose message is "null" when the original exception had none.
                val service = args[1].let { if (it is ReservationApi) it else throw IllegalArgumentException("args[1] must be a ReservationRepository") }
                return ReservationRepositoryImpl(context,service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun claimReservation(url : String, reservationClaimRequest: ReservationClaimRequest): NetworkCall<ReservationResponse>

    fun getReservation(url : String): NetworkCall<ReservationResponse>

    /**
     * Checkout pairs the url with a ReservationProductCheckoutRequest body and yields a
     * ReservationProductCheckoutResponse, unlike the claim and fetch calls.
     */
    fun checkoutReservation(url : String, reservationProductCheckoutRequest: ReservationProductCheckoutRequest): NetworkCall<ReservationProductCheckoutResponse>

    /**
     * Besides the url, this listing takes appId and email as explicit parameters.
     */
    fun getReservations(url : String,appId: String,email: String): NetworkCall<ZenbefenReservationResponse>

}
