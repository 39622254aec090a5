/*
 * Asks the system for a set of Android runtime permissions once per distinct list and reports each
 * permission name with whether it was granted.
 */
package zendesk.messaging.android.internal.permissions.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun RuntimePermissionsHandler(
    permissionsList: ImmutableList<RuntimePermission>,
    onResult: (Set<Map.Entry<String, Boolean>>) -> Unit,
) {
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsResult ->
        onResult(permissionsResult.entries)
    }
    val permissionsArray = permissionsList.map {
        it.permission
    }.toTypedArray()
    // Keyed on the list, so recomposition alone does not re-prompt; an empty list launches nothing
    // and onResult is never called.
    LaunchedEffect(permissionsList) {
        if (permissionsArray.isNotEmpty())
            launcher.launch(permissionsArray)
    }
}
