/*
 * Binds activity_preview_search_list: a ConstraintLayout root with a card, a text input, an image,
 * a RecyclerView, two text views and a bottom view. The one-argument inflate delegates to the
 * three-argument form with no parent, which inflates, optionally attaches and calls bind. bind
 * looks up the seven children in field order and either returns the immutable binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.resources.R;

/**
 * Binding class for layout activity_preview_search_list.
 */
public final class PreviewSearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final ImageView appIdSearchImage;

  @NonNull
  public final RecyclerView appsList;

  @NonNull
  public final MaterialTextView adminAppVersionText;

  @NonNull
  public final MaterialTextView recentSearchText;

  @NonNull
  public final View bottomView;

  private PreviewSearchListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CardView cardView, @NonNull final TextInputEditText searchEditText,
      @NonNull final ImageView appIdSearchImage, @NonNull final RecyclerView appsList,
      @NonNull final MaterialTextView adminAppVersionText,
      @NonNull final MaterialTextView recentSearchText, @NonNull final View bottomView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.searchEditText = searchEditText;
    this.appIdSearchImage = appIdSearchImage;
    this.appsList = appsList;
    this.adminAppVersionText = adminAppVersionText;
    this.recentSearchText = recentSearchText;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewSearchListBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent there is no container to take layout params from or to attach to, so
    // attachToParent must stay false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewSearchListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with false still lets the inflater build layout params for the root. The
    // attach step below runs only when asked, and a true flag with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.activity_preview_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewSearchListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Each step records id before searching, so when a lookup returns null the break leaves id
      // pointing at that view. For example, a layout without etSearch gives a message with
      // etSearch's resource name, even if later views are also absent.
      id = R.id.cvSearchView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.ivAppIdSearch;
      ImageView appIdSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (appIdSearchImage == null) {
        break missingId;
      }

      id = R.id.rvAppsList;
      RecyclerView appsList = ViewBindings.findChildViewById(rootView, id);
      if (appsList == null) {
        break missingId;
      }

      id = R.id.tvAdminAppversion;
      MaterialTextView adminAppVersionText = ViewBindings.findChildViewById(rootView, id);
      if (adminAppVersionText == null) {
        break missingId;
      }

      id = R.id.tvRecentSearch;
      MaterialTextView recentSearchText = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchText == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new PreviewSearchListBinding((ConstraintLayout) rootView, cardView, searchEditText,
          appIdSearchImage, appsList, adminAppVersionText, recentSearchText, bottomView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
