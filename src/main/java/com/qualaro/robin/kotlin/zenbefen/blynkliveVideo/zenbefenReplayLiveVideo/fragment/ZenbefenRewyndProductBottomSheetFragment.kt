/*
 * Shows a bottom sheet for a replayed live video. The sheet either lists the showcased products or
 * shows one product with its option pickers, price, stock buttons and wishlist heart.
 * onViewCreated runs setupViews, which styles the dialog and then branches on isSingleProduct:
 * list mode opens a new single-product instance of this same class for the tapped row, while
 * single mode wires option pickers whose choices build selectedTitle, which refreshDetails turns
 * into cartProduct. With cart hold on, the buy button sends cartProduct as a reservation claim;
 * otherwise it opens an add-to-cart dialog, and either success increments CartCounter.count and
 * passes it to onProductAddedOrReserved. A collapsible option panel shares the sheet with the
 * product view, and the down arrow and back key collapse it before they dismiss.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment

import android.content.DialogInterface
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

import resources.AnimationRes
import app.resources.StringRes
import app.resources.StyleRes
import app.binding.ReplayProductBottomSheetBinding
import app.localdb.QualaroSqliteHelper
import app.localdb.CartDatabase.addToWishlist
import app.localdb.CartDatabase.isInFavorites
import app.localdb.CartDatabase.removeFromWishlist
import app.model2.OptionValueWithQtyPrice
import app.model2.Product2
import app.viewmodel.ZenbefenAnalyticsViewModel
import app.viewmodel.ReplayViewModel
import app.viewmodel.ReservationViewModel
import app.core.DeviceInfoHolder
import app.core.ShopifyUtils
import app.util2.LanguageManager
import app.util2.PushEvents
import app.cart.limits.Wishlist
import zenbefen.analytics.ZenbefenAnalytics
import reservation.ReservationClaimProductDetailsRequest
import reservation.ReservationClaimRequest

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.crashReporter
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenLiveVideoCartBottomSheetFragment

import factory.CartViewModelFactory
import factory.ProductViewModelFactory

import app.shopping.VariantsAdapter
import adapters.Constants

import products.ProductClickCallback

import org.json.JSONObject

import labels.OrderLabels
import labels.ReplayLabels

import cart.CartCounter

import java.util.Locale

/**
 * All state comes in through the constructor rather than through arguments. currentProductIndex
 * selects the product shown in single mode, and -1 hides the list layout in list mode.
 * onProductAddedOrReserved receives the updated CartCounter.count after each add or reservation.
 */
