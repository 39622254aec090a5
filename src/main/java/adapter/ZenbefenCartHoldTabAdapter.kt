/*
 * Binds a user's reserved, waitlisted or expired products into a list of rows, choosing one of the
 * three layouts by the integer state given at construction: 0 reserved, 1 waitlisted, 2 expired.
 * Each row shows the image, title, price, struck-out retail price, variant and end date from the
 * matching list in the shared response. Reserved rows also start a once-per-second coroutine
 * countdown that writes into the row's views until the end time passes. Tapping add shows a
 * blocking loading dialog, then builds a claim request from the reserved entry and sends it
 * through the view model. Claim or status failures dismiss that dialog and show an alert.
 */
package adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import api.ReservationApi
import com.google.android.material.button.MaterialButton
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.data.model.response.blynkreservation.Reserved
import com.qualaro.widget.other.FontTextView
import app.binding.CartHoldTabsBinding
import app.core.ShopifyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import reservation.ReservationClaimProductDetailsRequest
import reservation.ReservationClaimRequest
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import app.resources.StyleRes
import app.reservation.ZenbefenReservationResponse
import translations.AppSession
import translation.BlynkTranslationKeys
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.viewmodel.ReservationViewModel

/**
 * Every row, and the item count, read from the single response passed in, so the lists inside it
 * must stay in step with what the list view was last told.
 */
