/*
 * getPreparedResponse combines two JSON arrays built from categoryList into one JSON object
 * string. contributorCategories lists the user-created categories, and categorizedCards links
 * cards to categories. Each call rebuilds both arrays, and an empty categoryList yields two empty
 * arrays.
 */
@file:JvmName("CardAndCategoryDataKt")

package com.drarano.recorder.data.models.local

import org.json.JSONArray
import org.json.JSONObject

private const val JSON_KEY_ID = "id"
private const val JSON_KEY_NAME = "name"
private const val JSON_KEY_POSITION = "position"
private const val JSON_KEY_CATEGORIZED_CARDS = "categorizedCards"
private const val JSON_KEY_CATEGORY_ID = "category_id"
private const val JSON_KEY_CARD_ID = "card_id"
private const val JSON_KEY_CONTRIBUTOR_CATEGORIES = "contributorCategories"

/**
 * Builds one {card_id, category_id} object per card in each category's own cardList, ordered by
 * category and then by card.
 */
fun CardAndCategoryData.getCategorizedCards(): JSONArray {
    return JSONArray().also {
        for (itemCategory in this@getCategorizedCards.categoryList) {
            for (itemCard in itemCategory.cardList) {
                it.put(
                    JSONObject().apply {
                        put(JSON_KEY_CARD_ID, itemCard.id)
                        put(JSON_KEY_CATEGORY_ID, itemCategory.id)
                    }
                )
            }
        }
    }
}

fun CardAndCategoryData.getContributorCategories(): JSONArray {
    return JSONArray().also {
        // The position is the index in the whole categoryList, so with [system, user, user] the
        // two user categories get positions 1 and 2.
        for ((index, itemCategory) in this@getContributorCategories.categoryList.withIndex()) {
            if (itemCategory.isUserCreated) {
                it.put(
                    JSONObject().apply {
                        put(JSON_KEY_ID, itemCategory.id)
                        put(JSON_KEY_NAME, itemCategory.name)
                        put(JSON_KEY_POSITION, index)
                    }
                )
            }
        }
    }
}

fun CardAndCategoryData.getPreparedResponse(): String {
    return JSONObject().also {
        it.put(JSON_KEY_CONTRIBUTOR_CATEGORIES, getContributorCategories())
        it.put(JSON_KEY_CATEGORIZED_CARDS, getCategorizedCards())
    }.toString()
}
