/*
 * Pairs a prefix and suffix string, compared by value as a data class.
 */
package countdown

data class CountDigit(val prefix: String, val suffix: String)
