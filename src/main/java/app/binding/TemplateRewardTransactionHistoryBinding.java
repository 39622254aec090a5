/*
 * Binds a transaction history row made of four font text views inside a ConstraintLayout root.
 * bind checks the four children in order and then takes the root itself as the container. A
 * missing child raises a NullPointerException that names its resource. inflate is the usual entry
 * and ends in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontTextView;

import app.resources.R;

public final class TemplateRewardTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Like the other text views, it is public and final, set once in the constructor.
   */
  @NonNull
  public final FontTextView amountText;

  @NonNull
  public final FontTextView cancelDiscountCode;

  @NonNull
  public final FontTextView codesText;

  @NonNull
  public final FontTextView copyDiscountCode;

  /**
   * The same object as the private root, reachable directly under this name.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Private; instances come only from bind.
   */
  private TemplateRewardTransactionHistoryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FontTextView amountText, @NonNull FontTextView cancelDiscountCode,
      @NonNull FontTextView codesText, @NonNull FontTextView copyDiscountCode,
      @NonNull ConstraintLayout container) {
    this.rootLayout = rootLayout;
    this.amountText = amountText;
    this.cancelDiscountCode = cancelDiscountCode;
    this.codesText = codesText;
    this.copyDiscountCode = copyDiscountCode;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TemplateRewardTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, and attaching is done just below. bind therefore always
    // gets the row view itself.
    View root = inflater.inflate(R.layout.template_reward_transaction_history, parent, false);
    // Needs a non-null parent when attachToParent is true, because parent is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateRewardTransactionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amountText;
      FontTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // Checked second, so if amountText is also missing, only amountText is reported.
      id = R.id.cancelDiscountCodeTextview;
      FontTextView cancelDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (cancelDiscountCode == null) {
        break missingId;
      }

      id = R.id.codes_text;
      FontTextView codesText = ViewBindings.findChildViewById(rootView, id);
      if (codesText == null) {
        break missingId;
      }

      id = R.id.copyDiscountCodeTextview;
      FontTextView copyDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (copyDiscountCode == null) {
        break missingId;
      }

      // The cast comes after the four lookups, so a root of the wrong type is found out only once
      // all children matched. It then fails with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // rootLayout and container receive the same root view.
      return new TemplateRewardTransactionHistoryBinding((ConstraintLayout) rootView, amountText,
          cancelDiscountCode, codesText, copyDiscountCode, container);
    }
    // Runs only after a break, and names the child whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
