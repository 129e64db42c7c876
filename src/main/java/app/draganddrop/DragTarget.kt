package app.draganddrop

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import app.model.CategoryCardItem
import app.model.CategoryItem

/**
 * A drag source inside a LongPressDraggable. A touch on the item hands the item, its window
 * position, size, touch point and shadow to the shared SwipeState, so the host's long-press
 * detector drags this item; a drop on a DropTarget calls onRemove so the source list lets it go.
 * Categories keep their column: their horizontal movement is locked.
 */
@Composable
fun <T> DragTarget(
    modifier: Modifier = Modifier,
    dataToDrop: T,
    onRemove: (T) -> Unit,
    onDragEnd: () -> Unit = {},
    onDragStart: () -> Unit = {},
    dragShadow: @Composable () -> Unit,
    isCategory: Boolean = false,
    index: Int = 0,
    content: @Composable () -> Unit,
) {
    val swipeState = DragStateLocal.current
    var itemPosition by remember { mutableStateOf(Offset.Zero) }
    var itemSize by remember { mutableStateOf(IntSize.Zero) }

    Box(modifier = modifier
        .onGloballyPositioned {
            itemPosition = it.localToWindow(Offset.Zero)
            itemSize = it.size
        }
        .pointerInput(dataToDrop) {
            awaitEachGesture {
                val down = awaitFirstDown(requireUnconsumed = false)
                if (!swipeState.isFlinging) {
                    swipeState.isSwiping = true
                    swipeState.startOffset = itemPosition
                    swipeState.targetOffset = Offset.Zero
                    swipeState.settledOffset = down.position
                    swipeState.leftWidth = itemSize.height.toFloat()
                    swipeState.rightWidth = itemSize.width.toFloat()
                    swipeState.isVisible = isCategory
                    swipeState.swipeContent = dataToDrop
                    // The entry a DropTarget shows where the item would land: a dummy copy, so
                    // taking it out of a list never takes the item itself.
                    swipeState.lastValue = when (dataToDrop) {
                        is CategoryCardItem -> dataToDrop.copy(isDummyItem = true)
                        is CategoryItem -> dataToDrop.copy(isDummyItem = true)
                        else -> dataToDrop
                    }
                    swipeState.currentIndex = index
                    swipeState.draggableContent = dragShadow
                    swipeState.onSwipeEnd = onDragStart
                    swipeState.onSwipeRight = onDragEnd
                    swipeState.onSwipeLeft = { onRemove(dataToDrop) }
                }
                waitForUpOrCancellation()
                // A touch that ended without a long press leaves nothing armed.
                if (!swipeState.isFlinging) {
                    swipeState.isSwiping = false
                }
            }
        }) {
        content()
    }
}
