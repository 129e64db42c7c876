package com.drarano.recorder.px.deeplink.data.models

/**
 * Represents a session in a user study.
 *
 * @property uuid The unique identifier of the session.
 * @property participantId The identifier of the participant associated with the session.
 * @property pxTasksResponse The response containing tasks related to the session.
 * @property isSurveyResumed Flag indicating whether the survey is resumed or not.
 * @property shouldUseFloatingView Flag indicating whether a floating view should be used.
 * @property hasUseNativeBrowser Flag indicating whether we should open survey in Native or Chrome browser.
 */
data class PXSession(
    val uuid: String?,
    val participantId: String,
    val pxTasksResponse: PXTasksResponse,
    val isSurveyResumed: Boolean = false,
    var shouldUseFloatingView: Boolean = false,
    var hasUseNativeBrowser: Boolean = true,
)
