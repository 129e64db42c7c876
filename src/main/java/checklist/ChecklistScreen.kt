/*
 * Builds the checklist screen from a ChecklistViewModel: a loading overlay, a lazy list with a
 * header and one row per task, approval and rejection views, and an email-verification dialog.
 * Each task row gets click and action callbacks chosen by its type and clickable flag, and every
 * callback calls back into the model. renderInstructions turns the model's current navigation
 * event into an activity launch, a custom tab or a snackbar, and collects two model flows for
 * payment setup and connection errors. renderHeader shows a title, a description and a progress
 * bar with its caption.
 */
package checklist

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.appstart.UiEvent
import app.graphql.StringIds
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.common.utils.extensions.snackBar
import com.drarano.recorder.data.models.local.ChecklistTask
import com.drarano.recorder.payment.SetUpPaymentsActivity
import com.drarano.recorder.userdashboard.viewmodels.ChecklistViewModel
import com.drarano.recorder.userdashboard.views.belnetor.MissingCharacteristicsActivity
import com.drarano.recorder.userdashboard.views.belnetor.SummaryDemographicsActivity
import com.drarano.recorder.userdashboard.views.practicetest.PracticeTestPreviewActivity
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTDialog
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.LinearProgressIndicator
import kotlinx.coroutines.CoroutineScope
import theme.appTypography
import theme.spacingMedium
import theme.spacingSmall
import android.widget.Toast

/**
 * Every snackbar this screen raises is posted to snackbarHostState, and the model defaults to
 * whatever getViewModel supplies.
 */
@Composable
fun ChecklistScreen(
    model: ChecklistViewModel = getViewModel(),
    snackbarHostState: SnackbarHostState
) {
    // The scope belongs to this composition and is handed to renderInstructions so its snackbars
    // are launched there.
    val scope = rememberCoroutineScope()
    // Runs during composition, before the overlay and list are declared, so any navigation event
    // present is acted on as this screen composes.
    renderInstructions(model, snackbarHostState, scope)

    //Show loading
    CircularProgressIndicatorWithDialog(modifier = Modifier.fillMaxWidth(), showProgressBar = model.getLoadingState())

    //Show list of checklist items
    LazyColumn(modifier = Modifier
        .padding(
            start = spacingSmall,
            end = spacingSmall
        )) {
        // With an empty task list nothing is emitted, not even the header, so the column stays
        // blank.
        if (model.tasks.isNotEmpty()) {
            item {
                renderHeader(model)
            }

            // A null key makes rows keyed by position, so reordering tasks reuses row state by
            // index.
            itemsIndexed(model.tasks, key = null) { index, checklistTask ->
                val padding = Modifier.padding(bottom = spacingSmall)

                // Only the first row (index 0) gets extra top padding; every row gets bottom
                // padding.
                ChecklistTaskItemView(
                    modifier = if (index == 0) padding.padding(top = spacingSmall) else padding,
                    checklistTask = checklistTask,
                    onTaskClick = if (checklistTask.clickable == true) { model::onTaskClicked } else null,
                    onPrimaryAction = when (checklistTask.type) {
                        // Only PayPal tasks get a primary action; every other type passes null.
                        ChecklistTask.Type.PAYPAL_ACCOUNT -> model::connectPayPal
                        else -> null
                    },
                    onSecondaryAction =  when (checklistTask.type) {
                        // These two types reach model.onTaskClicked through onSecondaryAction even
                        // when clickable is false.
                        ChecklistTask.Type.VERIFY_EMAIL, ChecklistTask.Type.FINISH_PROFILE -> { { model.onTaskClicked(checklistTask) } }
                        // For the PayPal type the secondary action creates an account, while the
                        // primary action above connects one.
                        ChecklistTask.Type.PAYPAL_ACCOUNT -> { { model.createPayPalAccount() } }
                        ChecklistTask.Type.PAYMENT_ACCOUNT_SETUP -> model::openPaymentsSetup
                        else -> null
                    }

                )
            }
        }
    }

    // The two flags are checked separately, so if both are true both views are composed.
    if (model.approvedState.value) {
        ApplicantApprovedView()
    }

    if (model.rejectedState.value) {
        RejectedApplicantView()
    }

    // Visibility follows getVerifyEmailState, and the positive button asks the model to retry the
    // connection.
    UTDialog(
        title = stringResource(id = StringIds.titleRes),
        text = stringResource(id = StringIds.messageRes),
        positiveText = stringResource(id = StringIds.buttonRes),
        onPositive = { model.retryConnection() },
        dialogVisible = model.getVerifyEmailState()
    )
}

