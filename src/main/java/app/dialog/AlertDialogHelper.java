/*
 * Builds and shows AlertDialogs for an Activity, with either one OK button or OK plus Cancel, and
 * keeps one static progress loader shared by every caller. Every show method ends in build, which
 * creates the dialog on the main thread. build wires OK to onPositive, Cancel to onNegative, and
 * the dismiss event to the dismiss listeners. Those fan out to whichever of the six listener types
 * are set on this instance, so several can be set at once and each one is called. The loader
 * methods are static and work on a single ProgressDialog that is replaced on each show.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Shows the app's message / confirm dialogs and a shared progress loader.
 *
 * <p>Listeners may be set before or after the dialog is shown: they are read when a button is pressed or the
 * dialog is dismissed. The positive button reports "confirm/positive", the negative one "cancel/negative".
 */
public class AlertDialogHelper {

    /** Confirm / cancel. */
    public interface Listener {
        default void onConfirm() {}
        default void onCancel() {}
    }

    /** Confirm / cancel. */
    public interface ConfirmListener {
        default void onConfirm() {}
        default void onCancel() {}
    }

    /** Confirm / cancel. */
    public interface DialogActionListener {
        default void onConfirm() {}
        default void onCancel() {}
    }

    /** Confirm / dismissed. */
    public interface ActionListener {
        /**
         * onConfirm follows OK, while onDismiss comes from the dismiss listener and so follows
         * every close of the dialog, including OK, Cancel and the back key.
         */
        default void onConfirm() {}
        default void onDismiss() {}
    }

    /** Confirm (positive click) / dismissed (negative click). */
    public interface Callback {
        /**
         * On OK both onConfirm and onPositiveClick run; on Cancel both onDismiss and
         * onNegativeClick run, but not on a back-key close.
         */
        default void onConfirm() {}
        default void onDismiss() {}
        default void onPositiveClick() {}
        default void onNegativeClick() {}
    }

    /** Positive / negative button. */
    public interface AlertCallback {
        default void onPositive() {}
        default void onNegative() {}
    }

    /**
     * Static, so a loader shown from one screen is closed by a later showLoader or dismissLoader
     * call from any other; it is null when no loader is up.
     */
    private static ProgressDialog progressDialog;

    /**
     * Each listener type has its own field, so setting one kind never clears another, while
     * setting the same kind again replaces it.
     */
    private Listener listener;
    private ConfirmListener confirmListener;
    private DialogActionListener dialogActionListener;
    private ActionListener actionListener;
    private Callback callback;
    private AlertCallback alertCallback;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnDismissListener dismissHandler;
    /**
     * Set only when the queued show work runs, so after a call from a background thread getDialog
     * can still return the previous dialog or null.
     */
    private AlertDialog dialog;

    public AlertDialogHelper() {
    }

    // ---- listeners

    public void setListener(Listener listener) { this.listener = listener; }

    public void setListener(ConfirmListener listener) { this.confirmListener = listener; }

    public void setActionListener(DialogActionListener listener) { this.dialogActionListener = listener; }

    public void setActionListener(ActionListener listener) { this.actionListener = listener; }

    /**
     * setActionCallback(ActionListener), setCallback(ActionListener) and
     * setActionListener(ActionListener) all write actionListener, so the last of them called wins.
     */
    public void setActionCallback(ActionListener listener) { this.actionListener = listener; }

    public void setActionCallback(Callback callback) { this.callback = callback; }

    public void setCallback(Callback callback) { this.callback = callback; }

    public void setCallback(AlertCallback callback) { this.alertCallback = callback; }

    public void setCallback(ActionListener listener) { this.actionListener = listener; }

    public void setDismissListener(DialogInterface.OnDismissListener listener) { this.dismissListener = listener; }

    public void setDismissHandler(DialogInterface.OnDismissListener handler) { this.dismissHandler = handler; }

    public AlertDialog getDialog() { return dialog; }

    // ---- message dialogs (one OK button)

    public void showAlert(Activity activity, String title, String message) {
        // Every message variant passes withCancel false, so only OK is shown; the variants differ
        // only in name and in finishOnClose.
        build(activity, title, message, false, false);
    }

    /** @param finishOnClose close the activity once the dialog is closed */
    public void showAlert(Activity activity, String title, String message, boolean finishOnClose) {
        build(activity, title, message, false, finishOnClose);
    }

    public void showDialog(Activity activity, String title, String message) {
        build(activity, title, message, false, false);
    }

    /** @param finishOnClose close the activity once the dialog is closed */
    public void showDialog(Activity activity, String title, String message, boolean finishOnClose) {
        build(activity, title, message, false, finishOnClose);
    }