class ZenbefenRewyndProductBottomSheetFragment(
    private var productsList: List<Product2>,
    private var videoId: String,
    private var isCartHoldEnabled: Boolean,
    private var currentProductIndex: Int,
    private var isSingleProduct: Boolean,
    var campaignId: String,
    private var isSingleVarient: Boolean,
    private var replayLiveVideoViewModel: ReplayViewModel,
    private var onProductAddedOrReserved: (Int) -> Unit
) : BottomSheetDialogFragment(), LifecycleObserver {

    // -----------------------------------------------------------------------
    // Binding
    // -----------------------------------------------------------------------
    lateinit var binding: ReplayProductBottomSheetBinding

    /**
     * Created lazily on first use, which is after the fragment is attached, because requireContext
     * is needed. It is scoped to this fragment. It is handed to the list adapter and to the
     * wishlist analytics call.
     */
    private val cartViewModel by lazy {
        ViewModelProvider(this, CartViewModelFactory(requireContext())).get(ZenbefenAnalyticsViewModel::class.java)
    }

    /**
     * Created in setupProductDetails before updateVariants can run. updateVariants fills it and
     * attaches it to variantList, so it must exist by then. Its callback reports the picked value
     * of the last option.
     */
    private var productOptionsAdapter: Constants? = null
    /**
     * Only created when the product has more than one option. Otherwise it stays null, and
     * optionsList gets no adapter.
     */
    private var variantsAdapter: VariantsAdapter? = null
    /**
     * Set in setupDialogWindow and passed to every local wishlist lookup, add and remove. If that
     * setup throws, it stays null.
     */
    private var wishlistHelper: QualaroSqliteHelper? = null

    /**
     * Position of the last value picked in variantList, written by the productOptionsAdapter
     * callback.
     */
    var selectedVariantIndex = 0
    /**
     * Left uninitialised when currentProductIndex is negative. Single-product mode therefore needs
     * an index of 0 or more, because every detail method reads this product.
     */
    private lateinit var selectedProductItem: Product2
    init {
        // Example: a list of 3 products with index 2 shows productsList[2]. An index of -1 skips
        // the assignment entirely.
        if (currentProductIndex >= 0) selectedProductItem = productsList[currentProductIndex]
    }
    /**
     * Slash-joined option values such as "M / Red", matched against variant titles. An empty value
     * means nothing has been chosen yet.
     */
    private var selectedTitle = ""
    /**
     * Maps an option key to its chosen value. The single-option picker writes under the string of
     * selectedOptionIndex, and the multi-option adapter replaces the whole map.
     */
    private var selectedOptions = HashMap<String, String>()
    /**
     * Chosen values in the order buildSelectedTitle joined them. updateVariants uses them as the
     * title prefix when it matches variants.
     */
    private var selectedOptionValues: ArrayList<String> = arrayListOf()
    /**
     * Index of the last option, set in updateVariants. It is null until then.
     */
    private var selectedOptionIndex: Int? = null
    /**
     * Empty until refreshDetails builds it from selectedTitle. Until then its optionString is
     * empty, so the add-to-cart path shows the choose-option toast.
     */
    private var cartProduct = Product()
    private var isWishlisted = false
    /**
     * Base64 form of the matched variant's admin id, sent with a reservation. It keeps its last
     * value when no variant matches.
     */
    private var skuId = AppConstants.EMPTY_STRING
    /**
     * Set by updateVariants when no value of the last option survives filtering. The options row
     * reads it to decide whether to show outOfStockText.
     */
    private var hasNoVariants = false


    private val productViewModel by lazy {
        ViewModelProvider(this, ProductViewModelFactory(requireContext())).get(ReservationViewModel::class.java)
    }


    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as an observer of its own lifecycle.
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated here, so every setup step that touches binding must run from
        // onViewCreated or later.
        binding = ReplayProductBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)

    }


    // -----------------------------------------------------------------------
    // Setup
    // -----------------------------------------------------------------------

    private fun setupViews(view: View) {
        // The order matters: setupDialogWindow creates wishlistHelper before setupProductMode
        // reaches setupWishlist. Each step also catches its own exceptions, so a failure in one
        // step does not stop the steps after it.
        try {
            //setting layout direction based on locale (LTR or RTL)
            applyLayoutDirection(view)

            setupDialogWindow()

            applyCornerRadius()
            applyButtonLabels()

            setupProductMode()

            setupCloseListener()
            setupDialogKeyListener()
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }


    private fun setupDialogWindow() {
        try {
            // The dialog and its window are expected to exist by onViewCreated. If either is null,
            // the exception is reported and wishlistHelper is not created.
            dialog!!.window!!.attributes.windowAnimations = StyleRes.DialogAnimation
            wishlistHelper = QualaroSqliteHelper(requireContext())
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    //setLayout direction for RTL based on the locale
    private fun applyLayoutDirection(view: View) {
        try {
            // Only the language code "ar" gives RTL; every other locale gets LTR.
            if (Locale.getDefault().language=="ar") view.layoutDirection = View.LAYOUT_DIRECTION_RTL
            else view.layoutDirection = View.LAYOUT_DIRECTION_LTR
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }


    private fun applyCornerRadius() {
        try {
            // Rounds the buy and view-in-cart button backgrounds with a radius of 10.
            ShopifyUtils.Companion.setCornerRadius(binding.buyNowLayout, 10f)
            ShopifyUtils.Companion.setCornerRadius(binding.viewInCartLayout, 10f)
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    //apply labels with lookup keys
    private fun applyButtonLabels() {
        try {
            // Each label is looked up by key through LanguageManager and falls back to the bundled
            // string resource. With cart hold enabled, the buy button reads as reserve rather than
            // add to cart.
            binding.buyNowText.text = if (isCartHoldEnabled) {
                LanguageManager.translateOr(
                    OrderLabels.reserveKey,
                    resources.getString(StringRes.zenbefen_btn_reservation_reserve)
                )

            } else {
                LanguageManager.translateOr(
                    "livevideo_page_button_add_to_cart",
                    resources.getString(StringRes.zenbefen_label_live_video_add_to_cart)
                )
            }
            binding.soldOutText.text = LanguageManager.translateOr(
                "livevideo_page_button_out_of_stock",
                resources.getString(StringRes.zenbefen_label_live_video_soldout)
            )
            binding.viewInCartText.text = LanguageManager.translateOr(
                "livevideo_page_button_view_cart",
                resources.getString(StringRes.zenbefen_label_live_video_view_cart)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    private fun setupProductMode() {
        try {
            //check to see if this is a single product
            if (isSingleProduct) {
                // Single mode shows one product's details and pickers, while list mode shows every
                // product in productsList.
                setupProductDetails()
            } else if (!isSingleProduct) {
                setupProductListView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    private fun setupProductDetails() {
        try {
            // Hides the product list and shows the single-product block together with the
            // currently-showing banner.
            binding.liveVideoProductLayout.visibility = View.GONE
            binding.wentLiveText.visibility = View.VISIBLE
            binding.wentLiveText.text = LanguageManager.translateOr(
                "livevideo_page_label_currently_showing",
                getString(StringRes.zenbefen_label_live_video_currenlty_showing)
            )
            binding.singleProductLayout.visibility = View.VISIBLE
            binding.productNameText.text = selectedProductItem.title

            // The price text comes from the whole product, so a product with several priced
            // variants may show a range before any option is chosen.
            binding.sellingPriceText.text =
                DeviceInfoHolder.DeviceInfo.formatPriceRange(selectedProductItem)

            selectedProductItem.image?.src?.let { imageSrc ->
                ShopifyUtils.Companion.loadImage(binding.bottomProductImage, imageSrc, requireContext())
            }

            // Adds the strike-through flag to any existing paint flags so the retail price reads
            // as the crossed-out former price.
            binding.retailPriceText.paintFlags =
                binding.retailPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            binding.variantList.layoutManager = LinearLayoutManager(requireContext())
            // Runs when a value of the last option is picked: it collapses the option panel back
            // to the product view, stores the value, rebuilds selectedTitle and refreshes
            // cartProduct and the buttons. Example: with 2 options, selectedOptionIndex is 1, so
            // the value is stored under "1".
            productOptionsAdapter =
                Constants(requireContext(), false) { title, position, quantity ->
                    selectedVariantIndex = position
                    binding.optionListLayout.visibility = View.GONE
                    binding.backArrowImage.visibility = View.GONE
                    binding.wentLiveText.visibility = View.VISIBLE
                    binding.downArrowImage.visibility = View.VISIBLE
                    binding.singleProductLayout.visibility = View.VISIBLE
                    binding.selectedOptionText.text = title
                    selectedOptions["$selectedOptionIndex"] = title
                    selectedTitle = buildSelectedTitle(selectedOptions)
                    refreshDetails()
                }

            // Catches a product with one option whose first variant is titled "Default Title"
            // (case ignored), meaning it has no real choices. The title is fixed to that variant,
            // cartProduct is built straight away and the options row is hidden.
            if (selectedProductItem.options!!.size == 1 && selectedProductItem.variants!!.isNotEmpty() && selectedProductItem.variants!![0]!!.title.equals(
                    "Default Title", true
                )
            ) {
                selectedTitle = selectedProductItem.variants!![0]!!.title!!
                refreshDetails()
                binding.optionsListLayout.visibility = View.GONE
            } else {

                //when product has a single option set
                if (selectedProductItem.options!!.size == 1) {
                    // One option set: only the values of that option are listed. The buy buttons
                    // get their initial visibility before any value is chosen.
                    DeviceInfoHolder.DeviceInfo.applyButtonVisibility(
                        binding.buyNowLayout,
                        binding.buyNowText,
                        binding.viewInCartLayout,
                        binding.soldOutLayout
                    )
                    // Fills variantList right away with every value of the single option, matching
                    // each variant whose title equals the value.
                    updateVariants(true)
                    // Prompts with the name of the last option, which for a single option set is
                    // the only one.
                    binding.selectedOptionText.text =
                        getString(StringRes.zenbefen_label_choose) + selectedProductItem.options!![selectedProductItem.options!!.size - 1]!!.name

                    //if product has more option sets
                } else {
                    // Several option sets: the adapter reports the whole selection map. That map
                    // replaces selectedOptions, the title is rebuilt, and updateVariants(false)
                    // lists the values of the last option that fit the earlier choices.
                    variantsAdapter =
                        VariantsAdapter(requireContext(), selectedProductItem.variants?.filterNotNull()) { selected ->
                            selectedOptions = selected
                            selectedTitle = buildSelectedTitle(selected)
                            refreshDetails()
                            updateVariants(false)
                        }
                    binding.selectedOptionText.text =
                        getString(StringRes.zenbefen_label_choose) + selectedProductItem.options!![selectedProductItem.options!!.size - 1]!!.name
                    // Hands the adapter the full option list so it can build one picker per
                    // option.
                    variantsAdapter!!.setOptions(selectedProductItem.options!!)
                }
            }

            binding.optionsList.layoutManager = LinearLayoutManager(requireContext())
            // Gets null in the single-option and default-title cases; only the multi-option branch
            // created variantsAdapter.
            binding.optionsList.adapter = variantsAdapter

            binding.buyNowText.setOnClickListener {

                // With cart hold on, the reservation is sent without checking optionString.
                // addToCart instead relies on selectedTitle to find the variant.
                if (isCartHoldEnabled) {
                    addToCart()
                } else if (cartProduct.optionString.isNullOrEmpty()) {
                    // no option chosen yet: ask for it (as the option row does)
                    Toast.makeText(requireContext(), getString(StringRes.zenbefen_label_choose) +
                            selectedProductItem.options?.lastOrNull()?.name, Toast.LENGTH_SHORT).show()
                } else if (!isCartHoldEnabled) {


                    // The dialog receives cartProduct as built by the last refreshDetails. Its
                    // completion callback increments the shared counter before the caller is told
                    // the new count.
                    context?.let { context ->
                        DeviceInfoHolder.DeviceInfo.showAddToCartDialog(
                            context,
                            cartProduct,
                            true,
                            true,
                            false,
                            layoutInflater
                        ) { _, _ ->
                            CartCounter.count++
                            onProductAddedOrReserved(CartCounter.count)
                        }
                    }
                }
            }

            binding.viewInCartText.setOnClickListener {
                try {
                    // Opens the cart sheet for the same campaign. When that sheet calls back, the
                    // buy, view-in-cart and sold-out buttons here are recomputed so they reflect
                    // any change made in the cart.
                    val zenbefenCartBottomSheetFragment = ZenbefenLiveVideoCartBottomSheetFragment(
                        campaignId,
                        false
                    ) {
                        DeviceInfoHolder.DeviceInfo.applyButtonVisibility(
                            binding.buyNowLayout,
                            binding.buyNowText,
                            binding.viewInCartLayout,
                            binding.soldOutLayout
                        )
                    }
                    // Shown on the activity's fragment manager rather than this fragment's child
                    // manager, so it can outlive this sheet.
                    zenbefenCartBottomSheetFragment.show(
                        requireActivity().supportFragmentManager, zenbefenCartBottomSheetFragment.tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    crashReporter.report(e, true)
                }
            }

            // Expands the option panel and hides the product view. The down arrow and back key
            // reverse this before they dismiss.
            binding.optionsListLayout.setOnClickListener {
                binding.optionListLayout.visibility = View.VISIBLE
                binding.downArrowLayout.visibility = View.VISIBLE
                binding.backArrowImage.visibility = View.VISIBLE
                binding.wentLiveText.visibility = View.GONE
                binding.downArrowImage.visibility = View.GONE
                binding.singleProductLayout.visibility = View.GONE
                // hasNoVariants was set by the last updateVariants. This keeps the no-variants
                // message in step with the list being shown.
                if (hasNoVariants) {
                    binding.outOfStockText.visibility = View.VISIBLE
                } else {
                    binding.outOfStockText.visibility = View.GONE
                }
            }
            // Runs last, after the first refreshDetails in the default-title case, so the wishlist
            // works with the product whose details are shown.
            setupWishlist(selectedProductItem)
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }




    private fun setupCloseListener() {
        try {
            binding.downArrowLayout.setOnClickListener {
                // The arrow does two jobs: while the option panel is shown it collapses the panel,
                // and otherwise it closes the sheet.
                if (binding.optionListLayout.isShown) {
                    binding.optionListLayout.visibility = View.GONE
                    binding.backArrowImage.visibility = View.GONE
                    binding.wentLiveText.visibility = View.VISIBLE
                    binding.downArrowLayout.visibility = View.VISIBLE
                    binding.downArrowImage.visibility = View.VISIBLE
                    binding.singleProductLayout.visibility = View.VISIBLE
                } else {
                    dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }



    //function that handles device back nav
    private fun setupDialogKeyListener() {
        try {
            // Handles only the back key, and only on key-up. Consuming the key-up keeps the
            // dialog's own back handling from also closing the sheet while the panel is open.
            // Key-down and every other key return false.
            dialog!!.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        if (binding.optionListLayout.isShown) {
                            binding.optionListLayout.visibility = View.GONE
                            binding.backArrowImage.visibility = View.GONE
                            binding.wentLiveText.visibility = View.VISIBLE
                            binding.downArrowImage.visibility = View.VISIBLE
                            binding.singleProductLayout.visibility = View.VISIBLE
                        } else if (!binding.optionListLayout.isShown) {
                            dismiss()
                        }
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    private fun setupProductListView() {
        try {
            // Shows the list layout and hides the single-product block. The list layout's final
            // visibility is decided below from currentProductIndex.
            binding.liveVideoProductLayout.visibility = View.VISIBLE
            binding.wentLiveText.visibility = View.VISIBLE
            binding.wentLiveText.text = LanguageManager.translateOr(
                ReplayLabels.wentLiveKey,
                getString(StringRes.zenbefen_label_replay_product_went_live)
            )
            binding.downArrowLayout.visibility = View.VISIBLE
            binding.singleProductLayout.visibility = View.GONE

            binding.liveVideoProductList.layoutManager = LinearLayoutManager(requireContext())

            //set list for show-case products
            binding.liveVideoProductList.adapter = ProductClickCallback(
                productsList, replayLiveVideoViewModel, requireContext(), cartViewModel, campaignId, isCartHoldEnabled, { clickedIndex ->
                    dismiss()
                    val zenbefenLiveVideoProductbottomSheetFragment =
                        ZenbefenRewyndProductBottomSheetFragment(
                            productsList = productsList,
                            videoId = videoId,
                            isCartHoldEnabled = isCartHoldEnabled,
                            currentProductIndex = clickedIndex,
                            isSingleProduct = true,
                            campaignId = campaignId,
                            isSingleVarient = isSingleVarient,
                            replayLiveVideoViewModel = replayLiveVideoViewModel
                        ) { cartProductCount: Int -> onProductAddedOrReserved(cartProductCount) }

                    zenbefenLiveVideoProductbottomSheetFragment.show(
                        requireActivity().supportFragmentManager,
                        zenbefenLiveVideoProductbottomSheetFragment.tag
                    )
                }
            )
            // An index of -1 hides the list layout shown above; any other value keeps it visible.
            if (currentProductIndex == -1) {
                binding.liveVideoProductLayout.visibility = View.GONE
            } else {
                binding.liveVideoProductLayout.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    // -----------------------------------------------------------------------
    // Reservation helpers
    // -----------------------------------------------------------------------


    //reserve the selected variant
    private fun addToCart() {
        try {
            // Swaps the button for a progress indicator until the claim succeeds or fails. Every
            // exit path below swaps them back.
            binding.buyNowText.visibility = View.GONE
            binding.reserveProgress.visibility = View.VISIBLE

            // Looks up the variant whose title equals selectedTitle and encodes its admin id.
            // Base64.DEFAULT ends the output with a line break, which trim removes. If no variant
            // matches, skuId keeps its previous value.
            selectedProductItem.variants?.firstOrNull { it?.title == selectedTitle }?.adminGraphqlId?.let { adminGraphqlId ->
                skuId = Base64.encodeToString(
                    adminGraphqlId.toByteArray(), Base64.DEFAULT
                ).trim()
            }

            // Describes one unit of the chosen variant. Prices and sku come from cartProduct, and
            // the ids, image and title come from the product itself.
            val request = ReservationClaimProductDetailsRequest(
                selectedProductItem.id?.toString(),
                selectedProductItem.image?.src,
                selectedProductItem.title,
                cartProduct.sku ?: AppConstants.EMPTY_STRING,
                cartProduct.sellingPrice.toString(),
                cartProduct.retailPrice.toString(),
                "1",
                skuId,
                selectedTitle,
                campaignId
            )
            // Wraps the item with the app id, the current user's email and name, and the replayed
            // video id.
            val myRequest = ReservationClaimRequest(
                request,
                AppConstants.APP_ID,
                UserSession.getCurrentUser().email,
                videoId,
                UserSession.getCurrentUser().name
            )

            // Sends the claim with the session token held in CartCounter. The first lambda handles
            // success and the second receives the failure.
            productViewModel.claimReservation(
                CartCounter.sessionToken,
                myRequest,
                {
                    //show Cart Sheet with each add-to-cart
                    context?.let {
                        // On success the cart sheet is shown only if the fragment still has a
                        // context. The counter is incremented and reported either way.
                        DeviceInfoHolder.DeviceInfo.showCartSheet(
                            it, layoutInflater, isCartHoldEnabled, true
                        )
                    }
                    CartCounter.count++
                    onProductAddedOrReserved(CartCounter.count)
                    binding.buyNowText.visibility = View.VISIBLE
                    binding.reserveProgress.visibility = View.GONE
                },
                { e ->
                    ShopifyUtils.Companion.showAlert(
                        requireActivity(), "${e.message}", "ok", { }
                    )
                    binding.buyNowText.visibility = View.VISIBLE
                    binding.reserveProgress.visibility = View.GONE
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
            binding.buyNowText.visibility = View.VISIBLE
            binding.reserveProgress.visibility = View.GONE
        }
    }


    // -----------------------------------------------------------------------
    // Wishlist helpers
    // -----------------------------------------------------------------------

    private fun setupWishlist(productItem: Product2) {
        try {
            // A product already stored locally as a favourite starts in the wishlisted state.
            // Playing the animation shows the filled heart.
            if (isInFavorites("${productItem.id}", wishlistHelper)) {
                isWishlisted = true
                binding.wishlistButton.playAnimation()
            }

            binding.wishlistButton.setOnClickListener {
                try {
                    // Rebuilds cartProduct from the current selection before it is saved or
                    // removed. Because the click runs on the UI thread, runOnUiThread inside
                    // refreshDetails runs at once rather than later.
                    refreshDetails()
                    if (!isWishlisted) {
                        // When that feature flag is set and a user is signed in, the product id
                        // goes to the remote wishlist, and only an error message produces a toast.
                        // Otherwise cartProduct is saved locally with the heart animation, a toast
                        // and an analytics record.
                        if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                            Wishlist.addToWishlist("${productItem.id}", null) { errorMsg: String? ->
                                if (errorMsg != null) {
                                    Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT)
                                        .show()

                                }
                            }

                        } else {
                            addToWishlist(
                                cartProduct, wishlistHelper, context
                            )
                            binding.wishlistButton.playAnimation()
                            Toast.makeText(
                                requireContext(), LanguageManager.translateOr(
                                    "wishlist_page_item_added_text",
                                    requireContext().getString(StringRes.zenbefen_label_item_added_wishlist)
                                ), Toast.LENGTH_SHORT
                            ).show()
                            ZenbefenAnalytics.recordReplayProduct(
                                cartViewModel,
                                cartProduct, campaignId, ZenbefenAnalytics.Companion.WISHLIST_EVENT

                            )
                        }

                        // Both add paths end here, so the push event and the wishlisted flag are
                        // set whether the add was remote or local.
                        PushEvents.trackAddToWishlist(cartProduct, requireContext())
                        isWishlisted = true

                        val properties = JSONObject()
                        try {
                            properties.put("Name", cartProduct.name)
                            properties.put("App Name", AppConstants.APP_NAME);
                            properties.put("productId", cartProduct.productID)
                            properties.put("quantity", cartProduct.quantity)
                            properties.put("price", cartProduct.sellingPrice)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            crashReporter.report(e, true)
                        }
                    } else {
                        if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                            // The remote removal is keyed by cartProduct.productID, while the
                            // remote add uses the product's own id.
                            Wishlist.removeFromWishlist(cartProduct.productID, null) { errorMsg: String? ->
                                if (errorMsg != null) {
                                    Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }

                        } else {
                            removeFromWishlist(
                                cartProduct, wishlistHelper, context
                            )
                            isWishlisted = false
                            // Stopping the animation and loading the heart animation again returns
                            // the heart to its empty starting frame.
                            binding.wishlistButton.cancelAnimation()
                            binding.wishlistButton.setAnimation(AnimationRes.zenbefen_heart_animation_favourites)
                            Toast.makeText(
                                requireContext(),
                                LanguageManager.translateOr(
                                    "wishlist_page_item_removed_text",
                                    requireContext().getString(StringRes.zenbefen_label_item_removed_wishlist)
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Sent after either removal path, whether remote or local.
                        PushEvents.trackRemoveFromWishlist(cartProduct, requireContext())

                        val properties = JSONObject()
                        try {
                            properties.put("Name", cartProduct.name)
                            properties.put("App Name", AppConstants.APP_NAME);
                        } catch (e: Exception) {
                            e.printStackTrace()
                            crashReporter.report(e, true)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    crashReporter.report(e, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    // -----------------------------------------------------------------------
    // Variant helpers
    // -----------------------------------------------------------------------

    private fun updateVariants(isSingleOption: Boolean) {
        try {
            // Collects one entry per value of the last option that matches a variant, including
            // price, compare-at price and stock fields. variantList then shows these entries.
            val variantPriceList: ArrayList<OptionValueWithQtyPrice> = arrayListOf()
            val qtyArray: ArrayList<String> = arrayListOf()
            // Only the last option is ever listed here. Earlier options are chosen through
            // variantsAdapter.
            selectedOptionIndex = selectedProductItem.options!!.size - 1
            if (isSingleOption) {
                // A single option's variant titles equal its values, so each value is compared
                // with the variant titles directly. For example, value "M" matches the variant
                // titled "M".
                selectedProductItem.options!![selectedProductItem.options!!.size - 1]!!.values!!.forEach { optionValue ->
                    run {
                        selectedProductItem.variants!!.forEach {
                            if (optionValue == it?.title) {
                                qtyArray.add(it?.inventoryQuantity.toString())

                                val optionValueWithQtyPrice = OptionValueWithQtyPrice(
                                    optionValue,
                                    it?.price ?: "",
                                    it?.compareAtPrice,
                                    it?.inventoryQuantity,
                                    it?.inventoryPolicy,
                                    it?.inventoryManagement
                                )
                                // When out-of-stock variants are hidden, a variant with null stock
                                // or a stock of 0 or less is skipped.
                                if (AppConfig.hide_outofstock_variants) {
                                    if (it?.inventoryQuantity != null && it.inventoryQuantity!!.toInt() > 0) {
                                        variantPriceList.add(optionValueWithQtyPrice)
                                    }
                                } else {
                                    variantPriceList.add(optionValueWithQtyPrice)
                                }
                            }

                        }
                    }
                }
            } else {
                // Once a value has been chosen for every option, the last one is removed so that
                // only the earlier choices form the prefix. Example: ["M", "Red"] with 2 options
                // becomes ["M"].
                if (selectedOptionValues.size == selectedProductItem.options!!.size) {
                    selectedOptionValues.removeAt(selectedOptionIndex!!)
                }
                var tempTitle = ""
                // Builds a prefix such as "M / " so that each value of the last option is matched
                // against full titles like "M / Red" and "M / Blue".
                selectedOptionValues.forEach { tempTitle += "$it / " }
                selectedProductItem.options!![selectedProductItem.options!!.size - 1]!!.values!!.forEach { optionValue ->
                    run {
                        val title = "$tempTitle${optionValue}"

                        selectedProductItem.variants!!.forEach {
                            if (title == it?.title) {
                                qtyArray.add(it.inventoryQuantity.toString())

                                val optionValueWithQtyPrice = OptionValueWithQtyPrice(
                                    optionValue,
                                    it.price ?: "",
                                    it.compareAtPrice,
                                    it.inventoryQuantity,
                                    it.inventoryPolicy,
                                    it.inventoryManagement
                                )
                                // Same stock filter as above: with hiding on, only a variant with
                                // a known stock above 0 is listed.
                                if (AppConfig.hide_outofstock_variants) {
                                    if (it.inventoryQuantity != null && it.inventoryQuantity!!.toInt() > 0) {
                                        variantPriceList.add(optionValueWithQtyPrice)
                                    }
                                } else {
                                    variantPriceList.add(optionValueWithQtyPrice)
                                }
                            }
                        }
                    }
                }

            }
            // Replaces the adapter's items and attaches the adapter again each time, so
            // variantList always shows the latest filtered values.
            productOptionsAdapter!!.setItems(variantPriceList)
            binding.variantList.adapter = productOptionsAdapter

            //handle out of stock text
            binding.outOfStockText.text = LanguageManager.translateOr(
                ReplayLabels.noVariantsKey,
                getString(StringRes.zenbefen_label_replay_no_variants_available)
            )

            // An empty list marks the product as having no choosable variants. The options row
            // reads this flag when it expands the panel.
            if (variantPriceList.size == 0 || variantPriceList.isEmpty()) {
                hasNoVariants = true
                binding.outOfStockText.visibility = View.VISIBLE
            } else {
                hasNoVariants = false
                binding.outOfStockText.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    private fun refreshDetails() {
        try {
            // Skips the rebuild when the fragment is detached, because requireActivity would
            // throw.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    // Builds cartProduct for the variant named by selectedTitle. The first
                    // callback shows the buy button, the second switches to the sold-out button,
                    // and the third reveals the view-in-cart button.
                    cartProduct = DeviceInfoHolder.DeviceInfo.buildCartProduct(
                        selectedTitle, selectedProductItem, campaignId,
                        {
                            binding.buyNowLayout.visibility = View.VISIBLE
                            binding.soldOutLayout.visibility = View.GONE
                        },
                        {
                            binding.buyNowLayout.visibility = View.GONE
                            binding.soldOutLayout.visibility = View.VISIBLE
                        },
                        {
                            binding.viewInCartLayout.visibility = View.VISIBLE
                        })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
        }
    }

    private fun buildSelectedTitle(options: HashMap<String, String>): String {
        var tempTitle = ""
        try {
            // Resets the value list so that it holds only the values from this map, in the order
            // the map is iterated.
            selectedOptionValues = arrayListOf()
            selectedOptionValues.clear()
            options.forEach {
                tempTitle += "${it.value} / "
                selectedOptionValues.add(it.value)
            }
            // Removes the trailing "/ " and then the leftover space. For example, "M / Red / "
            // becomes "M / Red". An empty map makes substring throw, so the catch returns "".
            tempTitle = tempTitle.substring(0, tempTitle.length - 2)
            tempTitle = tempTitle.trim()
        } catch (e: Exception) {
            e.printStackTrace()
            crashReporter.report(e, true)
            return ""
        }
        return tempTitle
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds cartProduct and the button state only after a choice has been made. With an
        // empty title there is nothing to look up.
        if (selectedTitle.isNotEmpty()) refreshDetails()
    }


    override fun onPause() {
        super.onPause()
        // The sheet closes whenever the fragment pauses, for example when the app goes to the
        // background.
        dismiss()
    }

    companion object {
        /**
         * Shared by every instance of this sheet through the companion, so a dismissal in one
         * sheet affects how the next sheet's dismissal is handled.
         */
        private var dismissGuard = 0
    }

    override fun onDismiss(dialog: DialogInterface) {
        // while the adapter's pending flag is set, one dismissal passes without clearing it
        if (ProductClickCallback.isPending && dismissGuard == 0) {
            // Example: with isPending set and the guard at 0, the list sheet closing for a row tap
            // only raises the guard. The single-product sheet closing next takes the else branch.
            dismissGuard = 1
        } else {
            // Also taken whenever isPending is false, which simply resets the guard to 0.
            dismissGuard = 0
            ProductClickCallback.isPending = false
        }
        super.onDismiss(dialog)
    }
}
