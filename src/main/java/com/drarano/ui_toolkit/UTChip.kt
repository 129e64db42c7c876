package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import theme.AppColors

/**
 * A Compose View for displaying a colored chip with a text message and an optional icon.
 *
 * @property text The text to be displayed in the chip.
 * @property iconRes The resource ID of the icon to be displayed in the chip.
 * @property chipColor The color of the chip.
 *
 * @param context The context for the view.
 * @param attrs The attribute set.
 * @param defStyleAttr The default style attribute.
 */
class UTChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The text to be displayed in the chip.
     */
    var text by mutableStateOf("")

    /**
     * The icon to be displayed in the chip.
     */
    var iconRes by mutableStateOf<Int?>(null)

    /**
     * The color of the chip.
     */
    var chipColor by mutableStateOf(AppColors.containerBackground())

    /**
     * Nothing reads XML attributes here, so text, icon and color keep their initial values until
     * set in code. Each assignment recomposes the chip because the properties are Compose state.
     */
    @Composable
    override fun Content() {
        // A null iconRes is forwarded unchanged.
        UTChip(
            text = text,
            iconRes = iconRes,
            color = chipColor,
        )
    }
}
