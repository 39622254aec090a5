// Stand-in for com.chuckerteam.chucker:library (not served by the registry): the entry point of the network
// inspector's screen, the list of captured HTTP transactions (internal.ui.MainActivity).
package com.chuckerteam.chucker.api;

import android.content.Context;
import android.content.Intent;

import com.chuckerteam.chucker.internal.ui.MainActivity;

public final class Chucker {

    private Chucker() {
    }

    /** The intent that opens the list of captured transactions. */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
