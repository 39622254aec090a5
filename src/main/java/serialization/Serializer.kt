package serialization

/** Turns a model into its wire form (null when it cannot). */
fun interface Serializer<T> {
    fun serialize(model: T): String?
}
