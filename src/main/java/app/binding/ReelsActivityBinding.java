/*
 * Binds the reels activity layout to typed fields: a FragmentContainerView that holds the reels
 * fragment, a Toolbar, the toolbar's title text and a toolbar image, all under a ConstraintLayout
 * root. A caller inflates the layout, usually with the one-argument inflate and then passes
 * getRoot to setContentView, or binds a view it already has. inflate always goes through bind,
 * which finds each child by resource id and throws at the first absent one. So every instance
 * holds all four views. The fragment placed in the container is managed elsewhere.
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

import app.resources.AppResources;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontTextView;

/**
 * ViewBinding for activity_reels.xml.
 */
public final class ReelsActivityBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView reelsFragmentContainer;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final QualaroImageView toolbarImage;

    private ReelsActivityBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull FragmentContainerView reelsFragmentContainer,
                                 @NonNull FontTextView titleText,
                                 @NonNull Toolbar toolbar,
                                 @NonNull QualaroImageView toolbarImage) {
        this.rootView = rootView;
        this.reelsFragmentContainer = reelsFragmentContainer;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.toolbarImage = toolbarImage;
    }

    /**
     * Lookups run in the order container, title, toolbar, image, and the first null raises the
     * exception. The title id and toolbar id are separate children, so a layout that nests the
     * title inside the toolbar still resolves, because the lookup searches the whole subtree.
     */
    @NonNull
    public static ReelsActivityBinding bind(@NonNull View view) {
        int frReelsId = AppResources.ResourceIds.frReels;
        int titleTextId = AppResources.ResourceIds.text_view_toolbar_title;
        int toolbarId = AppResources.ResourceIds.toolbar;
        int toolbarImageId = AppResources.ResourceIds.toolbarImage;

        FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(view, frReelsId);
        if (container == null) {
            throw missingId(view, frReelsId);
        }
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, titleTextId);
        if (titleText == null) {
            throw missingId(view, titleTextId);
        }
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, toolbarId);
        if (toolbar == null) {
            throw missingId(view, toolbarId);
        }
        QualaroImageView toolbarImage = (QualaroImageView) ViewBindings.findChildViewById(view, toolbarImageId);
        if (toolbarImage == null) {
            throw missingId(view, toolbarImageId);
        }
        return new ReelsActivityBinding((ConstraintLayout) view, container, titleText, toolbar, toolbarImage);
    }

    @NonNull
    public static ReelsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root has no layout params from a container.
        // That suits an activity content view, which the window sizes itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReelsActivityBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        int layoutId = AppResources.LayoutRes.activity_reels;
        // Inflate with attach set to false so the result is the layout root that bind expects.
        // Attaching is done separately and needs a non-null parent.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
