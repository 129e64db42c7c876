/*
 * Exposes the LinearProgressIndicator composable as an Android View whose progress and color can
 * be set from view code. Both are backed by Compose state, so each assignment redraws the bar.
 */
package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import theme.AppColors

class UTLinearProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Progress starts at 0.0 and is passed through unchanged, since this class does no clamping or
     * range check.
     */
    private val progressState = mutableStateOf(0.0f)
    private val colorState = mutableStateOf(AppColors.secondary)


    var progress: Float
        get() = progressState.value
        set(value) { progressState.value = value }

    var color: Color
        get() = colorState.value
        set(value) {
            colorState.value = value
        }

    @Composable
    override fun Content() {
        LinearProgressIndicator(progress = progress, color = color)
    }
}
