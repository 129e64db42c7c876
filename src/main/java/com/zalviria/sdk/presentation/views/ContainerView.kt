/*
 * Hosts child views on a white rounded-rectangle background and clips child drawing to a matching
 * rounded outline. The cornerRadius setter rebuilds the background, onSizeChanged rebuilds the
 * clip path, and dispatchDraw applies it; making the view visible also installs a click handler
 * that absorbs taps.
 */
package com.zalviria.sdk.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import dimensions.dp

class ContainerView(context: Context) : FrameLayout(context) {

    /**
     * Converted with dp on use; the setter fills all eight radii, an x and a y value per corner,
     * so every corner gets the same rounding.
     */
    var cornerRadius: Float = 0f
        set(value) {
            field = value

            val radii = FloatArray(8)

            for (i in 0..7) {
                radii[i] = cornerRadius.dp.toFloat()
            }
            background = ShapeDrawable(RoundRectShape(radii, null, null)).apply { paint.color = Color.WHITE }
        }

    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        // Saving and restoring to the same count keeps the clip limited to child drawing, so later
        // canvas work is not clipped.
        val checkpoint = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(checkpoint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // The clip path is built only here, so it uses the radius that was set at the last size
        // change.
        clipPath.addRoundRect(rect, cornerRadius.dp.toFloat(), cornerRadius.dp.toFloat(), Path.Direction.CW)
        clipPath.close()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Add a property click listener to stop interactions from propagating to its parent.
            setOnClickListener {
                // all onClicks will not propagate to its parent.
            }
        } else {
            setOnClickListener(null)
        }
    }

    init {
        cornerRadius = 0f
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }
}
