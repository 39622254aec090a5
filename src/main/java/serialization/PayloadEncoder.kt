package serialization

import android.util.Log
import logging.InternalLogger

/** Serializes an element to UTF-8 bytes, logging (and returning null) when serialization fails. */
object PayloadEncoder {

    @JvmStatic
    fun <T> encode(serializer: Serializer<T>, element: T, internalLogger: InternalLogger): ByteArray? {
        return try {
            serializer.serialize(element)?.toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            internalLogger.log(Log.ERROR, "Error serializing ${element?.let { it::class.java.simpleName }}", e)
            null
        }
    }
}
