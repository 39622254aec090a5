/*
 * Binds the views of a scrollable product bottom-sheet layout to typed final fields, and exposes
 * many of those same view objects a second time under alternate field names. inflate and
 * inflateAttached inflate the layout and pass the root to bind. bind looks up every required child
 * by resource ID in a fixed order, stops at the first ID it cannot find and throws with that ID's
 * name, and otherwise calls the private constructor. The constructor assigns the primary fields
 * first and then copies the same references into the alias fields, so a view reached through
 * either name is one and the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Instances are created only through bind because the constructor is private, and once built every
 * field holds a non-null reference to a view found under the root.
 */
public final class LiveVideoProductBottomSheetBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to ScrollView, so the top-level element of
     * the layout must be a ScrollView or a subclass.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The primary fields follow, one per looked-up ID, each holding the view bind found for it.
     * This one is the same object as downArrowLayout.
     */
    @NonNull
    public final ConstraintLayout clDownArrow;

    /**
     * This view has no alias and is reachable only under this name.
     */
    @NonNull
    public final ConstraintLayout clSingleProductCardView;

    /**
     * Same object as singleProductUiLayout; clSingleProductCardView, just above, is a different
     * view.
     */
    @NonNull
    public final ConstraintLayout clSingleProductUI;

    @NonNull
    public final AppCompatImageView imgBackArrow;

    /**
     * Has no alias field, unlike imgBackArrow and imgDownArrow on either side of it.
     */
    @NonNull
    public final AppCompatImageView imgBottomProduct;

    @NonNull
    public final AppCompatImageView imgDownArrow;

    /**
     * Has no alias; the text view inside it is exposed as both tvAddCartOrBuyNow and
     * addCartOrBuyNowText.
     */
    @NonNull
    public final LinearLayoutCompat llAddCartOrBuyNow;

    /**
     * Filled from ID ll_claimButtonBottomSheet, whose spelling differs from the field name, so
     * search the layout for that ID when changing it.
     */
    @NonNull
    public final LinearLayoutCompat llClaimButtonBottomSheet;

    /**
     * Has no alias field; chooseOptionLayout refers to llSingleProductCardView, not to this view.
     */
    @NonNull
    public final LinearLayoutCompat llListOfOptions;

    /**
     * Typed as RelativeLayout, so the element with this ID must be a RelativeLayout or a subclass,
     * or the assignment in bind throws ClassCastException; the same object is also exposed as
     * liveVideoProductListLayout.
     */
    @NonNull
    public final RelativeLayout llLiveVideoProductList;

    /**
     * Typed as RelativeLayout like the field above, and also exposed as optionListLayout.
     */
    @NonNull
    public final RelativeLayout llOptionList;

    @NonNull
    public final LinearLayoutCompat llProductBottomSheetClaim;

    /**
     * Unlike llProductBottomSheetClaim, this view has no alias field.
     */
    @NonNull
    public final LinearLayoutCompat llProductBottomSheetClaimed;

    @NonNull
    public final LinearLayoutCompat llSingleProductCardView;

    @NonNull
    public final LinearLayoutCompat llSoldOut;

    /**
     * No alias field; reachable only under this name, as are views such as imgBottomProduct and
     * tvDiscount.
     */
    @NonNull
    public final LinearLayoutCompat llViewInCart;

    @NonNull
    public final LottieAnimationView lottieButtonSingleProductWishlist;

    /**
     * This field and the next have no alias fields.
     */
    @NonNull
    public final LinearLayoutCompat reservationHintLayout;

    /**
     * Declared as a plain TextView, so the layout element may be any TextView subclass, while
     * every text field from tvAddCartOrBuyNow on is a CustomTextView.
     */
    @NonNull
    public final TextView reservationText;

    /**
     * A RecyclerView even though the name starts with rl; also exposed as
     * liveVideoProductRecycler.
     */
    @NonNull
    public final RecyclerView rlLiveVideoProductList;

    /**
     * A RecyclerView, also exposed as optionsRecycler.
     */
    @NonNull
    public final RecyclerView rlOptions;

    /**
     * A RelativeLayout with no alias field.
     */
    @NonNull
    public final RelativeLayout rlSingleWishList;

    /**
     * Also exposed as variantListRecycler.
     */
    @NonNull
    public final RecyclerView rvVariantList;

    @NonNull
    public final CustomTextView tvAddCartOrBuyNow;

    @NonNull
    public final CustomTextView tvBottomSheetClaim;

    @NonNull
    public final CustomTextView tvBottomSheetClaimed;

    /**
     * No alias field, unlike the claim and claimed text views above it.
     */
    @NonNull
    public final CustomTextView tvBottomSheetViewInCart;

    /**
     * No alias field.
     */
    @NonNull
    public final CustomTextView tvDiscount;

    @NonNull
    public final CustomTextView tvOutOfStockVariants;

    @NonNull
    public final CustomTextView tvProductName;

    @NonNull
    public final CustomTextView tvProductWentLive;

    @NonNull
    public final CustomTextView tvRetailPrice;

    @NonNull
    public final CustomTextView tvSelectedOptionValue;

    @NonNull
    public final CustomTextView tvSellingPrice;

    @NonNull
    public final CustomTextView tvSoldOut;

  // The same views under the names the product sheet reads them by
  @NonNull
  public final CustomTextView addCartOrBuyNowText;
  /**
   * Each alias is assigned in the constructor from the same reference as its primary field, so the
   * two are identical by reference. Because every field is final, neither name can later be
   * pointed at a different view.
   */
  @NonNull
  public final AppCompatImageView backArrowImage;
  @NonNull
  public final CustomTextView bottomSheetClaimText;
  @NonNull
  public final CustomTextView bottomSheetClaimedText;
  /**
   * Refers to the same view as llSingleProductCardView; llListOfOptions has no alias.
   */
  @NonNull
  public final LinearLayoutCompat chooseOptionLayout;
  @NonNull
  public final AppCompatImageView downArrowImage;
  /**
   * Same object as clDownArrow, so visibility or listener changes made through either name affect
   * the same view.
   */
  @NonNull
  public final ConstraintLayout downArrowLayout;
  @NonNull
  public final RelativeLayout liveVideoProductListLayout;
  /**
   * Same RecyclerView as rlLiveVideoProductList, so setting an adapter through one name replaces
   * the adapter seen through the other.
   */
  @NonNull
  public final RecyclerView liveVideoProductRecycler;
  @NonNull
  public final RelativeLayout optionListLayout;
  /**
   * Same RecyclerView as rlOptions.
   */
  @NonNull
  public final RecyclerView optionsRecycler;
  @NonNull
  public final CustomTextView outOfStockVariantsText;
  @NonNull
  public final LinearLayoutCompat productBottomSheetClaimLayout;
  @NonNull
  public final CustomTextView productNameText;
  @NonNull
  public final CustomTextView productWentLiveText;
  @NonNull
  public final CustomTextView retailPriceText;
  @NonNull
  public final CustomTextView selectedOptionValueText;
  @NonNull
  public final CustomTextView sellingPriceText;
  /**
   * Same object as clSingleProductUI, not clSingleProductCardView.
   */
  @NonNull
  public final ConstraintLayout singleProductUiLayout;
  @NonNull
  public final LinearLayoutCompat soldOutLayout;
  @NonNull
  public final CustomTextView soldOutText;
  @NonNull
  public final RecyclerView variantListRecycler;
  /**
   * Same animation view as lottieButtonSingleProductWishlist.
   */
  @NonNull
  public final LottieAnimationView wishlistAnimation;

    /**
     * Takes the views in the same order bind finds them. The two recycler parameters carry a 2
     * suffix, so inside this body the bare names rlLiveVideoProductList and rlOptions refer to the
     * fields rather than the parameters.
     */
    private LiveVideoProductBottomSheetBinding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout clDownArrow, @NonNull ConstraintLayout clSingleProductCardView,
            @NonNull ConstraintLayout clSingleProductUI, @NonNull AppCompatImageView imgBackArrow,
            @NonNull AppCompatImageView imgBottomProduct, @NonNull AppCompatImageView imgDownArrow,
            @NonNull LinearLayoutCompat llAddCartOrBuyNow,
            @NonNull LinearLayoutCompat llClaimButtonBottomSheet, @NonNull LinearLayoutCompat llListOfOptions,
            @NonNull RelativeLayout llLiveVideoProductList, @NonNull RelativeLayout llOptionList,
            @NonNull LinearLayoutCompat llProductBottomSheetClaim,
            @NonNull LinearLayoutCompat llProductBottomSheetClaimed,
            @NonNull LinearLayoutCompat llSingleProductCardView, @NonNull LinearLayoutCompat llSoldOut,
            @NonNull LinearLayoutCompat llViewInCart,
            @NonNull LottieAnimationView lottieButtonSingleProductWishlist,
            @NonNull LinearLayoutCompat reservationHintLayout, @NonNull TextView reservationText,
            @NonNull RecyclerView rlLiveVideoProductList2, @NonNull RecyclerView rlOptions2,
            @NonNull RelativeLayout rlSingleWishList, @NonNull RecyclerView rvVariantList,
            @NonNull CustomTextView tvAddCartOrBuyNow, @NonNull CustomTextView tvBottomSheetClaim,
            @NonNull CustomTextView tvBottomSheetClaimed, @NonNull CustomTextView tvBottomSheetViewInCart,
            @NonNull CustomTextView tvDiscount, @NonNull CustomTextView tvOutOfStockVariants,
            @NonNull CustomTextView tvProductName, @NonNull CustomTextView tvProductWentLive,
            @NonNull CustomTextView tvRetailPrice, @NonNull CustomTextView tvSelectedOptionValue,
            @NonNull CustomTextView tvSellingPrice, @NonNull CustomTextView tvSoldOut) {
        this.rootView = rootView;
        this.clDownArrow = clDownArrow;
        this.clSingleProductCardView = clSingleProductCardView;
        this.clSingleProductUI = clSingleProductUI;
        this.imgBackArrow = imgBackArrow;
        this.imgBottomProduct = imgBottomProduct;
        this.imgDownArrow = imgDownArrow;
        this.llAddCartOrBuyNow = llAddCartOrBuyNow;
        this.llClaimButtonBottomSheet = llClaimButtonBottomSheet;
        this.llListOfOptions = llListOfOptions;
        this.llLiveVideoProductList = llLiveVideoProductList;
        this.llOptionList = llOptionList;
        this.llProductBottomSheetClaim = llProductBottomSheetClaim;
        this.llProductBottomSheetClaimed = llProductBottomSheetClaimed;
        this.llSingleProductCardView = llSingleProductCardView;
        this.llSoldOut = llSoldOut;
        this.llViewInCart = llViewInCart;
        this.lottieButtonSingleProductWishlist = lottieButtonSingleProductWishlist;
        this.reservationHintLayout = reservationHintLayout;
        this.reservationText = reservationText;
        // Sets the field that the assignment of liveVideoProductRecycler reads further down; this
        // line must stay above that one, since reading a blank final field before it is assigned
        // does not compile.
        this.rlLiveVideoProductList = rlLiveVideoProductList2;
        // Likewise sets the field later read to fill optionsRecycler.
        this.rlOptions = rlOptions2;
        this.rlSingleWishList = rlSingleWishList;
        this.rvVariantList = rvVariantList;
        this.tvAddCartOrBuyNow = tvAddCartOrBuyNow;
        this.tvBottomSheetClaim = tvBottomSheetClaim;
        this.tvBottomSheetClaimed = tvBottomSheetClaimed;
        this.tvBottomSheetViewInCart = tvBottomSheetViewInCart;
        this.tvDiscount = tvDiscount;
        this.tvOutOfStockVariants = tvOutOfStockVariants;
        this.tvProductName = tvProductName;
        this.tvProductWentLive = tvProductWentLive;
        this.tvRetailPrice = tvRetailPrice;
        this.tvSelectedOptionValue = tvSelectedOptionValue;
        this.tvSellingPrice = tvSellingPrice;
        this.tvSoldOut = tvSoldOut;
        // Alias assignments start here and reuse the parameters or already-assigned fields, so
        // each alias ends up referring to the object stored in its primary field.
        this.addCartOrBuyNowText = tvAddCartOrBuyNow;
        this.backArrowImage = imgBackArrow;
        this.bottomSheetClaimText = tvBottomSheetClaim;
        this.bottomSheetClaimedText = tvBottomSheetClaimed;
        // chooseOptionLayout takes llSingleProductCardView, so it shares that view rather than
        // llListOfOptions.
        this.chooseOptionLayout = llSingleProductCardView;
        this.downArrowImage = imgDownArrow;
        this.downArrowLayout = clDownArrow;
        this.liveVideoProductListLayout = llLiveVideoProductList;
        // No parameter has this name, so rlLiveVideoProductList here is the field assigned earlier
        // from rlLiveVideoProductList2; the result is the same object either way.
        this.liveVideoProductRecycler = rlLiveVideoProductList;
        this.optionListLayout = llOptionList;
        // rlOptions here is likewise the field assigned from rlOptions2.
        this.optionsRecycler = rlOptions;
        this.outOfStockVariantsText = tvOutOfStockVariants;
        this.productBottomSheetClaimLayout = llProductBottomSheetClaim;
        this.productNameText = tvProductName;
        this.productWentLiveText = tvProductWentLive;
        this.retailPriceText = tvRetailPrice;
        this.selectedOptionValueText = tvSelectedOptionValue;
        this.sellingPriceText = tvSellingPrice;
        // singleProductUiLayout takes clSingleProductUI, not clSingleProductCardView.
        this.singleProductUiLayout = clSingleProductUI;
        this.soldOutLayout = llSoldOut;
        this.soldOutText = tvSoldOut;
        this.variantListRecycler = rvVariantList;
        this.wishlistAnimation = lottieButtonSingleProductWishlist;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView that bind received and cast.
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater cannot build layout params for the root and the
     * layout_ attributes on the top-level element have no effect until the view is added to a
     * container.
     */
    @NonNull
    public static LiveVideoProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * it is false, a non-null parent only supplies layout params for the inflated root.
     */
    @NonNull
    public static LiveVideoProductBottomSheetBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root itself. With
        // attach set to true it would return parent, and bind would search and cast the wrong
        // view.
        View view = inflater.inflate(LayoutRes.zenbefen_live_video_product_bottom_sheet_fragment, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation appends the root as the last child of parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup goes through findChildViewById, which searches the children of rootView and
     * their subtrees but never matches rootView itself. If rootView is not a ViewGroup, the first
     * lookup returns null and bind throws for clDownArrow.
     */
    @NonNull
    public static LiveVideoProductBottomSheetBinding bind(@NonNull View rootView) {
        // id always holds the ID of the most recent lookup, so the fallthrough below can name the
        // first missing view. For example, if every view through imgDownArrow is found but
        // llAddCartOrBuyNow is not, id still holds ResourceIds.llAddCartOrBuyNow when control
        // leaves the nested ifs.
        int id = ResourceIds.clDownArrow;
        // Assigning to a ConstraintLayout casts the generic result, so a view with this ID but of
        // another type throws ClassCastException instead of reaching the null check.
        ConstraintLayout clDownArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (clDownArrow != null) {
            id = ResourceIds.clSingleProductCardView;
            ConstraintLayout clSingleProductCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clSingleProductCardView != null) {
                id = ResourceIds.clSingleProductUI;
                ConstraintLayout clSingleProductUI = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (clSingleProductUI != null) {
                    id = ResourceIds.imgBackArrow;
                    AppCompatImageView imgBackArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (imgBackArrow != null) {
                        id = ResourceIds.imgBottomProduct;
                        AppCompatImageView imgBottomProduct = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (imgBottomProduct != null) {
                            id = ResourceIds.imgDownArrow;
                            AppCompatImageView imgDownArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (imgDownArrow != null) {
                                id = ResourceIds.llAddCartOrBuyNow;
                                LinearLayoutCompat llAddCartOrBuyNow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (llAddCartOrBuyNow != null) {
                                    // The ID used here is ll_claimButtonBottomSheet, while the
                                    // local variable and field are named llClaimButtonBottomSheet.
                                    id = ResourceIds.ll_claimButtonBottomSheet;
                                    LinearLayoutCompat llClaimButtonBottomSheet = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (llClaimButtonBottomSheet != null) {
                                        id = ResourceIds.llListOfOptions;
                                        LinearLayoutCompat llListOfOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (llListOfOptions != null) {
                                            id = ResourceIds.llLiveVideoProductList;
                                            // Typed as RelativeLayout, so an element with this ID
                                            // of a LinearLayout type would throw
                                            // ClassCastException here.
                                            RelativeLayout llLiveVideoProductList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (llLiveVideoProductList != null) {
                                                id = ResourceIds.llOptionList;
                                                RelativeLayout llOptionList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (llOptionList != null) {
                                                    id = ResourceIds.llProductBottomSheetClaim;
                                                    LinearLayoutCompat llProductBottomSheetClaim = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (llProductBottomSheetClaim != null) {
                                                        id = ResourceIds.llProductBottomSheetClaimed;
                                                        LinearLayoutCompat llProductBottomSheetClaimed = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (llProductBottomSheetClaimed != null) {
                                                            id = ResourceIds.llSingleProductCardView;
                                                            LinearLayoutCompat llSingleProductCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (llSingleProductCardView != null) {
                                                                id = ResourceIds.llSoldOut;
                                                                LinearLayoutCompat llSoldOut = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (llSoldOut != null) {
                                                                    id = ResourceIds.llViewInCart;
                                                                    LinearLayoutCompat llViewInCart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (llViewInCart != null) {
                                                                        id = ResourceIds.lottieButtonSingleProductWishlist;
                                                                        LottieAnimationView lottieButtonSingleProductWishlist = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (lottieButtonSingleProductWishlist != null) {
                                                                            id = ResourceIds.reservationHintLayout;
                                                                            LinearLayoutCompat reservationHintLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (reservationHintLayout != null) {
                                                                                id = ResourceIds.reservationText;
                                                                                // Looked up as a plain TextView, so any TextView
                                                                                // subclass in the layout satisfies this step.
                                                                                TextView reservationText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (reservationText != null) {
                                                                                    id = ResourceIds.rlLiveVideoProductList;
                                                                                    // Typed as RecyclerView despite the rl prefix,
                                                                                    // matching the field it fills.
                                                                                    RecyclerView rlLiveVideoProductList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (rlLiveVideoProductList != null) {
                                                                                        id = ResourceIds.rlOptions;
                                                                                        RecyclerView rlOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                        if (rlOptions != null) {
                                                                                            id = ResourceIds.rlSingleWishList;
                                                                                            RelativeLayout rlSingleWishList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                            if (rlSingleWishList != null) {
                                                                                                id = ResourceIds.rvVariantList;
                                                                                                RecyclerView rvVariantList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rvVariantList != null) {
                                                                                                // The lookups from here on are not indented further,
                                                                                                // but each one is still nested inside all the
                                                                                                // preceding ifs, so it runs only if every earlier
                                                                                                // view was found.
                                                                                                id = ResourceIds.tvAddCartOrBuyNow;
                                                                                                CustomTextView tvAddCartOrBuyNow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvAddCartOrBuyNow != null) {
                                                                                                id = ResourceIds.tvBottomSheetClaim;
                                                                                                CustomTextView tvBottomSheetClaim = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvBottomSheetClaim != null) {
                                                                                                id = ResourceIds.tvBottomSheetClaimed;
                                                                                                CustomTextView tvBottomSheetClaimed = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvBottomSheetClaimed != null) {
                                                                                                id = ResourceIds.tvBottomSheetViewInCart;
                                                                                                CustomTextView tvBottomSheetViewInCart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvBottomSheetViewInCart != null) {
                                                                                                id = ResourceIds.tvDiscount;
                                                                                                CustomTextView tvDiscount = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvDiscount != null) {
                                                                                                id = ResourceIds.tvOutOfStockVariants;
                                                                                                CustomTextView tvOutOfStockVariants = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvOutOfStockVariants != null) {
                                                                                                id = ResourceIds.tvProductName;
                                                                                                CustomTextView tvProductName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvProductName != null) {
                                                                                                id = ResourceIds.tvProductWentLive;
                                                                                                CustomTextView tvProductWentLive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvProductWentLive != null) {
                                                                                                id = ResourceIds.tvRetailPrice;
                                                                                                CustomTextView tvRetailPrice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvRetailPrice != null) {
                                                                                                id = ResourceIds.tvSelectedOptionValue;
                                                                                                CustomTextView tvSelectedOptionValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvSelectedOptionValue != null) {
                                                                                                id = ResourceIds.tvSellingPrice;
                                                                                                CustomTextView tvSellingPrice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvSellingPrice != null) {
                                                                                                id = ResourceIds.tvSoldOut;
                                                                                                CustomTextView tvSoldOut = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvSoldOut != null) {
                                                                                                    // The root is cast only after all 35 child lookups
                                                                                                    // succeed, so a root of another type throws
                                                                                                    // ClassCastException here rather than the
                                                                                                    // missing-view exception.
                                                                                                    return new LiveVideoProductBottomSheetBinding(
                                                                                                            (ScrollView) rootView, clDownArrow,
                                                                                                            clSingleProductCardView, clSingleProductUI,
                                                                                                            imgBackArrow, imgBottomProduct,
                                                                                                            imgDownArrow, llAddCartOrBuyNow,
                                                                                                            llClaimButtonBottomSheet, llListOfOptions,
                                                                                                            llLiveVideoProductList, llOptionList,
                                                                                                            llProductBottomSheetClaim, llProductBottomSheetClaimed,
                                                                                                            llSingleProductCardView, llSoldOut,
                                                                                                            llViewInCart, lottieButtonSingleProductWishlist,
                                                                                                            reservationHintLayout, reservationText,
                                                                                                            rlLiveVideoProductList, rlOptions,
                                                                                                            rlSingleWishList, rvVariantList,
                                                                                                            tvAddCartOrBuyNow, tvBottomSheetClaim,
                                                                                                            tvBottomSheetClaimed, tvBottomSheetViewInCart,
                                                                                                            tvDiscount, tvOutOfStockVariants,
                                                                                                            tvProductName, tvProductWentLive,
                                                                                                            tvRetailPrice, tvSelectedOptionValue,
                                                                                                            tvSellingPrice, tvSoldOut);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. Later lookups never run, so only the first
        // missing ID is reported, and getResourceName turns it into its package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
