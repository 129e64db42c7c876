package com.drarano.recorder.px.executestudy.data

/**
 * The answer object for the Select responses in a Study.
 */
data class SelectTaskAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long,
    val choice: SelectTaskResultObject
) : PXAnswerObject
