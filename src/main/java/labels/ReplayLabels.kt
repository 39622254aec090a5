package labels

/** Translation keys of the replay (rewynd) product sheet labels. */
object ReplayLabels {
    const val wentLiveKey = "replay_page_label_product_went_live"
    const val noVariantsKey = "replay_page_label_no_variants_available"

    fun noVariantsAvailableKey(): String = noVariantsKey
}
