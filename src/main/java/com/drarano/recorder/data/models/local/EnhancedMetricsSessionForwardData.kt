package com.drarano.recorder.data.models.local

/**
 * This class captures the data that needs to be persisted across the life of a session for the
 * enhanced metric calculation
 *
 * @param sessionId        		id specific to this session
 * @param studyId                id specific to the study being recorded
 * @param studyUUID                uuid specific to the study being recorded
 * @param videoHandle           handle of the session's video
 * @param taskPositionsInConditionOrder array of task positions in condition order
 */
data class EnhancedMetricsSessionForwardData(
        val sessionId: Int?,
        val studyId: Int?,
        val studyUUID: String?,
        val videoHandle: String?,
        val taskPositionsInConditionOrder: IntArray?
)
