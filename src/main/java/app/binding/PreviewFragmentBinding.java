/*
 * Holds typed references into the preview fragment layout under a ConstraintLayout root: a search
 * card and search layout, a logo, a client progress bar, a QR code layout, trouble text with its
 * layout, and scan-QR text. inflate inflates the layout without attaching it and hands the root to
 * bind. bind resolves the eight children by id one at a time, stops at the first absent one and
 * throws an exception that names it. The root is cast only after all eight are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class PreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the cvPreviewSearchView lookup into this type, so a different view class under
   * that id throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat previewSearchCard;

  @NonNull
  public final AppCompatImageView previewLogo;

  @NonNull
  public final ProgressBar clientProgressBar;

  @NonNull
  public final RelativeLayout previewSearchLayout;

  @NonNull
  public final RelativeLayout qrCodeLayout;

  @NonNull
  public final MaterialTextView troubleText;

  @NonNull
  public final RelativeLayout troubleTextLayout;

  @NonNull
  public final MaterialTextView scanQrCodeText;

  private PreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat previewSearchCard, @NonNull AppCompatImageView previewLogo,
      @NonNull ProgressBar clientProgressBar, @NonNull RelativeLayout previewSearchLayout,
      @NonNull RelativeLayout qrCodeLayout, @NonNull MaterialTextView troubleText,
      @NonNull RelativeLayout troubleTextLayout, @NonNull MaterialTextView scanQrCodeText) {
    this.rootView = rootView;
    this.previewSearchCard = previewSearchCard;
    this.previewLogo = previewLogo;
    this.clientProgressBar = clientProgressBar;
    this.previewSearchLayout = previewSearchLayout;
    this.qrCodeLayout = qrCodeLayout;
    this.troubleText = troubleText;
    this.troubleTextLayout = troubleTextLayout;
    this.scanQrCodeText = scanQrCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the fragment's own root. The manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups follow the field order. For example, if rlQrCodeLayout is missing, id holds that id
    // when the block is left, the three remaining lookups are skipped and the message names the
    // rlQrCodeLayout resource.
    missingId: {
      id = R.id.cvPreviewSearchView;
      LinearLayoutCompat previewSearchCard = ViewBindings.findChildViewById(rootView, id);
      if (previewSearchCard == null) {
        break missingId;
      }

      id = R.id.imgPreviewLogo;
      AppCompatImageView previewLogo = ViewBindings.findChildViewById(rootView, id);
      if (previewLogo == null) {
        break missingId;
      }

      id = R.id.pbClient;
      ProgressBar clientProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (clientProgressBar == null) {
        break missingId;
      }

      id = R.id.rlPreviewSearchView;
      RelativeLayout previewSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewSearchLayout == null) {
        break missingId;
      }

      id = R.id.rlQrCodeLayout;
      RelativeLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      // troubletext and troubletextLayout are checked as separate ids, so a layout that has only
      // one of them still fails.
      id = R.id.troubletext;
      MaterialTextView troubleText = ViewBindings.findChildViewById(rootView, id);
      if (troubleText == null) {
        break missingId;
      }

      id = R.id.troubletextLayout;
      RelativeLayout troubleTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (troubleTextLayout == null) {
        break missingId;
      }

      id = R.id.tvScanQrCode;
      MaterialTextView scanQrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeText == null) {
        break missingId;
      }

      // All eight children are found before the root is cast, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new PreviewFragmentBinding((ConstraintLayout) rootView, previewSearchCard, previewLogo,
          clientProgressBar, previewSearchLayout, qrCodeLayout, troubleText, troubleTextLayout,
          scanQrCodeText);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into the readable name
    // used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
