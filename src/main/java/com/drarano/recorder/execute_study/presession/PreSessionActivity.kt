/*
 * Runs the pre-session setup flow in Compose before a study begins, switching to the study
 * execution screen or back to the splash screen when it ends. onCreate collects the view model's
 * state and builds its UI only once that state is non-null: a nav controller, an optional top bar,
 * one of two nav graphs and several dialogs. HandleSingleEvents subscribes to the view model's
 * one-shot flows. It turns each true emission into navigation to a permission step, launches an
 * emitted intent for a result, or leaves this activity. Results of launched activities go back
 * through viewModel.onActivityResult, which closes the loop between the view model and the
 * launcher.
 */
package com.drarano.recorder.execute_study.presession

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionActivityViewModel
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.UTDialog
import dagger.hilt.android.AndroidEntryPoint
import preexecution.PXPreSessionNavGraph
import recorder.setup.steps.PermissionStep
import app.navigation.Route
import app.graphql.StringIds
import theme.AppColors
import theme.AppTheme
import presession.views.PreSessionTopBar
import permission.request.PreSessionActivityUIState

/**
 * The annotation lets Hilt supply the activity-scoped view model obtained through viewModels().
 */
@AndroidEntryPoint
class PreSessionActivity : Hilt_PreSessionActivity() {

    /**
     * Created lazily on first access and kept across configuration changes; the same instance is
     * handed to both nav graphs.
     */
    private val viewModel: PreSessionActivityViewModel by viewModels()

    companion object {
        // testType is stored as its value rather than the enum, and surveyUUID may be null. The
        // two flags default to false, so callers that omit them still produce explicit false
        // extras.
        fun createIntent(
            context: Context,
            participantId: String,
            testType: StudyType,
            surveyUUID: String?,
            fromSurveyInProgress: Boolean = false,
            isTestPreview: Boolean = false
        ): Intent {
            return Intent(
                context,
                PreSessionActivity::class.java
            ).apply {
                putExtra("participantId", participantId)
                putExtra("testType", testType.value)
                putExtra("surveyUUID", surveyUUID)
                putExtra("fromSurveyInProgress", fromSurveyInProgress)
                putExtra("isTestPreview", isTestPreview)
            }
        }
    }

    @Composable
    private fun HandleSingleEvents(navController: NavHostController) {

        val context = LocalContext.current

        // Keyed on Unit, so each collector starts once when HandleSingleEvents enters composition.
        // It is cancelled if the state later turns null and this block leaves composition.
        LaunchedEffect(Unit) {
            viewModel.stopRecordingState.collect {
                if (it) {
                    val intent = Intent(context, SplashActivity::class.java).apply {
                        // NEW_TASK with CLEAR_TASK empties the whole task so the splash screen
                        // stands alone; finish() then ends this activity as well.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    startActivity(intent)
                    finish()
                }
            }
        }

        // open the study execution screen
        LaunchedEffect(Unit) {
            // CLEAR_TOP is added, and this activity is finished afterwards so that back navigation
            // does not return to setup.
            viewModel.startTestState.collect {
                if (it) {
                    Intent(context, PXActivityExecuteStudy::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }.also {
                        context.startActivity(it)
                    }
                    (context as Activity).finish()
                }
            }
        }

        // The launcher must be registered during composition, before the intent collector below
        // can fire. Every result, including a cancellation, is forwarded to the view model.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            viewModel.onActivityResult(result)
        }

        LaunchedEffect(Unit) {
            // Unlike the boolean flows, every emitted intent is launched without a filter.
            viewModel.intentState.collect {
                launcher.launch(it)
            }
        }

        // A true value leads to the screen-cast error step.
        LaunchedEffect(Unit) {
            viewModel.activityResultState.collect {
                if (it) {
                    navController.navigate(PermissionStep.ScreenCastErrorStep.route)
                }
            }
        }

        LaunchedEffect(Unit) {
            viewModel.cameraRecordingState.collect {
                if (it) {
                    navController.navigate(PermissionStep.OverlayPermissionStep.route)
                }
            }
        }

        LaunchedEffect(Unit) {
            viewModel.resetState.collect {
                if (it) {
                    navController.navigate(PermissionStep.WelcomeStep.route)
                }
            }
        }

        // Read from the current back stack entry on each recomposition; a change of value is the
        // key that reruns the effect below.
        val fromScreenCastError = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>(
            "fromScreenCastError"
        )
        // A null or false value does nothing and leaves the key in place. Only true re-emits the
        // recording intent.
        LaunchedEffect(fromScreenCastError) {
            fromScreenCastError?.let {
                if (it) {
                    viewModel.emitRecordingIntent()
                    // consume the result so it is handled only once
                    navController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>(
                        "fromScreenCastError"
                    )
                }
            }
        }

        // A true value moves on to the microphone check.
        LaunchedEffect(Unit) {
            viewModel.audioRecordingState.collect {
                if (it) {
                    navController.navigate(PermissionStep.MicrophoneCheckStep.route)
                }
            }
        }

        // A true value moves on to the camera check.
        LaunchedEffect(Unit) {
            viewModel.pxRecordingState.collect {
                if (it) {
                    navController.navigate(PermissionStep.CameraCheckStep.route)
                }
            }
        }

    }

