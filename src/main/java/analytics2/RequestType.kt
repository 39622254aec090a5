/*
 * Names two request kinds, each carrying a fixed string key.
 */
package analytics2

enum class RequestType(val key: String) {
    API_REQUEST("apiRequest")
    ,SHOPIFY_REQUEST("shopifyRequest")
}
