/*
 * Enumerates data kinds; SEGMENT is the only value declared here.
 */
package app.account2

internal enum class DataKind {
    SEGMENT
}
