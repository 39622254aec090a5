/*
 * Declares an abstract data-binding class for a replay video screen built around a
 * StyledPlayerView and a MotionLayout, exposing its buttons, image views, layout rows and text
 * views as final fields. A concrete subclass passes every view to the protected constructor. The
 * constructor stores them and also assigns six more fields that alias views already passed in. The
 * static inflate methods go through ViewDataBinding.inflateInternal with the
 * zenbefen_rewynd_video_fragment layout. mFragment is a bindable field typed as
 * ZenbefenReplayLiveVideoFragment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;

public abstract class ZenbefenRewyndVideoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CustomMaterialButton replayButton;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView previewImage;

    @NonNull
    public final AppCompatImageView forwardImage;
    @NonNull
    public final AppCompatImageView rewindImage;

    @NonNull
    public final AppCompatImageView playImage;

    @NonNull
    public final AppCompatImageView muteImage;

    @NonNull
    public final LinearLayoutCompat controlsLayout;

    @NonNull
    public final LinearLayoutCompat speedLayout;

    @NonNull
    public final LinearLayoutCompat qualityLayout;
    @NonNull
    public final LinearLayoutCompat captionLayout;
    @NonNull
    public final LinearLayoutCompat shareLayout;
    @NonNull
    public final LinearLayoutCompat settingsLayout;

    @NonNull
    public final LinearLayoutCompat volumeLayout;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final CustomTextView titleText;
    @NonNull
    public final CustomTextView timeText;

    @NonNull
    public final CustomTextView durationText;

    @NonNull
    public final CustomTextView speedText;
    @NonNull
    public final CustomTextView qualityText;

    @NonNull
    public final CustomTextView liveText;
    @NonNull
    public final CustomTextView viewerText;
    @NonNull
    public final CustomTextView likeText;
    @NonNull
    public final CustomTextView shareText;
    @NonNull
    public final CustomTextView messageText;

    // The same views under their layout ids (the product card and the cart/product buttons of the replay screen)
    @NonNull
    public final ConstraintLayout clProductCardView;
    /**
     * Assigned from playImage; it has no constructor parameter of its own.
     */
    @NonNull
    public final AppCompatImageView imgPlayerProduct;
    /**
     * Assigned from forwardImage, so an image set through imgCartBagReplay shows in forwardImage.
     */
    @NonNull
    public final AppCompatImageView imgCartBagReplay;
    /**
     * Assigned from controlsLayout in the constructor.
     */
    @NonNull
    public final LinearLayoutCompat llCartHold;
    /**
     * Assigned from speedLayout, not from its own parameter.
     */
    @NonNull
    public final LinearLayoutCompat llCartReplay;
    /**
     * Assigned from settingsLayout; like the other aliases, it is set after all named views.
     */
    @NonNull
    public final LinearLayoutCompat llProductReplay;

    @Bindable
    protected ZenbefenReplayLiveVideoFragment mFragment;

    /**
     * Takes twenty-nine views in the same order as the fields declared above the alias block, each
     * annotated non-null, after the three base-class arguments.
     */
    protected ZenbefenRewyndVideoFragmentBinding(
        Object _bindingComponent, 
        View _root, 
        int _localFieldCount, 
        @NonNull CustomMaterialButton replayButton,
        @NonNull AppCompatImageButton closeButton,
        @NonNull MotionLayout motionLayout, 
        @NonNull ConstraintLayout rootLayout, 
        @NonNull AppCompatImageView previewImage, 
        @NonNull AppCompatImageView forwardImage, 
        @NonNull AppCompatImageView rewindImage, 
        @NonNull AppCompatImageView playImage, 
        @NonNull AppCompatImageView muteImage, 
        @NonNull LinearLayoutCompat controlsLayout, 
        @NonNull LinearLayoutCompat speedLayout,
        @NonNull LinearLayoutCompat qualityLayout, 
        @NonNull LinearLayoutCompat captionLayout, 
        @NonNull LinearLayoutCompat shareLayout, 
        @NonNull LinearLayoutCompat settingsLayout, 
        @NonNull LinearLayoutCompat volumeLayout, 
        @NonNull StyledPlayerView playerView, 
        @NonNull RelativeLayout topLayout, 
        @NonNull RelativeLayout bottomLayout, 
        @NonNull CustomTextView titleText, 
        @NonNull CustomTextView timeText, 
        @NonNull CustomTextView durationText, 
        @NonNull CustomTextView speedText, 
        @NonNull CustomTextView qualityText, 
        @NonNull CustomTextView liveText, 
        @NonNull CustomTextView viewerText,
        @NonNull CustomTextView likeText,
        @NonNull CustomTextView shareText,
        @NonNull CustomTextView messageText) {
        // _localFieldCount tells ViewDataBinding how many observable local fields to track. The
        // base constructor runs before any view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.replayButton = replayButton;
        this.closeButton = closeButton;
        this.motionLayout = motionLayout;
        this.rootLayout = rootLayout;
        this.previewImage = previewImage;
        this.forwardImage = forwardImage;
        this.rewindImage = rewindImage;
        this.playImage = playImage;
        this.muteImage = muteImage;
        this.controlsLayout = controlsLayout;
        this.speedLayout = speedLayout;
        this.qualityLayout = qualityLayout;
        this.captionLayout = captionLayout;
        this.shareLayout = shareLayout;
        this.settingsLayout = settingsLayout;
        this.volumeLayout = volumeLayout;
        this.playerView = playerView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.speedText = speedText;
        this.qualityText = qualityText;
        this.liveText = liveText;
        this.viewerText = viewerText;
        this.likeText = likeText;
        this.shareText = shareText;
        this.messageText = messageText;
        // These six assignments come last, each from a parameter already stored above, so every
        // alias and its source field hold the same view. Changing visibility or listeners through
        // either name changes the same view.
        this.clProductCardView = rootLayout;
        this.imgPlayerProduct = playImage;
        this.imgCartBagReplay = forwardImage;
        this.llCartHold = controlsLayout;
        this.llCartReplay = speedLayout;
        this.llProductReplay = settingsLayout;
    }

    @NonNull
    public static ZenbefenRewyndVideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the process-wide default binding component from DataBindingUtil, so callers need
        // not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated; the three-argument overload reaches it with the default component.
     */
    @NonNull
    @Deprecated
    public static ZenbefenRewyndVideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates zenbefen_rewynd_video_fragment with the given root and attach
        // flag and returns its binding. The type argument types the result as this abstract class.
        return ViewDataBinding.<ZenbefenRewyndVideoFragmentBinding>inflateInternal(inflater, LayoutRes.zenbefen_rewynd_video_fragment, root, attachToRoot, component);
    }
}
