/*
 * Renders the home-screen card for a session the user is still taking, filling the shared
 * TestInProgressCard with localized texts, the session's payment amount and its reference id. The
 * chip's icon and label come from two private helpers that check the same three cases in the same
 * order: short test first, then the web subtype, then everything else. Leaving calls
 * viewModel.bailOut with the session and null. Tapping the reference id copies it to the clipboard
 * and then shows a snackbar through the caller's coroutine scope and host state.
 */
package home.views

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.graphql.IconResources
import app.graphql.StringIds
import com.drarano.recorder.common.utils.extensions.snackBar
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.TestInProgressCard
import kotlinx.coroutines.CoroutineScope

/**
 * Home Screen UI for In progress Sessions cards
 */
@Composable
fun HomeSessionInProgressView(
    sessionInProgress : UTSession,
    viewModel: HomeSectionViewModel,
    coroutineScope: CoroutineScope,
    snackBarHostState: SnackbarHostState
) {
    // Both locals are read here during composition because the click lambdas below run outside
    // composition, where a CompositionLocal's current value cannot be read.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // The payment amount goes through toInt before it fills the paymentAmount string's format
    // argument. The reference line fills the referenceIdFormat template with referenceId, which is
    // the same string that onSessionIdClick copies.
    TestInProgressCard(
        paymentAmount = stringResource(id = StringIds.paymentAmount,
            sessionInProgress.testerPaymentAmount.toInt()),
        title = stringResource(id = StringIds.testInProgressTitle),
        description = stringResource(id = StringIds.testInProgressDescription),
        primaryButtonText = stringResource(id = StringIds.testInProgressButton),
        secondaryButtonText = stringResource(id = StringIds.resIdLeaveTest),
        sessionIdText = String.format(
            stringResource(id = StringIds.referenceIdFormat),
            sessionInProgress.referenceId
        ),
        needHelp = stringResource(id = StringIds.inProgressFooter),
        helpDescription = stringResource(id = StringIds.inProgressFooterSubtitle),
        chipIcon = getSessionIcon(sessionInProgress),
        chipText = getSessionLabel(context, sessionInProgress),
        onPrimaryButtonClick = {},
        onSecondaryButtonClick = {
            viewModel.bailOut(sessionInProgress, null)
        },
        onSessionIdClick = {
            // Copy the reference id to the clipboard
            clipboardManager.setText(AnnotatedString(sessionInProgress.referenceId))

            // Display a snackbar so the user knows the reference id was copied to the clipboard
            val snackBarMessage = context.getString(StringIds.referenceIdCopied)
            coroutineScope.snackBar(snackBarMessage, snackBarHostState)
        }
    )
}

/**
 * Helper to get the icon for the test type
 */
private fun getSessionIcon(session: UTSession): Int {
    // Order decides the result: a session that is both short and of the web subtype gets the
    // short-test icon, because isShortTest is checked first. Keep these branches in step with
    // getSessionLabel so the chip's icon and text agree.
    return if (session.isShortTest) {
        IconResources.shortTest
    } else if (session.subType == UTSession.StudySubType.SUB_TYPE_WEB) {
        DrawableRes.webTest
    } else {
        DrawableRes.otherTest
    }
}

/**
 * Helper to get the label for the test type
 */
private fun getSessionLabel(
    context: Context,
    session: UTSession): String {
    // This uses the same precedence as getSessionIcon. It resolves the text through
    // context.getString because this helper is not composable, so stringResource cannot be called
    // here.
    return context.getString(if (session.isShortTest)
        StringIds.shortTestLabel
    else if (session.subType == UTSession.StudySubType.SUB_TYPE_WEB)
        StringIds.webTestLabel
    else StringIds.otherTestLabel)
}
