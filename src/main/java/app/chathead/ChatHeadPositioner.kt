/*
 * Keeps a floating view in its own window and places it through one shared
 * WindowManager.LayoutParams whose x and y follow the position field. positionView clamps the
 * vertical position into the screen's safe area and snaps x to the left or right edge according to
 * horizontalRatio. The snap is applied either directly or through a rebound spring whose listener
 * writes each animated x into the window. attachSpringListener creates the spring and then places
 * the view at its default spot. stateMachine, coordinatorFactory and deviceUtils must be assigned
 * before any method that reaches the activity or the screen size runs.
 */
package app.chathead

import display.DeviceScreenMargin
import action.AppEvent
import android.app.Activity
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
import app.seldanex.CoordinatorFactory
import app.statemachine.StateMachine
import app.support.ScreenHelper
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem
import presentation.PresentationBoundsModel
import util.HandlerUtils
import util.DimensionUtils

class ChatHeadPositioner {
    lateinit var locationParams: WindowManager.LayoutParams
    /**
     * Stays at (-1, -1) until placeAtDefault or updatePosition sets a real spot.
     */
    var position: Point = Point(-1, -1)

    init {
        initLayoutParams()
    }

    /**
     * The view's x as a fraction of screen width. snapToEdgeX treats any value above 0.5 as the
     * right side and then stores exactly 0 or 1.
     */
    private var horizontalRatio: Float = 0f
    /**
     * The view's vertical centre as a fraction of the usable height. positionView uses it with
     * defineRatio to keep the same relative height.
     */
    private var verticalRatio: Float = 0f

    /**
     * Exceptions from updateViewLayout are ignored, so the params and position still hold the new
     * point even when the window update fails.
     */
    fun updatePosition(point: Point, view: View) {
        locationParams.x = point.x
        locationParams.y = point.y
        this.position = point
        try {
            getActivity().windowManager?.updateViewLayout(view, locationParams)
        } catch (e: Exception) {
        }
    }

    lateinit var stateMachine: StateMachine
    lateinit var coordinatorFactory: CoordinatorFactory
    fun positionView(view: View, animate: Boolean = false, defineRatio: Boolean = false) {
        // The body runs 100 ms later on the activity's main looper, so it reads the view's height
        // and width only after that delay.
        HandlerUtils.postDelayed(Handler(getActivity().mainLooper), 100) {
            val screenMargin = getDeviceScreenMargin()

            var positionY = position.y
            val topEdge = screenMargin.top // distance between the top of the usable screen area and top of the physical screen

           val bottomEdge = screenMargin.bottom // distance between bottom of usable screen area and bottom of physical screen

            val availableY = getScreenHeight() - topEdge

            if (defineRatio) {
                // Rebuilds y from the stored ratio: a usable height of 1900, a top margin of 100,
                // a ratio of 0.5 and a view height of 120 give 950 + 100 - 60 = 990.
                positionY =
                    ((getScreenHeight() - screenMargin.top) * verticalRatio).toInt() + screenMargin.top - (view.height / 2)
            }

            // The ratio is taken before clamping. With the numbers above it is (990 - 100 + 60) /
            // 1900 = 0.5, so the ratio is kept.
            verticalRatio = (positionY - screenMargin.top + view.height / 2).toFloat() / availableY.toFloat()

            // Clamps y between the top margin and the highest y that keeps the whole view above
            // the bottom margin. For example, a screen height of 2000, a bottom margin of 50 and a
            // view height of 120 cap y at 1830. Without defineRatio, a y that is already in range
            // is left untouched.
            if (positionY < screenMargin.top) {
                updatePosition(Point(position.x, screenMargin.top), view)
            } else if (positionY > (getScreenHeight() - bottomEdge) - view.height) {
                updatePosition(Point(position.x, getScreenHeight() - bottomEdge - view.height), view)
            } else if (defineRatio) {
                updatePosition(Point(position.x, positionY), view)
            }

            val positionX = snapToEdgeX(view)
            if (animate) {
                // If no spring has been created yet, the horizontal snap is skipped when
                // animating.
                spring?.let {
                    it.setCurrentValue(position.x.toDouble())
                    it.setEndValue(positionX.toDouble())
                }
            } else {
                position.x = positionX
                locationParams.x = position.x
                try {
                    getActivity().windowManager.updateViewLayout(view, locationParams)
                } catch (e: Exception) {
                }
            }

            // This event fires after every pass, animated or not, so it does not wait for the
            // spring to settle.
            stateMachine.handleActionIdentifier(AppEvent.ChatHeadsPositioned)
        }
    }

