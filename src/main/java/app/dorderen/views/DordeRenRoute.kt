/*
 * Defines the fixed route strings that the navigation graph uses to identify its two screens.
 */
package app.dorderen.views

import java.io.Serializable

sealed class DordeRenRoute(val route: String) : Serializable {
    object ViewRoute : DordeRenRoute("report_a_problem_view")
    object DetailsRoute : DordeRenRoute("report_a_problem_details")
}
