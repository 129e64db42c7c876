/*
 * Collects Boolean emissions and, for each true value, opens the system settings screen for this
 * app's draw-over-other-apps permission through a caller-supplied activity-result launcher, which
 * handles the result.
 */
package presession.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.FlowCollector

internal class OverlayPermissionCollector(
    private val context: Context,
    private val activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : FlowCollector<Boolean> {

    /**
     * Launches the overlay permission settings screen for this app when [value] is true.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {

            val packageName = context.packageName
            // The "package:" scheme URI with this app's own package name points the settings
            // screen at this app's entry.
            val packageUri = Uri.parse("package:$packageName")

            val launchIntent = Intent(
                android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                packageUri
            )
            activityLauncher.launch(launchIntent)
        }
    }
}
