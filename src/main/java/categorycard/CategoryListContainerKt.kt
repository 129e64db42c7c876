/*
 * Renders a category list panel: a header with the title and the live category count, then either
 * a prompt to create the first category or a drop zone holding a lazy, drag-reorderable column of
 * category cards. Each card gets the same SnapshotStateList, so drops, drag removals and card
 * callbacks all change one list, which the header count and the column read back on recomposition.
 * The container measures its own width into state and passes it to every visible card. It also
 * wraps the caller's category move callback so that an accepted move is announced to accessibility
 * services, while moves past the top or bottom edge are dropped.
 */
package categorycard

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.R
import app.draganddrop.DragTarget
import app.draganddrop.DropTarget
import app.model.CategoryCardItem
import app.model.CategoryItem
import app.model.LayerOrder
import theme.AppColors
import theme.appTypography

/**
 * Layout spacing shared by the header row padding (small, medium, large) and the add button's size
 * (extra large).
 */
private val spacingSmall: Dp = 6.dp
private val spacingMedium: Dp = 12.dp
private val spacingLarge: Dp = 14.dp
private val spacingXLarge: Dp = 24.dp

/**
 * The many text parameters with stringResource defaults are resolved during composition, so
 * callers can override any announcement or label while others fall back to resources. The list is
 * changed in place here, by drops and drag removals, as well as through the callbacks handed to
 * each card.
 */
