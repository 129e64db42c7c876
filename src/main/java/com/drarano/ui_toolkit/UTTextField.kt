/*
 * Exposes the TextField composable as an Android View whose settings are Compose state, so
 * changing them from view code redraws the field. Content reads every property and forwards it,
 * passing error as isError.
 */
package com.drarano.ui_toolkit

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import theme.AppColors

/**
 * TextField component.
 */
public class UTTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    public var label: String by mutableStateOf("")
    public var value: String by mutableStateOf("")
    public var error: Boolean by mutableStateOf(false)
    public var enable: Boolean by mutableStateOf(true)
    /**
     * Defaults to AppColors.cardBorderAccent, and any Compose Color can replace it.
     */
    public var borderColor: Color by mutableStateOf(AppColors.cardBorderAccent)
    /**
     * The keyboard starts as the ASCII type with the default IME action.
     */
    public var keyboardType: KeyboardType by mutableStateOf(KeyboardType.Ascii)
    public var keyboardImeAction: ImeAction by mutableStateOf(ImeAction.Default)

    /**
     * Null by default and forwarded unchanged together with keyboardImeAction.
     */
    public var onKeyboardAction: (() -> Unit)? by mutableStateOf(null)
    public var eraseMode: Boolean by mutableStateOf(false)

    @Composable
    override fun Content() {
        // Calls the top-level TextField composable with named arguments, and no value-change
        // callback is passed from here.
        TextField(
            label = label,
            value = value,
            enable = enable,
            isError = error,
            keyboardType = keyboardType,
            keyboardImeAction = keyboardImeAction,
            onKeyboardAction = onKeyboardAction,
            eraseMode = eraseMode,
            borderColor = borderColor,
        )
    }
}
