package lowcode

/** Validation errors reported back to the low-code scripts for the component configs they send. */
enum class LowCodeError(val code: String, val message: String) {
    ERROR_1006("1006", "Invalid component configuration"),
    ERROR_1016("1016", "Invalid hex color code"),
    ERROR_1017("1017", "Image url is missing"),
    ERROR_1018("1018", "Wishlist and sticker cannot have the same alignment")
}
