/*
 * Dismisses the presentation by fading out the base view and hiding any current accessory over 400
 * ms, and shows chat heads alongside when that action is queued. Each started animation increments
 * the shared counter, and finishWith tears down the activity once every one of them has reported
 * back.
 */
package injection2

import app.chathead.ChatHeadsManager
import javax.inject.Inject
import presentation.ActionType

class ChatHeadsDismissTransition : PresentationTransition() {

    @Inject
    lateinit var chatHeadsManager: ChatHeadsManager

    // Number of animations still running; the activity is closed when the last one ends
    private var pendingCount = 0

    override fun present(onFinish: () -> Unit) {
        if (manager.getAction(ActionType.SHOW_CHAT_HEADS) != null) {
            chatHeadsManager.showAnimated(400)
            manager.chatHeadsVisible = true
        }

        activity.currentAccessory?.let {
            pendingCount++
            it.hide(400) { finishWith(onFinish) }
        }

        pendingCount++
        activity.baseView
            .animate()
            .setDuration(400)
            .alpha(0f)
            .withEndAction { finishWith(onFinish) }
    }

    /**
     * The end callbacks arrive separately. The last one clears the actions and content, finishes
     * the activity with no exit animation and then calls onFinish.
     */
    @Synchronized
    private fun finishWith(onFinish: () -> Unit) {
        pendingCount--

        if (pendingCount == 0) {
            manager.clearActions()
            manager.isDismissRequested = false
            activity.hideAccessory()
            activity.clearContent()
            activity.finish()
            activity.overridePendingTransition(0, 0)
            onFinish()
        }
    }
}
