/*
 * Shows a zipcode entry box with a button, sends the trimmed zipcode to a ZipcodeViewModel and
 * redraws itself from the reply. A button press goes to validateZipcode, which checks the network,
 * then to sendValidationRequest. That shows a progress dialog and hands the request to the view
 * model together with a success handler and an error handler. Each handler closes the dialog,
 * colours the border, title and truck icon, saves or clears the stored zipcode and notifies the
 * listener. The apiSuccess flag makes the button act as "check" or "remove". initViewModel must
 * run before a request can be sent, and the context must be an Activity.
 */
package com.qualaro.robin.kotlin.integration.zipcodevalidator

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.AbstractEditDialogBinding
import app.model.shop.ZipcodeCheckRequest
import app.resources.ColorRes
import app.resources.DrawableResources
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import app.resources.StyleRes
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.viewmodel.ZipcodeViewModel
import app.core.KeyboardUtils
import com.google.gson.Gson
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.appLogger
import com.qualaro.robin.kotlin.data.model.response.MessageResponse
import com.qualaro.widget.other.FontTextView
import factory.ZipcodeViewModelFactory
import okhttp3.ResponseBody
import org.json.JSONObject
import translations.AppSession
import localization.LocalizationManager
import localization.PlatformStrings
import retrofit2.HttpException

class ZipcodeValidator(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), DimensionUtils.FlowListener {

    /**
     * Callbacks for the host. onValidatingChanged gets true on every successful HTTP reply,
     * whatever its status, and false when the user presses remove. onValidityChanged gets true
     * only for a "success" status.
     */
    interface ZipcodeValidatorListener {
        fun onValidatingChanged(validated: Boolean)
        fun onValidityChanged(valid: Boolean)
    }

    /**
     * The progress dialog that showProgressDialog creates and dismissProgress closes.
     */
    var dialog: AlertDialog? = null
    var zipcodeInterface: ZipcodeValidatorListener? = null
    var zipcodeValidatorViewModel: ZipcodeViewModel? = null
    var binding: AbstractEditDialogBinding
    /**
     * Becomes true only after a "success" reply. It turns false on a failed reply, a request error
     * or a press of remove, and it decides what the button click does.
     */
    var apiSuccess: Boolean = false

    /**
     * The layout is inflated and attached to this view before setupViews and setupListeners run,
     * because both read views from binding.
     */
    init {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                LayoutRes.template_zipcode_validator, this, true
        )

