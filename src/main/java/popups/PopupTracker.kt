package popups

/** Remembers which one-time popups were already shown during this app session. */
object PopupTracker {
    private val shown = mutableSetOf<String>()

    @JvmStatic
    fun isShown(name: String): Boolean = synchronized(shown) { name in shown }

    @JvmStatic
    fun markShown(name: String) {
        synchronized(shown) { shown.add(name) }
    }

    /** Forgets every shown popup (called when the app starts routing anew). */
    @JvmStatic
    fun reset() {
        synchronized(shown) { shown.clear() }
    }
}