    private fun snapToEdgeX(targetView: View): Int {
        val positionX: Int
        if (horizontalRatio > .5f) {
            horizontalRatio = 1f
            // The right edge puts the view's right side at the right safe-area margin, and the
            // left edge uses the left margin.
            positionX = getScreenWidth() - targetView.width - getDeviceScreenMargin().right
        } else {
            horizontalRatio = 0f
            positionX = getDeviceScreenMargin().left
        }
        return positionX
    }

    fun placeAtDefault(view: View) {
        // Starting 60 dp from the right edge makes horizontalRatio close to 1, so the positionView
        // call that follows snaps the view to the right.
        position.x = (getScreenWidth() - DimensionUtils.dpToPx(60))
        position.y = deviceUtils.centerInContentArea(DimensionUtils.dpToPx(60)).toInt()

        horizontalRatio = position.x.toFloat() / getScreenWidth().toFloat()
        verticalRatio = position.y.toFloat() / getScreenHeight().toFloat()

        updatePosition(position, view)
        positionView(view)
    }

    lateinit var deviceUtils: ScreenHelper

    private fun getActivity(): Activity {
        // Throws NullPointerException when no coordinator or current activity is available.
        return coordinatorFactory.selectCoordinator()?.currentActivity!!
    }

    private fun getScreenHeight(): Int {
        return deviceUtils.getRealSizePx().height()
    }

    private fun getScreenWidth(): Int {
        return deviceUtils.getRealSizePx().width()

    }

    private var spring: Spring? = null

    fun getDeviceScreenMargin(): DeviceScreenMargin {
        return deviceUtils.getSafeAreaInsets(getActivity())
    }


    fun createChatHeadOptions(): PresentationBoundsModel {
        var anchor: Int? = null
        var anchorLeft: Int? = null
        // An x under 200 px counts as the left side. This decides which of the two anchor
        // arguments is 0, and the other is left null.
        if (position.x < 200) {
            anchor = 0
        } else {
            anchorLeft = 0
        }
        // y is converted to dp and measured from below the status bar.
        return PresentationBoundsModel(
            3.0f,
            DimensionUtils.pxToDp(position.y) - DimensionUtils.pxToDp(deviceUtils.getStatusBarHeight()),
            null,
            anchor,
            anchorLeft,
            60, 60
        )
    }

    fun initLayoutParams() {
        // TOP|START gravity makes x and y offsets from the top-left corner of the screen.
        val anchor = Gravity.TOP or Gravity.START
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.LAST_SUB_WINDOW,
            FLAG_LAYOUT_NO_LIMITS or FLAG_NOT_TOUCH_MODAL or FLAG_WATCH_OUTSIDE_TOUCH or FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = anchor
        params.x = position.x
        params.y = position.y
        locationParams = params
    }

    fun stopSpring() {
        // Stops the animation where it is, which leaves x at the last value written.
        spring?.setAtRest()
    }

    fun attachSpringListener(view: View) {
        if (spring == null) {
            spring = SpringSystem.create().createSpring()
        }
        val windowManager = getActivity().windowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        spring?.addListener(object : SpringListener {
            override fun onSpringAtRest(spring: Spring) {
            }

            override fun onSpringActivate(spring: Spring) {
            }

            override fun onSpringUpdate(spring: Spring) {
                // Each animation frame moves the window to the spring's current value and mirrors
                // that value into position.x.
                locationParams.x = spring.currentValue.toInt()
                try {
                    windowManager.updateViewLayout(view, locationParams)
                } catch (e: Exception) {
                }
                position.x = locationParams.x
            }

            override fun onSpringEndStateChange(spring: Spring) {
            }
        })
        placeAtDefault(view)
    }

    /**
     * Recomputes the ratio from the current x. For example, an x of 600 on a 1080 px wide screen
     * gives about 0.56, so the next snap goes right.
     */
    fun updateHorizontalRatio() {
        horizontalRatio = position.x.toFloat() / getScreenWidth().toFloat()
    }
}
