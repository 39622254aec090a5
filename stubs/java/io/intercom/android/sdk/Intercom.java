// Stands in for io.intercom.android:intercom-sdk (not served by the registry). Without the Intercom service the
// client keeps its state on the device: the identified user, the events logged for it (also written to the log)
// and whether the messenger launcher is shown.
package io.intercom.android.sdk;

import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom CLIENT = new Intercom();

    /** Visibility of the messenger launcher. */
    public enum Visibility { VISIBLE, GONE }

    /** An event logged for the identified user. */
    public static final class Event {
        public final String name;
        public final Map<String, ?> metaData;

        Event(String name, Map<String, ?> metaData) {
            this.name = name;
            this.metaData = metaData == null ? Collections.<String, Object>emptyMap() : new LinkedHashMap<>(metaData);
        }
    }

    private Registration user;
    private Visibility launcherVisibility = Visibility.GONE;
    private final List<Event> events = new ArrayList<>();

    public static synchronized Intercom client() {
        return CLIENT;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        user = registration;
        events.clear();
        Log.i(TAG, "identified user " + registration.getEmail());
    }

    public synchronized void logEvent(String name, Map<String, ?> metaData) {
        events.add(new Event(name, metaData));
        Log.i(TAG, "event " + name + " " + metaData);
    }

    public synchronized void setLauncherVisibility(Visibility visibility) {
        launcherVisibility = visibility;
    }

    /** Shows the conversation of a pending Intercom push, if any: without the service there is none. */
    public synchronized void handlePushMessage() {
        Log.i(TAG, "launcher " + launcherVisibility + ", " + events.size() + " event(s) for " + (user == null ? "nobody" : user.getEmail()));
    }
}
