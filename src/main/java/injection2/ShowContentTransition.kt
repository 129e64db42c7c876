package injection2

import android.view.View
import presentation.ActionType
import presentation.AnimatedView
import presentation.TemplateHost

class ShowContentTransition : PresentationTransition() {

    // Number of animations still running; onFinish is called when the last one ends
    private var pendingCount = 0

    override fun present(onFinish: () -> Unit) {
        val content = manager.getAction(ActionType.SET_CONTENT) as TemplateHost?
        val accessory = manager.getAction(ActionType.ATTACH_ACCESSORY) as AnimatedView?
        manager.removeAction(ActionType.SET_CONTENT)
        manager.removeAction(ActionType.ATTACH_ACCESSORY)

        // A presentation already up takes no PRESENT, so the content container asked for shows here.
        if (content != null && manager.getAction(ActionType.SHOW_CONTENT_CONTAINER) != null) {
            activity.containerView.visibility = View.VISIBLE
            activity.containerView.alpha = 1f
            manager.isContentContainerVisible = true
            manager.removeAction(ActionType.SHOW_CONTENT_CONTAINER)
        }

        content?.let {
            pendingCount++
            activity.showContent(it)
            it.view
                .animate()
                .setDuration(400)
                .alpha(1f)
                .withEndAction { finishWith(onFinish) }
        }

        accessory?.let {
            pendingCount++
            activity.showAccessory(it)
            it.show(400) { finishWith(onFinish) }
        }
    }

    @Synchronized
    private fun finishWith(onFinish: () -> Unit) {
        pendingCount--

        if (pendingCount == 0) {
            onFinish()
        }
    }
}
