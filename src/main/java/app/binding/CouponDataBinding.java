/*
 * Binds the coupon card layout: inflate builds it, and bind finds four required children, a card
 * view and three font text views. If one is absent, bind throws a NullPointerException naming the
 * first missing id. getRoot returns the root ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.qualaro.widget.other.FontTextView;

public final class CouponDataBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final FontTextView applyCouponText;

  @NonNull
  public final FontTextView couponCodeText;

  @NonNull
  public final FontTextView couponDescriptionText;

  private CouponDataBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardLayout,
      @NonNull FontTextView applyCouponText, @NonNull FontTextView couponCodeText,
      @NonNull FontTextView couponDescriptionText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.applyCouponText = applyCouponText;
    this.couponCodeText = couponCodeText;
    this.couponDescriptionText = couponDescriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately so that bind gets
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.low_code_coupon_data_kt, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: cvLayout, tvApplyCoupon, tvCouponCode, tvCouponDescription.
    // The first null breaks out while id is still set to that view's id.
    missingId: {
      id = R.id.cvLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.tvApplyCoupon;
      FontTextView applyCouponText = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponText == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      FontTextView couponCodeText = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeText == null) {
        break missingId;
      }

      id = R.id.tvCouponDescription;
      FontTextView couponDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (couponDescriptionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails here with ClassCastException,
      // after all four children have been found.
      return new CouponDataBinding((ConstraintLayout) rootView, cardLayout, applyCouponText,
          couponCodeText, couponDescriptionText);
    }
    // The resource name lets the message identify the view, for example the tvCouponCode entry
    // when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
