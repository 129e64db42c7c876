/*
 * Builds the main screen as a Scaffold with a top bar, a bottom navigation bar, a snackbar host
 * and a navigation graph in the content area. One NavHostController is created here and shared by
 * the bar and the graph. BottomBar works out which item is selected from the current back stack
 * entry and reports it to the view model. The top bar title then follows the view model's selected
 * item.
 */
package ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.navigation.bottombar.BottomBarNavGraph
import com.drarano.recorder.userdashboard.viewmodels.BottomNavViewModel
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTBottomNavigation
import com.drarano.ui_toolkit.UTTopAppBar
import com.drarano.ui_toolkit.UTBottomNavigationItem

@Composable
fun BottomNavScreen(
    viewModel: BottomNavViewModel,
    snackbarHostState: SnackbarHostState
) {

    // The controller is remembered across recompositions and given to both BottomBar and
    // BottomBarNavGraph, so tab clicks and the shown content use the same back stack.
    val navController = rememberNavController()

    // The title is read from the view model's selected item, which BottomBar sets whenever the
    // current destination matches one of its items.
    Scaffold(
        topBar = {
            UTTopAppBar(
                title = stringResource(viewModel.selectedItemState.value.titleRes)
            )
        },
        bottomBar = {
            BottomBar(viewModel, navController)
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .background(colorResource(ColorRes.background))
            ,
            contentAlignment = Alignment.TopCenter
        ) {
            // The graph is only built when there are items, because the first item's route becomes
            // the start destination; with an empty list the content area stays blank.
            if (viewModel.bottomNavItems.isNotEmpty()) {
                BottomBarNavGraph(
                    navController = navController,
                    snackbarHostState = snackbarHostState,
                    startDestination = viewModel.bottomNavItems[0].route
                )
            }
        }
    }
}

@Composable
fun BottomBar(viewModel: BottomNavViewModel, navController: NavHostController) {

    // Reading the back stack entry as state recomposes the bar after every navigation, so the
    // selection is recomputed.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    UTBottomNavigation {
        viewModel.bottomNavItems.forEach { item ->
            val isSelected = currentDestination?.hierarchy?.any {
                it.route == item.route
            } == true

            if (isSelected) {
                // Only the matching item is pushed to the view model, and this happens during
                // composition.
                viewModel.setSelectedItem(item)
            }

            UTBottomNavigationItem(
                selected = isSelected,
                onClick = {
                    navController.navigate(item.route) {
                        // Popping up to the start destination keeps the stack short: from start,
                        // tapping A and then B leaves start and B. launchSingleTop stops a second
                        // copy when the current tab is tapped again.
                        navController.graph.findStartDestination().id.let { popUpTo(it) }
                        launchSingleTop = true
                    }
                },
                activeImageRes = item.iconRes,
                inactiveImageRes = item.subtitleRes,
                modifier = Modifier.testTag(item.route),
                label = stringResource(item.titleRes),
                badgeIndicator = item.arguments
            )
        }
    }
}
