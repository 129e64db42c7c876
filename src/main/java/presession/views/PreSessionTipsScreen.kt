/*
 * Shows a pre-session tips screen and turns the view model's boolean flows into one-off side
 * effects. HandleSingleEvents starts a coroutine collector per flow, and each reacts only to true:
 * asking for screen capture consent, opening one of two study activities, or navigating to the
 * error or overlay-permission screens. The consent result goes back into the view model through
 * onActivityResult. The screen then draws three tips behind a state check, with a bottom button
 * that asks the view model for recording tips.
 */
package presession.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.drarano.recorder.common.utils.extensions.createProjectionIntent
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionTipsViewModel
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTPreSessionCheckListItem
import app.graphql.IconResources
import app.graphql.StringIds
import app.navigation.Route
import theme.AppColors
import theme.AppTypography
import theme.ContentSizes

/**
 * largeSpacing separates the title and each tip item; mediumSpacing and smallSpacing pad the tip
 * column's top and bottom.
 */
private val largeSpacing = 24.dp

private val mediumSpacing = 16.dp

private val smallSpacing = 8.dp

/**
 * Each LaunchedEffect(Unit) runs once while this composable stays in composition and restarts if
 * it leaves and comes back; false emissions are ignored everywhere.
 */
@Composable
private fun HandleSingleEvents(navController: NavController, model: PreSessionTipsViewModel) {
    val context = LocalContext.current

    // The launcher has to be registered during composition, not inside a coroutine, so it is
    // created up front and only launched later from the collector.
    val startLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        model.onActivityResult(activityResult)
    }
    LaunchedEffect(Unit) {
        model.startTipState.collect { shouldShow ->
            if (shouldShow) {
                // The system MediaProjectionManager builds the consent intent through the
                // createProjectionIntent extension.
                val manager =
                    (context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager)
                startLauncher.launch(manager.createProjectionIntent())
            }
        }
    }
    LaunchedEffect(Unit) {
        model.recordingTipState.collect { shouldShow ->
            if (shouldShow) {
                // With CLEAR_TOP, if ActivityExecuteStudy is already in the task, the activities
                // above it are dropped. The hosting activity is then finished so the user cannot
                // return here; the cast requires this screen to be hosted directly in an Activity.
                Intent(context, ActivityExecuteStudy::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(this)
                }
                (context as Activity).finish()
            }
        }
    }
    LaunchedEffect(Unit) {
        model.sessionTipState.collect { shouldShow ->
            if (shouldShow) {
                // Same hand-off as the recording tip, but it targets PXActivityExecuteStudy.
                Intent(context, PXActivityExecuteStudy::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(this)
                }
                (context as Activity).finish()
            }
        }
    }

    // Asks for the start tips once on entry.
    LaunchedEffect(Unit) {
        model.showStartTips()
    }
    LaunchedEffect(Unit) {
        model.resultTipState.collect { shouldShow ->
            if (shouldShow) {
                // Every true emission pushes the screen cast error route onto the back stack.
                navController.navigate(Route.ScreenCastErrorRoute.route)
            }
        }
    }

    // The flag lives in the current back stack entry's saved state. It is null when there is no
    // entry, and then the effect below does nothing.
    val fromScreenError =
        navController.currentBackStackEntry?.savedStateHandle?.getStateFlow("fromScreenCastError", false)
            ?.collectAsState()
    // Coming back from the screen cast error screen restarts the start tips.
    LaunchedEffect(fromScreenError) {
        if (fromScreenError?.value == true) {
            // The shown mark is cleared before showStartTips is called again, so the start tips
            // are asked for anew.
            model.setStartTipShown(false)
            model.showStartTips()
            // Resetting the flag to false keeps the restart from repeating until the error screen
            // sets it again.
            navController.currentBackStackEntry?.savedStateHandle?.set("fromScreenCastError", false)
        }
    }
    LaunchedEffect(Unit) {
        model.permissionTipState.collect { shouldShow ->
            if (shouldShow) {
                // popUpTo MicCheckRoute with inclusive false keeps the mic check entry and removes
                // every entry above it, this screen included, before the overlay-permission screen
                // is shown.
                navController.navigate(
                    Route.DisplayOverOtherAppsRoute.route,
                    navOptions = NavOptions.Builder()
                        .setPopUpTo(Route.MicCheckRoute.route, false, false)
                        .build(),
                )
            }
        }
    }
}

/**
 * The view model defaults to getViewModel. The side-effect handlers are installed before any
 * layout is drawn.
 */
@Composable
fun PreSessionTipsScreen(
    navController: NavController,
    model: PreSessionTipsViewModel = getViewModel<PreSessionTipsViewModel>(),
) {
    HandleSingleEvents(navController, model)

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = ContentSizes.contentPadding(),
                top = ContentSizes.topContentPadding(),
                end = ContentSizes.contentPadding(),
                bottom = ContentSizes.contentPadding(),
            ),
        bottomBar = {
            UTButtons.primaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(StringIds.bottomButtonText),
                onClick = {
                    model.showRecordingTips()
                },
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(top = mediumSpacing, bottom = smallSpacing)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The state can be null. Until it is non-null with showTipsContent true, only the
                // bottom button shows.
                val uiState = model.state.collectAsState().value
                if (uiState != null && uiState.showTipsContent) {
                    Text(
                        text = stringResource(StringIds.tipsTitle),
                        style = AppTypography.typography().heading.copy(color = AppColors.headingColor),
                    )
                    // Each of the three tip items gets the same largeSpacing top gap.
                    UTPreSessionCheckListItem(
                        modifier = Modifier.padding(top = largeSpacing),
                        drawableRes = IconResources.firstTipIcon,
                        text = stringResource(StringIds.firstTipMessage),
                    )
                    UTPreSessionCheckListItem(
                        modifier = Modifier.padding(top = largeSpacing),
                        drawableRes = IconResources.secondTipIcon,
                        text = stringResource(StringIds.secondTipMessage),
                    )
                    UTPreSessionCheckListItem(
                        modifier = Modifier.padding(top = largeSpacing),
                        drawableRes = IconResources.thirdTipIcon,
                        text = stringResource(StringIds.thirdTipMessage),
                    )
                }
            }
        },
    )
}
