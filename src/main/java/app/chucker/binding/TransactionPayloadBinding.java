/*
 * Binds the transaction payload screen, a ConstraintLayout root. It holds a RecyclerView, a
 * Material Components circular progress indicator, and an empty-state image and text alongside a
 * Group. inflate creates it from LayoutIds.chucker_fragment_transaction_payload, attaches it only
 * on request, and passes it to bind. bind checks the five children in order and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package app.chucker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class TransactionPayloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView emptyPayloadImage;

  /**
   * Named emptyPayloadText, although bind finds it under ViewIds.emptyPayloadTextView; renaming
   * either side must keep that mapping.
   */
  @NonNull
  public final TextView emptyPayloadText;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references; this class
   * only holds it.
   */
  @NonNull
  public final Group emptyStateGroup;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final RecyclerView payloadRecyclerView;

  private TransactionPayloadBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView emptyPayloadImage, @NonNull TextView emptyPayloadText,
      @NonNull Group emptyStateGroup, @NonNull CircularProgressIndicator loadingProgress,
      @NonNull RecyclerView payloadRecyclerView) {
    this.root = root;
    this.emptyPayloadImage = emptyPayloadImage;
    this.emptyPayloadText = emptyPayloadText;
    this.emptyStateGroup = emptyStateGroup;
    this.loadingProgress = loadingProgress;
    this.payloadRecyclerView = payloadRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TransactionPayloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout parameters; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.chucker_fragment_transaction_payload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionPayloadBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips construction and leaves id at the failed lookup for the
    // message below.
    missingId: {
      id = ViewIds.emptyPayloadImage;
      ImageView emptyPayloadImage = rootView.findViewById(id);
      if (emptyPayloadImage == null) {
        break missingId;
      }

      id = ViewIds.emptyPayloadTextView;
      TextView emptyPayloadText = rootView.findViewById(id);
      if (emptyPayloadText == null) {
        break missingId;
      }

      id = ViewIds.emptyStateGroup;
      Group emptyStateGroup = rootView.findViewById(id);
      if (emptyStateGroup == null) {
        break missingId;
      }

      id = ViewIds.loadingProgress;
      // The assignment fixes the expected type, so a view with this ID but of another class throws
      // ClassCastException instead of reaching the missing-ID path.
      CircularProgressIndicator loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = ViewIds.payloadRecyclerView;
      RecyclerView payloadRecyclerView = rootView.findViewById(id);
      if (payloadRecyclerView == null) {
        break missingId;
      }

      return new TransactionPayloadBinding((ConstraintLayout) rootView, emptyPayloadImage,
          emptyPayloadText, emptyStateGroup, loadingProgress, payloadRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
