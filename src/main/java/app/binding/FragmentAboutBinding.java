/*
 * Binds the about screen's views: a nested layout, logo and background images, an included shadow
 * layout, a list and two text views. inflate builds the view tree from the layout resource and
 * hands the root to bind. bind finds each required child by id in turn and constructs the binding
 * only when all seven are present. A missing child stops the search at that point and throws with
 * the resource name of that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.AppResources;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aboutLayout;

  @NonNull
  public final AppCompatImageView logoImage;

  /**
   * Holds the binding returned by InShadowBinding.bind for the included view, not the view itself.
   */
  @NonNull
  public final InShadowBinding inShadow;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final RecyclerView aboutList;

  @NonNull
  public final CustomTextView appNameText;

  @NonNull
  public final CustomTextView firstLetterText;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutLayout, @NonNull AppCompatImageView logoImage,
      @NonNull InShadowBinding inShadow, @NonNull AppCompatImageView backgroundImage,
      @NonNull RecyclerView aboutList, @NonNull CustomTextView appNameText,
      @NonNull CustomTextView firstLetterText) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.logoImage = logoImage;
    this.inShadow = inShadow;
    this.backgroundImage = backgroundImage;
    this.aboutList = aboutList;
    this.appNameText = appNameText;
    this.firstLetterText = firstLetterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent to build layout
    // params, while the actual insert is left to the step below.
    View root = inflater.inflate(AppResources.LayoutRes.fragment_about_kt, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks from this block with id left at the failing lookup, so
    // control falls through to the exception instead of the constructor.
    missingId: {
      id = AppResources.ResourceIds.clAboutParent;
      ConstraintLayout aboutLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.imgLogo;
      AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.inShadow;
      View inShadow = ViewBindings.findChildViewById(rootView, id);
      if (inShadow == null) {
        break missingId;
      }
      // Runs only after inShadow is confirmed non-null.
      InShadowBinding binding_inShadow = InShadowBinding.bind(inShadow);

      id = AppResources.ResourceIds.ivBg;
      AppCompatImageView backgroundImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.rvAbout;
      RecyclerView aboutList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (aboutList == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvAboutAppName;
      CustomTextView appNameText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvFirstLetter;
      CustomTextView firstLetterText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLetterText == null) {
        break missingId;
      }

      // The root of the layout must be a ConstraintLayout, or this cast fails.
      return new FragmentAboutBinding((ConstraintLayout) rootView, aboutLayout, logoImage,
          binding_inShadow, backgroundImage, aboutList, appNameText, firstLetterText);
    }
    // For example, if rvAbout is absent, the four earlier lookups succeed, id equals rvAbout, and
    // the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
