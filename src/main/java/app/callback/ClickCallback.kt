/*
 * Declares a two-method callback for confirming or cancelling an action.
 */
package app.callback

interface ClickCallback {
    fun onConfirm()
    fun onCancel()
}
