/*
 * Turns a PresentationBoundsModel, whose paddings and sizes are in dp, into
 * RelativeLayout.LayoutParams in px. Both public methods branch on whether minBottomPadding is
 * null. With null, they build a box or strip anchored at the top, with its offset clamped to the
 * usable screen height. With any other value, they spread the paddings into margins of a full or
 * centered layout.
 */
package presentation

import android.view.ViewGroup
import android.widget.RelativeLayout
import app.chathead.ChatHeadPositioner
import app.support.ScreenHelper
import util.DimensionUtils
import kotlin.math.abs
import kotlin.math.min

class BoundsLayoutMapper {

    /**
     * Both helpers must be assigned before mapping bounds without minBottomPadding, since only
     * those paths read them.
     */
    lateinit var deviceUtils: ScreenHelper
    lateinit var chatHeadsLocator: ChatHeadPositioner

    /**
     * Any minBottomPadding, even 0, selects the margin-based layout instead of the top-pinned box.
     */
    fun createLayoutParams(bounds: PresentationBoundsModel): RelativeLayout.LayoutParams {
        if (bounds.minBottomPadding == null) {
            return buildTopAnchoredParams(bounds)
        } else {
            return buildFullscreenParams(bounds)
        }
    }

    fun createCenteredLayoutParams(bounds: PresentationBoundsModel): RelativeLayout.LayoutParams {
        if (bounds.minBottomPadding == null) {
            return buildFullWidthParams(bounds)
        } else {
            return buildCenteredParams(bounds)
        }
    }

    private fun buildTopAnchoredParams(bounds: PresentationBoundsModel): RelativeLayout.LayoutParams {
        // Square box: maxHeight, or 60 dp if absent, sets both width and height.
        val layoutParams = RelativeLayout.LayoutParams(
            DimensionUtils.dpToPx(bounds.maxHeight ?: 60),
            DimensionUtils.dpToPx(bounds.maxHeight ?: 60)
        ).apply {
            topMargin = computeTopOffset(bounds)
            // Left padding wins when both are set; with neither, only the top rule is added.
            if (bounds.minLeftPadding != null) {
                leftMargin = DimensionUtils.dpToPx(bounds.minLeftPadding ?: 0)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            } else if (bounds.minRightPadding != null) {
                rightMargin = DimensionUtils.dpToPx(bounds.minRightPadding ?: 0)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        return layoutParams
    }

    // Top padding in px, limited so that the content still fits into the usable screen height
    private fun computeTopOffset(
        bounds: PresentationBoundsModel
    ): Int {
        val screenMargins = chatHeadsLocator.getDeviceScreenMargin()
        val availableScreenHeight = deviceUtils.getRealSizePx().height() - screenMargins.bottom - screenMargins.top
        // Example: 1800 px usable, top 100 px and maxHeight 120 px give min(100, 1580) = 100;
        // content that no longer fits shrinks the result, possibly below zero.
        return min(DimensionUtils.dpToPx(bounds.minTopPadding ?: 0), availableScreenHeight - DimensionUtils.dpToPx(bounds.minTopPadding ?: 0) - DimensionUtils.dpToPx(bounds.maxHeight ?: 0))
    }

    private fun buildFullWidthParams(bounds: PresentationBoundsModel): RelativeLayout.LayoutParams {
        // The offset is added above and below the content: an unclamped top of 100 px with a 120
        // px height gives a 320 px strip.
        val layoutHeight = DimensionUtils.dpToPx(bounds.maxHeight ?: 0) + computeTopOffset(bounds) * 2
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            layoutHeight
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // Absorbs what the clamp cut off: a 40 px offset against 100 px padding leaves a 60 px
            // margin, and an unclamped offset leaves 0.
            topMargin = DimensionUtils.dpToPx(bounds.minTopPadding ?: 0) - computeTopOffset(bounds)
        }
        return layoutParams
    }

    private fun buildFullscreenParams(bounds: PresentationBoundsModel): RelativeLayout.LayoutParams {
        val height = when (bounds.adjustToContentHeight) {
            true -> RelativeLayout.LayoutParams.WRAP_CONTENT
            false -> RelativeLayout.LayoutParams.MATCH_PARENT
        }
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            height
        )
        // Only the difference of opposite paddings is applied, on one side: left 10 and right 30
        // give -20, so a 20 dp right margin and no left margin.
        var leftMargin = computeHorizontalOffset(bounds)
        var topMargin = computeVerticalOffset(bounds)
        var rightMargin = 0
        var bottomMargin = 0

        if (leftMargin < 0) {
            rightMargin = -leftMargin
            leftMargin = 0
        }

        if (topMargin < 0) {
            bottomMargin = -topMargin
            topMargin = 0
        }
        layoutParams.setMargins(
            DimensionUtils.dpToPx(leftMargin),
            DimensionUtils.dpToPx(topMargin),
            DimensionUtils.dpToPx(rightMargin),
            DimensionUtils.dpToPx(bottomMargin)
        )
        return layoutParams
    }

    private fun computeVerticalOffset(bounds: PresentationBoundsModel): Int {
        return (bounds.minTopPadding ?: 0) - (bounds.minBottomPadding ?: 0)
    }

    private fun computeHorizontalOffset(bounds: PresentationBoundsModel): Int {
        return (bounds.minLeftPadding ?: 0) - (bounds.minRightPadding ?: 0)
    }

    private fun buildCenteredParams(bounds: PresentationBoundsModel): RelativeLayout.LayoutParams {
        // Size adds the padding imbalance to the maximum, and the margins take the smaller padding
        // on both sides: left 10, right 30 and maxWidth 200 give a 220 dp width with 10 dp
        // margins.
        val width = when {
            bounds.maxWidth != null -> DimensionUtils.dpToPx(bounds.maxWidth!! + abs(computeHorizontalOffset(bounds)))
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val height = when {
            bounds.maxHeight != null -> DimensionUtils.dpToPx(bounds.maxHeight!! + abs(computeVerticalOffset(bounds)))
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val layoutParams = RelativeLayout.LayoutParams(
            width,
            height
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        val leftRightMargin = DimensionUtils.dpToPx(min(bounds.minLeftPadding ?: 0, bounds.minRightPadding ?: 0))
        val topBottomMargin = DimensionUtils.dpToPx(min(bounds.minTopPadding ?: 0, bounds.minBottomPadding ?: 0))
        layoutParams.setMargins(
            leftRightMargin,
            topBottomMargin,
            leftRightMargin,
            topBottomMargin
        )
        return layoutParams
    }
}
