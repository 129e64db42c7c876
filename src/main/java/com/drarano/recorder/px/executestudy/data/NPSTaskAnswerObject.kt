/*
 * NPS answer combining uuid and start and end times with an NPSTaskResultObject.
 */
package com.drarano.recorder.px.executestudy.data

data class NPSTaskAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long,
    val nps: NPSTaskResultObject,
): PXAnswerObject
