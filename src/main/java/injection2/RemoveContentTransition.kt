/*
 * Removes the removal and detach actions from the manager, then fades out the current content and
 * hides the current accessory over 400 ms. Both animations report to the shared counter, and
 * onFinish fires when the last one ends.
 */
package injection2

import presentation.ActionType

class RemoveContentTransition : PresentationTransition() {

    // Number of animations still running; onFinish is called when the last one ends
    private var pendingCount = 0

    override fun present(onFinish: () -> Unit) {
        manager.removeAction(ActionType.REMOVE_CONTENT)
        manager.removeAction(ActionType.DETACH_ACCESSORY)

        activity.currentContent?.let {
            pendingCount++
            it.view
                .animate()
                .setDuration(400)
                .alpha(0f)
                .withEndAction { finishWith(onFinish) }
        }

        activity.currentAccessory?.let {
            pendingCount++

            it.hide(400) {
                // The accessory is detached from the activity only after its hide animation
                // finishes.
                activity.hideAccessory()
                finishWith(onFinish)
            }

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
