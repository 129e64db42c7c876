/*
 * Answer record holding only a uuid plus start and end times.
 */
package com.drarano.recorder.px.executestudy.data

data class BlankTaskAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long
): PXAnswerObject
