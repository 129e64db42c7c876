/*
 * Turns one-shot dashboard UI events into effects on the hosting Activity: snackbars, the Play
 * in-app update flow, consent and intercept dialogs, an app restart, and starting other
 * activities. HandleInstructions reads the pending event during composition and dispatches it by
 * type. Private helpers route dialog button callbacks back into the dashboard view model. It also
 * relays connect codes from the dashboard view model to the checklist view model, whose paypal
 * code flow opens payment setup; returning from that screen refreshes the checklist.
 */
package com.drarano.recorder.userdashboard

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import app.appstart.UiEvent
import app.appstart.DialogUtils
import com.drarano.recorder.common.utils.extensions.snackBar
import com.drarano.recorder.data.models.Button
import com.drarano.recorder.data.models.MobileIntercept
import timber.log.Timber
import com.drarano.recorder.payment.SetUpPaymentsActivity
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.recorder.userdashboard.viewmodels.ChecklistViewModel
import com.drarano.recorder.userdashboard.viewmodels.UserDashboardViewModel
import com.drarano.recorder.userdashboard.views.belnetor.MissingCharacteristicsActivity
import kotlinx.coroutines.CoroutineScope
import resources.R

/**
 * Accepting records consent for the named contract. Rejecting records nothing and calls the view
 * model's retry instead. Because it is called from composition, the dialog shows each time a
 * Contract event is dispatched.
 */
@Composable
private fun ShowLegalConsentFor(contractName: String, activity: Activity, viewModel: UserDashboardViewModel) {
    DialogUtils.showDialogWithResource("", R.string.alert_open_title, stringResource(R.string.alert_open_msg), { acceptLegalConsent(viewModel, contractName)},
        stringResource(R.string.btn_reject), { declineLegalConsent(viewModel) }, activity)
}

@Composable
internal fun HandleInstructions(viewModel: UserDashboardViewModel, checklistViewModel: ChecklistViewModel,
                     snackbarHostState: SnackbarHostState, scope: CoroutineScope) {
    // The cast throws ClassCastException if the composition's context is not an Activity itself,
    // for example a ContextWrapper.
    val activity = LocalContext.current as Activity
    // The state is read through take(), and a null state or a non-matching event falls through to
    // the else branch.
    when (val screenState = viewModel.screenState.value?.take()) {
        is UiEvent.Text -> {
            // A null text falls back to the generic unexpected-error message.
            scope.snackBar(screenState.text ?: stringResource(R.string.error_unexpected), snackbarHostState)
        }
        is UiEvent.AppUpdate -> {
            startAppUpdate(screenState.appUpdateInfo, activity)
        }
        is UiEvent.Contract -> {
            ShowLegalConsentFor(screenState.contractName, activity, viewModel)
        }
        is UiEvent.MobileInterceptEvent -> {
            showMobileIntercept(screenState.mobileIntercept, activity, viewModel)
        }
        is UiEvent.Idle -> {
            // Idle is handled as a full restart rather than a no-op.
            restartApp(activity)
        }
        is UiEvent.StartIntent -> {
            activity.startActivity(screenState.intent)
        }
        is UiEvent.MissingCharacteristicsInfo -> {
            val intent = MissingCharacteristicsActivity.createIntent(activity, screenState.missingCharacteristicsInfo)
            activity.startActivity(intent)
        }
        else -> {
            // nothing
        }
    }

    // The launcher is registered during composition so it exists before any launch. The result is
    // ignored apart from triggering a checklist refresh, whatever the result code.
    val paypalCodeLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            checklistViewModel.refreshChecklist()
        }
    )

    // Keyed on Unit, the collector starts once and runs while this composable stays in
    // composition. Each emitted code opens payment setup and then asks the checklist to retry its
    // refresh.
    LaunchedEffect(Unit) {
        checklistViewModel.paypalCodeFlow.collect {
            paypalCodeLauncher.launch(SetUpPaymentsActivity.createIntent(activity, it))
            checklistViewModel.retryRefresh()
        }
    }

    // Each connect code is handed to the checklist view model first, and only then are the
    // dashboard-side connect events reset.
    LaunchedEffect(Unit) {
        viewModel.connectCodeEventsFlow.collect {
            checklistViewModel.onPaypalCodeReceived(it)
            viewModel.resetConnectCodeEvents()
        }
    }
}

private fun acceptLegalConsent(viewModel: UserDashboardViewModel, contractName: String) {
    viewModel.acceptContract(contractName)
}
private fun declineLegalConsent(viewModel: UserDashboardViewModel) {
    viewModel.onRetryClicked()
}

/**
 * IMMEDIATE requests the blocking full-screen update flow, and 1007 is the request code the
 * Activity receives with the result. Only SendIntentException is caught and logged; any other
 * exception propagates to the caller.
 */
private fun startAppUpdate(appUpdateInfo: AppUpdateInfo, activity: Activity) {
    try {
        val context = activity.applicationContext
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
            AppUpdateType.IMMEDIATE,
            // The current activity making the update request.
            activity,
            // Request code for the update flow result.
            1007
        )
    } catch (e: IntentSender.SendIntentException) {
        Timber.w(e)
    }
}

private fun restartApp(activity: Activity) {
    // Finishing every activity in the task's affinity first means the splash screen starts without
    // the old dashboard stack behind it.
    activity.finishAffinity()
    activity.startActivity(Intent(activity, SplashActivity::class.java))
}

/**
 * Only one link button and one dismiss title are kept, and when types repeat the last one wins.
 * For example, buttons [link A, dismiss B, link C] give a link button C opening C's link and a
 * dismiss button titled B. Other types are ignored, and a null list leaves all three values null.
 * The dismiss handler is passed twice, so both dismiss callbacks sign the user out.
 */
private fun showMobileIntercept(mobileIntercept: MobileIntercept, activity: Activity, model: UserDashboardViewModel) {
    val dismissIntercept = Runnable { dismissIntercept(model) }
    var buttonName: String? = null
    var dismissButtonName: String? = null
    var buttonClickHandler: Runnable? = null

    mobileIntercept.buttons?.forEach {
        when (it.type) {
            "link" -> {
                buttonName = it.title
                buttonClickHandler = Runnable { openInterceptLink(it, model) }
            }
            "dismiss" -> {
                dismissButtonName = it.title
            }
        }
    }
    DialogUtils.showLinkDialog(mobileIntercept.header, mobileIntercept.body, buttonName, buttonClickHandler, dismissButtonName,
        dismissIntercept, dismissIntercept, activity)
}

private fun dismissIntercept(viewModel: UserDashboardViewModel) {
    viewModel.onSignOutClicked()
}

/**
 * A button with a null link makes the click do nothing.
 */
private fun openInterceptLink(button: Button, viewModel: UserDashboardViewModel) {
    button.link?.let {
        viewModel.openExternalLink(it.toString())
    }
}
