/*
 * Binds a layout rooted at a ScrollView that holds a rating bar, an image RecyclerView, four
 * text-input layouts and four edit-text fields, two linear containers, two text views and a
 * loading button, exposing each as a public field. inflate builds the view tree from the layout
 * resource and passes the root to bind, which finds all fifteen children by ID in declaration
 * order. The first child not found stops the search and is named in a NullPointerException, so a
 * binding object exists only when every view is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;
import com.qualaro.robin.kotlin.customWidget.RobinLoadingButton;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Holds references to the views found in bind and no other state.
 */
public final class ProductReviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RobinLoadingButton buttonPost;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final LinearLayoutCompat llPost;

  @NonNull
  public final RatingBar rbReview;

  @NonNull
  public final RecyclerView rvImageList;

  /**
   * The four edit-text fields and the four input layouts below are looked up independently by
   * their own IDs; bind does not check that an edit text sits inside a given layout.
   */
  @NonNull
  public final CustomTextInputEditText tiEtEmailAddress;

  @NonNull
  public final CustomTextInputEditText tiEtName;

  @NonNull
  public final CustomTextInputEditText tiEtReviewDescription;

  @NonNull
  public final CustomTextInputEditText tiEtTitle;

  @NonNull
  public final CustomTextInputLayout tiLEmail;

  @NonNull
  public final CustomTextInputLayout tiLName;

  @NonNull
  public final CustomTextInputLayout tiLReviewDescription;

  @NonNull
  public final CustomTextInputLayout tiLTitle;

  @NonNull
  public final FontTextView tvImageHint;

  @NonNull
  public final FontTextView tvRating;

  /**
   * Private so that instances come only from bind, after every view has been confirmed non-null.
   */
  private ProductReviewBinding(@NonNull ScrollView rootView, @NonNull RobinLoadingButton buttonPost,
      @NonNull LinearLayoutCompat llHeader, @NonNull LinearLayoutCompat llPost,
      @NonNull RatingBar rbReview, @NonNull RecyclerView rvImageList,
      @NonNull CustomTextInputEditText tiEtEmailAddress,
      @NonNull CustomTextInputEditText tiEtName,
      @NonNull CustomTextInputEditText tiEtReviewDescription,
      @NonNull CustomTextInputEditText tiEtTitle, @NonNull CustomTextInputLayout tiLEmail,
      @NonNull CustomTextInputLayout tiLName, @NonNull CustomTextInputLayout tiLReviewDescription,
      @NonNull CustomTextInputLayout tiLTitle, @NonNull FontTextView tvImageHint,
      @NonNull FontTextView tvRating) {
    this.rootView = rootView;
    this.buttonPost = buttonPost;
    this.llHeader = llHeader;
    this.llPost = llPost;
    this.rbReview = rbReview;
    this.rvImageList = rvImageList;
    this.tiEtEmailAddress = tiEtEmailAddress;
    this.tiEtName = tiEtName;
    this.tiEtReviewDescription = tiEtReviewDescription;
    this.tiEtTitle = tiEtTitle;
    this.tiLEmail = tiLEmail;
    this.tiLName = tiLName;
    this.tiLReviewDescription = tiLReviewDescription;
    this.tiLTitle = tiLTitle;
    this.tvImageHint = tvImageHint;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the call returns the ScrollView root rather than the
    // parent; parent is still passed so the root gets layout params fitting it, and adding it
    // happens below only on request.
    View root = inflater.inflate(LayoutRes.fragment_product_review_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductReviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID to id, so breaking out of this block leaves id on the first
    // view that was not found; falling off the block's end happens only on that path, since
    // success returns from inside.
    missingId: {
      id = ResourceIds.buttonPost;
      // findChildViewById returns null when no view below the root carries the ID; the result's
      // generic type is not checked there, so a view of another class with this ID fails here with
      // ClassCastException.
      RobinLoadingButton buttonPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonPost == null) {
        break missingId;
      }

      id = ResourceIds.llHeader;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = ResourceIds.llPost;
      LinearLayoutCompat llPost = ViewBindings.findChildViewById(rootView, id);
      if (llPost == null) {
        break missingId;
      }

      id = ResourceIds.rbReview;
      RatingBar rbReview = ViewBindings.findChildViewById(rootView, id);
      if (rbReview == null) {
        break missingId;
      }

      id = ResourceIds.rvImageList;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = ResourceIds.tiEtEmailAddress;
      CustomTextInputEditText tiEtEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tiEtEmailAddress == null) {
        break missingId;
      }

      id = ResourceIds.tiEtName;
      CustomTextInputEditText tiEtName = ViewBindings.findChildViewById(rootView, id);
      if (tiEtName == null) {
        break missingId;
      }

      id = ResourceIds.tiEtReviewDescription;
      CustomTextInputEditText tiEtReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tiEtReviewDescription == null) {
        break missingId;
      }

      id = ResourceIds.tiEtTitle;
      CustomTextInputEditText tiEtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tiEtTitle == null) {
        break missingId;
      }

      id = ResourceIds.tiLEmail;
      CustomTextInputLayout tiLEmail = ViewBindings.findChildViewById(rootView, id);
      if (tiLEmail == null) {
        break missingId;
      }

      id = ResourceIds.tiLName;
      CustomTextInputLayout tiLName = ViewBindings.findChildViewById(rootView, id);
      if (tiLName == null) {
        break missingId;
      }

      id = ResourceIds.tiLReviewDescription;
      CustomTextInputLayout tiLReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tiLReviewDescription == null) {
        break missingId;
      }

      id = ResourceIds.tiLTitle;
      CustomTextInputLayout tiLTitle = ViewBindings.findChildViewById(rootView, id);
      if (tiLTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvImageHint;
      FontTextView tvImageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvImageHint == null) {
        break missingId;
      }

      id = ResourceIds.tvRating;
      FontTextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // The root is cast to ScrollView unchecked, so binding a view of another class fails here
      // with ClassCastException even after all children were found.
      return new ProductReviewBinding((ScrollView) rootView, buttonPost, llHeader, llPost, rbReview,
          rvImageList, tiEtEmailAddress, tiEtName, tiEtReviewDescription, tiEtTitle, tiLEmail,
          tiLName, tiLReviewDescription, tiLTitle, tvImageHint, tvRating);
    }
    // Converts the numeric ID to its resource name, so the message names the missing view, for
    // example one ending in tvRating if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
