package com.drarano.recorder.px.deeplink.data.models

/**
 * Represents information about a participant in a start study request .
 *
 * @property participantUuid The unique identifier of the participant.
 * @property studyUuid The unique identifier of the study.
 * @property accountUuid The unique identifier of the account.
 * @property isTester A flag indicating if the participant is a tester.
 * @property redirectUrl The URL to redirect tester when resuming a study.
 * @property isActive A flag indicating if proto study has been activated by an admin
 */
data class PXParticipantInfoResponse(
    val participantUuid: String,
    val studyUuid: String,
    val accountUuid: String,
    val isTester: Boolean,
    val redirectUrl: String,
    val isActive: Boolean
)
