/*
 * Builds the home tab from the view model's UI state: when neither a survey nor a session is in
 * progress it shows a tab row over a pager of device views, otherwise a scrollable in-progress
 * layout with a help link. Dialogs, bottom sheets and a progress indicator are layered on top,
 * each shown or hidden by a flag in the same state. One-off events come from view model flows
 * collected in launched effects, which navigate, start activities or browser tabs, stop a service
 * or show resource dialogs. A second helper shows snackbar events only while the screen is at
 * least started, and refreshes invitations each time the lifecycle reaches RESUMED. UI callbacks
 * report back to the view model, whose new state drives the next composition.
 */
package home.views

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.common.utils.extensions.openURLWithResourceIdInBrowser
import com.drarano.recorder.common.utils.extensions.snackBar
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.execute_study.floatingView.TaskButtonService
import com.drarano.recorder.execute_study.presession.PreSessionActivity
import com.drarano.recorder.report_problem.ReportProblemActivity
import com.drarano.recorder.upload.ActivityUpload
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTBottomSheet
import com.drarano.ui_toolkit.UTDialog
import com.drarano.ui_toolkit.CircularProgressIndicator
import app.appstart.DialogUtils
import kotlinx.coroutines.launch
import messages.MessageDialog
import resources.DrawableIds
import app.graphql.StringIds
import ui.state.HomeTabUIState
import app.notify.ResourceStatus
import app.menu.HomeTabItem
import theme.appTypography
import theme.paddingLarge
import theme.paddingMedium
import theme.paddingSmall
import timber.log.Timber
import survey.sourcing.SurveySourcingBottomSheet

