/*
 * Holds an email and a customer id, each defaulting to empty.
 */
package analytics2

internal data class GenericInfo(
    val email : String = "",
    val customerId : String = "")
