package util

/** String checks shared by the adapters. */
object StringUtils {
    /** True for null, "", blank text and the literal "null" some API fields carry. */
    @JvmStatic
    fun isEmptyString(value: String?): Boolean =
        value == null || value.isBlank() || value.trim().equals("null", ignoreCase = true)
}
