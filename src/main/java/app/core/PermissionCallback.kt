/*
 * Receives permission results as a string array, and activity results whose Intent may be null.
 */
package app.core

import android.content.Intent

interface PermissionCallback {
    abstract fun onPermissionsResult(strings: Array<String>)

    abstract fun onActivityResult(requestCode: Int, intent: Intent?)
}
