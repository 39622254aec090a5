/*
 * Holds the state tied to one video: a URL and context fixed at construction, plus an ExoPlayer,
 * its media items and a position that setters attach later.
 */
package ui.video;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.util.List;

public class PlayerItem {
    /**
     * Starts false and has no setter; only code in the same package can change it.
     */
    Boolean playWhenReady = false;
    ExoPlayer player;
    List<MediaItem> mediaItems;
    /**
     * Null until setPosition is called.
     */
    Integer position;
    private Context context;
    private String url;

    public PlayerItem(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public Boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public Integer getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }


    public void setMediaItems(List<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public void setPosition(Integer position) {
        this.position = position;

    }


}
