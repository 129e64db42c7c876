/*
 * Shows an HTML string in Compose by wrapping a platform TextView in AndroidView. The view is
 * built once, and each update reparses the HTML in compact mode and reapplies the style, link
 * handling and any non-null gravity, color or pixel size.
 */
package com.drarano.ui_toolkit

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(modifier: Modifier = Modifier,
             text: String,
             textAppearance: Int = R.style.DefaultTextAppearance,
             color: Int? = null,
             textSize: Float? = null,
             gravity: Int? = null) {
    // The text appearance is applied before color and size, so a non-null color or textSize
    // overrides the style's value, while null keeps it.
    AndroidView(
            modifier = modifier,
            factory = { TextView(it)},
            update = {
                it.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
                it.setTextAppearance(textAppearance)
                it.linksClickable = true
                gravity?.run (it::setGravity)
                it.movementMethod = LinkMovementMethod.getInstance()
                color?.run (it::setTextColor)
                // Size is given in pixels
                textSize?.let { size -> it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
            }
    )
}
