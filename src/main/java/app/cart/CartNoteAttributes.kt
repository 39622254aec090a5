package app.cart

/**
 * The order note attributes collected on the cart (name -> value), kept for the session and sent with the
 * checkout as its custom attributes.
 */
object CartNoteAttributes {
    private val noteAttributes = LinkedHashMap<String, Any?>()

    /** The note attributes, in the order they were set; the map is live, the cart fills and clears it. */
    @JvmStatic
    fun getNoteAttributes(): LinkedHashMap<String, Any?> = noteAttributes
}
