/*
 * Shows a modal bottom sheet while visible is true, with optional caller content above up to three
 * stacked buttons: primary, secondary and a text button. The caller owns visibility, and the sheet
 * reports dismissal through onDismiss. Each button can start hiding the sheet and call onDismiss
 * before running its own action. The remembered sheet state rejects state changes while isLoading
 * is true, and that state is shared by the swipe gestures and the button handlers.
 */
package com.drarano.ui_toolkit

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import theme.AppColors
import theme.ContentSizes

@Composable
fun UTBottomSheet(
    visible: Boolean = true,
    onDismiss: () -> Unit,
    skipPartiallyExpanded: Boolean = true,
    primaryText: String? = null,
    primaryAction: (() -> Unit)? = null,
    primaryDismissesSheet: Boolean = true,
    secondaryText: String? = null,
    secondaryAction: (() -> Unit)? = null,
    secondaryDismissesSheet: Boolean = true,
    tertiaryText: String? = null,
    tertiaryAction: (() -> Unit)? = null,
    tertiaryDismissesSheet: Boolean = true,
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    isLoading: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(
        start = ContentSizes.spacing(),
        top = ContentSizes.spacing(),
        end = ContentSizes.spacing(),
        bottom = ContentSizes.bottomSpacing()
    ),
    content: (@Composable () -> Unit)? = null,
) {
    // The scope belongs to this composition and lets the plain onClick lambdas launch the
    // suspending sheetState.hide().
    val coroutineScope = rememberCoroutineScope()
    // The sheet can't change state (e.g. be swiped away) while loading
    val sheetState = if (skipPartiallyExpanded) {
        // Passing true makes the sheet open straight to fully expanded, with no half-height
        // resting state.
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { !isLoading }
        )
    } else {
        // The default settings allow a partially expanded state, so a tall sheet can first rest at
        // half height.
        rememberModalBottomSheetState(
            confirmValueChange = { !isLoading }
        )
    }
    // When visible is false, the sheet is not composed at all, while sheetState, remembered above
    // this branch, survives.
    if (visible) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            containerColor = AppColors.background(),
            dragHandle = dragHandle
        ) {
            // The padding is applied after verticalScroll, so it sits inside the scrolled area and
            // scrolls with the content and buttons.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Caller content always comes first. A button is shown only when its text is
                // non-null, so an action without text adds nothing.
                content?.invoke()

                primaryText?.let {
                    UTButtons.primaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = ContentSizes.spacing()),
                        text = it,
                        onClick = {
                            if (primaryDismissesSheet) {
                                // hide() runs asynchronously, so onDismiss and then the action are
                                // called at once, without waiting for the slide-out animation.
                                // With primaryDismissesSheet false, only primaryAction runs and
                                // the sheet stays open.
                                coroutineScope.launch {
                                    sheetState.hide()
                                }
                                onDismiss()
                            }
                            primaryAction?.invoke()
                        }
                    )
                }

                secondaryText?.let {
                    UTButtons.secondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = ContentSizes.spacing()),
                        text = it,
                        onClick = {
                            if (secondaryDismissesSheet) {
                                // This handler follows the same order as the primary button: start
                                // hiding, call onDismiss, then run the action.
                                coroutineScope.launch {
                                    sheetState.hide()
                                }
                                onDismiss()
                            }
                            secondaryAction?.invoke()
                        }
                    )
                }

                tertiaryText?.let {
                    // The text button uses textButtonSpacing above it instead of the regular
                    // spacing, but it dismisses in the same way as the other buttons.
                    UTButtons.textButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = ContentSizes.textButtonSpacing()),
                        text = it,
                        onClick = {
                            if (tertiaryDismissesSheet) {
                                coroutineScope.launch {
                                    sheetState.hide()
                                }
                                onDismiss()
                            }
                            tertiaryAction?.invoke()
                        }
                    )
                }

            }
        }
    }
}
