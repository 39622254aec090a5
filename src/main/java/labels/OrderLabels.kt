package labels

/** Translation keys of the order / buy labels of the live-video and replay screens. */
object OrderLabels {
    /**
     * Public, unlike the others, because LiveVideoLabels and ReservationLabel read it directly.
     */
    const val reserveKey = "livevideo_page_button_reserve"
    private const val BUY_KEY = "livevideo_page_button_buy"
    private const val NOT_AVAILABLE_KEY = "replay_page_label_video_not_available"
    private const val REPLAY_KEY = "replay_page_label_replay"

    /**
     * Lets Java call OrderLabels.buy() without INSTANCE.
     */
    @JvmStatic
    fun buy(): String = BUY_KEY

    @JvmStatic
    fun notAvailable(): String = NOT_AVAILABLE_KEY

    @JvmStatic
    fun replay(): String = REPLAY_KEY
}
