/*
 * Sets up a two-screen navigation host that opens on the view route. Both screens share the view
 * model passed in by the caller.
 */
package app.dorderen.views

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel

@Composable
fun RAPNavGraph(rapViewModel: RAPViewModel) {
    // Remembered so the controller and its back stack survive recomposition.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = DordeRenRoute.ViewRoute.route
    ) {
        composable(DordeRenRoute.ViewRoute.route) {
            DordeRenView(rapViewModel, navController)
        }
        composable(DordeRenRoute.DetailsRoute.route) {
            // The back callback calls navigateUp, which leaves details for the previous back-stack
            // entry.
            DordeRenDetailsView(rapViewModel) { navController.navigateUp() }
        }
    }
}
