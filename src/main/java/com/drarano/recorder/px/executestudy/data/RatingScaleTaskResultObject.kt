package com.drarano.recorder.px.executestudy.data

/**
 * This will contain the actual Rating Scale info they selected.
 */
data class RatingScaleTaskResultObject(
    val optionUuid: String
)
