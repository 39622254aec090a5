package app.base;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.LayoutRes;
import app.resources.StyleRes;

/**
 * Base of the app's screens that are not fragment hosts (product page, recurring-order view): an
 * AppCompatActivity with the short messages and the blocking progress pop-up those screens share.
 */
public class BaseActivity extends AppCompatActivity {

    private AlertDialog progressPopup;

    /** A short toast; empty messages are not shown. */
    public void showToast(String message) {
        if (message == null || message.trim().isEmpty() || isFinishing()) {
            return;
        }
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    /** A short toast over the given screen (callers that name the screen explicitly). */
    public void showToast(android.content.Context context, String message) {
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The blocking progress pop-up (template_progress_popup); shown once until {@link #hideLoader()}. */
    public void showProgress() {
        if (isFinishing() || (progressPopup != null && progressPopup.isShowing())) {
            return;
        }
        try {
            View view = LayoutInflater.from(this).inflate(LayoutRes.template_progress_popup, null, false);
            progressPopup = new AlertDialog.Builder(this, StyleRes.MyDialogTheme)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            progressPopup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hides the progress pop-up of {@link #showProgress()}, if shown. */
    public void hideLoader() {
        try {
            if (progressPopup != null && progressPopup.isShowing()) {
                progressPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressPopup = null;
    }

    @Override
    protected void onDestroy() {
        hideLoader();
        super.onDestroy();
    }
}
