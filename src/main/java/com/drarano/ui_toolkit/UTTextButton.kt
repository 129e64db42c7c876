/*
 * Subclass of UTButton that renders its inherited onClick, text, iconRes and enable values through
 * UTButtons.textButton.
 */
package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

/**
 * TextButton component.
 */
public class UTTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UTButton(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        // The inherited enable value is passed as the enabled parameter.
        UTButtons.textButton(
            onClick = onClick,
            text = text,
            iconRes = iconRes,
            enabled = enable,
        )
    }
}
