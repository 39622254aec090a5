/*
 * Inflates the home screen layout and collects its required child views as final fields, so
 * callers do not look views up themselves. Both inflate overloads end in bind, which can also be
 * called on a view tree inflated elsewhere. bind either returns a binding with every field set or
 * throws a NullPointerException naming the first id it could not find. The drawer root is both the
 * value of getRoot and the drawerLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; it is private and exposed only through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutMain;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayoutCompat llMenuCustomView;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayoutMain,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayoutCompat llMenuCustomView,
      @NonNull NavigationView navView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayoutMain = appBarLayoutMain;
    this.drawerLayout = drawerLayout;
    this.llMenuCustomView = llMenuCustomView;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params and attaching is
    // done by hand below. That path needs a non-null parent whenever attachToParent is true, or
    // addView fails.
    View root = inflater.inflate(LayoutRes.activity_home_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.appBarLayoutMain;
      AppBarLayout appBarLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutMain == null) {
        break missingId;
      }

      // Not looked up, because the root itself is the drawer. A root of another type fails here
      // with ClassCastException, but only after the app bar lookup has passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = ResourceIds.llMenuCustomView;
      LinearLayoutCompat llMenuCustomView = ViewBindings.findChildViewById(rootView, id);
      if (llMenuCustomView == null) {
        break missingId;
      }

      id = ResourceIds.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, appBarLayoutMain, drawerLayout,
          llMenuCustomView, navView, toolbar);
    }
    // Reached only through a break. At that point id still holds the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
