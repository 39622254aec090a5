package handlers

import android.app.Activity
import android.content.DialogInterface

/** Closes [activity] when the dialog it is attached to is dismissed (e.g. a forced-update notice). */
class DismissHandler(private val activity: Activity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!activity.isFinishing) activity.finish()
    }
}
