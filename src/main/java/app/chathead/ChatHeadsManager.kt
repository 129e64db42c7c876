/*
 * Owns the floating chat head: initialize builds the model, view and animator, and the manager
 * then adds the view to the current activity's window or removes it. showAnimated and hideAnimated
 * only flip the visible flag and set the animation duration; scheduleUiUpdate then posts
 * updateOnUiThread, which attaches and positions the view or fades it out and removes it. Touch
 * events drive the shared locator: a press stops its spring and wakes the head, a move repositions
 * it, and a release snaps it into place and restarts the auto-slide timer. Single taps reach the
 * state machine as TaskChatHeadsClicked. initialize must run before any call that touches view or
 * animator, since both are lateinit.
 */
package app.chathead

import action.AppEvent
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import dagger.Lazy
import app.seldanex.CoordinatorFactory
import presentation.PresentationBoundsModel
import app.resources.ResourceManager
import app.statemachine.StateMachine
import app.support.AppInfo
import app.support.ScreenHelper
import app.zalviria.RecordManager
import app.views.position
import com.zalviria.sdk.chatheads.ChatHeadsView
import javax.inject.Inject
import logging.Logger

open class ChatHeadsManager {

    @Inject lateinit var log: Logger
    @Inject lateinit var appContext: Context
    @Inject lateinit var resourceManager: ResourceManager
    @Inject lateinit var coordinatorFactory: CoordinatorFactory
    @Inject lateinit var deviceUtils: ScreenHelper
    @Inject lateinit var appInfo: AppInfo
    @Inject lateinit var recordManager: Lazy<RecordManager>
    @Inject lateinit var locator: ChatHeadPositioner
    @Inject lateinit var stateMachine: StateMachine

    /**
     * Not cached: every read calls locator.createChatHeadOptions again.
     */
    val registry: PresentationBoundsModel
        get() = locator.createChatHeadOptions()

    /**
     * While set, drags are ignored, showing schedules no auto slide, and toggleChatHead places the
     * view at its default spot.
     */
    var disabled = false

    /**
     * The wanted state, set at once on the calling thread before the posted UI update runs, so
     * repeated show or hide calls do nothing.
     */
    private var visible = false

    private lateinit var animator: ChatHeadsAnimator
    private lateinit var model: ChatHeadsModel
    lateinit var view: ChatHeadsView
        private set

    /**
     * A new listener is made each time the view is shown, so the drag origin fields and the
     * gesture detector start fresh.
     */
    private fun createTouchListener(): View.OnTouchListener {
        return object : View.OnTouchListener {
            private var initialX: Int = 0
            private var initialY: Int = 0
            private var startRawX: Float = 0.toFloat()
            private var startRawY: Float = 0.toFloat()
            private val gestureDetector: GestureDetector =
                GestureDetector(appContext, ChatHeadsGestureListener())

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // The detector sees every event before the disabled check, so taps still reach the
                // state machine while disabled.
                gestureDetector.onTouchEvent(event)

                // Keep the locator's position in sync with the view.
                locator.position = v.position

                // The position is synced before this check, so the locator follows the view even
                // when drags are ignored.
                if (disabled) {
                    return false
                }

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = locator.position.x
                        initialY = locator.position.y
                        startRawX = event.rawX
                        startRawY = event.rawY

                        // Stop any running spring
                        locator.stopSpring()
                        (v as ChatHeadsView).updateImage(true)
                        // Brings a side-tucked head back to full size and offset 0, and drops any
                        // pending slide so it cannot fire mid-drag.
                        animator.activate()
                        animator.cancelAutoSlide()
                        animator.pulse()
                        return false
                    }

                    MotionEvent.ACTION_CANCEL
                    , MotionEvent.ACTION_UP -> {
                        // On release or cancel, the locator updates its horizontal ratio and
                        // animates the view into place.
                        locator.updateHorizontalRatio()
                        locator.positionView(v, true)
                        animator.scheduleAutoSlide()
                        (v as ChatHeadsView).updateImage(false)
                        return false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The new position is the drag delta added to the press origin, with the
                        // side inset taken off x only: origin 50, press rawX 300, current rawX 420
                        // and inset 24 give x = 50 + 120 - 24 = 146.
                        val x = initialX + (event.rawX - startRawX).toInt() - insetOffset
                        val y = initialY + (event.rawY - startRawY).toInt()

                        // User is actively dragging
                        locator.updatePosition(Point(x, y), v)
                        return false
                    }
                }

