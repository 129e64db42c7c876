package com.drarano.recorder.px.executestudy.data

/**
 * Represents the results of a task object
 *
 * @property options the selected items
 */
data class SelectTaskResultObject(
    val options: List<SelectedTaskItem>
)
