/*
 * Matrix answer combining uuid and start and end times with a MatrixTaskResultObject.
 */
package com.drarano.recorder.px.executestudy.data

data class MatrixTaskAnswerObject(
    override val uuid: String,
    val matrix: MatrixTaskResultObject,
    override val startTime: Long,
    override val endTime: Long
): PXAnswerObject
