/*
 * Renders one category card inside a drag-and-drop item and adds an accessibility path for moving
 * it without dragging. When touch exploration is on, a tap selects or unselects the card through
 * the shared selectedCardForDragViaAccessibility state and announces it, and that selection drives
 * the background color. Custom accessibility actions reorder the card through
 * handleMoveCardWithinCustomAction, open a move-to-category dialog, or, if a category already
 * holds the card, send it back to the cards section. Drag callbacks from DragAndDropItem set the
 * highlight and normal colors.
 */
package categorycard

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import app.draganddrop.DragAndDropItem
import app.model.CategoryCardItem
import app.model.CategoryItem
import app.model.LayerOrder
import theme.AppColors
import com.drarano.ui_toolkit.StringRes

/**
 * The label parameters default to string resources resolved at each composition, so callers only
 * pass them to override the text.
 */
@Composable
fun DraggableCategoryCard(
    modifier: Modifier = Modifier,
    data: CategoryCardItem,
    expandTextButton: String,
    shrinkTextButton: String,
    position: Int = 0,
    onClick: (CategoryCardItem) -> Unit = EmptyCardClickListener,
    selectedCardForDragViaAccessibility: MutableState<CategoryCardItem?>,
    handleMoveCardWithinCustomAction: (CategoryCardItem, LayerOrder) -> Unit,
    categoryList: List<CategoryItem>,
    moveCardToCategory: (CategoryItem, CategoryCardItem) -> Unit,
    moveCardToCardsSection: (CategoryCardItem) -> Unit,

    cardPrefix: String = stringResource(StringRes.cardPrefix),
    selectedSuffix: String = stringResource(StringRes.selectedSuffix),
    moveToTopLabel: String = stringResource(StringRes.moveToTop),
    moveUpOneLabel: String = stringResource(StringRes.moveUpOne),
    moveToBottomLabel: String = stringResource(StringRes.moveToBottom),
    moveDownOneLabel: String = stringResource(StringRes.moveDownOne),
    expandLabel: String = stringResource(StringRes.moveToCategory),
    moveToCardsSectionLabel: String = stringResource(StringRes.moveToCardsSection),
    moveToCategoryTitle: String = stringResource(StringRes.moveToCategoryTitle),
    categorySeparator: String = stringResource(StringRes.categorySeparator),

    expandTextLabel: String = stringResource(StringRes.expandText),
    collapseTextLabel: String = stringResource(StringRes.collapseText),
) {
    // Remembered so the color survives recomposition; the tap handler, the drag callbacks and
    // changeCardBgColor all write it, and CategoryCardComponent reads it.
    val backgroundColor = remember { mutableStateOf(AppColors.CategoryInBoxBg) }
    val expanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    // The copy carries this composable's own expanded state; DragAndDropItem and the collapsed
    // content get it, while the expanded content gets the original data.
    val expandedData = data.copy(isExpanded = expanded)

    // STEP 1 - Get the accessibility manager to check whether accessibility services are enabled
    val c = LocalContext.current
    // The nullable cast leaves the manager null if the service is absent, so every later use
    // checks for null or uses a safe call.
    val accessibilityManager =
        c.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?


    // Dialog state
    val showMoveDialog = remember { mutableStateOf(false)}

    // CONTENT DESCRIPTIONS

    fun buildInstructionsContentDescription(): String {
        // Long card names are cut to 50 characters and followed by the expand/shrink hint
        val cardTitle = if (data.cardName.length > 50) {
            // For a 60-character name this yields the first 50 characters, ", ", then
            // shrinkTextButton when data.expanded is true, else expandTextButton.
            data.cardName.substring(0, 50) + ", " + (if (data.expanded.value) shrinkTextButton else expandTextButton)
        } else {
            data.cardName
        }
        // Selection is tested with ==, so an item equal to data counts as selected.
        val isSelectedViaAccessibilityMode = selectedCardForDragViaAccessibility.value == data
        return cardPrefix + cardTitle + (if (isSelectedViaAccessibilityMode) selectedSuffix else "")
    }
    // Built once per composition, so it reflects the selection as of that composition.
    val instructionsContentDescription = buildInstructionsContentDescription()
    // STEP 3 - Click event: tap to select/unselect card to drag via accessibility
    val enableTouchExplorationModeClickListener = Modifier.clickable{
        // Selection only changes while accessibility and touch exploration are both enabled;
        // otherwise this click does nothing.
        if(accessibilityManager != null && accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
            // Tapping the selected card again clears the selection and resets the color here
            // directly.
            if (selectedCardForDragViaAccessibility.value == data){
                selectedCardForDragViaAccessibility.value = null
                backgroundColor.value = AppColors.CategoryInBoxBg
            }else{
                // The highlight color is not set here; changeCardBgColor applies it when the state
                // change triggers recomposition.
                selectedCardForDragViaAccessibility.value = data
                // Announce the selection of the card
                val updateAccessibilityModeContentDescriptionsEvent =
                    AccessibilityEvent.obtain()
                updateAccessibilityModeContentDescriptionsEvent.eventType =
                    AccessibilityEvent.TYPE_ANNOUNCEMENT
                updateAccessibilityModeContentDescriptionsEvent.contentDescription =
                    cardPrefix + data.cardName + selectedSuffix
                // The announcement uses the full card name, unlike the content description, which
                // cuts it to 50 characters.
                accessibilityManager.sendAccessibilityEvent(updateAccessibilityModeContentDescriptionsEvent)
            }
        }
    }

        // STEP 2 - Updating Content Descriptions


    // STEP 4 - Custom Actions
    val applyCustomActionsAccessibility = enableTouchExplorationModeClickListener
    .semantics(mergeDescendants = false) {

        contentDescription = instructionsContentDescription
        // A fresh state object on each run of this block, used only as a local flag.
        var isCardInCategory = mutableStateOf(false)

        // This loop variable c shadows the Context c declared above.
        for (c in categoryList) {
            if (c.cardList.contains(data)) {
                isCardInCategory.value = true
                break
            }
        }

        // listOfNotNull drops the trailing null, so a card in no category gets five actions and a
        // card in a category gets six.
        customActions = listOfNotNull(
                CustomAccessibilityAction(expandLabel) {
                    // Only opens the dialog; the move itself happens in the MoveToCategoryDialog
                    // callback below.
                    showMoveDialog.value = true
                    true
                },
                CustomAccessibilityAction(moveToTopLabel) {
                    handleMoveCardWithinCustomAction(
                        data,
                        LayerOrder.MOVE_TO_TOP
                    )
                    // Returning true tells the accessibility service the action was handled.
                    true
                },
                CustomAccessibilityAction(moveUpOneLabel) {
                    handleMoveCardWithinCustomAction(
                        data,
                        LayerOrder.MOVE_UP_ONE
                    )
                    true
                },
                CustomAccessibilityAction(moveToBottomLabel) {
                    handleMoveCardWithinCustomAction(
                        data,
                        LayerOrder.MOVE_TO_BOTTOM
                    )
                    true
                },
                CustomAccessibilityAction(moveDownOneLabel) {
                    handleMoveCardWithinCustomAction(
                        data,
                        LayerOrder.MOVE_DOWN_ONE
                    )
                    true
                },
                if (isCardInCategory.value) {
                    CustomAccessibilityAction(moveToCardsSectionLabel) {
                        moveCardToCardsSection(data)
                        true
                    }
                } else null
            )
    }

    // Changing the background color when a card is selected to be moved
    fun changeCardBgColor() {
        // With no card selected the color is left untouched, so a drag highlight stays; with
        // another card selected this card returns to the normal color.
        selectedCardForDragViaAccessibility.value?.let { selectedCard ->
            if (accessibilityManager != null && accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
                if (selectedCard == data) {
                    backgroundColor.value = AppColors.CategoryInBoxBgSelected
                } else {
                    backgroundColor.value = AppColors.CategoryInBoxBg
                }
            }
        }
    }

    fun changeBgColorNormalState(){
        backgroundColor.value = AppColors.CategoryInBoxBg
    }

    fun changeBgColorHighlightState(){
        backgroundColor.value = AppColors.CategoryInBoxBgSelected
    }

    // The collapsed variant passes neither the caller's modifier nor the expand and collapse
    // labels.
    fun collapsedCard() = @Composable {
        categorycard.CategoryCardComponent(
            data = expandedData,
            expandTextButton = expandTextButton,
            shrinkTextButton = shrinkTextButton,
            backgroundColor = backgroundColor,
        )
    }

    fun expandedCard() = @Composable {
        categorycard.CategoryCardComponent(
            modifier = modifier,
            data = data,
            expandTextButton = expandTextButton,
            shrinkTextButton = shrinkTextButton,
            backgroundColor = backgroundColor,
            expandTextLabel = expandTextLabel,
            collapseTextLabel = collapseTextLabel
        )
    }

  // The original data is the item's identity, while the displayed data carries the local expanded
  // state.
  DragAndDropItem(
      modifier = applyCustomActionsAccessibility,
      identity = data,
      data = expandedData,
      onItemClick = { onClick(it) },
      changeStickyNoteColorOnReleaseCard = { changeBgColorNormalState() },
      changeStickyNoteColorDraggingCard = { changeBgColorHighlightState() },
      collapsedContent = collapsedCard(),
      gridPosition = position,
      expandedContent = expandedCard()
  )


// Runs on every composition after DragAndDropItem, so while a card is selected in accessibility
// mode it overrides the color set by the drag callbacks.
changeCardBgColor()

// The dialog's visibility follows showMoveDialog; the trailing lambda receives the chosen category
// as it.
MoveToCategoryDialog(expandLabel,moveToCategoryTitle,categoryList,showMoveDialog){
    // Cut to 50 characters like the content description, but without the expand hint.
    val cardName = if (data.cardName.length > 50) data.cardName.substring(0, 50) else data.cardName
    val moveToCategoryAnnouncementEvent =
        AccessibilityEvent.obtain()
    moveToCategoryAnnouncementEvent.eventType =
        AccessibilityEvent.TYPE_ANNOUNCEMENT
    moveToCategoryAnnouncementEvent.contentDescription =
        cardPrefix + cardName + categorySeparator + it.name
    // The safe call skips the announcement when there is no manager, yet the move below still
    // runs.
    accessibilityManager?.sendAccessibilityEvent(moveToCategoryAnnouncementEvent)
    moveCardToCategory(it,data)
}
}
