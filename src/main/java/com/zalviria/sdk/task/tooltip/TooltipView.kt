/*
 * Builds a tooltip as a transparent horizontal row: a white bubble holding a styled message, then
 * a triangle at the row's right end. The message text is put together from the model's title and
 * items, with spans for a bold title and coloured bullets. show and hide fade the whole row while
 * sliding it 30dp along the x axis. createLayoutParams places the row to the left of a given
 * reference view in a RelativeLayout parent.
 */
package com.zalviria.sdk.task.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalviria.sdk.customviews.BubbleLinearLayout
import com.zalviria.sdk.customviews.TriangleView
import presentation.AnimatedView
import geometry.Direction
import tooltipmodel.TooltipModel
import util.DimensionUtils

@SuppressLint("ViewConstructor")
class TooltipView(context: Context, private val model: TooltipModel) :
    LinearLayout(context), AnimatedView {
    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        orientation = HORIZONTAL
        gravity = Gravity.END or Gravity.TOP
        setBackgroundColor(Color.TRANSPARENT)
        // The bubble is added before the triangle, so the triangle ends up at the right end of the
        // row, beside the reference view that createLayoutParams aligns against.
        addView(createBubbleLayout())
        addView(createTriangleView())
    }

    override val view: View
        get() = this

    private fun createBubbleLayout(): View {
        val bubble = BubbleLinearLayout(
            context,
            4f,
            Color.WHITE,
            400,
            11
        )
        // Wrap-content lets the bubble size itself to the message, and CENTER_VERTICAL lines it up
        // with the triangle, which is centred the same way.
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_VERTICAL
        bubble.layoutParams = params
        bubble.addView(createMessageView())
        return bubble
    }

    private fun createMessageView(): View {
        val messageView = TextView(context)
        messageView.setPadding(
            DimensionUtils.dpToPx(15),
            DimensionUtils.dpToPx(15),
            DimensionUtils.dpToPx(15),
            DimensionUtils.dpToPx(18)
        )
        messageView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        messageView.setTextColor(Color.parseColor("#3A3B3C"))
        messageView.setTextSize(12f)
        messageView.text = buildMessageText()
        return messageView
    }

    private fun createTriangleView(): View {
        val triangleView = TriangleView(
            context,
            triangleHeight = DimensionUtils.dpToPx(20),
            triangleBase = DimensionUtils.dpToPx(11)
        )
        val params = LayoutParams(DimensionUtils.dpToPx(11), DimensionUtils.dpToPx(20))
        params.gravity = Gravity.CENTER_VERTICAL
        triangleView.layoutParams = params
        triangleView.direction = Direction.EAST
        return triangleView
    }

    private fun buildMessageText(): SpannableString {
        // Before each item is appended, the current length is saved, so the three characters
        // "\n\n●" can be styled later. With title "Tips" and items "a" and "b", the text is
        // "Tips\n\n● a\n\n● b" and the saved offsets are 4 and 9.
        val messageBuilder = StringBuilder(model.title)
        val bulletPositions = mutableListOf<Int>()

        for (note in model.items) {
            bulletPositions.add(messageBuilder.length)
            messageBuilder.append("\n\n● $note")
        }

        val spannable = SpannableString(messageBuilder.toString())

        // Both title spans run from 0 to the title's length, so item text keeps the TextView's
        // 12sp size and normal weight.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            model.title.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannable.setSpan(
            AbsoluteSizeSpan(DimensionUtils.dpToPx(15)),
            0,
            model.title.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Each span covers pos to pos + 3, which is the two line breaks and the bullet glyph. Only
        // the bullet is sized to 12dp and tinted with bulletColor.
        for (pos in bulletPositions) {
            spannable.setSpan(
                AbsoluteSizeSpan(DimensionUtils.dpToPx(12)),
                pos,
                pos + 3,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(model.bulletColor),
                pos,
                pos + 3,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return spannable
    }

    /**
     * The animation ends at alpha 0, shifted 30dp right, which is the same start state that show
     * sets up.
     */
    override fun hide(animationTime: Long, onFinish: () -> Unit) {
        animate()
            .setDuration(animationTime)
            .alpha(0f)
            .translationX(DimensionUtils.dpToPx(30).toFloat())
            .withEndAction { onFinish.invoke() }
    }

    override fun show(animationTime: Long, onFinish: () -> Unit) {
        // The start values are set before animating, so the view always enters from transparent
        // and 30dp to the right, whatever state it was left in.
        alpha = 0f
        translationX = DimensionUtils.dpToPx(30).toFloat()
        animate()
            .setDuration(animationTime)
            .alpha(1f)
            .translationX(0f)
            .withEndAction { onFinish.invoke() }
    }

    /**
     * The row spans from the parent's left edge to the left side of referenceViewId, with a 10dp
     * gap, and is centred vertically.
     */
    override fun createLayoutParams(referenceViewId: Int): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        params.addRule(RelativeLayout.LEFT_OF, referenceViewId)
        params.rightMargin = DimensionUtils.dpToPx(10)
        return params
    }
}
