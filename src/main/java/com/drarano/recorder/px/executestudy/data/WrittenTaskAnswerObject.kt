package com.drarano.recorder.px.executestudy.data

/**
 * Represents the answer object for the task written
 *
 * @property uuid the uuid of the written task
 * @property startTime the start time of the task written
 * @property endTime the end time of the task written
 * @property written the written task result object
 */
data class WrittenTaskAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long,
    val written: WrittenTaskResultObject,
    val skippedByNotRequired: Boolean = false
) : PXAnswerObject
