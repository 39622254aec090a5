/*
 * A loading view that inflates its own layout into itself and shows or hides a progress indicator,
 * optionally with a text label. The indicator-only toggle leaves colours as they are, while the
 * loader toggle first tints the indicator and label from shared app colour constants, then sets
 * their visibility.
 */
package com.qualaro.robin.kotlin.customWidget.progressloader

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProgressLoaderBinding
import app.core.ColorValidator
import app.resources.AnimRes
import app.util2.DimensionUtils
import com.qualaro.model.AppConstants

class WidgetProgressLoader(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Passing true attaches the inflated views as children of this ConstraintLayout.
     */
    private var binding: ProgressLoaderBinding =
        ProgressLoaderBinding.inflate(LayoutInflater.from(context), this, true)
    private var rotateAnimation: Animation = AnimationUtils.loadAnimation(context,AnimRes.icon_rotate)

    /**
     * Touches only the indicator, so the label keeps whatever visibility it had.
     */
    fun setIndicatorVisible(isShow: Boolean){
        if(isShow){
            binding.indicator.show()
        }else{
            binding.indicator.hide()

        }
    }
    fun setLoaderVisible(isShow: Boolean) {

        // A valid, light primary colour switches both views to BUY_BUTTON_COLOR, a valid dark one
        // is applied directly, and an invalid one leaves earlier colours unchanged.
        if (ColorValidator.isValidHexColor(AppConstants.PRIMARY_COLOR) && !DimensionUtils.isDarkColor(
                Color.parseColor(
                    AppConstants.PRIMARY_COLOR
                )
            )
        ) {
            binding.indicator.setIndicatorColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            binding.loaderText.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
        } else if (ColorValidator.isValidHexColor(AppConstants.PRIMARY_COLOR)) {
            binding.indicator.setIndicatorColor(Color.parseColor(AppConstants.PRIMARY_COLOR))
            binding.loaderText.setTextColor(Color.parseColor(AppConstants.PRIMARY_COLOR))
        }

        if (isShow) {
            binding.loaderText.visibility = View.VISIBLE
            binding.indicator.show()
        } else {
            // GONE also frees the label's space in the layout.
            binding.loaderText.visibility = View.GONE
            binding.indicator.hide()
        }
    }
}
