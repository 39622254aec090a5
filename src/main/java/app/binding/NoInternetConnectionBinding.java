/*
 * Binds the no-internet screen: a ConstraintLayout root with a retry row, a Lottie animation and
 * three custom text views. The one-argument inflate delegates with no parent. The three-argument
 * inflate inflates the layout and calls bind. bind resolves every child in a fixed order and
 * returns a binding only when all five are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class NoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final LottieAnimationView lottieAnimView;

  @NonNull
  public final CustomTextView tvNoInternet;

  @NonNull
  public final CustomTextView tvNoInternetMessage;

  @NonNull
  public final CustomTextView tvRetry;

  private NoInternetConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llRetry, @NonNull LottieAnimationView lottieAnimView,
      @NonNull CustomTextView tvNoInternet, @NonNull CustomTextView tvNoInternetMessage,
      @NonNull CustomTextView tvRetry) {
    this.rootView = rootView;
    this.llRetry = llRetry;
    this.lottieAnimView = lottieAnimView;
    this.tvNoInternet = tvNoInternet;
    this.tvNoInternetMessage = tvNoInternetMessage;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is inflated without parent layout
    // params and returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetConnectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      // Lookups run in declaration order. For example, if llRetry is found but lottieAnimView is
      // not, control breaks with id set to ResourceIds.lottieAnimView, and the later three lookups
      // never run.
      id = ResourceIds.llRetry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = ResourceIds.lottieAnimView;
      LottieAnimationView lottieAnimView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimView == null) {
        break missingId;
      }

      id = ResourceIds.tvNoInternet;
      CustomTextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      id = ResourceIds.tvNoInternetMessage;
      CustomTextView tvNoInternetMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternetMessage == null) {
        break missingId;
      }

      id = ResourceIds.tvRetry;
      CustomTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new NoInternetConnectionBinding((ConstraintLayout) rootView, llRetry, lottieAnimView,
          tvNoInternet, tvNoInternetMessage, tvRetry);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
