package ui.painter

import I0.i_2
import I0.l_2
import I0.m
import J0.I0_2
import J0.O_2
import J0.n0_2
import L0.f_2
import q1.t_2

abstract class Painter {

    private var alphaValue: Float = 1.0f

    private var colorFilterValue: n0_2? = null

    private var layoutDirection: t_2 = t_2.Ltr

    private var layerPaint: I0_2? = null

    private var usingLayer = false

    /**
     * Unchanged values are skipped. If the subclass does not apply alpha itself, alpha goes to a
     * layer paint, and 1.0 stops using the layer.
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
     * Same scheme as setAlpha: null means no filter and stops using the layer.
     */
    private fun setColorFilter(colorFilter: n0_2?) {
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

    private fun setLayoutDirection(layoutDirection: t_2) {
        // The result of applyLayoutDirection is ignored. The new direction is recorded either way.
        if (this.layoutDirection != layoutDirection) {
            applyLayoutDirection(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    abstract val intrinsicSize: Long

    protected abstract fun onDraw(drawScope: f_2)

    protected abstract fun applyAlpha(alpha: Float): Boolean

    protected abstract fun applyColorFilter(colorFilter: n0_2?): Boolean

    protected open fun applyLayoutDirection(layoutDirection: t_2): Boolean = false

    private val drawCallback: f_2.() -> Unit = { onDraw(this) }

    fun draw(
        drawScope: f_2,
        size: Long,
        alpha: Float,
        colorFilter: n0_2?
    ) {
        // These run before drawing so usingLayer matches this call's alpha and filter.
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(drawScope.layoutDirection)

        // Inset the drawing area so the content is drawn at the requested size
        val widthDiff = l_2.i(drawScope.b()) - l_2.i(size)
        val heightDiff = l_2.g(drawScope.b()) - l_2.g(size)
        drawScope.i1().a().i(
            0.0f,
            0.0f,
            widthDiff,
            heightDiff
        )
        // Nothing is drawn for zero alpha or when either l_2 value of size is not positive, but
        // the offset call below still runs.
        if (alpha > 0.0f && l_2.i(size) > 0.0f && l_2.g(size) > 0.0f) {
            if (usingLayer) {
                val bounds = i_2.b(
                    I0.f_2.b.c(),
                    m.a(l_2.i(size), l_2.g(size))
                )

                val canvas = drawScope.i1().c()
                val layerPaint = ensureLayer()
                // canvas.m() runs even if onDraw throws, so the call paired with canvas.t is never
                // skipped.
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

        // Mirrors the call before drawing with negated values. It runs on every draw, even when
        // nothing was drawn.
        drawScope.i1().a().i(
            -0.0f,
            -0.0f,
            -widthDiff,
            -heightDiff
        )
    }

    /**
     * Created on first need and reused afterwards.
     */
    private fun ensureLayer() = layerPaint ?: O_2.a().also { layerPaint = it }
}
