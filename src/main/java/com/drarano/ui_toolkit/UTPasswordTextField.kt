/*
 * Embeds the PasswordTextField composable in an Android View so view-based screens can configure
 * it through ordinary properties. Every property is a thin getter and setter over its own Compose
 * MutableState, and Content reads each one. Setting label, value, error, enable, borderColor or
 * the keyboard options after attachment therefore recomposes the field.
 */
package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.input.ImeAction
import theme.AppColors

class UTPasswordTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private val labelState = mutableStateOf("")
    private val valueState = mutableStateOf("")
    /**
     * The field starts with no error, enabled, with the app text color as its border and
     * ImeAction.Default on the keyboard.
     */
    private val errorState = mutableStateOf(false)
    private val enableState = mutableStateOf(true)
    private val borderColorState = mutableStateOf(AppColors.textColor)
    private val keyboardImeActionState = mutableStateOf(ImeAction.Default)
    /**
     * This is null by default, in which case the composable gets no handler for the keyboard
     * action.
     */
    private val onKeyboardActionState = mutableStateOf<(() -> Unit)?>(null)


    var label: String
        get() = labelState.value
        set(value) { labelState.value = value }

    var value: String
        get() = valueState.value
        set(value) { valueState.value = value }

    var error: Boolean
        get() = errorState.value
        set(value) { errorState.value = value }

    var enable: Boolean
        get() = enableState.value
        set(value) { enableState.value = value }

    var borderColor: Color
        get() = borderColorState.value
        set(value) { borderColorState.value = value }

    var keyboardImeAction: ImeAction
        get() = keyboardImeActionState.value
        set(value) {
            keyboardImeActionState.value = value
        }

    var onKeyboardAction: (() -> Unit)?
        get() = onKeyboardActionState.value
        set(value) { onKeyboardActionState.value = value }

    @Composable
    override fun Content() {
       // error is passed as isError, while all other properties keep their names in the call.
       PasswordTextField(
           label = label,
           value = value,
           isError = error,
           enable = enable,
           borderColor = borderColor,
           keyboardImeAction = keyboardImeAction,
           onKeyboardAction = onKeyboardAction
       )
    }
}
