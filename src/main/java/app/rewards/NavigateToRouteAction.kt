package app.rewards

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class NavigateToRouteAction(private val navHostController: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        // Clear the back stack up to the graph's start destination.
        navOptions.popUpTo(navHostController.graph.findStartDestination().id)
        // If home is already on top, it is reused rather than pushed again as a duplicate.
        navOptions.launchSingleTop = true
    }
}
