/*
 * Compose screen asking for camera permission, drawn from a view model's state, with a primary
 * action button, a leave button and a title picked by the state's action. HandleSingleEvents
 * registers two activity-result launchers and, while the screen is in composition, collects
 * settingsEvents with PermissionRequestCollector and permissionEvents with
 * SettingsRedirectCollector. A granted permission result calls handleContinueButton, and a denied
 * one calls the view model's requestGoToSettings. Returning from the settings activity continues
 * only if the view model reports that the permission is now held. Nothing is drawn while the state
 * is null.
 */
package presession.views

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionCameraPermissionViewModel
import com.drarano.ui_toolkit.UTButtons
import permission.request.PermissionAction
import permission.request.PreSessionCameraUIState
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.ContentSizes

/**
 * Title text size; ScreenPadding and ItemSpacing below give the content column its top and bottom
 * padding.
 */
private val TitleFontSize: TextUnit = 20.sp
private val ScreenPadding = 16.dp
private val ItemSpacing = 8.dp

@Composable
fun PreSessionCameraPermissionScreen(
    model: PreSessionCameraPermissionViewModel = getViewModel(),
    handleContinueButton: () -> Unit,
    handleLeaveTestButton: () -> Unit,
) {
    // Runs on every composition whatever uiState holds, so the launchers are registered and event
    // collection starts even while the state is still null.
    HandleSingleEvents(model, handleContinueButton)

    // Recomposes each time the view model's state flow emits; the let below skips the whole
    // Scaffold while this is null.
    val uiState by model.state.collectAsState()

    uiState?.let {
        // The Scaffold's inner paddings are applied to the Box so the content is laid out above
        // the bottom bar.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = ContentSizes.medium(),
                    top = ContentSizes.large(),
                    end = ContentSizes.medium(),
                    bottom = ContentSizes.medium(),
                ),
            bottomBar = { BottomBarContent(it, model, handleLeaveTestButton) },
        ) { paddings ->

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.background)
                    .padding(paddings),
            ) {
                PreSessionCameraPermissionScreenContent(it)
            }
        }
    }
}

@Composable
fun BottomBarContent(
    uiState: PreSessionCameraUIState,
    viewModel: PreSessionCameraPermissionViewModel,
    handleLeaveTestButton: () -> Unit,
) {
    Column {
        // The primary button's label and click action follow uiState.actionButton:
        // GRANT_PERMISSIONS calls viewModel.openSettings() and GO_TO_SETTINGS calls
        // viewModel.emitPermissionEvent().
        when (uiState.actionButton) {
            PermissionAction.GRANT_PERMISSIONS -> {
                UTButtons.primaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ContentSizes.medium()),
                    text = stringResource(StringIds.resIdGrantPermissions),
                    onClick = { viewModel.openSettings() },
                )
            }

            PermissionAction.GO_TO_SETTINGS -> {
                UTButtons.primaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ContentSizes.medium()),
                    text = stringResource(StringIds.resIdGoToSettings),
                    onClick = { viewModel.emitPermissionEvent() },
                )
            }
        }

        // Shown under the primary button for both actions, and hands the click straight to the
        // caller.
        UTButtons.secondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ContentSizes.medium()),
            text = stringResource(StringIds.resIdLeaveTest),
            onClick = handleLeaveTestButton,
        )
    }
}

@Composable
fun PreSessionCameraPermissionScreenContent(
    uiState: PreSessionCameraUIState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = ScreenPadding, bottom = ItemSpacing),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title follows the same actionButton value as the bottom bar, so each
        // PermissionAction gets its own title string.
        val titleResource = when (uiState.actionButton) {
            PermissionAction.GRANT_PERMISSIONS -> stringResource(StringIds.resIdGrantPermissionsTitle)
            PermissionAction.GO_TO_SETTINGS -> stringResource(StringIds.resIdGoToSettingsTitle)
        }

        Text(
            text = titleResource,
            modifier = Modifier.fillMaxWidth(),
            fontSize = TitleFontSize,
        )

        // FillBounds stretches the icon to the fixed 200 dp square whatever its own aspect ratio.
        Image(
            painter = painterResource(IconResources.cameraIcon),
            contentDescription = "Camera Icon",
            modifier = Modifier.size(200.dp),
            contentScale = ContentScale.FillBounds,
        )

        Text(
            text = stringResource(StringIds.resIdCameraBody),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun HandleSingleEvents(
    viewModel: PreSessionCameraPermissionViewModel,
    handleContinueButton: () -> Unit,
) {
    // Read during composition so SettingsRedirectCollector can use its package name when it builds
    // the settings intent.
    val context = LocalContext.current

    // With the RequestPermission contract the callback gets true when the user grants the
    // permission.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            handleContinueButton()
        } else {
            viewModel.requestGoToSettings()
        }
    }

    // The settings activity's result code is ignored; only hasCameraPermission() decides whether
    // to continue.
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (viewModel.hasCameraPermission()) {
            handleContinueButton()
        }
    }

    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled when it leaves. Each flow gets its own LaunchedEffect because collect suspends
    // until its flow completes, so one coroutine could not collect both.
    LaunchedEffect(Unit) {
        viewModel.settingsEvents.collect(
            PermissionRequestCollector(permissionLauncher = permissionLauncher),
        )
    }

    // Each true value on permissionEvents goes to SettingsRedirectCollector, which is given both
    // launchers and the context.
    LaunchedEffect(Unit) {
        viewModel.permissionEvents.collect(
            SettingsRedirectCollector(
                permissionLauncher = permissionLauncher,
                settingsLauncher = settingsLauncher,
                context = context,
            ),
        )
    }
}
