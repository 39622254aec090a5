/*
 * Shows a gift-wrap option card whose checkbox adds the configured gift-wrap product to the local
 * cart or removes it. The init block inflates the layout into this view and calls setup. When
 * AppConfig enables gift wrap and supplies a product, setup wires the checkbox; otherwise the card
 * is hidden. Checkbox changes update the cart, notify the listener passed to setGiftWrapListerner,
 * and redraw the texts through updateState. That listener must be set before the first checkbox
 * change, because the lateinit field is read at that point.
 */
package com.qualaro.robin.kotlin.integration.giftWrapper

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.resources.LayoutRes
import app.resources.StringRes
import app.callback.ClickCallback
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import app.binding.ProductCardBinding
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import org.json.JSONObject
import localization.PlatformStrings
import analytics2.AnalyticsKeys
import app.api.Screen
import app.util2.LanguageManager
import app.util2.PriceFormatter

class GiftWrapper(context: Context, attrs: AttributeSet)  : ConstraintLayout(context, attrs) {


    var binding: ProductCardBinding

    lateinit var giftWrapperListerner: ClickCallback
    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes.template_gift_wrapper, this, true)
        setup()
    }
    fun setup(){
        if (AppConfig.giftWrapperEnabled){
            AppConfig.giftWrapperProduct?.let {
                // Sets quantity to 1 on the AppConfig product object, so the cart insert below
                // adds a single unit.
                it.quantity = 1
                var imageUrl= it.imageUrl
                imageUrl?.let {
                    binding.image.loadImage(imageUrl)
                }
                updateState(false,false)
                binding.priceText.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                binding.subtitleText.setTextColor(Color.BLACK)
                // Inserts only if the product is not already in the cart and deletes only if it
                // is. Toggling to a state the cart already matches changes nothing and fires no
                // listener callback.
                binding.checkBox.setOnCheckedChangeListener { buttonView, isSelected ->
                    if (isSelected){
                        val  qualaroHelper= QualaroSqliteHelper(context)
                        if(!CartDatabase.isProductInCart(it)){
                            CartDatabase.insertIntoCart(it, qualaroHelper, context, Screen.CART.key+":GiftWrapper")
                            giftWrapperListerner.onConfirm()
                        }
                    }else{

                        if (CartDatabase.isProductInCart(it)){
                            val json= JSONObject().put(AnalyticsKeys.CAUSE_OF_REMOVE.key, "manual")
                            CartDatabase.deleteFromCart(it, Screen.CART.key+":GiftWrapper",json)
                            giftWrapperListerner.onCancel()
                        }

                    }
                    // check is false because the checkbox already holds the new state.
                    updateState(isSelected,false)
                }
            }

        }

        binding.cardView.visibility = if (AppConfig.giftWrapperEnabled && AppConfig.giftWrapperProduct !=null) View.VISIBLE else View.GONE
    }

    fun updateState(isSelected: Boolean, check: Boolean){
        // When check is true the checkbox is set from code. If that changes its state, the
        // listener from setup also runs and can insert into or delete from the cart.
        if (check){ //checkbox has state change
            binding.checkBox.setChecked(isSelected)
        }
        binding.titleText.visibility = if (isSelected)View.VISIBLE else View.GONE
        if (isSelected){
            binding.titleText.setText(LanguageManager.translateOr(PlatformStrings.giftWrapperAddedDescription(), resources.getString(StringRes.cart_page_gift_wrapper_label_gift_added_description)))
            binding.priceText.setText(LanguageManager.translateOr(PlatformStrings.giftWrapperAddedTitle(), resources.getString(StringRes.cart_page_gift_wrapper_label_gift_added_title)))
            binding.subtitleText.setText(PriceFormatter.getFormattedCurrency(AppConfig.giftWrapperProduct.sellingPrice))
        }else{
            var freeGiftSavingsPriceLabel =
                LanguageManager.translateOr(PlatformStrings.giftWrapperPrice(), resources.getString(StringRes.cart_page_gift_wrapper_label_gift_price))
            // Example: a label of "Add for {{Gift Amount}}" with a formatted price of "$2.00"
            // becomes "Add for $2.00". A label without the placeholder is shown unchanged.
            val giftAmount = PriceFormatter.getFormattedCurrency(AppConfig.giftWrapperProduct.sellingPrice)
            freeGiftSavingsPriceLabel = freeGiftSavingsPriceLabel!!.replace(
                "{{Gift Amount}}",
                giftAmount
            )
            binding.priceText.setText(LanguageManager.translateOr(PlatformStrings.giftWrapperTitle(), resources.getString(StringRes.cart_page_gift_wrapper_label_gift_title)))
            binding.subtitleText.setText(freeGiftSavingsPriceLabel)
        }
    }

    fun setGiftWrapListerner(listerner: ClickCallback){
        giftWrapperListerner = listerner
    }

}
