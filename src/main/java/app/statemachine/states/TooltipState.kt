/*
 * Shows a tooltip attached to the chat heads. Once an activity is ready, it initializes the chat
 * heads and marks them disabled, then sizes content to their registry. The tooltip content is
 * attached as an accessory while the content container stays hidden. Returning to the foreground,
 * an overlay tap, a chat heads click, or a dismissal made in the foreground moves to
 * ChatHeadsState. Repositioning the heads re-applies the bounds.
 */
package app.statemachine.states

import action.AppEvent.*
import actions.Action2
import app.chathead.ChatHeadsManager
import app.seldanex.AppSeldaNex
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.survey2.SurveySessionManager
import app.tooltip.TaskHandler

class TooltipState : BaseTaskState() {

    lateinit var tooltipManager: TaskHandler

    lateinit var chatHeadsManager: ChatHeadsManager

    lateinit var studyManager: SurveySessionManager

    lateinit var appClosedDetector: AppSeldaNex

    override fun onEnter(previousState: TaskState?) {
        presentationManager.whenActivityReady { activity ->
            chatHeadsManager.initialize()
            // disabled stays true for the whole time this state is current and is cleared only in
            // onExit.
            chatHeadsManager.disabled = true

            presentationManager
                .setContentBounds(chatHeadsManager.registry)
                .attachAccessory(tooltipManager.buildContent(activity))
                .requestShowChatHeads()
                .requestHideContentContainer()
                .requestPresent()
                .dismissPresentation()

            tooltipManager.show()
            log.verbose(TAG, "L02E006", "Presenting tooltip...")
        }
    }

    override fun onExit(newState: TaskState) {
        // disabled is cleared, but clicks stay off until ChatHeadsState re-enables the view on
        // PresentationFinished.
        chatHeadsManager.disabled = false

        // ChatHeadsState turns clicks back on in its PresentationFinished handling, so they stay
        // off during the hand-over presentation.
        chatHeadsManager.view.isEnabled = false

        tooltipManager.hide()
        presentationManager.requestDetachAccessory()
        log.verbose(TAG, "L02E007", "Dismissing tooltip...")
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            AppWillEnterForeground,
            OverlayTapped,
            TaskChatHeadsClicked -> {
                currentState.transitionTo(ChatHeadsState::class)
            }
            TooltipDismiss -> {
                // Ignore the dismissal while the app is in the background.
                if (appClosedDetector.inBackground.not()) {
                    currentState.transitionTo(ChatHeadsState::class)
                }
            }
            RotateDevice -> {
                chatHeadsManager.toggleChatHead()
            }
            ChatHeadsPositioned -> {
                // The registry is read again on each positioning event, so the content bounds
                // follow the heads to their new place.
                presentationManager.applyContentBounds(chatHeadsManager.registry)
            }
            else -> {
                currentState.handleUnimplementedAction(action)
            }
        }
    }
}
