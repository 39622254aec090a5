/*
 * Three constants telling which path an open came from: PUSH, DEEPLINK or DIRECT.
 */
package app.core

enum class OpenMode {

    PUSH,

    DEEPLINK,

    DIRECT,
}
