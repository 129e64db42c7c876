/*
 * Answer record with the same uuid, startTime and endTime fields as BlankTaskAnswerObject.
 */
package com.drarano.recorder.px.executestudy.data

data class ImageTaskAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long
): PXAnswerObject
