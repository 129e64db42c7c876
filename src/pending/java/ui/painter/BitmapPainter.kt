/*
 * Draws the image region given by srcOffset and srcSize, stretched to fill the draw scope. The
 * constructor checks that region, and intrinsicSize reports its size. Alpha and color filter are
 * stored here and handed to drawImage. Because applyAlpha and applyColorFilter return true, the
 * base Painter never draws this class through a layer.
 */
package ui.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

/**
 * By default the source region is the whole image, sized from image.width and image.height.
 */
class BitmapPainter(
    image: ImageBitmap,
    srcOffset: IntOffset = IntOffset.Zero,
    srcSize: IntSize = IntSize(image.width, image.height)) : Painter() {

    private val image: ImageBitmap = image

    /**
     * Assigned once in the init block from validateSize, so it equals srcSize. For example, 64 by
     * 32 becomes Size(64f, 32f) in intrinsicSize.
     */
    private val packedSize: IntSize

    private val srcOffset: IntOffset = srcOffset

    private val srcSize: IntSize = srcSize

    private var alpha: Float = 1.0f

    private var colorFilter: ColorFilter? = null

    /**
     * This field is never reassigned in this class, so drawing always uses Low filtering.
     */
    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * Throws IllegalArgumentException for any negative component, or a srcSize beyond image.width or
     * image.height, so an invalid painter is never constructed.
     */
    private fun validateSize(srcOffsetVal: IntOffset, srcSizeVal: IntSize): IntSize {
        if (srcOffsetVal.x < 0 ||
            srcOffsetVal.y < 0 ||
            srcSizeVal.width < 0 ||
            srcSizeVal.height < 0 ||
            srcSizeVal.width > image.width ||
            srcSizeVal.height > image.height
        ) {throw IllegalArgumentException("Failed requirement.")}
        return srcSizeVal
    }


    /**
     * Returning true tells Painter.setAlpha that the value is handled here, so Painter does not
     * fall back to a layer.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() = packedSize.toSize()

    /**
     * dstSize rounds the scope size, so a 99.6 by 50.4 scope draws the source region into 100 by
     * 50 pixels.
     */
    override fun onDraw(drawScope: DrawScope) {
        // dstOffset, style and blendMode keep their default values
        drawScope.drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(
                drawScope.size.width.roundToInt(),
                drawScope.size.height.roundToInt()
            ),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality)
    }

    /**
     * Alpha and colorFilter are left out of equality, so painters that differ only in those
     * compare equal. hashCode uses the same four fields so that it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=$srcOffset, " +
                "srcSize=$srcSize, " +
                "filterQuality=$filterQuality)"
    }

    /**
     * Kotlin runs initializers in textual order, so image is already assigned when validateSize
     * reads its width and height. An invalid region throws here.
     */
    init {
        packedSize = validateSize(srcOffset, srcSize)
    }
}
