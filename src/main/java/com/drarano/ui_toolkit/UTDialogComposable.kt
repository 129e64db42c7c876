/*
 * Shows a Material 3 alert dialog with an optional icon, title and body text, plus up to two text
 * buttons styled from the app theme. The first overload copies the caller's showDialog flag into a
 * remembered state and passes it to the second overload. The second overload draws the dialog only
 * while that state is true. A back press, an outside tap, or a button with no handler of its own
 * runs onDismiss and then sets the state to false.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import theme.AppColors
import theme.appTypography

@Composable
fun UTDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    text: String = "",
    positiveText: String = "",
    onPositive: (() -> Unit)? = null,
    positiveColor: Color = AppColors.primary(),
    negativeText: String = "",
    onNegative: (() -> Unit)? = null,
    negativeColor: Color = AppColors.secondary(),
    showDialog: Boolean,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismiss: (() -> Unit)? = null,
) {
    // Held in state so that dismissing the dialog can hide it again
    val dialogVisible = remember { mutableStateOf(false) }
    // This runs on each recomposition of this overload, so the caller's showDialog value replaces
    // any dismissal the second overload made to the shared state.
    dialogVisible.value = showDialog
    UTDialog(
        modifier = modifier,
        title = title,
        text = text,
        positiveText = positiveText,
        onPositive = onPositive,
        positiveColor = positiveColor,
        negativeText = negativeText,
        onNegative = onNegative,
        negativeColor = negativeColor,
        dialogVisible = dialogVisible,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        onDismiss = onDismiss
    )
}

/**
 * The caller owns dialogVisible and can reopen the dialog by setting it to true. The default state
 * starts false, so leaving it out shows nothing.
 */
@Composable
fun UTDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    text: String = "",
    positiveText: String = "",
    onPositive: (() -> Unit)? = null,
    positiveColor: Color = AppColors.primary(),
    negativeText: String = "",
    onNegative: (() -> Unit)? = null,
    negativeColor: Color = AppColors.secondary(),
    dialogVisible: MutableState<Boolean> = mutableStateOf(false),
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismiss: (() -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null
) {
    // Keyed on both inputs, so the same lambda is reused until either one changes. onDismiss runs
    // before the state is cleared, so the callback still sees the dialog as visible.
    val onDismissAction: () -> Unit = remember(onDismiss, dialogVisible) {
        {
            onDismiss?.invoke()
            dialogVisible.value = false
        }
    }
    if (dialogVisible.value) {
        // The confirm button is always drawn, even when positiveText is empty. When onPositive is
        // supplied it replaces the dismiss action, so clicking leaves the dialog open until the
        // caller clears the state.
        AlertDialog(
            onDismissRequest = onDismissAction,
            confirmButton = {
                UTButtons.textButton(
                    modifier = Modifier.padding(start = 16.dp),
                    text = positiveText,
                    onClick = onPositive ?: onDismissAction,
                    color = positiveColor,
                )
            },
            modifier = modifier,
            dismissButton = {
                if (negativeText.isNotEmpty()) {
                    // The negative button is drawn only for non-empty negativeText. Without
                    // onNegative it dismisses the dialog like a back press.
                    UTButtons.textButton(
                        text = negativeText,
                        onClick = onNegative ?: onDismissAction,
                        color = negativeColor
                    )
                }
            },
            icon = icon,
            title = setDialogTitle(title),
            text = if (text.isNotEmpty()) {
                { Text(text = text, style = appTypography.description()) }
            } else null,
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = dismissOnClickOutside,
            )
        )
    }
}


/**
 * Returning null for an empty title leaves AlertDialog's title slot out, rather than drawing an
 * empty Text.
 */
fun setDialogTitle(title: String): (@Composable () -> Unit)? = if (title.isNotEmpty()) {
    { Text(text = title, style = appTypography.title()) }
} else null
