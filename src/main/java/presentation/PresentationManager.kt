/*
 * Coordinates one presentation activity and a queue of pending presentation actions. Chained
 * request and set calls store a PendingMarker value or a payload, such as content, bounds or an
 * accessory, under an ActionType key. dismissPresentation disables the activity's views and loops
 * through finishPresentation, which prunes actions matching the current state and runs transitions
 * from the injected selector until none is left. It then re-enables the views and reports
 * PresentationFinished. Callbacks needing the activity wait until onActivityAttached runs them.
 */
package presentation

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import action.AppEvent
import app.statemachine.StateMachine
import app.zalviria.RecordManager
import dagger.Lazy
import com.zalviria.sdk.presentation.ZalviriaActivity
import injection2.PresentationTransitionSelector

class PresentationManager {

    var activity: ZalviriaActivity? = null
        private set
    var presentationModel = PresentationModel()
        private set

    /**
     * One entry per ActionType, so a repeated request overwrites the earlier payload instead of
     * queuing twice; methods touching the queue are mostly synchronized on this manager.
     */
    private val pendingActions = hashMapOf<ActionType, Any>()
    private val pendingCallbacks = arrayListOf<(ZalviriaActivity) -> Unit>()
    private var hasPendingChanges = false

    val isTransitionInProgress: Boolean
        get() = _isTransitionInProgress

    private var _isTransitionInProgress = false

    var isDismissRequested = false
    var chatHeadsVisible = false
    var isContentContainerVisible = false
    var isKeepContentVisible = false

    private var alertDialog: AlertDialog? = null

    lateinit var presentationMapper: PresentationModelMapper
    lateinit var appContext: Context
    lateinit var stateMachine: Lazy<StateMachine>
    lateinit var transitionFactory: PresentationTransitionSelector
    lateinit var recordManager: RecordManager

    // Drops queued actions that would not change the current state
    private fun pruneStaleActions() {
        // Each pair below keeps only the request that would change its flag; for example, with
        // chatHeadsVisible true, SHOW_CHAT_HEADS is removed and HIDE_CHAT_HEADS kept.
        if (isDismissRequested) {
            pendingActions.remove(ActionType.PRESENT)
        } else {
            pendingActions.remove(ActionType.DISMISS)
        }

        if (chatHeadsVisible) {
            pendingActions.remove(ActionType.SHOW_CHAT_HEADS)
        } else {
            pendingActions.remove(ActionType.HIDE_CHAT_HEADS)
        }

        if (isContentContainerVisible) {
            pendingActions.remove(ActionType.SHOW_CONTENT_CONTAINER)
        } else {
            pendingActions.remove(ActionType.HIDE_CONTENT_CONTAINER)
        }

        // Compared with equals, which for the PresentationBoundsModel data class is field by
        // field, so identical bounds built separately also count as already applied.
        if (pendingActions[ActionType.SET_CONTENT_BOUNDS] != null &&
            pendingActions[ActionType.SET_CONTENT_BOUNDS] == activity?.contentBounds) {
            pendingActions.remove(ActionType.SET_CONTENT_BOUNDS)
        }

        // Content that is absent or fully transparent (alpha 0) counts as already removed.
        if (activity?.currentContent == null) {
            pendingActions.remove(ActionType.REMOVE_CONTENT)
        } else if (activity?.currentContent?.view?.alpha == 0f) {
            pendingActions.remove(ActionType.REMOVE_CONTENT)
        }

        if (activity?.currentAccessory == null) {
            pendingActions.remove(ActionType.DETACH_ACCESSORY)
        }
    }

    // Runs the next transition; once none is left the presentation is reported as finished
    @Synchronized
    private fun finishPresentation() {
        pruneStaleActions()

        val transition = transitionFactory.selectTransition()

        if (transition != null) {
            // finishPresentation is the completion callback, so each finished transition prunes
            // the queue again and asks for the next one; @Synchronized is reentrant, so a callback
            // on the same thread does not block.
            transition.present { finishPresentation() }
        } else {
            // Reached only when no transition is left: the guard in dismissPresentation is
            // released and input is enabled again before the state machine is told.
            _isTransitionInProgress = false
            setViewTreeEnabled(activity?.baseView, true)
            stateMachine.get().handleActionIdentifier(AppEvent.PresentationFinished)
        }
    }

    /**
     * Sets the flag on the view and recursively on every descendant; a null view does nothing.
     */
    private fun setViewTreeEnabled(view: View?, enabled: Boolean) {
        view?.isEnabled = enabled

        if (view is ViewGroup) {
            repeat(view.childCount) { i ->
                setViewTreeEnabled(view.getChildAt(i), enabled)
            }
        }
    }

    fun onActivityAttached(activity: ZalviriaActivity) {
        this.activity = activity
        pendingCallbacks.forEach { it(activity) }
        pendingCallbacks.clear()

        recordManager.setView(activity.baseView)
    }

    fun onActivityDetached() {
        recordManager.attachView(activity?.baseView)
        activity = null
    }