        setupViews()
        setupListeners()
    }

    /**
     * Called through DimensionUtils.FlowListener. The flow name is ignored, so any completed flow
     * starts validation again.
     */
    override fun onFlowCompleted(flow: String?) {
        validateZipcode()
    }

    fun validateZipcode() {
        try {
            // With no network, no request is sent and no progress dialog opens. This view is
            // passed as the listener for the no-network dialog.
            if (DimensionUtils.isNetworkAvailable(context)) {
                sendValidationRequest()
            } else {
                // The cast needs an Activity context. If it fails, the exception is caught and
                // only printed.
                DimensionUtils.showNoNetworkDialog(context as Activity, this, "ValidateZipcode")
            }
        } catch(e: Exception){
            e.printStackTrace()
        }
    }

    fun sendValidationRequest() {
        // The progress dialog opens before the null check, so it opens even when no view model is
        // set.
        showProgressDialog()
        // A request goes out only after initViewModel has stored a view model.
        if(zipcodeValidatorViewModel != null) {
            val request = ZipcodeCheckRequest()
            request.zipcode = binding.editText.text.toString().trim()
            request.appid = AppConstants.APP_ID
            request.checktype = "products"
            zipcodeValidatorViewModel?.checkZipcode(
                    request,
                    ValidateSuccessHandler(),
                    ValidateErrorHandler()
            )
        }
    }

    /**
     * Runs for a reply body. It reads the body as a JSON object with optional "status" and
     * "message" fields.
     */
    private inner class ValidateSuccessHandler : (ResponseBody) -> Unit {
        override fun invoke(it: ResponseBody) {
            // The body stream is read once here. Every later step works on the parsed JSONObject.
            val data = JSONObject(it.string())
            zipcodeInterface?.onValidatingChanged(true)
            dismissProgress()
            KeyboardUtils.hideKeyboard(context as Activity)

            try {
                // If the reply has no "status", the only visible effects are the closed dialog and
                // the hidden keyboard.
                if (data.has("status")) {
                    binding.titleText.visibility = View.VISIBLE
                    // The comparison ignores case, so "SUCCESS" and "Success" also count as valid.
                    if (data.getString("status").equals("success", true)) {
                        apiSuccess = true
                        // Saves the trimmed text, which is the same value that was sent in the
                        // request.
                        DimensionUtils.saveZipcode(
                                context, binding.editText.text.toString().trim()
                        )
                        if(zipcodeInterface!=null) {
                            zipcodeInterface?.onValidityChanged(true)
                        }
                        binding.titleText.setTextColor(
                                ContextCompat.getColor(
                                        context,
                                        ColorRes.telrivel_green_color
                                )
                        )

                        binding.button.text = LanguageManager.fetchTranslation(
                            LocalizationManager.removeButtonKey(),
                            resources.getString(StringRes.remove_button_title)
                        )
                        binding.button.setTextColor(
                                ContextCompat.getColor(
                                        context,
                                        ColorRes.grey
                                )
                        )
                        // Editing stays locked while the zipcode is accepted. Only the remove
                        // button unlocks it.
                        binding.editText.isEnabled = false
                        setGradientColor(ContextCompat.getColor(context, ColorRes.grey))
                        setDeliveryStatusDrawable(DrawableResources.ic_truck_green)
                    } else {
                        // Any status other than success clears the saved zipcode, so an earlier
                        // accepted value is not kept.
                        DimensionUtils.saveZipcode(context, AppConstants.EMPTY_STRING)
                        zipcodeInterface?.onValidityChanged(false)
                        binding.button.text = LanguageManager.fetchTranslation(
                            PlatformStrings.zipcodeRecheckButtonKey(),
                            resources.getString(StringRes.cart_page_zipcode_validator_button_recheck)
                        )
                        binding.titleText.setTextColor(
                                ContextCompat.getColor(
                                        context,
                                        ColorRes.telrivel_red_color
                                )
                        )
                        setGradientColor(ContextCompat.getColor(context, ColorRes.telrivel_red_color))
                        setDeliveryStatusDrawable(DrawableResources.ic_truck_red)
                        apiSuccess = false
                    }
                    // The server message replaces the title text in both the success and the
                    // failure branch.
                    if (data.has("message")) {
                        val messageStr = data.getString("message")
                        binding.titleText.text = messageStr
                    }
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles any Throwable from the request. It always shows the failure state: red border and
     * red truck icon, cleared zipcode, recheck label.
     */
    private inner class ValidateErrorHandler() : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            dismissProgress()
            zipcodeInterface?.onValidityChanged(false)
            apiSuccess = false
            DimensionUtils.saveZipcode(context, AppConstants.EMPTY_STRING)
            binding.button.text = LanguageManager.fetchTranslation(
                PlatformStrings.zipcodeRecheckButtonKey(),
                resources.getString(StringRes.cart_page_zipcode_validator_button_recheck)
            )
            binding.titleText.setTextColor(
                    ContextCompat.getColor(context, ColorRes.telrivel_red_color)
            )
            setGradientColor(ContextCompat.getColor(context, ColorRes.telrivel_red_color))
            setDeliveryStatusDrawable(DrawableResources.ic_truck_red)
            // Gson needs the generic type from the TypeToken to build a MessageResponse from the
            // error body.
            val type = ZipcodeResponseTypeToken().type
            val displayMessage = if (it is HttpException) {
                // Only an HTTP error carries a body. For example, a 4xx reply whose JSON has a
                // "message" field shows that message in the title.
                val errorBody = it.response()?.errorBody()
                val errorResponse: MessageResponse? = try {
                    // use closes the error body after parsing, even if parsing throws.
                    errorBody?.use { body -> Gson().fromJson<MessageResponse>(body.charStream(), type) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                errorResponse?.message.toString()
            } else (resources.getString(StringRes.generic_error_message))
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = displayMessage
        }
    }

    fun setupViews() {
        setGradientColor(ContextCompat.getColor(context, ColorRes.grey))
        // AppConfig decides between a text keyboard and a number-only keyboard for the entry box.
        if (AppConfig.textZipcodeEnabled) {
            binding.editText.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
        binding.editText.hint = LanguageManager.fetchTranslation(
            PlatformStrings.pincodeHintKey(),
            resources.getString(StringRes.enter_pincode_hint)
        )
        binding.editText.alpha = 1.0f
        binding.editText.typeface = AppConstants.TYPEFACE_DEFAULT
        binding.button.text = LanguageManager.fetchTranslation(
            PlatformStrings.zipcodeCheckButtonKey(),
            resources.getString(StringRes.cart_page_zipcode_validator_button_check)
        )
        // The gap between the truck icon and the title text, in pixels.
        binding.titleText.compoundDrawablePadding = 10
        binding.button.setBackgroundColor(Color.TRANSPARENT)
        binding.button.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
    }

    /**
     * The view model comes from the given owner's store, so an owner that already holds a
     * ZipcodeViewModel gets that same instance back.
     */
    fun initViewModel(viewModelStoreOwner: ViewModelStoreOwner) {
        val validator = ZipcodeViewModelFactory(context)
        zipcodeValidatorViewModel = ViewModelProvider(viewModelStoreOwner, validator)[ZipcodeViewModel::class.java]
    }

    fun setupListeners() {
        // A black border shows focus and a grey border shows no focus.
        binding.editText.onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
            if (focus) {
                setGradientColor(ContextCompat.getColor(context, ColorRes.black))
            } else {
                setGradientColor(ContextCompat.getColor(context, ColorRes.grey))
            }
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Any edit hides the old result, so a message is never shown next to a changed
            // zipcode.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setGradientColor(ContextCompat.getColor(context, ColorRes.black))
                binding.titleText.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // The button has two roles. After a success it works as remove and resets the view;
        // otherwise it starts a check.
        binding.button.setOnClickListener { _: View? ->
            if (apiSuccess) {
                zipcodeInterface?.onValidatingChanged(false)
                zipcodeInterface?.onValidityChanged(false)
                binding.button.text = LanguageManager.fetchTranslation(
                    PlatformStrings.zipcodeCheckButtonKey(),
                    resources.getString(StringRes.cart_page_zipcode_validator_button_check)
                )
                binding.button.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                binding.editText.isEnabled = true
                // Clearing the text also fires the TextWatcher above, which hides the title and
                // draws a black border.
                binding.editText.setText(AppConstants.EMPTY_STRING)
                DimensionUtils.saveZipcode(context, AppConstants.EMPTY_STRING)
                apiSuccess = false
            } else {
                // The check uses the untrimmed text, while the request sends the trimmed text.
                if (binding.editText.text.toString().isNotEmpty()
                ) {
                    validateZipcode()
                } else {
                    // An empty box sends no request and only shows a toast asking for a zipcode.
                    DimensionUtils.showToast(
                        context,
                        LanguageManager.fetchTranslation(
                            PlatformStrings.enterZipcodeToastKey(),
                            resources.getString(StringRes.cart_page_toast_enter_zipcode)
                        )
                    )
                }
            }

        }
    }

    fun setGradientColor(stroke: Int) {
        // Each call builds a new rounded rectangle, with a 10px corner radius and a 2px stroke,
        // and replaces the card background.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10f
        shape.setStroke(2, stroke)
        binding.cardView.background = shape
    }

    fun setDeliveryStatusDrawable(drawable: Int) {
        val imgDrawable = ResourcesCompat.getDrawable(context.resources, drawable, context.theme)
        // The icon goes at the start of the title, and any other compound drawables are cleared.
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(imgDrawable, null, null, null)
    }

    private fun dismissProgress() {
        try {
            // Closes the dialog only if it is showing, so a second call does nothing. Errors are
            // reported instead of thrown.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (ex: Exception) {
            appLogger.reportError(ex, true)
            ex.printStackTrace()
        }
    }

    private fun showProgressDialog() {
        try {
            // An open dialog is reused, so repeated presses do not stack dialogs.
            if (dialog != null && dialog!!.isShowing) {
                return
            }
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val progress = inflater.inflate(LayoutRes.template_progress_popup, null, false)
            val loadingTextview = progress.findViewById<View>(ResourceIds.loading_textview) as FontTextView
            loadingTextview.text = LanguageManager.fetchTranslation(
                AppSession.loadingDetailsKey(),
                resources.getString(StringRes.loading_details_text)
            )
            val builder = AlertDialog.Builder(context, StyleRes.MyDialogTheme)
            builder.setView(progress)
            // The dialog cannot be cancelled, so it stays open until a handler calls
            // dismissProgress.
            builder.setCancelable(false)
            dialog = builder.create()
            dialog?.show()
        } catch (ex: Exception) {
            appLogger.reportError(ex, true)
            ex.printStackTrace()
        }
    }

    /**
     * Does the same as assigning zipcodeInterface directly. Only the latest listener is kept.
     */
    fun setZipcodeValidatorListerner(zipcodeValidatorInterface: ZipcodeValidatorListener) {
        zipcodeInterface = zipcodeValidatorInterface
    }
}
