/*
 * Vertical, transparent container holding one square ImageView that shows a chat-head bitmap from
 * the model. updateImage switches between the normal and pressed bitmaps. The view starts at alpha
 * 0, so it stays invisible until its alpha is raised.
 */
package com.zalviria.sdk.chatheads

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import app.chathead.ChatHeadsModel
import util.DimensionUtils

@SuppressLint("ViewConstructor")
class ChatHeadsView(context: Context, var model: ChatHeadsModel) : LinearLayout(context) {

    private var imageView = ImageView(context)

    init {

        val frameLayoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // The image is CHAT_HEADS_SIZE dp square, converted to pixels.
        val linearLayoutParams =
            LayoutParams(DimensionUtils.dpToPx(CHAT_HEADS_SIZE), DimensionUtils.dpToPx(CHAT_HEADS_SIZE))
        setBackgroundColor(Color.TRANSPARENT)
        orientation = VERTICAL
        layoutParams = frameLayoutParams

        imageView = ImageView(context)
        imageView.layoutParams = linearLayoutParams
        updateImage(false)

        alpha = 0f

        addView(imageView)
    }

    /**
     * Reads the bitmap from model on each call, so assigning a new model shows only after the next
     * updateImage.
     */
    fun updateImage(pressed: Boolean) {
        if (pressed) {
            imageView.setImageBitmap(model.chatHeadsPressed)
        } else {
            imageView.setImageBitmap(model.chatHeadsNormal)
        }
    }

    companion object {
        /**
         * Size in dp, not pixels.
         */
        const val CHAT_HEADS_SIZE = 60
    }
}
