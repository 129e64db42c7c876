/*
 * Holds one shared composable lambda that draws the home empty-state content.
 */
package home.views

import androidx.compose.runtime.Composable

object HomeScreenSingletons {
    val homeScreenLambda: @Composable () -> Unit =
        @Composable
        {
            HomeScreenContent()
        }

}
