/*
 * Wraps content in a full-size box that, after a long press, adds drag deltas to a shared
 * SwipeState and, while that state's isFlinging is set, draws its draggableContent in an overlay
 * moved by graphicsLayer. The state is created once and published through DragStateLocal, so
 * descendants read the same instance the gestures write. A drag start turns the overlay on only if
 * isSwiping is already set; drag end or cancel turns it off.
 */
package app.draganddrop

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Default used when no LongPressDraggable provides one: a new SwipeState that no gesture updates.
 */
val DragStateLocal = compositionLocalOf { SwipeState() }

@Composable
fun LongPressDraggable(modifier: Modifier = Modifier,
                       content: @Composable BoxScope.() -> Unit) {
    val swipeState = remember { SwipeState() }
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    // Unspecified until the first placement; it is subtracted from window coordinates so the
    // overlay's translation is relative to this box.
    var dragPosition by remember { mutableStateOf(Offset.Unspecified) }

    CompositionLocalProvider(DragStateLocal provides swipeState) {
        Box(modifier = modifier
            .fillMaxSize()
            .onPlaced {
                dragPosition = it.boundsInWindow().topLeft
            }
            .pointerInput(Unit) {
                // Drags begin only after a long press; each delta is consumed so ancestors don't
                // handle it too.
                detectDragGesturesAfterLongPress(onDrag = { change, dragAmount ->
                    change.consume()
                    swipeState.targetOffset += dragAmount
                },
                    onDragStart = { offset ->
                        if (swipeState.isSwiping) {
                            // Zeroing both sizes lets the isFlinging branch reload them from
                            // leftWidth and rightWidth on the next composition.
                            offsetX = 0f
                            offsetY = 0f
                            swipeState.isFlinging = true
                            swipeState.onSwipeEnd()
                        }
                    },
                    onDragEnd = {
                        swipeState.isFlinging = false
                        swipeState.onSwipeRight()
                        swipeState.isSwiping = false
                    },
                    onDragCancel = {
                        swipeState.isFlinging = false
                        swipeState.onSwipeRight()
                        swipeState.isSwiping = false
                    })
            }) {
            content()
            if (swipeState.isFlinging) {
                // Remembered inside the branch, so it returns to IntSize.Zero each time isFlinging
                // goes off and on again, hiding the overlay until it is measured.
                var targetSize by remember { mutableStateOf(IntSize.Zero) }
                if (swipeState.leftWidth != null && swipeState.rightWidth != null &&
                    offsetX == 0f && offsetY == 0f
                ) {
                    offsetX = swipeState.leftWidth!!
                    offsetY = swipeState.rightWidth!!
                }
                // offsetY sets the width and offsetX the height, matching how they were loaded
                // from rightWidth and leftWidth.
                Box(modifier = Modifier
                    .width(with(LocalDensity.current) { offsetY.toDp() })
                    .height(with(LocalDensity.current) { offsetX.toDp() })
                    .graphicsLayer {
                        // Window position of the dragged item: itemPosition (100,200) plus
                        // targetOffset (10,-5) gives (110,195).
                        var offset = swipeState.startOffset + swipeState.targetOffset
                        // Re-anchor the item around the touch point when it lies outside the item's size
                        if (swipeState.settledOffset.y > offsetX || swipeState.settledOffset.x > offsetY) {
                            // With height 80, width 120 and settledOffset (30,100), 100 > 80, so
                            // offset moves by -(60,40) + (30,100) = (-30,60).
                            offset = offset - Offset(offsetY / 2, offsetX / 2) + swipeState.settledOffset
                        }
                        alpha = if (targetSize == IntSize.Zero) 0f else 1f
                        // When isLocked, the vertical position stays at startOffset.y; subtracting
                        // dragPosition.y turns window y into local y, e.g. 195 - 50 = 145.
                        translationY = (if (swipeState.isLocked) {
                            swipeState.startOffset.y
                        } else {
                            offset.y
                        }) - dragPosition.y
                        // When isVisible, the horizontal position stays at startOffset.x instead
                        // of following the drag.
                        translationX = (if (swipeState.isVisible) {
                            swipeState.startOffset.x
                        } else {
                            offset.x
                        }) - dragPosition.x
                    }
                    .onPlaced {
                        targetSize = it.size
                    }) {
                    // The overlay draws nothing when draggableContent is null.
                    swipeState.draggableContent?.invoke()
                }
            }
        }
    }
}