class ZenbefenCartHoldTabAdapter(
    private var mActivity : Activity,
    private var mContext : Context,
    private var adapterUiState: Int,
    private var zenbefenReservationResponse: ZenbefenReservationResponse,
    private var reservationViewModel: ReservationViewModel
) : RecyclerView.Adapter<ZenbefenCartHoldTabAdapter.ReservationViewHolder>() {

    /**
     * Set by the loading dialog and dismissed by the error paths, so the spinner shown before a
     * claim is cleared when the claim fails.
     */
    internal var loadingDialog: AlertDialog? = null
    /**
     * Shared by all rows: each countdown tick overwrites it, so it refers to the most recently
     * launched tick of any row.
     */
    private var countDownJob: Job? = null
    /**
     * Both times are in seconds and are rewritten on every tick of every row's countdown, so they
     * only hold the values from the last tick that ran.
     */
    private var endTime: Long = 0
    private var currentTime: Long = 0
    /**
     * Reloaded from the response on each add tap before the row at the tapped position is read.
     */
    private var reservedList: kotlin.collections.List<Reserved>? = null

    /**
     * Builds the status URL by appending the id to the base URL; on success it hands the follow-up
     * fetch to the API helper without a loading indicator and with a callback bound to this
     * adapter, on failure it shows the error message.
     */
    internal fun fetchReservationTimer(reservationId : String) {
        try {
            reservationViewModel.fetchReservationStatus(
                ReservationApi.baseUrl() + reservationId,
                {
                    ReservationApi.fetchStatus(
                        reservationViewModel = reservationViewModel,
                        canShowLoading = false,
                        callBack = ReservationStatusCallback(this)
                    )
                },
                {
                    showErrorDialog(it.message.toString())
                }
            )
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns whatever countdown job was stored last, which may already be finished or belong to a
     * different row.
     */
    fun getCountDownJob(): Job? {
        return countDownJob
    }

    /**
     * Dismisses any loading dialog first so the alert is not left behind a non-cancelable spinner.
     * The context is cast to an Activity; if it is not one, the cast fails and the exception is
     * only printed.
     */
    private fun showErrorDialog(message: String) {
        try{
            if(this.loadingDialog != null){
                this.loadingDialog!!.dismiss()
            }
            ShopifyUtils.showAlert(
                mContext as Activity, message, LanguageManager.fetchTranslation(
                    AppSession.okKey(),
                    mContext.getString(StringRes.ok_button_title)
                ), ErrorDismissListener
            )
        }catch (e : Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Inflates the progress layout, sets its label to the translated loading text with the local
     * string passed alongside the key, and shows it as a non-cancelable dialog. The reference
     * replaces any earlier one in the field.
     */
    private fun showLoadingDialog(
        context: Context,
    ) {
        try {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val dialogView =
                inflater.inflate(LayoutRes.template_progress_popup, null, false)
            val txtLoader =
                dialogView.findViewById<FontTextView>(ResourceIds.loading_textview)
            txtLoader!!.text = LanguageManager.fetchTranslation(
                AppSession.loadingKey(),
                context.getString(StringRes.loading_details_text)
            )

            val alertDialogBuilder =
                AlertDialog.Builder(context, StyleRes.MyDialogTheme)
            alertDialogBuilder.setView(dialogView)
            // Non-cancelable, so the dialog stays until the code dismisses it on an error path or
            // elsewhere.
            alertDialogBuilder.setCancelable(false)
            this.loadingDialog = alertDialogBuilder.create()
            loadingDialog!!.show()
        }catch (e : Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Display value for the remaining time; the hours part is left out when it is zero.
     */
    class CountDownTime(
        private  val hours: Int,
        private val minutes: Int,
        private val seconds: Int
    ) {
        override fun toString(): String {
            // Example: hours 0, minutes 2, seconds 5 gives "02m : 05s"; hours 1 gives "01h : 02m :
            // 05s".
            return if (this.hours == 0) {
                String.format("%02dm : %02ds", this.minutes, this.seconds)
            } else String.format(
                "%02dh : %02dm : %02ds",
                this.hours,
                this.minutes,
                this.seconds
            )

        }
    }

    /**
     * Splits a second count by integer division. Example: 3725 gives hours 1, 125 seconds left,
     * minutes 2, seconds 5. A negative input would give negative parts, but the countdown only
     * calls this when the end time is still ahead.
     */
    private fun formatTimeSeconds(timeInSeconds: Long): CountDownTime {
        val hours = timeInSeconds / 3600
        val secondsLeft = timeInSeconds - hours * 3600
        val minutes = secondsLeft / 60
        val seconds = secondsLeft - minutes * 60
        return CountDownTime(
            hours = hours.toInt(),
            minutes = minutes.toInt(),
            seconds = seconds.toInt()
        )
    }

    /**
     * Expects to be reached from the add button, after the loading dialog has been shown, and
     * reads the reserved list regardless of the adapter state.
     */
    private fun addToCart(position : Int) {
        try {
             reservedList = this.zenbefenReservationResponse.data?.reserved
            // The live or wall-drop id becomes the claim's live video id; a null id throws here
            // and goes to the catch, which dismisses the loading dialog.
            val productId = reservedList!![position].liveOrWalldropId!!

            // Copies the product detail fields one by one; a missing product detail leaves each
            // copied field null rather than failing.
            val productDetailsRequest = ReservationClaimProductDetailsRequest(
                productId = reservedList!![position].productDetail?.productId,
                image = reservedList!![position].productDetail?.image,
                productTitle = reservedList!![position].productDetail?.productTitle,
                sku = reservedList!![position].productDetail?.sku,
                sellingPrice = reservedList!![position].productDetail?.sellingPrice,
                retailPrice = reservedList!![position].productDetail?.retailPrice,
                quantity = reservedList!![position].productDetail?.quantity,
                variantId = reservedList!![position].productDetail?.variantId,
                variantTitle = reservedList!![position].productDetail?.variantTitle,
                campaignId = reservedList!![position].productDetail?.campaignId
            )
            // Identifies the claimant by the current session user's email and name along with the
            // app id.
            val reservationClaimRequest = ReservationClaimRequest(
                productDetails = productDetailsRequest,
                appId = AppConstants.APP_ID,
                emailId = UserSession.getCurrentUser().email,
                liveVideoId = productId,
                name = UserSession.getCurrentUser().name
            )
            this.reservationViewModel.claimReservation(
                ReservationApi.claimUrl(),
                reservationClaimRequest,
                {
                    // The success callback switches to the main dispatcher before handing this
                    // adapter to the claim-completed handler, so that handler can touch views.
                    CoroutineScope(Dispatchers.Main).launch {
                        ReservationApi.onClaimCompleted(this@ZenbefenCartHoldTabAdapter)
                    }
                },
                {
                    // Failures from the claim call reach this dialog, which also clears the
                    // loading spinner.
                    showErrorDialog(it.message.toString())
                }
            )
        }catch (e : Exception) {
            // Only failures while building or sending the request land here; the spinner is
            // dismissed so it does not block the screen.
            loadingDialog?.dismiss()
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val binding = CartHoldTabsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReservationViewHolder(binding)
    }

    /**
     * The add button text and click handler are set for every state, and each bind method then
     * decides whether the button is visible.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        // Holders are never recycled, so a running countdown coroutine that writes into this
        // holder's views does not overwrite a row later bound to another position.
        holder.setIsRecyclable(false)
        holder.addButton.text = LanguageManager.fetchTranslation(
            BlynkTranslationKeys.addLabelKey(),
            mContext.getString(StringRes.zenbefen_btn_reservation_add)
        )
        holder.addButton.setOnClickListener {
            showLoadingDialog(mContext)
            // The position is captured when the row is bound and used later, when the tap happens,
            // to pick the reserved entry.
            addToCart(position)
        }
        // States other than 0, 1 and 2 bind nothing beyond the add button.
        when (adapterUiState) {
            0 -> {
                bindReservedItem(holder, position)
            }
            1 -> {
                bindWaitlistedItem(holder, position)
            }
            2 -> {
                bindExpiredItem(holder, position)
            }
        }
    }

    /**
     * Expired rows show no timer and no add or remove button, only the product details and the end
     * date.
     */
    @SuppressLint("SetTextI18n")
    private fun bindExpiredItem(holder: ReservationViewHolder, position: Int) {
        try {
            holder.timerStatusView.visibility = View.GONE
            holder.addButton.visibility = View.GONE
            holder.removeButton.visibility = View.GONE
            // Any missing list, image, price or variant throws through the non-null assertions and
            // is only printed, leaving the rest of this row unbound.
            val expiredList = zenbefenReservationResponse.data?.expired!!
                ShopifyUtils.loadImage(
                    holder.imageView,
                    expiredList[position].productDetail?.image!!,
                    mContext
                )
                holder.productNameView.text = expiredList[position].productDetail?.productTitle
                holder.priceView.text =
                    PriceFormatter.formatPrice(expiredList[position].productDetail?.sellingPrice?.toFloat())
                // The retail price is struck out and shown only when it is non-empty and larger
                // than the selling price, e.g. retail "20" against selling "15"; prices that do
                // not parse as numbers throw and end the binding.
                if (expiredList[position].productDetail?.retailPrice!!.isNotEmpty()
                    && expiredList[position].productDetail?.retailPrice!!.toFloat() > expiredList[position].productDetail?.sellingPrice!!.toFloat()
                ) {
                    holder.retailPriceView.paintFlags =
                        holder.retailPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.retailPriceView.text =
                        PriceFormatter.formatPrice(expiredList[position].productDetail?.retailPrice?.toFloat())
                    holder.retailPriceView.visibility = View.VISIBLE
                } else {
                    holder.retailPriceView.visibility = View.GONE
                }

                // A variant title containing "Default Title" is treated as empty, so the variant
                // line is hidden.
                var variantTitle = expiredList[position].productDetail?.variantTitle!!
                variantTitle = if (variantTitle.contains("Default Title")) {
                    ""
                } else {
                    variantTitle
                }
                if (!variantTitle.isBlank()) {
                    holder.variantView.visibility = View.VISIBLE
                    holder.variantView.text = variantTitle
                } else {
                    holder.variantView.visibility = View.GONE
                }
            // Set last, so a failure in any step above leaves the date unset.
            holder.dateView.text = ShopifyUtils.formatDate(expiredList[position].reservationEndTime!!)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Read at the start of each countdown tick; setting it to false stops every row's countdown at
     * its next tick.
     */
    var timerEnabled: Boolean = true

    /**
     * Binds a reserved row, including its remove confirmation and the live countdown.
     */
    private fun bindReservedItem(holder: ReservationViewHolder, position: Int) {
        try {
            val data = zenbefenReservationResponse.data
            // The remove button's visibility is only touched when the response has data; the flag
            // in it hides the button when true.
            if (data != null) {
                holder.removeButton.visibility =
                    if (!data.hideDelecteIconInReserveCart) View.VISIBLE else View.GONE
            }
            holder.timerStatusView.visibility = View.VISIBLE
            val reservedList = zenbefenReservationResponse.data?.reserved!!
            ShopifyUtils.loadImage(
                holder.imageView,
                reservedList[position].productDetail?.image!!,
                mContext
            )
            holder.productNameView.text = reservedList[position].productDetail?.productTitle
            holder.priceView.text =
                PriceFormatter.formatPrice(reservedList[position].productDetail?.sellingPrice?.toFloat())
            // Same strike-through rule as the other row types: retail shown only if non-empty and
            // above the selling price.
            if (reservedList[position].productDetail?.retailPrice!!.isNotEmpty()
                && reservedList[position].productDetail?.retailPrice!!.toFloat() > reservedList[position].productDetail?.sellingPrice!!.toFloat()
            ) {
                holder.retailPriceView.paintFlags =
                    holder.retailPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.retailPriceView.text =
                    PriceFormatter.formatPrice(reservedList[position].productDetail?.retailPrice?.toFloat())
                holder.retailPriceView.visibility = View.VISIBLE
            } else {
                holder.retailPriceView.visibility = View.GONE
            }

            var variantTitle = reservedList[position].productDetail?.variantTitle!!
            // Same rule as the other rows: any title containing "Default Title" hides the variant
            // line.
            variantTitle = if (variantTitle.contains("Default Title")) {
                ""
            } else {
                variantTitle
            }
            if (!variantTitle.isBlank()) {
                holder.variantView.visibility = View.VISIBLE
                holder.variantView.text = variantTitle
            } else {
                holder.variantView.visibility = View.GONE
            }
            holder.dateView.text = ShopifyUtils.formatDate(reservedList[position].reservationEndTime!!)

            // Started after the static fields are bound; a failure above skips the countdown
            // entirely because of the surrounding try.
            initCountDownTimer(zenbefenReservationResponse, holder, position)
            // Tapping remove asks for confirmation; the yes listener receives this adapter, the
            // reserved list and the bound position, and cancelling goes to a separate listener.
            holder.removeButton.setOnClickListener {
                ShopifyUtils.showConfirmDialog(
                    mActivity,
                    LanguageManager.fetchTranslation(
                        BlynkTranslationKeys.removeAlertKey(),
                        mContext.getString(StringRes.zenbefen_str_reservation_product_want_remove_alert)
                    ),
                    LanguageManager.fetchTranslation(
                        AppSession.positiveKey(),
                        mContext.getString(StringRes.alert_positive_yes)
                    ),
                    LanguageManager.fetchTranslation(
                        AppSession.negativeKey(),
                        mContext.getString(StringRes.alert_negtive_no)
                    ),
                    ReservedRemoveListener(
                        cartHoldTabAdapter = this@ZenbefenCartHoldTabAdapter,
                        reservedList = reservedList,
                        position = position
                    ),
                    ReservedRemoveCancelListener
                )
            }
        }catch (e : Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Waitlisted rows show only the remove button and no timer or end date.
     */
    @SuppressLint("SetTextI18n")
    private fun bindWaitlistedItem(holder: ReservationViewHolder, position: Int) {
        try {
            // The add-remove container is made visible here, while the add button inside it is
            // hidden.
            holder.addRemoveLayout.visibility = View.VISIBLE
            holder.addButton.visibility = View.GONE
            holder.removeButton.visibility = View.VISIBLE
            val waitlistedList = zenbefenReservationResponse.data?.waitlisted!!
            ShopifyUtils.loadImage(
                holder.imageView,
                waitlistedList[position].productDetail?.image!!,
                mContext
            )
            holder.productNameView.text = waitlistedList[position].productDetail?.productTitle
            holder.priceView.text =
                PriceFormatter.formatPrice(waitlistedList[position].productDetail?.sellingPrice?.toFloat())
            if (waitlistedList[position].productDetail?.retailPrice!!.isNotEmpty()
                && waitlistedList[position].productDetail?.retailPrice!!.toFloat() > waitlistedList[position].productDetail?.sellingPrice!!.toFloat()
            ) {
                holder.retailPriceView.paintFlags =
                    holder.retailPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.retailPriceView.text =
                    PriceFormatter.formatPrice(waitlistedList[position].productDetail?.retailPrice?.toFloat())
                holder.retailPriceView.visibility = View.VISIBLE
            } else {
                holder.retailPriceView.visibility = View.GONE
            }

            var variantTitle = waitlistedList[position].productDetail?.variantTitle!!
            variantTitle = if (variantTitle.contains("Default Title")) {
                ""
            } else {
                variantTitle
            }
            if (!variantTitle.isBlank()) {
                holder.variantView.visibility = View.VISIBLE
                holder.variantView.text = variantTitle
            } else {
                holder.variantView.visibility = View.GONE
            }
            // The confirmation uses the waitlist removal message and passes the waitlisted list,
            // not the reserved one, to its listener.
            holder.removeButton.setOnClickListener {
                ShopifyUtils.showConfirmDialog(
                    mActivity,
                    LanguageManager.fetchTranslation(
                        BlynkTranslationKeys.removeWaitlistAlertKey(),
                        mContext.getString(StringRes.zenbefen_str_reservation_product_remove_alert_waitinglist)
                    ),
                    LanguageManager.fetchTranslation(
                        AppSession.positiveKey(),
                        mContext.getString(StringRes.alert_positive_yes)
                    ),
                    LanguageManager.fetchTranslation(
                        AppSession.negativeKey(),
                        mContext.getString(StringRes.alert_negtive_no)
                    ),
                    WaitlistRemoveListener(
                        cartHoldTabAdapter = this@ZenbefenCartHoldTabAdapter,
                        waitlistedList = waitlistedList,
                        position = position
                    ),
                    WaitlistRemoveCancelListener
                )
            }
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    // Updates the remaining time once per second by re-launching itself until the reservation expires
    private fun initCountDownTimer(response: ZenbefenReservationResponse, holder: ReservationViewHolder, position: Int) {
        // Each tick reads the end time again from the same list entry, so a change to that entry's
        // end time is picked up on the next tick.
        val reservedList = response.data?.reserved!!
        // Runs on the main dispatcher because it writes straight into the holder's views.
        this.countDownJob = CoroutineScope(Dispatchers.Main).launch {
            if (!timerEnabled) return@launch
            endTime =
                ShopifyUtils.parseEndTime(reservedList[position].reservationEndTime!!)
            currentTime = ShopifyUtils.currentTimeSeconds()
            try {
                // Once the end time is reached, the row shows the expired label, hides both
                // buttons and the chain ends because no further tick is launched.
                if (endTime <= currentTime) {
                    holder.timerStatusView.text = LanguageManager.fetchTranslation(
                        BlynkTranslationKeys.expiredLabel(),
                        mContext.getString(StringRes.zenbefen_label_reservation_expired)
                    )
                    holder.addButton.visibility = View.GONE
                    holder.removeButton.visibility = View.GONE
                    return@launch
                }
                // Example: end time 3725 seconds ahead shows "01h : 02m : 05s".
                holder.timerStatusView.text =
                    formatTimeSeconds(endTime - currentTime).toString()
                delay(1000)
            }catch (e : Exception) {
                e.printStackTrace()
                return@launch
            }

            try {
                // The next tick is launched from inside this coroutine after the delay, becoming
                // the new stored job while this one finishes.
                initCountDownTimer(response, holder, position)
            }catch (e : Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * For states 0 to 2 the response data and the matching list must be non-null, or this throws;
     * any other state shows no rows.
     */
    override fun getItemCount(): Int {
        return when (adapterUiState) {
            0 -> {
                zenbefenReservationResponse.data!!.reserved!!.size
            }
            1 -> {
                zenbefenReservationResponse.data!!.waitlisted!!.size
            }
            2 -> {
                zenbefenReservationResponse.data!!.expired!!.size
            }

            else -> 0
        }

    }

    /**
     * Holds the row's views taken from the view binding once, so binding does not look them up
     * again.
     */
    class ReservationViewHolder(
        itemView: CartHoldTabsBinding
    ) : RecyclerView.ViewHolder(itemView.root) {

        val imageView: AppCompatImageView = itemView.imgReservationAdapter
        val productNameView: CustomTextView = itemView.tvReservationProductName
        val priceView: CustomTextView = itemView.tvReservationProductPrice
        val retailPriceView: CustomTextView = itemView.tvReservationRetailPrice
        val variantView: CustomTextView = itemView.tvReservationProductVarient
        val dateView: CustomTextView = itemView.tvReservationAdapterDate
        val timerStatusView: CustomTextView = itemView.tvTimerAndStatus
        val addRemoveLayout: ConstraintLayout = itemView.llReservationAddRemove
        val removeButton: MaterialButton = itemView.btnReservationRemove
        val addButton: MaterialButton = itemView.btnReservationAdd
    }
}
