/*
 * Binds LayoutIds.chucker_transaction_item_body_line, whose root view is itself a TextView, so
 * bind just casts the root and the root and text fields hold the same object.
 */
package app.chucker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;

public final class TransactionBodyLineBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView text;

  private TransactionBodyLineBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static TransactionBodyLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chucker_transaction_item_body_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionBodyLineBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there is no findViewById call to fail first, and casting
    // null would pass it straight into the @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, and a root that is not a TextView throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new TransactionBodyLineBinding((TextView) rootView, text);
  }
}
