/*
 * Serializes a JSON event into bytes and appends them to a batch writer. It returns false when
 * encoding yields null.
 */
package app.upload

import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import logging.InternalLogger
import batch.BatchWriter
import serialization.PayloadEncoder
import serialization.Serializer
import storage.DataWriter

class JsonBatchWriter(
    private val serializer: Serializer<JsonObject>,
    private val internalLogger: InternalLogger
) : DataWriter<JsonObject> {

    /** @inheritDoc */
    @WorkerThread
    override fun write(writer: BatchWriter, element: JsonObject): Boolean {
        val bytes = PayloadEncoder.encode(serializer, element, internalLogger) ?: return false
        // Appends are serialized on this instance, so concurrent writes through it don't
        // interleave. Encoding stays outside the lock.
        synchronized(this) {
            return writer.append(bytes, null)
        }
    }
}
