/*
 * Shows a survey sourcing web screen and turns the view model's flows into navigation, dialogs and
 * app updates. onCreate sets the Compose content. Once the view model's state is non-null, it
 * shows SurveySourcingView at the entry URL, sends loaded and visited URLs to handleDeeplink, and
 * sends close actions to requestClose. HandleSingleEvents reacts to three flows: a participant id
 * opens PreSessionActivity, a close request restarts SplashActivity, and update info starts an
 * immediate in-app update. ShowClientSideErrors turns each resource status into a dialog whose
 * buttons either close the screen or continue through applyDeeplinkArgs.
 */
package com.drarano.recorder.px.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.execute_study.presession.PreSessionActivity
import com.drarano.recorder.px.deeplink.presentation.viewmodels.InviteActivityViewModel
import com.drarano.recorder.startup.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import app.appstart.DialogUtils
import kotlinx.coroutines.flow.collectLatest
import app.graphql.StringIds
import survey.sourcing.SurveySourcingView
import app.notify.ResourceStatus
import theme.AppTheme

@AndroidEntryPoint
class InviteActivity : Hilt_InviteActivity() {

    /**
     * viewModels() scopes the view model to this activity, so both composables below share one
     * instance and its flows.
     */
    val viewModel: InviteActivityViewModel by viewModels()

    @Composable
    fun HandleSingleEvents(viewModel: InviteActivityViewModel) {
        val context = LocalContext.current
        // LaunchedEffect with a Unit key starts once when the composable enters composition and is
        // not restarted on recomposition, so each flow has a single collector.
        LaunchedEffect(Unit) {
            viewModel.participantIdState.collect { id ->
                if (!id.isNullOrEmpty()) {
                    context.startActivity(
                        PreSessionActivity.createIntent(
                            context = context,
                            participantId = id,
                            testType = StudyType.SURVEY,
                            surveyUUID = null
                        )
                    )
                    // Finishing removes this screen from the back stack, so pressing back from the
                    // pre-session screen does not return to the invite web page.
                    finish()
                }
            }
        }
        LaunchedEffect(Unit) {
            viewModel.closeRequestState.collect { shouldCloseToSplash ->
                if (shouldCloseToSplash) {
                    // Restart from the splash screen in a fresh task
                    Intent(context, SplashActivity::class.java).apply {
                        // NEW_TASK together with CLEAR_TASK drops every activity in the current
                        // task, so the splash screen becomes the new root.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        // Inside apply, this is the Intent, while startActivity resolves to the
                        // enclosing activity.
                        startActivity(this)
                    }
                    finish()
                }
            }
        }
        // The result callback accepts only RESULT_OK and then continues with the deeplink
        // arguments. Any other result code, such as a cancelled update, closes the screen.
        val activityForResultLauncher =
            rememberLauncherForActivityResult(contract = ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    viewModel.applyDeeplinkArgs()
                } else {
                    viewModel.requestClose()
                }
            }
        LaunchedEffect(Unit) {
            viewModel.appUpdateState.collect {
                // A new update manager is created from the composition context for each emitted
                // value.
                val appUpdateManager = AppUpdateManagerFactory.create(context)
                // IMMEDIATE asks Play to run a blocking update. Its outcome comes back through the
                // launcher registered above.
                appUpdateManager.startUpdateFlowForResult(
                    it,
                    activityForResultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }
    }

    @Composable
    fun ShowClientSideErrors(viewModel: InviteActivityViewModel) {
        // The as? cast yields null outside this activity. Every getString call then returns null,
        // and the dialog receives null texts and a null context.
        val context = LocalContext.current as? InviteActivity
        LaunchedEffect(Unit) {
            viewModel.errorState.collectLatest {
                when (it) {
                    is ResourceStatus.LowDisk -> {
                        val title = context?.getString(StringIds.lowDiskTitle)
                        // The placeholders are filled in order, first the minimum space and then
                        // the free space. A two-placeholder template given 500 and 120 therefore
                        // reads 500 before 120.
                        val message = context?.getString(StringIds.lowDiskMessage)?.format(
                            it.minSpaceRequiredInMb,
                            it.freeSpaceAvailableInMb
                        )
                        DialogUtils.showMessageWithAction(
                            title,
                            message,
                            context?.getString(StringIds.okButton),
                            { viewModel.requestClose() },
                            context
                        )
                    }

                    is ResourceStatus.LowBattery -> {
                        val title = context?.getString(StringIds.lowBatteryTitle)
                        // Only the current battery percent is passed, so the message template is
                        // expected to take one placeholder.
                        val message = context?.getString(StringIds.lowBatteryMessage)?.format(
                            it.currentBatteryPercent
                        )
                        DialogUtils.showMessageWithAction(
                            title,
                            message,
                            context?.getString(StringIds.okButton),
                            { viewModel.requestClose() },
                            context
                        )
                    }

                    is ResourceStatus.LowRam -> {
                        // Low RAM is the only status that lets the user go on. Continue applies
                        // the deeplink arguments and Cancel closes the screen.
                        val title = context?.getString(StringIds.lowRamTitle)
                        val message = context?.getString(StringIds.lowRamMessage)
                        val positiveButtonText = context?.getString(StringIds.continueButton)
                        val positiveButtonRunnable = Runnable { viewModel.applyDeeplinkArgs() }
                        val negativeButtonText = context?.getString(StringIds.cancelButton)
                        val negativeButtonRunnable = Runnable { viewModel.requestClose() }
                        DialogUtils.showDialog(
                            title,
                            message,
                            positiveButtonText,
                            positiveButtonRunnable,
                            negativeButtonText,
                            negativeButtonRunnable,
                            context
                        )
                    }

                    ResourceStatus.Healthy -> {
                        val message = context?.getString(StringIds.resourceErrorMessage)
                        DialogUtils.showMessageWithAction(
                            null,
                            message,
                            context?.getString(StringIds.okButton),
                            { viewModel.requestClose() },
                            context
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                HandleSingleEvents(viewModel)
                // collectAsState recomposes whenever the state changes. While the state is null,
                // only the event handlers run and nothing is drawn.
                val state = viewModel.state.collectAsState()
                state.value?.let {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Both URL callbacks feed handleDeeplink, so a deeplink is seen whether it
                        // arrives as a load override or as a history update.
                        SurveySourcingView(
                            url = it.entryUrl,
                            showCloseButton = true,
                            onDismiss = { viewModel.requestClose() },
                            onShouldOverrideUrlLoading = { request ->
                                viewModel.handleDeeplink(request.url?.toString())
                            },
                            onUpdateVisitedHistory = { url: String -> viewModel.handleDeeplink(url) },
                            onCrossButtonClick = { viewModel.requestClose() }
                        )
                        // Errors are collected only while the web screen is shown, because this
                        // call sits inside the non-null state branch.
                        ShowClientSideErrors(viewModel)
                    }
                }
            }
        }
    }
}
