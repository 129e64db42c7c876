package presession.views

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.graphql.StringIds
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionScreenCaptureErrorViewModel
import theme.ContentSizes
import com.drarano.ui_toolkit.UTButtons

private val SmallSpacing = 8.dp
private val MediumSpacing = 16.dp

/**
 * PreSessionScreenRecordingErrorScreen is a Composable function that represents the screen for handling errors during pre-session screen recording.
 * It displays a UI for informing the user about a failed attempt to start recording.
 *
 * @param model The PreSessionScreenCaptureErrorViewModel instance to be used.
 * @param navController The NavController to navigate to other screens.
 */
@Composable
fun PreSessionScreenRecordingErrorScreen(
    model: PreSessionScreenCaptureErrorViewModel = getViewModel(),
    navController: NavController
) {
    // Back presses are consumed, so the Retry button is the only way off this screen.
    BackHandler(enabled = true) {
        // no-op
    }

    // The collector starts on first composition, so an error state emitted before any click still
    // pops this screen.
    HandleSingleEvents(model, navController)

    val modifier = Modifier
        .fillMaxSize()
        .padding(
            start = ContentSizes.sidePadding,
            top = ContentSizes.topPadding,
            end = ContentSizes.sidePadding,
            bottom = ContentSizes.sidePadding
        )

    // The content slot is empty; only the Retry button is shown, and it always reads the same
    // text.
    Scaffold(
        modifier = modifier,
        bottomBar = {
            UTButtons.primaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = StringIds.resIdRetry),
                onClick = {
                    model.notifyCaptureError()
                }
            )
        }
    ) { }
}

/**
 * Handles single events for PreSessionScreenCaptureErrorViewModel.
 *
 * @param model The PreSessionScreenCaptureErrorViewModel to be used.
 * @param navController The NavController to navigate to other screens.
 */
@Composable
private fun HandleSingleEvents(
    model: PreSessionScreenCaptureErrorViewModel,
    navController: NavController,
) {
    // Keyed on Unit, one collector lives for the whole time the screen is shown and is cancelled
    // when it leaves composition.
    LaunchedEffect(Unit) {
        model.errorState.collect(ScreenCaptureErrorCollector(navController))
    }
}
