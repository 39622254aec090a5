/*
 * Shows coupons as dialog rows, one per Coupon, binding code and description by position. Each
 * bind tints the code view from the AppConstants toolbar colors, chosen by
 * DimensionUtils.shouldInvertToolbarColors. Tapping a row's apply button passes that row's code to
 * the shared callback and then dismisses the shared dialog.
 */
package app.coupon

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CouponDataBinding
import app.parser.ProductCallback
import app.util2.DimensionUtils
import com.qualaro.model.AppConstants
import com.qualaro.widget.other.FontTextView

internal class CouponAdapter(
    private val coupons: List<Coupon>,
    private val context: Context,
    private val callback: ProductCallback<String>,
    private val dialog: Dialog
) : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {


    /**
     * The row is inflated with attachToRoot false because RecyclerView adds the view to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = CouponDataBinding.inflate(LayoutInflater.from(context), parent, false)
        return CouponViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.couponCodeView.text = coupons[position].couponCode
        holder.couponDescriptionView.setText(coupons[position].couponDescription)
        applyTextColors(holder)
        bindApplyButton(holder, coupons[position].couponCode)
    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    /**
     * Keeps the binding's three text views so onBindViewHolder can reach them directly.
     */
    internal inner class CouponViewHolder(view: CouponDataBinding) : RecyclerView.ViewHolder(view.root) {
        val couponCodeView: FontTextView = view.couponCodeText
        val couponDescriptionView: FontTextView = view.couponDescriptionText
        val applyButton: FontTextView = view.applyCouponText
    }


    /**
     * When the check is true, the code background gets the toolbar content color and the text and
     * start drawable get the toolbar color; otherwise the two colors swap. A string parseColor
     * rejects, or a null start drawable, throws inside the try and is only printed, so the
     * remaining steps for that row are skipped.
     */
    private fun applyTextColors(holder: CouponViewHolder) {
        try {
            if (DimensionUtils.shouldInvertToolbarColors()) {
                holder.couponCodeView.background
                    .setTint(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
                holder.couponCodeView.setTextColor(Color.parseColor(AppConstants.TOOLBAR_COLOR))
                holder.couponCodeView.compoundDrawablesRelative[0].setTint(Color.parseColor(AppConstants.TOOLBAR_COLOR))
            } else {
                holder.couponCodeView.background
                    .setTint(Color.parseColor(AppConstants.TOOLBAR_COLOR))
                holder.couponCodeView.setTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
                holder.couponCodeView.compoundDrawablesRelative[0].setTint(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindApplyButton(holder: CouponViewHolder, couponCode: String) {
      try {
          holder.applyButton
              .background.setTint((Color.parseColor(AppConstants.BUY_BUTTON_COLOR)))
          // Each bind sets a new listener holding this row's code, so a recycled holder never
          // reports an old code; onSuccess runs before the dialog closes.
          holder.applyButton.setOnClickListener {
              callback.onSuccess(couponCode)
              dialog.dismiss()
          }
      }catch (e:Exception){
          e.printStackTrace()
      }
    }

}
