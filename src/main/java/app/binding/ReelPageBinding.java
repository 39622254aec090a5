/*
 * Abstract data-binding base for the reel page layout. It holds six view references (a button, a
 * card, an image, a video player and two texts) that a concrete subclass supplies through the
 * protected constructor. The static factories inflate the reel page layout with no parent and
 * unattached, passing a binding component. inflateDefault supplies the default component held by
 * DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;

public abstract class ReelPageBinding extends ViewDataBinding {

    @NonNull
    public final CustomMaterialButton button;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final CustomTextView primaryText;

    @NonNull
    public final CustomTextView secondaryText;

    protected ReelPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomMaterialButton button
            , CardView cardView
            , ShapeableImageView image
            , StyledPlayerView playerView
            , CustomTextView primaryText
            , CustomTextView secondaryText
    ) {
        // The superclass receives the component, the root and the local field count; the view
        // fields are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.cardView = cardView;
        this.image = image;
        this.playerView = playerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static ReelPageBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated overload, so both paths inflate identically and differ only
        // in which component is passed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReelPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the layout is inflated without a parent and left
        // unattached. The caller must add getRoot() to a view hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_reel_page, null, false, component);
    }
}
