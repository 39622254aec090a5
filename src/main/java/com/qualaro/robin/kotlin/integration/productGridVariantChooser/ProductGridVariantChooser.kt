/*
 * Renders a product tile with name, vendor, a price or a two-way variant toggle, and one action
 * button whose label decides what a tap does. bindProduct fills the views, picks the layout from
 * the counts of variants and options, preselects the first variant through applyVariantSelection
 * and wires the click handlers. Selecting a variant sets the first option's value, price and
 * stock; then applySelectedOptions rebuilds the selection text, and matchVariantToSelection copies
 * the matching variant's id, SKU, barcode and stock onto the product. updateActionButton relabels
 * the button from the option counts, cart contents and stock.
 */
package com.qualaro.robin.kotlin.integration.productGridVariantChooser

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.robin.activity.CartActivity
import app.binding.DetailBinding
import app.shop.ProductListener
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.ColorRes as ColorResources
import app.resources.DrawableResources
import app.resources.LayoutRes as LayoutResources
import app.resources.StringRes
import translations.AppSession
import app.settings.AppSettings2
import texts.HomePageTexts
import app.util2.AppUtils
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.util2.PushEvents
import java.util.Locale

class ProductGridVariantChooser(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Recreated on every bindProduct call and passed to CartDatabase.insertIntoCart when the
     * action button adds the product.
     */
    var qualaroSqliteHelper: QualaroSqliteHelper? = null
    /**
     * Set through setGridVariantChooser; the choose-options and add-to-cart taps read it, so a tap
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var productGridVariantChooserListerner: ProductListener
    var binding: DetailBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutResources.template_productgrid_variant_chooser, this, true)
    }

    /**
     * Scans variants in order and stops at the first whose title equals comparisonString, ignoring
     * case; the default-language title is used when it is non-empty. The matching variant's id,
     * stock, quantity, SKU, barcode and message are copied onto the product. optionTitle takes
     * duplicateComparisonString unless that is empty, and otherwise comparisonString. With no
     * match the product is left unchanged. Example: comparison 'Red' matches a variant titled
     * 'RED'.
     */
    private fun matchVariantToSelection(
        selectedProduct: Product2,
        comparisonString: String,
        duplicateComparisonString: String
    ) {
        for (eachVariant in selectedProduct.variants) {
            val variantTitle =
                if (eachVariant.defaultLanguageVariantTitle.isNotEmpty()) eachVariant.defaultLanguageVariantTitle.lowercase(Locale.getDefault())
                else eachVariant.variantTitle.lowercase(Locale.getDefault())

            if (variantTitle.equals(comparisonString.lowercase(Locale.getDefault()), true)) {
                selectedProduct.optionString = eachVariant.variantId
                selectedProduct.optionTitle = if (duplicateComparisonString.isEmpty()) comparisonString else duplicateComparisonString
                selectedProduct.isStockAvailable = eachVariant.isStockAvailable()
                selectedProduct.availableQuantity = eachVariant.availableQuantity
                selectedProduct.sku = eachVariant.sku
                selectedProduct.barcode = eachVariant.barcode
                selectedProduct.variantBasedMessage = eachVariant.variantBasedMessage
                break
            }
        }
    }

    /**
     * Returns the stock flag of the first option's value at position, but only when both the
     * variant list and that option's value list are longer than position; otherwise the slot
     * counts as in stock. Example: with one variant, position 1 returns true.
     */
    fun isVariantInStock(product: Product2, position: Int): Boolean {
        return if (product.variants.size > position && product.options[0].optionValues.size > position) {
            product.options[0].optionValues[position].isStockAvailable
        } else true
    }

    /**
     * The click handlers set here capture this product and the drawables loaded below, so each
     * rebind replaces them.
     */
    fun bindProduct(product: Product2, centreContentsFlag: Boolean, lineCount: Int) {
        binding.apply {
            fifthLabel.visibility = VISIBLE
            fifthLabel.text = product.name
            fifthLabel.setLines(lineCount)
            fifthLabel.setTypeface(AppConstants.TYPEFACE_BOLD)
            if (centreContentsFlag) {
                fifthLabel.setTextAlignment(TEXT_ALIGNMENT_CENTER)
            } else {
                fifthLabel.setTextAlignment(TEXT_ALIGNMENT_TEXT_START)
            }
            sixthLabel.visibility = VISIBLE
            sixthLabel.text = product.vendor
            secondLayout.visibility = VISIBLE

            // The try covers only the setup; handler bodies run later on taps, outside it, so
            // their exceptions are not caught here.
            try {
                qualaroSqliteHelper = QualaroSqliteHelper(context)

                val variantOnebg = ContextCompat.getDrawable(context, DrawableResources.bg_varient_selected)
                variantOnebg?.setTint(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))

                val variantTwoBg = ContextCompat.getDrawable(context, DrawableResources.bg_varient_unselected)

                val outofStockBg = ContextCompat.getDrawable(context, DrawableResources.bg_varient_outofstock)

                val optionValuesList = product.variants
                val options = product.options
                // More than two variants, or more than one option, hides the toggle and the price,
                // leaving the choice to the choose-options button. One option with one or two
                // variants shows the toggle with variant 0 preselected. No variants or no options
                // shows the selling price instead. Example: 3 variants hides the toggle.
                if (!optionValuesList.isNullOrEmpty() && !options.isNullOrEmpty()) {
                    if (product.variants.size > 2) {
                        secondLayout.visibility = INVISIBLE
                        fourthLabel.visibility = GONE
                    } else {
                        if (product.options.size > 1) {
                            secondLayout.visibility = INVISIBLE
                            fourthLabel.visibility = GONE
                        } else {
                            if (product.variants.size > 0 && product.options.size > 0) {
                                val varaiantone = product.variants[0]
                                secondLabel.text = varaiantone.variantTitle
                                // The unselected second slot gets the out-of-stock background and
                                // light grey text when isVariantInStock says variant 1 is out of
                                // stock; otherwise it gets the unselected background and black
                                // text.
                                val secondVariantBg = if (!isVariantInStock(product, 1)) outofStockBg else variantTwoBg

                                var (var1Color, var2Color) = ContextCompat.getColor(context, ColorResources.white) to
                                    if (!isVariantInStock(product, 1)) ContextCompat.getColor(context, ColorResources.light_grey)
                                    else ContextCompat.getColor(context, ColorResources.black)
                                // Preselects variant 0, which also sets the price label and the
                                // product's stock and variant fields.
                                applyVariantSelection(product, 0, variantOnebg, secondVariantBg, var1Color, var2Color)

                                if(product.variants.size > 1){
                                    val varaiantone = product.variants[1]
                                    tvVariantName2.text = varaiantone.variantTitle
                                }
                                tvVariantName2.visibility = if (product.variants.size > 1) VISIBLE else GONE
                            }
                        }
                    }
                } else {
                    secondLayout.visibility = INVISIBLE
                    fourthLabel.visibility = VISIBLE
                    fourthLabel.text = PriceFormatter.formatPrice(product.getSellingPrice())
                }

                // Runs after the preselection so the label reflects the stock of the chosen
                // variant.
                this@ProductGridVariantChooser.updateActionButton(product)

                // Set click listeners after setting text
                secondLabel.setOnClickListener {
                    // Tapping the first slot repeats the preselection: variant 0 gets the selected
                    // background and white text.
                    val secondVariantBg = if (!isVariantInStock(product, 1)) outofStockBg else variantTwoBg
                    val (var1Color, var2Color) = ContextCompat.getColor(context, ColorResources.white) to
                        if (!isVariantInStock(product, 1)) ContextCompat.getColor(context, ColorResources.light_grey)
                        else ContextCompat.getColor(context, ColorResources.black)
                    applyVariantSelection(product, 0, variantOnebg, secondVariantBg, var1Color, var2Color)
                    this@ProductGridVariantChooser.updateActionButton(product)
                }

                tvVariantName2.setOnClickListener {
                    // Tapping the second slot selects variant 1. The first slot now takes the
                    // unselected or out-of-stock styling based on variant 0's stock, and the
                    // arguments are passed in slot order, first then second.
                    val firstVariantBg = if (!isVariantInStock(product, 0)) outofStockBg else variantTwoBg
                    val (var1Color, var2Color) = when {
                        !isVariantInStock(product, 0) -> ContextCompat.getColor(context, ColorResources.light_grey)
                        else -> ContextCompat.getColor(context, ColorResources.black)
                    } to ContextCompat.getColor(context, ColorResources.white)
                    applyVariantSelection(product, 1, firstVariantBg, variantOnebg, var1Color, var2Color)
                    this@ProductGridVariantChooser.updateActionButton(product)
                }

                firstLabel.setOnClickListener {
                    val text = firstLabel.text
                    // The action is chosen by comparing the button's current text with each
                    // translated label, so it depends on updateActionButton and the add branch
                    // below having set that exact text. Any other text, such as the add-to-cart
                    // label, falls through to adding.
                    if (text == LanguageManager.fetchTranslation(
                            HomePageTexts.chooseOptions,
                            context.resources.getString(StringRes.home_page_button_choose_options)
                        )
                    ) {
                        productGridVariantChooserListerner.onProductSelected(product)
                    } else if (text == LanguageManager.fetchTranslation(
                            AppSettings2.viewInCartText,
                            context.resources.getString(StringRes.view_in_cart_button_title)
                        )
                    ) {
                        val intCart = Intent(context, CartActivity::class.java)
                        context.startActivity(intCart)
                    } else if (text == LanguageManager.fetchTranslation(
                            AppSettings2.outOfStockText,
                            context.resources.getString(StringRes.out_of_stock_text)
                        )
                    ) {
                        AppUtils.showToast(
                            context,
                            context.resources.getString(StringRes.option_outofstock_message)
                        )
                    } else {
                        // Adds one unit and relabels the button to view in cart, so the next tap
                        // opens the cart. It then confirms with a toast, notifies the listener and
                        // records the add-to-cart event.
                        product.setQuantity(1)
                        CartDatabase.insertIntoCart(product, qualaroSqliteHelper, context, "ProductGridVariantChooser")
                        firstLabel.text = LanguageManager.fetchTranslation(
                            AppSettings2.viewInCartText,
                            context.resources.getString(StringRes.view_in_cart_button_title)
                        )
                        AppUtils.showToast(
                            context,
                            LanguageManager.fetchTranslation(
                                AppSettings2.addToCartSuccessText,
                                resources.getString(StringRes.addcart_success_message)
                            )
                        )
                        productGridVariantChooserListerner.onCleared()
                        PushEvents.trackAddToCart(product)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateActionButton(product: Product2) {
        binding.apply {
            val optionValuesList = product.variants
            val options = product.options
            // && binds tighter than ||, so this reads as (variants and options non-empty and more
            // than two variants) or more than one option. Example: one variant with two options
            // still shows choose options. Otherwise the label is view in cart if the product is in
            // the cart, out of stock in red if it is unavailable, or add to cart.
            if (!optionValuesList.isNullOrEmpty() && !options.isNullOrEmpty() && product.variants.size > 2 || product.options.size > 1) {
                // Show choose options button
                firstLabel.text = LanguageManager.fetchTranslation(
                    HomePageTexts.chooseOptions,
                    context.resources.getString(StringRes.home_page_button_choose_options)
                )
                firstLabel.setTextColor(Color.BLACK)
            } else {
                if (CartDatabase.isInCart(product)) {
                    firstLabel.text = LanguageManager.fetchTranslation(
                        AppSettings2.viewInCartText,
                        context.resources.getString(StringRes.view_in_cart_button_title)
                    )
                    firstLabel.setTextColor(Color.BLACK)
                } else if (!product.isStockAvailable()) {
                    firstLabel.text = LanguageManager.fetchTranslation(
                        AppSettings2.outOfStockText,
                        context.resources.getString(StringRes.out_of_stock_text)
                    )
                    firstLabel.setTextColor(Color.RED)
                } else {
                    firstLabel.text = LanguageManager.fetchTranslation(
                        AppSession.addCartButtonText,
                        context.getString(StringRes.add_cart_button_title)
                    )
                    firstLabel.setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * Acts only when every option is selected. For each non-custom option it appends the selected
     * value, a separator and '/'. When default-language values exist it uses the selected-language
     * name and collects the plain selected name separately for the title. With quantity breaks on
     * and quantity above 1, ' <quantity> +' is added to the value.
     */
    fun applySelectedOptions(selectedProduct: Product2) {
        val ssb = StringBuilder()
        val ssbOption = StringBuilder()

        if (selectedProduct.isAllOptionsSelected) {
            val optionFields = selectedProduct.options
            for (nextOption in optionFields) {
                if (!nextOption.isCustomOption) {
                    var selectedValueLanguage = AppConstants.EMPTY_STRING
                    var selectedValue = if (nextOption.getDefaultLanguageOptionValues().isNotEmpty()) {
                        val defaultLanguageValue = nextOption.getSelectedLanguageOptionValue().name
                        selectedValueLanguage = nextOption.getSelectedOptionValue().name
                        defaultLanguageValue
                    } else {
                        nextOption.getSelectedOptionValue().name
                    }
                    if (AppConfig.quantityBreaksEnabled) {
                        if (selectedProduct.quantity.toInt() > 1) {
                            selectedValue += " " + selectedProduct.quantity + " +"
                        }
                    }

                    ssb.append(AppConstants.EMPTY_STRING_WITH_SPACE)
                    ssb.append(selectedValue)
                    ssb.append(AppConstants.EMPTY_STRING_WITH_SPACE)
                    ssb.append("/")

                    if (nextOption.getDefaultLanguageOptionValues().isNotEmpty()) {
                        ssbOption.append(AppConstants.EMPTY_STRING_WITH_SPACE)
                        ssbOption.append(selectedValueLanguage)
                        ssbOption.append(AppConstants.EMPTY_STRING_WITH_SPACE)
                        ssbOption.append("/")
                    }
                }
            }

            if (ssb.isNotEmpty()) {
                // Matching runs only for the Shopify platform. substring drops the first character
                // and the last two, then trims; with a one-character separator this removes the
                // leading separator, the trailing separator and '/', so ' Red /' becomes 'Red'. An
                // empty second builder passes an empty title, so matchVariantToSelection falls
                // back to the value.
                if (AppConstants.STORE_PLATFORM == "Shopify") {
                    if (ssbOption.isEmpty()) {
                        val tempOptionValue = ssb.substring(1, ssb.length - 2).trim { it <= ' ' }
                        val tempOptionduplicateValue = ssbOption.toString()
                        matchVariantToSelection(selectedProduct, tempOptionValue, tempOptionduplicateValue)
                    } else {
                        val tempOptionValue = ssb.substring(1, ssb.length - 2).trim { it <= ' ' }
                        val tempOptionduplicateValue = ssbOption.substring(1, ssbOption.length - 2).trim { it <= ' ' }
                        matchVariantToSelection(selectedProduct, tempOptionValue, tempOptionduplicateValue)
                    }
                }
            }
        }
    }

    /**
     * Needs at least one option and more than position variants, since options[0] and
     * variants[position] are read unguarded. The option value is set only if it exists, but the
     * price always comes from variants[position]. The first drawable and color go to the first
     * slot, the second pair to the second slot.
     */
    fun applyVariantSelection(product: Product2, position: Int, variantOnebg: Drawable?, variantTwobg: Drawable?, variantOneColor: Int, variantTwoColor: Int) {
        val option = product.options[0]
        val optionsList = option.optionValues
        if (optionsList.size > position) {
            option.selectedOptionValue = optionsList[position]
            product.setIsStockAvailable(optionsList[position].isStockAvailable)
        }
        product.setSellingPrice(product.variants[position].sellingPrice)
        binding.fourthLabel.text = PriceFormatter.formatPrice(product.sellingPrice)

        // Runs after the option value is set, so the rebuilt selection text names the new choice.
        applySelectedOptions(product)
        binding.secondLabel.background = variantOnebg
        binding.tvVariantName2.background = variantTwobg
        binding.secondLabel.setTextColor(variantOneColor)
        binding.tvVariantName2.setTextColor(variantTwoColor)
    }

    fun setGridVariantChooser(listerner: ProductListener) {
        productGridVariantChooserListerner = listerner
    }

    /** Same as [bindProduct]. */
    fun setVariants(product: Product2, centreContentsFlag: Boolean, lineCount: Int) =
        bindProduct(product, centreContentsFlag, lineCount)
}
