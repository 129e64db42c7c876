/*
 * Navigates to the home route each time the collected flow emits true, with NavigateToRouteAction
 * configuring the navigation options.
 */
package app.rewards

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector
import app.menu.NavDestination

class NavigateOnFlagCollector(private val navHostController: NavHostController) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False emissions are ignored.
        if (value) {
            navHostController.navigate(
                NavDestination.Home.route,
                NavigateToRouteAction(navHostController),
            )
        }
    }
}
