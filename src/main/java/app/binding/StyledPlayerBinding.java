/*
 * An abstract data-binding base that exposes a layout's StyledPlayerView. Subclasses pass in the
 * player view they found along with their local field count, and the superclass stores the root
 * and the binding component.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public abstract class StyledPlayerBinding extends ViewDataBinding {
  @NonNull
  public final StyledPlayerView playerView;

  protected StyledPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyledPlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }
}
