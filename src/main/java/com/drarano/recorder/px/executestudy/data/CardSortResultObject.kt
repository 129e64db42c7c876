/*
 * Card-sort result made of a list of categories, each listing card ids.
 */
package com.drarano.recorder.px.executestudy.data

data class CardSortResultObject(
    val categories: List<CardSortResultCategory>,
)