/**
 * The two event handlers run before the state check, so their collectors start even while the
 * state is still null; the screen body renders nothing until the state holds a value.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HomeScreen(
    snackbarHostState: SnackbarHostState,
    homeSectionViewModel: HomeSectionViewModel = getViewModel(),
    navHostController: NavHostController
) {
    // Scope tied to this composition and used only to animate the pager after a tab tap, so a
    // running animation is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    HandleSingleEvents(homeSectionViewModel, navHostController)
    HandleSingleEventsWithLifecycle(
        homeSectionViewModel,
        snackbarHostState = snackbarHostState
    )

    // The state flow may hold null, in which case nothing inside this block is composed; every
    // read below uses the same uiState snapshot for one composition.
    homeSectionViewModel.state.collectAsState().value?.let { uiState: HomeTabUIState ->
        val showStartedSessionInProgress = mutableStateOf(uiState.sessionInProgress != null)

        // Visibility is rebuilt from sessionInProgress on every composition, so the dialog shows
        // whenever a session is in progress; back presses and outside taps cannot close it, only
        // its two buttons.
        UTDialog(
            title = stringResource(id = StringIds.sessionInProgressTitle),
            text = stringResource(id = StringIds.sessionInProgressMessage),
            positiveText = stringResource(id = StringIds.confirmLabel),
            negativeText = stringResource(id = StringIds.cancelLabel),
            onNegative = { homeSectionViewModel.dismissSessionInProgressDialog() },
            onPositive = {
                uiState.sessionInProgress?.let {
                    // Confirm resumes the in-progress session and then closes the dialog; if
                    // sessionInProgress is null at tap time, neither call is made.
                    homeSectionViewModel.acceptInvitationNow(it)
                    homeSectionViewModel.dismissSessionInProgressDialog()
                }
            },
            dialogVisible = showStartedSessionInProgress,
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )

        // Help menu sheet: the first two items appear only while a session or a survey is in
        // progress, while the last two always appear, and every item hides the sheet after running
        // its action.
        UTBottomSheet(
            visible = uiState.showHelpBottomSheet,
            onDismiss = { homeSectionViewModel.hideMenuBottomSheet() }
        ) {
            Column(modifier = Modifier.padding(paddingLarge).fillMaxWidth()) {
                if (uiState.sessionInProgress != null) {
                    Text(
                        text = stringResource(id = StringIds.menuFirstItemLabel),
                        modifier = Modifier
                            .padding(bottom = paddingMedium)
                            .clickable {
                                // Reports the sheet item as used before hiding the menu, so the
                                // view model sees the event first.
                                homeSectionViewModel.emitSheetShown()
                                homeSectionViewModel.hideMenuBottomSheet()
                            },
                        style = appTypography.bodyText.copy(color = colorResource(id = ColorRes.menuItemText))
                    )
                }
                if (uiState.surveyInProgress != null) {
                    Text(
                        text = stringResource(id = StringIds.menuSecondItemLabel),
                        modifier = Modifier
                            .padding(bottom = paddingMedium)
                            .clickable {
                                // The lambda is the failure callback of the browser helper; the
                                // hide call follows it unconditionally, so the sheet closes
                                // whether or not the link opened.
                                StringIds.menuSecondItemUrl.openURLWithResourceIdInBrowser(context) {
                                    homeSectionViewModel.onOpenUrlFailed()
                                }
                                homeSectionViewModel.hideMenuBottomSheet()
                            },
                        style = appTypography.bodyText.copy(color = colorResource(id = ColorRes.menuItemText))
                    )
                }
                Text(
                    text = stringResource(id = StringIds.menuThirdItemLabel),
                    modifier = Modifier
                        .padding(bottom = paddingMedium)
                        .clickable {
                            StringIds.menuThirdItemUrl.openURLWithResourceIdInBrowser(context) {
                                homeSectionViewModel.onOpenUrlFailed()
                            }
                            homeSectionViewModel.hideMenuBottomSheet()
                        },
                    style = appTypography.bodyText.copy(color = colorResource(id = ColorRes.menuItemText))
                )
                // Last item has no bottom padding because nothing follows it in the column.
                Text(
                    text = stringResource(id = StringIds.menuFourthItemLabel),
                    modifier = Modifier.clickable {
                        StringIds.menuFourthItemUrl.openURLWithResourceIdInBrowser(context) {
                            homeSectionViewModel.onOpenUrlFailed()
                        }
                        homeSectionViewModel.hideMenuBottomSheet()
                    },
                    style = appTypography.bodyText.copy(color = colorResource(id = ColorRes.menuItemText))
                )
            }
        }

        // Content and visibility come from messageDialogState; closing the dialog hands control
        // back through dismissMessageDialog.
        MessageDialog(uiState.messageDialogState) { homeSectionViewModel.dismissMessageDialog() }

        // Idle case shows the tabs; otherwise the in-progress layout is used, and if both a survey
        // and a session are in progress the survey view is placed above the session view.
        if (uiState.surveyInProgress == null && uiState.sessionInProgress == null) {
            Column {
                // The tab row highlights the pager's current page, and a tap on index 2, for
                // example, animates the pager to page 2 in the local scope.
                HomeTabView(uiState.homeTabItems, uiState.pagerState.currentPage) { index ->
                    coroutineScope.launch { uiState.pagerState.animateScrollToPage(index) }
                }
                // Page count follows the tab item list size; the negative z-index draws the pager
                // below sibling content where they overlap, and tab items other than the two
                // device tabs give an empty page.
                HorizontalPager(
                    count = uiState.homeTabItems.value.size,
                    modifier = Modifier.zIndex(-1f),
                    state = uiState.pagerState
                ) { page ->
                    when (uiState.homeTabItems.value[page]) {
                        HomeTabItem.HomeTabThisDevice -> HomeThisDeviceView(homeSectionViewModel)
                        HomeTabItem.HomeTabOtherDevice -> HomeOtherDeviceView(homeSectionViewModel)
                        else -> {}
                    }
                }
            }
        } else {
            // Snackbar host kept for this scaffold across recompositions and separate from the
            // screen-level host, which the lifecycle handler uses for status snackbars.
            val scaffoldSnackbarHostState = remember { SnackbarHostState() }
            // Scope handed to the in-progress views along with the scaffold's snackbar host.
            val sectionScope = rememberCoroutineScope()
            Scaffold(
                snackbarHost = { SnackbarHost(scaffoldSnackbarHostState) },
                content = { innerPadding ->
                    Column(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                            .background(colorResource(id = ColorRes.screenBackground))
                            .verticalScroll(rememberScrollState())
                    ) {
                        if (uiState.surveyInProgress != null) {
                            HomeSurveyInProgressView(
                                homeSectionViewModel,
                                uiState.surveyInProgress,
                                sectionScope,
                                scaffoldSnackbarHostState
                            )
                        }
                        if (uiState.sessionInProgress != null) {
                            HomeSessionInProgressView(
                                uiState.sessionInProgress,
                                homeSectionViewModel,
                                sectionScope,
                                scaffoldSnackbarHostState
                            )
                        }
                        if (uiState.sessionInProgress != null || uiState.surveyInProgress != null) {
                            Spacer(modifier = Modifier.weight(1f))
                            // Centred help row; tapping the icon or label calls
                            // onSessionHelpClicked.
                            Row(
                                modifier = Modifier
                                    .padding(paddingLarge)
                                    .align(Alignment.CenterHorizontally)
                                    .clickable { homeSectionViewModel.onSessionHelpClicked() }
                            ) {
                                // No content description because the label beside the icon already
                                // describes the row.
                                Image(
                                    painter = painterResource(id = DrawableIds.helpIcon),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = paddingSmall)
                                )
                                Text(
                                    text = stringResource(id = StringIds.sessionHelpLabel),
                                    style = appTypography.labelText.copy(color = colorResource(id = ColorRes.helpText))
                                )
                            }
                        }
                    }
                }
            )
        }

        // Composed after the page content so it draws over it while showProgressDialogModal is
        // set.
        CircularProgressIndicator(modifier = Modifier.fillMaxWidth(), show = uiState.showProgressDialogModal)

        // Web-based survey sheet: both URL callbacks route through handleNavigationUrl, with the
        // loading override passing the request URL as a string or null; the cross button dismisses
        // with true, while decline starts the dismiss flow instead of dismissing at once.
        SurveySourcingBottomSheet(
            uiState.showSurveySourcingBottomSheet,
            uiState.surveyEntryURL,
            uiState.showCloseButtonForSurveySourcing,
            uiState.showDeclineButtonForSurveySourcing,
            onDismiss = { homeSectionViewModel.dismiss(it) },
            onShouldOverrideUrlLoading = { request ->
                homeSectionViewModel.handleNavigationUrl(request.url?.toString())
            },
            onUpdateVisitedHistory = { url -> homeSectionViewModel.handleNavigationUrl(url) },
            onCrossButtonClick = { homeSectionViewModel.dismiss(true) },
            onDeclineButtonClick = { homeSectionViewModel.startDismissFlow() }
        )

        // Shown while showSurveyIntroductionBottomSheet is true; its button handling lives in the
        // helper below.
        FirstTimeSurveyIntroductionBottomSheet(uiState.showSurveyIntroductionBottomSheet, homeSectionViewModel)

        // Confirm declines the accepted survey; if no survey id is set, the tap does nothing.
        // Dismissal is left to the dismiss request.
        UTDialog(
            showDialog = uiState.showDeclineSurveyDialog,
            title = stringResource(id = StringIds.surveyDialogTitle),
            text = stringResource(id = StringIds.surveyDialogMessage),
            positiveText = stringResource(id = StringIds.primaryActionLabel),
            negativeText = stringResource(id = StringIds.surveyDialogNegativeLabel),
            onPositive = {
                uiState.acceptedSurveyId?.let { homeSectionViewModel.onSurveyDeclined(it) }
            },
            onDismiss = { homeSectionViewModel.resetProgress() }
        )

        // The dialog is visible exactly while an invitation is selected. Confirm leaves that
        // survey by id, then clears the selection, which hides the dialog.
        UTDialog(
            showDialog = uiState.selectedInvitation != null,
            title = stringResource(id = StringIds.surveyDialogTitle),
            text = stringResource(id = StringIds.surveyDialogMessage),
            positiveText = stringResource(id = StringIds.confirmLabel),
            negativeText = stringResource(id = StringIds.cancelLabel),
            onPositive = {
                uiState.selectedInvitation?.let { homeSectionViewModel.bailOutSurvey(it.id) }
                homeSectionViewModel.clearSelectedInvitation()
            },
            onDismiss = { homeSectionViewModel.clearSelectedInvitation() }
        )
    }
}

/**
 * Each effect is keyed on Unit, so every collector starts once when the screen enters composition
 * and runs until it leaves, using the view model, context and controller captured then; collection
 * does not pause in the background.
 */
