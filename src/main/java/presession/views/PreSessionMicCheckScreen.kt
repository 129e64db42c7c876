/*
 * Renders a microphone check shown before a session, driven entirely by the view model's state and
 * boolean event flows. PreSessionMicCheckScreen reads the view model's nullable UI state to draw
 * the description or a denial banner, a live level bar and a single action button. Buttons only
 * notify the view model. HandleSingleEvents reacts to the view model's boolean flows by
 * navigating, asking for the RECORD_AUDIO permission or opening the app's settings page.
 * Permission and settings results are passed back to the view model, which can then publish a new
 * state.
 */
package presession.views

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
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
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionMicCheckScreenViewModel
import com.drarano.ui_toolkit.UTBanner
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTCustomBanner
import app.navigation.Route
import resources.R
import theme.AppColors
import theme.appTypography
import theme.contentSpacing
import theme.topSpacing
import permission.request.PermissionResult
import permission.request.PreSessionMicCheckScreenUIState

/**
 * Spacing values shared by the private content composable and its banners.
 */
private val horizontalPadding = 16.dp
private val smallPadding = 8.dp
private val largePadding = 24.dp

/**
 * Each LaunchedEffect is keyed on Unit, so it starts one collector when this enters composition
 * and keeps collecting until it leaves; recomposition does not restart it. Each collector acts
 * only on true values, so emitting false does nothing.
 */
@Composable
private fun HandleSingleEvents(model: PreSessionMicCheckScreenViewModel, navController: NavController) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        model.levelState.collect { level ->
            if (level) {
                navController.navigate(Route.DisplayOverOtherAppsRoute.route)
            }
        }
    }
    // A true retry event leaves the check for the tips screen rather than restarting it here.
    LaunchedEffect(Unit) {
        model.retryState.collect { retry ->
            if (retry) {
                navController.navigate(Route.TipsRoute.route)
            }
        }
    }

    // The result code from the settings page is ignored. Any return from settings rechecks the
    // permission by calling checkMicroPhonePermission with false.
    val settingsLauncher = rememberLauncherForActivityResult( ActivityResultContracts.StartActivityForResult()) {
        model.checkMicroPhonePermission( false )
    }

    LaunchedEffect( key1 = Unit) {
        model.settingsState.collect { settings ->
            if (settings) {
                // Opens this app's system settings page so the microphone permission can be granted there
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package:" scheme plus this app's package name selects this app's own
                // details page.
                intent.data = Uri.parse("package:" + context.packageName)
                settingsLauncher.launch(intent)
            }
        }
    }

    // The boolean passed to onPermissionResult is whether the user granted the permission in the
    // system dialog.
    val permissionLauncher = rememberLauncherForActivityResult( ActivityResultContracts.RequestPermission()) {
        model.onPermissionResult(it)
    }

    // The permission launcher is created above this effect, so it exists before any permission
    // event is collected.
    LaunchedEffect(Unit) {
        model.permissionState.collect { permission ->
            if(permission) {
                permissionLauncher.launch( android.Manifest.permission.RECORD_AUDIO )
            }
        }
    }
}

/**
 * The denial banner and the description text are mutually exclusive. The level bar is always
 * shown, and the failure banner is added below it only when flagged.
 */
@Composable
private fun MicCheckScreenContent( state: PreSessionMicCheckScreenUIState) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(top = horizontalPadding, bottom = smallPadding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    if (state.microPhonePermissionDenied) {
        UTBanner(
            text = stringResource(id = R.string.mic_permission_denied),
            bannerColor = AppColors.bannerColor,
        )
    } else {
        Text(
            modifier = Modifier.padding(
                start = contentSpacing,
                top = topSpacing,
                end = contentSpacing,
                bottom = 0.dp,
            ),
            text = stringResource(id = R.string.mic_check_description),
            style = appTypography.body.copy(color = AppColors.bodyTextColor),
        )
    }


    // The level is clamped to 0..100 and then scaled to the bar's 0..1 range. A level of 42 draws
    // 0.42, 150 is clamped to a full bar, and -5 is clamped to an empty one.
    UTCustomBanner(
        modifier = Modifier
            .padding(top = largePadding)
            .align(Alignment.CenterHorizontally),
        content = {
            // The level bar stays empty while the microphone is off and turns to the accent colour
            // once the check has passed.
            LinearProgressIndicator(
                progress = if (state.isMicEnabled) state.micLevel.coerceIn(0, 100) / 100f else 0f,
                modifier = Modifier.fillMaxWidth(),
                color = if (state.isMicCheckPassed) AppColors.accent else AppColors.primary,
            )
        },
    )

    // This failure banner can appear together with the denial banner, since the two flags are
    // checked independently.
    if (state.showMicCheckFailedError) {
        UTBanner(
            modifier = Modifier.padding(top = contentSpacing),
            text = stringResource(id = R.string.mic_check_failed),
            bannerColor = AppColors.bannerColor,
        )
    }
}


/**
 * The default view model comes from the hosting activity's viewModels, so it is shared with
 * anything else scoped to that activity. This requires LocalContext to be a ComponentActivity,
 * otherwise the cast throws.
 */
@Composable
fun PreSessionMicCheckScreen(
    model: PreSessionMicCheckScreenViewModel = (LocalContext.current as ComponentActivity).viewModels<PreSessionMicCheckScreenViewModel>().value,
    navController: NavController,
    onContinueClick: (() -> Unit)? = null,
) {
    // Event handling is composed before the state check below, so the event collectors run even
    // while the state is still null.
    HandleSingleEvents(model, navController)
    val state = model.state.collectAsState().value
    // Nothing is drawn until the view model publishes a non-null state.
    if (state != null) {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = topSpacing, bottom = contentSpacing),
            bottomBar = {
                when (state.actionButton) {
                    // Continue is the only button that can be disabled; the other two are always
                    // tappable.
                    PermissionResult.CONTINUE -> UTButtons.primaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = contentSpacing),
                        text = stringResource(id = R.string.continue_label),
                        onClick = {
                            // Without a caller-supplied handler the view model handles continuing
                            if (onContinueClick != null) onContinueClick() else model.onContinueClicked()
                        },
                        enabled = state.isContinueButtonEnabled,
                    )
                    PermissionResult.TRY_AGAIN -> UTButtons.primaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = contentSpacing),
                        text = stringResource(id = R.string.try_again),
                        onClick = { model.restartMicCheck() },
                    )
                    // Tapping only notifies the view model. The settings page or permission dialog
                    // is opened by HandleSingleEvents when the view model emits on settingsState
                    // or permissionState.
                    PermissionResult.GO_TO_SETTINGS -> UTButtons.primaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = contentSpacing),
                        text = stringResource(id = R.string.go_to_settings),
                        onClick = { model.onPermissionRequested() },
                    )
                    else -> {}
                }
            },
        ) {
            // padding(it) applies the Scaffold's inner padding so the content is not covered by
            // the bottom button. The vertical scroll keeps the banners reachable on short screens.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .verticalScroll(rememberScrollState()),
            ) {
                MicCheckScreenContent( state )
            }
        }
    }
}
