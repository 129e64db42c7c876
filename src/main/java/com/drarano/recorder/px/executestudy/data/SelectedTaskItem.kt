package com.drarano.recorder.px.executestudy.data

/**
 * Represents a selected task item
 *
 * @property uuid the uuid of the selected task item
 * @property other the value of the "other" option if it is selected
 */
data class SelectedTaskItem(
    val uuid: String,
    val other: String? = null
)
