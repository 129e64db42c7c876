/*
 * Maps API test-data categories to UI category items, copying id, name and utzId and keeping list
 * order.
 */
@file:JvmName("TestDataCategoryKt")

package com.drarano.recorder.data.models.api

import app.model.CategoryItem

/**
 * An empty input list yields an empty result list.
 */
fun List<TestDataCategory>.toUIToolkitCategoryCardItemsList(): List<CategoryItem> {
    return arrayListOf<CategoryItem>().also {
        for (category in this) {
            it.add(category.toUIToolkitCategoryItem())
        }
    }
}

fun TestDataCategory.toUIToolkitCategoryItem() = CategoryItem(
    id = this.id,
    name = this.name,
    utzId = this.utzId
)
