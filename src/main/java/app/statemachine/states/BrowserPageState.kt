/*
 * Shows the inner browser full screen once an activity is ready. The browser manager is bound to
 * that activity before browserView is read with !!, which throws if the view is still null.
 */
package app.statemachine.states

import app.injection3.InnerBrowserManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState

class BrowserPageState : BaseTaskState() {

    lateinit var innerBrowserManager: InnerBrowserManager

    override fun onEnter(previousState: TaskState?) {
        presentationManager.whenActivityReady { activity ->
            innerBrowserManager.attachActivity(activity)
            presentationManager
                .hideWindow()
                .requestPresent()
                .requestShowContentContainer()
                .setFullscreenContentBounds()
                .setContent(innerBrowserManager.browserView!!)
                .dismissPresentation()
        }
    }
}
