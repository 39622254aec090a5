package core

import androidx.appcompat.app.AlertDialog

/** State shared between the screens of one process: the progress dialog the login screen shows and dismisses. */
object GlobalState {
    lateinit var progressDialog: AlertDialog
}
