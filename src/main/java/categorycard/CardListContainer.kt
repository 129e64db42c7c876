package categorycard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.draganddrop.DropTarget
import app.model.CategoryCardItem
import app.model.CategoryItem
import app.model.LayerOrder
import com.drarano.ui_toolkit.UTPlainCard
import theme.appTypography

/**
 * The unsorted cards column. Cards are dragged out of it or moved by screen-reader actions; a card
 * dropped here, or tapping the header while a sorted card is selected, returns it to this column.
 */
@Composable
fun CardListContainer(
    modifier: Modifier = Modifier,
    cardList: SnapshotStateList<CategoryCardItem>,
    cardListTitle: String,
    expandTextButton: String,
    shrinkTextButton: String,
    selectedCardForDragViaAccessibility: MutableState<CategoryCardItem?>,
    handleMoveCardWithinCustomAction: (CategoryCardItem, LayerOrder) -> Unit,
    categoryList: SnapshotStateList<CategoryItem>,
    moveCardToCategory: (CategoryItem, CategoryCardItem) -> Unit,
    moveCardToCardsSection: (CategoryCardItem) -> Unit,
    cardDescription: String,
    categoryDescription: String,
    moveToCategoryText: String,
    moveToCardsText: String,
    cardMovedText: String,
    cardRemovedText: String,
    categoryMovedText: String,
    cardsSectionText: String,
    moveUpText: String,
    moveDownText: String,
    moveToTopText: String,
    moveToBottomText: String,
    dragHintText: String,
    dropTargetText: String,
    selectedCardText: String,
    selectedCategoryText: String,
    dismissActionLabel: String,
) {
    val listState = rememberLazyListState()
    Column(modifier = modifier.fillMaxSize().background(Color.White)) {
        Text(
            text = cardListTitle,
            modifier = Modifier
                .padding(6.dp)
                .fillMaxWidth()
                .clickable {
                    selectedCardForDragViaAccessibility.value?.let { card ->
                        if (!cardList.contains(card)) moveCardToCardsSection(card)
                    }
                }
                .semantics { heading(); contentDescription = cardsSectionText + cardListTitle },
            style = appTypography.titleSmall
        )
        @Suppress("UNCHECKED_CAST")
        DropTarget(
            Modifier.fillMaxSize(),
            CategoryCardItem::class.java,
            listState,
            listState,
            cardList as SnapshotStateList<Any?>
        ) { _, droppedItem, _ ->
            if (droppedItem is CategoryCardItem && !cardList.contains(droppedItem)) {
                moveCardToCardsSection(droppedItem)
            }
            LazyColumn(state = listState) {
                itemsIndexed(items = cardList, key = { index, item -> "$index$item" }) { index, card ->
                    DraggableCategoryCard(
                        data = card,
                        expandTextButton = expandTextButton,
                        shrinkTextButton = shrinkTextButton,
                        position = index,
                        selectedCardForDragViaAccessibility = selectedCardForDragViaAccessibility,
                        handleMoveCardWithinCustomAction = handleMoveCardWithinCustomAction,
                        categoryList = categoryList,
                        moveCardToCategory = moveCardToCategory,
                        moveCardToCardsSection = moveCardToCardsSection
                    )
                }
            }
        }
    }
}

/**
 * One category: its title (tap to rename, or to move the selected card here), a delete button and
 * its cards, which take cards dropped on them. The drag shadow shows the title row only.
 */
@Composable
fun CategoryCard(
    isDragging: MutableState<Boolean>,
    categoryItem: CategoryItem,
    expandTextButton: String,
    shrinkTextButton: String,
    isDragShadow: Boolean = false,
    listState: LazyListState? = null,
    containerWidth: Float = 0f,
    categoryCardDroppableText: String,
    deleteCategoryButtonContentDescription: String,
    onCategoryDeleteClick: (CategoryItem) -> Unit,
    onTapCategoryTitle: (Int) -> Unit,
    selectedCardForDragViaAccessibility: MutableState<CategoryCardItem?>,
    handleMoveCardWithinCustomAction: (CategoryCardItem, LayerOrder) -> Unit,
    categoryList: SnapshotStateList<CategoryItem>,
    cardsSectionText: String = "",
    cardDroppedText: String = "",
    cardDeletedText: String = "",
    movedToCategoryText: String = "",
    moveCardToCategory: (CategoryItem, CategoryCardItem) -> Unit,
    moveCardToCardsSection: (CategoryCardItem) -> Unit,
    handleMoveCategoryCustomAction: (CategoryItem, LayerOrder) -> Unit,
    categoryLabel: String = "",
    cardMovedText: String = "",
    categoryMovedText: String = "",
    categoryDeletedText: String = "",
    categoryTitleText: String = "",
    categoryAddedText: String = "",
    moveToTopText: String = "",
    moveUpText: String = "",
    moveDownText: String = "",
    moveToBottomText: String = "",
    cardListLabel: String = "",
    cardRowLabel: String = "",
    cardLabel: String = "",
) {
    UTPlainCard(
        modifier = Modifier
            .padding(6.dp)
            .fillMaxWidth()
            .alpha(if (isDragging.value && !isDragShadow) 0.5f else 1f)
    ) {
        Row {
            Text(
                text = categoryItem.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp)
                    .clickable {
                        val selectedCard = selectedCardForDragViaAccessibility.value
                        if (selectedCard != null) {
                            moveCardToCategory(categoryItem, selectedCard)
                        } else {
                            onTapCategoryTitle(categoryItem.id)
                        }
                    }
                    .semantics {
                        contentDescription = categoryLabel + categoryTitleText + categoryItem.name
                        customActions = listOf(
                            LayerOrder.MOVE_TO_TOP to moveToTopText,
                            LayerOrder.MOVE_UP_ONE to moveUpText,
                            LayerOrder.MOVE_DOWN_ONE to moveDownText,
                            LayerOrder.MOVE_TO_BOTTOM to moveToBottomText
                        ).map { (order, label) ->
                            CustomAccessibilityAction(label) { handleMoveCategoryCustomAction(categoryItem, order); true }
                        }
                    },
                style = appTypography.titleSmall
            )
            // Only the tester's own categories can be deleted, as only they can be renamed.
            if (categoryItem.isUserCreated) IconButton(onClick = { onCategoryDeleteClick(categoryItem) }) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = deleteCategoryButtonContentDescription)
            }
        }
        if (!isDragShadow) {
            @Suppress("UNCHECKED_CAST")
            DropTarget(
                Modifier.fillMaxWidth(),
                CategoryCardItem::class.java,
                cardList = categoryItem.cardList as SnapshotStateList<Any?>
            ) { _, droppedItem, _ ->
                if (droppedItem is CategoryCardItem && !categoryItem.cardList.contains(droppedItem)) {
                    moveCardToCategory(categoryItem, droppedItem)
                }
                Column {
                    if (categoryItem.cardList.isEmpty()) {
                        Text(text = categoryCardDroppableText, modifier = Modifier.padding(8.dp))
                    }
                    categoryItem.cardList.forEachIndexed { index, card ->
                        DraggableCategoryCard(
                            data = card,
                            expandTextButton = expandTextButton,
                            shrinkTextButton = shrinkTextButton,
                            position = index,
                            selectedCardForDragViaAccessibility = selectedCardForDragViaAccessibility,
                            handleMoveCardWithinCustomAction = handleMoveCardWithinCustomAction,
                            categoryList = categoryList,
                            moveCardToCategory = moveCardToCategory,
                            moveCardToCardsSection = moveCardToCardsSection
                        )
                    }
                }
            }
        }
    }
}
