/*
 * Holds the card-sorting screen state: Compose snapshot lists of cards and categories, plus flags
 * and rename fields that select which button or dialog is shown.
 */
package com.drarano.recorder.cardsort

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.model.CategoryCardItem
import app.model.CategoryItem
import app.ui.base.UiState

/**
 * The rename fields default to -1 and an empty string until a category index is set.
 */
data class CardSortActivityUIState(
    val finishActivity: Boolean = false,
    val cardList: SnapshotStateList<CategoryCardItem> = mutableStateListOf(),
    val categoryList: SnapshotStateList<CategoryItem> = mutableStateListOf(),
    val showAddCategoryButton:Boolean = false,
    val showDeleteCategoryDialog:Boolean = false,
    val showRenameCategoryDialog: Boolean = false,
    val renameForCategoryIndex: Int = -1,
    val renameForCategoryCardOldName: String = "",
) : UiState
