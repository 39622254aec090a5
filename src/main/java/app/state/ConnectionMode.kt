package app.state

/**
 * Type to describe connection mode.
 */
enum class ConnectionMode  {
    ZENBEFEN,
    DEFAULT
}
