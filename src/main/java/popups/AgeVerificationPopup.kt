package popups

import android.app.Activity
import android.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.LanguageManager
import prefs.PreferenceManager2

/**
 * The age-verification popup shown at app start when the store enables it: the user confirms being of age
 * (remembered, not asked again) or leaves. The dialog is dismissed with its lifecycle owner.
 */
class AgeVerificationPopup private constructor(
    private val activity: Activity,
    private val owner: LifecycleOwner
) {
    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: Listener? = null
    private var dialog: AlertDialog? = null

    fun setListener(listener: Listener): AgeVerificationPopup {
        this.listener = listener
        return this
    }

    fun show(): AgeVerificationPopup {
        if (activity.isFinishing) return this
        val d = AlertDialog.Builder(activity)
            .setTitle(LanguageManager.translateOr("age_popup_title", TITLE))
            .setMessage(LanguageManager.translateOr("age_popup_message", MESSAGE))
            .setCancelable(false)
            .setPositiveButton(LanguageManager.translateOr("age_popup_button_confirm", CONFIRM)) { dlg, _ ->
                dlg.dismiss()
                PreferenceManager2.put(PREF_AGE_CONFIRMED, true)
                PopupTracker.markShown(POPUP_NAME)
                listener?.onConfirm()
            }
            .setNegativeButton(LanguageManager.translateOr("age_popup_button_exit", CANCEL)) { dlg, _ ->
                dlg.dismiss()
                listener?.onCancel()
            }
            .create()
        dialog = d
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog?.dismiss()
        })
        d.show()
        PopupTracker.markShown(POPUP_NAME)
        return this
    }

    companion object {
        const val POPUP_NAME = "age_verification"
        const val PREF_AGE_CONFIRMED = "AGE VERIFICATION CONFIRMED"
        private const val TITLE = "Age verification"
        private const val MESSAGE = "You must be of legal age to enter this store. Please confirm your age."
        private const val CONFIRM = "I am of age"
        private const val CANCEL = "Exit"

        /** True until the user has confirmed their age once. */
        @JvmStatic
        fun isRequired(): Boolean = PreferenceManager2.get(PREF_AGE_CONFIRMED, false) != true

        @JvmStatic
        fun create(activity: Activity, owner: LifecycleOwner): AgeVerificationPopup = AgeVerificationPopup(activity, owner)
    }
}
