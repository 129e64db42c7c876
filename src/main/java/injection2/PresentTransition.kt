/*
 * Presents the activity by applying queued actions to its views and then fading the base view in
 * from transparent over 400 ms. Each handled action is removed from the manager after it is
 * applied. When HIDE_CHAT_HEADS is queued, the content takes its bounds from the chat heads and
 * the container is shown while the heads hide, and the content, bounds, accessory and
 * show-chat-heads actions are left queued. onFinish runs only after the fade-in ends, just after
 * isDismissRequested is set.
 */
package injection2

import android.view.View
import app.chathead.ChatHeadsManager
import javax.inject.Inject
import presentation.ActionType
import presentation.AnimatedView
import presentation.TemplateHost
import presentation.PresentationBoundsModel

class PresentTransition : PresentationTransition() {

    @Inject
    lateinit var chatHeadsManager: ChatHeadsManager

    override fun present(onFinish: () -> Unit) {
        manager.removeAction(ActionType.PRESENT)

        // The view starts transparent so the fade at the end animates from 0 to 1.
        activity.baseView.alpha = 0f

        if (manager.getAction(ActionType.HIDE_CONTENT_CONTAINER) != null) {
            activity.containerView.visibility = View.INVISIBLE
            activity.containerView.alpha = 0f
            manager.isContentContainerVisible = false
            manager.removeAction(ActionType.HIDE_CONTENT_CONTAINER)
        }

        // This is checked after the hide case, so if both container actions are queued the
        // container ends up visible.
        if (manager.getAction(ActionType.SHOW_CONTENT_CONTAINER) != null) {
            activity.containerView.visibility = View.VISIBLE
            activity.containerView.alpha = 1f
            manager.isContentContainerVisible = true
            manager.removeAction(ActionType.SHOW_CONTENT_CONTAINER)
        }

        if (manager.getAction(ActionType.HIDE_CHAT_HEADS) != null) {
            // The content bounds come from the chat heads manager's registry instead of from a
            // queued bounds action.
            activity.setContentBounds(chatHeadsManager.registry)
            chatHeadsManager.hideAnimated(400)
            manager.chatHeadsVisible = false
            activity.containerView.visibility = View.VISIBLE
            activity.containerView.alpha = 1f
            manager.isContentContainerVisible = true
            manager.removeAction(ActionType.HIDE_CHAT_HEADS)
        } else {
            manager.getAction(ActionType.SET_CONTENT)?.let {
                activity.showContent(it as TemplateHost)
                activity.currentContent?.view?.alpha = 1f
                manager.removeAction(ActionType.SET_CONTENT)
            }

            manager.getAction(ActionType.SET_CONTENT_BOUNDS)?.let {
                activity.setContentBounds(it as PresentationBoundsModel)
                manager.removeAction(ActionType.SET_CONTENT_BOUNDS)
            }

            manager.getAction(ActionType.ATTACH_ACCESSORY)?.let {
                activity.showAccessory(it as AnimatedView)
                manager.removeAction(ActionType.ATTACH_ACCESSORY)
            }

            manager.getAction(ActionType.SHOW_CHAT_HEADS)?.let {
                chatHeadsManager.showAnimated(400)
                manager.chatHeadsVisible = true
                manager.removeAction(ActionType.SHOW_CHAT_HEADS)
            }
        }

        activity.currentAccessory?.let {
            // The accessory, whether newly attached or already present, is shown over the same 400
            // ms, and its completion is not awaited.
            it.show(400) { /* EMPTY */ }
        }

        activity.baseView
            .animate()
            .setDuration(400)
            .alpha(1f)
            .withEndAction {
                manager.isDismissRequested = true
                onFinish()
            }
    }
}