@Composable
private fun HandleSingleEvents(
    viewModel: HomeSectionViewModel,
    navHostController: NavHostController
) {
    val context = LocalContext.current
    LaunchedEffect(key1 = Unit, block = {
        viewModel.reloadState.collect() { url ->
            if (url is String && url.isNotEmpty()) {
                // Only a non-empty String emission opens the problem report; the extra marks that
                // it was opened from an in-progress test.
                val intent = ReportProblemActivity.newIntent(context, url)
                intent.putExtra("fromTestInProgress", true)
                context.startActivity(intent)
            }
        }
    })

    // bailedState has two collectors here: a true emission both navigates to payments and, through
    // the last effect in this method, stops the floating task button service.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.bailedState.collect() { bailedOut ->
            if (bailedOut) {
                // Route with a query argument selecting the payments destination in the more
                // section.
                navHostController.navigate("more?navigationDestination=navigationToPayments")
            }
        }
    })

    LaunchedEffect(key1 = Unit, block = {
        viewModel.dismissState.collect() { showWeb ->
            if (showWeb == StudyType.SURVEY) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        context.getString(StringIds.externalLinkUrl).toUri()
                    )
                )
            }
        }
    })

    // Every emission starts the upload screen, with no filtering on the emitted value.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.sessionStartedState.collect() { upload ->
            val intent = Intent(context, ActivityUpload::class.java)
            // The pending upload is resumed as a retry; the activity reads its upload info itself.
            intent.putExtra("com.drarano.recorder.extra.EXTRA_IS_RETRY", upload)
            context.startActivity(intent)
        }
    })

    // The dashboard opens in a custom tab whose underlying intent carries no-history and new-task
    // flags; if no activity can handle it, the stack trace is printed and the view model gets the
    // same open-failed callback the help menu uses.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.dashboardState.collect() { launchDashboard ->
            if (launchDashboard) {
                try {
                    val intent = CustomTabsIntent.Builder().build()
                    intent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.launchUrl(context, context.getString(StringIds.dashboardUrl).toUri())
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                    viewModel.onOpenUrlFailed()
                }
            }
        }
    })

    // A null or empty participant id is ignored. The survey id and the resume flag are read from
    // the state at the moment of the event, and the flag falls back to false while the state is null.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.participantIdState.collect { studyId ->
            if (!studyId.isNullOrEmpty()) {
                context.startActivity(
                    PreSessionActivity.createIntent(
                        context,
                        studyId,
                        StudyType.SURVEY,
                        viewModel.state.value?.acceptedSurveyId,
                        viewModel.state.value?.isFromResumeSurvey ?: false
                    )
                )
            }
        }
    })

    // The cast yields null when the context is not an Activity; then every title and message below
    // is null and DialogUtils receives a null activity.
    val activity = LocalContext.current as? Activity
    LaunchedEffect(key1 = Unit, block = {
        viewModel.invitationResultState.collect { resourceStatus ->
            when (resourceStatus) {
                is ResourceStatus.LowDisk -> {
                    DialogUtils.showMessage(
                        activity?.getString(StringIds.lowDiskTitle),
                        activity?.getString(StringIds.lowDiskMessage)?.let {
                            // Fills the message's two placeholders in order, for example 120 MB
                            // free and 500 MB required, using the default locale.
                            String.format(it, resourceStatus.freeSpaceAvailableInMb, resourceStatus.minSpaceRequiredInMb)
                        },
                        activity
                    )
                }

                is ResourceStatus.LowBattery -> {
                    DialogUtils.showMessage(
                        activity?.getString(StringIds.lowBatteryTitle),
                        activity?.getString(StringIds.lowBatteryMessage)?.let {
                            // Fills the message's single placeholder with the current battery
                            // percentage.
                            String.format(it, resourceStatus.currentBatteryPercent)
                        },
                        activity
                    )
                }

                is ResourceStatus.LowRam -> {
                    // Low RAM asks rather than blocks: the primary action still accepts the
                    // invitation carried by the status, and the secondary action does nothing
                    // besides closing the dialog.
                    DialogUtils.showDialog(
                        activity?.getString(StringIds.lowRamTitle),
                        activity?.getString(StringIds.lowRamMessage),
                        activity?.getString(StringIds.primaryActionLabel),
                        {
                            viewModel.acceptInvitationNow(resourceStatus.invite)
                        },
                        activity?.getString(StringIds.secondaryActionLabel),
                        {
                        },
                        activity
                    )
                }

                // Healthy is matched as a single value rather than by type, and its message is
                // shown without a title.
                ResourceStatus.Healthy -> {
                    DialogUtils.showMessage(
                        null,
                        activity?.getString(StringIds.statusMessage),
                        activity
                    )
                }
            }
        }
    })

    // Second collector on bailedState, so the service stop happens on the same true emission that
    // triggers the payments navigation.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.bailedState.collect { stopService ->
            if (stopService) {
                context.stopService(Intent(context, TaskButtonService::class.java))
            }
        }
    })
}

