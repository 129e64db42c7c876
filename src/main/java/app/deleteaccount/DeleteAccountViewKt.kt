/*
 * Builds the delete-account screen in Compose: a scrollable column with a centred title, a
 * description, a bullet list, a note and two buttons, plus three dialogs and a progress overlay.
 * All visibility flags and displayed values come in as MutableState holders from the caller, so
 * whoever owns those holders decides what appears. The composables only read them or pass them on,
 * and every user action is forwarded through the supplied lambdas. DialogViews is split out so the
 * three dialogs are declared in one place, each bound to its own flag.
 */
package app.deleteaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.UTDialog

import app.graphql.StringIds
import theme.appTypography
import theme.itemSpacing
import theme.screenPadding

// Indent of the wrapped lines of a bullet
private val fontSize24 = 24.sp

/**
 * Takes the MutableState holders themselves rather than plain values, so DialogViews and the
 * progress indicator read the current value on each recomposition.
 */
@Composable
fun DeleteAccountView(
    userEmail: MutableState<String>,
    tappedOnSupportBtn: () -> Unit,
    tappedOnDeleteAccountBtn: () -> Unit,
    showConfirmationDialog: MutableState<Boolean>,
    confirmDialogPositiveAction: () -> Unit,
    confirmDialogNegativeAction: () -> Unit,
    showEmailSentDialog: MutableState<Boolean>,
    emailSentDialogPositiveAction: () -> Unit,
    showPaymentPendingDialog: MutableState<Boolean>,
    paymentPendingPositiveAction: () -> Unit,
    showProgressBar: MutableState<Boolean>,
    paymentDelayDays: MutableState<String>
) {

    // Remembered so the scroll position survives recomposition; the long text and two buttons can
    // be taller than the screen.
    val scrollState = rememberScrollState()

    // The overlay is emitted only while the flag is true, and the same holder is handed to the
    // indicator.
    if (showProgressBar.value) CircularProgressIndicatorWithDialog(showProgressBar = showProgressBar)

    // Called on every recomposition; each dialog shows or hides according to its own flag, so
    // there is no branching here.
    DialogViews(
        userEmail,
        showConfirmationDialog, confirmDialogPositiveAction,
        confirmDialogNegativeAction,
        showEmailSentDialog,
        emailSentDialogPositiveAction,
        showPaymentPendingDialog, paymentPendingPositiveAction,
        paymentDelayDays
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The heading() semantics let accessibility services announce the title as a heading, not
        // as plain text.
        Text(
            text = stringResource(StringIds.deleteAccountTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(screenPadding)
                .semantics { heading() },
            textAlign = TextAlign.Center,
            style = appTypography.title
        )

        Text(
            text = stringResource(StringIds.deleteAccountDescription),
            modifier = Modifier
                .padding(
                    start = screenPadding,
                    top = itemSpacing,
                    end = screenPadding,
                ),
            style = appTypography.body
        )

        // The list holds exactly four entries, read from resources on each recomposition.
        val bullets = listOf(
            stringResource(StringIds.deleteAccountBullet1),
            stringResource(StringIds.deleteAccountBullet2),
            stringResource(StringIds.deleteAccountBullet3),
            stringResource(StringIds.deleteAccountBullet4)
        )

        // Only lines after the first in a paragraph are indented, by 24.sp. A bullet that wraps
        // continues 24.sp in from the start, while its first line keeps the tab-and-bullet prefix.
        val bulletParagraphStyle = ParagraphStyle(textIndent = TextIndent(restLine = fontSize24))

        // Each bullet goes in its own withStyle block, so each one becomes a separate paragraph
        // and the restLine indent applies to every bullet, not only the first.
        val bulletList = buildAnnotatedString {
            bullets.forEach {
                // Each entry is a tab, U+2022 bullet, two tabs, the text and a newline; for
                // bullets "A" and "B" this gives "\t•\t\tA\n\t•\t\tB\n", so the text ends with a
                // newline after the last bullet as well.
                withStyle(bulletParagraphStyle) { append("\t\u2022\t\t${it}\n") }
            }
        }

        Text(
            text = bulletList,
            modifier = Modifier
                .padding(
                    start = screenPadding,
                    top = itemSpacing,
                    end = screenPadding
                ),
            style = appTypography.body
        )

        Text(
            text = stringResource(StringIds.deleteAccountNote),
            modifier = Modifier
                .padding(
                    start = screenPadding,
                    top = itemSpacing,
                    end = screenPadding
                ),
            style = appTypography.body
        )

        // Support is the primary button and deletion is the lower-weight text button below it,
        // each firing its callback unchanged.
        UTButtons.primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = screenPadding,
                    top = screenPadding,
                    end = screenPadding
                ),
            text = stringResource(StringIds.contactSupport),
            onClick = tappedOnSupportBtn
        )

        UTButtons.textButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = screenPadding,
                    top = itemSpacing,
                    end = screenPadding
                ),
            text =  stringResource(StringIds.deleteAccount),
            onClick = tappedOnDeleteAccountBtn
        )
    }
}

/**
 * Declares the three dialogs in a fixed order; none of them is wrapped in a condition, because
 * UTDialog receives the visibility holder directly.
 */
@Composable
fun DialogViews(
    userEmail: MutableState<String>,
    showConfirmationDialog: MutableState<Boolean>,
    confirmDialogPositiveAction: () -> Unit,
    confirmDialogNegativeAction: () -> Unit,
    showEmailSentDialog: MutableState<Boolean>,
    emailSentDialogPositiveAction: () -> Unit,
    showPaymentPendingDialog: MutableState<Boolean>,
    paymentPendingPositiveAction: () -> Unit,
    paymentDelayDays: MutableState<String>)
{

    // This is the only dialog of the three with a negative button, so both outcomes of the
    // confirmation go back to the caller.
    UTDialog(
        dialogVisible = showConfirmationDialog,
        title = stringResource(StringIds.deleteAccountConfirmTitle),
        text = stringResource(StringIds.deleteAccountConfirmMessage),
        positiveText = stringResource(StringIds.confirm),
        onPositive = confirmDialogPositiveAction,
        negativeText = stringResource(StringIds.cancel),
        onNegative = confirmDialogNegativeAction
    )

    UTDialog(
        dialogVisible = showEmailSentDialog,
        title = stringResource(StringIds.emailSentTitle),
        text = String.format(stringResource(StringIds.emailSentMessage), userEmail.value),
        positiveText = stringResource(StringIds.ok),
        onPositive = emailSentDialogPositiveAction
    )

    // The delay is passed as a format argument to stringResource, so the resource itself must hold
    // the placeholder for it.
    UTDialog(
        dialogVisible = showPaymentPendingDialog,
        title = stringResource(StringIds.paymentPendingTitle),
        text = stringResource(StringIds.paymentPendingMessage, paymentDelayDays.value),
        positiveText = stringResource(StringIds.confirm),
        onPositive = paymentPendingPositiveAction
    )
}
