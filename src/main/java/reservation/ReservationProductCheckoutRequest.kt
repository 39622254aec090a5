/*
 * Carries checkout reservation identifiers and tokens as mutable strings, each null unless set.
 */
package reservation

data class ReservationProductCheckoutRequest(
    var checkoutReserveId: String? = null,
    var email: String? = null,
    var appId: String? = null,
    var checkoutToken: String? = null,
    var checkoutId: String? = null,
)
