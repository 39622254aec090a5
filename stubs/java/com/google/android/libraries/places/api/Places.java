// Stands in for com.google.android.libraries.places.api.Places of the Places SDK (not served by the registry):
// a plain stand-in of the Google place search service; it only keeps whether it was initialised with a key.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
