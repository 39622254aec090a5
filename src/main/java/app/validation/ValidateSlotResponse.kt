/*
 * Response from a slot check, holding a message and a status text.
 */
package app.validation

data class ValidateSlotResponse(
    val message: String,
    val status: String
)
