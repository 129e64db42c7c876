package app.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.PointF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageView

/**
 * The task button in its own window above other apps: a tap or a long press goes to the listener,
 * a drag moves it within the screen. It starts at the right edge, [margin] from the top, or halfway
 * down when [startExpanded].
 */
@SuppressLint("ClickableViewAccessibility")
class DraggableFloatingButton(
    context: Context,
    private val windowManager: WindowManager,
    private val screenSize: PointF,
    private val listener: ClickListener,
    private val margin: Int,
    startExpanded: Boolean
) {
    interface ClickListener {
        fun onButtonClicked()

        fun onButtonLongPressed()
    }

    private var attached = false
    private val button = ImageView(context)
    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.TOP or Gravity.END
        x = margin
        y = if (startExpanded) (screenSize.y / 2).toInt() else margin
    }

    init {
        button.setOnClickListener { listener.onButtonClicked() }
        button.setOnLongClickListener { listener.onButtonLongPressed(); true }
        button.setOnTouchListener(object : View.OnTouchListener {
            private val down = PointF()
            private var start = PointF()
            private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            private var dragging = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        down.set(event.rawX, event.rawY)
                        start = PointF(params.x.toFloat(), params.y.toFloat())
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> if (attached) {
                        if (!dragging && (Math.abs(event.rawX - down.x) > touchSlop || Math.abs(event.rawY - down.y) > touchSlop)) {
                            dragging = true
                            v.cancelLongPress()
                        }
                        // x counts from the right edge (gravity END).
                        params.x = (start.x - (event.rawX - down.x)).toInt().coerceIn(0, (screenSize.x - v.width).toInt())
                        params.y = (start.y + (event.rawY - down.y)).toInt().coerceIn(0, (screenSize.y - v.height).toInt())
                        windowManager.updateViewLayout(button, params)
                    }
                    // A drag ends as a cancel, so it is neither a tap nor a long press.
                    MotionEvent.ACTION_UP -> if (dragging) event.action = MotionEvent.ACTION_CANCEL
                }
                // Taps and long presses still reach the click listeners.
                return false
            }
        })
    }

    /** Adds the button to its window, shown. */
    fun attach() {
        if (attached) return
        button.visibility = View.VISIBLE
        windowManager.addView(button, params)
        attached = true
    }

    fun detach() {
        if (!attached) return
        windowManager.removeView(button)
        attached = false
    }

    fun show() {
        button.visibility = View.VISIBLE
    }

    fun hide() {
        button.visibility = View.GONE
    }

    fun setIconResource(resId: Int) = button.setImageResource(resId)

    fun setDescription(description: String) {
        button.contentDescription = description
    }
}
