/*
 * Feeds a ViewPager with one page per product image, or with a single page showing the product's
 * main image when the extra-image list is empty. Each page inflates a layout holding an image
 * view, a video overlay and a player view. instantiateItem creates one ExoPlayer per page, and
 * destroyItem releases it, keyed by the page view. Tapping an image opens a full-screen zoom
 * dialog. Tapping the video overlay either hands off to ProductVideoHelper or plays the clip
 * inline, muted and looping. Pages that start inline playback register their player view by
 * position, so setPosition can pause them all and a PlayersListener can track them.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.DrawableResources;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.ZoomableImageView;
import com.qualaro.widget.CustomFrameLayoutAspectRatio;

import app.cart.limits.ProductVideoHelper;
import app.util2.DimensionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The page views are the objects handed back to ViewPager, so isViewFromObject compares by
 * identity and destroyItem uses the same view to find its player.
 */
public class ProductImagePagerAdapter extends PagerAdapter {
    /**
     * This must be an Activity for the display-metrics lookup in instantiateItem. Any other
     * Context throws ClassCastException there, and the outer catch swallows it, so the image is
     * never loaded.
     */
    Context context;
    /**
     * Fallback URL loaded when extraImages is empty, giving the single page that getCount reports.
     */
    private String imageUrl;
    private List<Product2.ProductImage> extraImages = new ArrayList<>();
    private Product2 product;
    /**
     * Height cap in pixels, used for image loading and as the numerator of computeAspectRatio. It
     * is read once at construction, so later changes to the activity's value are not seen.
     */
    private int maxHeight = 0;

    private JSONObject productJson;
    /**
     * Current page index set through setPosition. playVideo and onVideoOverlayClicked read this
     * field rather than the index a page was built with.
     */
    private int position;
    private PlayersListener listener;
    /**
     * Player views of pages that started inline playback, keyed by position. The whole map is
     * handed to the listener and walked by pauseAllVideos.
     */
    HashMap<Integer, StyledPlayerView> playerViews;
    /**
     * One ExoPlayer per live page, keyed by the page view returned from instantiateItem, so
     * destroyItem can find and release it.
     */
    private final HashMap<Object, ExoPlayer> pagePlayers = new HashMap<>();

    /**
     * Receives the adapter's own playerViews map, not a copy, whenever a video starts or playback
     * resumes.
     */
    public interface PlayersListener {
        void onPlayersChanged(HashMap<Integer, StyledPlayerView> playerViews);
    }

    /**
     * The extraImages list is stored by reference, so setExtraImages later clears and refills the
     * caller's list. maxHeight is truncated to int here, so for example 812.7 becomes 812.
     */
    public ProductImagePagerAdapter(Context context, Product2 product, List<Product2.ProductImage> extraImages, JSONObject productJson) {
        this.context = context;
        this.product = product;
        this.imageUrl = product.getImageUrl();
        this.extraImages = extraImages;
        this.productJson = productJson;
        this.maxHeight = (int) ProductDetailsActivity.maxImageHeight;
        playerViews = new HashMap<>();
    }

