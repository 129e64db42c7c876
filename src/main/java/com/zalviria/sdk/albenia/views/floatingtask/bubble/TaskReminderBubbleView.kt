/*
 * Shows a dismissible reminder bubble whose arrow points toward the spot it was placed for. Its
 * content is a horizontal layout followed by an arrow bubble holding the message. A click anywhere
 * on it fades it out and removes it from the window. After BubbleView adds the window, showAt
 * chooses the arrow direction from where the bubble sits and how far it is from the left edge.
 */
package com.zalviria.sdk.albenia.views.floatingtask.bubble

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import res.R
import ui.binding.BubbleArrowBinding
import util.DimensionUtils

internal class TaskReminderBubbleView(
    context: Context,
    message: String
) : BubbleView(context) {

    private var binding = BubbleArrowBinding.inflate(LayoutInflater.from(context))
    private var arrowView: BubbleWithArrowView

    override val margin: Int
        get() = DimensionUtils.dpToPx(18)

    init {
        // This layout is inflated into the bubble first, so the arrow bubble's root that is added
        // next follows it.
        View.inflate(context, R.layout.layout_bubble_horizontal, this)
        addView(binding.root)
        arrowView = binding.bubbleView
        rootView.setOnClickListener { fadeOut() }
        binding.messageText.setText(message)
        this.elevation = 10f
    }

    override fun showAt(position: Point, bubbleIsBelow: Boolean) {
        // The direction is set after the window is added, and the arrow view applies it on its
        // next layout.
        super.showAt(position, bubbleIsBelow)

        // A bubble below its anchor gets a top arrow, otherwise a bottom arrow. An x beyond margin
        // uses the right-offset arrow. For example, x = 20 px with margin 36 px gives TOP.
        if (bubbleIsBelow) {
            if(position.x > margin) {
                arrowView.mArrowDirection = BubbleArrowDrawable.ArrowDirection.TOP_RIGHT
            } else {
                arrowView.mArrowDirection = BubbleArrowDrawable.ArrowDirection.TOP
            }
        } else {
            if (position.x > margin) {
                arrowView.mArrowDirection = BubbleArrowDrawable.ArrowDirection.BOTTOM_RIGHT
            } else {
                arrowView.mArrowDirection = BubbleArrowDrawable.ArrowDirection.BOTTOM
            }
        }
    }
}
