/*
 * Adapts a no-argument lambda to the dialog listener, running it only on confirm.
 */
package app.viewmodel

import app.dialog.AlertDialogHelper

class ActionCallback(private val onConfirmAction: () -> Unit) : AlertDialogHelper.ActionListener {
    override fun onConfirm() {
        onConfirmAction.invoke()
    }

    override fun onDismiss() {
    }
}
