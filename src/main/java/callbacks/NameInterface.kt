package callbacks

/** Told when the live sale's nickname sheet is done (a nickname saved, or skipped). */
interface NameInterface {
    /**
     * Takes no argument: the listener is not given the nickname itself.
     */
    fun onNameSubmitted()
}
