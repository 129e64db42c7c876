/*
 * Card-sort category: an id paired with the list of its card ids.
 */
package com.drarano.recorder.px.executestudy.data

data class CardSortResultCategory(
    val id: String,
    val cardIds: List<String>
)
