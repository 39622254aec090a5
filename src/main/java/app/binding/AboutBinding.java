/*
 * Wraps the about screen layout, whose root is a ConstraintLayout, and holds typed references to
 * its fragment container, title text, toolbar and toolbar image. Both inflate methods inflate the
 * layout without attaching it and pass the root to bind. bind looks up each child by id in a fixed
 * order and throws on the first one that is absent, so a returned binding always has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontTextView;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root view. bind casts the root itself rather than looking it up
   * by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FragmentContainerView aboutFragment;

  @NonNull
  public final FontTextView titleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QualaroImageView toolbarImage;

  private AboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FragmentContainerView aboutFragment,
      @NonNull FontTextView titleView, @NonNull Toolbar toolbar,
      @NonNull QualaroImageView toolbarImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.aboutFragment = aboutFragment;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand, so bind always gets the
    // layout's own root and never the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching. Breaking out of this block skips the return and
    // reaches the throw with id naming the first missing view. For example, if the toolbar lookup
    // returns null, the toolbarImage lookup never runs and the message names the toolbar id.
    missingId: {
      // The cast runs before any child is checked, so a root that is not a ConstraintLayout throws
      // ClassCastException first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.frAbout;
      FragmentContainerView aboutFragment = ViewBindings.findChildViewById(rootView, id);
      if (aboutFragment == null) {
        break missingId;
      }

      id = R.id.text_view_toolbar_title;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarImage;
      QualaroImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      return new AboutBinding((ConstraintLayout) rootView, contentLayout, aboutFragment, titleView,
          toolbar, toolbarImage);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
