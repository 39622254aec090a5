package batch

/** Appends serialized events (with optional metadata) to the current batch; false when it could not. */
interface BatchWriter {
    fun append(event: ByteArray, metadata: ByteArray?): Boolean
}
