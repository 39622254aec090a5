/*
 * Names the four key-value table columns, in the order cursorToKeyValue reads them.
 */
package app.storage

val columns = arrayOf("_id", "key", "value", "timestamp")
