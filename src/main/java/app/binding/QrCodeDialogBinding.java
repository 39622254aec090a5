/*
 * Abstract data binding for the QR code dialog layout, holding two image views and a text view; it
 * is always inflated without a parent through ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.qualaro.widget.other.FontTextView;

public abstract class QrCodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final FontTextView qrCodeText;

  protected QrCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, FontTextView qrCodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.qrCodeText = qrCodeText;
  }

  @NonNull
  public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false creates the view standalone, so the caller must add it to a
    // dialog or container itself.
    return ViewDataBinding.<QrCodeDialogBinding>inflateInternal(inflater, LayoutRes.dialog_qr_code, null, false, component);
  }
}
