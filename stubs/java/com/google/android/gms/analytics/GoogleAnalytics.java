// Stands in for Google Analytics for Android (com.google.android.gms:play-services-analytics, not served):
// GoogleAnalytics.getInstance(), newTracker(), dispatchLocalHits(). Hits sent by trackers are kept in a local queue;
// dispatching moves them to the dispatched list (and logcat) instead of sending them to Google.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> pending = new ArrayList<>();
    private final List<Map<String, String>> dispatched = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker sending hits under the given tracking id ("UA-..."). */
    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void enqueue(Map<String, String> hit) {
        pending.add(hit);
    }

    /** Dispatches the hits queued so far. */
    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : pending) {
            Log.d("GoogleAnalytics", "hit " + hit);
        }
        dispatched.addAll(pending);
        pending.clear();
    }

    /** Hits handed to {@link #dispatchLocalHits()} so far (oldest first). */
    public synchronized List<Map<String, String>> getDispatchedHits() {
        return Collections.unmodifiableList(new ArrayList<>(dispatched));
    }
}
