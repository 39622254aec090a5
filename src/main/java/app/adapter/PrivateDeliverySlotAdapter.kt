/*
 * Shows each DeliverySlotDetail as a card with a weekday label, a date label, a radio button and a
 * slot text, and lets the user toggle it. Binding runs in a fixed order: size the card, set the
 * labels, paint the selected or unselected style, then apply the day-off, cut-off and no-slots
 * rules, which may dim and disable the card. A tap flips isSelected on the model object itself and
 * reports the change to the one registered listener. It does not rebind the card. The cutOff and
 * dayOff rules are shared by every item and are replaced through updateRules.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import localization.PlatformStrings
import app.model.DeliverySlotDetail
import app.resources.ColorRes
import app.resources.DrawableResources
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.util2.LanguageManager
import com.qualaro.model.AppConstants
import com.qualaro.widget.other.FontTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrivateDeliverySlotAdapter(
    mContext: Context,
    limitList: List<DeliverySlotDetail>,
    pdCutoff: Int,
    pdDayoff: String
) :
    RecyclerView.Adapter<PrivateDeliverySlotAdapter.SlotViewHolder>() {

    private val context: Context = mContext
    private val limits: List<DeliverySlotDetail> = limitList
    /**
     * Hour of the day in 24-hour form, compared with the current hour; zero or a negative value
     * turns the cut-off rule off.
     */
    private var cutOff: Int = pdCutoff
    /**
     * Matched against English three-letter weekday names such as "Sat", so entries must use that
     * spelling with no spaces around the commas.
     */
    private var dayOff: String = pdDayoff


    /**
     * Looks up every child view once when the holder is created; the layout must contain all five
     * ids.
     */
    inner class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val dayView: FontTextView = view.findViewById(ResourceIds.tv_day_view)
        val slotView: FontTextView = view.findViewById(ResourceIds.tv_slot_view)
        val radioButton: RadioButton = view.findViewById(ResourceIds.rbSlotView)
        val dateView: FontTextView = view.findViewById(ResourceIds.tv_date_view)
        val parentLayout: CardView = view.findViewById(ResourceIds.private_delivery_parent_layout)
    }

    /**
     * Receives the model after its isSelected flag has already been flipped.
     */
    interface SlotSelectionListener {
        fun onSlotSelected(limit: DeliverySlotDetail)
        fun onSlotDeselected(limit: DeliverySlotDetail)
    }

    private var selectionListener: SlotSelectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.template_private_delivery_slot_list, parent, false)
        return SlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {

        // disableSlot has no matching step that re-enables a card, so a reused holder would keep
        // another item's dimmed colours, hidden radio button and disabled state; turning recycling
        // off means each position gets its own views.
        holder.setIsRecyclable(false)
        val limit = limits[position]
        applyItemWidth(holder)
        // The listener captures this position's model object; once disableSlot sets
        // parentLayout.isEnabled to false, the card no longer delivers clicks, so unavailable days
        // cannot be toggled.
        holder.parentLayout.setOnClickListener { toggleSelection(limit) }
        bindDateLabels(holder, limit)
        bindSelectedState(holder, limit)
        // This must run after bindDateLabels and bindSelectedState, because disableSlot reads the
        // label colours they set and clears the slot background painted for the selected state.
        bindDayState(holder, limit)


    }

    private fun bindDayState(holder: SlotViewHolder, deliveryDetail: DeliverySlotDetail) {
        val currentDay = formatDateText(deliveryDetail.date, true)
        // A day off skips the cut-off check, since the day is already disabled.
        if (isDayOff(dayOff, currentDay)) {
            disableSlot(holder, true)
        } else
            applyCutOffRule(holder, deliveryDetail)

        // A day with no slots left is disabled even when it is not a day off. Calling disableSlot
        // twice is harmless because withAlpha sets the alpha to 120 rather than lowering it again.
        if(deliveryDetail.slots_available <= 0)
            disableSlot(holder, false)

    }

    private fun bindSelectedState(holder: SlotViewHolder, deliveryDetail: DeliverySlotDetail) {
        if (deliveryDetail.isSelected)
            setSlotSelectedStyle(holder, true)
        else
            setSlotSelectedStyle(holder, false)

    }

    // Each slot takes a quarter of the computed width
    private fun applyItemWidth(holder: SlotViewHolder) {
        val itemWidth = computeItemWidth(context) / 4
        // Replaces the inflated layout params, so any margins from the item layout are dropped in
        // favour of a plain width and wrap-content height.
        holder.parentLayout.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.parentLayout.layoutParams.width = itemWidth
        holder.parentLayout.setContentPadding(5, 5, 5, 5)
        holder.parentLayout.requestLayout()
    }

    private fun bindDateLabels(holder: SlotViewHolder, detail: DeliverySlotDetail) {
        val day = formatDate(detail.date, true)
        val date = formatDate(detail.date, false)

        holder.dayView.apply {
            text = day
            isAllCaps = true
            // A non-empty constant must be a colour string that Color.parseColor accepts, such as
            // "#RRGGBB", or the bind throws.
            if (AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR.isNotEmpty())
                setTextColor(Color.parseColor(AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR))
            else
                setTextColor(ContextCompat.getColor(this@PrivateDeliverySlotAdapter.context, ColorRes.private_delivery_text_color))
        }
        holder.dateView.apply {
            text = date
            if (AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR.isNotEmpty())
                setTextColor(Color.parseColor(AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR))
            else
                setTextColor(ContextCompat.getColor(this@PrivateDeliverySlotAdapter.context, ColorRes.private_delivery_text_color))
        }
    }

    /**
     * Changes only the model flag and the listener. Updating the visible style is left to whoever
     * handles the callback, for example by notifying the adapter.
     */
    private fun toggleSelection(limit: DeliverySlotDetail) {
        limit.isSelected = !limit.isSelected
        if (limit.isSelected)
            selectionListener?.onSlotSelected(limit)
        else
            selectionListener?.onSlotDeselected(limit)

    }

    /**
     * Holds one listener at a time; each call replaces the previous one. Without a listener, taps
     * still flip the flag.
     */
    fun setSlotSYelectionListener(privateDeliverySlotSelectionListener: SlotSelectionListener) {
        selectionListener = privateDeliverySlotSelectionListener
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatDateText(date: String, isDate: Boolean): String {
        var formattedDate = ""
        try {
            val dateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            // Unlike formatDate, this always uses English, so the result can be compared with the
            // dayOff entries whatever the app language is. A parse failure is caught and returns
            // an empty string.
            val mDate = dateFormat.parse(date) ?: return ""
            formattedDate = if (isDate) {
                SimpleDateFormat("EEE", Locale.ENGLISH).format(mDate).toString()
            } else {
                SimpleDateFormat("dd MMM", Locale.ENGLISH).format(mDate).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formattedDate

    }

    // dayOff is a comma-separated list of day names, compared ignoring case
    private fun isDayOff(dayOff: String, currentDay: String): Boolean {
        return dayOff.split(",").toList().filter {
            it.equals(currentDay, true)
        }.isNotEmpty()
    }

    override fun getItemCount(): Int {
return limits.size
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatDate(date: String, isDate: Boolean): String {
        val sdfSource = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
        val mDate = sdfSource.parse(date) ?: return ""
        return if (isDate) {
            // The weekday shown to the user is in the app's current language. The "dd MMM" date
            // label uses the device's default locale.
            SimpleDateFormat("EEE", Locale(LanguageManager.getLanguage2())).format(mDate).toString()
        } else {
            SimpleDateFormat("dd MMM").format(mDate).toString()
        }

    }

    fun setSlotSelectedStyle(holder: SlotViewHolder, isEnabled: Boolean) {
        try {
            (ContextCompat.getDrawable(
                context,
                DrawableResources.rounded_quantity_border
        )?.mutate() as GradientDrawable).apply {

                cornerRadius = 5f
                if (isEnabled) {
                    val colorStateList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, ColorRes.black)
                    )
                    color = colorStateList
                    setStroke(0, Color.WHITE)
                    holder.radioButton.isChecked = true
                    holder.radioButton.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(AppConstants.ACCENT_COLOR))
                } else {
                    val colorStateList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, ColorRes.light_grey)
                    )
                    color = colorStateList
                    setStroke(0, Color.WHITE)
                    // The radio tint is not reset on deselection; the checked state alone shows
                    // the change.
                    holder.radioButton.isChecked = false
                }
                holder.slotView.background = this

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun disableSlot(holder: SlotViewHolder, isDayOff: Boolean) {
        try {
            if (isDayOff) {
                holder.radioButton.visibility = View.GONE
                holder.slotView.visibility = View.VISIBLE
                holder.slotView.text =
                    LanguageManager.translateOr(PlatformStrings.dayOffKey(), "Day off")
            }

            // Alpha 120 out of 255 makes the labels roughly half transparent. The colours are read
            // from the views, so the dimmed shade follows whatever colour bindDateLabels applied.
            val textColor = holder.slotView.textColors
            val dayColor = holder.dayView.textColors
            val dateColor = holder.dateView.textColors
            holder.slotView.background = null
            holder.slotView.setTextColor(textColor.withAlpha(120))
            holder.dayView.setTextColor(dayColor.withAlpha(120))
            holder.dateView.setTextColor(dateColor.withAlpha(120))
            // The radio button takes the dimmed date colour instead of the accent tint, so a
            // selected but unavailable day no longer looks active.
            holder.radioButton.buttonTintList = dateColor.withAlpha(120)
            holder.parentLayout.isEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Disables today's slot once the current hour has reached the cut-off hour
    @SuppressLint("SimpleDateFormat")
    private fun applyCutOffRule(holder: SlotViewHolder, detail: DeliverySlotDetail) {
        try {
            val dateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            val deliveryDateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            val onlyHourFormat = SimpleDateFormat("HH", Locale.ENGLISH)
            val currentDate = dateFormat.format(Date())
            val mDate = deliveryDateFormat.parse(detail.date) ?: return
            // The delivery date is parsed and then reformatted in the same pattern, so it can be
            // compared with today as a string. This ignores the time of day, and both dates use
            // the device's default time zone.
            val deliveryDate = dateFormat.format(mDate)
            val currentTime = onlyHourFormat.format(Date())

            if (currentDate == deliveryDate && cutOff > 0) {
                // With cutOff 14, the hour "13" keeps today's slot open, while "14" or later
                // disables it.
                if (currentTime.toInt() >= cutOff)
                    disableSlot(holder, false)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Smaller of the screen width (plus 130 px when there are more than four slots) and the screen height
    private fun computeItemWidth(mContext: Context): Int {

        val displayMetrics = mContext.resources.displayMetrics
        // Example: on a 1080 by 2340 portrait screen with 6 slots, the width is min(1080 + 130,
        // 2340) = 1210, so each card gets 302 px. With 4 slots it is 1080 / 4 = 270 px.
        val moreWidth = if (limits.size > 4)
            130 else 0

        val  deviceWidth = displayMetrics.widthPixels + moreWidth
        val deviceHeight = displayMetrics.heightPixels

        return deviceWidth.coerceAtMost(deviceHeight)
    }

    fun updateRules(cutOff: Int, dayOff: String) {
        try {
            this.cutOff = cutOff
            this.dayOff = dayOff
            // Every card is rebound with the new rules. Because holders are not recycled, the
            // rebind starts from freshly inflated views, so a day disabled under the old rules can
            // become selectable again.
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
