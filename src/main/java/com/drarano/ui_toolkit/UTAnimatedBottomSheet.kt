/*
 * Shows a bottom sheet whose vertical position comes from two sources: a drag offset held in local
 * state, and a visibility transition that slides the sheet in and out. Drag deltas build up in
 * offsetY, and releasing the drag either resets that offset or flips the transition target to
 * hidden. The caller's close flag flips the same target. A keyed effect watches for the transition
 * to settle in the hidden state and then calls the dismiss callback, so both close paths end
 * through that one check.
 */
package com.drarano.ui_toolkit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import theme.AppColors
import theme.ContentSizes

/**
 * A draggable bottom sheet that slides in from the bottom over a dimmed background.
 *
 * Dragging the sheet down past a threshold, or setting [closeRequested] to true,
 * animates the sheet out; once that animation has finished, [onDismiss] is called.
 */
@Composable
fun UTAnimatedBottomSheet(
    onDismiss: () -> Unit,
    closeRequested: MutableState<Boolean> = remember { mutableStateOf(false) },
    content: @Composable () -> Unit
) {
    // Starting at false with the target set to true makes the enter animation run on first
    // composition; remember keeps this same state object across recompositions.
    val animationState = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }

    // Drag distance in pixels, kept at zero or above so the sheet can never be pulled above its
    // resting place.
    var offsetY by remember { mutableStateOf(0f) }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppColors.overlay.copy(alpha = 0.6f)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
        ) {
            // Dragging and offsetting are applied to the AnimatedVisibility itself, so they move
            // the whole sheet. For example, deltas of 120 and then 200 give offsetY 320, which is
            // above 300, so releasing dismisses; a delta of -50 from 20 clamps to 0.
            val modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(Color.Transparent)
                .fillMaxSize()
                .offset { IntOffset(0, offsetY.toInt()) }
                .draggable(
                    state = rememberDraggableState { delta ->
                        offsetY = (offsetY + delta).coerceAtLeast(0f)
                    },
                    orientation = Orientation.Vertical,
                    onDragStopped = {
                        if (offsetY > 300f) {
                            animationState.targetState = false // Animate dismiss when dragging down past threshold
                        } else {
                            offsetY = 0f // Reset offset if not dismissed
                        }
                    },
                )

            // Passing the full height to both lambdas starts and ends the slide fully below the
            // sheet's own bounds.
            AnimatedVisibility(
                visibleState = animationState,
                modifier = modifier,
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it }),

            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ContentSizes.sheetTopMargin)
                        .background(
                            AppColors.sheetBackground,
                            RoundedCornerShape(
                                topStart = ContentSizes.sheetCornerRadius,
                                topEnd = ContentSizes.sheetCornerRadius
                            )
                        ),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The grabber is drawn centred at the top of the sheet, above the caller's
                    // content.
                    Image(
                        painter = painterResource(id = R.drawable.grabber),
                        contentDescription = "Grabber",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = ContentSizes.grabberTopPadding),
                        contentScale = ContentScale.Crop
                    )
                    content()
                }
            }
        }

        // Reading the flag here makes any change to it recompose this block; the flag is not
        // reset, so the target stays false on later recompositions.
        if (closeRequested.value) {
            animationState.targetState = false
        }

        // The Boolean key restarts the effect whenever it changes. At start it is false, because
        // the transition is running towards visible, and it turns true once the exit slide
        // settles.
        LaunchedEffect(animationState.isIdle && !animationState.currentState) {
            // This recheck is needed because the effect also launches while the key is false, for
            // example on first composition.
            if (animationState.isIdle && !animationState.currentState) {
                // This line executes only when the animation completes going down
                onDismiss()
            }
        }
    }
}
