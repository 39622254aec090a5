/*
 * Wraps an inflated dialog layout and keeps direct references to its ten required child views: a
 * switch, close and reset icons, two linear containers, a submit card and its text, a list, and a
 * URL input with its layout. Callers either inflate the layout through inflate, which hands the
 * result to bind, or pass an already inflated view straight to bind. bind resolves the children in
 * a fixed order and builds the object only when every one is found. The first missing view stops
 * the lookup and raises a NullPointerException that names that view's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;

import app.resources.R;

public final class DynamicUrlChangeAlertDialogBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose override narrows the ViewBinding return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final SwitchCompat chuckerSwitch;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView resetIcon;

  @NonNull
  public final LinearLayoutCompat clientProfileContainer;

  @NonNull
  public final LinearLayoutCompat closeAndResetLayout;

  @NonNull
  public final CardView submitCard;

  @NonNull
  public final RecyclerView devList;

  @NonNull
  public final CustomTextInputEditText urlInput;

  @NonNull
  public final CustomTextInputLayout urlInputLayout;

  @NonNull
  public final MaterialTextView submitText;

  /**
   * Private, so instances come only from bind, which passes a view here only after checking it is
   * non-null.
   */
  private DynamicUrlChangeAlertDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SwitchCompat chuckerSwitch, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView resetIcon, @NonNull LinearLayoutCompat clientProfileContainer,
      @NonNull LinearLayoutCompat closeAndResetLayout, @NonNull CardView submitCard,
      @NonNull RecyclerView devList, @NonNull CustomTextInputEditText urlInput,
      @NonNull CustomTextInputLayout urlInputLayout, @NonNull MaterialTextView submitText) {
    this.rootLayout = rootLayout;
    this.chuckerSwitch = chuckerSwitch;
    this.closeIcon = closeIcon;
    this.resetIcon = resetIcon;
    this.clientProfileContainer = clientProfileContainer;
    this.closeAndResetLayout = closeAndResetLayout;
    this.submitCard = submitCard;
    this.devList = devList;
    this.urlInput = urlInput;
    this.urlInputLayout = urlInputLayout;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DynamicUrlChangeAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicUrlChangeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the step below. With attachToRoot true the inflater would return the
    // parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dynamic_url_change_alert_dialog_kt, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicUrlChangeAlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and drops to the exception below, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.chuckerSwitch;
      SwitchCompat chuckerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chuckerSwitch == null) {
        break missingId;
      }

      // If both icons are missing, the break here fires first, so the message names
      // ivDynamicAlertClose and never reaches the reset icon.
      id = R.id.ivDynamicAlertClose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivDynamicAlertReset;
      AppCompatImageView resetIcon = ViewBindings.findChildViewById(rootView, id);
      if (resetIcon == null) {
        break missingId;
      }

      id = R.id.llClientProfileParentView;
      LinearLayoutCompat clientProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (clientProfileContainer == null) {
        break missingId;
      }

      id = R.id.llCloseAndReset;
      LinearLayoutCompat closeAndResetLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeAndResetLayout == null) {
        break missingId;
      }

      id = R.id.llDynamicAlertSubmit;
      CardView submitCard = ViewBindings.findChildViewById(rootView, id);
      if (submitCard == null) {
        break missingId;
      }

      id = R.id.rv_dev_list;
      RecyclerView devList = ViewBindings.findChildViewById(rootView, id);
      if (devList == null) {
        break missingId;
      }

      id = R.id.tiEtDynamicUrl;
      CustomTextInputEditText urlInput = ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      id = R.id.tiLDynamicUrl;
      CustomTextInputLayout urlInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlInputLayout == null) {
        break missingId;
      }

      id = R.id.tvDynamicAlertSubmit;
      MaterialTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root throws
      // ClassCastException here, after all ten children were already found.
      return new DynamicUrlChangeAlertDialogBinding((ConstraintLayout) rootView, chuckerSwitch,
          closeIcon, resetIcon, clientProfileContainer, closeAndResetLayout, submitCard, devList,
          urlInput, urlInputLayout, submitText);
    }
    // Turns the failing int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
