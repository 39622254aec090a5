/*
 * Wraps one product's claim details with claimant strings; every field defaults to null.
 */
package reservation

 data class ReservationClaimRequest(
    var productDetails: ReservationClaimProductDetailsRequest? = null,
    var appId: String? = null,
    var emailId: String? = null,
    var liveVideoId: String? = null,
    var name: String? = null,
)
