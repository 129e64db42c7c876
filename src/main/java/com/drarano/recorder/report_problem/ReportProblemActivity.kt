/*
 * Shows a Compose screen where the user picks a reason, adds details and submits a problem report,
 * all driven by ReportProblemViewModel. onCreate builds a Scaffold that reads the view model's
 * state flow for the top bar and body. The body shows the banner, reason list and details form
 * according to boolean flags in that state, and sends user actions back to the view model.
 * HandleSingleEvents listens separately for one-off error and success events. It shares a single
 * SnackbarHostState with the Scaffold, so error messages appear in the Scaffold's snackbar host.
 */
package com.drarano.recorder.report_problem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarano.recorder.common.arch.BaseComposeActivity
import com.drarano.recorder.common.utils.extensions.snackBar
import com.drarano.recorder.userdashboard.UserDashboardActivity
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.UTTopAppBar
import dagger.hilt.android.AndroidEntryPoint
import effects.FinishActivityEffect
import kotlinx.coroutines.CoroutineScope
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.AppTheme
import app.reportproblem.views.ReportProblemBanner
import app.reportproblem.views.ReportProblemMoreDetails
import app.reportproblem.views.ReportProblemSelectReason

@AndroidEntryPoint
class ReportProblemActivity : Hilt_ReportProblemActivity() {

    /**
     * No layout resource is supplied; the whole UI is built with setContent in onCreate.
     */
    override val layoutResId: Int?
        get() = null

    private val viewModel : ReportProblemViewModel by viewModels<ReportProblemViewModel>()

    companion object {
        // A null sessionId is still stored, so the "sessionId" key is present in the extras with a
        // null value rather than absent.
        fun newIntent(context: Context, sessionId: String?): Intent {

            val intent = Intent(context, ReportProblemActivity::class.java)

            intent.putExtra("sessionId", sessionId)

            return intent
        }
    }

    /**
     * Both collectors use LaunchedEffect(Unit), so each starts once when this enters composition,
     * is not restarted on recomposition, and is cancelled when it leaves.
     */
    @Composable
    private fun HandleSingleEvents(snackbarHostState: SnackbarHostState, scope: CoroutineScope) {

        // Resolved here because stringResource is composable and cannot be called inside the
        // coroutine below.
        val unknownErrorMessage : String = stringResource(StringIds.unknown_error)

        LaunchedEffect(Unit) {

            // Only true emissions show the snackbar; false values are ignored.
            viewModel.errorEventsFlow.collect { unknownError ->

                if (unknownError) {

                    scope.snackBar(message = unknownErrorMessage, snackbarHostState = snackbarHostState)
                }
            }
        }

        val activityContext = LocalContext.current
        // Assumes the composition's context is an Activity; any other context type makes this cast
        // throw ClassCastException.
        val activity = (activityContext as Activity)

        LaunchedEffect(Unit) {
            // A true value opens UserDashboardActivity; this collector does not finish the current
            // activity, and closing is left to the finishActivity flag in the UI state.
            viewModel.successEventsFlow.collect { submitSuccess ->
                if (submitSuccess) {
                    activityContext.startActivity(
                        Intent(
                            activity,
                            UserDashboardActivity::class.java
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {

            // remember keeps one SnackbarHostState across recompositions, so HandleSingleEvents
            // and the Scaffold's SnackbarHost use the same instance.
            val snackbarHostState = remember { SnackbarHostState() }

            // This scope is tied to the composition and is passed to HandleSingleEvents for
            // showing snackbars.
            val scope = rememberCoroutineScope()

            HandleSingleEvents(snackbarHostState,scope)

            AppTheme {
                // The top bar and the content each collect the state on their own. The title, icon
                // and description fall back to default resource ids whenever the state or that
                // field is null.
                Scaffold(
                    topBar = {

                        val uiState = viewModel.state.collectAsState()?.value

                        UTTopAppBar(
                            title = stringResource(id = (uiState?.screenTitleResourceId ?: StringIds.default_screen_title)),
                            navigationIcon = {
                                Image(
                                    painter = painterResource(id = (viewModel.state.collectAsState()?.value?.navigationIconResourceId ?: IconResources.default_navigation_icon)),
                                    contentDescription = stringResource(id = (viewModel.state.collectAsState()?.value?.navigationIconContentDescription ?: StringIds.default_navigation_description)),
                                    modifier = Modifier
                                        .padding(
                                            start = ReportProblemSpacing.getLargeSpacing().dp,
                                            end = ReportProblemSpacing.getMediumSpacing().dp
                                        )
                                        .clickable(
                                            onClick = viewModel::onNavigateBack
                                        )
                                )
                            },
                            elevation = ReportProblemSpacing.getNoSpacing().dp,
                        )
                    },
                    snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
                    content = { paddingValues ->

                        val uiState = viewModel.state.collectAsState()?.value

                        Box(
                            modifier = Modifier
                                .padding(paddingValues)
                                .fillMaxSize()
                                .background(AppColors.backgroundColor),
                            contentAlignment = Alignment.TopStart
                        ) {

                            // Nothing is drawn inside the box until the state is non-null.
                            if (uiState != null) {

                                // The progress dialog takes a MutableState, so the plain boolean
                                // from uiState is copied into a remembered holder.
                                val showSubmitProgress = remember { mutableStateOf(false) }
                                // This runs on every recomposition, so the holder always matches
                                // the latest uiState.showSubmitProgress.
                                showSubmitProgress.value = uiState.showSubmitProgress

                                CircularProgressIndicatorWithDialog(
                                    showProgressBar = showSubmitProgress
                                )

                                // Receives the finishActivity flag from the state on each
                                // recomposition.
                                FinishActivityEffect(
                                    finish = uiState.finishActivity
                                )

                                // The column scrolls vertically, so long reason lists or detail
                                // forms stay reachable on small screens.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            color = AppColors.bannerColor
                                        )
                                        .verticalScroll(rememberScrollState()),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {

                                    // The three flags are checked separately, so any combination
                                    // of banner, reason list and details form can appear at once,
                                    // stacked top to bottom.
                                    if (uiState.showDisclaimerBanner)
                                        ReportProblemBanner()

                                    if (uiState.showReasonSelectionScreen)
                                        // The list is fully controlled: the highlighted entry
                                        // comes from uiState.selectedReason and changes only after
                                        // selectReason updates the state.
                                        ReportProblemSelectReason(
                                            onReasonSelected = { viewModel.selectReason(it) },
                                            onContinueClick = { viewModel.showMoreDetails() },
                                            reasonsList = uiState.reasonsList,
                                            selectedReason = uiState.selectedReason
                                        )

                                    if (uiState.showMoreDetailsScreen)
                                        // The text field is hoisted. Typed text shows only after
                                        // updateMoreDetails writes it back into
                                        // moreDetailsTextFieldValue and the state recomposes.
                                        ReportProblemMoreDetails(
                                            value = uiState.moreDetailsTextFieldValue,
                                            onValueChange = { viewModel.updateMoreDetails(it) },
                                            onSubmitClick = { viewModel.submit() }
                                        )
                                }
                            }
                        }
                    }
                )
            }
        }
    }

}
