/*
 * Reports the outcome of a request as a success flag and an optional message.
 */
package com.drarano.recorder.px.videomanager.data.models

data class TestPlanResponse(
    val success: Boolean,
    val message: String?
)
