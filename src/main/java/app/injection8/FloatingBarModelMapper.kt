package app.injection8

import app.survey2.SurveySessionManager
import app.task.TaskSession

/**
 * Fills the floating bar's state from the current task (TaskSession.taskInfo).
 */
class FloatingBarModelMapper {

    lateinit var surveySessionManager: SurveySessionManager
    lateinit var taskSession: TaskSession

    fun map(state: FloatingBarState): FloatingBarState {
        val task = taskSession.taskInfo
        state.taskText = task.descriptionText
        // The task description is HTML, as the bottom bar (BottomBarPresenter) shows it too.
        state.isHtml = true
        state.taskTextColor = task.descriptionTextColor
        state.taskTextSize = if (task.descriptionTextSize > 0) task.descriptionTextSize else state.taskTextSize
        state.barBackgroundColor = task.descriptionBackgroundColor
        state.dividerColor = task.leftSideBarBackgroundColor
        state.singleButton = task.hasOnlySingleButton
        state.singleButtonText = task.singleButtonText
        state.primaryButtonText = task.successButtonText
        state.primaryButtonColor = task.successButtonColor
        state.primaryButtonTextColor = task.successButtonTextColor
        state.secondaryButtonText = task.abandonButtonText
        state.secondaryButtonColor = task.abandonButtonColor
        state.secondaryButtonTextColor = task.abandonButtonTextColor
        state.linkButtonText = if (task.hasReadMoreButton) task.descriptionReadMoreButtonText else ""
        state.faceTimeEnabled = task.hasFaceTime()
        state.accessoryIconNormal = task.dismissImageDefaultStateButton
        state.accessoryIconPressed = task.dismissImagePressedStateButton
        state.confirmationRequired = task.hasConfirmationMessage
        state.abandonAlert = task.dialogAbandonButtonConfirmationMessage
        state.successAlert = task.dialogSuccessButtonConfirmationMessage
        state.quitAlert = task.dialogQuitButtonConfirmationMessage
        state.confirmLabel = task.dialogButtonAcceptText
        state.cancelLabel = task.dialogButtonCancelText
        return state
    }
}
