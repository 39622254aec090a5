/*
 * Pairs each runtime permission the messaging UI can request with its manifest permission string
 * and an optional rationale string resource. Only READ_EXTERNAL_STORAGE has a rationale.
 */
package zendesk.messaging.android.internal.permissions.compose

import android.Manifest
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import zendesk.messaging.R

internal enum class RuntimePermission(
    internal val permission: String,
    @StringRes private val rationaleResId: Int? = null
) {
    /**
     * The notification permission is only available from API 33.
     */
    @RequiresApi(33)
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS),
    CAMERA(Manifest.permission.CAMERA),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.zuia_attachment_permissions_rationale);
}
