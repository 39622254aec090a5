/*
 * Adapts a plain lambda to the dialog callback interface, running it only when the user confirms.
 */
package app.viewmodel

import app.dialog.AlertDialogHelper

class ActionCallback(private val action: () -> Unit) : AlertDialogHelper.Callback {
    override fun onConfirm() {
        action.invoke()
    }

    override fun onDismiss() {
    }
}
