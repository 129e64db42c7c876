package com.drarano.recorder.px.executestudy.data

/**
 * Data class representing the answer object for the task group
 *
 * @property uuid the uuid of the task group
 * @property answers the list of answers
 */
data class TaskGroupAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long,
    val answers: List<PXAnswerObject>
) : PXAnswerObject
