package labels

/** Translation keys of the reservation (cart hold) labels. */
object ReservationLabel {
    /**
     * Static for Java callers; returns the same key as OrderLabels.reserveKey.
     */
    @JvmStatic
    fun reserve(): String = OrderLabels.reserveKey
}
