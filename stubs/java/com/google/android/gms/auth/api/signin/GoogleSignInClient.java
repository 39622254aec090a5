// Stand-in for com.google.android.gms:play-services-auth's GoogleSignInClient (see GoogleSignInOptions for why):
// its sign-in intent opens Google's account chooser, whose answer GoogleSignIn.getSignedInAccountFromIntent reads.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    /** The action of Google's sign-in screen (Play services' SignInHubActivity). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms")
                .putExtra("config", options.getServerClientId()).putExtra("caller", context.getPackageName());
    }

    public GoogleSignInOptions getOptions() {
        return options;
    }
}
