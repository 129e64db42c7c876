/*
 * Provides three Compose outlined text fields built on Material 3 OutlinedTextField: a password
 * field with a visibility toggle, a general field with an optional erase button and digit or
 * decimal filtering, and a free-text field drawn only when isVisible is set. Each keeps its own
 * text in remembered state, seeded once from value, and updates it inside the field's change
 * callback before passing it on to onValueChange. Any IME action runs onKeyboardAction or, when
 * none is given, clears focus. An error message appears under the field only when isError is set
 * and the message is non-empty. insertedText serves WrittenTask by isolating the typed part of an
 * edit so that only that part is validated.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import theme.AppColors
import theme.ContentSizes
import theme.spacingSmall
import theme.appTypography
import text.validation.hasAtLeastThreeWhitespaces
import text.validation.isDecimalNumber
import text.validation.isIncompleteDecimal

/**
 * Start indent for the error caption under PasswordTextField and TextField, so it lines up inside
 * the field's outline.
 */
private val TextFieldPadding = 16.dp

/**
 * Returns the part of new that replaced something in old. It strips the longest shared prefix,
 * then the longest shared suffix of what remains. For example, old "abc" and new "abXYc" share
 * prefix "ab" (2), the rests "c" and "XYc" share suffix "c" (1), so the result is new.substring(2,
 * 4) = "XY".
 */
private fun insertedText(old: String, new: String): String {
    val prefix = old.commonPrefixWith(new).length
    // The suffix is measured only on the text after the prefix, so prefix and suffix never
    // overlap. For a deletion such as "abc" to "ac", the prefix is 1 and the suffix is 1, which
    // gives substring(1, 1), an empty insertion.
    val suffix = old.drop(prefix).commonSuffixWith(new.drop(prefix)).length
    return new.substring(prefix, new.length - suffix)
}

