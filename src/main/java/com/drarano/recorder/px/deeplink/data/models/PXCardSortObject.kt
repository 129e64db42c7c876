/*
 * Groups a card sort type string with its cards and categories.
 */
package com.drarano.recorder.px.deeplink.data.models

data class PXCardSortObject(
    val cardSortType: String,
    val cardSortCards: List<PXCardSortCard>,
    val cardSortCategories: List<PXCardSortCategory>
)
