package app.draganddrop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A draggable list item: [identity] is what a DropTarget receives, [collapsedContent] is the drag
 * shadow and [expandedContent] the item in its list. The two colour callbacks mark the drag's
 * start and end; a tap hands [data] to [onItemClick].
 */
@Composable
fun <T> DragAndDropItem(
    modifier: Modifier = Modifier,
    identity: Any,
    data: T,
    onItemClick: (T) -> Unit = {},
    changeStickyNoteColorOnReleaseCard: () -> Unit = {},
    changeStickyNoteColorDraggingCard: () -> Unit = {},
    collapsedContent: @Composable () -> Unit,
    gridPosition: Int = 0,
    expandedContent: @Composable () -> Unit,
) {
    DragTarget(
        dataToDrop = identity,
        onRemove = {},
        onDragEnd = changeStickyNoteColorOnReleaseCard,
        onDragStart = changeStickyNoteColorDraggingCard,
        dragShadow = collapsedContent,
        index = gridPosition
    ) {
        Box(modifier = modifier.clickable { onItemClick(data) }) {
            expandedContent()
        }
    }
}
