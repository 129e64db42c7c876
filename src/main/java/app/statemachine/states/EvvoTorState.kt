/*
 * Hosts the video-question view: on entry it attaches the manager to the activity and presents its
 * view full screen, and on exit it destroys the manager and removes the content. Submit, skip and
 * technical errors are reported to the inner browser; the error and the mandatory open-ended skip
 * both move on to QuestionnaireState. WebViewNext submits the questionnaire answers through the
 * sync HTTP queue unless the first answer's status is "0". Background and foreground pause and
 * resume the manager, and back shows the quit alert.
 */
package app.statemachine.states

import actions.Action2
import action.AppEvent
import actions.EndStudyAction
import actions.QuestionnaireAction
import actions.QuitAction
import app.injection3.InnerBrowserManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import javax.inject.Provider
import app.evvotor.MandatoryOption
import app.evvotor.EvvoTorManager
import javax.inject.Inject

class EvvoTorState : BaseTaskState() {
    @Inject lateinit var innerBrowserManager: InnerBrowserManager
    @Inject lateinit var evvoTorManager: EvvoTorManager
    @SyncHttpOperationQueue
    @Inject lateinit var syncHttpOperationQueue: OperationQueue
    @Inject lateinit var flowOperation: Provider<*>

    override fun onEnter(state: TaskState?) {

        presentationManager.whenActivityReady { activity ->

            evvoTorManager.attachToActivity(activity)

            presentationManager
                    .setFullscreenContentBounds()
                    .setContent(evvoTorManager.evvoTorView!!)
                    .requestShowContentContainer()
                    .requestPresent()
                    .dismissPresentation()

            log.info(TAG, "L22E003", "EvvoTor presented")
        }
    }

    override fun onAction(action: Action2) {
        val event = action.event
        when (event) {

            AppEvent.EvvoTorSubmit -> {
                submitEvvoTor()
            }

            AppEvent.EvvoTorSkip -> {
                skipEvvoTor()
            }

            AppEvent.EvvoTorTechError -> {
                // This event must carry an EndStudyAction, or the cast throws ClassCastException;
                // the same holds for QuitAction and QuestionnaireAction below.
                handleTechError(action as EndStudyAction)
            }

            AppEvent.EvvoTorQuit -> {
                quitEvvoTor(action as QuitAction)
            }


            AppEvent.WebViewNext ->  {
                submitQuestionnaire(action as QuestionnaireAction)

            }

            AppEvent.AppDidEnterBackground -> evvoTorManager.pause()
            AppEvent.AppWillEnterForeground -> evvoTorManager.resume()

            AppEvent.BackButtonPressed -> evvoTorManager.showQuitAlert()

            else -> currentState.handleUnimplementedAction(action)
        }
    }

    override fun onExit(nextState: TaskState) {
        log.info(TAG, "L22E006", "EvvoTor dismissed")

        evvoTorManager.onDestroy()

        presentationManager.requestRemoveContent()
    }

    private fun quitEvvoTor(quitAction: QuitAction) {
        // The study is ended from the callback given to the alert rather than directly here.
        currentState.showAlert(quitAction, {
            currentState.currentCoordinator?.finishStudy(true)
        })
    }

    private fun skipEvvoTor() {

        log.info(TAG, "L22E004", "Skipping video question due to user's request")

        // Any mandatory setting other than OpenEndedMandatory lets the browser handle the skip,
        // while OpenEndedMandatory sends the user to the questionnaire instead.
        if (evvoTorManager.state.mandatory != MandatoryOption.OpenEndedMandatory) {

            innerBrowserManager.sendSkipEvent()

        } else {
            // OpenEnded Mandatory
            currentState.transitionTo(QuestionnaireState::class)
        }
    }

    private fun submitEvvoTor() {
        presentationManager.requestRemoveContent().showWindow()
        innerBrowserManager.sendSuccessEvent()
    }

    private fun handleTechError(endAction: EndStudyAction) {
        innerBrowserManager.sendTechError(endAction.message)
        currentState.transitionTo(QuestionnaireState::class)
    }


    private fun submitQuestionnaire(action: QuestionnaireAction) {
        // Reads questions[0].answer.status; a missing array or object yields null and a missing
        // status yields an empty string, so an absent path never equals "0" and the submit goes
        // ahead.
        val status = action.questions?.optJSONObject(0)?.optJSONObject("answer")?.optString("status")

        // Status "0" keeps the current state
        if(status == "0") {
            return
        }
        presentationManager.showWindow()

                .requestRemoveContent()
                .dismissPresentation()

        val operation = flowOperation.get() as ParticipantActionRequest
        operation.state = HttpOperationType.SUBMIT_QUESTIONNAIRE

        // Both question sets are put on the request before it is queued, so the queued operation
        // carries the hidden and the visible questions.
        operation.putParam("questionsHidden", action.questionsHidden)
        operation.putParam("questions", action.questions)

        operation.listener = currentState
        syncHttpOperationQueue.enqueue(operation)

    }
}
