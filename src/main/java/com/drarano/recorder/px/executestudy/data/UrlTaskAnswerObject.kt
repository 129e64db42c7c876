package com.drarano.recorder.px.executestudy.data

/**
 * Represents the answer object for the task URL
 *
 * @property uuid the uuid of the url task
 * @property startTime the start time of the task
 * @property endTime the end time of the task
 * @property url the url of the task
 */
data class UrlTaskAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long,
    val url: PxUrlStatus
) : PXAnswerObject
