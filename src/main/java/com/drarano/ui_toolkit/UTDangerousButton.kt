/*
 * Button view that renders UTButtons.dangerousButton with the text, click handler, icon resource
 * and enable flag inherited from UTButton, with enable passed as enabled.
 */
package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

class UTDangerousButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UTButton(context, attrs, defStyleAttr) {
    @Composable
    override fun Content() {
        UTButtons.dangerousButton(
            text = text,
            onClick = onClick,
            iconRes = iconRes,
            enabled = enable
        )
    }
}
