/*
 * Applies the queued content and bounds actions from the manager and animates the resulting layout
 * change on the activity's base view with a 400 ms ChangeBounds transition. The caller's onFinish
 * is stored and then invoked from onTransitionEnd, so completion follows the animation and not the
 * return of present.
 */
package injection2

import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import presentation.ActionType
import presentation.TemplateHost
import presentation.PresentationBoundsModel

class BoundsChangeTransition : PresentationTransition(), Transition.TransitionListener {

    private var onFinishCallback: (() -> Unit)? = null

    override fun present(onFinish: () -> Unit) {
        manager.getAction(ActionType.SET_CONTENT)?.let {
            activity.showContent(it as TemplateHost)
        } ?: run {
            activity.clearContent()
        }

        val changeBounds = ChangeBounds()
        changeBounds.duration = 400
        changeBounds.addListener(this)
        onFinishCallback = onFinish

        // Recording starts before the bounds are set so that ChangeBounds animates the new bounds
        // instead of letting them snap into place.
        TransitionManager.beginDelayedTransition(activity.baseView, changeBounds)

        manager.getAction(ActionType.SET_CONTENT_BOUNDS)?.let {
            activity.setContentBounds(it as PresentationBoundsModel)
        }

        // Only the bounds action is consumed here.
        manager.removeAction(ActionType.SET_CONTENT_BOUNDS)
    }

    override fun onTransitionEnd(transition: Transition) {
        onFinishCallback?.invoke()
    }

    override fun onTransitionResume(transition: Transition) {
        // EMPTY
    }

    override fun onTransitionPause(transition: Transition) {
        // EMPTY
    }

    override fun onTransitionCancel(transition: Transition) {
        // EMPTY
    }

    override fun onTransitionStart(transition: Transition) {
        // EMPTY
    }

}
