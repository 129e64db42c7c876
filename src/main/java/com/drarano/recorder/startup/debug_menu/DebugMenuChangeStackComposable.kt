/*
 * Shows a full-screen dialog for choosing a server stack from the view model's list, or typing a
 * custom one, and hands the choice to the view model. The main composable reads `model.state` only
 * while `showDialog` is true, and draws nothing until that state is non-null. Row taps and
 * checkbox changes call `selectStack` with the row index, and Confirm calls `applySelectedStack`.
 * A second dialog, driven by `showCustomStackDialog` in the state, collects free text for
 * `applyCustomStack`. `HandleEvents` runs whether or not the dialog is visible: it reacts to stack
 * events by showing a toast, resetting the event and invoking `onDismiss`.
 */
package com.drarano.recorder.startup.debug_menu

import android.app.Activity
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTCheckBox
import com.drarano.ui_toolkit.TextField
import app.graphql.StringIds
import theme.AppColors
import theme.AppTypography
import theme.ContentSizes

/**
 * The default `model` needs the composition's context to be a `ComponentActivity`, or the cast
 * throws; the view model is then shared with anything else using `viewModels` on that activity.
 * With the default `showDialog` of false, nothing is drawn unless the caller supplies the state.
 */
@Composable
fun DebugMenuChangeStackComposable(
    // The view model is scoped to the hosting activity
    model: DebugChangeStackViewModel = (LocalContext.current as ComponentActivity).viewModels<DebugChangeStackViewModel>().value,
    showDialog: MutableState<Boolean> = mutableStateOf(false),
    onDismiss: (() -> Unit)? = null
) {
    // While hidden, only `HandleEvents` below is composed, and the state flow is not collected
    // here.
    if (showDialog.value) {
        val uiState = model.state.collectAsState().value
        // A null state draws neither dialog, so the user sees nothing until the view model
        // publishes a value.
        if (uiState != null) {
            // Back press dismisses but outside taps do not; dismissal runs `onDismiss` first and
            // then clears `showDialog`.
            Dialog(onDismissRequest = {
                onDismiss?.invoke()
                showDialog.value = false
            }, properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(ContentSizes.paddingLarge())
                        .background(Color.White)
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            modifier = Modifier
                                .shadow(ContentSizes.paddingSmall())
                                .background(colorResource(ColorRes.headerBackground))
                                .fillMaxWidth()
                                .padding(ContentSizes.paddingLarge()),
                            text = "Server Environment",
                            style = AppTypography.typography().header,
                        )
                        // `weight(1f)` gives the list all height left after the header and
                        // buttons, so the buttons stay pinned at the bottom however many stacks
                        // there are.
                        LazyColumn(modifier = Modifier.weight(1f)) {
                            // The list position is the only identifier passed back to the view
                            // model, so the index must match the order in `stacksList`.
                            uiState.stacksList.forEachIndexed { index, stack ->
                                item {
                                    // `selected` is handed over as a `MutableState`, so the
                                    // checkbox reads its current value rather than a copy.
                                    StacksItem(stack.name, stack.selected, model, index)
                                }
                            }
                        }
                        UTButtons.secondaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = ContentSizes.paddingMedium(),
                                    top = ContentSizes.paddingMedium(),
                                    end = ContentSizes.paddingMedium()
                                ),
                            text = stringResource(StringIds.customStack),
                            onClick = {
                                model.showCustomStackDialog()
                            }
                        )

                        // Hides the dialog and calls `onDismiss` before applying the stack;
                        // `HandleEvents` may call `onDismiss` again when the resulting event
                        // arrives.
                        UTButtons.primaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(ContentSizes.paddingMedium()),
                            text = stringResource(StringIds.confirm),
                            onClick = {
                                showDialog.value = false
                                onDismiss?.invoke()
                                model.applySelectedStack()

                            }
                        )
                    }
                    // Placed after the `Column` inside the `Box`, so the progress overlay draws on
                    // top of the list and buttons when `showProgressDialog` is true.
                    CircularProgressIndicatorWithDialog(
                        modifier = Modifier
                            .fillMaxSize(), showProgressBar = mutableStateOf(uiState.showProgressDialog)
                    )
                }
            }
            // This dialog sits beside the main `Dialog`, not inside it, yet it still sits under
            // the `showDialog` check.
            if (uiState.showCustomStackDialog) {
                // `remember` keeps typed text across recompositions; once the flag turns false the
                // branch leaves composition and the text is lost, so reopening starts empty.
                val customText = remember { mutableStateOf("") }
                AlertDialog(
                    onDismissRequest = {
                        model.hideCustomStackDialog()
                    },
                    confirmButton = {
                        UTButtons.primaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(ContentSizes.paddingMedium()),
                            text = stringResource(StringIds.confirm),
                            onClick = {
                                if (customText.value.isNotEmpty()) {
                                    // Empty input is ignored. Clearing `showDialog` removes this
                                    // dialog as well, because it is composed only inside the
                                    // `showDialog` branch, even though `hideCustomStackDialog` is
                                    // not called.
                                    showDialog.value = false
                                    model.applyCustomStack(customText.value)
                                }
                            }
                        )
                    },
                    modifier = Modifier.padding(ContentSizes.paddingMedium()),
                    text = {
                        Column {
                            Text(
                                text = stringResource(StringIds.customStackTitle),
                                style = AppTypography.typography().title
                            )
                            TextField(
                                modifier = Modifier.fillMaxWidth(),
                                value = customText.value,
                                onValueChange = {
                                    customText.value = it
                                }
                            )
                        }
                    },
                    properties = DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false
                    )
                )
            }
        }
    }
    // Kept outside the `showDialog` check, so events from `applySelectedStack` or
    // `applyCustomStack` are still collected after the dialog has closed.
    HandleEvents(model, onDismiss)
}

@Composable
private fun HandleEvents(model: DebugChangeStackViewModel, onDismiss: (() -> Unit)?) {
    // Needs an `Activity` context; any other context makes this cast throw.
    val activity = LocalContext.current as Activity
    // Keyed on `Unit`, so collection starts once per entry into composition and is not restarted
    // if a different `model` is passed later.
    LaunchedEffect(Unit) {
        model.getStackEvents().collect {
            // Only non-null emissions are handled; `resetStackEvents` is then called so the same
            // event is not acted on again.
            if (it != null) {
                Toast.makeText(
                    activity,
                    activity.getString(StringIds.stackChanged),
                    Toast.LENGTH_SHORT
                ).show()
                model.resetStackEvents()
                onDismiss?.invoke()
            }
        }
    }
}

@Composable
private fun StacksItem(
    name: String, selected: MutableState<Boolean>, model: DebugChangeStackViewModel, index: Int
) {
    // The row click and the checkbox both call `selectStack` with the same index, so tapping the
    // label or the box selects the same stack.
    Row(
        modifier = Modifier
            .padding(ContentSizes.paddingSmall())
            .focusable(enabled = true)
            .clickable {
                model.selectStack(index)
            }
    ) {
        UTCheckBox(
            label = name,
            checked = selected.value,
            onCheckedChange = {
                model.selectStack(index)
            },
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.accent,
                checkmarkColor = AppColors.onAccent
            ))
    }
}
