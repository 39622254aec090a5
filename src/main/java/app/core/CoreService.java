package app.core;

import android.content.Context;

/** Entry to the app-wide services a screen needs, bound to the application context. */
public class CoreService {
    private final Context appContext;

    public CoreService(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
