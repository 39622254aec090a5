/*
 * Shows a bottom sheet during a live video that either lists the stream's products or presents one
 * product with its option pickers, price, wishlist heart and an add-to-cart, reserve, sold-out or
 * view-in-cart action. onViewCreated calls setupView, which reads the reservation flag, binds
 * labels and branches on isSingleProduct into initSingleProductUi or initProductListUi. Option
 * picks fill selectedOptions, which joinOptionValues turns into a variant title such as "Red / M".
 * createCartProductModel then rebuilds cartProduct from that title, and the view model's flags
 * decide which action row is shown. Claims, wishlist toggles and cart adds all read cartProduct,
 * so it is rebuilt after each selection change, and results reach the caller through
 * onProductAddedToCart.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.LiveVideoProductAdapter
import app.shopping.VariantsAdapter
import adapter.VariantAdapter
import zenbefen.analytics.ZenbefenAnalytics as LiveVideoAnalytics
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity.ZenbefenReservationActivity
import com.qualaro.robin.kotlin.crashReporter
import app.binding.LiveVideoProductBottomSheetBinding
import factory.AnalyticsViewModelFactory
import factory.LiveVideoViewModelFactory
import factory.ProductViewModelFactory
import helper.CommonUtils
import helper.LiveVideoUiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import labels.LiveVideoLabels
import labels.ReplayLabels
import app.model2.LiveVideoResponse
import app.model2.OptionValueWithQtyPrice
import app.model2.OptionsItem
import app.model2.Product2
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import org.json.JSONObject
import reservation.ReservationClaimProductDetailsRequest
import reservation.ReservationClaimRequest
import resources.RawRes
import app.resources.StringRes
import app.resources.StyleRes
import session.ReservationCounter
import app.util2.AnalyticsTracker
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.util2.PushEvents
import app.viewmodel.LiveVideoViewModel
import app.viewmodel.ZenbefenAnalyticsViewModel as ProductAnalyticsViewModel
import app.viewmodel.ReservationViewModel
import app.cart.limits.Wishlist
import java.util.Locale

/**
 * The five-string callback receives an event constant (add to cart or add to wishlist), the
 * product title, the variant title and two extra values that every call here fills with
 * AppConstants.EMPTY_STRING.
 */
