/*
 * Base for objects that draw into a DrawScope at a requested size. draw first syncs alpha, color
 * filter and layout direction, passing each to the subclass only when it changes. If the subclass
 * refuses alpha or a filter, drawing goes through a lazily created layer paint instead. draw then
 * calls onDraw between two calls that take the size difference and then its negation.
 */
package ui.painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {

    private var alphaValue: Float = 1.0f

    private var colorFilterValue: ColorFilter? = null

    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private var layerPaint: Paint? = null

    private var usingLayer = false

    /**
     * When applyAlpha returns false, an alpha of 1.0 turns the layer off. Any other value, such as
     * 0.5, creates the layer paint if needed and turns the layer on. The stored value is updated
     * in both cases, so an unchanged alpha skips all of this.
     */
    private fun setAlpha(alpha: Float) {
        if (alphaValue != alpha) {
            if (!applyAlpha(alpha)) {
                if (alpha == 1.0f) {
                    layerPaint?.d(alpha)
                    usingLayer = false
                } else {
                    ensureLayer().d(alpha)
                    usingLayer = true
                }
            }
            alphaValue = alpha
        }
    }

    /**
     * Follows the same pattern as setAlpha, with null as the value that turns the layer off. Both
     * setters write the same usingLayer flag, so whichever of them runs later in draw decides its
     * value.
     */
    private fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilterValue != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    layerPaint?.k(null)
                    usingLayer = false
                } else {
                    ensureLayer().k(colorFilter)
                    usingLayer = true
                }
            }
            colorFilterValue = colorFilter
        }
    }

    private fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            applyLayoutDirection(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    abstract val intrinsicSize: Size

    protected abstract fun onDraw(drawScope: DrawScope)

    protected abstract fun applyAlpha(alpha: Float): Boolean

    protected abstract fun applyColorFilter(colorFilter: ColorFilter?): Boolean

    /**
     * Returns false by default, and draw ignores the return value.
     */
    protected open fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean = false

    private val drawCallback: DrawScope.() -> Unit = { onDraw(this) }

    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(drawScope.layoutDirection)

        // Inset the drawing area so the content is drawn at the requested size
        val widthDiff = drawScope.size.width - size.width
        val heightDiff = drawScope.size.height - size.height
        // Example: a 100 by 80 scope drawing at 60 by 40 passes differences of 40 and 40 here. The
        // call after drawing passes -40 and -40.
        drawScope.i1().a().i(
            0.0f,
            0.0f,
            widthDiff,
            heightDiff
        )
        // Nothing is drawn for zero alpha or when either dimension of size is not positive, but
        // the offset call below still runs.
        if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
            if (usingLayer) {
                val bounds = Rect(
                    Offset.Zero,
                    Size(size.width, size.height)
                )

                val canvas = drawScope.i1().c()
                val layerPaint = ensureLayer()
                // The finally block makes canvas.m run even if onDraw throws.
                try {
                    canvas.t(bounds, layerPaint)
                    onDraw(drawScope)
                } finally {
                    canvas.m()
                }
            } else {
                onDraw(drawScope)
            }
        }

        drawScope.i1().a().i(
            -0.0f,
            -0.0f,
            -widthDiff,
            -heightDiff
        )
    }

    /**
     * Creates the Paint the first time it is needed and reuses it afterwards.
     */
    private fun ensureLayer() = layerPaint ?: Paint().also { layerPaint = it }
}
