package com.drarano.recorder.px.deeplink.data.models

/**
 * A category of a card sort task.
 *
 * @property id the category's id from the server
 * @property name label shown on the category
 */
data class PXCardSortCategory(
    val id: String,
    val name: String
)
