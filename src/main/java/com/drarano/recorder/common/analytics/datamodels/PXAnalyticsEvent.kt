/*
 * Models one analytics event with required type, study, participant and device fields.
 */
package com.drarano.recorder.common.analytics.datamodels

import java.time.Instant

/**
 * When no time is given, it defaults to the moment of construction as an ISO-8601 UTC string.
 */
data class PXAnalyticsEvent(
    val type: String,
    val studyUuid: String,
    val participantUuid: String,
    val device: PXAnalyticsDeviceInfo,
    val taskUuid: String? = null,
    val taskType: String? = null,
    val pageName: String? = null,
    val duration: String? = null,
    val time: String = Instant.now().toString()
)
