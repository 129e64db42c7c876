/*
 * Renders a survey invitation from the GraphQL invitations query as a UTTestCard. The title comes
 * from the project's studyType. The descriptor text, the optional descriptor label and the
 * primary-action text all depend on two checks: isDesktop, which is true when any restriction
 * targets a desktop, and isDesktopOnly, which is true when restrictions exist and all of them
 * target a desktop. Declining calls declineSurvey with the invitation id, and the primary action
 * calls refreshInvitations(false).
 */
package app.invitation.cards

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.graphql.StringIds
import com.drarano.recorder.data.usecase.DeviceType
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.ToolkitDrawables
import com.drarano.ui_toolkit.UTTestCard

private val emptyText = ""

@Composable
fun OtherDeviceSurveyInvitationCard(
    invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
    viewModel: HomeSectionViewModel,
) {
    val context = LocalContext.current
    val title = getTitle(
        context = context,
        invite = invite
    )
    val desktopDescription = getDesktopDescription(
        context = context,
        invite = invite
    )
    val description = getDescription(
        context = context,
        invite = invite
    ) ?: emptyText
    val desktopNote = getDesktopNote(
        context = context,
        invite = invite
    )
    // desktopDescription and desktopNote are non-null only when the project is desktop-only and
    // isDesktop holds. For every other project, descriptorLabel and onPrimaryActionText reach
    // UTTestCard as null.
    UTTestCard(
        title = title,
        descriptorText = description,
        descriptorLabel = desktopDescription,
        onPrimaryActionText = desktopNote,
        chipIcon = getIconRes(
            invitation = invite
        ),
        isDisclaimerHtml = true,
        onSecondaryActionText = stringResource(StringIds.declineButton),
        onSecondaryAction = { viewModel.declineSurvey(invite.id) },
        onPrimaryAction = { viewModel.refreshInvitations(false) },
    )
}

/**
 * Shows the mobile icon unless at least one restriction names the desktop device.
 */
private fun getIconRes(
    invitation: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
) = if (isDesktop(invitation)) ToolkitDrawables.webIcon else ToolkitDrawables.mobileIcon

private fun getTitle(
    context: Context,
    invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
): String {
    // The default title stays when studyType is null. A studyType that matches none of the
    // StudyType value strings also maps to the default.
    var title = context.resources.getString(StringIds.studyTypeDefault)
    invite.project.studyType?.let {
        title = when (it) {
            StudyType.TASK_BASED.value -> context.resources.getString(StringIds.studyTypeTaskBased)
            StudyType.SURVEY.value -> context.resources.getString(StringIds.studyTypeSurvey)
            StudyType.TEST.value -> context.resources.getString(StringIds.studyTypeTest)

            else -> context.resources.getString(StringIds.studyTypeDefault)
        }
    }
    return title
}

private fun getDescription(
    context: Context,
    invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
): String? {
    // Desktop-only projects get a desktop-specific string. Every other project gets the general
    // survey description, including one with null restrictions, where isDesktopOnly is null and so
    // not equal to true.
    if (invite.project.isDesktopOnly == true) {
        return if (isDesktop(invite)) {
            context.resources.getString(StringIds.surveyDescriptionOnDesktop)
        } else {
            context.resources.getString(StringIds.surveyDescriptionDesktopOnly)
        }
    } else {
        return context.resources.getString(StringIds.surveyDescription)
    }
}

/**
 * Null restrictions give false, and an empty list also gives false because any is false on an
 * empty list. For [MOBILE, DESKTOP] this is true, while isDesktopOnly is false for the same list.
 */
private fun isDesktop(
    invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
) = invite.project.restrictions?.any { it.device == DeviceType.DESKTOP.value } ?: false

private fun getDesktopNote(
    context: Context,
    invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
): String? {
    // Both checks must pass. With a mixed list such as [DESKTOP, MOBILE], isDesktop is true but
    // isDesktopOnly is false, so no note is returned.
    return if (isDesktop(invite) && invite.project.isDesktopOnly == true) {
        context.resources.getString(StringIds.alternateActionLabel)
    } else {
        null
    }
}

private fun getDesktopDescription(
    context: Context,
    invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
): String? {
    // Uses the same condition as getDesktopNote with the operands swapped; && stops at the first
    // false either way.
    return if (invite.project.isDesktopOnly == true && isDesktop(invite)) {
        context.resources.getString(StringIds.surveyDescriptionDesktopOnly)
    } else {
        null
    }
}

/**
 * The invitations query selects no desktop-only flag: a project counts as desktop-only when it has
 * restrictions and every one of them is for a desktop.
 */
private val GetAvailableInvitationsAndLatestActivityQuery.Project.isDesktopOnly: Boolean?
    get() = restrictions?.let { list -> list.isNotEmpty() && list.all { it.device == DeviceType.DESKTOP.value } }