@Composable
private fun renderInstructions(
    model: ChecklistViewModel,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope
) {
    // The cast requires the composition's context to be an Activity; any other context throws
    // here.
    val context = LocalContext.current as Activity
    val intent = CustomTabsIntent.Builder()

    // When navigationEvent holds null, the safe call yields null and the when falls through to the
    // else branch and does nothing.
    when (val value = model.navigationEvent.value?.take()) {
        is UiEvent.MissingCharacteristicsInfo -> {
            context.startActivity(MissingCharacteristicsActivity.createIntent(context, value.missingCharacteristicsInfo))

        }
        is UiEvent.Empty -> {
            context.startActivity(SummaryDemographicsActivity.createIntent(context))
        }
        is UiEvent.Loading -> {
            context.startActivity(PracticeTestPreviewActivity.newIntent(context))
        }
        is UiEvent.Unknown -> {
            // stringResource can be called here because this branch runs in composition, not
            // inside a coroutine.
            scope.snackBar(stringResource(app.graphql.StringIds.errorRes), snackbarHostState)
        }
        is UiEvent.OpenUrl -> {

            intent.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            intent.setShowTitle(false)

            try {
                intent.build().apply {
                    // setFlags replaces any flags already on the custom tab's intent rather than
                    // adding to them.
                    val flags: Int = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK
                    this.intent.setFlags(flags)
                    launchUrl(context, Uri.parse(value.url))
                    // The activity finishes only after launchUrl returns; if no browser handles
                    // the URL, the exception skips finish and a toast is shown.
                    context.finish()
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(context, StringIds.errorRes, Toast.LENGTH_LONG).show()
            }
        }
        else -> Unit
    }

    // With the context as receiver, startActivity and getString resolve on it, and this@with names
    // it for intent creation.
    with(LocalContext.current) {
        // A Unit key starts the collector once when this enters composition and cancels it when it
        // leaves, not on each recomposition.
        LaunchedEffect(Unit) {
            model.paymentsSetupFlow.collect {
                // Only true emissions open payment setup; false is ignored.
                if (it) {
                    startActivity(SetUpPaymentsActivity.createIntent(this@with))
                }
            }
        }

        LaunchedEffect(Unit) {
            model.connectionErrorFlow.collect { isError: Boolean ->
                if (isError) {
                    // getString is used because stringResource is composable and cannot be called
                    // inside this coroutine.
                    scope.snackBar(getString(app.graphql.StringIds.connectionErrorRes), snackbarHostState)
                }
            }
        }
    }
}

@Composable
private fun renderHeader(model: ChecklistViewModel) {
    val typography = appTypography()
    val title = stringResource(app.graphql.StringIds.headerTitleRes)
    val titleStyle = typography.title.copy(fontWeight = FontWeight.Bold)
    Text(
        title,
        modifier = Modifier.padding(top = spacingSmall),
        style = titleStyle
    )

    val description = stringResource(app.graphql.StringIds.headerDescriptionRes)
    Text(
        description,
        modifier = Modifier.padding(top = spacingMedium),
        style = appTypography().body
    )

    LinearProgressIndicator(
        modifier = Modifier
            .padding(top = spacingMedium)
            .fillMaxWidth(),
        progress = model.getProgressState().value
    )

    // The model's progress text is substituted into the resource format, so a format such as "%1$s
    // done" with "3 of 5" gives "3 of 5 done".
    val progressContentDescription =
        String.format(stringResource(app.graphql.StringIds.progressFormatRes), model.getProgressTextState().value)
    Text(
        progressContentDescription,
        modifier = Modifier.padding(top = spacingMedium),
        color = colorResource(ColorRes.textSecondary),
        style = appTypography().caption
    )
}