/**
 * Password input whose characters are masked until the trailing icon is tapped. Its own text state
 * takes over from value after the first composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    label: String = "",
    value: String = "",
    isError: Boolean = false,
    error: String? = null,
    enable: Boolean = true,
    borderColor: Color = AppColors.brand(),
    maxLines: Int = 1,
    keyboardImeAction: ImeAction = ImeAction.Default,
    onKeyboardAction: (() -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
) {
    // remember has no key, so a later change to value does not reset text; only user edits move
    // it.
    var text by remember { mutableStateOf(value) }
    var passwordVisible by remember { mutableStateOf(false) }

    // The error icon wins over the eye icons, yet tapping it still toggles visibility, because the
    // button's onClick ignores isError.
    val trailingIconRes = if (isError) {
        R.drawable.ic_error
    } else if (passwordVisible) {
        R.drawable.outline_eye_icon
    } else {
        R.drawable.outline_off_eye_icon
    }

    // Despite its name, this state only drives the trailing icon colors below. It is borderColor
    // while the field is focused and transparent otherwise, which hides the icon when the field is
    // unfocused.
    var cursorColor by remember { mutableStateOf(borderColor) }
    val focusManager = LocalFocusManager.current

    // With no caller action, any IME action just moves focus off the field.
    val keyboardAction: () -> Unit = onKeyboardAction ?: {
        focusManager.clearFocus()
    }

    Column {
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                onValueChange(it)
            },
            modifier = modifier.onFocusChanged { focusState ->
                cursorColor = if (focusState.isFocused) {
                    borderColor
                } else {
                    AppColors.transparent()
                }
            },
            enabled = enable,
            textStyle = appTypography.body,
            label = {
                Text(text = label)
            },
            trailingIcon = {
                // Toggle password visibility button
                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                    Icon(
                        painter = painterResource(id = trailingIconRes),
                        contentDescription = null,
                        modifier = Modifier.size(ContentSizes.iconSize),
                    )
                }
            },
            isError = isError,
            visualTransformation = if (passwordVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = keyboardImeAction,
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    keyboardAction.invoke()
                },
            ),
            singleLine = true,
            maxLines = maxLines,
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = borderColor,
                errorCursorColor = AppColors.error(),
                focusedBorderColor = borderColor,
                unfocusedBorderColor = AppColors.transparent(),
                errorBorderColor = AppColors.error(),
                focusedTrailingIconColor = cursorColor,
                unfocusedTrailingIconColor = cursorColor,
                errorTrailingIconColor = AppColors.error(),
                focusedLabelColor = borderColor,
                unfocusedLabelColor = AppColors.transparent(),
                errorLabelColor = AppColors.error(),
            ),
        )

        // isNullOrEmpty lets error be used as a non-null String inside this block.
        if (isError && !error.isNullOrEmpty()) {
            Text(
                text = error,
                modifier = Modifier.padding(start = TextFieldPadding),
                color = AppColors.error(),
                style = appTypography.caption,
            )
        }
    }
}

/**
 * General text field. When isError and showErrorIcon are both set, the erase button is replaced by
 * a plain error icon, so the field cannot be cleared from the icon while it shows an error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextField(
    modifier: Modifier = Modifier,
    label: String = "",
    value: String = "",
    isError: Boolean = false,
    error: String? = null,
    showErrorIcon: Boolean = false,
    enable: Boolean = true,
    borderColor: Color = AppColors.brand(),
    maxLines: Int = 1,
    keyboardEnabled: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardImeAction: ImeAction = ImeAction.Default,
    onKeyboardAction: (() -> Unit)? = null,
    eraseMode: Boolean = false,
    onValueChange: (String) -> Unit = {},
    singleLine: Boolean = true,
    numbersOnly: Boolean = false,
    decimalOnly: Boolean = false,
) {
    var text by remember { mutableStateOf(value) }

    // Picks the icon in priority order. The error icon needs both isError and showErrorIcon;
    // otherwise eraseMode shows the clear icon; otherwise there is no icon at all.
    val trailingIconRes: Int? = if (isError && showErrorIcon) {
        R.drawable.ic_error
    } else if (eraseMode) {
        R.drawable.ic_clear
    } else {
        null
    }

    var cursorColor by remember { mutableStateOf(borderColor) }
    val focusManager = LocalFocusManager.current
    // The same requester serves the erase button and the delayed auto-focus below. It must be
    // attached through the field's modifier for requestFocus to reach the field.
    val focusRequester = remember { FocusRequester() }
    val keyboardAction: () -> Unit = onKeyboardAction ?: {
        focusManager.clearFocus()
    }

    // A null slot lets OutlinedTextField reserve no trailing space. Only in erase mode is the icon
    // clickable; the error icon is drawn inert.
    val trailingIcon: (@Composable () -> Unit)? = if (trailingIconRes == null) {
        null
    } else if (eraseMode) {
        {
            // Clears the text and keeps the focus on the field
            IconButton(onClick = {
                text = ""
                onValueChange(text)
                focusRequester.requestFocus()
            }) {
                Icon(
                    painter = painterResource(id = trailingIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(ContentSizes.iconSize),
                )
            }
        }
    } else {
        {
            Icon(
                painter = painterResource(id = trailingIconRes),
                contentDescription = null,
                modifier = Modifier.size(ContentSizes.iconSize),
            )
        }
    }

    Column {
        OutlinedTextField(
            value = text,
            onValueChange = {

                val textFilter = { newText: String ->
                    when {
                        // when takes the first true branch, so numbersOnly overrides decimalOnly.
                        // Non-digits are stripped rather than rejected, so typing "1a2" yields
                        // "12".
                        numbersOnly -> newText.filter { char -> char.isDigit() }
                        // An edit that passes neither decimal check is dropped by keeping the
                        // previous text. onValueChange is still called below with that unchanged
                        // text.
                        decimalOnly -> if (newText.isDecimalNumber || newText.isIncompleteDecimal) newText else text
                        else -> newText
                    }
                }

                val newText = textFilter(it)

                text = newText

                onValueChange(text)
            },
            modifier = modifier
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    cursorColor = if (focusState.isFocused) borderColor else AppColors.transparent()
                },
            enabled = enable,
            textStyle = appTypography.body,
            label = {
                Text(text = label)
            },
            trailingIcon = trailingIcon,
            isError = isError,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = keyboardImeAction,
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    keyboardAction.invoke()
                },
            ),
            singleLine = singleLine,
            maxLines = maxLines,
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = borderColor,
                errorCursorColor = AppColors.error(),
                focusedBorderColor = borderColor,
                unfocusedBorderColor = AppColors.transparent(),
                errorBorderColor = AppColors.error(),
                focusedTrailingIconColor = cursorColor,
                unfocusedTrailingIconColor = cursorColor,
                errorTrailingIconColor = AppColors.error(),
                focusedLabelColor = borderColor,
                unfocusedLabelColor = AppColors.transparent(),
                errorLabelColor = AppColors.error(),
            ),
        )

        // Request focus shortly after the field is first shown
        if (keyboardEnabled) {
            // Keyed on Unit, this runs once while keyboardEnabled stays true and the field stays
            // composed. It leaves the composition, and is cancelled, if keyboardEnabled turns
            // false.
            LaunchedEffect(Unit) {
                // Waits 500 ms so that the request happens after the field has been composed with
                // its requester attached.
                delay(500)
                focusRequester.requestFocus()
            }
        }

        // Same caption rule as PasswordTextField: both a set isError and a non-empty message are
        // needed.
        if (isError && !error.isNullOrEmpty()) {
            Text(
                text = error,
                modifier = Modifier.padding(start = TextFieldPadding),
                color = AppColors.error(),
                style = appTypography.caption,
            )
        }
    }
}

/**
 * Multi-line free-text field with optional length and whitespace validation. It draws nothing
 * unless isVisible is true, which is false by default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WrittenTask(
    modifier: Modifier = Modifier,
    label: String = "",
    value: String = "",
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    keyboardEnabled: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardImeAction: ImeAction = ImeAction.Done,
    onKeyboardAction: (() -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
    isError: Boolean = false,
    error: String? = null,
    isVisible: Boolean = false,
    backgroundColor: Color = AppColors.background(),
    maxLength: Int = Int.MAX_VALUE,
    validateInput: Boolean = false,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        cursorColor = AppColors.accent(),
        focusedBorderColor = AppColors.accent(),
        unfocusedBorderColor = AppColors.brand(),
        errorBorderColor = AppColors.error(),
        unfocusedPlaceholderColor = AppColors.brand(),
    ),
) {
    // Seeded once from value; later changes to value are ignored, as in the other fields.
    var text by remember { mutableStateOf(value) }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val keyboardAction: () -> Unit = onKeyboardAction ?: {
        focusManager.clearFocus()
    }

    // Because the check wraps the whole Column, a hidden field also hides its error banner, and
    // the auto-focus effect is never launched.
    if (isVisible) {
        // The caller's modifier styles the Column, while the field itself always fills its width
        // and gets backgroundColor.
        Column(modifier = modifier) {
            OutlinedTextField(
                value = text,
                onValueChange = {
                    // Only the newly typed part is validated
                    val addedText = insertedText(text, it)
                    if (it.length <= maxLength && (validateInput && !addedText.hasAtLeastThreeWhitespaces || !validateInput)) {
                        // maxLength is checked against the whole new text, while validateInput
                        // only checks the inserted part. With maxLength 5 and text "abcd", pasting
                        // "ef" gives length 6 and is rejected. Rejected edits leave text unchanged
                        // and, unlike TextField, do not call onValueChange.
                        text = it
                        onValueChange(text)
                    }
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()
                    .background(backgroundColor),
                textStyle = appTypography.body,
                placeholder = {
                    Text(text = label)
                },
                isError = isError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType,
                    imeAction = keyboardImeAction,
                ),
                keyboardActions = KeyboardActions(
                    onAny = {
                        keyboardAction.invoke()
                    },
                ),
                maxLines = maxLines,
                minLines = minLines,
                colors = colors,
            )

            // Request focus shortly after the field is first shown
            if (keyboardEnabled) {
                // Same delayed one-time focus request as in TextField; it requires focusRequester
                // to be attached to the field above.
                LaunchedEffect(Unit) {
                    delay(500)
                    focusRequester.requestFocus()
                }
            }

            // The error is shown as a UTBanner with an error icon and background instead of a
            // caption, and only when isError and a non-empty message are both present.
            if (isError && !error.isNullOrEmpty()) {
                UTBanner(
                    Modifier.padding(top = spacingSmall),
                    error,
                    R.drawable.ic_error_message,
                    AppColors.errorBackground(),
                    iconTint = AppColors.brand(),
                )
            }
        }
    }
}
