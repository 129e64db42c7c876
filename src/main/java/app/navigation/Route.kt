/*
 * Defines the fixed set of navigation destinations, each pairing a route string with an optional
 * title string resource.
 */
package app.navigation

import androidx.annotation.StringRes
import app.R
import java.io.Serializable

/**
 * A null titleRes, as in ScreenCastErrorRoute, means the route carries no title resource.
 */
abstract class Route(val route: String, @StringRes val titleRes: Int?) : Serializable {
    object WelcomeRoute : Route("welcome", R.string.welcome_title)
    object DisplayOverOtherAppsRoute : Route("displayOverOtherApps", R.string.settings_title)
    /**
     * Uses the app name as its title rather than a screen-specific string.
     */
    object MicCheckRoute : Route("mic_check", R.string.app_name)
    object TipsRoute : Route("tips", R.string.how_it_works)
    object ScreenCastErrorRoute : Route("screenCastError", null)
}