class ZenbefenProductBottomSheetFragment(
    private var productsList: List<Product2?>,
    private var currentProductIndex: Int,
    private var isSingleProduct: Boolean,
    private var campaignId: String,
    private var channelId: String,
    private var isSingleVarient: Boolean,
    private var productPrice: String,
    private var liveVideoResponse: LiveVideoResponse,
    private var onProductAddedToCart: (String, String, String, String, String) -> Unit,

    ) : BottomSheetDialogFragment(), LifecycleObserver {

    /**
     * Index into currentProduct.variants that picks which variant's admin GraphQL id is encoded
     * for the "Default Title" case. It is updated by variant clicks and by
     * setSelectedVariantIndex.
     */
    private var selectedVariantIndex = 0
    /**
     * Stock quantity of the chosen variant. A variant click sets it from the adapter's quantity,
     * and the "Default Title" path sets it from the first variant.
     */
    private var inventory: Int = 0
    lateinit var binding: LiveVideoProductBottomSheetBinding
    private var onAddToCartDone: (() -> Unit)? = null

    private var reservationEnabled: Boolean = false
    private var isInWishlist: Boolean = false
    /**
     * Cart model for the current selection, replaced by each createCartProductModel call.
     * Reservation claims, wishlist changes and the add-to-cart sheet all read it.
     */
    private var cartProduct = Product()
    private var dbHelper: QualaroSqliteHelper? = null
    private lateinit var currentProduct: Product2
    /**
     * currentProduct is set only when currentProductIndex falls inside productsList. With an index
     * such as -1 it stays uninitialised, and any later read throws, so the single-product path
     * needs a valid index.
     */
    init { productsList.getOrNull(currentProductIndex)?.let { currentProduct = it } }
    private var variantAdapter: VariantAdapter? = null
    /**
     * Index of the product's last option, set by updateVariantList. Variant clicks store their
     * value under this index (as a string key) in selectedOptions.
     */
    private var lastOptionIndex: Int? = null
    /**
     * True when the last updateVariantList call produced no selectable variants. showOptionList
     * reads it to decide whether the "no variants" text is visible.
     */
    private var noVariants: Boolean = false
    private var minPrice: Float? = null
    private var maxPrice: Float? = null
    private var optionAdapter: VariantsAdapter? = null
    private var priceRangeText: String? = null
    private var minPriceText: String? = null
    private var maxPriceText: String? = null
    private var selectedOptionName: String = ""
    var imageSrc: String = ""
    private var encodedGraphqlId: String = ""
    private var onCartClosed: (() -> Unit)? = null
    private var selectedOptionValues = arrayListOf<String>()
    /**
     * Scratch list of variant prices, cleared and refilled by each formatPriceRange call.
     */
    private val prices = arrayListOf<Float>()
    /**
     * Maps an option index, as a string, to the chosen value, for example "0" to "Red" and "1" to
     * "M". joinOptionValues turns it into the variant title.
     */
    private var selectedOptions = hashMapOf<String, String>()
    private var onDismissListener: (() -> Unit)? = null

    /**
     * Created lazily on first use because requireContext() only works once the fragment is
     * attached. The other two view models follow the same rule.
     */
    private val liveVideoViewModel: LiveVideoViewModel by lazy {
        ViewModelProvider(
            this,
            LiveVideoViewModelFactory(requireContext())
        )[LiveVideoViewModel::class.java]
    }



    private val analyticsViewModel: ProductAnalyticsViewModel by lazy {
        ViewModelProvider(this, AnalyticsViewModelFactory(requireContext()))
            .get(ProductAnalyticsViewModel::class.java)
    }

    private val reservationViewModel: ReservationViewModel by lazy {
        ViewModelProvider(this, ProductViewModelFactory(requireContext()))
            .get(ReservationViewModel::class.java)
    }

    /**
     * Shared by every instance of this sheet, so the dismissal count carries over when one sheet
     * closes and another opens.
     */
    companion object {
        private var dismissCount = 0
    }

    /**
     * Gives the four action containers (add to cart, view in cart, claim, claimed) the card
     * background supplied by the live video view model.
     */
    private fun applyCardBackgrounds() {
        liveVideoViewModel.setCardBackground(binding.llAddCartOrBuyNow)
        liveVideoViewModel.setCardBackground(binding.llViewInCart)
        liveVideoViewModel.setCardBackground(binding.llClaimButtonBottomSheet)
        liveVideoViewModel.setCardBackground(binding.llProductBottomSheetClaimed)
    }

    /**
     * Builds a reservation claim for the current cartProduct and sends it with the shared
     * ReservationCounter token. It needs cartProduct, imageSrc and selectedOptionName to match the
     * current selection. Exceptions thrown while building the request are only printed.
     */
    private fun claimReservation() {
        try {
            // Base64.DEFAULT ends its output with a newline, so trim() removes it before the value
            // is used as the variant id.
            encodedGraphqlId = Base64.encodeToString(
                cartProduct.admin_graphql_api_id.toByteArray(),
                Base64.DEFAULT
            ).trim()

            // Falls back to the product's main image when createCartProductModel has not supplied
            // a variant image through its image callback.
            if(imageSrc.isEmpty()){
                imageSrc = currentProduct.image!!.src!!
            }

            val reservationProductDetails = ReservationClaimProductDetailsRequest(
                productId = currentProduct.id?.toString(),
                image = imageSrc,
                productTitle = currentProduct.title,
                sku = cartProduct.sku ?: "",
                sellingPrice = cartProduct.sellingPrice.toString(),
                retailPrice = cartProduct.retailPrice.toString(),
                quantity = "1",
                variantId = encodedGraphqlId,
                variantTitle = selectedOptionName,
                campaignId = campaignId
            )
            val reservationClaimRequest = ReservationClaimRequest(
                productDetails = reservationProductDetails,
                appId = AppConstants.APP_ID,
                emailId = UserSession.currentUser.email,
                liveVideoId = liveVideoResponse.data?.id,
                name = UserSession.currentUser.name
            )


            // The hold-product event is tracked only when the product has both a non-empty title
            // and an id.
            if (!currentProduct.title.isNullOrEmpty() && currentProduct.id != null) {
                AnalyticsTracker.trackAddToCart(
                    cartProduct,
                    AppConstants.EMPTY_STRING,
                    AppConfig.eventCartHoldProduct,
                    liveVideoResponse.data?.reservationTime,
                    context
                )
            }

            // The success callback raises ReservationCounter.count, records the add-to-cart
            // analytics event, fires onAddToCartDone, reports the add to the caller and shows the
            // added-to-cart popup. The error callback shows the exception message in an alert
            // dialog.
            reservationViewModel.claimReservation(
                ReservationCounter.token,
                reservationClaimRequest,
                onSuccessReservationResponce = { _ ->
                    ReservationCounter.count++
                    LiveVideoAnalytics.recordProductEvent(analyticsViewModel, liveVideoResponse, cartProduct, campaignId,
                        LiveVideoAnalytics.ADD_TO_CART_LIVE_EVENT)
                    onAddToCartDone?.invoke()
                    val productTitle = currentProduct.title
                    if (productTitle != null) {
                        // Reported only when the title is non-null, and it carries the joined
                        // option name as the variant.
                        onProductAddedToCart(
                            AppConstants.ADD_TO_CART,
                            productTitle,
                            selectedOptionName,
                            AppConstants.EMPTY_STRING,
                            AppConstants.EMPTY_STRING
                        )
                    }

                    context?.let {
                        // Skipped when the fragment is no longer attached, because context is then
                        // null.
                        LiveVideoUiHelper.showAddedToCartPopup(
                            it,
                            layoutInflater,
                            isReservationEnabled(),
                            false
                        )
                    }
                },
                onErrorReturn = { exception ->
                    CommonUtils.showAlertDialog(
                        requireActivity(),
                        exception.message.toString(),
                        "ok",
                        {}
                    )
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up list mode: it hides the single-product layout, shows the overall-products heading
     * and fills the recycler from liveVideoResponse.
     */
    private fun initProductListUi() {
        try {
            binding.liveVideoProductListLayout.visibility = View.VISIBLE
            binding.productWentLiveText.visibility = View.VISIBLE
            binding.productWentLiveText.text = LanguageManager.translateOr("livevideo_page_label_overall_products", context?.getString(
                StringRes.zenbefen_label_product_sheet_overall_product))
            binding.downArrowLayout.visibility = View.VISIBLE
            binding.singleProductUiLayout.visibility = View.GONE
            binding.liveVideoProductRecycler.layoutManager = LinearLayoutManager(requireContext())
            setupProductRecycler(liveVideoResponse)

            // An index of -1 means no current product, so the list layout is hidden again after
            // the adapter has been set.
            if (currentProductIndex == -1)
                binding.liveVideoProductListLayout.visibility = View.GONE

        } catch (e: Exception) {
            crashReporter.logException(e, true)
        }
    }

    /**
     * Asks the view model to build cartProduct from the joined option name. runOnUiThread runs the
     * work at once when the caller is already on the main thread and posts it otherwise. The last
     * callback's flags choose the action row in this order: reserve first, then add to cart, then
     * sold out, then view in cart.
     */
    private fun createCartProductModel() {
        try {
            // Skipped while detached, because requireActivity() would throw.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    cartProduct = liveVideoViewModel.createProductModel(
                        selectedOptionName,
                        currentProduct,
                        campaignId,
                        reservationEnabled,
                        { imageSrc = it },
                        { _, _, _ -> },
                        { addToCart, soldOut, inCart, _, reserve, _, _ -> if (reserve) enableReserveButton() else if (addToCart) enableAddToCartButton() else if (soldOut) showSoldOut() else if (inCart) showViewInCart() }
                    )!!
                }
            }

        } catch (e: Exception) {
            crashReporter.logException(e, true)
        }
    }

    /**
     * Fills the single-product layout and picks one of three paths from the product's options. The
     * work runs inside one try, so a failure partway leaves the remaining setup undone, apart from
     * the option-row listener and wishlist setup after it.
     */
    @SuppressLint("SetTextI18n")
    private fun initSingleProductUi() {
        try {
            binding.liveVideoProductListLayout.visibility = View.GONE
            binding.productWentLiveText.visibility = View.VISIBLE
            binding.productWentLiveText.text = LanguageManager.translateOr(LiveVideoLabels.currentlyShowingKey(), getString(StringRes.zenbefen_label_live_video_currenlty_showing))
            binding.singleProductUiLayout.visibility = View.VISIBLE
            binding.productNameText.text = currentProduct.title
            // Shows either one price or a "min - max" range across all variants.
            binding.sellingPriceText.text = formatPriceRange(currentProduct)

            // Guarded by its own try so that a missing image only skips the image and not the rest
            // of the setup.
            try {
                val src: String = currentProduct.image!!.src!!
                CommonUtils.loadImage(binding.imgBottomProduct, src, requireContext())

            } catch (e: Exception) {
                crashReporter.logException(e, true)
            }


            // The retail price is drawn struck through so it reads as the compare-at price.
            binding.retailPriceText.paintFlags =
                binding.retailPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.variantListRecycler.layoutManager = LinearLayoutManager(requireContext())
            // Variant click: the option list closes, the product view returns, the value is stored
            // under lastOptionIndex and the name is re-joined. The cart model is then rebuilt,
            // which picks the action row for that variant.
            variantAdapter = VariantAdapter(
                requireContext(),
                reservationEnabled,
                onItemClick = { selectedOption, index, quantity ->
                    selectedVariantIndex = index
                    inventory = quantity
                    binding.optionListLayout.visibility = View.GONE
                    binding.backArrowImage.visibility = View.GONE
                    binding.productWentLiveText.visibility = View.VISIBLE
                    binding.downArrowImage.visibility = View.VISIBLE
                    binding.singleProductUiLayout.visibility = View.VISIBLE
                    binding.selectedOptionValueText.text = selectedOption
                    selectedOptions[lastOptionIndex.toString()] = selectedOption
                    selectedOptionName = joinOptionValues(selectedOptions)
                    createCartProductModel()
                }
            )
            val options: List<OptionsItem?> = currentProduct.options!!
            // With one option whose first variant is titled "Default Title" (case ignored), the
            // product has no real choices. That variant is selected directly and the option
            // chooser is hidden.
            if (options.size == 1) {
                if (currentProduct.variants!!.isNotEmpty() && currentProduct.variants!![0]!!.title.equals(
                        "Default Title",
                        true
                    )
                ) {
                    selectedOptionName = currentProduct.variants!![0]!!.title!!
                    inventory = currentProduct.variants!![0]!!.inventoryQuantity!!
                    encodedGraphqlId = Base64.encodeToString(
                        currentProduct.variants!![selectedVariantIndex]!!.adminGraphqlId!!.toByteArray(),
                        Base64.DEFAULT
                    ).trim()
                    createCartProductModel()
                    binding.chooseOptionLayout.visibility = View.GONE
                } else {
                    // Until a variant is chosen, the action stays disabled: it is the reserve
                    // button when both the global reservation config and this video's reservation
                    // flag are on, and the add-to-cart button otherwise.
                    if (AppConfig.common_reservation_enable && reservationEnabled)
                        disableReserveButton()
                    else
                        disableAddToCartButton()

                    // A single option means option values equal variant titles, so the list is
                    // built by direct title match.
                    updateVariantList(true)
                    binding.selectedOptionValueText.text = getString(StringRes.zenbefen_label_choose) + options[options.size - 1]!!.name
                }
            } else {
                // With several options, VariantsAdapter hands back the full selection map. The
                // name is re-joined, the cart model rebuilt and the variant list narrowed to the
                // values of the last option that match the earlier choices.
                optionAdapter =
                    VariantsAdapter(
                        mContext = requireContext(),
                        variantsItem = currentProduct.variants?.filterNotNull(),
                        onFinalSelectedOptionValue = { values ->
                            selectedOptions = values
                            selectedOptionName = joinOptionValues(values)
                            createCartProductModel()
                            updateVariantList(false)

                        })
                binding.selectedOptionValueText.text =
                    getString(StringRes.zenbefen_label_choose) + options[options.size - 1]!!.name

                optionAdapter!!.setOptions(currentProduct.options!!)

            }

            binding.optionsRecycler.layoutManager = LinearLayoutManager(requireContext())
            // In the one-option paths optionAdapter is still null, so the options recycler gets no
            // adapter.
            binding.optionsRecycler.adapter = optionAdapter

            binding.addCartOrBuyNowText.setOnClickListener {
                openAddToCartSheet()
            }

            // The view-in-cart tap opens the cart sheet. onCartClosed is invoked only when the
            // sheet reports 1 as its closing source.
            LiveVideoUiHelper.setSafeClickListener(binding.tvBottomSheetViewInCart) {
                try {
                    val dialog = ZenbefenLiveVideoCartBottomSheetFragment(
                        campaignId = campaignId,
                        isFromZenbefen = true,
                        listener = { from ->
                            if (from == 1)
                                onCartClosed?.invoke()
                        })

                    dialog.show(requireActivity().supportFragmentManager, dialog.tag)

                } catch (e: Exception) {
                    crashReporter.logException(e, true)
                }
            }

            binding.bottomSheetClaimText.setOnClickListener {
                claimReservation()
            }

            binding.bottomSheetClaimedText.setOnClickListener {
                showReservationInfo()
            }

            // Waits 500 ms before observing the channel, and swaps productsList for each updated
            // list the observer delivers.
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                liveVideoViewModel.observeProducts(
                    channelId = channelId,
                    productsItem = productsList,
                    onUpdateProduct = { updatedProducts -> productsList = updatedProducts }
                )
            }

        } catch (e: Exception) {
            crashReporter.logException(e, true)
        }

        // Set outside the try, so the option chooser still opens even if earlier setup threw.
        binding.chooseOptionLayout.setOnClickListener {
            showOptionList()
        }


        setupWishlistButton(currentProduct)
    }


    /**
     * Reads from dbHelper, which setupView creates before the single-product UI is built. A
     * product already in favourites starts with the heart animation played.
     */
    private fun setupWishlistButton(productItem: Product2) {

        if (CartDatabase.isInFavorites(productItem.id.toString(), dbHelper)) {
            isInWishlist = true
            binding.wishlistAnimation.playAnimation()
        }

        binding.wishlistAnimation.setOnClickListener {
            toggleWishlist(productItem)
        }
    }

    /**
     * Adds or removes the product from the wishlist depending on isInWishlist. The Growave remote
     * list is used when it is enabled and a user is signed in; the local database is used
     * otherwise. Push and analytics events are sent in both cases.
     */
    private fun toggleWishlist(productItem: Product2) {
        try {
            // Rebuilds cartProduct first so that the stored or removed item matches the current
            // variant. Click handlers run on the main thread, so the rebuild finishes before the
            // next line.
            createCartProductModel()

            if (!isInWishlist) {
                // In the remote branch the heart and toast are not shown here, and the flag is set
                // from the success callback.
                if (AppConfig.growaveEnabled && UserSession.currentUser != null) {
                    Wishlist.addToWishlist(
                        productItem.id.toString(),
                        null,
                        { isInWishlist = true }
                    )

                } else {
                    CartDatabase.addToWishlist(cartProduct, dbHelper, context)
                    binding.wishlistAnimation.playAnimation()
                    Toast.makeText(
                        requireContext(),
                        LanguageManager.translateOr("wishlist_page_item_added_text", getString(StringRes.zenbefen_label_item_added_wishlist)),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    onProductAddedToCart(
                        AppConstants.ADD_TO_WISHLIST,
                        cartProduct.name,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING
                    )
                    LiveVideoAnalytics.recordProductEvent(
                        analyticsViewModel,
                        liveVideoResponse,
                        cartProduct,
                        campaignId,
                        LiveVideoAnalytics.WISHLIST_EVENT
                    )

                }

                PushEvents.trackAddToWishlist(cartProduct, requireContext())
                isInWishlist = true

                // Analytics properties use "Name", "App Name", "productId", "quantity" and
                // "price". A failure while filling them is logged, and the event is still sent
                // with whatever was put.
                val properties = JSONObject()
                try {
                    properties.put("Name", cartProduct.name)
                    properties.put("App Name", AppConstants.APP_NAME)
                    properties.put("productId", cartProduct.productID)
                    properties.put("quantity", cartProduct.quantity.toInt())
                    properties.put("price", cartProduct.sellingPrice)
                } catch (e: Exception) {
                    crashReporter.logException(e, true)
                }
                AnalyticsTracker.trackEvent("Added To Wishlist", properties, requireContext())


            } else {

                if (AppConfig.growaveEnabled && UserSession.currentUser != null) {
                    Wishlist.removeFromWishlist(
                        cartProduct.productID,
                        null,
                        { isInWishlist = false }
                    )

                } else {
                    CartDatabase.removeFromWishlist(cartProduct, dbHelper, context)
                    isInWishlist = false
                    binding.wishlistAnimation.cancelAnimation()
                    // Reloading the animation resource after cancelling it puts the heart back in
                    // its unfilled starting frame.
                    binding.wishlistAnimation.setAnimation(RawRes.heart_anim_zenbefen)
                    Toast.makeText(
                        requireContext(),
                        LanguageManager.translateOr("wishlist_page_item_removed_text", getString(StringRes.zenbefen_label_item_removed_wishlist)),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                PushEvents.trackRemoveFromWishlist(cartProduct, requireContext())

                val properties = JSONObject()
                try {
                    properties.put("Name", cartProduct.name)
                    properties.put("App Name", AppConstants.APP_NAME)
                } catch (e: Exception) {
                    crashReporter.logException(e, true)
                }
                AnalyticsTracker.trackEvent("Removed From Wishlist", properties, requireContext())

            }

        } catch (e: Exception) {
            crashReporter.logException(e, true)
        }
    }

    /**
     * Converts every variant price to Float, keeping the running min and max. For prices "10" and
     * "15.5" it returns the formatted 10 and 15.5 joined by " - ". When min equals max it returns
     * only the min text. A price that is null or not a number is logged and ends the loop early.
     */
    private fun formatPriceRange(product: Product2): String {
        try {
            prices.clear()
            // Convert price to float and add to list

            product.variants?.let {
                for (variant in it) {
                    prices.add(variant!!.price!!.toFloat())
                    minPrice = prices.minOrNull()
                    maxPrice = prices.maxOrNull()
                }
            }

            // Format prices
            minPriceText = PriceFormatter.formatPrice(minPrice)
            maxPriceText = PriceFormatter.formatPrice(maxPrice)
            priceRangeText =
                "$minPriceText - $maxPriceText"

        } catch (e: Exception) {
            crashReporter.logException(e, true)
        }
        // Runs outside the try, so it reports whatever min and max were stored before any failure.
        return if (minPrice == maxPrice && minPrice != null && maxPrice != null) {
            minPriceText!!
        } else {
            priceRangeText ?: ""
        }
    }

    /**
     * Joins the map's values in the map's iteration order and also refills selectedOptionValues in
     * that order. Example: "Red" and "M" give "Red / M / ", then cutting two characters and
     * trimming gives "Red / M". An empty map makes the cut index negative, which throws, and "" is
     * returned.
     */
    private fun joinOptionValues(options: HashMap<String, String>): String {
        var selectedOptionName: String

        try {
            selectedOptionValues = arrayListOf()
            selectedOptionValues.clear()
            selectedOptionName = ""
            for ((_, value) in options) {
                selectedOptionName += value + " / "
                selectedOptionValues.add(value)
            }
            selectedOptionName = selectedOptionName.substring(0, selectedOptionName.length - 2).trim()

        } catch (e: Exception) {
            crashReporter.logException(e, true)
            selectedOptionName = ""
        }
        return selectedOptionName
    }

    /**
     * Fills the variant adapter with the last option's values that match a variant title, each
     * paired with that variant's price, compare-at price and stock data. isSingleOption chooses
     * matching on the bare value; otherwise the value is prefixed with the earlier selected
     * values.
     */
    private fun updateVariantList(isSingleOption: Boolean) {
        try {
            val pairs = ArrayList<OptionValueWithQtyPrice?>()
            val productQuantity: ArrayList<String?> = ArrayList()

            // Stored so that a later variant click writes its value under the last option's key.
            lastOptionIndex = currentProduct.options!!.size - 1

            if (isSingleOption) { // Variant and options are same
                val options: List<String> =
                    currentProduct.options!![currentProduct.options!!.size - 1]!!.values!!

                for (option in options) {
                    for (variant in currentProduct.variants!!) {
                        if (option == variant!!.title!!) {
                            productQuantity.add(variant.inventoryQuantity.toString())
                            val optionValue = OptionValueWithQtyPrice(
                                option,
                                variant.price!!,
                                variant.compareAtPrice,
                                variant.inventoryQuantity,
                                variant.inventoryPolicy,
                                variant.inventoryManagement
                            )
                            // When the config hides out-of-stock variants, only variants with
                            // stock above zero are listed.
                            if (AppConfig.hide_outofstock_variants){
                                if (variant.inventoryQuantity!! > 0)
                                    pairs.add(optionValue)

                            }else{
                                pairs.add(optionValue)
                            }
                        }
                    }
                }
            } else {
                var temp = ""
                // When every option already has a value, the value at the last option's index is
                // dropped so only earlier choices form the prefix. Example: ["Red", "M"] with two
                // options becomes "Red / ", and the candidates become "Red / S", "Red / M" and so
                // on.
                if (selectedOptionValues.size == currentProduct.options!!.size) {
                    selectedOptionValues.removeAt(lastOptionIndex!!)
                }
                for (i in selectedOptionValues) {
                    temp += "$i / "
                }

                val options: List<String> =
                    currentProduct.options!![currentProduct.options!!.size - 1]!!.values!!

                for (option in options) {
                    // Candidates are compared with variant titles by exact string match, so the "
                    // / " separator must match the variant title format.
                    val fullTitle = temp + option
                    for (variant in currentProduct.variants!!) {

                        if (fullTitle == variant!!.title!!) {
                            productQuantity.add(variant.inventoryQuantity.toString())
                            val optionValue = OptionValueWithQtyPrice(
                                option,
                                variant.price!!,
                                variant.compareAtPrice,
                                variant.inventoryQuantity,
                                variant.inventoryPolicy,
                                variant.inventoryManagement
                            )

                            if (AppConfig.hide_outofstock_variants){
                                if (variant.inventoryQuantity!! > 0)
                                    pairs.add(optionValue)

                            }else{
                                pairs.add(optionValue)
                            }
                        }
                    }
                }

            }

            //Drawing the final list
            variantAdapter!!.setItems(pairs)
            binding.variantListRecycler.adapter = variantAdapter

            binding.outOfStockVariantsText.text = LanguageManager.translateOr(ReplayLabels.noVariantsAvailableKey(), getString(StringRes.zenbefen_label_replay_no_variants_available))


            // An empty list shows the "no variants available" text and records noVariants for
            // showOptionList.
            if (pairs.size == 0 || pairs.isEmpty()) {
                noVariants = true
                binding.outOfStockVariantsText.visibility = View.VISIBLE
            } else {
                noVariants = false
                binding.outOfStockVariantsText.visibility = View.GONE
            }

        } catch (e: Exception) {
            crashReporter.logException(e, true)
        }
    }

    /**
     * Splits AppConstants.RESERVATION_HINT around its "{...}" placeholder and inserts the
     * reservation time between the two parts. For example, "Held for {t} min" gives "Held for "
     * and " min". The video data must carry a reservationTime, or the !! throws.
     */
    @SuppressLint("SetTextI18n")
    private fun setReservationHint() {
        binding.reservationText.text = LiveVideoUiHelper.formatReservationHint(
            liveVideoResponse.data?.reservationTime!!,
            AppConstants.RESERVATION_HINT.substringBefore("{"),
            AppConstants.RESERVATION_HINT.substringAfter("}")
        )

        binding.reservationText.typeface = AppConstants.TYPEFACE_DEFAULT
    }

    /**
     * Builds the product list adapter from the given response and does nothing when detached or
     * when the response has no products. onViewCreated also calls it each time the live video
     * updates.
     */
    private fun setupProductRecycler(response: LiveVideoResponse) {
        binding.liveVideoProductRecycler.adapter = context?.let {
            response.data?.products?.let { products ->
                val productList = products.toList()
                LiveVideoProductAdapter(
                    products = productList,
                    context = it,
                    currentIndex = currentProductIndex,
                    isSheetOpen = false,
                    analyticsViewModel = analyticsViewModel,
                    liveVideoResponse = response,
                    campaignId,
                ) { isWishlist, index ->

                    if (!isWishlist) {
                        // A product tap closes this sheet and opens a fresh single-product sheet
                        // at the tapped index. The new sheet reuses this sheet's campaign, channel
                        // and response and forwards its events to this sheet's callback.
                        dismiss()
                        val productSheet = ZenbefenProductBottomSheetFragment(
                            productsList = productList.toMutableList(),
                            currentProductIndex = index,
                            isSingleProduct = true,
                            campaignId = campaignId,
                            channelId = channelId,
                            isSingleVarient = isSingleVarient,
                            productPrice = productPrice,
                            liveVideoResponse = response,
                            onProductAddedToCart = { event, title, variant, extra1, extra2 ->
                                onProductAddedToCart(event, title, variant, extra1, extra2)
                            }
                        )
                        productSheet.show(
                            requireActivity().supportFragmentManager,
                            productSheet.tag
                        )
                        productSheet.setOnAddToCartDone {}
                    } else {
                        // A wishlist tap only reports the event, and the title is looked up by
                        // index in productsList.
                        val productTitle = productsList[index]?.title

                        // Track add to wishlist
                        if (productTitle != null) {
                            onProductAddedToCart(
                                AppConstants.ADD_TO_WISHLIST,
                                productTitle,
                                AppConstants.EMPTY_STRING,
                                AppConstants.EMPTY_STRING,
                                AppConstants.EMPTY_STRING
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the add-to-cart row at full opacity and enables it. The view-in-cart row and the
     * sold-out row are hidden.
     */
    private fun enableAddToCartButton() {
        binding.addCartOrBuyNowText.isEnabled = true
        binding.addCartOrBuyNowText.isClickable = true
        binding.llAddCartOrBuyNow.alpha = 1f
        binding.llViewInCart.visibility = View.GONE
        binding.llAddCartOrBuyNow.visibility = View.VISIBLE
        binding.soldOutLayout.visibility = View.GONE
    }

    /**
     * Shows the claim layout with an enabled reserve button and the reservation hint. The cart,
     * claimed and sold-out rows are hidden.
     */
    private fun enableReserveButton() {
        binding.bottomSheetClaimText.isEnabled = true
        binding.bottomSheetClaimText.isClickable = true
        binding.llClaimButtonBottomSheet.alpha = 1f
        binding.llViewInCart.visibility = View.GONE
        binding.llAddCartOrBuyNow.visibility = View.GONE
        binding.llProductBottomSheetClaimed.visibility = View.GONE
        binding.soldOutLayout.visibility = View.GONE
        binding.productBottomSheetClaimLayout.visibility = View.VISIBLE
        setReservationHint()
        if (inventory <= 0) {
            binding.bottomSheetClaimText.text =
                resources.getString(StringRes.zenbefen_btn_reservation_reserve)
        }else if (inventory > 0) {
            binding.bottomSheetClaimText.text =
                resources.getString(StringRes.zenbefen_btn_reservation_reserve)
        }
    }

    private fun showSoldOut() {
        binding.llViewInCart.visibility = View.GONE
        binding.llAddCartOrBuyNow.visibility = View.GONE
        binding.productBottomSheetClaimLayout.visibility = View.GONE
        binding.llProductBottomSheetClaimed.visibility = View.GONE
        binding.soldOutLayout.visibility = View.VISIBLE
    }

    private fun showViewInCart() {
        binding.llViewInCart.visibility = View.VISIBLE
        binding.llAddCartOrBuyNow.visibility = View.GONE
        binding.productBottomSheetClaimLayout.visibility = View.GONE
        binding.llProductBottomSheetClaimed.visibility = View.GONE
        binding.soldOutLayout.visibility = View.GONE
    }

    /**
     * Keeps the add-to-cart row visible but at half opacity and not clickable until a variant is
     * chosen.
     */
    private fun disableAddToCartButton() {
        binding.addCartOrBuyNowText.isEnabled = false
        binding.addCartOrBuyNowText.isClickable = false
        binding.llAddCartOrBuyNow.alpha = 0.5f
        binding.llViewInCart.visibility = View.GONE
        binding.productBottomSheetClaimLayout.visibility = View.GONE
        binding.llProductBottomSheetClaimed.visibility = View.GONE
        binding.llAddCartOrBuyNow.visibility = View.VISIBLE
        binding.soldOutLayout.visibility = View.GONE
    }

    /**
     * Shows the claim layout at half opacity with the reserve button disabled and the hint still
     * shown.
     */
    private fun disableReserveButton() {
        binding.bottomSheetClaimText.isEnabled = false
        binding.bottomSheetClaimText.isClickable = false
        binding.llClaimButtonBottomSheet.alpha = 0.5f
        binding.llViewInCart.visibility = View.GONE
        binding.llAddCartOrBuyNow.visibility = View.GONE
        binding.llProductBottomSheetClaimed.visibility = View.GONE
        binding.productBottomSheetClaimLayout.visibility = View.VISIBLE
        setReservationHint()
        binding.soldOutLayout.visibility = View.GONE
    }

    fun isReservationEnabled(): Boolean {
        return this.reservationEnabled
    }

    /**
     * Opens the reservation screen and also shows the reservation popup over the current activity.
     */
    private fun showReservationInfo() {
        startActivity(Intent(requireContext(), ZenbefenReservationActivity::class.java))
        CommonUtils.showReservationPopup(requireActivity())
    }

    /**
     * Shows the add-to-cart sheet for the current cartProduct. Its completion callback rebuilds
     * the model, so the action row reflects the new cart state, and then records the add-to-cart
     * event.
     */
    private fun openAddToCartSheet() {
        context?.let {
            LiveVideoUiHelper.showAddToCartSheet(
                it,
                cartProduct,
                true,
                false,
                reservationEnabled,
                layoutInflater
            ) {
                createCartProductModel()
                LiveVideoAnalytics.recordProductEvent(analyticsViewModel, liveVideoResponse, cartProduct, campaignId,
                    LiveVideoAnalytics.ADD_TO_CART_LIVE_EVENT)
            }
        }
    }

    /**
     * Swaps the product view for the option list, with a back arrow in place of the down arrow and
     * the heading hidden.
     */
    private fun showOptionList() {
        binding.optionListLayout.visibility = View.VISIBLE
        binding.downArrowLayout.visibility = View.VISIBLE
        binding.backArrowImage.visibility = View.VISIBLE
        binding.productWentLiveText.visibility = View.GONE
        binding.downArrowImage.visibility = View.GONE
        binding.singleProductUiLayout.visibility = View.GONE
        if (noVariants) {
            binding.outOfStockVariantsText.visibility = View.VISIBLE
        } else {
            binding.outOfStockVariantsText.visibility = View.GONE
        }
    }

    /**
     * Each label uses the translated text when a translation exists and falls back to the bundled
     * string resource.
     */
    private fun bindLabels() {
        try {
            binding.addCartOrBuyNowText.text = LanguageManager.translateOr(LiveVideoLabels.addToCartKey(), resources.getString(StringRes.zenbefen_label_live_video_add_to_cart))
            binding.soldOutText.text = LanguageManager.translateOr(LiveVideoLabels.soldOutKey(), resources.getString(StringRes.zenbefen_label_live_video_soldout))
            binding.tvBottomSheetViewInCart.text = LanguageManager.translateOr(LiveVideoLabels.viewInCartKey(), resources.getString(StringRes.zenbefen_label_live_video_view_cart))
            binding.bottomSheetClaimText.text = LanguageManager.translateOr(LiveVideoLabels.reserveKey(), resources.getString(StringRes.zenbefen_btn_reservation_reserve))
            binding.bottomSheetClaimedText.text = LanguageManager.translateOr(LiveVideoLabels.reservedKey(), resources.getString(StringRes.zenbefen_btn_reservation_reserved))
        } catch (e: Exception) {
            crashReporter.logException(e, true)
        }

    }

    /**
     * The order matters here. reservationEnabled must be read before the UI is built, because the
     * adapters and button choice read it, and dbHelper must exist before setupWishlistButton runs.
     */
    fun setupView(view: View) {
        liveVideoResponse.data?.reservationEnable?.let {
            reservationEnabled = it
        }
        setLayoutDirectionForLocale(view)
        applyCardBackgrounds()
        bindLabels()
        dbHelper = QualaroSqliteHelper(requireContext())

        if(isSingleProduct){
            initSingleProductUi()
        }else {
            initProductListUi()
        }
        binding.downArrowLayout.setOnClickListener {
            closeSelectedOptions()
        }
        setupKeyListener()
    }

    /**
     * The down-arrow tap first closes an open option list. Only when the list is already closed
     * does it dismiss the sheet.
     */
    private fun closeSelectedOptions() {
        if (binding.optionListLayout.isShown){
            binding.optionListLayout.visibility = View.GONE
            binding.backArrowImage.visibility = View.GONE
            binding.productWentLiveText.visibility = View.VISIBLE
            binding.downArrowLayout.visibility = View.VISIBLE
            binding.downArrowImage.visibility = View.VISIBLE
            binding.singleProductUiLayout.visibility = View.VISIBLE
        }else{
            dismiss()
        }
    }

    /**
     * Handles the back key on key release only: it closes the option list when open and dismisses
     * otherwise. The key-down event returns false, so it is not consumed.
     */
    private fun setupKeyListener() {
        try {
            dialog!!.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        val isOpen =  binding.optionListLayout.isShown
                        if (isOpen) {
                            binding.optionListLayout.visibility = View.GONE
                            binding.backArrowImage.visibility = View.GONE
                            binding.productWentLiveText.visibility = View.VISIBLE
                            binding.downArrowImage.visibility = View.VISIBLE
                            binding.singleProductUiLayout.visibility = View.VISIBLE

                        } else if (!isOpen) {
                            dismiss()
                        }
                        return@setOnKeyListener true
                    }
                }
                false
            }

        } catch (e: Exception) {
            crashReporter.logException(e, true)
        }
    }

    /**
     * Uses right-to-left layout only when the default locale language is "ar", and left-to-right
     * for every other language.
     */
    private fun setLayoutDirectionForLocale(view: View) {
        try {
            val locale = Locale.getDefault().language
            if (locale == "ar") {
                view.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                view.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }catch (e:Exception){
            e.printStackTrace()
            crashReporter.logException(e, true)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, StyleRes.AppBottomSheetDialogTheme)
        lifecycle.addObserver(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LiveVideoProductBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window exists only after the dialog is created, so the animation is set here rather
        // than in onCreate.
        dialog!!.window!!.attributes.windowAnimations = StyleRes.DialogAnimation

        setupView(view)

        // Rebuilds the product list whenever the live video data changes.
        ZenbefenAudienceLiveVideoFragment.observeLiveVideo {
            setupProductRecycler(it)
        }

    }

    fun setSelectedVariantIndex(selectedVariantIndex: Int) {
        this.selectedVariantIndex = selectedVariantIndex
    }

    fun setInventory(inventory: Int) {
        this.inventory = inventory
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    /**
     * While the product adapter is suppressed, the first dismissal only sets the shared count to
     * 1. The next dismissal resets the count and clears the suppression, so the flag lasts through
     * exactly one dismissal. The caller's listener runs before this check.
     */
    override fun onDismiss(dialog: DialogInterface) {

        onDismissListener?.invoke()

        if (LiveVideoProductAdapter.isSuppressed && dismissCount == 0) {
            dismissCount = 1
        } else {
            dismissCount = 0
            LiveVideoProductAdapter.isSuppressed = false
        }
        super.onDismiss(dialog)
    }

    /**
     * The sheet closes whenever the fragment pauses, so it never stays open across a pause.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // After a resume with a variant already chosen, the cart model is rebuilt so the action
        // row matches the current cart.
        if(!selectedOptionName.isNullOrEmpty()){
            createCartProductModel()
        }
    }

    /**
     * Invoked after a successful reservation claim.
     */
    fun setOnAddToCartDone(listener: () -> Unit) {
        onAddToCartDone = listener
    }

    /**
     * Invoked when the cart sheet closes and reports 1 as its closing source.
     */
    fun setOnCartClosed(listner: () -> Unit) {
        onCartClosed = listner
    }


    fun getCampaignId(): String {
        return campaignId
    }

    fun getChannelId(): String {
        return channelId
    }

    fun getCartProduct(): Product {
        return cartProduct
    }

    fun getSelectedVariantIndex(): Int {
        return selectedVariantIndex
    }

    fun getDbHelper(): QualaroSqliteHelper? {
        return dbHelper
    }
}
