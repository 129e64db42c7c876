/*
 * Maps card sort cards to CategoryCardItem, either singly or as a list that keeps the input order.
 */
@file:JvmName("TestDataCardKt")

package com.drarano.recorder.data.models.api

import app.model.CategoryCardItem

fun TestDataCard.toUIToolkitCategoryCardItem(): CategoryCardItem {
  // Only id, name and utzId are passed on, so position is dropped.
  return CategoryCardItem(
    id,
    name,
    utzId
  )
}

fun List<TestDataCard>.toUIToolkitCategoryCardItemsList(): List<CategoryCardItem> {
  return map {
    return@map it.toUIToolkitCategoryCardItem()
  }
}
