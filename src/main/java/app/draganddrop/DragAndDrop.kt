/*
 * Implements a drop target that reads the shared drag state from DragStateLocal and decides
 * whether the drag pointer is over its own bounds. It also checks that the dragged payload's class
 * equals entityClass. Each layout pass the onGloballyPositioned callback stores that result in
 * isWithinBounds. While swipeElement.isFlinging is true, the callback also reorders cardList
 * through reorderItems and starts autoScrollLoop. On the first composition after isFlinging turns
 * false with isWithinBounds still set, content receives the dragged value and onSwipeLeft runs.
 * The isAutoScrolling flag keeps a single auto-scroll coroutine running per target.
 */
package app.draganddrop

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * The offset parameter, when given, replaces this box's root top as the base for the auto-scroll
 * edge bands. listOffset is added to the box's root top to form the base for item offsets in
 * reorderItems.
 */
@Composable
fun DropTarget(
    modifier: Modifier,
    entityClass: Class<*>,
    listState: LazyListState? = null,
    scrollState: LazyListState? = null,
    cardList: SnapshotStateList<Any?>? = null,
    offset: Float? = null,
    listOffset: MutableState<Int> = mutableStateOf(0),
    content: @Composable BoxScope.(shouldBump: Boolean, value: Any?, index: Int) -> Unit,
) {
    val swipeElement = DragStateLocal.current
    val startOffset = swipeElement.startOffset
    val targetOffset = swipeElement.targetOffset
    // Written by the layout callback and read during composition, so it must survive
    // recomposition.
    val isWithinBounds = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Checked before launching, so a loop that is already running is not started a second time.
    val isAutoScrolling = remember { mutableStateOf(false) }

    Box(modifier = modifier.onGloballyPositioned {
        try {
            val otherRect = it.boundsInRoot()
            val swipeContent = swipeElement.swipeContent
            val res = swipeContent?.let { content ->
                if (content::class.java == entityClass) {
                    if (swipeElement.isFlinging) {
                        // The pointer is startOffset plus targetOffset, compared in root
                        // coordinates against boundsInRoot.
                        if (otherRect.contains(startOffset + targetOffset)) {
                            // UNDISPATCHED runs autoScrollLoop at once up to its first suspension,
                            // so it sets isAutoScrolling before the next layout callback checks
                            // it.
                            if (!isAutoScrolling.value) scope.launch(start = CoroutineStart.UNDISPATCHED) {
                                autoScrollLoop(
                                    scrollState,
                                    isAutoScrolling,
                                    swipeElement,
                                    offset ?: it.boundsInRoot().top
                                )
                            }
                            if (cardList != null && listState != null)
                                reorderItems(
                                    listState,
                                    swipeElement,
                                    cardList,
                                    otherRect.top.toInt() + listOffset.value
                                )
                            true
                        } else {
                            // Once the pointer leaves this box, lastValue is dropped from this
                            // list, so the item remains only in the target currently under the
                            // pointer.
                            cardList?.remove(swipeElement.lastValue)
                            false
                        }
                    } else {
                        cardList?.remove(swipeElement.lastValue)
                        false
                    }
                } else {
                    cardList?.remove(swipeElement.lastValue)
                    false
                }
            }
            // res is null when nothing is being dragged, so the previous value is kept.
            if (res != null) isWithinBounds.value = res
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }) {

        val dragged = swipeElement.swipeContent
        val swipeContent =
            if (dragged != null && isWithinBounds.value && !swipeElement.isFlinging && dragged::class.java == entityClass) {

                // Cleared first so a later recomposition does not deliver the same drop again.
                isWithinBounds.value = false
                swipeElement.onSwipeLeft()
                cardList?.remove(swipeElement.lastValue)
                dragged
            } else {
                null
            }
        // value is non-null only in the composition that handles the drop.
        content(isWithinBounds.value, swipeContent, swipeElement.currentIndex)
    }
}

private fun reorderItems(
    listState: LazyListState,
    swipeElement: SwipeState,
    cardList: SnapshotStateList<Any?>,
    listOffset: Int
) {
    val currentPoint = swipeElement.startOffset + swipeElement.targetOffset
    val swipeContent = swipeElement.swipeContent
    // The index is found from swipeContent, then from lastValue. Otherwise lastValue is inserted
    // at the front of a non-empty list. An empty list gets index 0 with nothing inserted.
    if (cardList.contains(swipeContent)) {
        swipeElement.currentIndex = cardList.indexOf(swipeContent)
    } else if (cardList.contains(swipeElement.lastValue)) {
        swipeElement.currentIndex = cardList.indexOf(swipeElement.lastValue)
    } else if (cardList.isNotEmpty()) {
        swipeElement.currentIndex = 0
        cardList.add(0, swipeElement.lastValue)
    } else
        swipeElement.currentIndex = 0
    // A later item swaps when the pointer is in its lower half, and an earlier item swaps when the
    // pointer is in its upper half. Example: index 3, offset 200, size 100, listOffset 50 makes
    // the upper half 250 to 300. A pointer y of 270 swaps it with a current index of 5.
    for (item in listState.layoutInfo.visibleItemsInfo) {
        if ((item.index > swipeElement.currentIndex &&
                    currentPoint.y.toInt() > item.offset + listOffset + item.size / 2 &&
                    currentPoint.y.toInt() < item.offset + listOffset + item.size) ||
            (item.index < swipeElement.currentIndex
                    && currentPoint.y.toInt() > item.offset + listOffset &&
                    currentPoint.y.toInt() < item.offset + listOffset + item.size / 2)
        ) {
            // Swap the dragged item with the item it is hovering over
            cardList[swipeElement.currentIndex].also { temp ->
                cardList[swipeElement.currentIndex] = cardList[item.index]
                cardList[item.index] = temp
                // currentIndex follows the moved item, so later visible items are compared with
                // its new position.
                swipeElement.currentIndex = item.index
            }
        }
    }
}


private suspend fun autoScrollLoop(
    listState: LazyListState?,
    isAutoScrolling: MutableState<Boolean>,
    swipeElement: SwipeState,
    offset: Float
) {
    if (listState == null)
        return
    // Set before the first suspension, which keeps the launch guard in DropTarget effective.
    isAutoScrolling.value = true
    // Keep scrolling while the pointer stays within 100px of either viewport edge
    while (isAutoScrolling.value) {
        // The loop ends as soon as the drag stops.
        if (swipeElement.isFlinging.not()) {
            isAutoScrolling.value = false
            break
        }
        val pointer = swipeElement.startOffset + swipeElement.targetOffset
        // The top band covers the 100 px past viewportStartOffset plus offset. The bottom band
        // mirrors it at the viewport end.
        if (pointer.y <= listState.layoutInfo.viewportStartOffset + offset + 100f) {
            // Waiting one frame per step gives a scroll speed of 30 px per frame.
            withFrameNanos {}
            listState.scrollBy(-30f)
            // When item 0 becomes visible, the list snaps to the top and scrolling ends.
            if (listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index == 0) {
                listState.scrollToItem(index = 0)
                isAutoScrolling.value = false
                break
            }
        } else if (pointer.y >= listState.layoutInfo.viewportEndOffset + offset - 100f) {
            withFrameNanos {}
            listState.scrollBy(30f)
            with(listState.layoutInfo) {
                if (visibleItemsInfo.lastOrNull()?.index == totalItemsCount - 1) {
                    listState.scrollToItem(index = totalItemsCount - 1)
                    isAutoScrolling.value = false
                    break
                }
            }
        } else {
            // A pointer between the bands ends the loop. A later layout callback can launch it
            // again.
            isAutoScrolling.value = false
            break
        }
    }
}
