/*
 * Navigates to the tips route once for each true value collected from a flow; false values do
 * nothing.
 */
package presession.views

import androidx.navigation.NavController
import app.navigation.Route
import kotlinx.coroutines.flow.FlowCollector

internal class NavigateOnPermissionCollector(
    private val navController: NavController
) : FlowCollector<Boolean> {

    /**
     * Navigates to [Route.TipsRoute] when [value] is true.
     */
    override suspend fun emit(value: Boolean) {
        // Every true emission navigates again, so repeated true values push the route repeatedly.
        if (value) {
            navController.navigate(Route.TipsRoute.route)
        }
    }
}
