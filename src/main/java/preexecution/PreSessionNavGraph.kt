/*
 * Builds the navigation host for the pre-session flow, mapping each PermissionStep route to its
 * screen and reporting the shown step to the view model through updateSelectedItem. Each screen's
 * buttons are wired to view model actions, such as starting the test, starting or resuming
 * recording, or ending the session, so the screens themselves only navigate or invoke these
 * callbacks. The caller picks the first screen through startDestination.
 */
package preexecution

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionActivityViewModel
import recorder.setup.steps.PermissionStep
import recorder.welcome.SurveyWelcomeScreen
import presession.views.PreSessionCameraPermissionScreen
import presession.views.PreSessionDisplayOverOtherAppsScreen
import presession.views.PreSessionMicCheckScreen
import presession.views.PreSessionScreenRecordingErrorScreen

@Composable
fun PXPreSessionNavGraph(
    viewModel: PreSessionActivityViewModel,
    navController: NavHostController,
    startDestination: String
) {
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        composable(route = PermissionStep.WelcomeStep.route) {
            // This call sits in the composable body, so it runs on every composition of this
            // destination, not only on the first navigation to it.
            viewModel.updateSelectedItem(PermissionStep.WelcomeStep)
            SurveyWelcomeScreen(
            )
        }
        composable(route = PermissionStep.ScreenCastErrorStep.route) {
            PreSessionScreenRecordingErrorScreen(navController = navController)
            viewModel.updateSelectedItem(PermissionStep.ScreenCastErrorStep) }
        // The empty step shows only a loading indicator and offers no user action.
        composable(route = PermissionStep.EmptyScreenStep.route) {
            ResumeSurveyEmptyScreen()
            viewModel.updateSelectedItem(PermissionStep.EmptyScreenStep) }
        composable(route = PermissionStep.OverlayPermissionStep.route) {
            // The trailing lambda is the screen's last parameter, so its action calls
            // onStartTestClicked.
            PreSessionDisplayOverOtherAppsScreen(navController)
            { viewModel.onStartTestClicked() }
            viewModel.updateSelectedItem(PermissionStep.OverlayPermissionStep)
        }
        composable(route = PermissionStep.MicrophoneCheckStep.route) {
            PreSessionMicCheckScreen(
                navController = navController,
                onContinueClick = { viewModel.onStartRecording() }
            )
            viewModel.updateSelectedItem(PermissionStep.MicrophoneCheckStep)
        }
        composable(route = PermissionStep.CameraCheckStep.route) {
            // Leaving ends the session by passing true to endTestSession, and continuing resumes
            // recording instead of starting it.
            PreSessionCameraPermissionScreen(handleLeaveTestButton = {
                viewModel.endTestSession(true)
            } ,handleContinueButton  = {
                viewModel.onResumeRecording()
            },)
            viewModel.updateSelectedItem(PermissionStep.CameraCheckStep)
        }
    }
}
