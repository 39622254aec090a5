package app.translation

/** Translation key of the "view all" label shown at the end of a replay widget's list. */
object TranslationStore {
    private const val VIEW_ALL_KEY = "home_page_label_view_all"

    @JvmStatic
    fun current(): String = VIEW_ALL_KEY
}
