package presession.views

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.graphql.StringIds
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionDrawOverlayViewModel
import permission.request.PermissionDenied
import permission.request.PermissionGranted
import permission.request.PreSessionDrawOverlayScreenUIState
import com.drarano.ui_toolkit.UTButtons
import theme.ContentSizes

private val LargeSpacing = 24.dp
private val MediumSpacing = 16.dp
private val SmallSpacing = 8.dp

/**
 * PreSessionDisplayOverOtherAppsScreen is a Composable function that represents the screen for displaying over other apps during a pre-session.
 * It displays a UI for requesting the overlay permission from the user.
 *
 * @param navController The NavController to navigate to other screens.
 * @param onDismiss An optional lambda invoked by the primary button once the permission is granted,
 * instead of the view model's default handling.
 */
@Composable
fun PreSessionDisplayOverOtherAppsScreen(
    navController: NavController,
    model: PreSessionDrawOverlayViewModel = getViewModel(),
    onDismiss: (() -> Unit)? = null,
) {
    // Events are wired before the null check, so the collectors and the first overlay check run
    // even while nothing is drawn.
    HandleSingleEvents(model, navController)

    // While the state is null the screen renders nothing; it appears once the view model publishes
    // a state.
    val state: PreSessionDrawOverlayScreenUIState? by model.state.collectAsState()

    state?.let {
        val primaryButtonAction = it.primaryButtonState

        // This `when` has no else branch, so it compiles only while Denied and Granted are the
        // only cases; a new case must be handled here and in the click handler below.
        val title = when (primaryButtonAction) {
            is PermissionDenied -> StringIds.resIdPermissionDenied
            else -> StringIds.resIdPermissionGranted
        }

        val primaryButtonOnClick = when (primaryButtonAction) {
            is PermissionDenied -> {
                {
                    model.dismissOverlay()
                }
            }

            else -> {
                {
                    // A supplied onDismiss replaces emitPermissionEvent, so this click never
                    // triggers the navigation to the tips route.
                    if (onDismiss != null) {
                        onDismiss()
                    } else {
                        model.emitPermissionEvent()
                    }
                }
            }
        }

        val modifier = Modifier
            .fillMaxSize()
            .padding(
                start = ContentSizes.sidePadding,
                top = ContentSizes.topPadding,
                end = ContentSizes.sidePadding,
                bottom = ContentSizes.sidePadding
            )
        // The content slot is empty; only the bottom button is shown.
        Scaffold(
            modifier = modifier,
            bottomBar = {
                UTButtons.primaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = title),
                    onClick = primaryButtonOnClick
                )
            }
        ) { }
    }
}

/**
 * Handles single events for PreSessionDrawOverlayViewModel.
 *
 * @param model The PreSessionDrawOverlayViewModel to handle the events for.
 * @param navController The NavController to navigate to other screens.
 */
@Composable
private fun HandleSingleEvents(
    model: PreSessionDrawOverlayViewModel,
    navController: NavController
) {
    val context = LocalContext.current

    // The result code is ignored; the overlay permission is read again however the user leaves the
    // settings screen.
    val activityLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        model.updateOverlayState()
    }

    // Keyed on Unit, each collector starts once when the screen enters composition and is
    // cancelled when it leaves, keeping the context and launcher from that first composition.
    LaunchedEffect(Unit) {
        model.dismissEvents.collect(OverlayPermissionCollector(context, activityLauncher))
    }
    LaunchedEffect(Unit) {
        model.permissionEvents.collect(NavigateOnPermissionCollector(navController))
    }
    // Initial read, so the button reflects the permission already held when the screen opens.
    LaunchedEffect(Unit) {
        model.updateOverlayState()
    }
}
