package com.drarano.recorder.px.videomanager.data.models

/**
 * Asks for an upload URL for one file of one task session.
 */
data class SignedUrlRequest(
    val accountUuid: String,
    val studyUuid: String,
    val participantUuid: String,
    val taskUuid: String,
    val taskSessionUuid: String,
    val mediaType: String,
    val fileName: String
)
