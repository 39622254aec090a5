/*
 * Every call takes its full address through @Url, so Retrofit uses that URL in place of the base
 * URL. The calls fetch a shopper's reservations by appid and email, remove one with DELETE, claim,
 * and check out reserved products. Claim and checkout differ only in the URL and request type
 * passed.
 */
package com.qualaro.robin.kotlin.data.network

import app.reservation.ReservationProductCheckoutResponse
import app.reservation.ReservationResponse
import app.reservation.ZenbefenReservationResponse
import kotlinx.coroutines.Deferred
import reservation.ReservationClaimRequest
import reservation.ReservationProductCheckoutRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Live-selling cart holds (reservations); URLs come from the store config. */
interface ReservationApi {
    @GET
    fun getReservationDataAsync(
        @Url url: String,
        @Query("appid") appid: String,
        @Query("email") email: String
    ): Deferred<ZenbefenReservationResponse>

    /**
     * No body or query is sent, so whatever identifies the reservation must already be in the URL.
     */
    @DELETE
    fun getReservationRemoveAsync(@Url url: String): Deferred<ReservationResponse>

    @POST
    fun reservationClaimAsync(@Url url: String, @Body request: ReservationClaimRequest): Deferred<ReservationResponse>

    @POST
    fun getReservationCheckoutAsync(
        @Url url: String,
        @Body request: ReservationProductCheckoutRequest
    ): Deferred<ReservationProductCheckoutResponse>
}
