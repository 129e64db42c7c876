/*
 * Renders one invitation as a test card, taking each label, icon and action from the project's
 * type, moderation flag and the invitation status. The helpers are plain functions that read
 * strings through a Context captured by the composable. Extension properties on the query's
 * Project turn its type string into the survey and task checks. Survey invitations get a
 * call-to-action label, an icon and a dismiss callback, while other invitations get null for both
 * and a no-op. Both buttons report to HomeSectionViewModel by invitation id.
 */
package app.invitation.cards

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import app.graphql.IconResources
import app.graphql.StringIds
import com.drarano.recorder.data.usecase.QualificationState
import com.drarano.recorder.data.usecase.StudyType
import com.drarano.recorder.userdashboard.viewmodels.HomeSectionViewModel
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.UTTestCard

@Composable
fun ThisDeviceSurveyInvitationCard(
    invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
    viewModel: HomeSectionViewModel,
) {
    // Captured here because the helpers below are plain functions that cannot call stringResource,
    // so they resolve text through this Context instead.
    val context = LocalContext.current
    // Chosen before the card is built, so the primary-action lambda only invokes it and never
    // re-checks the project type.
    val cta = getSurveyAction(invite, viewModel)
    // The auto-dismiss line stays hidden; the call to action runs the survey action, then the
    // accept that opens the survey, and the labelled secondary button declines.
    UTTestCard(
        title = stringResource(StringIds.invitationTitle),
        chipIcon = DrawableRes.taskIcon,
        chipText = getTaskTypeText(context, invite),
        subtitle = getStudyTypeText(context, invite),
        isDescriptorHtml = true,
        onPrimaryActionText = getActionLabel(context, invite),
        disclaimerIcon = getIconResource(invite),
        onPrimaryAction = {
            cta()
            viewModel.acceptInvitationById(invite.id)
        },
        descriptorText = getDescriptionText(context, invite),
        onSecondaryAction = { viewModel.declineSurvey(invite.id) },
        onSecondaryActionText = stringResource(StringIds.declineButton)
    )
}

/**
 * Only an exact match with the task-based type value gets the task-based label, and surveys or any
 * other type fall to the non-task-based text.
 */
private fun getTaskTypeText(context: Context, invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation): String =
    if (invite.project.studyType == StudyType.TASK_BASED.value) {
        context.getString(StringIds.taskBasedTestType)
    } else {
        context.getString(StringIds.nonTaskBasedTestType)
    }

private fun getStudyTypeText(context: Context, invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation): String =
    if (invite.project.isModerated == true) {
        context.resources.getString(StringIds.moderatedConfiguration)
    } else {
        context.resources.getString(StringIds.unmoderatedConfiguration)
    }

// Surveys get a dismiss action; every other invitation gets a no-op.
private fun getSurveyAction(
    invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation,
    viewModel: HomeSectionViewModel
): () -> Unit = if (invite.project.isSurvey == true) {
    { viewModel.emitDismissType(StudyType.SURVEY) }
} else {
    {}
}

private fun getIconResource(invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation): Int? =
    if (invite.project.isSurvey == true) IconResources.surveyIcon else null

/**
 * Returns null for non-survey invitations, so only surveys pass a primary action label to the
 * card.
 */
private fun getActionLabel(context: Context, invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation): String? =
    if (invite.project.isSurvey == true) {
        context.resources.getString(StringIds.surveyCtaLabel)
    } else {
        null
    }

private fun getDescriptionText(context: Context, invite: GetAvailableInvitationsAndLatestActivityQuery.Invitation): String =
    when {
        // The pending text needs all three conditions: moderated, and a status that is neither
        // qualified nor study-entered; for example, a moderated invitation whose status is
        // qualified still gets the default description.
        invite.project.isModerated == true &&
            invite.status != QualificationState.QUALIFIED.value &&
            invite.status != QualificationState.STUDY_ENTERED.value -> {
            context.resources.getString(StringIds.moderatedPendingDescription)
        }
        else -> context.resources.getString(StringIds.defaultDescription)
    }

internal val GetAvailableInvitationsAndLatestActivityQuery.Project.studyType: String
    get() = type

/**
 * Exact string comparison with the survey type value; this single flag drives the icon, the action
 * label and the dismiss callback.
 */
private val GetAvailableInvitationsAndLatestActivityQuery.Project.isSurvey: Boolean
    get() = type == StudyType.SURVEY.value

/**
 * The invitations query selects no moderation flag, so every invitation counts as unmoderated.
 */
private val GetAvailableInvitationsAndLatestActivityQuery.Project.isModerated: Boolean?
    get() = null
