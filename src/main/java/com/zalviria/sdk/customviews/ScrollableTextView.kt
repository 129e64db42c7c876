/*
 * Shows plain or HTML text that scrolls vertically, with an optional trailing clickable link. Both
 * constructors turn on scrollbars. The text setters turn their input into a Spanned.
 */
package com.zalviria.sdk.customviews

import android.content.Context
import android.content.res.TypedArray
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * A vertically scrollable text view that can show plain, HTML and hyperlink text.
 */
class ScrollableTextView : TextView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initScrollbars()
    }

    constructor(context: Context) : super(context) {
        initScrollbars()
    }

    /**
     * When isHtml is false, markup is shown literally; otherwise compact mode separates block
     * elements with single newlines.
     */
    private fun buildText(htmlText: String, isHtml: Boolean): Spanned {
        return if (!isHtml) {
            SpannableString(htmlText)
        } else {
            Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
        }
    }

    private fun initScrollbars() {
        isVerticalScrollBarEnabled = true
        movementMethod = ScrollingMovementMethod.getInstance()
        val typedArray = context.theme
            .obtainStyledAttributes(intArrayOf())
        // Calls a non-public View method by reflection, passing a TypedArray obtained with no
        // attributes; the array is recycled after the call.
        val method = View::class.java.getDeclaredMethod(
            "initializeScrollbarsInternal",
            TypedArray::class.java
        )
        method.invoke(this, typedArray)
        typedArray.recycle()
    }

    /**
     * Sets a text followed by a clickable span of text (a hyperlink span)
     */
    fun setHyperlinkText(
        regularText: String,
        clickableText: String,
        isHtml: Boolean,
        onClickableText: () -> Unit
    ) {
        val spannableStringBuilder = SpannableStringBuilder(buildText(regularText, isHtml))
            .append(" ").append(clickableText).append(" ")
        // The span covers just the clickable text, between the two spaces: "Hi" plus "more" gives
        // "Hi more " (length 8), so the span is 3 to 7. Exclusive bounds keep text inserted at its
        // edges out of the link.
        spannableStringBuilder.setSpan(
            ClickableLinkSpan(onClickableText),
            spannableStringBuilder.length - clickableText.length - 1,
            spannableStringBuilder.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod extends ScrollingMovementMethod, so scrolling keeps working while
        // clicks now reach the span.
        movementMethod = LinkMovementMethod.getInstance()
        setText(spannableStringBuilder)
    }

    fun setText(htmlText: String, isHtml: Boolean) {
        setText(buildText(htmlText, isHtml))
    }
}
