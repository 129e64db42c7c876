package com.zalviria.sdk.albenia.views.floatingtask.bubble

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A rounded bubble filling rect with a triangular arrow of the given base and height on one side,
 * its start offset along that side; arrowSize is the corner radius.
 */
internal class BubbleArrowDrawable(
    rect: RectF,
    arrowBase: Float,
    arrowSize: Float,
    arrowHeight: Float,
    arrowOffset: Float,
    strokeWidth: Float,
    strokeColor: Int,
    fillColor: Int,
    direction: ArrowDirection
) : Drawable() {

    /** The attribute's values, in order. */
    enum class ArrowDirection { LEFT, RIGHT, TOP, BOTTOM, LEFT_CENTER, RIGHT_CENTER, TOP_CENTER, BOTTOM_CENTER, TOP_RIGHT, BOTTOM_RIGHT }

    private val path = Path()
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fillColor; style = Paint.Style.FILL }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = strokeColor; style = Paint.Style.STROKE; this.strokeWidth = strokeWidth }

    init {
        // The body leaves arrowHeight free on the arrow's side; the arrow's base lies on the body's edge.
        val body = RectF(0f, 0f, rect.width(), rect.height())
        when (direction) {
            ArrowDirection.LEFT, ArrowDirection.LEFT_CENTER -> body.left += arrowHeight
            ArrowDirection.RIGHT, ArrowDirection.RIGHT_CENTER -> body.right -= arrowHeight
            ArrowDirection.TOP, ArrowDirection.TOP_CENTER, ArrowDirection.TOP_RIGHT -> body.top += arrowHeight
            else -> body.bottom -= arrowHeight
        }
        path.addRoundRect(body, arrowSize, arrowSize, Path.Direction.CW)
        val arrow = Path()
        when (direction) {
            ArrowDirection.LEFT, ArrowDirection.LEFT_CENTER -> {
                arrow.moveTo(body.left, arrowOffset); arrow.lineTo(0f, arrowOffset + arrowBase / 2); arrow.lineTo(body.left, arrowOffset + arrowBase)
            }
            ArrowDirection.RIGHT, ArrowDirection.RIGHT_CENTER -> {
                arrow.moveTo(body.right, arrowOffset); arrow.lineTo(rect.width(), arrowOffset + arrowBase / 2); arrow.lineTo(body.right, arrowOffset + arrowBase)
            }
            ArrowDirection.TOP, ArrowDirection.TOP_CENTER, ArrowDirection.TOP_RIGHT -> {
                arrow.moveTo(arrowOffset, body.top); arrow.lineTo(arrowOffset + arrowBase / 2, 0f); arrow.lineTo(arrowOffset + arrowBase, body.top)
            }
            else -> {
                arrow.moveTo(arrowOffset, body.bottom); arrow.lineTo(arrowOffset + arrowBase / 2, rect.height()); arrow.lineTo(arrowOffset + arrowBase, body.bottom)
            }
        }
        arrow.close()
        path.op(arrow, Path.Op.UNION)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, fill)
        if (stroke.strokeWidth > 0) canvas.drawPath(path, stroke)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        stroke.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        stroke.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
