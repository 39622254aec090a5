/*
 * Checks the camera permission and, when it is granted, shows a dialog offering to take a photo or
 * choose one from the gallery. checkAndPick (or pickImage, which forwards to it) asks
 * hasPermission first; if the permission is missing, the listener receives the permission array,
 * otherwise showSourceDialog builds the dialog. A tapped option is matched by its translated
 * label: the camera choice hands an image-capture intent to the listener, and the gallery choice
 * launches the caller's picker for images only. Call setListener before picking, because with no
 * listener both the denial and the camera choice do nothing.
 */
package app.core

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.qualaro.robin.kotlin.crashReporter
import localization.CommonStrings
import localization.PhotoStrings
import app.resources.StringRes
import app.util2.LanguageManager

class PhotoSourcePicker(private var context: Context?) {

    private var listener: PermissionCallback? = null
    private var permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    /**
     * Returns false only when the check reports the permission as not granted; if the check
     * throws, the exception is logged and true is returned.
     */
    private fun hasPermission(permission: String): Boolean {
        try {
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        } catch (e: Exception) {
            crashReporter.logException(e, true)
            e.printStackTrace()
        }
        return true
    }

    private fun notifyPermissionDenied() {
        listener?.onPermissionsResult(permissions)
    }

    private fun showSourceDialog(
        sourceContext: Context?,
        launcher: ActivityResultLauncher<PickVisualMediaRequest>
    ) {
        try {
            val takePhotoText = LanguageManager.fetchTranslation(
                PhotoStrings.TAKE_PHOTO,
                context!!.resources.getString(StringRes.take_photo)
            )
            val galleryText = LanguageManager.fetchTranslation(
                PhotoStrings.CHOOSE_FROM_GALLERY,
                context!!.resources.getString(StringRes.choose_from_gallery)
            )
            val options = arrayOf<CharSequence>(takePhotoText, galleryText)

            // Declared before the builder so the cancel button's lambda can capture it; it is
            // assigned right after create(), before any click can arrive.
            var alertDialog: AlertDialog? = null
            val dialog = AlertDialog.Builder(sourceContext).apply {
                setTitle(
                    LanguageManager.fetchTranslation(
                        PhotoStrings.ADD_PHOTO,
                        this@PhotoSourcePicker.context!!.resources.getString(StringRes.add_photo)
                    )
                )
                setItems(options) { di, i ->
                    onSourceSelected(options, sourceContext, launcher, di, i)
                }
                setPositiveButton(
                    LanguageManager.fetchTranslation(
                        CommonStrings.CANCEL_BUTTON_TITLE,
                        this@PhotoSourcePicker.context!!.resources.getString(StringRes.cancel_button_title)
                    )
                ) { di, i -> dismissDialog(alertDialog, di, i) }
            }.create()

            alertDialog = dialog
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSourceSelected(
        options: Array<CharSequence>,
        sourceContext: Context?,
        launcher: ActivityResultLauncher<PickVisualMediaRequest>,
        di: DialogInterface?,
        i: Int
    ) {
        // Labels are matched against fresh translations of the same keys, so a tap works only when
        // these produce the same text that was shown; an option matching neither label is ignored.
        if (options[i] == LanguageManager.fetchTranslation(
                PhotoStrings.TAKE_PHOTO,
                sourceContext?.getString(StringRes.take_photo)
            )
        ) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The intent is not started here; the listener receives it with request code 1 and
            // decides how to launch it.
            listener?.onActivityResult(1, intent)
        } else if (options[i] == LanguageManager.fetchTranslation(
                PhotoStrings.CHOOSE_FROM_GALLERY,
                sourceContext?.getString(StringRes.choose_from_gallery)
            )
        ) {
            launcher.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    /**
     * Closes the dialog captured at creation; the interface and index passed by the button are not
     * needed.
     */
    private fun dismissDialog(alertDialog: Dialog?, di: DialogInterface?, i: Int) {
        alertDialog?.dismiss()
    }

    fun checkAndPick(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
        try {
            // Only the first entry, the camera permission, is checked.
            if (hasPermission(permissions[0])) {
                showSourceDialog(context, launcher)
            } else {
                notifyPermissionDenied()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pickImage(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
        checkAndPick(launcher)
    }

    fun setListener(listener: PermissionCallback) {
        this.listener = listener
    }

}
