package storage

import batch.BatchWriter

/** Writes one element into a batch. */
interface DataWriter<T> {
    fun write(writer: BatchWriter, element: T): Boolean
}
