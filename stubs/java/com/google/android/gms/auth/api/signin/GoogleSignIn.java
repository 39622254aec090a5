// Stand-in for com.google.android.gms:play-services-auth's GoogleSignIn (see GoogleSignInOptions for why). Without
// Google Play services there is no Google account on the device: a sign-in answers "cancelled"
// (CommonStatusCodes 12501) unless an account was put on the device (setDeviceAccount, as a test does) and the
// account chooser returned RESULT_OK data.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount deviceAccount;

    private GoogleSignIn() {
    }

    /** The Google account the account chooser offers (null: none on the device). */
    public static void setDeviceAccount(GoogleSignInAccount account) {
        deviceAccount = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account chosen on the sign-in screen whose result is {@code data}; cancelled without one. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Any non-null data yields the set account; the real GoogleSignIn reads the account out of
        // data.
        if (data == null || deviceAccount == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(deviceAccount);
    }
}
