/*
 * Shows a web page in the inner browser full screen. On WebViewNext it passes the stored payload
 * to currentState.handleCurrentState. The payload must be set through setPayload before that event
 * to be used; if it was never set, null is passed. WebViewQuit runs the shared quit flow, and exit
 * detaches the browser and removes the content.
 */
package app.statemachine.states

import action.AppEvent.*
import actions.Action2
import actions.QuitAction
import app.injection3.InnerBrowserManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.statemachine.quit
import org.json.JSONObject

class WebViewState : BaseTaskState() {

    lateinit var innerBrowserManager: InnerBrowserManager

    /**
     * Holds the last value given to setPayload. Nothing here clears it on exit, so a reused
     * instance passes the previous payload unless it is set again.
     */
    private var payload: JSONObject? = null

    fun setPayload(payload: JSONObject?) {
        this.payload = payload
    }

    override fun onEnter(previousState: TaskState?) {
        presentationManager.whenActivityReady { activity ->
            innerBrowserManager.attachActivity(activity)
            presentationManager
                .setFullscreenContentBounds()
                .setContent(innerBrowserManager.browserView!!)
                .requestShowContentContainer()
                .requestPresent()
                .dismissPresentation()
        }
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            WebViewNext -> currentState.handleCurrentState(payload)
            WebViewQuit -> {
                currentState.quit(
                    action = action as QuitAction,
                    onExitApp = { currentState.currentCoordinator?.finishStudy(true) }
                )
            }
            else -> currentState.handleUnimplementedAction(action)
        }
    }

    override fun onExit(nextState: TaskState) {
        innerBrowserManager.detachActivity()
        presentationManager.requestRemoveContent()
    }
}
