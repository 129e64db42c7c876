/*
 * Defines the closed set of permission-setup routes, each a singleton passing a route string and
 * an optional title resource to Route; the screen-cast error and empty screen steps have no title.
 */
package recorder.setup.steps

import app.graphql.StringIds
import app.navigation.Route

sealed class PermissionStep(route: String, titleRes: Int?) : Route(route, titleRes) {
    object WelcomeStep : PermissionStep("welcome", StringIds.welcomeTitle)
    object ScreenCastErrorStep : PermissionStep("screenCastError", null)
    object MicrophoneCheckStep : PermissionStep("mic_check", StringIds.micCheckTitle)
    object CameraCheckStep : PermissionStep("cam_check", StringIds.cameraCheckTitle)
    object OverlayPermissionStep :
        PermissionStep("displayOverOtherApps", StringIds.displayOverOtherAppsTitle)

    object EmptyScreenStep : PermissionStep("emptyScreen", null)
}
