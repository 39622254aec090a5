/*
 * Inflates the replay product bottom sheet layout, whose root is a ScrollView, and resolves
 * twenty-nine required child views by id into final fields. inflate always ends in bind. bind
 * either builds a binding in which every field is non-null or throws a NullPointerException naming
 * the first id it could not find. Besides the fields named after the id constants, the constructor
 * fills a second set of fields that hold the very same view references under other names. Either
 * name can be used, and since every field is final, the two names of a view can never point at
 * different objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class ReplayProductBottomSheetBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to ScrollView. It is not a looked-up child.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clReplayDownArrow;

  /**
   * One of four views that get no second name, along with llReplaySingleProductCardView,
   * rlReplaySingleWishList and tvReplayDiscount. Read these only under their id names.
   */
  @NonNull
  public final ConstraintLayout clReplaySingleProductCardView;

  @NonNull
  public final ConstraintLayout clReplaySingleProductUI;

  @NonNull
  public final AppCompatImageView imgReplayBackArrow;

  @NonNull
  public final AppCompatImageView imgReplayBottomProduct;

  @NonNull
  public final AppCompatImageView imgReplayDownArrow;

  /**
   * Typed as RelativeLayout. The view with this id in the layout must be one, or the assignment in
   * bind throws ClassCastException instead of reporting it missing.
   */
  @NonNull
  public final RelativeLayout llReplayBuyNow;

  @NonNull
  public final LinearLayoutCompat llReplayListOfOptions;

  @NonNull
  public final RelativeLayout llReplayOptionList;

  @NonNull
  public final LinearLayoutCompat llReplaySingleProductCardView;

  @NonNull
  public final LinearLayoutCompat llReplaySoldOut;

  @NonNull
  public final LinearLayoutCompat llReplayViewInCart;

  /**
   * Same object as wishlistButton.
   */
  @NonNull
  public final LottieAnimationView lottieButtonReplaySingleProductWishlist;

  @NonNull
  public final ProgressBar pbReserve;

  @NonNull
  public final RelativeLayout rlReplayLiveVideoProductList;

  /**
   * A RecyclerView, whatever its prefix suggests. optionsList holds the same reference.
   */
  @NonNull
  public final RecyclerView rlReplayOptions;

  @NonNull
  public final RelativeLayout rlReplaySingleWishList;

  @NonNull
  public final RecyclerView rvReplayLiveVideoProductList;

  @NonNull
  public final RecyclerView rvReplayVariantList;

  @NonNull
  public final CustomTextView tvReplayBottomSheetViewInCart;

  @NonNull
  public final CustomTextView tvReplayBuyNow;

  @NonNull
  public final CustomTextView tvReplayDiscount;

  @NonNull
  public final CustomTextView tvReplayOutOfStockVariants;

  @NonNull
  public final CustomTextView tvReplayProductName;

  @NonNull
  public final CustomTextView tvReplayProductWentLive;

  @NonNull
  public final CustomTextView tvReplayRetailPrice;

  @NonNull
  public final CustomTextView tvReplaySelectedOptionValue;

  @NonNull
  public final CustomTextView tvReplaySellingPrice;

  @NonNull
  public final CustomTextView tvReplaySoldOut;

  // The same views under the names the product sheet reads them by
  @NonNull
  public final RelativeLayout buyNowLayout;
  /**
   * Each field in this group is assigned in the constructor from one id-named field, never from a
   * lookup of its own, so no extra view has to exist in the layout.
   */
  @NonNull
  public final LinearLayoutCompat viewInCartLayout;
  @NonNull
  public final LinearLayoutCompat soldOutLayout;
  @NonNull
  public final CustomTextView buyNowText;
  @NonNull
  public final CustomTextView soldOutText;
  @NonNull
  public final CustomTextView viewInCartText;
  @NonNull
  public final RelativeLayout liveVideoProductLayout;
  @NonNull
  public final RecyclerView liveVideoProductList;
  @NonNull
  public final CustomTextView wentLiveText;
  /**
   * Points at clReplaySingleProductUI, not at either of the single-product card views.
   */
  @NonNull
  public final ConstraintLayout singleProductLayout;
  @NonNull
  public final CustomTextView productNameText;
  @NonNull
  public final CustomTextView sellingPriceText;
  @NonNull
  public final CustomTextView retailPriceText;
  @NonNull
  public final AppCompatImageView bottomProductImage;
  @NonNull
  public final RecyclerView variantList;
  /**
   * optionListLayout is the RelativeLayout llReplayOptionList, while optionsListLayout below is
   * the LinearLayoutCompat llReplayListOfOptions. The names differ by one letter, but the objects
   * and types differ.
   */
  @NonNull
  public final RelativeLayout optionListLayout;
  @NonNull
  public final LinearLayoutCompat optionsListLayout;
  /**
   * Same RecyclerView as rlReplayOptions.
   */
  @NonNull
  public final RecyclerView optionsList;
  @NonNull
  public final AppCompatImageView backArrowImage;
  @NonNull
  public final AppCompatImageView downArrowImage;
  /**
   * The ConstraintLayout clReplayDownArrow. It is a separate view from downArrowImage, which holds
   * imgReplayDownArrow.
   */
  @NonNull
  public final ConstraintLayout downArrowLayout;
  @NonNull
  public final CustomTextView selectedOptionText;
  /**
   * Holds tvReplayOutOfStockVariants, not tvReplaySoldOut; soldOutText holds the latter.
   */
  @NonNull
  public final CustomTextView outOfStockText;
  @NonNull
  public final ProgressBar reserveProgress;
  @NonNull
  public final LottieAnimationView wishlistButton;

  private ReplayProductBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clReplayDownArrow,
      @NonNull ConstraintLayout clReplaySingleProductCardView,
      @NonNull ConstraintLayout clReplaySingleProductUI,
      @NonNull AppCompatImageView imgReplayBackArrow,
      @NonNull AppCompatImageView imgReplayBottomProduct,
      @NonNull AppCompatImageView imgReplayDownArrow, @NonNull RelativeLayout llReplayBuyNow,
      @NonNull LinearLayoutCompat llReplayListOfOptions, @NonNull RelativeLayout llReplayOptionList,
      @NonNull LinearLayoutCompat llReplaySingleProductCardView,
      @NonNull LinearLayoutCompat llReplaySoldOut, @NonNull LinearLayoutCompat llReplayViewInCart,
      @NonNull LottieAnimationView lottieButtonReplaySingleProductWishlist,
      @NonNull ProgressBar pbReserve, @NonNull RelativeLayout rlReplayLiveVideoProductList,
      @NonNull RecyclerView rlReplayOptions, @NonNull RelativeLayout rlReplaySingleWishList,
      @NonNull RecyclerView rvReplayLiveVideoProductList,
      @NonNull RecyclerView rvReplayVariantList,
      @NonNull CustomTextView tvReplayBottomSheetViewInCart,
      @NonNull CustomTextView tvReplayBuyNow, @NonNull CustomTextView tvReplayDiscount,
      @NonNull CustomTextView tvReplayOutOfStockVariants,
      @NonNull CustomTextView tvReplayProductName,
      @NonNull CustomTextView tvReplayProductWentLive,
      @NonNull CustomTextView tvReplayRetailPrice,
      @NonNull CustomTextView tvReplaySelectedOptionValue,
      @NonNull CustomTextView tvReplaySellingPrice, @NonNull CustomTextView tvReplaySoldOut) {
    this.rootView = rootView;
    this.clReplayDownArrow = clReplayDownArrow;
    this.clReplaySingleProductCardView = clReplaySingleProductCardView;
    this.clReplaySingleProductUI = clReplaySingleProductUI;
    this.imgReplayBackArrow = imgReplayBackArrow;
    this.imgReplayBottomProduct = imgReplayBottomProduct;
    this.imgReplayDownArrow = imgReplayDownArrow;
    this.llReplayBuyNow = llReplayBuyNow;
    this.llReplayListOfOptions = llReplayListOfOptions;
    this.llReplayOptionList = llReplayOptionList;
    this.llReplaySingleProductCardView = llReplaySingleProductCardView;
    this.llReplaySoldOut = llReplaySoldOut;
    this.llReplayViewInCart = llReplayViewInCart;
    this.lottieButtonReplaySingleProductWishlist = lottieButtonReplaySingleProductWishlist;
    this.pbReserve = pbReserve;
    this.rlReplayLiveVideoProductList = rlReplayLiveVideoProductList;
    this.rlReplayOptions = rlReplayOptions;
    this.rlReplaySingleWishList = rlReplaySingleWishList;
    this.rvReplayLiveVideoProductList = rvReplayLiveVideoProductList;
    this.rvReplayVariantList = rvReplayVariantList;
    this.tvReplayBottomSheetViewInCart = tvReplayBottomSheetViewInCart;
    this.tvReplayBuyNow = tvReplayBuyNow;
    this.tvReplayDiscount = tvReplayDiscount;
    this.tvReplayOutOfStockVariants = tvReplayOutOfStockVariants;
    this.tvReplayProductName = tvReplayProductName;
    this.tvReplayProductWentLive = tvReplayProductWentLive;
    this.tvReplayRetailPrice = tvReplayRetailPrice;
    this.tvReplaySelectedOptionValue = tvReplaySelectedOptionValue;
    this.tvReplaySellingPrice = tvReplaySellingPrice;
    this.tvReplaySoldOut = tvReplaySoldOut;
    // The second names copy references already stored above, so for example buyNowLayout ==
    // llReplayBuyNow holds. Renaming or retyping an id field means updating its alias here too.
    this.buyNowLayout = llReplayBuyNow;
    this.viewInCartLayout = llReplayViewInCart;
    this.soldOutLayout = llReplaySoldOut;
    this.buyNowText = tvReplayBuyNow;
    this.soldOutText = tvReplaySoldOut;
    this.viewInCartText = tvReplayBottomSheetViewInCart;
    this.liveVideoProductLayout = rlReplayLiveVideoProductList;
    this.liveVideoProductList = rvReplayLiveVideoProductList;
    this.wentLiveText = tvReplayProductWentLive;
    this.singleProductLayout = clReplaySingleProductUI;
    this.productNameText = tvReplayProductName;
    this.sellingPriceText = tvReplaySellingPrice;
    this.retailPriceText = tvReplayRetailPrice;
    this.bottomProductImage = imgReplayBottomProduct;
    this.variantList = rvReplayVariantList;
    this.optionListLayout = llReplayOptionList;
    this.optionsListLayout = llReplayListOfOptions;
    this.optionsList = rlReplayOptions;
    this.backArrowImage = imgReplayBackArrow;
    this.downArrowImage = imgReplayDownArrow;
    this.downArrowLayout = clReplayDownArrow;
    this.selectedOptionText = tvReplaySelectedOptionValue;
    this.outOfStockText = tvReplayOutOfStockVariants;
    this.reserveProgress = pbReserve;
    this.wishlistButton = lottieButtonReplaySingleProductWishlist;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here. A caller with no parent passes null and false.
   */
  @NonNull
  public static ReplayProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater does not attach and parent only supplies layout
    // params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.zenbefen_rewynd_product_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ReplayProductBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, while success returns from
    // inside. Code after the block therefore runs only on a miss.
    missingId: {
      // Lookups go in field-name order, and only the first failure is reported. For example, with
      // both tvReplayDiscount and tvReplaySoldOut absent, the message names the tvReplayDiscount
      // id, because it is checked earlier.
      id = ResourceIds.clReplayDownArrow;
      // findChildViewById searches beneath the root, and its generic result is cast to the
      // declared type here. A view of another class with this id therefore throws
      // ClassCastException rather than breaking out.
      ConstraintLayout clReplayDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (clReplayDownArrow == null) {
        break missingId;
      }

      id = ResourceIds.clReplaySingleProductCardView;
      ConstraintLayout clReplaySingleProductCardView = ViewBindings.findChildViewById(rootView, id);
      if (clReplaySingleProductCardView == null) {
        break missingId;
      }

      id = ResourceIds.clReplaySingleProductUI;
      ConstraintLayout clReplaySingleProductUI = ViewBindings.findChildViewById(rootView, id);
      if (clReplaySingleProductUI == null) {
        break missingId;
      }

      id = ResourceIds.imgReplayBackArrow;
      AppCompatImageView imgReplayBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgReplayBackArrow == null) {
        break missingId;
      }

      id = ResourceIds.imgReplayBottomProduct;
      AppCompatImageView imgReplayBottomProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgReplayBottomProduct == null) {
        break missingId;
      }

      id = ResourceIds.imgReplayDownArrow;
      AppCompatImageView imgReplayDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgReplayDownArrow == null) {
        break missingId;
      }

      // The RelativeLayout stored under the ll-prefixed name; buyNowLayout is its alias.
      id = ResourceIds.llReplayBuyNow;
      RelativeLayout llReplayBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (llReplayBuyNow == null) {
        break missingId;
      }

      id = ResourceIds.llReplayListOfOptions;
      LinearLayoutCompat llReplayListOfOptions = ViewBindings.findChildViewById(rootView, id);
      if (llReplayListOfOptions == null) {
        break missingId;
      }

      id = ResourceIds.llReplayOptionList;
      RelativeLayout llReplayOptionList = ViewBindings.findChildViewById(rootView, id);
      if (llReplayOptionList == null) {
        break missingId;
      }

      id = ResourceIds.llReplaySingleProductCardView;
      LinearLayoutCompat llReplaySingleProductCardView = ViewBindings.findChildViewById(rootView, id);
      if (llReplaySingleProductCardView == null) {
        break missingId;
      }

      id = ResourceIds.llReplaySoldOut;
      LinearLayoutCompat llReplaySoldOut = ViewBindings.findChildViewById(rootView, id);
      if (llReplaySoldOut == null) {
        break missingId;
      }

      id = ResourceIds.llReplayViewInCart;
      LinearLayoutCompat llReplayViewInCart = ViewBindings.findChildViewById(rootView, id);
      if (llReplayViewInCart == null) {
        break missingId;
      }

      id = ResourceIds.lottieButtonReplaySingleProductWishlist;
      LottieAnimationView lottieButtonReplaySingleProductWishlist = ViewBindings.findChildViewById(rootView, id);
      if (lottieButtonReplaySingleProductWishlist == null) {
        break missingId;
      }

      id = ResourceIds.pbReserve;
      ProgressBar pbReserve = ViewBindings.findChildViewById(rootView, id);
      if (pbReserve == null) {
        break missingId;
      }

      id = ResourceIds.rlReplayLiveVideoProductList;
      RelativeLayout rlReplayLiveVideoProductList = ViewBindings.findChildViewById(rootView, id);
      if (rlReplayLiveVideoProductList == null) {
        break missingId;
      }

      id = ResourceIds.rlReplayOptions;
      // Declared RecyclerView, and handed to the constructor as the value for both rlReplayOptions
      // and optionsList.
      RecyclerView rlReplayOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlReplayOptions == null) {
        break missingId;
      }

      id = ResourceIds.rlReplaySingleWishList;
      RelativeLayout rlReplaySingleWishList = ViewBindings.findChildViewById(rootView, id);
      if (rlReplaySingleWishList == null) {
        break missingId;
      }

      id = ResourceIds.rvReplayLiveVideoProductList;
      RecyclerView rvReplayLiveVideoProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvReplayLiveVideoProductList == null) {
        break missingId;
      }

      id = ResourceIds.rvReplayVariantList;
      RecyclerView rvReplayVariantList = ViewBindings.findChildViewById(rootView, id);
      if (rvReplayVariantList == null) {
        break missingId;
      }

      id = ResourceIds.tvReplayBottomSheetViewInCart;
      CustomTextView tvReplayBottomSheetViewInCart = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayBottomSheetViewInCart == null) {
        break missingId;
      }

      id = ResourceIds.tvReplayBuyNow;
      CustomTextView tvReplayBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayBuyNow == null) {
        break missingId;
      }

      id = ResourceIds.tvReplayDiscount;
      CustomTextView tvReplayDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayDiscount == null) {
        break missingId;
      }

      id = ResourceIds.tvReplayOutOfStockVariants;
      CustomTextView tvReplayOutOfStockVariants = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayOutOfStockVariants == null) {
        break missingId;
      }

      id = ResourceIds.tvReplayProductName;
      CustomTextView tvReplayProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayProductName == null) {
        break missingId;
      }

      id = ResourceIds.tvReplayProductWentLive;
      CustomTextView tvReplayProductWentLive = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayProductWentLive == null) {
        break missingId;
      }

      id = ResourceIds.tvReplayRetailPrice;
      CustomTextView tvReplayRetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayRetailPrice == null) {
        break missingId;
      }

      id = ResourceIds.tvReplaySelectedOptionValue;
      CustomTextView tvReplaySelectedOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaySelectedOptionValue == null) {
        break missingId;
      }

      id = ResourceIds.tvReplaySellingPrice;
      CustomTextView tvReplaySellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaySellingPrice == null) {
        break missingId;
      }

      id = ResourceIds.tvReplaySoldOut;
      CustomTextView tvReplaySoldOut = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaySoldOut == null) {
        break missingId;
      }

      // The ScrollView cast of the root happens only here, after all lookups. A root of the wrong
      // type passes every lookup and then fails with ClassCastException.
      return new ReplayProductBottomSheetBinding((ScrollView) rootView, clReplayDownArrow,
          clReplaySingleProductCardView, clReplaySingleProductUI, imgReplayBackArrow,
          imgReplayBottomProduct, imgReplayDownArrow, llReplayBuyNow, llReplayListOfOptions,
          llReplayOptionList, llReplaySingleProductCardView, llReplaySoldOut, llReplayViewInCart,
          lottieButtonReplaySingleProductWishlist, pbReserve, rlReplayLiveVideoProductList,
          rlReplayOptions, rlReplaySingleWishList, rvReplayLiveVideoProductList,
          rvReplayVariantList, tvReplayBottomSheetViewInCart, tvReplayBuyNow, tvReplayDiscount,
          tvReplayOutOfStockVariants, tvReplayProductName, tvReplayProductWentLive,
          tvReplayRetailPrice, tvReplaySelectedOptionValue, tvReplaySellingPrice, tvReplaySoldOut);
    }
    // id keeps the value of its last assignment, the lookup that returned null. getResourceName
    // turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception, never null and never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