    fun whenActivityReady(callback: (ZalviriaActivity) -> Unit) {
        val activity = activity
        // Runs at once when an activity is attached; otherwise the callback waits, and the
        // activity is started only for the first waiting callback, so repeated calls before
        // attachment launch it once.
        if (activity != null) {
            callback(activity)
        } else {
            pendingCallbacks.add(callback)

            if (pendingCallbacks.size == 1) {
                val intent = Intent(appContext, ZalviriaActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    // NEW_TASK lets startActivity work from a non-Activity context such as the
                    // application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                appContext.startActivity(intent)
            }
        }
    }

    /**
     * Request methods return this so they can be chained before dismissPresentation.
     */
    @Synchronized
    fun requestPresent(): PresentationManager {
        pendingActions[ActionType.PRESENT] = PendingMarker.value()
        return this
    }

    @Synchronized
    fun clearActions() {
        pendingActions.clear()
    }

    @Synchronized
    fun requestRemoveContent(): PresentationManager {
        pendingActions[ActionType.REMOVE_CONTENT] = PendingMarker.value()
        return this
    }

    @Synchronized
    fun removeAction(action: ActionType) {
        pendingActions.remove(action)
    }

    @Synchronized
    fun getAction(action: ActionType): Any? {
        return pendingActions[action]
    }

    /**
     * Finishes the activity and returns queue and visibility state to defaults;
     * isKeepContentVisible and alertDialog are not touched.
     */
    fun reset() {
        activity?.finish()
        presentationModel = PresentationModel()
        pendingActions.clear()
        _isTransitionInProgress = false
        hasPendingChanges = false
        isDismissRequested = false
        chatHeadsVisible = false
        isContentContainerVisible = false
        pendingCallbacks.clear()
    }

    @Synchronized
    fun setContent(content: TemplateHost): PresentationManager {
        pendingActions[ActionType.SET_CONTENT] = content
        return this
    }

    @Synchronized
    fun setContentBounds(contentBounds: PresentationBoundsModel): PresentationManager {
        pendingActions[ActionType.SET_CONTENT_BOUNDS] = contentBounds
        return this
    }

    @Synchronized
    fun setFullscreenContentBounds(): PresentationManager {
        // Queues the model's current fullscreenBounds object, so a later applyPresentationModel,
        // which assigns a new one, does not change the queued value.
        setContentBounds(presentationModel.fullscreenBounds)
        return this
    }

    @Synchronized
    fun setEmptyContentBounds(): PresentationManager {
        setContentBounds(presentationModel.createEmptyBounds())
        return this
    }

    fun showDialog(alert: AlertDialog) {
        this.alertDialog = alert
        alert.show()
    }

    @Synchronized
    fun requestShowChatHeads(): PresentationManager {
        pendingActions[ActionType.SHOW_CHAT_HEADS] = PendingMarker.value()
        return this
    }

    @Synchronized
    fun requestShowContentContainer(): PresentationManager {
        pendingActions[ActionType.SHOW_CONTENT_CONTAINER] = PendingMarker.value()
        return this
    }

    fun showWindow(): PresentationManager {
        activity?.showLoading()
        hasPendingChanges = true
        return this
    }

    fun dismissPresentation() {
        // The flag makes further calls do nothing until finishPresentation finds no transition;
        // views stay disabled meanwhile so input cannot reach the content mid-transition.
        if (!_isTransitionInProgress) {
            _isTransitionInProgress = true
            setViewTreeEnabled(activity?.baseView, false)
            finishPresentation()
        }
    }

    fun applyPresentationModel() {
        presentationMapper.loadPresentationModel(presentationModel)
    }

    @Synchronized
    fun attachAccessory(accessory: AnimatedView): PresentationManager {
        pendingActions[ActionType.ATTACH_ACCESSORY] = accessory
        return this
    }

    @Synchronized
    fun requestDetachAccessory(): PresentationManager {
        pendingActions[ActionType.DETACH_ACCESSORY] = PendingMarker.value()
        return this
    }

    @Synchronized
    fun requestDismiss(): PresentationManager {
        pendingActions[ActionType.DISMISS] = PendingMarker.value()
        return this
    }

    fun closeDialog(): PresentationManager {
        alertDialog?.dismiss()
        alertDialog = null
        return this
    }

    fun applyContentBounds(contentBounds: PresentationBoundsModel) {
        activity?.setContentBounds(contentBounds)
    }

    @Synchronized
    fun requestHideChatHeads(): PresentationManager {
        pendingActions[ActionType.HIDE_CHAT_HEADS] = PendingMarker.value()
        return this
    }

    @Synchronized
    fun requestHideContentContainer(): PresentationManager {
        pendingActions[ActionType.HIDE_CONTENT_CONTAINER] = PendingMarker.value()
        return this
    }

    fun hideWindow(): PresentationManager {
        // While isKeepContentVisible is set, the loading state stays shown.
        if (!isKeepContentVisible) {
            activity?.hideLoading()
            hasPendingChanges = false
        }
        return this
    }

    fun refreshActivity() {
        activity?.refreshContent()
    }

}
