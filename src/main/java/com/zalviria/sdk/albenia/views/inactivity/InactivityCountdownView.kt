/*
 * Draws a circular countdown ring: a light track circle in full, then an arc in the progress
 * colour that starts at twelve o'clock and sweeps clockwise by progress times 360 degrees. Each
 * assignment to progress redraws the view, and values from 0 to 1 go from empty to full.
 */
package com.zalviria.sdk.albenia.views.inactivity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import res.Colors
import util.DimensionUtils

class InactivityCountdownView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokeWidth = DimensionUtils.dpToPx(4)
    private val trackColor = Color.rgb(233, 235, 247)
    private val progressColor = context.getColor(Colors.countdownProgress)

    var progress: Float = 0f
        set(value) { field = value; invalidate() }

    init {
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = canvas.width / 2f
        val cy = canvas.height / 2f
        // The radius uses only the width; for a 100 px width and a 12 px stroke it is 44, so the
        // stroke reaches the edge at 50.
        val radius = (canvas.width - strokeWidth) / 2f

        paint.color = trackColor
        canvas.drawCircle(cx, cy, radius, paint)

        paint.color = progressColor
        // The bounds are inset by half the stroke so the arc lies on the track circle; -90 degrees
        // is the top.
        canvas.drawArc(
            strokeWidth / 2f, strokeWidth / 2f,
            canvas.width - strokeWidth / 2f, canvas.height - strokeWidth / 2f,
            -90f, 360f * progress, false, paint
        )
    }
}
