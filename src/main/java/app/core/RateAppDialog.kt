/*
 * Shows a rate-this-app alert and uses counters and flags kept in PreferenceManager2 to decide
 * whether to show it at launch. onAppLaunched is the entry point: it counts launches and calls
 * showRatingDialog, whose three buttons each lead to a handler that records the user's choice.
 * Every handler writes dontshowagain and the version marker "17", and together these make later
 * onAppLaunched calls return early. Errors raised while building the dialog or reading preferences
 * are printed and swallowed.
 */
package app.core

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.resources.MipmapRes
import app.resources.StringRes
import com.qualaro.model.AppConstants
import prefs.PreferenceManager2
import pc.RateAppTexts
import app.util2.LanguageManager

class RateAppDialog {
    private var message = ""

    private fun showRatingDialog(mContext: Context) {
        try {
            val rateDialog = AlertDialog.Builder(mContext)
            // The translated message is used with {{APP_NAME}} replaced by the app title; an empty
            // translation falls back to two string resources joined around the title.
            message = LanguageManager.fetchTranslation(RateAppTexts.messageKey)
            if (message.isEmpty()) {
                message = "${mContext.getString(StringRes.label_rate_msg_1)} $appTitle ${mContext.getString(StringRes.label_rate_msg_2)}"
            } else {
                message = message.replace("{{APP_NAME}}", appTitle)
            }
            val defaultTitle = "${mContext.getString(StringRes.label_rate)} $appTitle"
            rateDialog.setTitle(LanguageManager.translateOr(RateAppTexts.titleKey, defaultTitle))
            rateDialog.setMessage(message)
            rateDialog.setIcon(MipmapRes.ic_launcher)
            rateDialog.setPositiveButton(LanguageManager.translateOr(RateAppTexts.yesKey, mContext.getString(StringRes.alert_positive_yes))) { _, _ -> onRateClicked(mContext) }
            rateDialog.setNegativeButton(LanguageManager.translateOr(RateAppTexts.noKey, mContext.getString(StringRes.alert_no_thanks))) { _, _ -> onNoThanksClicked() }
            rateDialog.setNeutralButton(LanguageManager.translateOr(RateAppTexts.laterKey, mContext.getString(StringRes.alert_remind_later))) { _, _ -> onRemindLaterClicked() }
            val dialog = rateDialog.create()
            // Because the dialog can't be cancelled, it closes only through a button, so one of
            // the three handlers always records the outcome.
            dialog.setCancelable(false)
            dialog.show()
        } catch (e: Exception) { e.printStackTrace() }
    }

    fun onAppLaunched(islaunchEnabled: Boolean, mContext: Context) {
        try {
            // Returns early only when the dontshowagain flag is set and the stored version marker
            // also matches; values are read through toString, so boolean or string storage both
            // parse.
            if (PreferenceManager2.get("dontshowagain", false).toString().toBoolean() && hasRatedCurrentVersion()) return
            // With launch counting off, the dialog is shown on every call that gets past the early
            // return.
            if (islaunchEnabled) {
                // Example: the first launch reads 0 and stores 1, so no dialog appears; the second
                // launch stores 2 and shows it.
                val appLaunchCount = (PreferenceManager2.get("launch_count", 0).toString().toLong()) + 1
                PreferenceManager2.put("launch_count", appLaunchCount)
                if ((PreferenceManager2.get("date_firstlaunch", 0).toString().toLong()) == 0L)
                    PreferenceManager2.put("date_firstlaunch", System.currentTimeMillis())
                if (appLaunchCount >= 2) showRatingDialog(mContext)
            } else { showRatingDialog(mContext) }
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun onRateClicked(mContext: Context) {
        PreferenceManager2.put("dontshowagain", true)
        PreferenceManager2.put("rating_completed", true)
        PreferenceManager2.put("APP VERSION", "17")
        try {
            // Opens the listing through the market scheme; if no activity handles that, the same
            // listing opens through the web URL.
            mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${com.qualaro.model.AppConstants.PACKAGE_NAME}")))
        } catch (e: ActivityNotFoundException) {
            mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${com.qualaro.model.AppConstants.PACKAGE_NAME}")))
        }
    }

    private fun onNoThanksClicked() {
        PreferenceManager2.put("rating_completed", true)
        PreferenceManager2.put("dontshowagain", true)
        PreferenceManager2.put("APP VERSION", "17")
    }

    /**
     * Unlike the other two handlers, this one leaves rating_completed unset.
     */
    private fun onRemindLaterClicked() {
        PreferenceManager2.put("dontshowagain", true)
        PreferenceManager2.put("APP VERSION", "17")
    }

    fun hasRatedCurrentVersion(): Boolean = PreferenceManager2.get("APP VERSION", "").toString() == "17"

    companion object {
        private var appTitle = AppConstants.APP_NAME
        private var packageName = AppConstants.PACKAGE_NAME
    }
}