    /**
     * An empty list still yields one page, so the main imageUrl shows. For example, 0 extras give
     * 1 page and 3 extras give 3 pages.
     */
    @Override
    public int getCount() {
        // Return the size of your data source
        if (extraImages.size() > 0) {
            return extraImages.size();
        } else {
            return 1;
        }
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The object is the page view itself, so an identity check is enough. The cast requires
        // the template's root view to be a RelativeLayout.
        return v == ((RelativeLayout) obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
        // Removes this page's player view from the position map by value, because its position key
        // isn't known here.
        StyledPlayerView pagePlayerView = ((View) object).findViewById(ResourceIds.player_view);
        if (pagePlayerView != null) {
            playerViews.values().remove(pagePlayerView);
        }
        // Releasing frees this page's player resources. The next instantiateItem for the same
        // index builds a fresh player.
        ExoPlayer pagePlayer = pagePlayers.remove(object);
        if (pagePlayer != null) {
            pagePlayer.release();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(LayoutRes.template_product_images, container, false);

        QualaroImageView imgView = itemView.findViewById(ResourceIds.product_image);
        ImageView overlayImage = itemView.findViewById(ResourceIds.video_overlay_image);

        // The activity-level setting wins when it is set; null falls back to the app constant.
        Boolean aspectFill = ProductDetailsActivity.aspectFillEnabled;
        if (aspectFill != null) {
            if (aspectFill) {
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            if (AppConstants.PRODUCT_IMG_ASPECT_FILL) {
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        // A player is built for every page, even pages with no video, so destroyItem always has
        // one to release.
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        pagePlayers.put(itemView, player);
        StyledPlayerView playerView = itemView.findViewById(ResourceIds.player_view);
        CustomFrameLayoutAspectRatio frameLayout = itemView.findViewById(ResourceIds.aspectratiolayout);
        ImageView iv_playpause = itemView.findViewById(ResourceIds.refresh_image);
        ImageView iv_volume = itemView.findViewById(ResourceIds.mute_unmute_image);
        // The controls stay hidden until the listener below reacts to playback starting or
        // pausing.
        iv_playpause.setVisibility(View.GONE);
        iv_volume.setVisibility(View.GONE);

        // Tapping the video area brings the controls back only while the video is playing.
        frameLayout.setOnClickListener((v) -> onRatioClicked(player, iv_playpause, iv_volume, v));


        try {

            player.addListener(new Player.Listener() {
                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    // Starting playback shows the pause icon and controls for two seconds and
                    // notifies the listener. Pausing leaves the play icon and volume button
                    // visible until playback resumes.
                    if (playWhenReady) {
                        showControlsTemporarily(player, iv_playpause, iv_volume);
                        if (listener != null) {
                            listener.onPlayersChanged(playerViews);
                        }
                    } else {
                        iv_playpause.setImageResource(DrawableResources.ic_baseline_play_arrow_36);
                        iv_playpause.setVisibility(View.VISIBLE);
                        iv_volume.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        overlayImage.setVisibility(View.GONE);
        String alt = "";
        if (AppConfig.productVideoEnabled) {
            try {
                // alt comes from the product's own extraImages, which can differ from the
                // adapter's list. The size check leaves alt empty for positions past the end of
                // that list.
                if (product.extraImages.size() > position) {
                    alt = product.extraImages.get(position).altString;
                }

                // && binds tighter than ||, so the overlay shows either for an embed alt or for a
                // non-empty video_src on this page. When alt is not an embed and the adapter's
                // list is too short, get throws and the catch logs it.
                if (ProductVideoHelper.isVideoEmbed(alt) || extraImages.get(position).video_src != null && !extraImages.get(position).video_src.equals("")) {
                    ProductVideoHelper.showProductVideo(productJson, overlayImage, context, product, alt);
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
        }

        QualaroImageView finalImgView = imgView;
        // position here is the page's own index, captured by the lambda, unlike the overlay path,
        // which reads the position field.
        imgView.setOnClickListener((v) -> onImageClicked(position, v));

        String finalAlt = alt;
        // alt is copied into a final local because the lambda can only capture an effectively
        // final value.
        overlayImage.setOnClickListener((v) -> onVideoOverlayClicked(finalAlt, finalImgView, frameLayout, overlayImage, playerView, player, iv_playpause, iv_volume, v));

        try {
            Drawable place_holder = DimensionUtils.getPlaceholderDrawable(context);
            final DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The width budget is the screen width minus 30dp of margin on each side. For example,
            // if dpToPx(30) gives 90 on a 1080-pixel screen, the budget is 1080 − 180 = 900.
            final int deviceWidth = displaymetrics.widthPixels - (DimensionUtils.dpToPx(30) * 2);
            String url = imageUrl;
            if (extraImages.size() > 0) {
                url = (extraImages.get(position)).url;

            }
            try {
                RequestOptions requestOptions;
                requestOptions = new RequestOptions().override(deviceWidth, maxHeight).centerInside().placeholder(place_holder).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();

                // Only the text from the last dot onward is checked, so a ".gif" earlier in the
                // path doesn't count. A URL with no dot makes substring(-1) throw, which lands in
                // the catch below.
                if (url.substring(url.lastIndexOf(".")).contains(".gif")) {
                    Glide.with(context).asGif().load(url).into(finalImgView);
                } else {
                    finalImgView.loadImage(url, requestOptions);
                }
            } catch (Exception e) {
                // Runs after any failure above, using a looser ".gif" test anywhere in the URL and
                // a direct Glide load with a cross-fade instead of loadImage. A null url throws
                // again here and reaches the outer catch.
                RequestOptions requestOptions = new RequestOptions().override(deviceWidth, maxHeight).centerInside().placeholder(place_holder).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();
                if (url.contains(".gif")) {
                    Glide.with(context).asGif().load(url).into(finalImgView);
                } else {
                    Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(finalImgView);
                }
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        // Add the page view to the ViewPager
        ((ViewPager) container).addView(itemView);
        // The returned view is the key object that ViewPager passes back to isViewFromObject and
        // destroyItem.
        return itemView;
    }

    /**
     * Returns height over width for the video frame, using the full screen width rather than the
     * margin-reduced width used for images. For example, maxHeight 900 on a 1080-pixel-wide screen
     * gives about 0.833.
     */
    float computeAspectRatio() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int deviceHeight = metrics.heightPixels;
        int deviceWidth = metrics.widthPixels;
        return (float) maxHeight / deviceWidth;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(PlayersListener listener) {
        this.listener = listener;
    }

    /**
     * Records the new current index and pauses every registered video.
     */
    public void setPosition(int position) {
        try {
            this.position = position;
            pauseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies into the existing list object rather than replacing it, then makes ViewPager recount
     * its pages.
     */
    public void setExtraImages(List<Product2.ProductImage> extraImages) {
        this.extraImages.clear();
        this.extraImages.addAll(extraImages);
        notifyDataSetChanged();  // Ensure notifying the adapter that data has changed.
    }

    /**
     * Shows the pause icon because this runs once playback has started. The delayed hide takes
     * effect only if the player is still playing after 2000 ms, and the Handler posts to the
     * calling thread's Looper.
     */
    private void showControlsTemporarily(ExoPlayer player, ImageView iv_playpause, ImageView iv_volume) {
        try {
            iv_playpause.setVisibility(View.VISIBLE);
            iv_playpause.setImageResource(DrawableResources.ic_baseline_pause_circle_outline_36);
            iv_volume.setVisibility(View.VISIBLE);

            new Handler().postDelayed(() -> hideOverlays(player, iv_playpause, iv_volume), 2000);  // Hide after 2 seconds
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setPlayWhenReady(false) also fires each player's listener from instantiateItem, which brings
     * back the play icon and volume button.
     */
    private void pauseAllVideos() {
        try {
            for (Map.Entry<Integer, StyledPlayerView> entry : playerViews.entrySet()) {
                StyledPlayerView playerView = entry.getValue();
                if (playerView != null) {
                    Player player = playerView.getPlayer();
                    player.setPlayWhenReady(false);  // Pause the video
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onVideoOverlayClicked but reads product.getExtraImages() instead of the adapter's
     * list, and runs when that path throws. Entries with no video_src, or with a youtube_id, go to
     * the HTML player; the rest play inline.
     */
    private void showVideoOrFallback(String alt, ImageView imageView, ImageView overlayImage, CustomFrameLayoutAspectRatio frameLayout, StyledPlayerView playerView, ExoPlayer player, ImageView iv_playpause, ImageView iv_volume) {
        try {
            if (product.getExtraImages().get(position).video_src == null || product.getExtraImages().get(position).video_src.equals("") ||
                    (product.getExtraImages().get(position).youtube_id != null && !product.getExtraImages().get(position).youtube_id.equals(""))) {
                ProductVideoHelper.openVideoHtml(alt, context, product);
            } else if (product.getExtraImages().get(position).video_src != null && !product.getExtraImages().get(position).video_src.equals("")) {
                imageView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setAspectRatio(computeAspectRatio());
                overlayImage.setVisibility(View.GONE);
                playVideo(product.getExtraImages().get(position).video_src, playerView, player, iv_playpause, iv_volume);
            } else {
                frameLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player must be attached to the view before getPlayer() is used below, and requireNonNull
     * fails fast otherwise. Playback starts looped and muted, which matches the volume-off icon
     * and toggleMute's zero-volume check.
     */
    private void playVideo(String videoUrl, StyledPlayerView playerView, ExoPlayer player, ImageView iv_playpause, ImageView iv_volume) {
        try {
            if (AppConstants.PRODUCT_VIDEO_ASPECT_FILL) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

            }

            playerView.setUseController(false);
            playerView.requestFocus();
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);

            playerView.setPlayer(player);
            List<MediaItem> mediaItems = new ArrayList<>();

            // A null URL leaves the list empty, so prepare has nothing to play.
            if (videoUrl != null) {
                mediaItems.add(MediaItem.fromUri(videoUrl));
            }
            Objects.requireNonNull(playerView.getPlayer()).setMediaItems(mediaItems);
            playerView.getPlayer().prepare();
            playerView.getPlayer().setPlayWhenReady(true);
            iv_volume.setImageResource(DrawableResources.ic_baseline_volume_off_36);
            player.setVolume(0f);

            // Keyed by the current position field, so a later put for the same position replaces
            // the earlier view.
            playerViews.put(position, playerView);
            if (listener != null && playerViews != null) {
                listener.onPlayersChanged(playerViews);
            }

            iv_playpause.setOnClickListener((view) -> toggleVideoPlayback(playerView, view));
            iv_volume.setOnClickListener((view) -> toggleMute(player, iv_volume, view));
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Static and driven only by its parameters, so it can run as a delayed callback. A paused
     * player keeps its controls visible.
     */
    private static void hideOverlays(ExoPlayer player, ImageView iv_playpause, ImageView iv_volume) {
        if (player.getPlayWhenReady()) {
            iv_playpause.setVisibility(View.GONE);
            iv_volume.setVisibility(View.GONE);
        }
    }

    /**
     * Only flips playWhenReady; the icon change comes from the player listener set in
     * instantiateItem.
     */
    private static void toggleVideoPlayback(StyledPlayerView playerView, View view) {
        try {
            if (playerView.getPlayer().getPlayWhenReady()) {

                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                playerView.getPlayer().setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only exactly zero counts as muted: 0 becomes 1 with the speaker icon, and any other volume
     * becomes 0 with the muted icon.
     */
    private static void toggleMute(ExoPlayer player, ImageView iv_volume, View view) {
        try {
            if (player.getVolume() == 0f) {
                iv_volume.setImageResource(DrawableResources.ic_baseline_volume_up_24);
                player.setVolume(1f);
            } else {
                iv_volume.setImageResource(DrawableResources.ic_baseline_volume_off_36);
                player.setVolume(0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRatioClicked(ExoPlayer player, ImageView iv_playpause, ImageView iv_volume, View view) {
        if (player.getPlayWhenReady()) {
            showControlsTemporarily(player, iv_playpause, iv_volume);
        }
    }

    private void onImageClicked(int position, View view) {
        showZoomDialog(position);
    }

    /**
     * Reads the adapter's list at the position field, not at the page's own index. If no video_src
     * is set or a youtube_id is present, the video opens through ProductVideoHelper. Otherwise the
     * image is swapped for the player frame, sized by computeAspectRatio, and playback starts. Any
     * exception retries through showVideoOrFallback.
     */
    private void onVideoOverlayClicked(String altText, QualaroImageView imageView, CustomFrameLayoutAspectRatio frameLayout, ImageView overlayImage, StyledPlayerView playerView, ExoPlayer player, ImageView iv_playpause, ImageView iv_volume, View view) {
        try {
            if (extraImages.get(position).video_src == null || extraImages.get(position).video_src.equals("") ||
                    (extraImages.get(position).youtube_id != null && !extraImages.get(position).youtube_id.equals(""))) {
                ProductVideoHelper.openVideoHtml(altText, context, product);
            } else if (extraImages.get(position).video_src != null && !extraImages.get(position).video_src.equals("")) {
                imageView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setAspectRatio(computeAspectRatio());
                overlayImage.setVisibility(View.GONE);
                playVideo(extraImages.get(position).video_src, playerView, player, iv_playpause, iv_volume);
            } else {
                frameLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            showVideoOrFallback(altText, imageView, overlayImage, frameLayout, playerView, player, iv_playpause, iv_volume);
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Builds a new full-screen translucent dialog on each tap. It isn't kept in a field, so only
     * the close button wired below dismisses it from this code.
     */
    private void showZoomDialog(int position) {
        try {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutRes.popup_layout);
            // Copies the window's current attributes so that only the width, height and gravity
            // change.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            ZoomableImageView selectedImage = dialog.findViewById(ResourceIds.selected_image);
            ImageView gifView = dialog.findViewById(ResourceIds.imgGif);
            String url = imageUrl;
            if (extraImages.size() > 0) {
                url = (extraImages.get(position)).url;
            }

            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();

            // Uses the same last-dot GIF test as the page. GIFs go to a separate view that is made
            // visible, and other images go to the zoomable view.
            if (url.substring(url.lastIndexOf(".")).contains(".gif")) {
                gifView.setVisibility(View.VISIBLE);
                Glide.with(context).asGif().load(url).into(gifView);
            } else {
                gifView.setVisibility(View.GONE);
                Glide.with(context).load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide run its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        selectedImage.setImageBitmap(DimensionUtils.toBitmap(resource));
                        return false;
                    }
                }).into(selectedImage);
            }
            ImageView closeImg = dialog.findViewById(ResourceIds.close_img);
            closeImg.setOnClickListener((v) -> dismissDialog(dialog, v));
            dialog.show();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }
}
