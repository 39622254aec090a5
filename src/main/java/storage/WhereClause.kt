/*
 * Pairs an optional selection string with its optional positional argument values.
 */
package storage

class WhereClause(
    val selection: String?,
    val selectionArgs: Array<String>?
)
