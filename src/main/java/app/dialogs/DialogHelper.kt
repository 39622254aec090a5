package app.dialogs

import android.app.Activity
import app.util2.DimensionUtils

/** Dialogs shown by the low-code bridge. */
object DialogHelper {

    /** The "no internet" dialog; its Retry runs [onRetry]. */
    @JvmStatic
    fun showOfflineDialog(activity: Activity, onRetry: () -> Unit) {
        DimensionUtils.showNoInternetDialog(activity, object : DimensionUtils.FlowListener {
            override fun onAction(flow: String) {
                onRetry()
            }
        }, "")
    }
}
