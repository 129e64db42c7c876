/*
 * Pairs the UI card list with the UI category list.
 */
package com.drarano.recorder.data.models.local

import app.model.CategoryCardItem
import app.model.CategoryItem

data class CardAndCategoryData(
    val cardList: List<CategoryCardItem>,
    val categoryList: List<CategoryItem>
)
