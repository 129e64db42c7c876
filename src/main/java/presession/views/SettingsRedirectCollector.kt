/*
 * Flow collector that, for each true value, launches the camera permission request and then starts
 * this app's details page in system settings through the settings launcher, whose result the
 * screen handles; false values are ignored.
 */
package presession.views

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsRedirectCollector(
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleSettingsResult(value)
    }

    private fun handleSettingsResult(granted: Boolean) {
        if (granted) {
            // One true value starts both launches in turn, permission request first.
            permissionLauncher.launch(Manifest.permission.CAMERA)
            // Opens this app's details page in the system settings
            Intent(ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)).apply {
                settingsLauncher.launch(this)
            }
        }
    }
}
