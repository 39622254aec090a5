/*
 * Enumerates the four HTTP verbs available to the network2 package.
 */
package app.network2

enum class HttpMethod {
    GET, POST, PUT, DELETE
}
