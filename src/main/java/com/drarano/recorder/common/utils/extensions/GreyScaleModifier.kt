/*
 * Provides a Compose draw modifier that renders its content without colour.
 */
package com.drarano.recorder.common.utils.extensions

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the content in greyscale through a desaturated layer.
 */
internal class GreyScaleModifier: DrawModifier {


    override fun ContentDrawScope.draw() {
        val saturationMatrix = ColorMatrix().apply {
            // Saturation 0 removes all colour and keeps the luminance.
            setToSaturation(0f)
        }

        val greyscaleFilter: ColorFilter = ColorFilter.colorMatrix(saturationMatrix)
        val paint = Paint().apply {
            colorFilter = greyscaleFilter
        }
        val canvas = drawContext.canvas
        // Everything drawn until restore goes into an offscreen layer. That layer is composited
        // through the paint's greyscale filter, and the bounds cover the full draw size.
        canvas.saveLayer(
            bounds = Rect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = size.height
            ),
            paint = paint
        )

        drawContent()
        // The restore must come after drawContent, because the layer is filtered and composited
        // only at restore.
        canvas.restore()
    }
}
