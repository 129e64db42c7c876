package com.drarano.recorder.px.deeplink.data.models

/**
 * A card of a card sort task.
 *
 * @property id the card's id from the server
 * @property name label shown on the card
 */
data class PXCardSortCard(
    val id: String,
    val name: String
)
