/*
 * Picks the transition subclass to run from the actions queued on the presentation manager, or
 * null when no activity is attached or none of the listed actions is queued. Each call gets an
 * instance from its provider, and the manager is obtained lazily.
 */
package injection2

import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import presentation.ActionType
import presentation.PresentationManager

class PresentationTransitionSelector {

    @Inject
    lateinit var transitionPresent: Provider<PresentTransition>

    @Inject
    lateinit var transitionRemoveContent: Provider<RemoveContentTransition>

    @Inject
    lateinit var transitionShowContent: Provider<ShowContentTransition>

    @Inject
    lateinit var transitionResize: Provider<BoundsChangeTransition>

    @Inject
    lateinit var transitionDismiss: Provider<ChatHeadsDismissTransition>

    @Inject
    lateinit var presentationManager: Lazy<PresentationManager>

    fun selectTransition(): PresentationTransition? {
        val manager = presentationManager.get()

        return manager.activity?.run {
            // The order sets the priority. PRESENT wins over removal, removal over bounds and
            // bounds over content, and DISMISS applies only when none of the others is queued. For
            // example, SET_CONTENT queued with SET_CONTENT_BOUNDS selects the bounds transition,
            // which also shows the content.
            when {
                manager.getAction(ActionType.PRESENT) != null -> transitionPresent.get()
                manager.getAction(ActionType.REMOVE_CONTENT) != null ||
                manager.getAction(ActionType.DETACH_ACCESSORY) != null ->
                    transitionRemoveContent.get()
                manager.getAction(ActionType.SET_CONTENT_BOUNDS) != null -> transitionResize.get()
                manager.getAction(ActionType.SET_CONTENT) != null ||
                manager.getAction(ActionType.ATTACH_ACCESSORY) != null -> transitionShowContent.get()
                manager.getAction(ActionType.DISMISS) != null -> transitionDismiss.get()
                else -> null
            }
        }
    }

}
