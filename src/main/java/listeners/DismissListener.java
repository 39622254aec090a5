package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the screen when its blocking alert (e.g. "product not found") is dismissed. */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final Activity activity;

    public DismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
