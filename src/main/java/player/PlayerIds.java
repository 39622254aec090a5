package player;

/** Ids of the ExoPlayer UI views (exo_*) that custom player controller layouts reuse; aliases of its R.id. */
public final class PlayerIds {
    public static final int exo_duration = com.google.android.exoplayer2.ui.R.id.exo_duration;
    public static final int exo_play_pause = com.google.android.exoplayer2.ui.R.id.exo_play_pause;
    public static final int exo_progress = com.google.android.exoplayer2.ui.R.id.exo_progress;
    public static final int exo_controller = com.google.android.exoplayer2.ui.R.id.exo_controller;

    private PlayerIds() {
    }
}
