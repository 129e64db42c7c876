/*
 * Provides the base floating bubble that is placed directly in the WindowManager as an application
 * overlay. showAt adds the view at a top-left offset and fades it in. fadeOut fades the view and
 * then calls removeFromWindow. measureSize reports the unconstrained content size so callers can
 * compute a position before calling showAt. margin is 0 here, and subclasses override it.
 */
package com.zalviria.sdk.albenia.views.floatingtask.bubble

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

internal open class BubbleView(context: Context) : LinearLayout(context) {
    private val animationDuration = 300L

    open val margin get() = 0

    open fun showAt(position: Point, bubbleIsBelow: Boolean) {
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE
        // keeps key input away from the bubble's window.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            PixelFormat.TRANSPARENT
        ).apply {
            // With START or TOP gravity, x and y are pixel offsets from the top-left of the
            // screen.
            gravity = Gravity.START or Gravity.TOP
            x = position.x
            y = position.y
        }

        // The view starts fully transparent so the animation below fades it in after it is added.
        this.alpha = 0f

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.addView(this, params)

        this.animate()
            .setDuration(this.animationDuration)
            .alpha(1f)
            .withEndAction { visibility = visibility }
    }

    fun measureSize(): Size {
        // UNSPECIFIED on both axes lets the content report its natural size. No parent limits
        // apply before the view is in a window.
        this.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return Size(this.measuredWidth, this.measuredHeight)
    }

    fun fadeOut() {
        this.animate()
            .setDuration(this.animationDuration)
            .alpha(0f)
            .withEndAction { removeFromWindow() }
    }

    fun removeFromWindow() {
        // WindowManager.removeView throws for a view that is not attached, so repeated or early
        // calls return here instead.
        if (!this.isAttachedToWindow) return

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.removeView(this)
    }
}
