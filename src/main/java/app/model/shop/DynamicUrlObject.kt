/*
 * Immutable pair of display text and a URL, both non-null strings.
 */
package app.model.shop

data class DynamicUrlObject(val text:String, val url:String)