                return false
            }
        }
    }

    private inner class ChatHeadsGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
            log.debug(TAG, "Single Tap Up")

            // Setting CLICKED and dropping the pending task keeps the head from sliding aside
            // after a tap.
            animator.markClicked()

            stateMachine.handleActionIdentifier(AppEvent.TaskChatHeadsClicked)
            return false
        }
    }

    /**
     * Takes both images from resourceManager, builds the view on the application context and hooks
     * the locator's spring to the view.
     */
    fun initialize() {
        val chatHeadPressed = resourceManager.chatHeadImages.pressed
        val chatHeadNormal = resourceManager.chatHeadImages.normal
        model = ChatHeadsModel(chatHeadPressed, chatHeadNormal)

        view = ChatHeadsView(appContext, model)
        animator = ChatHeadsAnimator(view)
        locator.attachSpringListener(view)
    }

    /**
     * Only clears the flags; an attached view stays in the window.
     */
    open fun reset() {
        disabled = false
        visible = false
    }

    /**
     * Read on every move event from whichever activity is current at that moment.
     */
    private val insetOffset: Int
        get() {
            val host = coordinatorFactory.selectCoordinator()
            return deviceUtils.getSideInsetWidth(host?.currentActivity)
        }

    fun showAnimated(duration: Long) {
        if (!visible) {
            visible = true
            animator.duration = duration
            // The duration is set before posting, so the resetAnimation run by the update uses it.
            scheduleUiUpdate()
        }
    }

    fun hideAnimated(duration: Long) {
        if (visible) {
            visible = false
            animator.duration = duration
            scheduleUiUpdate()
        }
    }

    /**
     * Puts the [view] at its default place while disabled, otherwise repositions it and schedules the auto slide.
     */
    fun toggleChatHead() {
        // Does nothing when there is no current activity.
        coordinatorFactory.selectCoordinator()?.currentActivity ?: return
        if (disabled) {
            locator.placeAtDefault(view)
        } else {
            locator.stopSpring()
            locator.positionView(view, animate = true)
            animator.scheduleAutoSlide()
            view.updateImage(false)
        }
    }

    fun removeIfVisible() {
        if (visible) {
            removeView()
        }
    }

    /**
     * Needs to be run on UI-thread
     */
    private fun removeView() {
        val activity = coordinatorFactory.selectCoordinator()?.currentActivity ?: return

        recordManager.get().attachView(view)
        val windowManager = activity.windowManager
        // If removeViewImmediate fails, removeView is tried; a second failure is only logged, so
        // this method does not throw from removal.
        try {
            windowManager.removeViewImmediate(view)
        } catch (e: Exception) {
            try {
                log.debug(TAG, "ERROR: removeViewImmediate falling back to removeView" + e)
                windowManager.removeView(view)
            } catch (e: Exception) {
                log.debug(TAG, "ERROR: Exception" + e)
            }
        }

    }

    /**
     * Updates view on UI thread
     */
    fun scheduleUiUpdate() {
        // With no current activity the update is dropped, even though visible has already changed.
        val activity = coordinatorFactory.selectCoordinator()?.currentActivity
        if (activity != null) {
            activity.runOnUiThread(Runnable {
                updateOnUiThread(activity)
            })
        }
    }

    /**
     * Needs to be run on UI-thread
     */
    private fun updateOnUiThread(activity: Activity) {
        // A finishing or destroyed activity's window is left alone.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        if (visible) {
            locator.initLayoutParams()

            view.setOnTouchListener(createTouchListener())

            // The view is detached before addView, because adding a view that already has a parent
            // throws.
            if (view.parent != null) {
                activity.windowManager.removeViewImmediate(view)
            }

            activity.windowManager.addView(view, locator.locationParams)
            locator.positionView(view)

            // Any old slide task is dropped; a new one is scheduled only when not disabled.
            animator.cancelAutoSlide()
            if (disabled) {
                animator.state = ChatHeadStateRef.DISABLED
            } else {
                animator.scheduleAutoSlide()
            }
            animator.resetAnimation()
        } else {
            // The fade runs first and removeView runs in its end action, on the UI thread.
            animator.hide({removeView()})
        }
    }

    companion object {
        private const val TAG = "UZChatHeadsManager"
    }
}
