/*
 * Hosts the UTDialog composable inside an Android View, so view code can set up a two-button
 * dialog through plain properties. Each property reads and writes its own Compose MutableState,
 * and Content reads them all, so any change made after attachment recomposes the dialog with the
 * new values. Visibility is the one piece not exposed as a property; it lives in the private
 * loading state that is handed down as a state object.
 */
package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import theme.AppColors

class UTDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private val titleState = mutableStateOf("")
    private val textState = mutableStateOf("")
    private val positiveTextState = mutableStateOf("")
    /**
     * Callbacks default to null, so until onPositive or onNegative is set, the composable receives
     * no action for that button.
     */
    private val onPositiveState = mutableStateOf<(() -> Unit)?>(null)
    /**
     * Button colors default to the secondary app color for the positive action and the error color
     * for the negative one.
     */
    private val onPositiveColorState = mutableStateOf(AppColors.secondary)
    private val onNegativeTextState = mutableStateOf("")
    private val onNegativeState = mutableStateOf<(() -> Unit)?>(null)
    private val onNegativeColorState = mutableStateOf(AppColors.error)
    /**
     * This is private and handed over as the state object, not its value. It starts true, so the
     * dialog shows once the view is attached; dismissing it sets the state to false.
     */
    private val loading = mutableStateOf(true)

    var title: String
        get() = titleState.value
        set(value) {
            titleState.value = value
        }

    var text: String
        get() = textState.value
        set(value) {
            textState.value = value
        }

    /**
     * The on prefix is kept on the text and color properties, and Content maps them to the
     * composable's positiveText, positiveColor, negativeText and negativeColor parameters.
     */
    var onPositiveText: String
        get() = positiveTextState.value
        set(value) {
            positiveTextState.value = value
        }

    var onPositive: (() -> Unit)?
        get() = onPositiveState.value
        set(value) {
            onPositiveState.value = value
        }

    var onPositiveColor: Color
        get() = onPositiveColorState.value
        set(value) {
            onPositiveColorState.value = value
        }

    var onNegativeText: String
        get() = onNegativeTextState.value
        set(value) {
            onNegativeTextState.value = value
        }

    var onNegative: (() -> Unit)?
        get() = onNegativeState.value
        set(value) {
            onNegativeState.value = value
        }

    var onNegativeColor: Color
        get() = onNegativeColorState.value
        set(value) {
            onNegativeColorState.value = value
        }



    @Composable
    override fun Content() {
            UTDialog(
                title = title,
                text = text,
                positiveText = onPositiveText,
                onPositive = onPositive,
                positiveColor = onPositiveColor,
                negativeText = onNegativeText,
                onNegative = onNegative,
                negativeColor = onNegativeColor,
                dialogVisible = loading
            )
    }
}
