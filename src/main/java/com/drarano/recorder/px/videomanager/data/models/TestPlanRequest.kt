/*
 * Carries one account, study and participant together with a list of task ids.
 */
package com.drarano.recorder.px.videomanager.data.models

data class TestPlanRequest(
    val accountUuid: String,
    val studyUuid: String,
    val participantUuid: String,
    val taskUuids: List<String>
)
