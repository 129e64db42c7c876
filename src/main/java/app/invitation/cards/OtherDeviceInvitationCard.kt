/*
 * Renders a UTSession invitation as a UTTestCard, choosing one of two layouts by
 * isAbleToBeAccepted. An invitation that can be accepted shows a web or app icon, a type title
 * with a SessionLabels detail in parentheses, and a SessionLabels descriptor. Any other invitation
 * shows the title and message from getStatusText and getStatusMessage. Both layouts offer only a
 * decline action, which passes the invitation to the view model's declineInvitation.
 */
package app.invitation.cards

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.graphql.StringIds
import app.session.SessionLabels
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.ToolkitDrawables
import com.drarano.ui_toolkit.UTTestCard

@Composable
fun OtherDeviceInvitationCard(
    invite: UTSession,
    viewModel: HomeSectionViewModel,
) {
    val context = LocalContext.current

    if (invite.isAbleToBeAccepted) {
        UTTestCard(
            chipIcon = getIconRes(invite),
            title = getSubtitle(
                context = context,
                invitation = invite,
            ),
            descriptorText = SessionLabels.getLabel(invite, context.resources),
            isDisclaimerHtml = true,
            onSecondaryActionText = stringResource(StringIds.declineButton),
            onSecondaryAction = { viewModel.declineInvitation(invite) }
        )
    } else {
        // The status layout sets isDescriptorHtml to false, while the layout for acceptable
        // invitations sets isDisclaimerHtml to true.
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
            onSecondaryActionText = stringResource(StringIds.declineButton),
            onSecondaryAction = { viewModel.declineInvitation(invite) }
        )
    }
}

/**
 * Any subType other than SUB_TYPE_WEB falls back to the app icon.
 */
private fun getIconRes(invitation: UTSession) =
    if (invitation.subType == UTSession.StudySubType.SUB_TYPE_WEB) {
        ToolkitDrawables.webIcon
    } else {
        ToolkitDrawables.appIcon
    }

private fun getSubtitle(
    context: Context,
    invitation: UTSession,
): String {
    val title =
        context.resources.getString(
            if (invitation.subType == UTSession.StudySubType.SUB_TYPE_WEB) {
                StringIds.webTestLabel
            } else {
                StringIds.appTestLabel
            }
        )
    // Builds "<label> (<detail>)"; for example, label L and detail D give "L (D)". The same
    // invitation is passed to getDetail as both session and field.
    return "$title (" +
        "${
            SessionLabels.getDetail(
                session = invitation,
                field = invitation,
                resources = context.resources
            )
        }" + ")"
}
