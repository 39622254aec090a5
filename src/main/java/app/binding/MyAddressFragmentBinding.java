/*
 * Binds the fragment_my_address_kt layout to typed view references. inflate builds the view tree
 * and hands it to bind, which looks up the done button, floating action button, next-button frame
 * and address list by ID and keeps them with the root in final fields. bind stops at the first
 * missing view and throws, so a binding object exists only when all four views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualaro.robin.kotlin.customWidget.CustomButton;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class MyAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton doneButton;

  @NonNull
  public final FloatingActionButton fabMyAddress;

  @NonNull
  public final FrameLayout nextButtonLayout;

  @NonNull
  public final RecyclerView rvMyAddress;

  private MyAddressFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton doneButton, @NonNull FloatingActionButton fabMyAddress,
      @NonNull FrameLayout nextButtonLayout, @NonNull RecyclerView rvMyAddress) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.fabMyAddress = fabMyAddress;
    this.nextButtonLayout = nextButtonLayout;
    this.rvMyAddress = rvMyAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent supplies only the layout parameters, and
    // does the adding itself; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(LayoutRes.fragment_my_address_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAddressFragmentBinding bind(@NonNull View rootView) {
    // id always holds the ID of the view being looked up. When a lookup returns null and the break
    // leaves the block, the code after the block can name exactly that view.
    int id;
    missingId: {
      id = ResourceIds.done_button;
      CustomButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = ResourceIds.fabMyAddress;
      FloatingActionButton fabMyAddress = ViewBindings.findChildViewById(rootView, id);
      if (fabMyAddress == null) {
        break missingId;
      }

      id = ResourceIds.next_button_layout;
      FrameLayout nextButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonLayout == null) {
        break missingId;
      }

      id = ResourceIds.rvMyAddress;
      RecyclerView rvMyAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvMyAddress == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new MyAddressFragmentBinding((ConstraintLayout) rootView, doneButton, fabMyAddress,
          nextButtonLayout, rvMyAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
