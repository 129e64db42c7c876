/*
 * Backs a card-sorting screen. The unsorted cards and the categories live in the UI state as
 * Compose snapshot lists, and most actions edit those lists in place instead of copying the state.
 * Dialog flags and the rename target change through state.update copies. At creation the lists
 * come from data the session controller already holds, or else from the task metadata in the saved
 * state handle. Deleting a category needs markCategoryForDeletion before confirmDelete or
 * cancelDelete, and renaming needs startEditingCategory to open the dialog. submitResults copies
 * both lists into the session controller, stops recording and flags the screen to finish.
 */
package com.drarano.recorder.cardsort

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.models.api.CardSortType
import com.drarano.recorder.data.models.api.TestTaskMetadata
import com.drarano.recorder.data.models.api.toUIToolkitCategoryCardItemsList
import com.drarano.recorder.data.models.local.CardAndCategoryData
import com.drarano.recorder.execute_study.SessionController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.CategoryCardItem
import app.model.CategoryItem
import app.model.LayerOrder

open class CardSortActivityViewModel(
    private val sessionController: SessionController,
    private val savedStateHandle: SavedStateHandle
) : ScopedViewModel<CardSortActivityUIState>(CardSortActivityUIState()) {

    /**
     * Category chosen in markCategoryForDeletion and kept here, outside the UI state, until
     * confirmDelete or cancelDelete; null means no delete is pending.
     */
    private var pendingDeleteCategory: CategoryItem? = null

    init {
        // Fills the lists once, at construction; no other method reloads them.
        loadMetadata()
    }

    fun cancelDelete() {
        state.update { it?.copy(showDeleteCategoryDialog = false) }
        pendingDeleteCategory = null
    }

    fun confirmDelete() {
        state.update { it?.copy(showDeleteCategoryDialog = false) }
        // Does nothing if no category was marked, for example after cancelDelete cleared it.
        pendingDeleteCategory?.let { category ->
            deleteCategory(category)
        }
    }

    fun markCategoryForDeletion(category: CategoryItem) {
        pendingDeleteCategory = category
        state.update { it?.copy(showDeleteCategoryDialog = true) }
    }

    /**
     * The deleted category's cards are appended to the unsorted list first, so they stay in play
     * after the category is gone; a null state.value skips both steps.
     */
    private fun deleteCategory(categoryToBeDeleted: CategoryItem) {
        state.value?.cardList?.addAll(categoryToBeDeleted.cardList)
        state.value?.categoryList?.remove(categoryToBeDeleted)
        pendingDeleteCategory = null
    }

    /**
     * Looks the category up by id and stores that id in renameForCategoryIndex. An unknown id, or
     * a category not created by the user, leaves the dialog closed.
     */
    fun startEditingCategory(categoryIdentifier: Int) {
        val category = state.value?.categoryList?.firstOrNull {
            it.id == categoryIdentifier
        }

        category?.let {
            if (!category.isUserCreated) {
                return
            }
            state.update {
                it?.copy(
                    showRenameCategoryDialog = true,
                    renameForCategoryIndex = categoryIdentifier,
                    renameForCategoryCardOldName = category.name
                )
            }
        }
    }

    /**
     * Closes the rename dialog and resets its target to -1 and an empty old name.
     */
    fun clearSelectedCategory() {
        state.update {
            it?.copy(
                showRenameCategoryDialog = false,
                renameForCategoryIndex = -1,
                renameForCategoryCardOldName = ""
            )
        }
    }

    /**
     * newCategoryIndex is matched against category ids, the same value startEditingCategory
     * stored.
     */
    fun renameCategory(newCategoryIndex: Int, newName: String) {
        val processedNewCategoryName = newName.trim() // Trim the new name to avoid leading/trailing spaces

        // A blank name returns before clearSelectedCategory, so the rename dialog stays open.
        if (processedNewCategoryName.isEmpty()) {
            return
        }

        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Builds a new snapshot list holding the same CategoryItem objects, so the name
                // set below lands on those shared objects, and the state copy gets a new list
                // reference.
                val currentCategoryList = state.value?.categoryList?.let { list ->
                    list.toMutableStateList() // convert to mutable list
                }

                currentCategoryList?.let { list ->
                    state.update { currentState ->
                        val uiState = currentState as CardSortActivityUIState
                        val modifiedList = list.apply {
                            find { it.id == newCategoryIndex }?.let { category ->
                                category.name = processedNewCategoryName
                            }
                        }
                        uiState.copy(categoryList = modifiedList)
                    }
                }
            }
        }
        // Runs without waiting for the launched coroutine, so the dialog state is reset whether or
        // not the rename has been applied yet.
        clearSelectedCategory()
    }

    /**
     * New categories go to the top of the list, get the smallest free positive id, and are marked
     * user-created so that startEditingCategory will allow renaming them.
     */
    fun addCategory(defaultName: String) {
        state.value?.categoryList?.let { list ->
            list.add(0, CategoryItem(id = findNextCategoryId(state.value?.categoryList),
                name = defaultName, isUserCreated = true))
        }
    }

    /**
     * Takes the card out of the unsorted list if it is there, otherwise out of every category
     * holding it, then appends it to the target; a card already in the target ends up at its end.
     */
    fun moveCardToCategory(moveToCategoryItem: CategoryItem, moveCardItem: CategoryCardItem) {
        state.value?.let { currentState ->
            if (currentState.cardList.contains(moveCardItem)) {
                currentState.cardList.remove(moveCardItem)
            } else {
                currentState.categoryList.forEach { category ->
                    if (category.cardList.contains(moveCardItem)) {
                        category.cardList.remove(moveCardItem)
                    }
                }
            }
            moveToCategoryItem.cardList.add(moveCardItem)
        }
    }

    /**
     * Appends to the unsorted list before removing the card from each category that holds it; the
     * unsorted list is not checked for the card first.
     */
    fun returnCardToUnsorted(moveCardItem: CategoryCardItem) {
        state.value?.let { currentState ->
            currentState.cardList.add(moveCardItem)
            currentState.categoryList.forEach { category ->
                if (category.cardList.contains(moveCardItem)) {
                    category.cardList.remove(moveCardItem)
                }
            }
        }
    }

    /**
     * The -1 guards skip categories not found in the list, and the edge checks turn moves past the
     * first or last position into no-ops; LayerOrder values other than these four do nothing.
     */
    fun reorderCategory(categoryItemToBeMoved: CategoryItem, categoryDragCustomAction: LayerOrder) {
        val categoryList = state.value?.categoryList ?: return

        val movePosition = categoryList.indexOf(categoryItemToBeMoved)

        when (categoryDragCustomAction) {
            LayerOrder.MOVE_TO_TOP -> {
                if (
                    movePosition != -1 &&
                    movePosition != 0
                ) {
                    categoryList.remove(categoryItemToBeMoved)
                    categoryList.add(0, categoryItemToBeMoved)
                }
            }

            LayerOrder.MOVE_UP_ONE -> {
                if (
                    movePosition != -1 &&
                    movePosition != 0
                ) {
                    categoryList.remove(categoryItemToBeMoved)
                    // After the remove, items above movePosition shift down by one, so inserting
                    // at movePosition - 1 swaps with the previous item: [A, B, C] moving C up
                    // gives [A, C, B].
                    categoryList.add(movePosition - 1, categoryItemToBeMoved)
                }
            }

            LayerOrder.MOVE_DOWN_ONE -> {
                if (
                    movePosition != -1 &&
                    movePosition != categoryList.size - 1
                ) {
                    categoryList.remove(categoryItemToBeMoved)
                    // The remove shifts later items down, so inserting at movePosition + 1 lands
                    // one place lower: [A, B, C] moving A down gives [B, A, C].
                    categoryList.add(movePosition + 1, categoryItemToBeMoved)
                }
            }

            LayerOrder.MOVE_TO_BOTTOM -> {
                if (
                    movePosition != -1 &&
                    movePosition != categoryList.size - 1
                ) {
                    categoryList.remove(categoryItemToBeMoved)
                    categoryList.add(categoryItemToBeMoved)
                }
            }

            else -> {}
        }
    }

    /**
     * Applies the same four moves as reorderCategory, but inside whichever card list holds the
     * card; a card found in no list is left alone.
     */
    fun reorderCard(cardItem: CategoryCardItem, categoryDragCustomAction: LayerOrder) {
        state.value?.let { currentState ->
            // The card is either unsorted or inside the last category that holds it
            val relevantCardList: SnapshotStateList<CategoryCardItem>? =
                if (currentState.cardList.contains(cardItem)) {
                    currentState.cardList
                } else {
                    var categoryCardList: SnapshotStateList<CategoryCardItem>? = null
                    for (category in currentState.categoryList) {
                        if (category.cardList.contains(cardItem)) {
                            categoryCardList = category.cardList
                        }
                    }
                    categoryCardList
                }

            if (relevantCardList != null) {
                val movePosition = relevantCardList.indexOf(cardItem)

                when(categoryDragCustomAction) {
                    LayerOrder.MOVE_TO_TOP -> {
                        if (
                            movePosition != -1 &&
                            movePosition != 0
                        ) {
                            relevantCardList.remove(cardItem)
                            relevantCardList.add(0, cardItem)
                        }
                    }
                    LayerOrder.MOVE_UP_ONE -> {
                        if (
                            movePosition != -1 &&
                            movePosition != 0
                        ) {
                            relevantCardList.remove(cardItem)
                            relevantCardList.add(movePosition - 1, cardItem)
                        }
                    }
                    LayerOrder.MOVE_DOWN_ONE -> {
                        if (
                            movePosition != -1 &&
                            movePosition != relevantCardList.size - 1
                        ) {
                            relevantCardList.remove(cardItem)
                            relevantCardList.add(movePosition + 1, cardItem)
                        }

                    }
                    LayerOrder.MOVE_TO_BOTTOM -> {
                        if (
                            movePosition != -1 &&
                            movePosition != relevantCardList.size - 1
                        ) {
                            relevantCardList.remove(cardItem)
                            relevantCardList.add(cardItem)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Saves the results before stopping recording and setting finishActivity. toList copies the
     * snapshot lists into plain lists, so later edits to the screen's lists do not change the
     * stored order, though the card and category objects are shared.
     */
    fun submitResults() {
        sessionController.cardAndCategoryData = CardAndCategoryData(
            state.value?.cardList?.toList() ?: listOf(),
            state.value?.categoryList?.toList() ?: listOf()
        )

        sessionController.view.stopRecording()
        state.update { it?.copy(finishActivity = true) }
    }

    /**
     * Returns the smallest positive id not yet taken. Each match of currentIndex is removed from
     * the copy and the scan restarts for the next number, and a full scan without a match returns
     * the current number. Ids [3, 1, 2] give 4, ids [2, 5] give 1, and a null or empty list gives
     * 1.
     */
    private fun findNextCategoryId(categoryList: SnapshotStateList<CategoryItem>?): Int {
        var currentIndex = 1
        // Works on a copy, so removing matched entries leaves the real category list untouched.
        val copyList = categoryList?.toMutableList()

        while (true) {
            if (copyList.isNullOrEmpty()) {
                break
            }

            var scanIndex = 0
            while (scanIndex < copyList.size) {
                if (copyList[scanIndex].id == currentIndex) {
                    copyList.removeAt(scanIndex)
                    currentIndex++
                    break
                }

                // Checked after the id test, so the last element is still compared before
                // currentIndex is returned.
                if (scanIndex == copyList.size - 1) {
                    return currentIndex
                }

                scanIndex++
            }
        }

        return currentIndex
    }

    private fun loadMetadata() {
        // Read from the saved state handle under the key testTaskMetadata; it may be null.
        val metadata: TestTaskMetadata? = savedStateHandle["testTaskMetadata"]

        // Only HYBRID and OPEN sorts show the add category button; any other type, or missing
        // metadata, leaves the flag unchanged.
        if (metadata?.getCardSortType() == CardSortType.HYBRID || metadata?.getCardSortType() == CardSortType.OPEN) {
            state.update {
                it?.copy(
                    showAddCategoryButton = true
                )
            }
        }

        // Data already held by the session controller, such as results stored by submitResults,
        // takes precedence; metadata fills the lists only when there is none.
        sessionController.cardAndCategoryData?.let { data ->
            state.update {
                it?.copy(
                    cardList = data.cardList.toMutableStateList(),
                    categoryList = data.categoryList.toMutableStateList()
                )
            }
        } ?: populateFromMetadata(metadata)
    }

    private fun populateFromMetadata(metadata: TestTaskMetadata?) {
        // With null metadata the state is left unchanged.
        metadata?.let {
            state.update { currentState ->
                currentState?.copy(
                    cardList = it.cards.toUIToolkitCategoryCardItemsList().toMutableStateList(),
                    categoryList = it.categories.toUIToolkitCategoryCardItemsList()
                        .toMutableStateList()
                )
            }
        }
    }
}
