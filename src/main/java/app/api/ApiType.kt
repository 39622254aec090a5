package app.api

/** How a product list is requested from the store API. */
enum class ApiType {
    BY_HANDLE,
    BY_COLLECTION_ID,
    BY_SEARCH_STRING,
    BY_VENDOR,
    BUYNOWPAYLATER,
}
