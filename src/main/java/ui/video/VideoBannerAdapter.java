/*
 * A RecyclerView adapter that plays each banner as a looping, controller-less ExoPlayer video,
 * with mute, replay and tap controls and an optional HTML overlay in a WebView. setData supplies
 * the banners, the PlayerItem lists, the fragment and the overlay settings, and it must run before
 * any layout because getItemCount and onBindViewHolder read those fields. Each view holder builds
 * its own ExoPlayer, and binding hands that player to the PlayerItem at the bound position, so the
 * item list, the holders and the click handlers all drive the same player instances. Clicks post
 * the PlayerItem to a StatusViewModel scoped to the fragment and then call the
 * VideoActionListener.
 */
package ui.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.api.Screen;
import app.core.ApiErrorTracker;
import app.resources.DrawableResources;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.util2.DimensionUtils;
import app.viewmodel.StatusViewModel;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.qualaro.model.AppConfig;
import com.qualaro.model.DynamicObject;
import com.qualaro.robin.fragment.SuperFragment;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.CustomFrameLayoutAspectRatio;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoBannerAdapter extends RecyclerView.Adapter<VideoBannerAdapter.VideoViewHolder> {
    /**
     * PlayerItems by adapter position. Their count sets getItemCount, and bind also reads banners
     * at the same position, so banners needs at least as many entries.
     */
    private List<PlayerItem> items;
    /**
     * Scanned on every bind to start one of these items that is not yet marked to play.
     */
    private List<PlayerItem> autoPlayItems;
    private List<DynamicObject> banners = new ArrayList<>();
    Context context ;
    SuperFragment fragment;
    private VideoActionListener listener;
    private int startIndex;
    /**
     * Overwritten on every bind with the bound banner's ratio, so it only holds the most recently
     * bound row's value.
     */
    private double aspectRatio;
    StatusViewModel viewModel;

    /**
     * Last volume read from whichever row's player changed most recently. One field serves all
     * rows, so the last write wins.
     */
    float volume;


    /**
     * Bottom padding of the player view in dp, converted with dpToPx on each bind.
     */
    private int padding = 0;
    private boolean showTopBottomPadding = false;
    private boolean hidePlaceholderColor = false;
    /**
     * While this stays empty, bind does not touch the overlay WebView, and its visibility stays as
     * inflated.
     */
    private String overlayTemplate = "";
    private boolean enabled = false;

    /**
     * Only the context is kept here. The fragment that the view model needs is assigned in
     * setData.
     */
    public VideoBannerAdapter(Context context, SuperFragment fragment) {
        this.context = context;
    }

    /**
     * Uses the system display density and adds 0.5 before the int cast to round. For example, 10
     * dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface VideoActionListener {
        void onItemClicked(int position);
        void onMuteToggled(int position);
        void onRefreshClicked(int position);

    }

    /**
     * Shows the muted icon, sets the player's volume to 0 and records the resulting volume in the
     * shared field.
     */
    private void muteVideo(VideoViewHolder holder, int index) {
        holder.muteImage.setImageResource(DrawableResources.ic_volume_off_grey_24dp);
        items.get(index).player.setVolume(0);
        volume = items.get(index).player.getVolume();
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * padding and hide_placeholder_color are optional and keep their previous values when absent.
     * showTopBottomPadding and overlay_template are required, and getBoolean or getString throws
     * if they are missing. Keys are read in order, so a missing showTopBottomPadding leaves
     * overlayTemplate unchanged from before. The exception is logged as non-fatal.
     */
    private void parseSettings(JSONObject overlay){
        try {
            padding = overlay.optInt("padding", padding);
            showTopBottomPadding =  overlay.getBoolean("showTopBottomPadding");
            if (overlay.has("hide_placeholder_color")){
                hidePlaceholderColor = overlay.getBoolean("hide_placeholder_color");
            }
            overlayTemplate = overlay.getString("overlay_template");
        }
        catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
    }

    /**
     * Wires the holder's player to the item, sets up the listeners and controls, starts autoplay
     * candidates and loads the overlay. The outer catch logs any failure, so a bad row stays
     * partly bound and does not crash the list.
     */
    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, final int index) {
        try {
            // Every listener below captures this position for later clicks. The index parameter is
            // used only for the overlay string.
            final int position = holder.getAdapterPosition();
            holder.playerView.setUseController(false);
            String videoLink = items.get(position).getUrl();
            viewModel = new ViewModelProvider(fragment).get(StatusViewModel.class);
            // The item now points at the holder's player. When a recycled holder is rebound, the
            // same player serves the new position.
            items.get(position).player =  holder.player;
            holder.playerView.setPlayer(items.get(position).player);
            holder.player.setRepeatMode(Player.REPEAT_MODE_ALL);
            List<MediaItem> mediaItems = new ArrayList<>();
            // A null URL leaves the media list empty, so the player is prepared with nothing to
            // play.
            if (videoLink != null) {
                MediaItem mediaItem = (MediaItem.fromUri(videoLink));
                mediaItems.add(mediaItem);
            }
            holder.player.setMediaItems(mediaItems);
            items.get(position).setMediaItems(mediaItems);
            holder.player.prepare();
            items.get(position).player.setPlayWhenReady(true);
            try {
                // Holders are recycled, so the listener from the previous bind is removed first.
                // Otherwise it would keep reacting with its stale position.
                if (holder.playerListener != null) {
                    holder.playerView.getPlayer().removeListener(holder.playerListener);
                }
                holder.playerListener = new Player.Listener() {
                    @Override
                    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                        // With banner audio enabled, playing unmutes and shows the refresh icon,
                        // and pausing mutes and shows the play icon. With audio disabled, only the
                        // refresh or play icon changes and the video is muted in both cases.
                        if (AppConfig.playAudioVideoBannerWidget){
                            if (playWhenReady) {
                                holder.muteImage.setImageResource(DrawableResources.ic_volume_up_grey_24dp);
                                holder.refreshImage.setImageResource(DrawableResources.ic_baseline_refresh_24);
                                items.get(position).player.setVolume(1);
                                volume = items.get(position).player.getVolume();
                            } else {
                                holder.refreshImage.setImageResource(DrawableResources.ic_baseline_play_arrow_24);
                                holder.muteImage.setImageResource(DrawableResources.ic_volume_off_grey_24dp);
                                items.get(position).player.setVolume(0);
                                volume = items.get(position).player.getVolume();
                            }
                        }
                        else {
                            if (playWhenReady) {
                                holder.refreshImage.setImageResource(DrawableResources.ic_baseline_refresh_24);

                            } else {
                                holder.refreshImage.setImageResource(DrawableResources.ic_baseline_play_arrow_24);
                            }
                            muteVideo(holder,position);

                        }


                    }
                    @Override
                    public void onPlayerError(@NonNull PlaybackException error) {

                        // On a playback error the video area and its controls are hidden, and the
                        // message, when present, is logged under the home screen key.
                        holder.aspectRatioLayout.setVisibility(View.GONE);
                        holder.controllerLayout.setVisibility(View.GONE);
                        if (error.getMessage() != null){
                            ApiErrorTracker.Companion.logError(Screen.HOME.getKey(),"videoBannerFailure",error.getMessage());
                        }
                    }
                };
                holder.playerView.getPlayer().addListener(holder.playerListener);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);
            new DefaultDataSourceFactory(context, Util.getUserAgent(context,
                    context.getResources().getString(StringRes.app_name)), bandwidthMeter);

            // The item's own play flag overrides the setPlayWhenReady(true) made before prepare.
            items.get(position).player.setPlayWhenReady(items.get(position).getPlayWhenReady());
            int dpPadding = dpToPx(padding);
            // The player's frame takes the aspect ratio of the banner at the same position.
            aspectRatio = banners.get(position).getAspectRatio();
            holder.aspectRatioLayout.setAspectRatio((float)aspectRatio);
            holder.playerView.setPadding(0, 0, 0, dpPadding);
            volume = items.get(position).player.getVolume();
            // A tap publishes the item to the view model and pauses playback before notifying the
            // listener.
            holder.aspectRatioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.getResult().postValue(items.get(position));
                    items.get(position).player.setPlayWhenReady(false);
                    listener.onItemClicked(position);

                }
            });

            holder.muteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the volume between 0 and 1 and swaps the icon to match.
                    if (items.get(position).player.getVolume() == 0){
                        holder.muteImage.setImageResource(DrawableResources.ic_volume_up_grey_24dp);
                        items.get(position).player.setVolume(1);
                        volume = items.get(position).player.getVolume();
                    }else {
                        holder.muteImage.setImageResource(DrawableResources.ic_volume_off_grey_24dp);
                        items.get(position).player.setVolume(0);
                        volume = items.get(position).player.getVolume();
                    }

                    listener.onMuteToggled(position);

                }
            });
            holder.refreshImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replays from the start: prepare again, seek to 0, then play. With banner
                    // audio enabled, a muted player is also unmuted.
                    items.get(position).player.prepare();
                    items.get(position).player.seekTo(0);
                    items.get(position).player.setPlayWhenReady(true);
                    if (AppConfig.playAudioVideoBannerWidget && items.get(position).player.getVolume() == 0){
                        holder.muteImage.setImageResource(DrawableResources.ic_volume_up_grey_24dp);
                        items.get(position).player.setVolume(1);
                        volume = items.get(position).player.getVolume();
                    }
                    viewModel.getResult().postValue(items.get(position));
                    listener.onRefreshClicked(position);
                }
            });

            // Returning false leaves the touch unconsumed, so the click listener above still
            // fires.
            holder.aspectRatioLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            try {
                // Starts only the first autoplay item whose play flag is false and stops at it.
                // The flag comes from the PlayerItem, not from the player's state, so the same
                // item can be started again on later binds. Errors here are printed and do not
                // stop the bind.
                for (int j = 0; j < autoPlayItems.size(); j++) {
                    if (!autoPlayItems.get(j).getPlayWhenReady()) {
                        autoPlayItems.get(j).getPlayer().setPlayWhenReady(true);
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // An overlay is shown only when a template was configured and this banner has an
                // overlay string. Otherwise the WebView is hidden.
                if (!overlayTemplate.isEmpty()){
                    if (this.banners.get(position).getOverlayString() != null) {
                        holder.bannerWebView.setVisibility(View.VISIBLE);
                        holder.bannerWebView.clearCache(true);
                        holder.bannerWebView.setBackgroundColor(Color.TRANSPARENT);
                        // A transparent background with software rendering lets the video show
                        // through the overlay.
                        holder.bannerWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        // Merges the banner's overlay content into the configured template to make
                        // the HTML that is loaded with a null base URL.
                        String finalOverlayString = DimensionUtils.buildOverlayHtml(banners.get(index).getOverlayString(), overlayTemplate);
                        holder.bannerWebView.loadDataWithBaseURL(null, finalOverlayString, "text/html", "UTF-8", null);
                        holder.bannerWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    } else {
                        holder.bannerWebView.setVisibility(View.GONE);
                    }
                }
            }
            catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
                // If the overlay fails to load, it is hidden so the video stays visible.
                holder.bannerWebView.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates template_video without attaching it. RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.template_video, parent, false);
        return new VideoViewHolder(view, context);
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        Context context;
        StyledPlayerView playerView;
        ExoPlayer player;
        Player.Listener playerListener;
        CustomFrameLayoutAspectRatio aspectRatioLayout;
        RelativeLayout controllerLayout;
        WebView bannerWebView;
        ImageView muteImage;
        ImageView refreshImage;

        public VideoViewHolder(View itemView, Context cont) {
            super(itemView);
            this.context = cont;
            // Each holder owns a separate ExoPlayer that is created once and reused across binds.
            player = new ExoPlayer.Builder(context).build();
            playerView = new StyledPlayerView(this.context);
            // The inflated layout's player view replaces the one constructed on the line above.
            playerView = itemView.findViewById(ResourceIds.player_view);
            controllerLayout =  itemView.findViewById(ResourceIds.controllerLayout);
            aspectRatioLayout = itemView.findViewById(ResourceIds.aspectratiolayout);
            bannerWebView =  itemView.findViewById(ResourceIds.webviewBanner);
            muteImage = itemView.findViewById(ResourceIds.mute_unmute_image);
            refreshImage = itemView.findViewById(ResourceIds.refresh_image);
        }

    }


    /**
     * Only stores the lists and settings and parses the overlay. Nothing here tells the
     * RecyclerView to refresh.
     */
    public void setData(List<DynamicObject> banners, @NonNull JSONObject overlay, int startIndex, SuperFragment fragment, List<PlayerItem> playerItems, List<PlayerItem> autoPlayItems) {
        this.banners = banners;
        this.startIndex = startIndex;
        this.fragment = fragment;
       this.items =  playerItems;
        this.autoPlayItems = autoPlayItems;
        // Runs after the fields are assigned. Failures inside it are logged and leave the earlier
        // overlay settings in place.
        parseSettings(overlay);

    }

}
