// Stand-in for com.facebook.android:facebook-applinks (not served by the registry at 16.3.0). Deferred app
// links come from Facebook's servers for installs from ad clicks; without that service there is none, so the
// completion handler receives null (the SDK's "no deferred link" answer).
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;
    private final Bundle argumentBundle;

    private AppLinkData(Uri targetUri, Bundle argumentBundle) {
        this.targetUri = targetUri;
        this.argumentBundle = argumentBundle;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        fetchDeferredAppLinkData(context, null, handler);
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, final CompletionHandler handler) {
        if (handler == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.onDeferredAppLinkDataFetched(null);
            }
        }, "AppLinkData").start();
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }
}
