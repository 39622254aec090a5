/*
 * Callback reporting whether a permission was granted, annotated for main-thread delivery.
 */
package app.listeners

import androidx.annotation.MainThread

interface PermissionResultListener {
    @MainThread
    fun onPermissionResult(isGranted: Boolean)
}