/**
 * Snackbar events pass through flowWithLifecycle, which collects the upstream only while the owner
 * is at least STARTED and resumes collecting after it comes back; the wrapped flow is rebuilt only
 * when the events flow or the lifecycle owner changes.
 */
@Composable
fun HandleSingleEventsWithLifecycle(
    viewModel: HomeSectionViewModel,
    snackbarHostState: SnackbarHostState
) {
    val context = LocalContext.current
    val lifecycleOwnerState = LocalLifecycleOwner.current
    val lifecycleAwareSnackBarEvents = remember(viewModel.getSnackBarEvents(), lifecycleOwnerState) {
        viewModel.getSnackBarEvents()
            .flowWithLifecycle(lifecycleOwnerState.lifecycle, Lifecycle.State.STARTED)
    }
    LaunchedEffect(key1 = Unit, block = {
        lifecycleAwareSnackBarEvents.collect { showSnackBar ->
            if (showSnackBar) {
                // Shows the shared status message on the host passed in by the caller, not on the
                // in-progress scaffold's host.
                snackBar(context.getString(StringIds.statusMessage), snackbarHostState)
            }
        }
    })

    // The lifecycle state is held in a snapshot state that an observer updates on every event, so
    // each change recomposes and the effect reruns with the new state.
    val lifecycleState = remember(lifecycleOwnerState) { mutableStateOf(lifecycleOwnerState.lifecycle.currentState) }
    // Keyed on the owner, so a new owner gets a fresh observer and the old one is removed on
    // dispose rather than kept on a lifecycle this screen no longer follows.
    DisposableEffect(lifecycleOwnerState) {
        // Maps each event to the state it leads to, e.g. ON_RESUME gives RESUMED and ON_PAUSE
        // gives STARTED.
        val observer = LifecycleEventObserver { _, event -> lifecycleState.value = event.targetState }
        lifecycleOwnerState.lifecycle.addObserver(observer)
        onDispose { lifecycleOwnerState.lifecycle.removeObserver(observer) }
    }
    val currentState = lifecycleState.value
    // Restarts for each distinct state value, including on first composition: resume refreshes,
    // pausing to STARTED does nothing, and a later return to RESUMED refreshes again.
    LaunchedEffect(currentState) {
        when (currentState) {
            Lifecycle.State.RESUMED -> {
                Timber.d("home screen on resume called")
                viewModel.refreshInvitations(false)
            }

            else -> {}
        }
    }
}

/**
 * Visibility comes from the caller's flag; both buttons mark the introduction as shown, while
 * dismissing only hides the sheet.
 */
@Composable
private fun FirstTimeSurveyIntroductionBottomSheet(
    isSurveysFirstTime: Boolean,
    viewModel: HomeSectionViewModel
) {
    UTBottomSheet(
        visible = isSurveysFirstTime,
        onDismiss = {
            viewModel.hideSurveyBottomSheet()
        },
        primaryText = stringResource(id = StringIds.primaryActionLabel),
        primaryAction = {
            viewModel.markSurveySheetShown()
        },
        secondaryText = stringResource(id = StringIds.surveyIntroSecondaryActionLabel),
        secondaryAction = {
            viewModel.markSurveySheetShown()
        }
    ) {
        // Sheet body content rendered between the sheet's own buttons.
        FirstTimeSurveyIntroductionContent()
    }
}
