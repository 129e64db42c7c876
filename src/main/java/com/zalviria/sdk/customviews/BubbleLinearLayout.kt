/*
 * LinearLayout drawn as a rounded rectangle filled with one color, whose width is forced to
 * maxWidth dp, capped by the screen width. The ScreenHelper is injected in init and read only in
 * onMeasure, so injection must have set it before the first measure. The first draw pass draws
 * nothing and requests another layout.
 */
package com.zalviria.sdk.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.widget.LinearLayout
import app.seldanex.StudyCoordinator
import app.support.ScreenHelper
import dimensions.dp
import util.DimensionUtils

@SuppressLint("ViewConstructor")
internal class BubbleLinearLayout(
    context: Context,
    private val cornerRadius: Float,
    private val color: Int,
    private val maxWidth: Int,
    private val triangleSize: Int
) : LinearLayout(context) {
    private var layoutsComplete = false

    init {
        StudyCoordinator.component()?.injectBubbleLinearLayout(this)

        setBubbleBoxShape()
    }

    lateinit var deviceUtils: ScreenHelper

    private fun setBubbleBoxShape() {
        // All eight radii (an x and a y for each corner) take the same value, so every corner is
        // rounded alike; null inset and inner radii give a solid shape.
        val radius = cornerRadius.dp.toFloat()
        val idk = FloatArray(8) { radius }
        val rrs = RoundRectShape(idk, null, null)
        val drawable = ShapeDrawable(rrs)
        drawable.paint.color = color
        drawable.paint.style = Paint.Style.FILL
        background = drawable
    }

    /**
     * The first draw only sets the flag and requests a layout; every later pass draws normally.
     */
    override fun onDraw(canvas: Canvas) {
        if (!layoutsComplete) {
            layoutsComplete = true
            requestLayout()
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Width is always EXACTLY the smaller of maxWidth dp and the screen width minus (triangleSize
     * + 80) dp, ignoring the parent's width spec; height passes through. Example: maxWidth
     * converts to 900 px, the screen is 1080 px, and triangleSize + 80 converts to 270 px, so w =
     * min(900, 810) = 810.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dimension = DimensionUtils.dpToPx(maxWidth)
        // This local shadows the maxWidth property, which is read only in the line above.
        val maxWidth = deviceUtils.realSizePx.width() - DimensionUtils.dpToPx(triangleSize + 80)
        val w = if (maxWidth > dimension) dimension else maxWidth
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            heightMeasureSpec)
    }
}
