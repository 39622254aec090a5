/*
 * Binds a row layout that holds three text views to typed fields. inflate builds the tree from
 * credit_history_repeatlist and hands its root to bind. bind looks up each child by id and either
 * returns a binding holding all of them or throws, naming the first id it could not find. The root
 * is kept twice: as the private rootView returned by getRoot, and as the public
 * creditHistoryLayout field.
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

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class CreditHistoryRepeatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView comment;

  @NonNull
  public final FontTextView creditText;

  @NonNull
  public final FontTextView dateTxt;

  @NonNull
  public final ConstraintLayout creditHistoryLayout;

  private CreditHistoryRepeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView comment, @NonNull FontTextView creditText,
      @NonNull FontTextView dateTxt, @NonNull ConstraintLayout creditHistoryLayout) {
    this.rootView = rootView;
    this.comment = comment;
    this.creditText = creditText;
    this.dateTxt = dateTxt;
    this.creditHistoryLayout = creditHistoryLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditHistoryRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the row's own root, taking
    // layout params from parent when one is given. Passing true would return parent instead, and
    // bind would receive the wrong view, so attaching is done by hand below.
    View root = inflater.inflate(LayoutRes.credit_history_repeatlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditHistoryRepeatBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // if comment and creditText are found but dateTxt is absent, the message carries the resource
    // name of ResourceIds.dateTxt.
    int id;
    missingId: {
      id = ResourceIds.comment;
      FontTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ResourceIds.creditText;
      FontTextView creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = ResourceIds.dateTxt;
      FontTextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      // The root view is also exposed as a field of its own
      ConstraintLayout creditHistoryLayout = (ConstraintLayout) rootView;

      return new CreditHistoryRepeatBinding((ConstraintLayout) rootView, comment, creditText,
          dateTxt, creditHistoryLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
