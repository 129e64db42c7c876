/*
 * Draws a rounded progress bar: a stroked outline across the full width, and a filled rounded
 * rectangle clipped to the progress fraction of that width. Setting progress or scale triggers a
 * redraw. The drawing is scaled about the view's centre by scale. setBarColor can switch the fill
 * colour at once or fade it over 300ms.
 */
package com.zalviria.sdk.uploadbar.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

@SuppressLint("ViewConstructor")
class ProgressBarView(
    context: Context,
    private var barColor: Int,
    private val borderColor: Int,
) : View(context) {

    /**
     * This is the fraction of the width to fill: with width 300 and progress 0.4, the fill is
     * clipped at x = 120.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var scale: Float = 0.90f
        set(value) {
            field = value
            invalidate()
        }

    private var animator: ValueAnimator? = null
    private val bounds = RectF()

    private lateinit var fillPaint: Paint
    private lateinit var borderPaint: Paint

    init {
        initBorderPaint()
        initFillPaint()
    }

    /**
     * Rebuilds the fill paint so the next onDraw uses the new colour; during a fade this runs on
     * every animation frame.
     */
    private fun setBarColor(color: Int) {
        barColor = color
        initFillPaint()
        invalidate()
    }

    fun setBarColor(color: Int, animated: Boolean) {
        // Any running fade is cancelled first, so it cannot overwrite the colour set by this call.
        animator?.cancel()

        if (!animated) {
            setBarColor(color)
            return
        }

        animator = ValueAnimator.ofObject(ArgbEvaluator(), barColor, color).apply {
            duration = 300
            addUpdateListener { setBarColor(it.animatedValue as Int) }
            start()
        }
    }

    private fun initBorderPaint() {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f
            this.color = borderColor
        }
    }

    private fun initFillPaint() {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = barColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()

        canvas.scale(
            scale, scale,
            measuredWidth.toFloat() / 2,
            measuredHeight.toFloat() / 2
        )

        canvas.drawRoundRect(
            bounds.apply { set(0f, 0.5f, measuredWidth.toFloat(), measuredHeight.toFloat() - 1f) },
            40f, 40f, borderPaint
        )

        // The fill is drawn as a full-width rounded rectangle but clipped at the progress edge.
        // This keeps the left corners rounded and cuts the right edge straight. restore undoes
        // both this clip and the scale.
        canvas.clipRect(
            bounds.apply { set(0f, 0f, measuredWidth * progress, measuredHeight.toFloat()) }
        )

        canvas.drawRoundRect(
            bounds.apply { set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat() - 1f) },
            40f, 40f, fillPaint
        )

        canvas.restore()
    }

    /**
     * Takes the offered sizes whatever the spec mode, so under wrap_content the bar fills the
     * space it is given.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }
}
