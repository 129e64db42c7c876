/*
 * Lays out a two-column sorting screen, with unsorted cards on the left and categories on the
 * right, inside one long-press drag container. A single remembered draggingCategoryCard state is
 * handed to both columns, so they read and write the same picked-up card. Each action wrapper
 * built here resets that state to null and forwards to the caller's lambda. This function does not
 * change cardList or categoryList itself. It only reads cardList after a move into a category, to
 * decide whether to announce that all cards are sorted.
 */
package categorycard

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.draganddrop.LongPressDraggable
import app.model.CategoryCardItem
import app.model.CategoryItem
import app.model.LayerOrder
import com.drarano.ui_toolkit.R

/**
 * Every text parameter defaults to a string resource. That works because stringResource is
 * composable and default values are evaluated inside this composable call. isEnabled is passed
 * only to the category column.
 */
@Composable
public fun CardAndCategoryComponent(
    cardList: SnapshotStateList<CategoryCardItem>,
    categoryList: SnapshotStateList<CategoryItem>,
    isEnabled: Boolean = false,
    onAddNewCategoryButtonClick: () -> Unit,
    onCategoryDeleteClick: (CategoryItem) -> Unit,
    onTapCategoryTitle: (Int) -> Unit,
    moveCardToCategory: (CategoryItem, CategoryCardItem) -> Unit,
    moveCardToCardsSection: (CategoryCardItem) -> Unit,
    handleMoveCategoryCustomAction: (CategoryItem, LayerOrder) -> Unit,
    handleMoveCardWithinCustomAction: (CategoryCardItem, LayerOrder) -> Unit,
    title: String = stringResource(R.string.title),
    subtitle: String = stringResource(R.string.subtitle),
    emptyText: String = stringResource(R.string.empty_text),
    actionText: String = stringResource(R.string.action_text),
    actionDescription: String = stringResource(R.string.action_description),
    addCategoryButtonText: String = stringResource(R.string.add_category_button_text),
    addCategoryButtonDescription: String = stringResource(R.string.add_category_button_description),
    categoryTitleHint: String = stringResource(R.string.category_title_hint),
    cardDescription: String = stringResource(R.string.card_description),
    categoryDescription: String = stringResource(R.string.category_description),
    categoryTitleDescription: String = stringResource(R.string.category_title_description),
    dropTargetDescription: String = stringResource(R.string.drop_target_description),
    moveUpActionLabel: String = stringResource(R.string.move_up_action_label),
    moveDownActionLabel: String = stringResource(R.string.move_down_action_label),
    moveToTopActionLabel: String = stringResource(R.string.move_to_top_action_label),
    moveToBottomActionLabel: String = stringResource(R.string.move_to_bottom_action_label),
    moveToCategoryActionLabel: String = stringResource(R.string.move_to_category_action_label),
    moveToCardsActionLabel: String = stringResource(R.string.move_to_cards_action_label),
    cardMovedAnnouncement: String = stringResource(R.string.card_moved_announcement),
    cardRemovedAnnouncement: String = stringResource(R.string.card_removed_announcement),
    categoryMovedAnnouncement: String = stringResource(R.string.category_moved_announcement),
    cardsSectionDescription: String = stringResource(R.string.cards_section_description),
    dragHintText: String = stringResource(R.string.drag_hint_text),
    allCardsSortedAnnouncement: String = stringResource(R.string.all_cards_sorted_announcement),
    selectedCardDescription: String = stringResource(R.string.selected_card_description),
    selectedCategoryDescription: String = stringResource(R.string.selected_category_description),
    dismissActionLabel: String = stringResource(R.string.dismiss_action_label),
) {
    // Null means no card is picked up. It is remembered without keys, so it survives recomposition
    // but starts over at null if the component leaves composition. The state object, not its
    // value, is passed to the children, so writes from either column are seen by both.
    val draggingCategoryCard = remember { mutableStateOf<CategoryCardItem?>(null) }
    val context = LocalContext.current
    // The cast is nullable; if no service is returned, the announcement below is skipped through
    // the safe call.
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    val onCategoryCardSelected: (CategoryItem, CategoryCardItem) -> Unit = { category, card ->
        moveCardToCategory(category, card)
        draggingCategoryCard.value = null
        if (cardList.isEmpty()) {
            // Tell screen readers that every card has been placed into a category
            val event = AccessibilityEvent.obtain()
            // cardList is checked only after moveCardToCategory returns, so it reflects whatever
            // the callback left. If the callback removes the last card synchronously, size 0
            // triggers this announcement. TYPE_ANNOUNCEMENT makes a screen reader speak
            // contentDescription without moving focus.
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            event.contentDescription = allCardsSortedAnnouncement
            // "== true" rejects both a null manager and a disabled one, so the event is sent only
            // when accessibility is on.
            if (accessibilityManager?.isEnabled == true) accessibilityManager.sendAccessibilityEvent(event)
        }
    }

    // Keyed on the callback and the state holder, the same lambda instance is kept across
    // recompositions until the caller passes a different moveCardToCardsSection. Unlike the
    // wrappers below, this one clears the state after forwarding, as onCategoryCardSelected does.
    val onCardSelected: (CategoryCardItem) -> Unit = remember(moveCardToCardsSection, draggingCategoryCard) {
        { card ->
            moveCardToCardsSection(card)
            // Clearing here means no card remains picked up once it has been sent back to the
            // cards section.
            draggingCategoryCard.value = null
        }
    }

    // Both columns sit inside the same draggable container, so one drag state spans the whole row.
    LongPressDraggable(modifier = Modifier.fillMaxWidth()) {
        // padding() with no arguments adds zero padding. Each child takes weight 0.5f, so the two
        // columns split the width equally.
        Row(modifier = Modifier.padding().fillMaxWidth()) {
            // Every action below clears the dragging state before it is forwarded
            CardListContainer(
                Modifier.weight(0.5f),
                cardList,
                title,
                actionText,
                actionDescription,
                draggingCategoryCard,
                remember(draggingCategoryCard, handleMoveCardWithinCustomAction) {
                    { cardItem: CategoryCardItem, customAction: LayerOrder ->
                        draggingCategoryCard.value = null
                        // The state is cleared before forwarding, so it is already null when the
                        // reorder handler runs. The category column builds its own wrapper with
                        // the same keys at a separate call site.
                        handleMoveCardWithinCustomAction(cardItem, customAction)
                    }
                },
                categoryList,
                onCategoryCardSelected,
                onCardSelected,
                cardDescription,
                categoryDescription,
                moveToCategoryActionLabel,
                moveToCardsActionLabel,
                cardMovedAnnouncement,
                cardRemovedAnnouncement,
                categoryMovedAnnouncement,
                cardsSectionDescription,
                moveUpActionLabel,
                moveDownActionLabel,
                moveToTopActionLabel,
                moveToBottomActionLabel,
                dragHintText,
                dropTargetDescription,
                selectedCardDescription,
                selectedCategoryDescription,
                dismissActionLabel = dismissActionLabel,
            )
            // Positional and named arguments are mixed here. Kotlin allows a positional argument
            // after a named one only when the named ones sit at their declared positions, so the
            // order must track CategoryListContainer's signature. categoryMovedAnnouncement is
            // passed twice: once as categoryMovedText and once positionally.
            CategoryListContainer(
                Modifier.weight(0.5f),
                categoryList,
                subtitle,
                emptyText,
                actionText,
                actionDescription,
                isEnabled,
                addCategoryButtonText,
                addCategoryButtonDescription,
                remember(draggingCategoryCard, onAddNewCategoryButtonClick) {
                    {
                        // The picked-up card is dropped before the add-category handler runs.
                        draggingCategoryCard.value = null
                        onAddNewCategoryButtonClick()
                    }
                },
                remember(draggingCategoryCard, onCategoryDeleteClick) {
                    { category: CategoryItem ->
                        draggingCategoryCard.value = null
                        // Every category-column action, delete included, resets the picked-up card
                        // before forwarding.
                        onCategoryDeleteClick(category)
                    }
                },
                categoryTitleHint,
                remember(draggingCategoryCard, onTapCategoryTitle) {
                    { index: Int ->
                        draggingCategoryCard.value = null
                        // The index is forwarded unchanged; nothing here checks it against
                        // categoryList's size.
                        onTapCategoryTitle(index)
                    }
                },
                draggingCategoryCard,
                remember(draggingCategoryCard, handleMoveCardWithinCustomAction) {
                    { cardItem: CategoryCardItem, customAction: LayerOrder ->
                        draggingCategoryCard.value = null
                        // Each remember call belongs to its own call site, so this instance is
                        // separate from the left column's one despite the identical keys.
                        handleMoveCardWithinCustomAction(cardItem, customAction)
                    }
                },
                cardDescription,
                categoryDescription,
                categoryTitleDescription,
                dropTargetDescription,
                onCategoryCardSelected,
                onCardSelected,
                moveToTopText = moveToTopActionLabel,
                moveUpText = moveUpActionLabel,
                moveDownText = moveDownActionLabel,
                moveToBottomText = moveToBottomActionLabel,
                remember(draggingCategoryCard, handleMoveCategoryCustomAction) {
                    { categoryItem: CategoryItem, customAction: LayerOrder ->
                        draggingCategoryCard.value = null
                        // The LayerOrder chosen by the child is forwarded unchanged along with the
                        // category.
                        handleMoveCategoryCustomAction(categoryItem, customAction)
                    }
                },
                moveToCategoryActionLabel,
                categoryMovedText = categoryMovedAnnouncement,
                cardMovedAnnouncement,
                cardRemovedAnnouncement,
                categoryMovedAnnouncement,
                dragHintText,
                selectedCardDescription,
                selectedCategoryDescription,
                dismissActionLabel,
            )
        }
    }
}
