package com.drarano.recorder.px.executestudy.data

/**
 * The answer object for the RatingScale responses in a Study.
 */
data class RatingScaleTaskAnswerObject(
    override val uuid: String,
    override val startTime: Long,
    override val endTime: Long,
    val ratingScale: RatingScaleTaskResultObject
) : PXAnswerObject
