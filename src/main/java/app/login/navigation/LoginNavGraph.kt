/*
 * Hosts the login flow as a three-destination navigation graph (email entry, password entry,
 * signing) whose routes are Step labels, starting at email entry. Every destination resolves its
 * view models from the hosting activity rather than its back-stack entry, so one
 * EnterEmailViewModel instance is shared by all three screens and outlives navigation between
 * them. The email and signing screens receive the controller to move through the flow.
 */
package app.login.navigation

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.drarano.recorder.startup.login.views.enter_email.EnterEmailViewModel
import com.drarano.recorder.startup.login.views.enter_email.EnterEmailScreen
import com.drarano.recorder.startup.login.views.password.EnterPasswordViewModel
import com.drarano.recorder.startup.login.views.password.EnterPasswordScreen
import com.drarano.recorder.startup.login.views.signing.SigningViewModel
import flowstate.Step
import login.signing.SigningScreen

@Composable
fun LoginNavGraph() {
    val navController = rememberNavController()

    NavHost(navController = navController, startDestination = Step.EnterEmail.label) {
        composable(route = Step.EnterEmail.label) {
            // Requires the composition's context to be a ComponentActivity; any other context
            // makes this cast throw.
            val activity = (LocalContext.current as ComponentActivity)
            val model: EnterEmailViewModel by activity.viewModels()

            EnterEmailScreen(enterEmailViewModel = model, navController = navController)
        }
        composable(route = Step.EnterPassword.label) {
            val activity = (LocalContext.current as ComponentActivity)
            // Activity scope returns the instance the email screen used, carrying its state into
            // this step.
            val emailViewModel: EnterEmailViewModel by activity.viewModels()

            val passwordViewModel: EnterPasswordViewModel by activity.viewModels()

            EnterPasswordScreen(emailViewModel = emailViewModel, enterPasswordViewModel = passwordViewModel)
        }
        composable(route = Step.Signing.label) {
            val activity = (LocalContext.current as ComponentActivity)
            val model: SigningViewModel by activity.viewModels()

            val emailViewModel: EnterEmailViewModel by activity.viewModels()

            SigningScreen(signingViewModel = model, navController = navController, emailViewModel = emailViewModel)
        }
    }
}