    /**
     * For surveys the dialog gets its own title and survey wording, while other flows get only a
     * message. The positive button cancels or goes back, and the negative button quits by ending
     * the session with the survey flag. Dismissing the dialog clears the loading flag.
     */
    @Composable
    private fun QuitDialog(uiState: PreSessionActivityUIState) {
        val quitDialogTitle = if (uiState.isSurvey) {
            stringResource(StringIds.quit_study_alert_survey_message)
        } else {
            stringResource(StringIds.quit_study_alert_message)
        }
        val quitDialogNegativButton = if (uiState.isSurvey) {
            stringResource(StringIds.cancel_button)
        } else {
            stringResource(StringIds.go_back_button)
        }
        UTDialog(
            title = if (uiState.isSurvey) {
                stringResource(StringIds.are_you_sure)
            } else {
                ""
            },
            text = quitDialogTitle,
            positiveText = quitDialogNegativButton,
            negativeText = stringResource(StringIds.quit_button),
            onNegative = {
                viewModel.endTestSession(uiState.isSurvey)
            },
            showDialog = uiState.showQuitDialog,
            onDismiss = {
                viewModel.clearLoadingFlag()
            }
        )
    }

    /**
     * Keyed on the flag, so it reruns whenever the value changes, but only true restarts the app
     * at the splash screen. It is fed uiState.showOverlayPermission.
     */
    @Composable
    private fun ResetToSplashScreen(value: Boolean) {
        val context = LocalContext.current
        LaunchedEffect(value) {
            if (value) {
                val intent = Intent(context, SplashActivity::class.java)
                intent.apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.background)
                ) {

                    // While the state is null the column stays empty. The nav controller and all
                    // event collectors exist only after the first non-null state arrives.
                    viewModel.state.collectAsState().value?.let { uiState ->

                        val navController = rememberNavController()
                        val currentScreenTitle = uiState.currentScreenNavItem.titleRes?.let {
                            stringResource(it)
                        }

                        HandleSingleEvents(navController = navController)
                        ResetToSplashScreen(uiState.showOverlayPermission)
                        // The top bar is hidden when resuming a survey, unless this is a test
                        // preview.
                        if (!(uiState.isFromResumeSurvey) || uiState.isTestPreview) {
                            PreSessionTopBar(showClose = uiState.showCloseButton,
                                title = currentScreenTitle,
                                onCloseClick = { viewModel.clearUiFlags() })
                        }

                        Box {
                            // The survey graph starts at the welcome step, or at the empty screen
                            // when resuming a survey. Other flows always start at WelcomeRoute.
                            if (uiState.isSurvey) {
                                PXPreSessionNavGraph(
                                    viewModel,
                                    navController,
                                    if (!uiState.isFromResumeSurvey) PermissionStep.WelcomeStep.route else PermissionStep.EmptyScreenStep.route
                                )
                            } else {
                                PreSessionNavGraph(
                                    viewModel,
                                    navController,
                                    Route.WelcomeRoute.route
                                )
                            }

                            // Drawn on every composition; visibility depends on
                            // uiState.showQuitDialog.
                            QuitDialog(uiState)

                            // A new mutableStateOf wraps the current flag on each recomposition,
                            // so the indicator follows uiState.isLoading rather than holding its
                            // own state.
                            CircularProgressIndicatorWithDialog(
                                modifier = Modifier.fillMaxWidth(),
                                label = stringResource(StringIds.loading_message),
                                showProgressBar = mutableStateOf(uiState.isLoading)
                            )
                            // Same pattern as above, driven by uiState.isWaiting with the waiting
                            // label.
                            CircularProgressIndicatorWithDialog(
                                modifier = Modifier.fillMaxWidth(),
                                label = stringResource(StringIds.waiting_message),
                                showProgressBar = mutableStateOf(uiState.isWaiting)
                            )

                            // Back press and outside taps cannot dismiss this dialog, so only the
                            // buttons or onDismiss close it. The positive button is drawn in the
                            // error color.
                            UTDialog(
                                title = stringResource(StringIds.confirm_dialog_title),
                                text = stringResource(StringIds.confirm_dialog_message),
                                negativeText = stringResource(StringIds.confirm_dialog_negative_button),
                                onNegative = {
                                    viewModel.onConfirmDialogNegativeClick()
                                },
                                positiveText = stringResource(StringIds.confirm_dialog_positive_button),
                                onPositive = {
                                    viewModel.onConfirmDialogPositiveClick()
                                },
                                positiveColor = AppColors.error,
                                showDialog = uiState.showConfirmDialog,
                                dismissOnBackPress = false,
                                dismissOnClickOutside = false,
                                onDismiss = {
                                    viewModel.onConfirmDialogDismiss()
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
