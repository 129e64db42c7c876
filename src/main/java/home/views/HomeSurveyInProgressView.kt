/*
 * Renders the home-screen card for a survey the user has started, using the same
 * TestInProgressCard as sessions but with survey texts and a fixed survey chip icon and label. The
 * payment comes from project.cpi.amount. The invitation's id serves as the reference id that is
 * shown, copied and passed to the view model. The primary button calls acceptInvitationById with
 * that id, and the secondary button passes the whole invitation to setInvitation. Tapping the
 * reference copies it, then shows a snackbar.
 */
package home.views

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery.Invitation1
import app.graphql.StringIds
import com.drarano.recorder.common.utils.extensions.snackBar
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.TestInProgressCard
import kotlinx.coroutines.CoroutineScope

/**
 * Home Screen UI for In progress Survey cards
 */
@Composable
fun HomeSurveyInProgressView(
    viewModel: HomeSectionViewModel,
    surveyInProgress : Invitation1,
    coroutineScope: CoroutineScope,
    snackBarHostState: SnackbarHostState
) {
    // Clipboard and context are captured during composition so the onSessionIdClick lambda can use
    // them later, when composition locals are no longer readable.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // Arguments are named, so their order here differs from the session card without effect. The
    // id shown in the reference text is the same value copied on tap, so the displayed and copied
    // strings always match.
    TestInProgressCard(
        paymentAmount = stringResource(id = StringIds.paymentAmount,  surveyInProgress.project.cpi.amount),
        title = stringResource(id = StringIds.surveyInProgressTitle),
        description = stringResource(id = StringIds.surveyInProgressDescription),
        secondaryButtonText = stringResource(id = StringIds.resIdLeaveTest),
        primaryButtonText = stringResource(id = StringIds.surveyInProgressButton),
        sessionIdText = String.format(
            stringResource(id = StringIds.referenceIdFormat),
            surveyInProgress.id
        ),
        needHelp = stringResource(id = StringIds.inProgressFooter),
        helpDescription = stringResource(id = StringIds.inProgressFooterSubtitle),
        chipIcon = DrawableRes.survey,
        chipText = stringResource(id = StringIds.surveyLabel),
        onPrimaryButtonClick = {
            viewModel.acceptInvitationById(surveyInProgress.id)
        },
        onSecondaryButtonClick = {
            viewModel.setInvitation(surveyInProgress)
        },
        onSessionIdClick = {
            // Copy the reference id to the clipboard
            clipboardManager.setText(AnnotatedString(surveyInProgress.id))

            // Display a snackbar so the user knows the reference id was copied to the clipboard
            val snackBarMessage = context.getString(StringIds.referenceIdCopied)
            coroutineScope.snackBar(snackBarMessage, snackBarHostState)
        }
    )
}
