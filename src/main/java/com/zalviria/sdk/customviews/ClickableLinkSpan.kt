package com.zalviria.sdk.customviews

import android.text.style.ClickableSpan
import android.view.View

/**
 * ClickableSpan that invokes the given callback when clicked.
 */
class ClickableLinkSpan(private val onClickableText: () -> Unit) : ClickableSpan() {
    /**
     * The clicked widget is ignored; only the callback runs.
     */
    override fun onClick(widget: View) {
        onClickableText.invoke()
    }
}
