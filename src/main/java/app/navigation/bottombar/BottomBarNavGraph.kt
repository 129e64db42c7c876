/*
 * Maps each bottom-bar route to its screen inside a NavHost that opens at the route the caller
 * passes in. Home and Checklist share the caller's snackbar host, Home and Test History receive
 * the controller so they can navigate further, and Test History and More obtain their view models
 * through getViewModel.
 */
package app.navigation.bottombar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import checklist.ChecklistScreen
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.userdashboard.viewmodels.MoreSectionViewModel
import com.drarano.recorder.userdashboard.viewmodels.TestHistoryViewModel
import com.drarano.recorder.userdashboard.views.more.MoreScreen
import com.drarano.recorder.userdashboard.views.profile.ProfileScreen
import app.menu.NavDestination
import app.rewards.TestHistoryScreen
import home.views.HomeScreen

@Composable
fun BottomBarNavGraph(
  navController: NavHostController,
  snackbarHostState: SnackbarHostState,
  startDestination: String,
) {
  // startDestination has to match one of the routes registered below, since NavHost resolves the
  // first screen from it.
  NavHost(
    navController = navController,
    startDestination = startDestination) {

    composable(NavDestination.Home.route) { HomeScreen(snackbarHostState, navHostController = navController) }
    composable(NavDestination.Checklist.route) { ChecklistScreen(snackbarHostState = snackbarHostState) }

    composable(NavDestination.TestHistory.route) {
      val viewModel = getViewModel<TestHistoryViewModel>()
      TestHistoryScreen(viewModel, navController)
    }

    composable(NavDestination.Profile.route) { ProfileScreen() }

    // The bundle may be null, and the safe call then passes null to MoreScreen, just as a missing
    // key would.
    composable(NavDestination.More.route) { backStackEntry ->
      val model = getViewModel<MoreSectionViewModel>()
      // Optional destination to open inside the More section
      MoreScreen(model, backStackEntry.arguments?.getString("navigationDestination"))
    }
  }
}
