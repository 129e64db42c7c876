package com.drarano.recorder.px.executestudy.data

/**
 * Represents the result object for the task written
 *
 * @property text the text of the written task
 */
data class WrittenTaskResultObject(
    val text: String
)
