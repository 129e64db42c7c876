/*
 * Flow collector that, for each true value it receives, asks the system for camera permission
 * through the given launcher; false values are ignored.
 */
package presession.views

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionRequestCollector(
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handlePermissionResult(value)
    }

    private fun handlePermissionResult(granted: Boolean) {
        if (granted) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
