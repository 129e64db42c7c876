package com.drarano.recorder.px.executestudy.data

/**
 * ---- Represents a choice in the select task screen ----
 *
 * @property uuid The unique identifier of the choice
 * @property index The index of the choice
 * @property isOther Whether the choice is the "other" option
 * @property otherValue The value of the "other" option
 * @property isChecked Whether the choice is checked
 * @property value The value of the choice
 */
data class SelectTaskChoiceObject(
    val uuid: String = "",
    val index: Int = -1,
    val isOther: Boolean = false,
    var otherValue: String? = null,
    var isChecked: Boolean = false,
    val value: String = ""
)
