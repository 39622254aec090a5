// Stand-in for io.branch.sdk.android:library (Branch deep linking; not used from the registry). Without the
// Branch service a session resolves the link locally: the referring parameters are the query parameters of
// the opening URI, with "+clicked_branch_link" true when the URI is a Branch link (*.app.link) and
// "$canonical_url" / "app_url" taken from its "url" parameter when present.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;

    private JSONObject latestParams = new JSONObject();

    private Branch() {
    }

    public static synchronized Branch getInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    public JSONObject getLatestReferringParams() {
        return latestParams;
    }

    public boolean initSession(final BranchReferralInitListener listener, final Uri data, Activity activity) {
        final JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            boolean branchLink = data != null && data.getHost() != null && data.getHost().endsWith("app.link");
            params.put("+clicked_branch_link", branchLink);
            if (data != null) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
                String url = data.getQueryParameter("url");
                if (url != null) {
                    params.put("$canonical_url", url);
                    params.put("app_url", url);
                }
                if (!params.has("$og_title")) {
                    params.put("$og_title", "");
                }
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage(), -1);
        }
        latestParams = params;
        if (listener != null) {
            final BranchError err = error;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitFinished(params, err);
                }
            });
        }
        return true;
    }
}
