/*
 * Shows one button per supported language during onboarding and, on a tap, saves the chosen
 * language code and moves the user on. A tap first checks connectivity. Offline, it shows a
 * no-internet dialog and saves nothing. When the country list page is hidden, the user goes either
 * to the pre-landing screen, or through a blocking loading dialog and a store-data fetch to the
 * home screen. Otherwise the country list opens with the language attached. The context is cast to
 * an Activity on every tap path and finished after each navigation.
 */
package onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.ApiConfig
import app.core.ShopifyUtils
import app.localdb.Preferences2
import app.parser.AppConfigParser
import app.parser.ProductCallback
import parser.StoreApi
import app.resources.LayoutRes
import prefs.PreferenceManager2
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import app.util2.LanguageManager
import com.pnikosis.materialishprogress.ProgressWheel
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.errorLogger
import com.qualaro.robin.kotlin.ui.countrylistpage.activity.CountryListActivity
import com.qualaro.robin.kotlin.ui.prelandingpage.activity.PreLandingActivity
import com.qualaro.widget.other.FontTextView
import onboarding.model.SupportedLanguage
import org.json.JSONObject

/**
 * languageList may be null, in which case no rows are shown; context must be an Activity, because
 * every tap path casts it to one.
 */
class LanguageAdapter(
    private val languageList: List<SupportedLanguage>?,
    val context: Context,
) :
    RecyclerView.Adapter<LanguageAdapter.ButtonViewHolder>() {

    /**
     * Set by showLoadingDialog and never reset to null, so it also serves as the guard against
     * showing a second dialog.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Dismisses only when the dialog exists and is showing, so both fetch callbacks can call it
     * without checking first; a failure here is reported rather than thrown.
     */
    private fun hideLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
            errorLogger.reportError(e, true)
            e.printStackTrace()
        }
    }


    private fun onLanguageSelected(language: SupportedLanguage, view: View) {
        // The connectivity check comes before the preference write, so an offline tap leaves the
        // saved language unchanged.
        if (DimensionUtils.isInternetAvailable(context as Activity)) {
            Preferences2.save("selected_language", language.languageCode)


            // The pre-landing screen is reached only while it has not been seen and onboarding
            // pages are enabled; in that case the store fetch is skipped and the home screen is
            // not opened from here.
            if (AppConfig.hideOnBoardingCountryListPage) {
                if (AppConfig.onboardPageEnabled) {
                    if (!ShopifyUtils.hasSeenPreLanding()) {
                        PreferenceManager2.putString(
                            "ONBOARDING_PAGE_LANGUAGE_CODE",
                            language.languageCode.toString()
                        )
                        val intent = Intent(context, PreLandingActivity::class.java)
                        // Onboarding is marked done before the activity switch, as it is in
                        // proceedToHome, so either exit records the same state.
                        ShopifyUtils.markOnboardingDone(context as Activity?)
                        context.startActivity(intent)
                        (context as Activity).finish()
                        return
                    }
                }
                // The dialog is shown before the fetch in proceedToHome, and either of that
                // fetch's callbacks dismisses it.
                showLoadingDialog()
                LanguageManager.applyLanguage(context)
                PreferenceManager2.putString(
                    "ONBOARDING_PAGE_LANGUAGE_CODE",
                    language.languageCode.toString()
                )
                proceedToHome()

            } else {
                // Navigate to the required activity
                val intent = Intent(context, CountryListActivity::class.java)
                // The whole language object is passed as an extra, so SupportedLanguage must be a
                // type an Intent can carry.
                intent.putExtra(
                    ApiConfig.CountryKeys.countryListKey, language
                )
                intent.putExtra(
                    "source", ApiConfig.CountryKeys.fromOnBoardingKey
                )

                LanguageManager.applyLanguage(context)

                PreferenceManager2.putString(
                    "ONBOARDING_PAGE_LANGUAGE_CODE",
                    language.languageCode.toString()
                )

                context.startActivity(intent)
                (context as Activity).finish()
            }
        } else {
            DimensionUtils.showNoInternetDialog(context as Activity, null, "")
        }
    }

    /**
     * Reloads store data after the language has been applied and the cache cleared, then opens the
     * home screen; if the activity is already finishing, no fetch is made.
     */
    private fun proceedToHome() {
        try {
            if (!(context as Activity).isFinishing) {
                LanguageManager.clearCache()
                StoreApi.fetchStoreData(object : ProductCallback<JSONObject?> {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        // A response with status "failure" that also has a translationKey counts
                        // as a blocked network. For example,
                        // {"status":"failure","translationKey":"k"} shows the translation of k,
                        // falling back to the network_blocked_by_vpn string, and the user stays
                        // here. Any other response, including null, is applied as config.
                        if (jsonObject != null && jsonObject.optString(
                                "status", AppConstants.EMPTY_STRING
                            ) == "failure" && jsonObject.has("translationKey")
                        ) {
                            val networkBlockedMessage =
                                LanguageManager.getTranslation(
                                    jsonObject.optString("translationKey"),
                                    context.getString(app.resources.StringRes.network_blocked_by_vpn)
                                )
                            hideLoadingDialog()
                            DimensionUtils.showAlertDialog(context, networkBlockedMessage)
                        } else {
                            // The config is applied and analytics are notified before HomeActivity
                            // is started, so the new store data is in place when it opens.
                            AppConfigParser.applyStoreConfig(
                                jsonObject,
                                context
                            )
                            AnalyticsTracker.onConfigLoaded(context)
                            hideLoadingDialog()
                            val intent = Intent(context, HomeActivity::class.java)
                            ShopifyUtils.markOnboardingDone(context as Activity?)
                            context.startActivity(intent)
                            (context as Activity).finish()
                        }
                    }

                    // On failure only the dialog is closed, which leaves the language list on
                    // screen so the user can tap again.
                    override fun onError(errorMessage: String) {
                        hideLoadingDialog()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showLoadingDialog() {
        try {
            // Returning early keeps repeated taps during a fetch from stacking several dialogs.
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                return
            }
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(app.resources.LayoutRes.template_progress_popup, null, false)
            val viewTextView = view.findViewById<FontTextView>(
                app.resources.ResourceIds.loading_textview
            )
            viewTextView.visibility = View.GONE
            try {
                val template_progress_wheel =
                    view.findViewById<ProgressWheel>(
                        app.resources.ResourceIds.template_progress_wheel
                    )
                // The bar takes the primary color when that color is dark and the primary text
                // color otherwise; the inner catch means a color that fails to parse only leaves
                // the wheel uncolored, and the dialog is still shown.
                if (DimensionUtils.isDarkColor(
                        Color.parseColor(
                            AppConstants.PRIMARY_COLOR
                        )
                    )
                ) {
                    template_progress_wheel.setBarColor(
                        Color.parseColor(
                            AppConstants.PRIMARY_COLOR
                        )
                    )
                } else {
                    template_progress_wheel.setBarColor(
                        Color.parseColor(
                            AppConstants.PRIMARY_TEXT_COLOR
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val alertDialogBuilder =
                AlertDialog.Builder(context, app.resources.StyleRes.MyDialogTheme)
            alertDialogBuilder.setView(view)
            // Not cancelable, so back presses and outside taps cannot dismiss it while the fetch
            // runs.
            alertDialogBuilder.setCancelable(false)
            loadingDialog = alertDialogBuilder.create()
            loadingDialog!!.show()
        } catch (e: Exception) {
            errorLogger.reportError(e, true)
            e.printStackTrace()
        }
    }

    class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: Button =
            itemView.findViewById(app.resources.ResourceIds.languageButtonId)
    }


    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        // languageList is non-null here, because getItemCount returns 0 for a null list and no row
        // is ever bound.
        val language = languageList!![position]
        holder.button.text = language.title

        holder.button.typeface = AppConstants.TYPEFACE_BOLD

        // The size is truncated to a whole number of sp, so 17.8 becomes 17sp; with no font_size,
        // the layout's text size stays.
        language.font_size?.let {
            holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toInt().toFloat())
        }


        val button = holder.button
        // button_color must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
        // value throws while binding.
        button.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(
                AppConfig.onBoardPage.optString("button_color")
            )
        )
        button.backgroundTintMode = PorterDuff.Mode.SRC_ATOP

        holder.button.setOnClickListener {
            onLanguageSelected(
                language,
                view = it,
            )
        }
    }

    override fun getItemCount(): Int {
        return languageList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.layout_onboarding_button, parent, false)
        return ButtonViewHolder(view)
    }
}
