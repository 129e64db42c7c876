package ui.painter

import I0.l_2
import J0.B0_2
import J0.n0_2
import J0.y0_2
import L0.f_2
import Pd.b_2
import q1.n_2
import q1.r_2
import q1.s_2

/**
 * By default the source region is the whole image, sized from image.O() and image.height.
 */
class BitmapPainter(
    image: B0_2,
    srcOffset: Long = n_2.b.a(),
    srcSize: Long = s_2.a(image.O(), image.height)) : Painter() {

    private val image: B0_2 = image

    private val packedSize: Long

    private val srcOffset: Long = srcOffset

    private val srcSize: Long = srcSize

    private var alpha: Float = 1.0f

    private var colorFilter: n0_2? = null

    private var filterQuality: Int = y0_2.a.a()

    /**
     * Throws IllegalArgumentException for any negative component, or a srcSize beyond image.O() or
     * image.height, so an invalid painter is never constructed.
     */
    private fun validateSize(srcOffsetVal: Long, srcSizeVal: Long): Long {
        if (n_2.j(srcOffsetVal) < 0 ||
            n_2.k(srcOffsetVal) < 0 ||
            r_2.g(srcSizeVal) < 0 ||
            r_2.f(srcSizeVal) < 0 ||
            r_2.g(srcSizeVal) > image.O() ||
            r_2.f(srcSizeVal) > image.height
        ) {throw IllegalArgumentException("Failed requirement.")}
        return srcSizeVal
    }


    /**
     * Always returns true, so Painter never draws this painter through a layer. The stored value
     * is passed to the draw call instead.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: n0_2?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override val intrinsicSize: Long
        get() = s_2.c(packedSize)

    /**
     * The alpha and colorFilter stored by applyAlpha and applyColorFilter are applied here on
     * every draw.
     */
    override fun onDraw(drawScope: f_2) {
        // Mask 328 leaves the 0L, null and 0 arguments to their default values
        f_2.J(
            drawScope,
            image,
            srcOffset,
            srcSize,
            0L,
            s_2.a(
                b_2.e(l_2.i(drawScope.b())),
                b_2.e(l_2.g(drawScope.b()))
            ),
            alpha,
            null,
            colorFilter,
            0,
            filterQuality,
            328,
            null)
    }

    /**
     * alpha and colorFilter are left out, so painters differing only in them are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (!n_2.i(srcOffset, other.srcOffset)) return false
        if (!r_2.e(srcSize, other.srcSize)) return false
        if (!y0_2.d(filterQuality, other.filterQuality)) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal painters hash equally.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + n_2.l(srcOffset)
        result = 31 * result + r_2.h(srcSize)
        result = 31 * result + y0_2.e(filterQuality)
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=${n_2.m(srcOffset)}, " +
                "srcSize=${r_2.i(srcSize)}, " +
                "filterQuality=${y0_2.f(filterQuality)})"
    }

    /**
     * Kept after the property initialisers because validateSize reads image, which must already be
     * set.
     */
    init {
        packedSize = validateSize(srcOffset, srcSize)
    }
}
