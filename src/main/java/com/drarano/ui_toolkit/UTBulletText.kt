package com.drarano.ui_toolkit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import theme.AppColors
import theme.ThemeColors

/**
 * A Compose class for displaying text with a bullet point.
 *
 * @property text The text to be displayed next to the bullet point.
 * @property textColor The color of the text.
 *
 * @param context The context for the view.
 * @param attrs The attribute set.
 * @param defStyleAttr The default style attribute.
 */
@SuppressLint("CustomViewStyleable", "ResourceAsColor")
class UTBulletText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The text to be displayed next to the bullet point.
     */
    var text by mutableStateOf("")

    /**
     * The color of the text.
     */
    var textColor by mutableStateOf(AppColors.bodyText())

    init {
        context.obtainStyledAttributes(attrs, UTAttributes.value, defStyleAttr, 0).apply {
            // This falls back to ColorRes.textColor, so the AppColors.bodyText() initial value is
            // always replaced during inflation.
            textColor = Color(getColor(UTAttributes.textColor, ContextCompat.getColor(context, ColorRes.textColor)))
            text = getString(UTAttributes.text) ?: ""
            // Recycling releases the typed array, so no attribute may be read after this call.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        // Only the color of the theme's body style is overridden. Font and size come from the
        // current theme.
        bulletText(text = text, style = ThemeColors.current().bodyStyle().copy(color = textColor))
    }
}

/** Draws text after a bullet point, both in the given style. */
@Composable
fun bulletText(text: String, style: TextStyle, modifier: Modifier = Modifier) {
    Row(modifier) {
        Text(text = "\u2022", modifier = Modifier.padding(end = 8.dp), style = style)
        Text(text = text, style = style)
    }
}
