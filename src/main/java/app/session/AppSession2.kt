package app.session

/**
 * Translation keys of the rewards screens, passed to LanguageManager.fetchTranslation(key, default): a key is the
 * name of the string resource holding the default text; the store's translation tables map it to the selected
 * language's text (with a {{points}} placeholder for the points of a reward).
 */
object AppSession2 {
    /** Key of the "points" label of a reward. */
    @JvmStatic
    fun getTranslationData(): String = "points"
}
