/*
 * Draws a short-lived tap marker over other content. setTap stores a window-relative point, shifts
 * it into this view's coordinates and redraws. scheduleReset then clears the point after
 * tapPersistence milliseconds. Between those calls onDraw paints a white radial gradient with a
 * purple ring. A coordinate of -1 is the sentinel meaning "no tap".
 */
package com.drarano.recorder.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.view.View

class ShowTapsOverlayView(context: Context) : View(context, null) {
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(85, 55, 0, 179)
        strokeWidth = 1F
        style = Paint.Style.STROKE
    }
    var posX = -1F
    var posY = -1F
    var wHeight = 0
    val tapRadius = 30F
    /**
     * Delay in milliseconds before a drawn tap is cleared.
     */
    val tapPersistence = 100L

    private fun createGradientPaint(centerX: Float, centerY: Float, radius: Float): Paint {
        val innerColor = Color.argb(170, 255, 255, 255)
        val outerColor = Color.argb(102, 255, 255, 255)
        return Paint(Paint.DITHER_FLAG).apply {
            shader = RadialGradient(centerX, centerY, radius, innerColor, outerColor, Shader.TileMode.CLAMP)
            isDither = true
        }
    }

    private fun resetTap(view:ShowTapsOverlayView) {
        view.posX = -1F
        view.posY = -1F
        view.invalidate()
    }

    fun scheduleReset() {
        val view = this
        invalidate()
        // Posts to the main looper so the reset and its redraw run on the UI thread even if the
        // caller is on another thread.
        Handler(Looper.getMainLooper()).postDelayed({ resetTap(view) }, tapPersistence)
    }

    fun setTap(posX: Float, posY: Float, windowHeight: Int) {
        this.wHeight = windowHeight
        this.posX = posX
        this.posY = posY
        // Shift the window y coordinate into this view's coordinates
        if (this.wHeight > 0) {
            // Removes the height the window has above this view. With a window height of 2000, a
            // view height of 1800 and a raw y of 500, the stored y becomes 300.
            this.posY -= (this.wHeight - height).toFloat()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both coordinates must be strictly positive, so the -1 sentinel and any tap exactly on
        // the left or top edge draw nothing.
        if (posX > 0 && posY > 0) {
            canvas.drawCircle(posX,posY,tapRadius, createGradientPaint(posX, posY, tapRadius))
            // The ring is 2 pixels wider than the gradient fill, so it outlines the fill.
            canvas.drawCircle(posX,posY,tapRadius+2, ringPaint)
        }

    }
}