    /** @param finishOnClose close the activity once the dialog is closed */
    public void showPopup(Activity activity, String title, String message, boolean finishOnClose) {
        build(activity, title, message, false, finishOnClose);
    }

    public void show(Activity activity, String title, String message) {
        build(activity, title, message, false, false);
    }

    public void showMessage(Activity activity, String title, String message) {
        build(activity, title, message, false, false);
    }

    public void showMessageDialog(Activity activity, String title, String message) {
        build(activity, title, message, false, false);
    }

    // ---- confirm dialogs (OK + Cancel)

    public void showConfirmDialog(Activity activity, String title, String message) {
        // The confirm variants pass withCancel true and never finish the activity.
        build(activity, title, message, true, false);
    }

    public void showWarningDialog(Activity activity, String title, String message) {
        build(activity, title, message, true, false);
    }

    /** Shows a confirm dialog with the given content. */
    public void setContent(Activity activity, String title, String message) {
        build(activity, title, message, true, false);
    }

    private void build(final Activity activity, final String title, final String message,
                       final boolean withCancel, final boolean finishOnClose) {
        // Nothing is shown and no listener fires when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // A null or empty title leaves the dialog with no title line.
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                builder.setMessage(message);
                // With finishOnClose the back key and outside taps cannot close the dialog, so OK
                // is the way out and it then finishes the activity; for example
                // showCancelableAlert(a, t, m, true) still lets Cancel close the dialog while the
                // activity stays open.
                builder.setCancelable(!finishOnClose);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        onPositive();
                        if (finishOnClose) {
                            // The activity is finished only after all positive listeners have run.
                            activity.finish();
                        }
                    }
                });
                if (withCancel) {
                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.dismiss();
                            onNegative();
                        }
                    });
                }
                // This runs on every close, whether by OK, Cancel or the back key, so
                // ActionListener.onDismiss also follows a confirm.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (actionListener != null) actionListener.onDismiss();
                        if (dismissListener != null) dismissListener.onDismiss(d);
                        if (dismissHandler != null) dismissHandler.onDismiss(d);
                    }
                });
                // Each build replaces the stored dialog, and any earlier dialog is left as it was.
                dialog = builder.create();
                dialog.show();
            }
        };
        // Dialogs must be built on the UI thread; from any other thread the work is posted to the
        // main looper, so build returns before the dialog exists.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * Fires every listener that is set, in field order from listener to alertCallback.
     */
    private void onPositive() {
        if (listener != null) listener.onConfirm();
        if (confirmListener != null) confirmListener.onConfirm();
        if (dialogActionListener != null) dialogActionListener.onConfirm();
        if (actionListener != null) actionListener.onConfirm();
        if (callback != null) {
            callback.onConfirm();
            callback.onPositiveClick();
        }
        if (alertCallback != null) alertCallback.onPositive();
    }

    /**
     * actionListener has no cancel method and is left out here; it learns of a Cancel only through
     * onDismiss.
     */
    private void onNegative() {
        if (listener != null) listener.onCancel();
        if (confirmListener != null) confirmListener.onCancel();
        if (dialogActionListener != null) dialogActionListener.onCancel();
        if (callback != null) {
            callback.onDismiss();
            callback.onNegativeClick();
        }
        if (alertCallback != null) alertCallback.onNegative();
    }

    // ---- shared progress loader

    @SuppressWarnings("deprecation")
    public static void showLoader(Context context) {
        // Any loader already up is closed first, so at most one is shown.
        dismissLoader();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        } catch (Exception e) {
            // If creating or showing fails, for example because the context cannot host a window,
            // the field is cleared so dismissLoader has nothing to close.
            progressDialog = null;
        }
    }

    public static void showProgress(Context context) {
        showLoader(context);
    }

    public static void dismissLoader() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
            // the window may already be gone
        }
        // Cleared even when dismiss throws, so the next showLoader starts fresh.
        progressDialog = null;
    }

    public static void hideLoader() {
        dismissLoader();
    }

    public static void dismissProgress() {
        dismissLoader();
    }

    /** A message with OK and Cancel; @param finishOnClose close the activity once the dialog is closed with OK */
    public void showCancelableAlert(Activity activity, String title, String message, boolean finishOnClose) {
        // When finishOnClose is set, OK finishes the activity, while Cancel only closes the
        // dialog.
        build(activity, title, message, true, finishOnClose);
    }

    /** Same as {@link #showCancelableAlert}. */
    public void showCancelable(Activity activity, String title, String message, boolean finishOnClose) {
        showCancelableAlert(activity, title, message, finishOnClose);
    }
}