@Composable
fun CategoryListContainer(
    modifier: Modifier = Modifier,
    categoryList: SnapshotStateList<CategoryItem>,
    categoryListTitle: String,
    categoryCardDroppableText: String,
    expandTextButton: String,
    shrinkTextButton: String,
    expanded: Boolean,
    contentDescriptionForAddCategoryButton: String,
    tapToCreateCategoryText: String,
    onAddNewCategoryButtonClick: () -> Unit,
    onCategoryDeleteClick: (CategoryItem) -> Unit,
    deleteCategoryButtonContentDescription: String,
    onTapCategoryTitle: (Int) -> Unit,
    selectedCardForDragViaAccessibility: MutableState<CategoryCardItem?>,
    handleMoveCardWithinCustomAction: (CategoryCardItem, LayerOrder) -> Unit,
    cardDroppedText: String = stringResource(R.string.card_dropped_text),
    cardsSectionText: String = stringResource(R.string.cards_section_text),
    cardDeletedText: String = stringResource(R.string.card_dropped_text),
    movedToCategoryText: String = stringResource(R.string.moved_to_category_text),
    moveCardToCategory: (CategoryItem, CategoryCardItem) -> Unit,
    moveCardToCardsSection: (CategoryCardItem) -> Unit,
    moveToTopText: String = stringResource(R.string.move_to_top_text),
    moveUpText: String = stringResource(R.string.move_up_text),
    moveDownText: String = stringResource(R.string.move_down_text),
    moveToBottomText: String = stringResource(R.string.move_to_bottom_text),
    handleMoveCategoryCustomAction: (CategoryItem, LayerOrder) -> Unit,
    cardMovedText: String = stringResource(R.string.card_moved_text),
    categoryMovedText: String = stringResource(R.string.category_moved_text),
    categoryDeletedText: String = stringResource(R.string.category_deleted_text),
    categoryTitleText: String = stringResource(R.string.category_title_text),
    categoryAddedText: String = stringResource(R.string.category_added_text),
    cardListLabel: String = stringResource(R.string.card_list_label),
    cardRowLabel: String = stringResource(R.string.card_row_label),
    cardLabel: String = stringResource(R.string.card_label),
    categoryLabel: String = stringResource(R.string.category_label),
) {

    // One scroll state, shared by the drop target and the LazyColumn, so both see the same scroll
    // position.
    val listState = rememberLazyListState()
    // getSystemService can return null, so the nullable cast keeps that case and the announcement
    // later uses a safe call, becoming a no-op when no manager is available.
    val accessibilityManager =
        LocalContext.current.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {

        // Holds the drop area's width in pixels from boundsInRoot, starting at 0f until the first
        // layout pass; it is forwarded to each visible card as containerWidth.
        val expandedState = remember { mutableStateOf(0f) }

        // SpaceBetween together with the title's weight(1f) pushes the optional add button to the
        // far end of the row.
        Row(
            modifier = Modifier
                .padding(
                    start = spacingSmall,
                    top = spacingLarge,
                    end = spacingMedium,
                    bottom = spacingSmall
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Marked as a heading so screen reader users can jump to the list by heading
            // navigation.
            Text(
                text = buildAnnotatedString {
                    // Title and count get separate colors within one Text, so they are read
                    // together as a single node.
                    withStyle(SpanStyle(color = AppColors.titleColor)) {
                        append(categoryListTitle)
                    }
                    // Adds a space so a title of "Groceries" with 3 items renders as "Groceries
                    // 3".
                    append(" ")
                    withStyle(SpanStyle(color = AppColors.countColor)) {
                        // Reading categoryList.size here subscribes the header to the snapshot
                        // list, so the count updates whenever a category is added, dropped or
                        // removed.
                        append(categoryList.size.toString())
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 2.dp)
                    .align(Alignment.Bottom)
                    .semantics { heading() },
                style = appTypography.titleSmall
            )

            // The add button appears only in the expanded layout; when collapsed the header shows
            // just the title and count.
            if (expanded) {
                IconButton(
                    onClick = onAddNewCategoryButtonClick,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(spacingXLarge)
                        .semantics {
                            // The description sits on the button's semantics, which is why the
                            // icon inside passes null and is not read out twice.
                            contentDescription = contentDescriptionForAddCategoryButton
                        }
                ) {
                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                }
            }
        }
        // The create prompt replaces the drop zone only when expanded and empty; a collapsed empty
        // list still shows the drop zone, so a category can be dropped into it.
        if (expanded && categoryList.isEmpty()) {
            CreateCategoryComponent(
                tapToCreateCategoryText = tapToCreateCategoryText,
            )
        } else {
            // Applies the caller's modifier again, on top of the one already set on the Column,
            // and adds a width measurement.
            DropTarget(
                modifier
                    .fillMaxSize()
                    .onGloballyPositioned { coordinates ->
                        if (expandedState.value != coordinates.boundsInRoot().width) {
                            // Writes only when the width changes, so repeated layout passes at the
                            // same width do not write state and trigger recomposition again.
                            expandedState.value = coordinates.boundsInRoot().width
                        }
                    },
                CategoryItem::class.java,
                listState,
                listState,
                categoryList as SnapshotStateList<Any?>
            ) { _, droppedItem, dropIndex ->
                // A category dropped from outside is inserted at the drop position
                if (droppedItem is CategoryItem) {
                    // The contains check stops a category already in the list from being added a
                    // second time when it is dropped here again.
                    if (!categoryList.contains(droppedItem)) {
                        // dropIndex must lie between 0 and the current size, or add throws
                        // IndexOutOfBoundsException.
                        categoryList.add(dropIndex, droppedItem)
                    }
                }
                // The column reads categoryList directly, so any insert or removal above
                // recomposes the visible rows.
                LazyColumn(state = listState) {
                    // The key joins index and item text, for example index 2 with an item printing
                    // as "Food" gives "2Food"; since the index is part of the key, a category that
                    // changes position gets a new key and its remembered isDragging resets to
                    // false.
                    itemsIndexed(
                        items = categoryList,
                        key = { index, item -> "$index$item" }
                    ) { index, item ->
                        val isDragging = remember { mutableStateOf(false) }
                        // isDragging is toggled by the drag start and end callbacks and shared
                        // with both the shadow and the in-place card, so each can render its
                        // dragging look; onRemove takes the dragged item out of this same list.
                        DragTarget(
                            dataToDrop = item,
                            onRemove = { categoryList.remove(it) },
                            onDragEnd = { isDragging.value = false },
                            onDragStart = { isDragging.value = true },
                            dragShadow = {
                                CategoryCard(
                                    isDragging = isDragging,
                                    categoryItem = item,
                                    expandTextButton = expandTextButton,
                                    shrinkTextButton = shrinkTextButton,
                                    isDragShadow = true,
                                    categoryCardDroppableText = categoryCardDroppableText,
                                    deleteCategoryButtonContentDescription = deleteCategoryButtonContentDescription,
                                    onCategoryDeleteClick = onCategoryDeleteClick,
                                    onTapCategoryTitle = onTapCategoryTitle,
                                    selectedCardForDragViaAccessibility = selectedCardForDragViaAccessibility,
                                    handleMoveCardWithinCustomAction = { _, _ -> },
                                    categoryList = categoryList,
                                    cardsSectionText = cardsSectionText,
                                    cardDeletedText = cardDeletedText,
                                    moveCardToCategory = moveCardToCategory,
                                    moveCardToCardsSection = moveCardToCardsSection,
                                    handleMoveCategoryCustomAction = { _, _ -> },
                                    categoryLabel = categoryLabel
                                )
                            },
                            isCategory = true,
                            index = index
                        ) {
                            // The in-place card gets the full set of callbacks and labels plus the
                            // measured width and scroll state, while the drag shadow above gets
                            // no-op move handlers, so a shadow never reorders anything.
                            CategoryCard(
                                isDragging = isDragging,
                                categoryItem = item,
                                expandTextButton = expandTextButton,
                                shrinkTextButton = shrinkTextButton,
                                listState = listState,
                                containerWidth = expandedState.value,
                                categoryCardDroppableText = categoryCardDroppableText,
                                deleteCategoryButtonContentDescription = deleteCategoryButtonContentDescription,
                                onCategoryDeleteClick = onCategoryDeleteClick,
                                onTapCategoryTitle = onTapCategoryTitle,
                                selectedCardForDragViaAccessibility = selectedCardForDragViaAccessibility,
                                handleMoveCardWithinCustomAction = handleMoveCardWithinCustomAction,
                                categoryList = categoryList,
                                cardDroppedText = cardDroppedText,
                                cardDeletedText = cardDeletedText,
                                movedToCategoryText = movedToCategoryText,
                                moveCardToCategory = moveCardToCategory,
                                moveCardToCardsSection = moveCardToCardsSection,
                                handleMoveCategoryCustomAction = onMove@{ categoryItem, customAction ->
                                    val positionText = when (customAction) {
                                        // Every branch looks up the item's current index; an item
                                        // not in the list gives -1, which matches neither edge
                                        // check, so its move still goes through.
                                        LayerOrder.MOVE_TO_TOP -> {
                                            // Moving the first category to the top would change
                                            // nothing, so this returns without calling the caller
                                            // or making an announcement.
                                            if (categoryList.indexOf(categoryItem) == 0) {
                                                return@onMove
                                            }
                                            moveToTopText
                                        }
                                        // Same first-position guard as above: at index 0 there is
                                        // no slot above to move into.
                                        LayerOrder.MOVE_UP_ONE -> {
                                            if (categoryList.indexOf(categoryItem) == 0) {
                                                return@onMove
                                            }
                                            moveUpText
                                        }
                                        // For a list of 4, index 3 is the last, so MOVE_DOWN_ONE
                                        // on it returns early and no announcement is made.
                                        LayerOrder.MOVE_DOWN_ONE -> {
                                            if (categoryList.indexOf(categoryItem) == categoryList.size - 1) {
                                                return@onMove
                                            }
                                            moveDownText
                                        }
                                        // Same last-position guard as for moving down one.
                                        LayerOrder.MOVE_TO_BOTTOM -> {
                                            if (categoryList.indexOf(categoryItem) == categoryList.size - 1) {
                                                return@onMove
                                            }
                                            moveToBottomText
                                        }
                                        else -> ""
                                    }
                                    // The caller's handler runs only after the edge checks pass,
                                    // and before the announcement, so the announcement follows an
                                    // accepted move; any other LayerOrder value still reaches the
                                    // handler with an empty position text.
                                    handleMoveCategoryCustomAction(categoryItem, customAction)
                                    // Announces the move to accessibility services
                                    val event = AccessibilityEvent.obtain()
                                    // TYPE_ANNOUNCEMENT makes services such as TalkBack speak the
                                    // description without moving focus.
                                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                                    // The three parts are joined with no separator, so any spacing
                                    // must come from the resource strings; for example the moved
                                    // text, the name "Food" and the move-up text are read as one
                                    // phrase.
                                    event.contentDescription = categoryMovedText + categoryItem.name + positionText
                                    // Sent right away in the click handler, so the spoken text
                                    // uses the positionText picked above, not the item's new
                                    // index.
                                    accessibilityManager?.sendAccessibilityEvent(event)
                                },
                                cardMovedText = cardMovedText,
                                categoryMovedText = categoryMovedText,
                                categoryDeletedText = categoryDeletedText,
                                categoryTitleText = categoryTitleText,
                                categoryAddedText = categoryAddedText,
                                moveToTopText = moveToTopText,
                                moveUpText = moveUpText,
                                moveDownText = moveDownText,
                                moveToBottomText = moveToBottomText,
                                cardListLabel = cardListLabel,
                                cardRowLabel = cardRowLabel,
                                cardLabel = cardLabel
                            )
                        }
                    }
                }
            }
        }
    }
}
