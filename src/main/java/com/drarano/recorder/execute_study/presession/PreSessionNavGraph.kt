/*
 * Maps each pre-session route to its screen in a Compose NavHost that starts at the destination
 * the caller chooses. Each destination first tells the view model which route is showing, then
 * draws a screen that gets the shared controller so it can move to other steps. The view model
 * call sits directly in composition, so it runs again on every recomposition of that destination,
 * not just on entry.
 */
package com.drarano.recorder.execute_study.presession

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionActivityViewModel
import app.navigation.Route.DisplayOverOtherAppsRoute
import app.navigation.Route.MicCheckRoute
import app.navigation.Route.ScreenCastErrorRoute
import app.navigation.Route.TipsRoute
import app.navigation.Route.WelcomeRoute
import presession.views.PreSessionDisplayOverOtherAppsScreen
import presession.views.PreSessionMicCheckScreen
import presession.views.PreSessionScreenRecordingErrorScreen
import presession.views.PreSessionTipsScreen
import presession.views.PreSessionWelcomeScreen

@Composable
fun PreSessionNavGraph(
  viewModel: PreSessionActivityViewModel,
  navController: NavHostController,
  startDestination: String
) {
  // startDestination has to match one of the five route strings registered below, or NavHost
  // cannot resolve the start of the graph.
  NavHost(navController, startDestination = startDestination) {

    composable(route = WelcomeRoute.route) {
      viewModel.updateSelectedItem(WelcomeRoute)
      PreSessionWelcomeScreen(navController = navController)
    }

    composable(route = MicCheckRoute.route) {
      viewModel.updateSelectedItem(MicCheckRoute)
      PreSessionMicCheckScreen(navController = navController)
    }

    composable(route = DisplayOverOtherAppsRoute.route) {
      viewModel.updateSelectedItem(DisplayOverOtherAppsRoute)
      PreSessionDisplayOverOtherAppsScreen(navController = navController)
    }

    composable(route = TipsRoute.route) {
      viewModel.updateSelectedItem(TipsRoute)
      PreSessionTipsScreen(navController = navController)
    }

    composable(route = ScreenCastErrorRoute.route) {
      viewModel.updateSelectedItem(ScreenCastErrorRoute)
      PreSessionScreenRecordingErrorScreen(navController = navController)
    }
  }
}
