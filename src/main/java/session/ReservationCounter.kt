package session

import cart.CartCounter

/** Reservations made from the live video's product sheets, and the endpoint they are claimed at. */
object ReservationCounter {
    @JvmStatic
    var count: Int = 0

    /** Claim endpoint of the store's reservation service (the store config's reservation_url). */
    @JvmStatic
    val token: String
        get() = CartCounter.sessionToken
}
