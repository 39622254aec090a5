/*
 * Mutable customer record: string fields default empty, tags default null.
 */
package app.checkout2

data class Customer(
        var id: String? = "",
        var email: String? = "",
        var firstName: String? = "",
        var lastName: String? = "",
        var customerTags: List<String>? = null,
)
