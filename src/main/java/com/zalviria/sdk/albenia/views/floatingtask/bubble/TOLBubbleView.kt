/*
 * Shows one message in a plain text bubble with 8 dp of margin and raised elevation. BubbleView
 * handles showing, fading and removal.
 */
package com.zalviria.sdk.albenia.views.floatingtask.bubble

import android.content.Context
import android.view.LayoutInflater
import ui.binding.ItemTextBinding
import util.DimensionUtils

internal class TOLBubbleView(context: Context, message: String) : BubbleView(context) {
    private var binding = ItemTextBinding.inflate(LayoutInflater.from(context), this, true)

    override val margin get() = DimensionUtils.dpToPx(8)

    init {
        binding.titleText.setText(message)
        this.elevation = 10f
    }
}
