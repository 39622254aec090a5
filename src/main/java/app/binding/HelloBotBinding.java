/*
 * Binds the hello-bot screen from an existing view. There is no inflate, so callers pass a root
 * they inflated themselves, and bind finds a button, a Lottie animation, an inner ConstraintLayout
 * and four guidelines. A missing child throws a NullPointerException naming its id. The root
 * ConstraintLayout is kept twice: as rootView for getRoot and as the public rootLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.widget.other.FontButton;

public final class HelloBotBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final FontButton sayHelloButton;

  @NonNull
  public final LottieAnimationView helloAnimation;

  /**
   * Same object as the root returned by getRoot, not a child looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout helloBotLayout;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  private HelloBotBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideline,
      @NonNull FontButton sayHelloButton, @NonNull LottieAnimationView helloAnimation,
      @NonNull ConstraintLayout rootLayout, @NonNull Guideline leftGuideline,
      @NonNull ConstraintLayout helloBotLayout, @NonNull Guideline rightGuideline,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.sayHelloButton = sayHelloButton;
    this.helloAnimation = helloAnimation;
    this.rootLayout = rootLayout;
    this.leftGuideline = leftGuideline;
    this.helloBotLayout = helloBotLayout;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Views are found in this order: bottom guideline, button, animation, left guideline, inner
   * layout, right guideline, top guideline. Only the first missing one is reported.
   */
  @NonNull
  public static HelloBotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_horizontal_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btnSayHello;
      FontButton sayHelloButton = ViewBindings.findChildViewById(rootView, id);
      if (sayHelloButton == null) {
        break missingId;
      }

      id = R.id.helloBotAnimation;
      LottieAnimationView helloAnimation = ViewBindings.findChildViewById(rootView, id);
      if (helloAnimation == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root that is not a ConstraintLayout
      // fails here with ClassCastException, even if later children are missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.left_vertical_guideLine;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.ll_hello_bot;
      ConstraintLayout helloBotLayout = ViewBindings.findChildViewById(rootView, id);
      if (helloBotLayout == null) {
        break missingId;
      }

      id = R.id.right_vertical_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top_horizontal_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new HelloBotBinding((ConstraintLayout) rootView, bottomGuideline, sayHelloButton,
          helloAnimation, rootLayout, leftGuideline, helloBotLayout, rightGuideline, topGuideline);
    }
    // id holds the last id assigned before the break, for example top_horizontal_guideline when
    // only that guideline is absent. Its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
