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
    // Clipboard and context are captured during composition because the click lambdas run outside
    // it, where CompositionLocals cannot be read.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // The invitation id is used in three places: as the visible and copied reference id, as the id
    // for accepting with navigation, and as the invitation passed on leave. Leaving only hands the
    // invitation to setInvitation and does not end it here. The payment amount is formatted
    // without conversion.
    TestInProgressCard(
        infoText = stringResource(id = StringIds.paymentAmount,  surveyInProgress.project.payment.amount),
        cardTitle = stringResource(id = StringIds.surveyInProgressTitle),
        cardDescription = stringResource(id = StringIds.surveyInProgressDescription),
        secondaryDescription = stringResource(id = StringIds.surveyInProgressSecondaryDescription),
        buttonText = stringResource(id = StringIds.surveyInProgressButton),
        referenceIdText = String.format(
            stringResource(id = StringIds.referenceIdFormat),
            surveyInProgress.id
        ),
        footer = stringResource(id = StringIds.inProgressFooter),
        footerSubtitle = stringResource(id = StringIds.inProgressFooterSubtitle),
        icon = DrawableRes.survey,
        testTypeString = stringResource(id = StringIds.surveyLabel),
        onStartNowButtonClicked = {
            viewModel.acceptInvitationById(surveyInProgress.id, shouldNavigate = true)
        },
        onLeaveStudyClick = {
            viewModel.setInvitation(surveyInProgress)
        },
        onReferenceIdClick = {
            // Copy the reference id to the clipboard
            clipboardManager.setText(AnnotatedString(surveyInProgress.id))

            // Display a snackbar so the user knows the reference id was copied to the clipboard
            val snackBarMessage = context.getString(StringIds.referenceIdCopied)
            coroutineScope.snackBar(snackBarMessage, snackBarHostState)
        }
    )
}
