/*
 * Wraps the CircularProgressIndicatorWithDialog composable in an Android View so view-based
 * layouts and code can host it. Each setter writes a Compose MutableState that Content reads, so
 * changing color, label or addBackground after attachment recomposes the indicator.
 */
package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import theme.AppColors

class UTCircularProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Defaults are the secondary app color, an empty label and the background on, with the bar
     * hidden until showProgressBar is set to true.
     */
    private val colorState = mutableStateOf(AppColors.secondary)
    private val labelState = mutableStateOf("")
    private val addBackgroundState = mutableStateOf(true)
    // Exposed as the state itself so callers can share it with the composable
    var showProgressBar: MutableState<Boolean> = mutableStateOf(false)

    var color: Color
        get() = colorState.value
        set(value) {
            colorState.value = value
        }

    var label: String
        get() = labelState.value
        set(value) { labelState.value = value }

    var addBackground: Boolean
        get() = addBackgroundState.value
        set(value) { addBackgroundState.value = value }


    @Composable
    override fun Content() {
        // Reading color, label and addBackground here as plain values subscribes Content to their
        // states.
        CircularProgressIndicatorWithDialog(color = color, label = label, addBackground = addBackground, showProgressBar = showProgressBar)
    }
}
