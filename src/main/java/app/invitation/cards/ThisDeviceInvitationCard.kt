/*
 * Renders a UTSession invitation for this device as a UTTestCard. An invitation that can be
 * accepted gets a full card: an icon and a title picked first by the short-test flag and then by
 * subtype, a payment chip, accept and decline actions, and their accessibility descriptions. When
 * confidentialityAgreements is non-null, the card also shows a disclaimer whose action emits
 * dismiss type TEST. Any other invitation gets only the status title and message.
 */
package app.invitation.cards

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.graphql.IconResources
import app.graphql.StringIds
import app.session.SessionLabels
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.ToolkitDrawables
import com.drarano.ui_toolkit.UTTestCard

@Composable
fun ThisDeviceInvitationCard(
    invite: UTSession,
    viewModel: HomeSectionViewModel,
) {
    val context = LocalContext.current
    if (invite.isAbleToBeAccepted) {
        // The chip converts testerPaymentAmount with toInt, which truncates, so an amount of 12.75
        // is shown as 12.
        UTTestCard(
            chipIcon = getIconRes(
                context = context,
                invite = invite,
            ),
            title = getTypeLabel(
                context = context,
                invite = invite,
            ),
            descriptorText = SessionLabels.getLabel(invite, context.resources),
            descriptorLabel = invite.referenceId,
            isDisclaimerHtml = true,
            chipText = stringResource(StringIds.paymentAmount, invite.testerPaymentAmount.toInt()),
            onPrimaryAction = { viewModel.acceptInvitation(invite) },
            onPrimaryActionText = getActionText(
                context = context,
                invite = invite,
            ),
            onSecondaryActionText = stringResource(StringIds.declineButton),
            onSecondaryActionContentDescription = getReferenceLabel(
                context = context,
                invite = invite,
            ),
            onSecondaryAction = { viewModel.declineInvitation(invite) },
            onPrimaryActionContentDescription = getDescriptionText(
                context = context,
                invite = invite,
            ),
            disclaimerIcon = getAgreementIcon(
                context = context,
                invite = invite,
            ),
            disclaimerText = getAgreementNote(
                context = context,
                invite = invite,
            ),
            onDisclaimerAction = getAgreementAction(
                context = context,
                invite = invite,
                viewModel = viewModel,
            )
        )
    } else {
        // This status card has no actions, whereas OtherDeviceInvitationCard still offers decline
        // in its status layout.
        UTTestCard(
            descriptorText = getStatusMessage(
                context = context,
                invite = invite
            ),
            title = getStatusText(
                context = context,
                invite = invite
            ),
            isDescriptorHtml = false,
        )
    }
}

/**
 * The short-test flag takes priority over subtype, so a short web test shows the short-test icon.
 */
private fun getIconRes(
    context: Context,
    invite: UTSession,
): Int? = if (invite.isShortTest) {
    IconResources.shortTestIcon
} else {
    if (invite.subType == UTSession.StudySubType.SUB_TYPE_WEB) {
        ToolkitDrawables.webIcon
    } else {
        ToolkitDrawables.appIcon
    }
}

/**
 * Uses the alternate label whenever the invitation has a screener whose hasNextQuestion is true;
 * otherwise it uses the normal action label.
 */
private fun getActionText(
    context: Context,
    invite: UTSession,
) = if (invite.hasScreener() && invite.screener.hasNextQuestion()) {
    context.resources.getString(StringIds.alternateActionLabel)
} else {
    context.resources.getString(StringIds.actionLabel)
}

/**
 * Concatenates the decline string and referenceId directly; for example, "Decline" and "AB12" give
 * "DeclineAB12".
 */
private fun getReferenceLabel(
    context: Context,
    invite: UTSession,
) = context.getString(StringIds.declineButton) + invite.referenceId

/**
 * Follows the same screener rule as getActionText, except that the non-screener case appends
 * referenceId to the action label.
 */
private fun getDescriptionText(
    context: Context,
    invite: UTSession,
) = if (invite.hasScreener() && invite.screener.hasNextQuestion()) {
    context.resources.getString(StringIds.alternateActionLabel)
} else {
    context.resources.getString(StringIds.actionLabel) + invite.referenceId
}

/**
 * The note, icon and action depend only on confidentialityAgreements being non-null. Its contents
 * are never inspected, so an empty collection still shows the disclaimer.
 */
private fun getAgreementNote(
    context: Context,
    invite: UTSession,
): String? =
    invite.confidentialityAgreements?.let {
        context.resources.getString(StringIds.confidentialityAgreementText)
    }

private fun getAgreementIcon(
    context: Context,
    invite: UTSession,
) = invite.confidentialityAgreements?.let { IconResources.agreementIcon }

/**
 * Always returns a lambda: one that emits dismiss type TEST when agreements are present, otherwise
 * a no-op, so onDisclaimerAction is never null.
 */
private fun getAgreementAction(
    context: Context,
    invite: UTSession,
    viewModel: HomeSectionViewModel,
) = invite.confidentialityAgreements?.let {
    { viewModel.emitDismissType(StudyType.TEST) }
} ?: {}

/**
 * Uses the same priority as getIconRes: short test first, then web subtype, otherwise app.
 */
private fun getTypeLabel(
    context: Context,
    invite: UTSession,
): String {
    val title =
        context.getString(
            if (invite.isShortTest) {
                StringIds.shortTestLabel
            } else {
                if (invite.subType == UTSession.StudySubType.SUB_TYPE_WEB) {
                    StringIds.webTestLabel
                } else {
                    StringIds.appTestLabel
                }
            }
        )
    return title
}
